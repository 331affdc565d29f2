-- The wholesaler's purchase requests between two dates by product name: request date, maker, product, qty, expected date, arrival date (NONE), arrived qty.
SELECT FORMATDATETIME(B.REQ_YMD, 'yyyy-MM-dd'), M.MAKE_NM, P.PROD_NM, CAST(B.REQ_QTY AS VARCHAR), FORMATDATETIME(B.EXP_YMD, 'yyyy-MM-dd'),
       COALESCE(FORMATDATETIME(B.IN_YMD, 'yyyy-MM-dd'), 'NONE'), CAST(B.IN_QTY AS VARCHAR)
  FROM TB_BUY B JOIN TB_PROD P ON P.PROD_CD = B.PROD_CD JOIN TB_MAKE M ON M.MAKE_CD = P.MAKE_CD
 WHERE B.EMP_CD = :emp_no AND P.PROD_NM LIKE '%' || :prod_nm || '%'
   AND FORMATDATETIME(B.REQ_YMD, 'yyyyMMdd') BETWEEN :appdate1 AND :appdate2
 ORDER BY B.REQ_YMD DESC;

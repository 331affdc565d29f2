-- Record detail: each record of the month for the customer/maker names; column 7 is 1 for records typed in the app.
SELECT M.MAKE_NM, C.CUST_NM, C.CUST_CD, FORMATDATETIME(R.REG_DT, 'yyyy-MM-dd'),
       '처방 ' || SUBSTRING(R.YYYYMM, 1, 4) || '-' || SUBSTRING(R.YYYYMM, 5, 2), P.PROD_NM,
       R.QTY || '개 / ' || TO_CHAR(R.QTY * P.PRICE, 'FM999,999,999,990') || '원', CASE WHEN R.SRC = 'APP' THEN '1' ELSE '0' END
  FROM TB_RECORD R JOIN TB_CUST C ON C.CUST_CD = R.CUST_CD JOIN TB_PROD P ON P.PROD_CD = R.PROD_CD JOIN TB_MAKE M ON M.MAKE_CD = P.MAKE_CD
 WHERE R.EMP_CD = :emp_no AND R.YYYYMM_SIL = REPLACE(:yyyymm, '-', '')
   AND C.CUST_NM LIKE '%' || :cust_nm || '%' AND M.MAKE_NM LIKE '%' || :make_nm || '%'
 ORDER BY C.CUST_NM, M.MAKE_NM, P.PROD_NM;

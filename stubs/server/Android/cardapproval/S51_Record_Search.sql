-- Record search: the signed-in employee's records of the month (실적월) by customer and maker, filtered by names.
SELECT C.CUST_NM, M.MAKE_NM, COUNT(DISTINCT R.PROD_CD) || '품목', TO_CHAR(SUM(R.QTY), 'FM999,999,990'),
       TO_CHAR(SUM(R.QTY * P.PRICE), 'FM999,999,999,990')
  FROM TB_RECORD R JOIN TB_CUST C ON C.CUST_CD = R.CUST_CD JOIN TB_PROD P ON P.PROD_CD = R.PROD_CD JOIN TB_MAKE M ON M.MAKE_CD = P.MAKE_CD
 WHERE R.EMP_CD = :emp_no AND R.YYYYMM_SIL = REPLACE(:yyyymm, '-', '')
   AND C.CUST_NM LIKE '%' || :cust_nm || '%' AND M.MAKE_NM LIKE '%' || :make_nm || '%'
 GROUP BY C.CUST_NM, M.MAKE_NM ORDER BY C.CUST_NM, M.MAKE_NM;

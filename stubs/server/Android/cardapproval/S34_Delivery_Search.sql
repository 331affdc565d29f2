-- Deliveries to the employee's customers (one customer or all) between two dates: date, customer, items, kind, state, yyyyMMdd, customer code.
SELECT FORMATDATETIME(D.WORK_YMD, 'yyyy-MM-dd'), T.CUST_NM,
       (SELECT MIN(P.PROD_NM) || CASE WHEN COUNT(*) > 1 THEN ' 외 ' || (COUNT(*) - 1) || '건' ELSE '' END || ' / '
               || TO_CHAR(SUM(E.QTY * P.PRICE), 'FM999,999,999,990') || '원'
          FROM TB_DELIVERY_DET E JOIN TB_PROD P ON P.PROD_CD = E.PROD_CD WHERE E.WORK_YMD = D.WORK_YMD AND E.CUST_CD = D.CUST_CD),
       D.GBN, D.STATUS, FORMATDATETIME(D.WORK_YMD, 'yyyyMMdd'), D.CUST_CD
  FROM TB_DELIVERY D JOIN TB_CUST T ON T.CUST_CD = D.CUST_CD
 WHERE T.EMP_CD = :emp_no AND (:ven_cd = '' OR D.CUST_CD = :ven_cd)
   AND FORMATDATETIME(D.WORK_YMD, 'yyyyMMdd') BETWEEN :appdate1 AND :appdate2
 ORDER BY D.WORK_YMD DESC, T.CUST_NM;

-- Orders of the employee's customers (one customer or all) between two dates: date, customer, items, amount, state, so_ym, seq, request, delivery date, checks.
SELECT FORMATDATETIME(O.ORDER_YMD, 'yyyy-MM-dd'), T.CUST_NM,
       (SELECT MIN(P.PROD_NM) || CASE WHEN COUNT(*) > 1 THEN ' 외 ' || (COUNT(*) - 1) || '건' ELSE '' END
          FROM TB_ORDER_DET E JOIN TB_PROD P ON P.PROD_CD = E.PROD_CD WHERE E.SO_YM = O.SO_YM AND E.SEQ = O.SEQ),
       (SELECT TO_CHAR(SUM(E.QTY * E.PRICE), 'FM999,999,999,990') FROM TB_ORDER_DET E WHERE E.SO_YM = O.SO_YM AND E.SEQ = O.SEQ),
       CASE WHEN O.CHK_YN_SDP = 'Y' THEN '출고' WHEN O.CHK_YN_D = 'Y' THEN '확인' ELSE '접수' END,
       O.SO_YM, CAST(O.SEQ AS VARCHAR), COALESCE(O.REQUEST, 'NONE'), COALESCE(FORMATDATETIME(O.DELIVERY_YMD, 'yyyy-MM-dd'), 'NONE'),
       O.CHK_YN_D, O.CHK_YN_SDP
  FROM TB_ORDER O JOIN TB_CUST T ON T.CUST_CD = O.CUST_CD
 WHERE T.EMP_CD = :emp_no AND (:ven_cd = '' OR O.CUST_CD = :ven_cd)
   AND FORMATDATETIME(O.ORDER_YMD, 'yyyyMMdd') BETWEEN :appdate1 AND :appdate2
 ORDER BY O.ORDER_YMD DESC, O.SO_YM DESC, O.SEQ DESC;

-- Record input list: a customer's records of the month (실적월) by product, narrowed to a maker/product when given, then a TOTAL row.
SELECT PROD_CD, PROD_NM, QTY, PRICE, AMT FROM (
SELECT R.PROD_CD, P.PROD_NM, CAST(SUM(R.QTY) AS VARCHAR) QTY, TO_CHAR(P.PRICE, 'FM999,999,990') PRICE,
       TO_CHAR(SUM(R.QTY * P.PRICE), 'FM999,999,999,990') AMT, 1 S
  FROM TB_RECORD R JOIN TB_PROD P ON P.PROD_CD = R.PROD_CD
 WHERE R.YYYYMM_SIL = REPLACE(:yyyymm, '-', '') AND R.CUST_CD = :cust_cd
   AND (:make_cd = '' OR P.MAKE_CD = :make_cd) AND (:prod_cd = '' OR R.PROD_CD = :prod_cd)
 GROUP BY R.PROD_CD, P.PROD_NM, P.PRICE
UNION ALL
SELECT 'TOTAL', '합계', CAST(SUM(R.QTY) AS VARCHAR), '', TO_CHAR(SUM(R.QTY * P.PRICE), 'FM999,999,999,990'), 2
  FROM TB_RECORD R JOIN TB_PROD P ON P.PROD_CD = R.PROD_CD
 WHERE R.YYYYMM_SIL = REPLACE(:yyyymm, '-', '') AND R.CUST_CD = :cust_cd
   AND (:make_cd = '' OR P.MAKE_CD = :make_cd) AND (:prod_cd = '' OR R.PROD_CD = :prod_cd)
HAVING COUNT(*) > 0
) T ORDER BY S, PROD_NM;

-- Lines in a customer's basket by product name: product code, maker, name, spec (NONE), qty, amount.
SELECT B.PROD_CD, M.MAKE_NM, P.PROD_NM, COALESCE(' ' || NULLIF(P.SPEC, ''), 'NONE'), CAST(B.QTY AS VARCHAR), TO_CHAR(B.QTY * B.PRICE, 'FM999,999,999,990')
  FROM TB_ORDER_BASKET B JOIN TB_PROD P ON P.PROD_CD = B.PROD_CD JOIN TB_MAKE M ON M.MAKE_CD = P.MAKE_CD
 WHERE B.CUST_CD = :cust_cd AND P.PROD_NM LIKE '%' || :prod_nm || '%' ORDER BY M.MAKE_NM, P.PROD_NM;

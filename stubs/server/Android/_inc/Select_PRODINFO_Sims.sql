-- Products by name: code, maker, name, spec, price, stock.
SELECT P.PROD_CD, M.MAKE_NM, P.PROD_NM, P.SPEC, TO_CHAR(P.PRICE, 'FM999,999,990'), CAST(P.STOCK_QTY AS VARCHAR)
  FROM TB_PROD P JOIN TB_MAKE M ON M.MAKE_CD = P.MAKE_CD
 WHERE P.PROD_NM LIKE '%' || :sub_pro_nm || '%' ORDER BY M.MAKE_NM, P.PROD_NM;

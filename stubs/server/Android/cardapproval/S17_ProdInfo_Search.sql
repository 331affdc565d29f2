-- Products by maker and product name: code, name, maker, spec, ingredient, stock, base price, settlement rate, settlement amount.
SELECT P.PROD_CD, P.PROD_NM, M.MAKE_NM, P.SPEC, P.SUNGBUN_NM, P.STOCK_QTY, TO_CHAR(P.STD_PRICE, 'FM999,999,990'),
       COALESCE(I.RATE, 0), TO_CHAR(P.STD_PRICE * COALESCE(I.RATE, 0) / 100, 'FM999,999,990')
  FROM TB_PROD P JOIN TB_MAKE M ON M.MAKE_CD = P.MAKE_CD LEFT JOIN TB_PROD_INFO I ON I.PROD_CD = P.PROD_CD
 WHERE M.MAKE_NM LIKE '%' || :make_nm || '%' AND P.PROD_NM LIKE '%' || :prod_nm || '%'
 ORDER BY M.MAKE_NM, P.PROD_NM;

-- Products with the given ingredient: code, name, maker, spec, ingredient, stock, base price, discount rate, settlement rate, settlement amount.
SELECT P.PROD_CD, P.PROD_NM, M.MAKE_NM, P.SPEC, P.SUNGBUN_NM, P.STOCK_QTY, TO_CHAR(P.STD_PRICE, 'FM999,999,990'),
       COALESCE(I.D_RATE, 0), COALESCE(I.RATE, 0), TO_CHAR(P.STD_PRICE * COALESCE(I.RATE, 0) / 100, 'FM999,999,990')
  FROM TB_PROD P JOIN TB_MAKE M ON M.MAKE_CD = P.MAKE_CD LEFT JOIN TB_PROD_INFO I ON I.PROD_CD = P.PROD_CD
 WHERE P.SUNGBUN_CD = :sungbun_cd
 ORDER BY CASE WHEN P.PROD_CD = :pro_cd THEN 0 ELSE 1 END, P.PROD_NM;

-- All products by name: maker, name, code, ingredient code, ingredient.
SELECT M.MAKE_NM, P.PROD_NM, P.PROD_CD, P.SUNGBUN_CD, P.SUNGBUN_NM
  FROM TB_PROD P JOIN TB_MAKE M ON M.MAKE_CD = P.MAKE_CD
 WHERE P.PROD_NM LIKE '%' || :sub_pro_nm || '%' ORDER BY P.PROD_NM;

-- All products by name: code, name, maker, ingredient code, ingredient.
SELECT P.PROD_CD, P.PROD_NM, M.MAKE_NM, P.SUNGBUN_CD, P.SUNGBUN_NM
  FROM TB_PROD P JOIN TB_MAKE M ON M.MAKE_CD = P.MAKE_CD
 WHERE P.PROD_NM LIKE '%' || :sub_pro_nm || '%' ORDER BY P.PROD_NM;

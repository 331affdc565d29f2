-- Products of one ingredient, by name: no, maker, product, price, rate, code, commission a unit.
SELECT ROW_NUMBER() OVER (ORDER BY R.RATE DESC, P.PROD_NM), M.MAKE_NM, P.PROD_NM, P.PRICE, R.RATE, P.PROD_CD, P.PRICE * R.RATE / 100
  FROM TB_PROD P JOIN TB_MAKE M ON M.MAKE_CD = P.MAKE_CD JOIN TB_CON_RATE R ON R.PROD_CD = P.PROD_CD
 WHERE P.SUNGBUN_CD = :sungbun_cd AND P.PROD_NM LIKE '%' || :pro_nm || '%' ORDER BY 1;

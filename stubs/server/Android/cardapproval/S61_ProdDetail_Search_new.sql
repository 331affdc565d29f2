-- Product detail for the rate table: ingredient, maker, prices, rate, notes, promotion, changes, price keeping, the employee's star (23) and the drug-site code (24).
SELECT COALESCE(P.SUNGBUN_CD, ''), M.MAKE_NM, P.PROD_NM, COALESCE(P.SUNGBUN_NM, ''), T.GBN_NM, TO_CHAR(P.PRICE, 'FM999,999,990') || '원',
       T.RATE || '%', T.INSURE_CD, T.NOTE, T.PROD_STATE, T.PROMO_FROM, T.PROMO_TO, T.PROMO_NOTE, T.RATE_CHANGE, T.PRICE_CHANGE,
       T.PRICE_FLAG, T.MAINTAIN_RATE, 'prod', 'NONE', 'NONE', 'NONE', 'NONE', 'NONE',
       CASE WHEN EXISTS (SELECT 1 FROM TB_RATE_STAR S WHERE S.EMP_CD = :emp_no AND S.PROD_CD = P.PROD_CD) THEN '1' ELSE '0' END, T.SIM_CODE
  FROM TB_PROD P JOIN TB_MAKE M ON M.MAKE_CD = P.MAKE_CD JOIN TB_RATE T ON T.PROD_CD = P.PROD_CD
 WHERE P.PROD_CD = :pro_cd;

-- Commission rate table: products by maker/product/ingredient name; Y flags keep only promotions, starred, traded (recorded) products, or drop sold-out ones.
SELECT P.PROD_CD, M.MAKE_NM, P.PROD_NM, T.RATE || '%', TO_CHAR(P.PRICE, 'FM999,999,990'), T.SOLDOUT,
       CASE WHEN FORMATDATETIME(CURRENT_DATE, 'yyyyMM') BETWEEN T.PROMO_FROM AND T.PROMO_TO THEN T.PROMO_NOTE ELSE '0' END,
       T.RATE_CHANGE, T.PRICE_CHANGE, T.PRICE_FLAG, TO_CHAR(ROUND(P.PRICE * T.RATE / 100), 'FM999,999,990')
  FROM TB_PROD P JOIN TB_MAKE M ON M.MAKE_CD = P.MAKE_CD JOIN TB_RATE T ON T.PROD_CD = P.PROD_CD
 WHERE M.MAKE_NM LIKE '%' || :make_nm || '%' AND P.PROD_NM LIKE '%' || :prod_nm || '%'
   AND COALESCE(P.SUNGBUN_NM, '') LIKE '%' || :sungbun_nm || '%'
   AND (:soldout <> 'Y' OR T.SOLDOUT = '0')
   AND (:promotion <> 'Y' OR FORMATDATETIME(CURRENT_DATE, 'yyyyMM') BETWEEN T.PROMO_FROM AND T.PROMO_TO)
   AND (:star <> 'Y' OR EXISTS (SELECT 1 FROM TB_RATE_STAR S WHERE S.EMP_CD = :emp_no AND S.PROD_CD = P.PROD_CD))
   AND (:trade <> 'Y' OR EXISTS (SELECT 1 FROM TB_RECORD R WHERE R.EMP_CD = :emp_no AND R.PROD_CD = P.PROD_CD))
 ORDER BY M.MAKE_NM, P.PROD_NM;

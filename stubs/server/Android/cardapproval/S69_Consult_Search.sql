-- The employee's consultations by dates, kind (A847), trade (A848) and customer: kind, date, customer, makers, products, trade, idx, customer, kind, consult no.
SELECT G.CODE_NM, T.WORK_YMD, T.CUST_NM,
       COALESCE((SELECT LISTAGG(DISTINCT M.MAKE_NM, ',') WITHIN GROUP (ORDER BY M.MAKE_NM) FROM TB_CON_PROD CP
                  JOIN TB_PROD P ON P.PROD_CD = COALESCE(CP.CHG_PROD_CD, CP.PROD_CD) JOIN TB_MAKE M ON M.MAKE_CD = P.MAKE_CD WHERE CP.IDX = T.IDX), ''),
       (SELECT COUNT(*) FROM TB_CON_PROD CP WHERE CP.IDX = T.IDX) || '품목', Y.CODE_NM, T.IDX, T.CUST_NM, T.GBN, T.CON_NO
  FROM TB_CONSULT T JOIN TB_SS1030 G ON G.BIG_CD = 'A847' AND G.SMALL_CD = T.GBN JOIN TB_SS1030 Y ON Y.BIG_CD = 'A848' AND Y.SMALL_CD = T.TRADE_YN
 WHERE T.EMP_NO = :emp_no AND T.WORK_YMD BETWEEN :appdate1 AND :appdate2 AND (:gubun = 'A' OR T.GBN = :gubun)
   AND (:trade_yn = 'A' OR T.TRADE_YN = :trade_yn) AND T.CUST_NM LIKE '%' || :cust_nm || '%'
 ORDER BY T.WORK_YMD DESC, T.IDX DESC;

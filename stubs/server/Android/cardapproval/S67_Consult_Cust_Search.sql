-- Makers of an existing customer (those it trades with, all with chk_cust Y): code, name, trade state, code requests, products, consultations of the month.
SELECT M.MAKE_CD, M.MAKE_NM, CASE COALESCE(CM.TRADE_YN, 'N') WHEN 'Y' THEN '거래' WHEN 'X' THEN '거래불가' ELSE '미거래' END,
       '코드조회 ' || COALESCE(CM.REQ_CNT, 0) || '건', (SELECT COUNT(*) FROM TB_PROD P WHERE P.MAKE_CD = M.MAKE_CD) || '품목',
       '상담 ' || (SELECT COUNT(DISTINCT T.IDX) FROM TB_CONSULT T JOIN TB_CON_PROD CP ON CP.IDX = T.IDX JOIN TB_PROD P ON P.PROD_CD = CP.PROD_CD
                   WHERE T.CUST_CD = :cust_cd AND T.YYYYMM = :yyyymm AND P.MAKE_CD = M.MAKE_CD) || '건'
  FROM TB_MAKE M LEFT JOIN TB_CUST_MAKE CM ON CM.MAKE_CD = M.MAKE_CD AND CM.CUST_CD = :cust_cd
 WHERE :chk_cust = 'Y' OR CM.TRADE_YN = 'Y' ORDER BY M.MAKE_CD;

-- Makers by name with the customer's trade state: code, name, state name, state (Y/N/X), code requests.
SELECT M.MAKE_CD, M.MAKE_NM, CASE COALESCE(CM.TRADE_YN, 'N') WHEN 'Y' THEN '거래' WHEN 'X' THEN '거래불가' ELSE '미거래' END,
       COALESCE(CM.TRADE_YN, 'N'), CAST(COALESCE(CM.REQ_CNT, 0) AS VARCHAR)
  FROM TB_MAKE M LEFT JOIN TB_CUST_MAKE CM ON CM.MAKE_CD = M.MAKE_CD AND CM.CUST_CD = :cust_cd
 WHERE M.MAKE_NM LIKE '%' || :make_nm || '%' ORDER BY M.MAKE_NM;

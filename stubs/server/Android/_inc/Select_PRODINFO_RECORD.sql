-- Products of the maker (all makers when none) by name: code, name, price, maker code, maker, customer's trade state, state name, code requests.
SELECT P.PROD_CD, P.PROD_NM, TO_CHAR(P.PRICE, 'FM999,999,990'), M.MAKE_CD, M.MAKE_NM, COALESCE(CM.TRADE_YN, 'N'),
       CASE COALESCE(CM.TRADE_YN, 'N') WHEN 'Y' THEN '거래' WHEN 'X' THEN '거래불가' ELSE '미거래' END, CAST(COALESCE(CM.REQ_CNT, 0) AS VARCHAR)
  FROM TB_PROD P JOIN TB_MAKE M ON M.MAKE_CD = P.MAKE_CD
  LEFT JOIN TB_CUST_MAKE CM ON CM.MAKE_CD = P.MAKE_CD AND CM.CUST_CD = :cust_cd
 WHERE (:make_cd = '' OR P.MAKE_CD = :make_cd) AND P.PROD_NM LIKE '%' || :sub_pro_nm || '%' ORDER BY M.MAKE_NM, P.PROD_NM;

-- Code request for a maker the customer does not trade with (from record input): counts the request on TB_CUST_MAKE.
UPDATE TB_CUST_MAKE SET REQ_CNT = REQ_CNT + 1 WHERE CUST_CD = :cust_cd AND MAKE_CD = :make_cust_cd AND TRADE_YN <> 'X';
INSERT INTO TB_CUST_MAKE (CUST_CD, MAKE_CD, TRADE_YN, REQ_CNT)
SELECT C.CUST_CD, M.MAKE_CD, 'N', 1 FROM TB_CUST C, TB_MAKE M WHERE C.CUST_CD = :cust_cd AND M.MAKE_CD = :make_cust_cd
   AND NOT EXISTS (SELECT 1 FROM TB_CUST_MAKE WHERE CUST_CD = :cust_cd AND MAKE_CD = :make_cust_cd);
SELECT CASE WHEN REQ_CNT > 0 THEN '성공' ELSE 'ERROR' END, CASE WHEN REQ_CNT > 0 THEN '코드 조회가 신청되었습니다.' ELSE '신청할 수 없습니다.' END
  FROM (SELECT COALESCE(MAX(REQ_CNT), 0) REQ_CNT FROM TB_CUST_MAKE WHERE CUST_CD = :cust_cd AND MAKE_CD = :make_cust_cd AND TRADE_YN <> 'X') T;

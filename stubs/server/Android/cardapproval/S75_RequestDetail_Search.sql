-- One request of the employee: idx, date, type, customer, business no, owner, address, maker, door pharmacies, reason, trade, company's note (NONE when empty).
SELECT Q.IDX, Q.WORK_YMD, G.CODE_NM, Q.CUST_NM, LEFT(Q.REG_NO, 3) || '-' || SUBSTRING(Q.REG_NO, 4, 2) || '-' || SUBSTRING(Q.REG_NO, 6),
       COALESCE(NULLIF(Q.OWNER_NM, ''), 'NONE'), COALESCE(NULLIF(Q.ADDR, ''), 'NONE'), M.MAKE_NM,
       COALESCE(NULLIF(REPLACE(REGEXP_REPLACE(Q.DOORPHARMA, ',$', ''), ',', ', '), ''), 'NONE'), COALESCE(NULLIF(Q.EMP_NOTE, ''), 'NONE'),
       Y.CODE_NM, COALESCE(NULLIF(Q.SDP_NOTE, ''), 'NONE')
  FROM TB_TRADE_REQ Q JOIN TB_MAKE M ON M.MAKE_CD = Q.MAKE_CD JOIN TB_SS1030 G ON G.BIG_CD = 'H071' AND G.SMALL_CD = Q.REQ_TYPE
  JOIN TB_SS1030 Y ON Y.BIG_CD = 'A848' AND Y.SMALL_CD = Q.TRADE_YN
 WHERE CAST(Q.IDX AS VARCHAR) = :idx AND Q.EMP_NO = :emp_no AND G.CODE_NM = :gubun;

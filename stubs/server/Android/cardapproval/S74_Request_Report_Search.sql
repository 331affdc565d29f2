-- The employee's requests by dates, kind (A847), trade (A848) and customer: idx, date, type, customer, maker, trade.
SELECT Q.IDX, LEFT(Q.WORK_YMD, 4) || '-' || SUBSTRING(Q.WORK_YMD, 5, 2) || '-' || RIGHT(Q.WORK_YMD, 2), G.CODE_NM, Q.CUST_NM, M.MAKE_NM, Y.CODE_NM
  FROM TB_TRADE_REQ Q JOIN TB_MAKE M ON M.MAKE_CD = Q.MAKE_CD JOIN TB_SS1030 G ON G.BIG_CD = 'H071' AND G.SMALL_CD = Q.REQ_TYPE
  JOIN TB_SS1030 Y ON Y.BIG_CD = 'A848' AND Y.SMALL_CD = Q.TRADE_YN
 WHERE Q.EMP_NO = :emp_no AND Q.WORK_YMD BETWEEN :appdate1 AND :appdate2 AND (:gubun = 'A' OR Q.GUBUN = :gubun)
   AND (:trade_yn = 'A' OR Q.TRADE_YN = :trade_yn) AND Q.CUST_NM LIKE '%' || :cust_nm || '%'
 ORDER BY Q.WORK_YMD DESC, Q.IDX DESC;

-- Transfer from another agent (type 3) of a registered customer's maker, with the reason: 성공 or ERROR.
SET @ERR = CASE WHEN TRIM(:emp_note) = '' THEN '요청사유를 입력해 주세요.'
  WHEN EXISTS (SELECT 1 FROM TB_TRADE_REQ WHERE CUST_CD = :cust_cd AND MAKE_CD = :make_cust_cd AND REQ_TYPE = '3' AND TRADE_YN = 'N')
  THEN '이미 요청된 건입니다.' END;
INSERT INTO TB_TRADE_REQ (WORK_YMD, REQ_TYPE, GUBUN, EMP_NO, CUST_CD, CUST_NM, REG_NO, OWNER_NM, ADDR, MAKE_CD, DOORPHARMA, EMP_NOTE)
 SELECT FORMATDATETIME(CURRENT_DATE, 'yyyyMMdd'), '3', '2', :emp_no, CUST_CD, CUST_NM, BIZ_NO, OWNER_NM, ADDRESS, :make_cust_cd, :doorpharma, :emp_note
   FROM TB_CUST WHERE @ERR IS NULL AND CUST_CD = :cust_cd;
SELECT CASE WHEN @ERR IS NULL THEN '성공' ELSE 'ERROR' END, COALESCE(@ERR, '타사이관 요청되었습니다.');

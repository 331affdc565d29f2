-- New trade (insert_gbn 1) or transfer (2) request of a customer, one a chosen maker: 성공 with the count, or ERROR.
SET @REG = :reg_no_1 || :reg_no_2 || :reg_no_3;
SET @CNT = (SELECT COUNT(*) FROM TB_MAKE WHERE ',' || :make_cust_cd LIKE '%,' || MAKE_CD || ',%');
SET @ERR = CASE
  WHEN NOT REGEXP_LIKE(@REG, '^[0-9]{10}$') THEN '사업자번호 10자리를 확인해 주세요.'
  WHEN @CNT = 0 THEN '제조사를 선택해 주세요!'
  WHEN :insert_gbn = '1' AND EXISTS (SELECT 1 FROM TB_CUST_MAKE CM WHERE CM.CUST_CD = :cust_cd AND CM.TRADE_YN = 'Y'
        AND ',' || :make_cust_cd LIKE '%,' || CM.MAKE_CD || ',%') THEN '이미 거래중인 제조사가 있습니다.'
  WHEN EXISTS (SELECT 1 FROM TB_TRADE_REQ Q WHERE Q.REG_NO = @REG AND Q.REQ_TYPE = :insert_gbn AND Q.TRADE_YN = 'N'
        AND ',' || :make_cust_cd LIKE '%,' || Q.MAKE_CD || ',%') THEN '이미 요청된 제조사가 있습니다.'
END;
INSERT INTO TB_TRADE_REQ (WORK_YMD, REQ_TYPE, GUBUN, EMP_NO, CUST_CD, CUST_NM, REG_NO, OWNER_NM, ADDR, MAKE_CD, DOORPHARMA, EMP_NOTE)
 SELECT FORMATDATETIME(CURRENT_DATE, 'yyyyMMdd'), :insert_gbn, :insert_gbn, :emp_no, :cust_cd, :cust_nm, @REG, :owner_nm, :addr, MAKE_CD, :doorpharma, ''
   FROM TB_MAKE WHERE @ERR IS NULL AND ',' || :make_cust_cd LIKE '%,' || MAKE_CD || ',%' ORDER BY MAKE_CD;
SELECT CASE WHEN @ERR IS NULL THEN '성공' ELSE 'ERROR' END, COALESCE(@ERR, @CNT || '건 요청되었습니다.');

-- A new customer's consultation: checks the business number, stores it and answers its idx.
SET @ERR = CASE WHEN NOT REGEXP_LIKE(:reg_no_1 || :reg_no_2 || :reg_no_3, '^[0-9]{10}$') THEN '사업자번호 10자리를 확인해 주세요.' END;
SET @IDX = (SELECT MAX(IDX) FROM TB_CONSULT);
INSERT INTO TB_CONSULT (GBN, WORK_YMD, YYYYMM, EMP_NO, CUST_CD, CUST_NM, REG_NO, OWNER_NM, ADDR, DOORPHARMA)
 SELECT '1', FORMATDATETIME(CURRENT_DATE, 'yyyyMMdd'), FORMATDATETIME(CURRENT_DATE, 'yyyy-MM'), :emp_no, :cust_cd, :cust_nm,
        :reg_no_1 || :reg_no_2 || :reg_no_3, :owner_nm, :addr, :doorpharma FROM DUAL WHERE @ERR IS NULL;
SELECT CASE WHEN @ERR IS NULL THEN '성공' ELSE 'ERROR' END, COALESCE(@ERR, '저장되었습니다.'),
       COALESCE(CAST((SELECT MAX(IDX) FROM TB_CONSULT WHERE IDX > @IDX) AS VARCHAR), '0');

-- Registers a new member (sign-in id, password, name, company, phone) unless the id is taken.
SET @DUP = (SELECT COUNT(*) FROM TB_USER WHERE USER_ID = :id);
INSERT INTO TB_USER (EMP_CD, USER_ID, PWD, EMP_NM, DEPT_CD, DEPT_NM, COMPANY_TYPE, HPNO)
SELECT CAST(NEXT VALUE FOR SQ_MEMBER AS VARCHAR), :id, :pwd1, :kor_nm, '90000', COALESCE(NULLIF(:kor_nm2, ''), '신규회원'), 'SDP',
       COALESCE(NULLIF(:hpno1, ''), '010') || :hpno2 || :hpno3
  FROM DUAL WHERE @DUP = 0;
SELECT CASE WHEN @DUP = 0 THEN '성공' ELSE 'ERROR' END,
       CASE WHEN @DUP = 0 THEN '회원가입이 완료되었습니다.' ELSE '이미 사용중인 아이디입니다.' END;

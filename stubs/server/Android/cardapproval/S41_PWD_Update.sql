-- Changes the member's id and/or password once the current password is right.
SET @OK = (SELECT COUNT(*) FROM TB_USER WHERE EMP_CD = :emp_no AND PWD = :pwd1);
SET @DUP = (SELECT COUNT(*) FROM TB_USER WHERE USER_ID = :id2 AND EMP_CD <> :emp_no);
SET @NONE = CASE WHEN :id2 = '' AND :pwd2 = '' THEN 1 ELSE 0 END;
UPDATE TB_USER SET USER_ID = CASE WHEN :id2 = '' THEN USER_ID ELSE :id2 END, PWD = CASE WHEN :pwd2 = '' THEN PWD ELSE :pwd2 END
 WHERE EMP_CD = :emp_no AND @OK = 1 AND @DUP = 0 AND @NONE = 0;
SELECT CASE WHEN @OK = 1 AND @DUP = 0 AND @NONE = 0 THEN '성공' ELSE 'ERROR' END,
       CASE WHEN @OK = 0 THEN '현재 비밀번호가 일치하지 않습니다.' WHEN @DUP > 0 THEN '이미 사용중인 아이디입니다.'
            WHEN @NONE = 1 THEN '새 아이디 또는 새 비밀번호를 입력해 주세요.' ELSE '변경되었습니다.' END;

-- Saves the member's personal details.
UPDATE TB_USER SET EMP_NM = :kor_nm, BIRTH = :birth1 || LPAD(:birth2, 2, '0') || LPAD(:birth3, 2, '0'), POST_CD = :postcode,
       ADDRESS1 = :address1, ADDRESS2 = :address2, HPNO = COALESCE(NULLIF(:hpno1, ''), '010') || :hpno2 || :hpno3
 WHERE EMP_CD = :emp_no;
SELECT CASE WHEN COUNT(*) = 0 THEN 'ERROR' ELSE '성공' END, CASE WHEN COUNT(*) = 0 THEN '등록된 사용자가 아닙니다.' ELSE '저장되었습니다.' END
  FROM TB_USER WHERE EMP_CD = :emp_no;

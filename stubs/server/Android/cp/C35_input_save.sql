-- 시판 후 조사 report (type 5): save it (new or update) or delete it (del_yn=Y); answers 성공 or ERROR and the message.
DELETE FROM TB_CP_REPORT WHERE :del_yn = 'Y' AND EMP_NO = :emp_no AND CP_YEAR = :str_et0 AND GBN = '5' AND CAST(YEAR_NO AS VARCHAR) = :str_et1;
MERGE INTO TB_CP_REPORT (EMP_NO, CP_YEAR, GBN, YEAR_NO, HPNO, F2, F3, F4, F5, F6, F7) KEY (EMP_NO, CP_YEAR, GBN, YEAR_NO)
SELECT :emp_no, :str_et0, '5', CAST(:str_et1 AS INT), :hpno,
       :str_et2, :str_et3, :str_et4, :str_et5, :str_et6, :str_et7
 WHERE :del_yn <> 'Y' AND REGEXP_LIKE(:str_et1, '^[0-9]+$');
SELECT CASE WHEN REGEXP_LIKE(:str_et1, '^[0-9]+$') THEN '성공' ELSE 'ERROR' END,
       CASE WHEN NOT REGEXP_LIKE(:str_et1, '^[0-9]+$') THEN '연번이 올바르지 않습니다.' WHEN :del_yn = 'Y' THEN '삭제되었습니다.'
            WHEN :update_gbn = 'Y' THEN '수정되었습니다.' ELSE '저장되었습니다.' END;

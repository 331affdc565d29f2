-- Record input save/delete: answers 성공 or ERROR (실적월 before 처방월, unknown product, bad quantity, nothing to delete), then writes TB_RECORD.
SELECT CASE WHEN E = 0 THEN '성공' ELSE 'ERROR' END,
       CASE E WHEN 0 THEN CASE WHEN :gubun = 'delete' THEN '삭제되었습니다.' ELSE '저장되었습니다.' END
              WHEN 1 THEN '삭제할 자료가 없습니다.' WHEN 2 THEN '실적월은 처방월보다 빠를 수 없습니다.'
              WHEN 3 THEN '등록되지 않은 제품입니다.' ELSE '수량을 숫자로 입력해 주세요.' END
  FROM (SELECT CASE WHEN :gubun = 'delete' THEN
                         CASE WHEN EXISTS (SELECT 1 FROM TB_RECORD WHERE EMP_CD = :emp_no AND YYYYMM_SIL = REPLACE(:yyyymm_sil, '-', '')
                                              AND CUST_CD = :cust_cd AND PROD_CD = :sub_prod_cd) THEN 0 ELSE 1 END
                    WHEN REPLACE(:yyyymm_sil, '-', '') < REPLACE(:yyyymm, '-', '') THEN 2
                    WHEN NOT EXISTS (SELECT 1 FROM TB_PROD WHERE PROD_CD = :sub_prod_cd) THEN 3
                    WHEN NOT REGEXP_LIKE(:qty, '^-?[0-9]{1,6}$') THEN 4 ELSE 0 END E) V;
DELETE FROM TB_RECORD WHERE :gubun = 'delete' AND EMP_CD = :emp_no AND YYYYMM_SIL = REPLACE(:yyyymm_sil, '-', '')
   AND CUST_CD = :cust_cd AND PROD_CD = :sub_prod_cd;
UPDATE TB_RECORD SET QTY = CAST(:qty AS INT), SRC = 'APP', REG_DT = CURRENT_DATE
 WHERE :gubun = 'save' AND REGEXP_LIKE(:qty, '^-?[0-9]{1,6}$') AND REPLACE(:yyyymm_sil, '-', '') >= REPLACE(:yyyymm, '-', '')
   AND EMP_CD = :emp_no AND YYYYMM = REPLACE(:yyyymm, '-', '') AND YYYYMM_SIL = REPLACE(:yyyymm_sil, '-', '')
   AND CUST_CD = :cust_cd AND PROD_CD = :sub_prod_cd;
INSERT INTO TB_RECORD (EMP_CD, YYYYMM, YYYYMM_SIL, CUST_CD, PROD_CD, QTY, SRC, REG_DT)
SELECT CAST(:emp_no AS VARCHAR), REPLACE(:yyyymm, '-', ''), REPLACE(:yyyymm_sil, '-', ''), CAST(:cust_cd AS VARCHAR), PROD_CD, CAST(:qty AS INT), 'APP', CURRENT_DATE
  FROM TB_PROD WHERE PROD_CD = :sub_prod_cd AND :gubun = 'save' AND REGEXP_LIKE(:qty, '^-?[0-9]{1,6}$')
   AND REPLACE(:yyyymm_sil, '-', '') >= REPLACE(:yyyymm, '-', '')
   AND NOT EXISTS (SELECT 1 FROM TB_RECORD WHERE EMP_CD = :emp_no AND YYYYMM = REPLACE(:yyyymm, '-', '')
                      AND YYYYMM_SIL = REPLACE(:yyyymm_sil, '-', '') AND CUST_CD = :cust_cd AND PROD_CD = :sub_prod_cd);

-- Star (관심제품) of a product: gubun white adds it, gold removes it.
INSERT INTO TB_RATE_STAR (EMP_CD, PROD_CD) SELECT CAST(:emp_no AS VARCHAR), PROD_CD FROM TB_PROD
 WHERE PROD_CD = :pro_cd AND :gubun = 'white' AND NOT EXISTS (SELECT 1 FROM TB_RATE_STAR WHERE EMP_CD = :emp_no AND PROD_CD = :pro_cd);
DELETE FROM TB_RATE_STAR WHERE EMP_CD = :emp_no AND PROD_CD = :pro_cd AND :gubun = 'gold';
SELECT '성공', CASE WHEN :gubun = 'white' THEN '관심제품으로 등록되었습니다.' ELSE '관심제품에서 삭제되었습니다.' END;

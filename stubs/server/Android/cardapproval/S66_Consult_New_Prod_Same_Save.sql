-- Changes a consultation row to the chosen product of the same ingredient (its own product undoes the change).
SET @ERR = CASE WHEN NOT EXISTS (SELECT 1 FROM TB_CON_PROD CP JOIN TB_PROD P ON P.PROD_CD = CP.PROD_CD
   JOIN TB_PROD S ON S.SUNGBUN_CD = P.SUNGBUN_CD AND S.PROD_CD = :pro_cd
  WHERE CAST(CP.IDX AS VARCHAR) = :idx AND CAST(CP.ROW_NO AS VARCHAR) = :row_no) THEN '동일성분 제품이 아닙니다.' END;
UPDATE TB_CON_PROD SET CHG_PROD_CD = NULLIF(:pro_cd, PROD_CD), CHG_RATE = NULL
 WHERE @ERR IS NULL AND CAST(IDX AS VARCHAR) = :idx AND CAST(ROW_NO AS VARCHAR) = :row_no;
SELECT CASE WHEN @ERR IS NULL THEN '성공' ELSE 'ERROR' END, COALESCE(@ERR, '변경되었습니다.');

-- A consultation's products: save adds one by name and maker, delete removes the chosen row, change gives it its new rate.
SET @ERR = CASE
  WHEN :gubun = 'save' AND NOT EXISTS (SELECT 1 FROM TB_PROD P JOIN TB_MAKE M ON M.MAKE_CD = P.MAKE_CD
        WHERE P.PROD_NM = :pro_nm AND (M.MAKE_NM = :make_nm OR P.PROD_CD = :make_nm)) THEN '제품 정보가 없습니다.'
  WHEN :gubun = 'save' AND EXISTS (SELECT 1 FROM TB_CON_PROD CP JOIN TB_PROD P ON P.PROD_CD = CP.PROD_CD
        WHERE CAST(CP.IDX AS VARCHAR) = :idx AND P.PROD_NM = :pro_nm) THEN '이미 추가된 제품입니다.'
  WHEN :gubun <> 'save' AND NOT EXISTS (SELECT 1 FROM TB_CON_PROD
        WHERE CAST(IDX AS VARCHAR) = :idx AND CAST(ROW_NO AS VARCHAR) = :row_no) THEN '목록에서 제품을 선택해 주세요.'
END;
INSERT INTO TB_CON_PROD (IDX, ROW_NO, PROD_CD)
 SELECT CAST(:idx AS INT), (SELECT COALESCE(MAX(ROW_NO), 0) + 1 FROM TB_CON_PROD WHERE CAST(IDX AS VARCHAR) = :idx), P.PROD_CD
   FROM TB_PROD P JOIN TB_MAKE M ON M.MAKE_CD = P.MAKE_CD
  WHERE :gubun = 'save' AND @ERR IS NULL AND P.PROD_NM = :pro_nm AND (M.MAKE_NM = :make_nm OR P.PROD_CD = :make_nm) LIMIT 1;
DELETE FROM TB_CON_PROD WHERE :gubun = 'delete' AND @ERR IS NULL AND CAST(IDX AS VARCHAR) = :idx AND CAST(ROW_NO AS VARCHAR) = :row_no;
UPDATE TB_CON_PROD CP SET CHG_RATE = (SELECT NEW_RATE FROM TB_CON_RATE R WHERE R.PROD_CD = COALESCE(CP.CHG_PROD_CD, CP.PROD_CD))
 WHERE :gubun = 'change' AND @ERR IS NULL AND CAST(IDX AS VARCHAR) = :idx AND CAST(ROW_NO AS VARCHAR) = :row_no;
SELECT CASE WHEN @ERR IS NULL THEN '성공' ELSE 'ERROR' END,
       COALESCE(@ERR, CASE :gubun WHEN 'save' THEN '추가되었습니다.' WHEN 'delete' THEN '삭제되었습니다.' ELSE '요율이 변경되었습니다.' END);

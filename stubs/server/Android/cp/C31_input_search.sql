-- CP report number of a type and year: the next free one (no empty) or the given one; whether it is saved (Y/N); its evidence file count.
SELECT CASE WHEN :no = '' THEN CAST(COALESCE(MAX(YEAR_NO), 0) + 1 AS VARCHAR) ELSE :no END,
       CASE WHEN COUNT(CASE WHEN CAST(YEAR_NO AS VARCHAR) = :no THEN 1 END) > 0 THEN 'Y' ELSE 'N' END,
       COALESCE(SUM(CASE WHEN CAST(YEAR_NO AS VARCHAR) = :no THEN FILE_CNT END), 0)
  FROM TB_CP_REPORT WHERE EMP_NO = :emp_no AND CP_YEAR = :str_year AND GBN = :gbn;

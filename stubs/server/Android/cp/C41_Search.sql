-- CP reports of one type and year: year, number, employee, the type's three headline fields, evidence file count.
SELECT CP_YEAR, YEAR_NO, EMP_NO, F2,
       CASE GBN WHEN '1' THEN F4 WHEN '2' THEN F3 WHEN '31' THEN F11 WHEN '32' THEN F11 WHEN '41' THEN F9 WHEN '42' THEN F7 ELSE F4 END,
       CASE GBN WHEN '1' THEN F7 WHEN '2' THEN F7 WHEN '31' THEN F10 WHEN '32' THEN F10 WHEN '41' THEN F10 WHEN '42' THEN F8 WHEN '5' THEN F7 ELSE F6 END,
       FILE_CNT
  FROM TB_CP_REPORT WHERE EMP_NO = :emp_no AND CP_YEAR = :str_year AND GBN = :gbn ORDER BY YEAR_NO;

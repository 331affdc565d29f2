-- CSO report status: the two uploaded CSO documents (E25 upload 1 and 2) of the employee, NONE when not uploaded, and their paths.
SELECT COALESCE(MAX(CASE WHEN DOC_NO = 6 THEN FILE_NM END), 'NONE'), COALESCE(MAX(CASE WHEN DOC_NO = 5 THEN FILE_NM END), 'NONE'),
       COALESCE(MAX(CASE WHEN DOC_NO = 6 THEN FILE_PATH END), ''), COALESCE(MAX(CASE WHEN DOC_NO = 5 THEN FILE_PATH END), '')
  FROM TB_CP_FILE WHERE EMP_NO = :emp_no;

-- The member's personal details: name, birth year, month, day, post code, address, detail, phone middle, last (NONE when unset).
SELECT EMP_NM, COALESCE(SUBSTRING(BIRTH, 1, 4), 'NONE'), COALESCE(SUBSTRING(BIRTH, 5, 2), 'NONE'), COALESCE(SUBSTRING(BIRTH, 7, 2), 'NONE'),
       COALESCE(POST_CD, 'NONE'), COALESCE(ADDRESS1, 'NONE'), COALESCE(ADDRESS2, 'NONE'),
       COALESCE(NULLIF(SUBSTRING(HPNO, 4, LENGTH(HPNO) - 7), ''), 'NONE'), COALESCE(NULLIF(SUBSTRING(HPNO, LENGTH(HPNO) - 3), ''), 'NONE')
  FROM TB_USER WHERE EMP_CD = :emp_no;

-- CP education records of the employee in a year: programme index, education, programme, date, payment, certificate uploaded (1/0), its path and name.
SELECT CAST(E.IDX AS VARCHAR), E.EDU_NM, E.PROG_NM, C.EDU_DT, C.PAY_NM, CASE WHEN C.FILE_NM IS NULL THEN '0' ELSE '1' END, C.FILE_PATH, C.FILE_NM
  FROM TB_CP_EDU C JOIN TB_EDU E ON E.IDX = C.IDX
 WHERE C.EMP_NO = :emp_no AND C.EDU_YEAR = :str_year ORDER BY C.EDU_DT;

-- Programmes of an education: index, programme name, video address.
SELECT CAST(IDX AS VARCHAR), PROG_NM, URL FROM TB_EDU WHERE EDU_NM = :edu_nm ORDER BY IDX;

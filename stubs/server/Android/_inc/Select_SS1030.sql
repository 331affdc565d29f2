-- Code list of one big code: small code, name.
SELECT SMALL_CD, CODE_NM FROM TB_SS1030 WHERE BIG_CD = :big_cd ORDER BY SORT_NO;

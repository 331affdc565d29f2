-- File board (gbn cso: categories A845, domae: A846; '' or 전체 = all) by dates and title: idx, title, file, date, kind (1 = red).
SELECT F.IDX, F.TITLE, F.FILE_NM, FORMATDATETIME(F.WORK_YMD, 'yyyy-MM-dd'), F.KIND
  FROM TB_FILE F LEFT JOIN TB_SS1030 C ON C.BIG_CD = CASE WHEN F.GBN = 'domae' THEN 'A846' ELSE 'A845' END AND C.SMALL_CD = F.CATAGORI
 WHERE F.GBN = :gbn AND (:catagori IN ('', '전체') OR C.CODE_NM = :catagori) AND F.TITLE LIKE '%' || :title || '%'
   AND FORMATDATETIME(F.WORK_YMD, 'yyyyMMdd') BETWEEN :appdate1 AND :appdate2
 ORDER BY F.WORK_YMD DESC, F.IDX DESC;

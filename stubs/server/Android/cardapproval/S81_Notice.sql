-- Notices of one board (gbn cso/도매) by category name (A844, '' or 전체 = all), dates and title: idx, title, writer, date, kind (1 = red).
SELECT N.IDX, N.TITLE, N.WRITER, FORMATDATETIME(N.WORK_YMD, 'yyyy-MM-dd'), N.KIND
  FROM TB_NOTICE N LEFT JOIN TB_SS1030 C ON C.BIG_CD = 'A844' AND C.SMALL_CD = N.CATAGORI
 WHERE N.GBN = :gbn AND (:catagori IN ('', '전체') OR C.CODE_NM = :catagori) AND N.TITLE LIKE '%' || :title || '%'
   AND FORMATDATETIME(N.WORK_YMD, 'yyyyMMdd') BETWEEN :appdate1 AND :appdate2
 ORDER BY N.WORK_YMD DESC, N.IDX DESC;

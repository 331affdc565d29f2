-- Posters by category code (A104, '' or A = all), dates and title: idx, title, category, date, image file.
SELECT P.IDX, P.TITLE, C.CODE_NM, FORMATDATETIME(P.WORK_YMD, 'yyyy-MM-dd'), P.IMG_FILE
  FROM TB_POSTER P LEFT JOIN TB_SS1030 C ON C.BIG_CD = 'A104' AND C.SMALL_CD = P.CATAGORI_CD
 WHERE (:catagori IN ('', 'A') OR P.CATAGORI_CD = :catagori) AND P.TITLE LIKE '%' || :title || '%'
   AND FORMATDATETIME(P.WORK_YMD, 'yyyyMMdd') BETWEEN :appdate1 AND :appdate2
 ORDER BY P.WORK_YMD DESC, P.IDX DESC;

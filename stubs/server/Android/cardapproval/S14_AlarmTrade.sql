-- Trade alarms of the signed-in employee by type (gbn, '' = all), dates and title: idx, title, date, kind (1 = red), gbn.
SELECT IDX, TITLE, FORMATDATETIME(WORK_YMD, 'yyyy-MM-dd'), KIND, GBN FROM TB_ALARM
 WHERE EMP_CD = :emp_no AND (:gbn = '' OR GBN = :gbn) AND TITLE LIKE '%' || :title || '%'
   AND FORMATDATETIME(WORK_YMD, 'yyyyMMdd') BETWEEN :appdate1 AND :appdate2
 ORDER BY WORK_YMD DESC, IDX DESC;

-- The signed-in employee's five latest alarms for the main menu: idx, title, date, kind, gbn, pop-up flag (Y/N) of the alarm settings.
SELECT A.IDX, A.TITLE, FORMATDATETIME(A.WORK_YMD, 'yyyy-MM-dd'), A.KIND, A.GBN, COALESCE(S.CAMSCM_GIVE, 'N')
  FROM TB_ALARM A LEFT JOIN TB_ALARM_SETUP S ON S.EMP_CD = A.EMP_CD
 WHERE A.EMP_CD = :emp_no
 ORDER BY A.WORK_YMD DESC, A.IDX DESC LIMIT 5;

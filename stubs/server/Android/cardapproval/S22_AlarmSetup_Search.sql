-- Alarm settings of the signed-in employee: new, pro, make, per, sdp, saved on, order.
SELECT CHK_NEW, CHK_PRO, CHK_MAKE, CHK_PER, CHK_SDP, FORMATDATETIME(UPD_DT, 'yyyy-MM-dd'), CHK_ORDER
  FROM TB_ALARM_SETUP WHERE EMP_CD = :emp_no;

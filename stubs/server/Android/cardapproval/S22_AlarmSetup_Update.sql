-- Saves the alarm settings when every choice is a known one: 성공 or ERROR and the message.
SET @OK = :chk_new IN ('A', 'C', 'N') AND :chk_pro IN ('A', 'C', 'S', 'N') AND :chk_make IN ('A', 'C', 'P', 'N')
  AND :chk_per IN ('A', 'C', 'P') AND :chk_order IN ('A', 'C', 'N') AND EXISTS (SELECT 1 FROM TB_USER WHERE EMP_CD = :emp_no);
MERGE INTO TB_ALARM_SETUP (EMP_CD, CHK_NEW, CHK_PRO, CHK_MAKE, CHK_PER, CHK_SDP, UPD_DT, CHK_ORDER) KEY (EMP_CD)
 SELECT :emp_no, :chk_new, :chk_pro, :chk_make, :chk_per, CASE WHEN :chk_sdp = 'Y' THEN 'Y' ELSE 'N' END, CURRENT_DATE, :chk_order
  FROM DUAL WHERE @OK;
SELECT CASE WHEN @OK THEN '성공' ELSE 'ERROR' END,
       CASE WHEN @OK THEN '알림설정이 저장되었습니다.' ELSE '알림 항목을 모두 선택해 주세요.' END;

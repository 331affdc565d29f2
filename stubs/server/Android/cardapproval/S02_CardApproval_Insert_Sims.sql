-- Records a card approval request: 성공 and its new seq, or ERROR and the reason.
SET @MSG = SELECT CASE WHEN NOT EXISTS (SELECT 1 FROM TB_CUST WHERE CUST_CD = :cust_cd AND EMP_CD = :insertid) THEN '담당 거래처가 아닙니다.'
  WHEN NOT REGEXP_LIKE(:cardno, '^[0-9]{13,16}$') THEN '카드번호를 확인해 주세요.'
  WHEN NOT REGEXP_LIKE(:approvalamt, '^[1-9][0-9]{0,8}$') THEN '결제금액을 확인해 주세요.'
  WHEN NOT REGEXP_LIKE(:expireddate, '^20[0-9]{2}(0[1-9]|1[0-2])$') OR :expireddate < FORMATDATETIME(CURRENT_DATE, 'yyyyMM') THEN '유효기간이 지난 카드입니다.' END;
INSERT INTO TB_CARD_APPROVAL (CUST_CD, CARD_NO, EXPIRE_YM, INSTALLMENT, APP_AMT, OWNER_NM, OWNER_YN, FLAG, INSERT_ID)
SELECT :cust_cd, :cardno, :expireddate, :installment, CAST(:approvalamt AS INT), :owner, :chk_owner, :flag, :insertid WHERE @MSG IS NULL;
SELECT CASE WHEN @MSG IS NULL THEN '성공' ELSE 'ERROR' END,
       COALESCE(@MSG, (SELECT CAST(MAX(SEQ) AS VARCHAR) FROM TB_CARD_APPROVAL WHERE INSERT_ID = :insertid));

-- The employee's customers: code, name, owner, balance, last card approval, Y when a balance has no card payment this month.
SELECT C.CUST_CD, C.CUST_NM, C.OWNER_NM, TO_CHAR(C.JANGO_AMT, 'FM999,999,999,990'),
       COALESCE((SELECT FORMATDATETIME(MAX(A.APP_DT), 'yyyy-MM-dd') FROM TB_CARD_APPROVAL A WHERE A.CUST_CD = C.CUST_CD AND A.FLAG = '1'), '-'),
       CASE WHEN C.JANGO_AMT > 0 AND NOT EXISTS (SELECT 1 FROM TB_CARD_APPROVAL A WHERE A.CUST_CD = C.CUST_CD AND A.FLAG = '1'
                 AND A.APP_DT >= DATE_TRUNC(MONTH, CURRENT_DATE)) THEN 'Y' ELSE 'N' END
  FROM TB_CUST C WHERE C.EMP_CD = :emp_no AND C.CUST_GBN = '1' ORDER BY C.CUST_NM;

-- Card approvals (and cash / virtual-account deposits) of the month for the employee's customers: seq, date, customer, amount, kind.
SELECT CAST(A.SEQ AS VARCHAR), FORMATDATETIME(A.APP_DT, 'MM-dd'), C.CUST_NM, TO_CHAR(A.APP_AMT, 'FM999,999,999,990'), F.FLAG_NM, A.APP_DT
  FROM TB_CARD_APPROVAL A JOIN TB_CUST C ON C.CUST_CD = A.CUST_CD JOIN TB_CARD_FLAG F ON F.FLAG = A.FLAG
 WHERE C.EMP_CD = :emp_no AND FORMATDATETIME(A.APP_DT, 'yyyyMM') = :appdate AND C.CUST_NM LIKE '%' || :cust_nm || '%'
   AND (:appyn = 'A' OR (:appyn = 'Y' AND A.FLAG <> '2') OR (:appyn = 'N' AND A.FLAG = '2'))
UNION ALL
SELECT 'L' || L.SEQ, FORMATDATETIME(L.LEDGER_DT, 'MM-dd'), C.CUST_NM, TO_CHAR(L.AMT, 'FM999,999,999,990'), L.GBN, L.LEDGER_DT
  FROM TB_CUST_LEDGER L JOIN TB_CUST C ON C.CUST_CD = L.CUST_CD
 WHERE L.GBN IN ('현금입금', '가상계좌') AND :appyn <> 'N'
   AND C.EMP_CD = :emp_no AND FORMATDATETIME(L.LEDGER_DT, 'yyyyMM') = :appdate AND C.CUST_NM LIKE '%' || :cust_nm || '%'
 ORDER BY 6 DESC, 1 DESC;

-- Contract papers of the employee's customers: code, name, contract date, balance, contract / licence / bankbook (O or X), file (NONE).
SELECT T.CUST_CD, T.CUST_NM, COALESCE(FORMATDATETIME(C.CONTRACT_YMD, 'yyyy-MM-dd'), '미계약'), TO_CHAR(T.JANGO_AMT, 'FM999,999,999,990'),
       COALESCE(C.CHK1, 'X'), COALESCE(C.CHK2, 'X'), COALESCE(C.CHK3, 'X'), COALESCE(C.FILE_NM, 'NONE')
  FROM TB_CUST T LEFT JOIN TB_CONTRACT C ON C.CUST_CD = T.CUST_CD
 WHERE T.EMP_CD = :emp_no AND T.CUST_GBN = '1' ORDER BY T.CUST_NM;

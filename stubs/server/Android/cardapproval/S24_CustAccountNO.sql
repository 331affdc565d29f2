-- Deposit accounts of the employee's customers: name, code, owner, biz no, account no, bank (X: none), holder.
SELECT C.CUST_NM, C.CUST_CD, C.OWNER_NM, C.BIZ_NO, COALESCE(A.ACCOUNT_NO, '계좌없음'), COALESCE(A.BANK_NM, 'X'), COALESCE(A.HOLDER_NM, '-')
  FROM TB_CUST C LEFT JOIN TB_CUST_ACCOUNT A ON A.CUST_CD = C.CUST_CD
 WHERE C.EMP_CD = :emp_no AND C.CUST_GBN = '1' AND C.CUST_NM LIKE '%' || :cust_nm || '%' ORDER BY C.CUST_NM;

-- The employee's customers by name: code, name, owner, phone, biz no, balance.
SELECT CUST_CD, CUST_NM, OWNER_NM, TEL_NO, BIZ_NO, CAST(JANGO_AMT AS VARCHAR) FROM TB_CUST
 WHERE EMP_CD = :emp_no AND CUST_GBN = '1' AND CUST_NM LIKE '%' || :cust_nm || '%' ORDER BY CUST_NM;

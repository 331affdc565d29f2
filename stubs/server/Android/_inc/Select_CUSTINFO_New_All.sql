-- All the employee's customers by name: code, name, owner, biz no, address, kind (1 registered, 2 provisional).
SELECT CUST_CD, CUST_NM, OWNER_NM, BIZ_NO, ADDRESS, CUST_GBN FROM TB_CUST
 WHERE EMP_CD = :emp_no AND CUST_NM LIKE '%' || :cust_nm || '%' ORDER BY CUST_GBN, CUST_NM;

-- The employee's customers by name for records: code, name, owner, biz no, address.
SELECT CUST_CD, CUST_NM, OWNER_NM, BIZ_NO, ADDRESS FROM TB_CUST
 WHERE EMP_CD = :emp_no AND CUST_GBN = '1' AND CUST_NM LIKE '%' || :cust_nm || '%' ORDER BY CUST_NM;

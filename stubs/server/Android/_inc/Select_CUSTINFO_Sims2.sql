-- The employee's customers by name for orders: code, name, owner, phone, biz no, delivery name.
SELECT CUST_CD, CUST_NM, OWNER_NM, TEL_NO, BIZ_NO, DELIVERY_NM FROM TB_CUST
 WHERE EMP_CD = :emp_no AND CUST_GBN = '1' AND CUST_NM LIKE '%' || :cust_nm || '%' ORDER BY CUST_NM;

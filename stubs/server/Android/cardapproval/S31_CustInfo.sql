-- Customer information of the employee's customers by name: name (code), owner / phone / biz no, address / balance.
SELECT CUST_NM || ' (' || CUST_CD || ')',
       '대표 ' || COALESCE(NULLIF(OWNER_NM, ''), '-') || ' / ' || COALESCE(TEL_NO, '-') || ' / ' || COALESCE(NULLIF(BIZ_NO, ''), '-'),
       COALESCE(ADDRESS, '-') || ' / 잔고 ' || TO_CHAR(JANGO_AMT, 'FM999,999,999,990') || '원'
  FROM TB_CUST WHERE EMP_CD = :emp_no AND CUST_NM LIKE '%' || :cust_nm || '%' ORDER BY CUST_NM;

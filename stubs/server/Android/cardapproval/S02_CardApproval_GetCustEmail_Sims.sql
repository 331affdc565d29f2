-- The customer's e-mail and mobile number for the invoice.
SELECT COALESCE(MAX(EMAIL), ''), COALESCE(MAX(HP_NO), '') FROM TB_CUST WHERE CUST_CD = :custcd;

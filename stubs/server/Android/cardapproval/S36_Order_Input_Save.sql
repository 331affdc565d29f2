-- Puts a product and quantity in the customer's basket (adding to a line already there).
MERGE INTO TB_ORDER_BASKET B
USING (SELECT PROD_CD, PRICE FROM TB_PROD WHERE PROD_CD = :sub_prod_cd AND EXISTS (SELECT 1 FROM TB_CUST WHERE CUST_CD = :cust_cd)) P
   ON (B.CUST_CD = :cust_cd AND B.PROD_CD = P.PROD_CD)
 WHEN MATCHED THEN UPDATE SET QTY = B.QTY + CAST(:qty AS INT)
 WHEN NOT MATCHED THEN INSERT (CUST_CD, PROD_CD, QTY, PRICE, EMP_CD) VALUES (:cust_cd, P.PROD_CD, CAST(:qty AS INT), P.PRICE, :emp_no);
SELECT CASE WHEN N > 0 THEN '성공' ELSE 'ERROR' END, CASE WHEN N > 0 THEN '장바구니에 담았습니다.' ELSE '제품 정보가 없습니다.' END
  FROM (SELECT COUNT(*) N FROM TB_ORDER_BASKET WHERE CUST_CD = :cust_cd AND PROD_CD = :sub_prod_cd);

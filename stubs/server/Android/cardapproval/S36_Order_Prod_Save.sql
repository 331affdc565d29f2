-- Puts the products of a list "code,qty,price|..." in the customer's basket (adding to lines already there).
SET @O_N = (SELECT COUNT(*) FROM SYSTEM_RANGE(1, 50) WHERE REGEXP_SUBSTR(:prodlist, '[^|]+', 1, X) IS NOT NULL
             AND EXISTS (SELECT 1 FROM TB_CUST WHERE CUST_CD = :cust_cd));
MERGE INTO TB_ORDER_BASKET B
USING (SELECT REGEXP_SUBSTR(I, '[^,]+', 1, 1) PROD_CD, CAST(REGEXP_SUBSTR(I, '[^,]+', 1, 2) AS INT) QTY, CAST(REGEXP_SUBSTR(I, '[^,]+', 1, 3) AS INT) PRICE
         FROM (SELECT REGEXP_SUBSTR(:prodlist, '[^|]+', 1, X) I FROM SYSTEM_RANGE(1, 50)) WHERE I IS NOT NULL AND @O_N > 0) N
   ON (B.CUST_CD = :cust_cd AND B.PROD_CD = N.PROD_CD)
 WHEN MATCHED THEN UPDATE SET QTY = B.QTY + N.QTY
 WHEN NOT MATCHED THEN INSERT (CUST_CD, PROD_CD, QTY, PRICE, EMP_CD) VALUES (:cust_cd, N.PROD_CD, N.QTY, N.PRICE, :emp_no);
SELECT CASE WHEN @O_N > 0 THEN '성공' ELSE 'ERROR' END,
       CASE WHEN @O_N > 0 THEN @O_N || '개 제품을 장바구니에 담았습니다.' ELSE '거래처를 선택해 주세요!' END;

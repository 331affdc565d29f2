-- The basket's actions by gubun: 1 deletes a product, all empties it, save turns it into an order (with the request note).
SET @O_CNT = (SELECT COUNT(*) FROM TB_ORDER_BASKET WHERE CUST_CD = :cust_cd AND (:gubun <> '1' OR PROD_CD = :sub_prod_cd));
SET @O_YM = FORMATDATETIME(CURRENT_DATE, 'yyyyMM');
SET @O_SEQ = (SELECT COALESCE(MAX(SEQ), 0) + 1 FROM TB_ORDER WHERE SO_YM = @O_YM);
INSERT INTO TB_ORDER (SO_YM, SEQ, CUST_CD, EMP_CD, ORDER_YMD, REQUEST)
SELECT @O_YM, @O_SEQ, :cust_cd, :emp_no, CURRENT_DATE, NULLIF(:bigo, '') FROM DUAL WHERE :gubun = 'save' AND @O_CNT > 0;
INSERT INTO TB_ORDER_DET SELECT @O_YM, @O_SEQ, PROD_CD, QTY, PRICE FROM TB_ORDER_BASKET WHERE :gubun = 'save' AND CUST_CD = :cust_cd;
DELETE FROM TB_ORDER_BASKET WHERE CUST_CD = :cust_cd AND (:gubun IN ('save', 'all') OR (:gubun = '1' AND PROD_CD = :sub_prod_cd));
SELECT CASE WHEN @O_CNT > 0 OR :gubun = 'all' THEN '성공' ELSE 'ERROR' END,
       CASE WHEN :gubun = 'all' THEN '장바구니를 모두 삭제하였습니다.' WHEN @O_CNT = 0 THEN '장바구니에 담긴 제품이 없습니다.'
            WHEN :gubun = 'save' THEN '주문이 저장되었습니다.' ELSE '삭제되었습니다.' END;

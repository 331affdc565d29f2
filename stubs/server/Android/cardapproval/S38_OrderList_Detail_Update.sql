-- The wholesaler confirms an order (chk_yn1).
UPDATE TB_ORDER SET CHK_YN_D = :chk_yn1 WHERE SO_YM = :so_ym AND CAST(SEQ AS VARCHAR) = :seq;
SELECT CASE WHEN N > 0 THEN '성공' ELSE 'ERROR' END, CASE WHEN N > 0 THEN '주문을 확인하였습니다.' ELSE '주문 내역이 없습니다.' END
  FROM (SELECT COUNT(*) N FROM TB_ORDER WHERE SO_YM = :so_ym AND CAST(SEQ AS VARCHAR) = :seq);

-- Saves the invoice size for this phone.
MERGE INTO TB_INVOICE_RATE KEY (HPNO)
SELECT :hpno, CAST(:width AS INT), CAST(:height AS INT) WHERE REGEXP_LIKE(:width || 'x' || :height, '^[1-9][0-9]{0,4}x[1-9][0-9]{0,4}$');
SELECT CASE WHEN COUNT(*) = 0 THEN 'ERROR' ELSE '성공' END, CASE WHEN COUNT(*) = 0 THEN '전표 크기를 확인해 주세요.' ELSE '저장되었습니다.' END
  FROM TB_INVOICE_RATE WHERE HPNO = :hpno AND CAST(WIDTH AS VARCHAR) = :width AND CAST(HEIGHT AS VARCHAR) = :height;

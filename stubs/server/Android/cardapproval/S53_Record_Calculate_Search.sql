-- Settlement of a month: commission (records x price x rate) plus the month's adjustment, VAT split, S.O/domestic deduction, amount paid.
SELECT TO_CHAR(A, 'FM999,999,999,990'), TO_CHAR(B, 'FM999,999,999,990'), BN, TO_CHAR(A + B, 'FM999,999,999,990'),
       TO_CHAR(A + B - ROUND((A + B) / 1.1), 'FM999,999,999,990'), TO_CHAR(ROUND((A + B) / 1.1), 'FM999,999,999,990'),
       TO_CHAR(SO, 'FM999,999,999,990'), TO_CHAR(LO, 'FM999,999,999,990'), TO_CHAR(A + B - SO - LO, 'FM999,999,999,990'), NT
  FROM (SELECT SUM(ROUND(R.QTY * P.PRICE * T.RATE / 100)) A, COALESCE(MAX(K.ADJ_AMT), 0) B, COALESCE(MAX(K.ADJ_NOTE), '') BN,
               COALESCE(MAX(K.SO_AMT), 0) SO, COALESCE(MAX(K.LOCAL_AMT), 0) LO, COALESCE(MAX(K.NOTE), '') NT
          FROM TB_RECORD R JOIN TB_PROD P ON P.PROD_CD = R.PROD_CD JOIN TB_RATE T ON T.PROD_CD = R.PROD_CD
               LEFT JOIN TB_RECORD_CALC K ON K.EMP_CD = R.EMP_CD AND K.YYYYMM = R.YYYYMM_SIL
         WHERE R.EMP_CD = :emp_no AND R.YYYYMM_SIL = REPLACE(:yyyymm, '-', '')
        HAVING COUNT(*) > 0) V;

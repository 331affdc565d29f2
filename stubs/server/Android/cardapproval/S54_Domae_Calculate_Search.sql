-- The wholesaler's fee settlement of a month: fee, adjustment, note, adjusted fee, VAT, supply, sales, local tax, paid, last month's fee, pay date, kind, account date.
SELECT TO_CHAR(SUSU_AMT1, 'FM999,999,999,990'), TO_CHAR(JOJUNG_AMT, 'FM999,999,999,990'), JOJUNG_NOTE, TO_CHAR(SUSU_AMT2, 'FM999,999,999,990'),
       TO_CHAR(VAT_AMT, 'FM999,999,999,990'), TO_CHAR(SUPPLY_AMT, 'FM999,999,999,990'), TO_CHAR(SO_AMT, 'FM999,999,999,990'),
       TO_CHAR(LOCAL_AMT, 'FM999,999,999,990'), TO_CHAR(JIGUB_AMT, 'FM999,999,999,990'), TO_CHAR(SUSU_AMT_BEF, 'FM999,999,999,990'),
       FORMATDATETIME(JIGUB_YMD, 'yyyy-MM-dd'), FREE_GBN, FORMATDATETIME(ACC_YMD, 'yyyy-MM-dd')
  FROM TB_DOMAE_CALC WHERE EMP_CD = :emp_no AND YYYYMM = REPLACE(:yyyymm, '-', '');

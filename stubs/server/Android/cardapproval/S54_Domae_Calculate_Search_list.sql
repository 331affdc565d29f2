-- Daily lines of the month's settlement and their total: date, kind, counts (rotation, card, parcel, finance), amount, total flag.
SET @O_EMP_NO = :emp_no;
SET @O_YYYYMM = :yyyymm;
WITH D AS (SELECT * FROM TB_DOMAE_CALC_DAY WHERE EMP_CD = @O_EMP_NO AND FORMATDATETIME(YMD, 'yyyyMM') = REPLACE(@O_YYYYMM, '-', ''))
SELECT K, GBN, CAST(A AS VARCHAR), CAST(B AS VARCHAR), CAST(C AS VARCHAR), CAST(E AS VARCHAR), TO_CHAR(AMT, 'FM999,999,999,990'), T FROM (
  SELECT FORMATDATETIME(YMD, 'MM-dd') K, GBN, CNT_ROT A, CNT_CARD B, CNT_TAKBAE C, CNT_FIN E, AMT, '0' T FROM D
  UNION ALL
  SELECT '합계', '', SUM(CNT_ROT), SUM(CNT_CARD), SUM(CNT_TAKBAE), SUM(CNT_FIN), SUM(AMT), '1' FROM D HAVING COUNT(*) > 0)
 ORDER BY T, K;

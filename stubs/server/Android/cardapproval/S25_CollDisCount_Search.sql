-- A customer's collections of the month with their discount: date, kind, amount, rate, discount, customer, month totals and labels.
SELECT FORMATDATETIME(L.DT, 'yyyy-MM-dd'), L.GBN, TO_CHAR(L.AMT, 'FM999,999,999,990'), CAST(D.DIS_RATE AS VARCHAR) || '%',
       TO_CHAR(CAST(L.AMT * D.DIS_RATE / 100 AS INT), 'FM999,999,999,990'), C.CUST_NM,
       TO_CHAR(SUM(L.AMT) OVER (), 'FM999,999,999,990'), TO_CHAR(SUM(CAST(L.AMT * D.DIS_RATE / 100 AS INT)) OVER (), 'FM999,999,999,990'),
       LEFT(:appdate1, 4) || '년 ' || SUBSTRING(:appdate1, 5, 2) || '월 수금액', LEFT(:appdate1, 4) || '년 ' || SUBSTRING(:appdate1, 5, 2) || '월 할인액'
  FROM V_CUST_LEDGER L JOIN TB_CUST C ON C.CUST_CD = L.CUST_CD JOIN TB_COLL_DISCOUNT D ON D.GBN = L.GBN
 WHERE C.CUST_CD = :ven_cd AND C.EMP_CD = :emp_no AND FORMATDATETIME(L.DT, 'yyyyMM') = :appdate1 ORDER BY L.DT;

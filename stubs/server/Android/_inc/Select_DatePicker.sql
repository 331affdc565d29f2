-- Year-months from this month back a year: yyyy-MM, yyyy년 MM월.
SELECT FORMATDATETIME(D, 'yyyy-MM'), FORMATDATETIME(D, 'yyyy') || '년 ' || FORMATDATETIME(D, 'MM') || '월'
  FROM (SELECT X, DATEADD(MONTH, -X, CURRENT_DATE) D FROM SYSTEM_RANGE(0, 12)) ORDER BY X;

-- Years from this year back four: yyyy, yyyy년.
SELECT CAST(YEAR(CURRENT_DATE) - X AS VARCHAR), CAST(YEAR(CURRENT_DATE) - X AS VARCHAR) || '년'
  FROM SYSTEM_RANGE(0, 4) ORDER BY X;

-- CP reports of the employee in a year: each report type with its title, how many reports, and the year.
SELECT G.GBN, G.TITLE, COUNT(R.YEAR_NO) || '건', :str_year
  FROM TB_CP_GBN G LEFT JOIN TB_CP_REPORT R ON R.GBN = G.GBN AND R.EMP_NO = :emp_no AND R.CP_YEAR = :str_year
 GROUP BY G.GBN, G.TITLE, G.SORT_NO ORDER BY G.SORT_NO;

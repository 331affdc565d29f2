-- Makers to choose for a request, by name, after the 'ALL' row: code, name.
SELECT C, N FROM (SELECT 0 S, 'ALL' C, '전체' N FROM DUAL UNION ALL
                  SELECT 1, MAKE_CD, MAKE_NM FROM TB_MAKE WHERE MAKE_NM LIKE '%' || :cust_nm || '%') ORDER BY S, C;

-- Products by name, one page of gbn rows: code, maker, name, spec, price, qty, last page, order unit, standard price.
SELECT PROD_CD, MAKE_NM, PROD_NM, SPEC, TO_CHAR(PRICE, 'FM999,999,990'), '0', CAST(CEIL(CNT * 1.0 / G) AS INT), CAST(ORDER_UNIT AS VARCHAR), CAST(STD_PRICE AS VARCHAR)
  FROM (SELECT P.*, M.MAKE_NM, COUNT(*) OVER () CNT, ROW_NUMBER() OVER (ORDER BY P.PROD_NM) RN,
               CAST(:gbn AS INT) G, CAST(:page AS INT) PG
          FROM TB_PROD P JOIN TB_MAKE M ON M.MAKE_CD = P.MAKE_CD WHERE P.PROD_NM LIKE '%' || :prod_nm || '%')
 WHERE RN > (PG - 1) * G AND RN <= PG * G ORDER BY RN;

-- Post codes by road name: post code, address.
SELECT POST_CD, ADDRESS FROM TB_POST WHERE ADDRESS LIKE '%' || :ro || '%' ORDER BY ADDRESS;

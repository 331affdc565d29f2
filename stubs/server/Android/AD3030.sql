-- Logs a menu or page view (menu names, search word) of the signed-in member.
INSERT INTO TB_AD3030 (EMP_CD, HPNO, UP_MENU_NM, MENU_NM, SEARCH_NM) VALUES (:emp_no, :hpno, :up_menu_nm, :menu_nm, :search_nm);
SELECT '성공', '기록되었습니다.';

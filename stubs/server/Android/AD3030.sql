-- Menu use log: stores the call as a row, answers 성공 with its number and the member's count of uses of that menu.
INSERT INTO TB_MENU_LOG (EMP_NO, HPNO, UP_MENU_NM, MENU_NM, SEARCH_NM) VALUES (:emp_no, :hpno, :up_menu_nm, :menu_nm, :search_nm);
SELECT '성공', MAX(LOG_NO), COUNT(*) FROM TB_MENU_LOG WHERE EMP_NO = :emp_no AND UP_MENU_NM = :up_menu_nm AND MENU_NM = :menu_nm

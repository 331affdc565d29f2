-- Sign-in: id and password → 성공 with the session values MainActivity stores (and this phone's saved invoice size), or ERROR with the reason.
SELECT '성공', EMP_NM || '님 환영합니다.', EMP_CD, EMP_NM, DEPT_CD, DEPT_NM, COMPANY_TYPE, MENU_RIGHT, DEPT_SO_CD,
       DIS_RIGHT, BOND_RIGHT, USER_ID, HPNO, DOMAE_KOR_NM, DOMAE_HPNO, CSO_KOR_NM, CSO_HPNO, MAIN_IMG, BODY_IMG,
       COALESCE((SELECT CAST(WIDTH AS VARCHAR) FROM TB_INVOICE_RATE WHERE HPNO = :phoneNum), '0'),
       COALESCE((SELECT CAST(HEIGHT AS VARCHAR) FROM TB_INVOICE_RATE WHERE HPNO = :phoneNum), '0')
  FROM TB_USER WHERE USER_ID = :id AND PWD = :pwd
UNION ALL
SELECT 'ERROR', CASE WHEN EXISTS (SELECT 1 FROM TB_USER WHERE USER_ID = :id)
                     THEN '비밀번호가 일치하지 않습니다.' ELSE '등록되지 않은 아이디입니다.' END,
       '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', ''
  FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM TB_USER WHERE USER_ID = :id AND PWD = :pwd);

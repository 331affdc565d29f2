-- Alarms (trade types 1-6 of A844) per employee, alarm settings, notices, file board, posters, product detail data; the view log table of AD3030 (10_menu.sql) when that is not there.
CREATE TABLE TB_ALARM (
  IDX      INT PRIMARY KEY,
  EMP_CD   VARCHAR(20) NOT NULL,
  GBN      VARCHAR(2) NOT NULL,
  TITLE    VARCHAR(200) NOT NULL,
  WORK_YMD DATE NOT NULL,
  KIND     VARCHAR(1) DEFAULT '0'
);
INSERT INTO TB_ALARM VALUES
 (101, '15001', '1', '[거래제품] 아모디핀정5mg 단가 변경 안내', DATEADD(DAY, -1, CURRENT_DATE), '1'),
 (102, '15001', '1', '[거래제품] 가스모틴정5mg 입고 안내', DATEADD(DAY, -5, CURRENT_DATE), '0'),
 (103, '15001', '1', '[거래제품] 리피로우정10mg 포장 변경', DATEADD(DAY, -60, CURRENT_DATE), '0'),
 (104, '15001', '2', '[품절] 노바디핀정5mg 일시 품절', DATEADD(DAY, -2, CURRENT_DATE), '1'),
 (105, '15001', '2', '[품절해소] 모사원정5mg 공급 재개', DATEADD(DAY, -7, CURRENT_DATE), '0'),
 (106, '15001', '3', '[신제품] 동아오팔몬정 출시', DATEADD(DAY, -3, CURRENT_DATE), '0'),
 (201, '20001', '1', '[거래제품] 아토르바정10mg 단가 변경 안내', DATEADD(DAY, -2, CURRENT_DATE), '0'),
 (202, '20001', '1', '[거래제품] 종근당글리아티린캡슐 입고 안내', DATEADD(DAY, -4, CURRENT_DATE), '1'),
 (203, '20001', '4', '[약가변경] 리피로우정10mg 약가 인하', DATEADD(DAY, -6, CURRENT_DATE), '0'),
 (204, '20001', '4', '[허가변경] 가스모틴정5mg 허가사항 변경', DATEADD(DAY, -9, CURRENT_DATE), '0');

CREATE TABLE TB_ALARM_SETUP (
  EMP_CD      VARCHAR(20) PRIMARY KEY,
  CHK_NEW     VARCHAR(1),
  CHK_PRO     VARCHAR(1),
  CHK_MAKE    VARCHAR(1),
  CHK_PER     VARCHAR(1),
  CHK_SDP     VARCHAR(1),
  UPD_DT      DATE,
  CHK_ORDER   VARCHAR(1),
  CAMSCM_GIVE VARCHAR(1) DEFAULT 'N'
);
INSERT INTO TB_ALARM_SETUP VALUES
 ('15001', 'A', 'C', 'A', 'A', 'Y', DATE '2024-01-02', 'A', 'N'),
 ('20001', 'C', 'S', 'P', 'C', 'N', DATE '2024-03-04', 'N', 'Y');

CREATE TABLE TB_NOTICE (
  IDX      INT PRIMARY KEY,
  GBN      VARCHAR(10) NOT NULL,
  CATAGORI VARCHAR(10) NOT NULL,
  TITLE    VARCHAR(200) NOT NULL,
  WRITER   VARCHAR(50),
  WORK_YMD DATE NOT NULL,
  KIND     VARCHAR(1) DEFAULT '0'
);
INSERT INTO TB_NOTICE VALUES
 (1001, 'cso', '1', '아모디핀정5mg 거래조건 안내', '영업지원팀', DATEADD(DAY, -2, CURRENT_DATE), '1'),
 (1002, 'cso', '5', '아모디핀정5mg 정산 정책 변경', '영업지원팀', DATEADD(DAY, -8, CURRENT_DATE), '0'),
 (1003, 'cso', '3', '신제품 동아오팔몬정 프로모션', '마케팅팀', DATEADD(DAY, -12, CURRENT_DATE), '0'),
 (1004, 'cso', '5', '하반기 CSO 운영 정책', '관리자', DATEADD(DAY, -80, CURRENT_DATE), '0'),
 (1101, 'cp', '5', '공정경쟁규약 준수 안내', 'CP팀', DATEADD(DAY, -3, CURRENT_DATE), '1'),
 (1102, 'cp', '5', '지출보고서 제출 기한 안내', 'CP팀', DATEADD(DAY, -20, CURRENT_DATE), '0'),
 (1201, '도매', '2', '노바디핀정5mg 품절 안내', '도매영업팀', DATEADD(DAY, -1, CURRENT_DATE), '1'),
 (1202, '도매', '6', '한미글리아캡슐 생산 중단 안내', '도매영업팀', DATEADD(DAY, -30, CURRENT_DATE), '0');

CREATE TABLE TB_FILE (
  IDX      INT PRIMARY KEY,
  GBN      VARCHAR(10) NOT NULL,
  CATAGORI VARCHAR(10) NOT NULL,
  TITLE    VARCHAR(200) NOT NULL,
  FILE_NM  VARCHAR(100),
  WORK_YMD DATE NOT NULL,
  KIND     VARCHAR(1) DEFAULT '0'
);
INSERT INTO TB_FILE VALUES
 (5001, 'cso', '1', 'CSO 위탁계약서 양식', 'cso_contract.pdf', DATEADD(DAY, -10, CURRENT_DATE), '1'),
 (5002, 'cso', '2', '고혈압 제품 설명자료', 'bp_products.pdf', DATEADD(DAY, -40, CURRENT_DATE), '0'),
 (5003, 'cso', '3', '월 정산자료 작성 방법', 'settle_guide.xlsx', DATEADD(DAY, -100, CURRENT_DATE), '0'),
 (5101, 'domae', '1', '도매 주문서 양식', 'order_form.xlsx', DATEADD(DAY, -15, CURRENT_DATE), '1'),
 (5102, 'domae', '3', '반품 요청서 양식', 'return_form.xlsx', DATEADD(DAY, -50, CURRENT_DATE), '0');

CREATE TABLE TB_POSTER (
  IDX         INT PRIMARY KEY,
  CATAGORI_CD VARCHAR(10) NOT NULL,
  TITLE       VARCHAR(200) NOT NULL,
  IMG_FILE    VARCHAR(100),
  WORK_YMD    DATE NOT NULL
);
INSERT INTO TB_POSTER VALUES
 (7001, '1', '아모디핀정 포스터', 'poster_amodipine.jpg', DATEADD(DAY, -3, CURRENT_DATE)),
 (7002, '1', '아토르바정 포스터', 'poster_atorva.jpg', DATEADD(DAY, -9, CURRENT_DATE)),
 (7003, '3', '건강기능식품 포스터', 'poster_health.jpg', DATEADD(DAY, -14, CURRENT_DATE)),
 (7004, '2', '일반의약품 지난 포스터', 'poster_old.jpg', DATEADD(DAY, -90, CURRENT_DATE));

CREATE TABLE TB_PROD_INFO (
  PROD_CD      VARCHAR(20) PRIMARY KEY,
  GEUBYEO      VARCHAR(20),
  RATE         INT DEFAULT 0,
  INSURE_CD    VARCHAR(20),
  BIGO         VARCHAR(200),
  FILE_CSO     VARCHAR(100),
  FILE_1       VARCHAR(100),
  FILE_2       VARCHAR(100),
  FILE_3       VARCHAR(100),
  FILE_4       VARCHAR(100),
  FILE_5       VARCHAR(100),
  D_RATE       INT DEFAULT 0,
  PROD_GRADE   VARCHAR(1) DEFAULT '1',
  INSU_YN      VARCHAR(1) DEFAULT 'N',
  INSU_AMT     INT DEFAULT 0,
  SALE_PRICE   VARCHAR(20),
  TIP          VARCHAR(200)
);
INSERT INTO TB_PROD_INFO VALUES
 ('P0001', '급여', 40, '641900010', '처방 다빈도 제품', NULL, NULL, NULL, NULL, NULL, NULL, 5, '1', 'N', 0, NULL, '고혈압 1차 선택약'),
 ('P0002', '급여', 35, '642100020', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0, '1', 'Y', 10000, '11,000', NULL),
 ('P0003', '급여', 45, '643300030', NULL, 'atorva_cso.jpg', 'atorva_1.jpg', 'atorva_2.jpg', NULL, NULL, NULL, 0, '2', 'N', 0, NULL, NULL),
 ('P0004', '급여', 30, '644400040', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0, '4', 'N', 0, NULL, NULL),
 ('P0005', '급여', 38, '645500050', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0, '1', 'N', 0, NULL, NULL),
 ('P0006', '급여', 42, '646600060', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0, '1', 'N', 0, NULL, NULL);

-- CP (compliance): uploaded CSO/contract documents, CP education records (programmes of 01_common TB_EDU), CP activity report types and reports.
CREATE TABLE TB_CP_FILE (
  EMP_NO    VARCHAR(20) NOT NULL,
  DOC_NO    INT NOT NULL,
  FILE_NM   VARCHAR(100) NOT NULL,
  FILE_PATH VARCHAR(100) NOT NULL,
  PRIMARY KEY (EMP_NO, DOC_NO)
);

CREATE TABLE TB_CP_EDU (
  EMP_NO    VARCHAR(20) NOT NULL,
  IDX       INT NOT NULL,
  EDU_YEAR  VARCHAR(4) NOT NULL,
  EDU_DT    VARCHAR(10) NOT NULL,
  PAY_NM    VARCHAR(50) NOT NULL,
  FILE_NM   VARCHAR(100),
  FILE_PATH VARCHAR(100),
  PRIMARY KEY (EMP_NO, IDX, EDU_YEAR)
);

CREATE TABLE TB_CP_GBN (
  GBN      VARCHAR(2) PRIMARY KEY,
  TITLE    VARCHAR(50) NOT NULL,
  SORT_NO  INT NOT NULL,
  FILE_COL INT NOT NULL
);

CREATE TABLE TB_CP_REPORT (
  EMP_NO   VARCHAR(20) NOT NULL,
  CP_YEAR  VARCHAR(10) NOT NULL,
  GBN      VARCHAR(2) NOT NULL,
  YEAR_NO  INT NOT NULL,
  F2 VARCHAR(100), F3 VARCHAR(100), F4 VARCHAR(100), F5 VARCHAR(100), F6 VARCHAR(100), F7 VARCHAR(100),
  F8 VARCHAR(100), F9 VARCHAR(100), F10 VARCHAR(100), F11 VARCHAR(100), F12 VARCHAR(100), F13 VARCHAR(100),
  FILE_CNT INT DEFAULT 0 NOT NULL,
  HPNO     VARCHAR(20),
  PRIMARY KEY (EMP_NO, CP_YEAR, GBN, YEAR_NO)
);

INSERT INTO TB_CP_FILE VALUES
 ('15001', 1, '거래약정서_15001.pdf', '/Contract/15001'),
 ('15001', 2, '비밀유지서약서_15001.pdf', '/Contract/15001'),
 ('15001', 3, '도매계약서_15001.pdf', '/Contract/15001'),
 ('15001', 6, 'CSO신고증_15001.pdf', '/CSO/15001'),
 ('15001', 9, 'CP교육이수증_15001.pdf', '/Edu/15001'),
 ('20001', 1, '거래약정서_20001.pdf', '/Contract/20001'),
 ('20001', 4, 'CSO계약서_20001.pdf', '/Contract/20001'),
 ('20001', 5, 'CSO교육이수증_20001.pdf', '/CSO/20001'),
 ('20001', 6, 'CSO신고증_20001.pdf', '/CSO/20001');

INSERT INTO TB_CP_GBN VALUES
 ('1', '견본품제공', 1, 10), ('2', '학술대회지원', 2, 8), ('31', '임상시험지원(지출건)', 3, 14), ('32', '임상시험지원(월지출)', 4, 14),
 ('41', '제품설명회(지출건)', 5, 12), ('42', '제품설명회(월지출)', 6, 9), ('5', '시판 후 조사', 7, 8), ('6', '대금결제조건', 8, 7);

SET @Y = CAST(YEAR(CURRENT_DATE) AS VARCHAR);
SET @P = CAST(YEAR(CURRENT_DATE) - 1 AS VARCHAR);
INSERT INTO TB_CP_EDU VALUES
 ('15001', 1, @Y, @Y || '-02-10', '회사 지원', '이수증_15001_1.pdf', '/Edu/15001'),
 ('15001', 3, @Y, @Y || '-05-20', '자비', NULL, NULL),
 ('15001', 2, @P, @P || '-03-15', '회사 지원', '이수증_15001_2.pdf', '/Edu/15001'),
 ('20001', 1, @Y, @Y || '-03-05', '회사 지원', NULL, NULL),
 ('20001', 2, @Y, @Y || '-04-09', '회사 지원', '이수증_20001_2.pdf', '/Edu/20001');
INSERT INTO TB_CP_REPORT (EMP_NO, CP_YEAR, GBN, YEAR_NO, F2, F3, F4, F5, F6, F7, F8, F9, F10, F11, F12, F13, FILE_CNT) VALUES
 ('15001', @Y, '1', 1, '한빛의원', '11100011', '아모디핀정5mg', '8800001000011', '30', '2', '60', @Y || '-03-02', NULL, NULL, NULL, NULL, 1),
 ('15001', @Y, '1', 2, '서울온누리약국', '11100022', '아토르바정10mg', '8800001000028', '10', '3', '30', @Y || '-04-11', NULL, NULL, NULL, NULL, 0),
 ('15001', @P, '1', 1, '한빛의원', '11100011', '가스모틴정5mg', '8800001000035', '30', '1', '30', @P || '-01-10', NULL, NULL, NULL, NULL, 0),
 ('15001', @P, '1', 2, '서울온누리약국', '11100022', '아토르바정10mg', '8800001000028', '10', '1', '10', @P || '-02-20', NULL, NULL, NULL, NULL, 1),
 ('15001', @Y, '2', 1, '대한내과학회', '춘계학술대회', '코엑스', @Y || '-04-20', @Y || '-04-21', '3000000', NULL, NULL, NULL, NULL, NULL, NULL, 2),
 ('15001', @Y, '2', 2, '대한소아과학회', '추계학술대회', '벡스코', @Y || '-10-12', @Y || '-10-13', '2000000', NULL, NULL, NULL, NULL, NULL, NULL, 0),
 ('15001', @Y, '31', 1, '아모디핀 3상 임상', '임상시험', 'IRB-001', @Y || '-02-01', '김연구', '서울대병원', '이공동', '서울대병원', '50000000', '아모디핀정5mg', '100', @Y || '-02-15', 1),
 ('15001', @Y, '31', 2, '아토르바 2상 임상', '임상시험', 'IRB-003', @Y || '-05-01', '최연구', '서울아산병원', '정공동', '서울아산병원', '30000000', '아토르바정10mg', '80', @Y || '-05-20', 0),
 ('15001', @Y, '32', 1, '아모디핀 관찰연구', '연구자임상', 'IRB-002', @Y || '-03-01', '박연구', '세브란스병원', '최공동', '세브란스병원', '2000000', '아토르바정10mg', '50', @Y || '-03-10', 0),
 ('15001', @Y, '32', 2, '아토르바 장기추적', '연구자임상', 'IRB-004', @Y || '-06-01', '한연구', '삼성서울병원', '윤공동', '삼성서울병원', '1500000', '아모디핀정5mg', '30', @Y || '-06-10', 0),
 ('15001', @Y, '41', 1, '아모디핀정5mg', '박의사', '한빛의원', '원장', '100000', '50000', '30000', '한빛의원 회의실', @Y || '-05-10 12:00', @Y || '-05-08 09:00', NULL, NULL, 0),
 ('15001', @Y, '41', 2, '아토르바정10mg', '한의사', '서울온누리약국', '원장', '80000', '30000', '0', '서울온누리약국 회의실', @Y || '-07-02 13:00', @Y || '-06-30 10:00', NULL, NULL, 1),
 ('15001', @Y, '42', 1, '아토르바정10mg', '서울온누리약국', '11100022', '최의사', '80000', '서울온누리약국 회의실', @Y || '-06-03 18:30', NULL, NULL, NULL, NULL, NULL, 1),
 ('15001', @Y, '42', 2, '아모디핀정5mg', '한빛의원', '11100011', '박의사', '60000', '한빛의원 회의실', @Y || '-07-15 12:30', NULL, NULL, NULL, NULL, NULL, 0),
 ('15001', @Y, '5', 1, '아모디핀정5mg', 'Y', '정의사', '한빛의원', '50000', '4', NULL, NULL, NULL, NULL, NULL, NULL, 0),
 ('15001', @Y, '5', 2, '아토르바정10mg', 'N', '한의사', '서울온누리약국', '40000', '2', NULL, NULL, NULL, NULL, NULL, NULL, 0),
 ('15001', @Y, '6', 1, '한빛의원', '11100011', @Y || '-01-05', @Y || '-03-05', '2', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0),
 ('15001', @Y, '6', 2, '서울온누리약국', '11100022', @Y || '-02-01', @Y || '-04-01', '1.5', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0),
 ('20001', @P, '6', 1, '서울온누리약국', '11100022', @P || '-01-05', @P || '-03-05', '1', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0);

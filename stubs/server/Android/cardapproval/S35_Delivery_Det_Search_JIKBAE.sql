-- Direct delivery of one day: customer, driver, driver phone, state.
SELECT T.CUST_NM, D.DRIVER_NM, D.DRIVER_HP, D.STATUS
  FROM TB_DELIVERY D JOIN TB_CUST T ON T.CUST_CD = D.CUST_CD
 WHERE D.CUST_CD = :ven_cd AND FORMATDATETIME(D.WORK_YMD, 'yyyyMMdd') = :work_ymd AND D.GBN = '직배';

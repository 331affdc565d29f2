-- Parcel delivery of one day: customer, carrier, invoice number, state.
SELECT T.CUST_NM, D.CARRIER, D.INVOICE_NO, D.STATUS
  FROM TB_DELIVERY D JOIN TB_CUST T ON T.CUST_CD = D.CUST_CD
 WHERE D.CUST_CD = :ven_cd AND FORMATDATETIME(D.WORK_YMD, 'yyyyMMdd') = :work_ymd AND D.GBN = '택배';

-- Main-ingredient codes of an ingredient group: code, ingredient, strength, form.
SELECT CODE, ITEM_NM, CONTENT, FORM FROM TB_SUNGBUN_CODE WHERE SUNGBUN_CD = TRIM(:code) ORDER BY CODE;

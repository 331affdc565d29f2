/*
 * Turns an XML result stream into a list of rows as SAX callbacks arrive: an SQLData element
 * starts a new list, each Row element builds a ReturnClass, text inside elements named "Column"
 * plus a number is stored at that column position, and closing a Row appends it to the list. The
 * list and the last column number are static, so every handler instance writes to the same result,
 * which callers read through GetSQLData once parsing ends.
 */
package com.elnerel.cardapp_sdp.db_connect;

import android.util.Log;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DB_Handler extends DefaultHandler {

    private int index;
    private String curQName ;
    private ReturnClass ROW_Data = null;
    /**
     * Replaced by a new list whenever an SQLData element opens, so earlier results are dropped.
     */
    private static ArrayList<ReturnClass> SQL_Data = null;
    public static ArrayList<ReturnClass> GetSQLData()
    {
        // Reset so the first column of the next parse is not mistaken for a continuation of the
        // last one.
        bef_index = -1;
        return SQL_Data;
    }


    public DB_Handler() {
        curQName = null;
        Column_index = null;
    }

    private static int bef_index = -1;
    private String Column_index = null;

    @Override
    public void startElement(String nameSpace, String localName, String qName, Attributes atts) throws SAXException {
        curQName = qName;
        if ("SQLData".equals(qName)) {
            SQL_Data = new ArrayList<ReturnClass>();
        } else if ("Row".equals(qName)){
            ROW_Data = new ReturnClass();
            // 새 Row 시작 시 이전 Row의 칼럼 번호와 합쳐지지 않도록 초기화
            bef_index = -1;
        }
    }

    /**
     * One element's text can arrive in several chunks; a chunk with the same column number as the
     * previous one is joined to it, e.g. Column2 text "a" then "b" gives ["", "", "a"], then "a"
     * is removed and re-set as "ab" at 2.
     */
    @Override
    public void characters(char ch[], int start, int length) throws SAXException {
        String value = new String(ch, start, length);
        index = curQName.indexOf("Column");
        if (index == 0) {
            // The six characters of "Column" are skipped, so "Column3" gives "3".
            Column_index = curQName.substring(index + 6);

            if(bef_index == Integer.parseInt(curQName.substring(index + 6))) // 칼럼이 같으면 value 다 합침
            {
                String  str_Bef_text = ROW_Data.GetText(bef_index);
                Log.e("ERROR_KYJ", "str_Bef_text=" + str_Bef_text);
                Log.e("ERROR_KYJ", "bef_index=" + bef_index);
                ROW_Data.DelData(bef_index);
                ROW_Data.SetData(str_Bef_text+value,Integer.parseInt(Column_index));
            }else{
                ROW_Data.SetData(value,Integer.parseInt(Column_index));
                bef_index = Integer.parseInt(curQName.substring(index + 6));
            }
        }
    }


    @Override
    public void endElement(String nameSpace, String localName, String qName) throws SAXException {
        // Cleared so whitespace between elements is not stored as column text.
        curQName = "";
        if ("Row".equals(qName)) {

            SQL_Data.add(ROW_Data);

            ROW_Data = null;
        }
    }

}

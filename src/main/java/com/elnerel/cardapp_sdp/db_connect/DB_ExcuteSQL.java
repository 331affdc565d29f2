package com.elnerel.cardapp_sdp.db_connect;

import android.util.Log;

import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class DB_ExcuteSQL {

    private  String StrURL = null;

    // URL 받아와서 적용
    public String GetURL()
    {
        return StrURL;
    }
    public void SetURL(String URL)
    {
        StrURL = URL;
    }

    private  ArrayList<ReturnClass> SelectData = null;

    public ArrayList<ReturnClass> GetData()
    {
        return SelectData;
    }



    /**
     * Fetches the XML at StrURL and parses it into rows. Any failure is only logged, and GetData
     * keeps its previous value, which is null before the first success.
     */
    public void ExcuteSQL() {

            try {

                URL url = new URL(StrURL);//URL 넣기
                /* XML Parser 생성 */
                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser sp = spf.newSAXParser();
                /* XML 파서로부터 데이터를 가져오기 위한 XMLReader 생성 */
                XMLReader xr = sp.getXMLReader();
                /* 외부 엔티티 처리 금지 */
                xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                /* XMLReader 핸들러 설정 및 InputSource에 파싱하기위한 URL 설정 */
                DB_Handler myExampleHandler = new DB_Handler();
                xr.setContentHandler(myExampleHandler);
                synchronized (DB_Handler.class) { // 동시 조회 시 DB_Handler 의 static 결과가 섞이지 않도록
                xr.parse(new InputSource(url.openStream()));

                // The result is read inside the lock because the next parse's SQLData element
                // replaces the static list.
                ArrayList<ReturnClass> SQL_Data = DB_Handler.GetSQLData();

                SelectData = SQL_Data;
                }


            } catch (IndexOutOfBoundsException e) {
                Log.e("ERROR_KYJ", "Index error: " + e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("ERROR_KYJ", "eMsg Exception=" + e.getMessage());
            }
    }
}

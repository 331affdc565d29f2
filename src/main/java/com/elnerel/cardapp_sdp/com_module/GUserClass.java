/*
 * Holds session values for the whole app as fields of the Application object, which other screens
 * read and write through plain getters and setters. Two fixed lookups supply a constant identifier
 * and the web server base address. setG_AD3030 starts a background thread that reads the stored
 * phone number, employee code, menu names and search term. The thread builds a query string from
 * them and sends it through DB_ExcuteSQL to the AD3030 page on that server. The fields have no
 * synchronization, and that thread reads them whenever it runs.
 */
package com.elnerel.cardapp_sdp.com_module;

import android.app.Application;

import com.elnerel.cardapp_sdp.db_connect.DB_ExcuteSQL;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 프로젝터 전체에서 사용할 수 있는 전역변수
 */
public class GUserClass extends Application {
	
	/**
	 * Most session fields start null until a setter runs; G_SEARCH_NM and G_Body_Img start as
	 * empty strings.
	 */
	private String GDeptCD    = null;  //부서CD
	private String GDeptNM    = null;  //부서명 
	private String GEmpCD     = null;  //사번
	private String GEmpNM     = null;  //성명
	private String GCompany_Type = null; //회사구분
	private String GMenu_Right= null;  //메뉴권한
	private String GDEPT_SO_CD   = null;  //소속 부서코드
	private String GDis_Right = null; //부문권한
	private String GBond_Right = null; //채권권한
	private String GWidth = null; //화면가로
	private String GHeight = null; //화면세로
	private String G_ID = null; //ID
	private String G_HPNO = null; //폰넘버
	private String G_UP_MENU_NM = null; //대메뉴
	private String G_MENU_NM = null; //메뉴명
	private String G_SEARCH_NM = ""; //검색어
	private String G_APP_GBN = null; //결재구분
	private String G_Main_Img = null; //Img_main
	private String G_Body_Img = ""; //Img_body
	private String G_DOMAE_KOR_NM = null; //도매 성명
	private String G_DOMAE_HPNO = null; //도매 폰넘버
	private String G_CSO_KOR_NM = null; //CSO 성명
	private String G_CSO_HPNO = null; //CSO 폰넘버
	
	/**
	 * Stays null until setGSQL_Date is called, unlike the two lists below, which start empty.
	 */
	private ArrayList<ReturnClass> GSQL_Data;   //엔트리
	private ArrayList<ReturnClass> SQL_Data_SaveResult  = new ArrayList<ReturnClass>();   //엔트리
	private ArrayList<ReturnClass> SQL_Data_ID = new ArrayList<ReturnClass>();
	
	public String getGDeptCD() {  
		return GDeptCD;  
	}

	public void setGDeptCD(String data) {
		GDeptCD = data; 
	} 
	
	public String getGDeptNM() { 
		return GDeptNM;
	}
	
	public void setGDeptNM(String data) {
		GDeptNM = data;
	} 
	
	public String getGEmpCD() {
		return GEmpCD;
	}  
	
	public void setGEmpCD(String data) {
		GEmpCD = data; 
	}
	
	public String getGEmpNM() {
		return GEmpNM;
	}  

	public void setGEmpNM(String data) {
		GEmpNM = data;
	}  
	
	public String getGCompany_Type() {
		return GCompany_Type;
	}
	
	public void setGCompany_Type(String data) {
		GCompany_Type = data;
	} 
	
	public String getGMenu_Right() {
		return GMenu_Right;
	}  
	
	public void setGMenu_Right(String data) {
		GMenu_Right = data; 
	} 

	public String getGDEPT_SO_CD() {
		return GDEPT_SO_CD;
	}  

	public void setGDEPT_SO_CD(String data) {
		GDEPT_SO_CD = data;
	}
	
	
	public String getGDis_Right() {   
		return GDis_Right; 
	} 
	
	public void setGDis_Right(String data) {
		GDis_Right = data; 
	} 

	public String getGBond_Right() {   
		return GBond_Right; 
	} 
	
	public void setGBond_Right(String data) {
		GBond_Right = data; 
	} 
	
	
	public String getGWidht() {   
		return GWidth; 
	} 
	
	public void setGWidth(String data) {
		GWidth = data; 
	} 
	
	public String getGHeight() {   
		return GHeight; 
	} 
	
	public void setGHeight(String data) {
		GHeight = data; 
	} 
	
	
	public String getG_ID() {   
		return G_ID; 
	} 
	
	public void setG_ID(String data) {
		G_ID = data; 
	} 
	
	
	public String getG_HPNO() {   
		return G_HPNO; 
	} 
	
	public void setG_HPNO(String data) {
		G_HPNO = data; 
	} 
	
	
	public String getG_UP_MENU_NM() {   
		return G_UP_MENU_NM; 
	} 
	
	public void setG_UP_MENU_NM(String data) {
		G_UP_MENU_NM = data; 
	} 
	
	
	public String getG_MENU_NM() {   
		return G_MENU_NM; 
	} 
	
	public void setG_MENU_NM(String data) {
		G_MENU_NM = data; 
	} 
	
	public String getG_SEARCH_NM() {   
		return G_SEARCH_NM; 
	} 
	
	public void setG_SEARCH_NM(String data) {
		G_SEARCH_NM = data; 
	} 
	
	
	public String getG_Main_Img() {   
		return G_Main_Img; 
	} 
	
	public void setG_Main_Img(String data) {
		G_Main_Img = data; 
	} 
	
	public String getG_Body_Img() {   
		return G_Body_Img; 
	} 
	
	public void setG_Body_Img(String data) {
		G_Body_Img = data; 
	} 
	
	public String getG_APP_GBN() {   
		return G_APP_GBN; 
	} 
	
	public void setG_APP_GBN(String data) {
		G_APP_GBN = data; 
	} 
	
	public String getG_DOMAE_KOR_NM() {   
		return G_DOMAE_KOR_NM; 
	} 
	
	public void setG_DOMAE_KOR_NM(String data) {
		G_DOMAE_KOR_NM = data; 
	}
	
	public String getG_DOMAE_HPNO() {   
		return G_DOMAE_HPNO; 
	} 
	
	public void setG_DOMAE_HPNO(String data) {
		G_DOMAE_HPNO = data; 
	}
	
	public String getG_CSO_KOR_NM() {   
		return G_CSO_KOR_NM; 
	} 
	
	public void setG_CSO_KOR_NM(String data) {
		G_CSO_KOR_NM = data; 
	}
	
	public String getG_CSO_HPNO() {   
		return G_CSO_HPNO; 
	} 
	
	public void setG_CSO_HPNO(String data) {
		G_CSO_HPNO = data; 
	}
	
	/*=================디비 : SPC cm_comn=================*/
	public String getGSPCID() {   
		// A constant rather than a settable field, so every caller gets the same value.
		return "2001106303";
	} 
	/*=============================================*/
	
	/*-------------웹 서버 주소 --------------*/
	public String getGWEB_Url() {   
		// Read from the cardapp.web_url system property on each call, falling back to the built-in
		// default when the property is not set. doBackground_ad3030 prefixes its request path with
		// this value.
		return System.getProperty("cardapp.web_url", "http://app-server.example:7070");
		
	} 
	/*--------------------------------------------*/
	
	public ArrayList<ReturnClass> getGSQL_Date() {
		return GSQL_Data;  
	} 
	
	public void setGSQL_Date(ArrayList<ReturnClass> data) {
		GSQL_Data = data;
	} 
    
    /**
     * Returns at once. The request is built and sent on a new thread named Background, so the
     * caller gets no result, and the fields are read only when that thread runs.
     */
    public void setG_AD3030() {  
		Thread thread_ad3030 = new Thread(null, doBackground_ad3030, "Background");
	    thread_ad3030.start();
	} 
    
    
    // 백그라운드 스레드에서 실행할 Runnable
    private Runnable doBackground_ad3030 = new Runnable() {
        public void run() {
        	doBackground_ad3030();
        }
    };
    
    
    private void doBackground_ad3030() {  // runs in background thread
    	// On an Application, getApplicationContext returns the app's Application object. The cast
    	// succeeds only when GUserClass is the app's declared Application class.
    	GUserClass guserclass = (GUserClass)getApplicationContext();
		String Str_WebUrl     = guserclass.getGWEB_Url(); 
		String str_phoneNum   = guserclass.getG_HPNO();
		String Str_EmpNo = guserclass.getGEmpCD();
		String Str_Up_menu_nm = guserclass.getG_UP_MENU_NM();
		String Str_menu_nm = guserclass.getG_MENU_NM();
		String Str_search_nm = guserclass.getG_SEARCH_NM();
		
		// The three name fields are URL-encoded as UTF-8 so spaces and non-ASCII text survive in
		// the query string. Java always supports UTF-8, so the catch branch is not reached in
		// practice.
		try {
			Str_Up_menu_nm = URLEncoder.encode(Str_Up_menu_nm, "utf-8");
			Str_menu_nm = URLEncoder.encode(Str_menu_nm, "utf-8");
			Str_search_nm = URLEncoder.encode(Str_search_nm, "utf-8");
		} catch (UnsupportedEncodingException e) {
			 e.printStackTrace();
		}
		
		// Phone number and employee code are inserted as stored; the encoded fields arrive
		// escaped, e.g. a search term "A B" is sent as search_nm=A+B.
		String StrParam = "?hpno="+str_phoneNum+"&up_menu_nm="+Str_Up_menu_nm+"&menu_nm="+Str_menu_nm+"&search_nm="+Str_search_nm+"&emp_no="+Str_EmpNo;
		String StrURL   = Str_WebUrl + "/Android/AD3030.asp" + StrParam;

        // SetURL must be called before ExcuteSQL. The outcome of the request is not read back
        // here.
        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL(); 
		DBSQL_1.SetURL(StrURL); //URL정보 이용
		DBSQL_1.ExcuteSQL();    //SQL 실행
    }

}

/*
 * Shows one notice in a WebView, using the id passed in the "in_idx" extra by the notice list.
 * InitMain copies the menu and search names from the intent into the application object before
 * loading the page. LoginCheck runs on each resume and returns to MainActivity when no employee
 * code is stored.
 */
package com.elnerel.cardapp_sdp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.util.ArrayList;

public class S82_Detail extends AppCompatActivity {
	EditText et_appdate;
	String Str_GWebUrl;
	private WebView mWebView;
	
	String GUBUN, BILLSAVEYN;

	private ArrayList<ReturnClass> SQL_Data;
	private ArrayList<ReturnClass> G_SQL_Data_CustInfo;
	private ArrayList<ReturnClass> G_SQL_Data_SS1030;
	ProgressDialog progressDialog;
	private final Handler handler = new Handler();
	private final Handler handler_ss1030 = new Handler();
	private final int PROGRESS_DIALOG = 0;
	private GFunctionClass comclass = new GFunctionClass();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lays82_detail);

		GUserClass guserclass = (GUserClass) getApplicationContext();
		Str_GWebUrl = guserclass.getGWEB_Url();

		InitMain();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 로그인 체크
		LoginCheck();
	}

	public void LoginCheck()
	{
		GUserClass guserclass = (GUserClass) getApplicationContext();

		String str_empcd  = guserclass.getGEmpCD();

		if(str_empcd == null || str_empcd.equals(""))
		{
			Intent intent = new Intent(S82_Detail.this, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Missing extras come back as null. A null id is appended to the URL as the text "null".
	 */
	public void InitMain()
	{
		Intent intent = getIntent();

		String str_idx = intent.getStringExtra("in_idx");
		String str_up_menu_nm = intent.getStringExtra("in_up_menu_nm");		// 상단메뉴명
		String str_menu_nm = intent.getStringExtra("in_menu_nm");			// 하단 메뉴명
		String str_search_nm = intent.getStringExtra("in_search_nm");

		// 글로벌 변수 값셋팅
		GUserClass guserclass = (GUserClass) getApplicationContext();
		guserclass.setG_UP_MENU_NM(str_up_menu_nm);
		guserclass.setG_MENU_NM(str_menu_nm);
		guserclass.setG_SEARCH_NM(str_search_nm);
		// Called after the three names are set on the shared application object.
		guserclass.setG_AD3030();

		// 공지 상세 페이지 표시
		Search_Det(str_idx);
	}

	private void setLayout()
	{
		mWebView = ( WebView ) findViewById( R.id.webview );
	}

	/**
	 * The id is appended to the query unencoded.
	 */
	public void Search_Det(String str_idx) {

		String StrParam = "?idx=" + str_idx;
		String StrURL = "http://portal.example/SPC_A01/S81_View.asp" + StrParam;

		Log.e("ERROR_DEV", "StrURL="+StrURL);

		// Binds mWebView, so it must run before the WebView calls below.
		setLayout();

		// Clearing the cache makes the page load from the server each time the detail screen
		// opens.
		mWebView.clearCache(true) ;
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadUrl(StrURL);
	}

	private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {
		return false;
	}
}

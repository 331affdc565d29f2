/*
 * An Android screen for logged-in users to search posters by date range, title and category, shown
 * as a server page in a WebView. onResume sends the user back to MainActivity when no employee
 * code is stored. Two date fields share one picker listener and one Calendar. The category is
 * picked from a list fetched on a background thread and shown through a Handler on the UI thread.
 * Search reads every field, builds a query string from them and loads the resulting URL into the
 * WebView.
 */
package com.elnerel.cardapp_sdp;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.DB_ExcuteSQL;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

public class S84_Poster extends AppCompatActivity {

	/**
	 * Looked up again by setLayout on every search before the page is loaded.
	 */
	private WebView mWebView;
	/**
	 * Base server address, read once in onCreate from the application object and used as the
	 * prefix of the search URL.
	 */
	String Str_GWebUrl;  //web url
	private ArrayList<ReturnClass> SQL_Data;
	String GUBUN;
	String BILLSAVEYN;
	/**
	 * Sent with each search as the hpno query parameter.
	 */
	String Gstr_HPNO;

	//ss1030
	private final Handler handler_ss1030 = new Handler();
	/**
	 * Written by the background lookup thread and read on the UI thread only after the handler
	 * post, so the list is complete when the dialog is built.
	 */
	private ArrayList<ReturnClass> G_SQL_Data_SS1030;
	/**
	 * Set by Click_Catagori before the lookup thread starts, so the thread and the dialog see the
	 * same code and title.
	 */
	private String str_ss1030_BigCD;
	private String str_ss1030_Title;
	/**
	 * Target fields that receive the code and the name of the row the user picks.
	 */
	private EditText et_ss1030_cd;
	private EditText et_ss1030_nm;
	//ss1030

	//ss0005
	private final Handler handler = new Handler();
	private ArrayList<ReturnClass> G_SQL_Data_CustInfo;

	ProgressDialog progressDialog;
	/**
	 * Id passed to showDialog and removeDialog, and matched in onCreateDialog.
	 */
	private final int PROGRESS_DIALOG = 0;
	private GFunctionClass comclass = new GFunctionClass();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lays84_poster);

		// The application object must be a GUserClass, or this cast throws.
		GUserClass guserclass = (GUserClass) getApplicationContext();
		Str_GWebUrl = guserclass.getGWEB_Url();
		Gstr_HPNO =guserclass.getG_HPNO();


		InitMain();

		EditText et_title = (EditText) findViewById(R.id.et_title);
		// The keyboard search key runs the same Search as the button; every action is consumed
		// because the method returns true.
		et_title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				switch (actionId) {
				case EditorInfo.IME_ACTION_SEARCH: {
					Search();
					break;
				}
				default:
					break;
				}
				return true;
			}
		});
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// Checked on every resume, so coming back to this screen without a stored employee code
		// returns to the login flow.
		LoginCheck();
	}

	public void LoginCheck(){
		//user인증
		GUserClass guserclass = (GUserClass) getApplicationContext();
		String str_empcd = guserclass.getGEmpCD();
		// A null or empty employee code starts MainActivity and closes this screen.
		if( str_empcd ==null || str_empcd.equals("")){
			Intent intent = new Intent(S84_Poster.this, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}

	public void Click_Top(View target){
		finish();
	}

	
	//기본
	public void InitMain(){
		//조회기간 기본값 설정
		EditText et_appdate1 = (EditText)findViewById(R.id.et_appdate1);
		EditText et_appdate2 = (EditText)findViewById(R.id.et_appdate2);
		
		Calendar calendar = Calendar.getInstance();
		Calendar cal = Calendar.getInstance();
		// The range starts one month back; Calendar clamps the day when needed, so a 31st becomes
		// the last day of a shorter month, and January rolls back to December of the previous
		// year.
		cal.add(Calendar.MONTH, -1);  
		
		
		String strYear = Integer.toString(cal.get(Calendar.YEAR));
		// Calendar.MONTH is zero-based, so March gives 2, which becomes "3" here.
		String strMonth = Integer.toString(cal.get(Calendar.MONTH) +1  );
		String strDay = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));
		
		String strYear_2 = Integer.toString(calendar.get(Calendar.YEAR));
		String strMonth_2 = Integer.toString(calendar.get(Calendar.MONTH) +1  );
		String strDay_2 = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
		
		// Zero-padding keeps a fixed yyyy-MM-dd width, so month 3 becomes "03" and day 7 becomes
		// "07"; the search later strips the dashes to yyyyMMdd.
		if( Integer.parseInt(strMonth) < 10){
			strMonth = "0"+strMonth;
		}
		
		if( Integer.parseInt(strMonth_2) < 10){
			strMonth_2 = "0"+strMonth_2;
		}
		
		if( Integer.parseInt(strDay) < 10){
			strDay = "0"+strDay;
		}		
		
		if( Integer.parseInt(strDay_2) < 10){
			strDay_2 = "0"+strDay_2;
		}
		
		String str_AppDate1 = strYear+"-"+strMonth+"-"+strDay;
		String str_AppDate2 = strYear_2+"-"+strMonth_2+"-"+strDay_2;
		
		et_appdate1.setText(str_AppDate1);
		et_appdate2.setText(str_AppDate2);
		
		// Typing into these fields is blocked, so dates are set only through the picker.
		et_appdate1.setFocusableInTouchMode(false);
		et_appdate2.setFocusableInTouchMode(false);
	}
	
	public void Click_et_title(View target){
		EditText et_title = (EditText)findViewById(R.id.et_title);
		et_title.setText("");
	}

	// 날짜======================================================================
	EditText et_appdate;

	public void Click_AppDate1(View target) {
		// Records which field the shared listener writes to; each click sets it just before the
		// picker opens.
		et_appdate = (EditText) findViewById(R.id.et_appdate1);
		// The picker opens on the shared calendar, which holds the last date picked in either
		// field, not the text of this field.
		new DatePickerDialog(this, date,
				calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	public void Click_AppDate2(View target) {
		et_appdate = (EditText) findViewById(R.id.et_appdate2);
		new DatePickerDialog(this, date,
				calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	/**
	 * Starts at the current date; field initializers run in order at construction, so it exists
	 * before any click handler reads it.
	 */
	Calendar calendar = Calendar.getInstance();

	DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth) {
			// Storing the picked date here makes the next picker, for either field, open on it.
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, monthOfYear);
			calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

			String strYear = Integer.toString(calendar.get(Calendar.YEAR));
			String strMonth = Integer.toString(calendar.get(Calendar.MONTH) +1  );
			String strDay = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));

			if( Integer.parseInt(strMonth) < 10){
				strMonth = "0"+strMonth;
			}

			if( Integer.parseInt(strDay) < 10){
				strDay = "0"+strDay;
			}

			String strDate = strYear+"-"+strMonth+"-"+strDay;

			et_appdate.setText(strDate);
		}

	};

	//ss030============================================================

	private boolean IsNull(ArrayList<ReturnClass> G_SQL_Data) {
		boolean IsNullData = false;
		return IsNullData;
	}

	public void Click_Catagori(View target){
		et_ss1030_cd = (EditText)findViewById(R.id.et_catagori_cd);
		et_ss1030_nm = (EditText)findViewById(R.id.et_catagori);

		str_ss1030_BigCD = "A104";
		str_ss1030_Title = "카타고리";

		// The lookup runs off the UI thread; its result reaches the dialog through handler_ss1030,
		// which was created on the activity's thread.
		Thread thread_ss1030 = new Thread(null, doBackground_ss1030, "Background");
		thread_ss1030.start();
	}

	private Runnable doBackground_ss1030 = new Runnable(){
		public void run(){
			doBackground_ss1030();
		}
	};

	// 조회 백그라운드 처리입니다. (쓰레드)
	private void doBackground_ss1030() {
		GUserClass guserclass = (GUserClass) getApplicationContext();
		String Str_Weburl = guserclass.getGWEB_Url();

		String StrParam="?big_cd="+str_ss1030_BigCD;
		String StrURL = Str_Weburl+ "/Android/_inc/Select_SS1030.asp"+StrParam;

		DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
		DBSQL_1.SetURL(StrURL);
		DBSQL_1.ExcuteSQL();
		// Each row holds the code in column 0 and the display name in column 1.
		G_SQL_Data_SS1030 = DBSQL_1.GetData();


		//조회끝
		handler_ss1030.post(doUpdateGUI_ss1030);
	}

	// 조회 UI 처리입니다. (화면)
	public Runnable doUpdateGUI_ss1030 = new Runnable() {
		public void run() {
			updateGUI_ss1030();
		}
	};

	public void updateGUI_ss1030() {
		// 조회된 값이 있을때만 실행
		if (IsNull(G_SQL_Data_SS1030))
			return;
		int rowcount = G_SQL_Data_SS1030.size();
		String[] Str_Data = new String[rowcount];
		for (int i = 0; i < rowcount; i++) {
			// Labels are built in row order, so the clicked index matches the row in
			// G_SQL_Data_SS1030.
			Str_Data[i] = G_SQL_Data_SS1030.get(i).GetText(1);
		}

		AlertDialog.Builder adb = new AlertDialog.Builder(S84_Poster.this);
		int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
		ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(S84_Poster.this,
				LayOutResId_ViewStyle, Str_Data);
		adb.setTitle(str_ss1030_Title);

		adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				String str_code = G_SQL_Data_SS1030.get(which).GetText(0);
				String str_name = G_SQL_Data_SS1030.get(which).GetText(1);
				// Picking a row fills both target fields and closes the list; the "확인" button only
				// closes it.
				et_ss1030_cd.setText(str_code);
				et_ss1030_nm.setText(str_name);
			}
		});
		// 버튼
		adb.setNegativeButton("확인",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		adb.show();
	}

	/**
	 * Same lookup and list dialog as the background variant, but the request runs on the calling
	 * thread and the target fields and title come from the parameters.
	 */
	public void showPopUp_SS1030(final Context context,
			String big_cd, final EditText et_cd, final EditText et_nm, String title) {
		//ss1030
		GUserClass guserclass = (GUserClass) getApplicationContext();
		String Str_Weburl = guserclass.getGWEB_Url();

		String StrParam="?big_cd="+big_cd;
		String StrURL = Str_Weburl+ "/Android/_inc/Select_SS1030.asp"+StrParam;

		DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
		DBSQL_1.SetURL(StrURL);
		DBSQL_1.ExcuteSQL();
		// Declared final so the click listener can read the rows after this method returns.
		final ArrayList<ReturnClass> SQL_Data_SS1030 = DBSQL_1.GetData();
		//ss1030
			// 조회된 값이 있을때만 실행
			if (IsNull(SQL_Data_SS1030))
				return;
			int rowcount = SQL_Data_SS1030.size();
			String[] Str_Data = new String[rowcount];
			for (int i = 0; i < rowcount; i++) {
				Str_Data[i] = SQL_Data_SS1030.get(i).GetText(1);
			}

		AlertDialog.Builder adb = new AlertDialog.Builder(S84_Poster.this);
			int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(S84_Poster.this,
					LayOutResId_ViewStyle, Str_Data);
			adb.setTitle(title);

			adb.setAdapter(adapter, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					String str_code = SQL_Data_SS1030.get(which).GetText(0);
					String str_name = SQL_Data_SS1030.get(which).GetText(1);
					et_cd.setText(str_code);
					et_nm.setText(str_name);
				}
			});
			// 버튼
			adb.setNegativeButton("확인",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			adb.show();
	}

	//검색버튼
	public void Click_Search(View target){
		Search();
	}
	
	public void Search(){
		EditText et_title = (EditText)findViewById(R.id.et_title);
		
		////소프트키보드숨김
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard left open by typing in the title field.
		imm.hideSoftInputFromWindow(et_title.getWindowToken(), 0);
		
		// The progress dialog is shown around doBackground_search, which only builds the URL and
		// starts loadUrl on the UI thread.
		showDialog(PROGRESS_DIALOG);
		doBackground_search();
		removeDialog(PROGRESS_DIALOG);
	}
	
	private void doBackground_search() {
	
		EditText et_appdate1 = (EditText)findViewById(R.id.et_appdate1);
		EditText et_appdate2 = (EditText)findViewById(R.id.et_appdate2);
		EditText et_title = (EditText)findViewById(R.id.et_title);
		EditText et_catagori_cd = (EditText)findViewById(R.id.et_catagori_cd);
		EditText et_catagori = (EditText)findViewById(R.id.et_catagori);
		
		String str_appdate1 = et_appdate1.getText().toString();
		String str_appdate2 = et_appdate2.getText().toString();
		String str_title = et_title.getText().toString();
		String str_catagori_cd = et_catagori_cd.getText().toString();
		String str_catagori = et_catagori.getText().toString();
		
		// Dates go to the server as yyyyMMdd, for example "2023-03-07" becomes "20230307".
		str_appdate1 = str_appdate1.replace("-", "");
		str_appdate2 = str_appdate2.replace("-", "");
		
		GUserClass guserclass = (GUserClass) getApplicationContext();
		String str_empcd = guserclass.getGEmpCD();
		String str_company_type = guserclass.getGCompany_Type();
		
		try {
			// The title is URL-encoded as UTF-8 so spaces and Korean text survive the query
			// string; if encoding fails, the raw text is sent.
			str_title = URLEncoder.encode(str_title, "utf-8");
			str_catagori = URLEncoder.encode(str_catagori, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		
		//URL세팅
		String StrParam = "?emp_no="+str_empcd+"&title="+str_title+"&appdate1="+str_appdate1+"&appdate2="+str_appdate2+"&gbn=cso&catagori="+str_catagori_cd+"&hpno="+Gstr_HPNO;
		String StrURL = Str_GWebUrl+"/Android/cardapproval/S84_Poster.asp"+StrParam;

		
		setLayout();
		
		WebSettings webSettings = mWebView.getSettings();
		// JavaScript is switched on before each load, since the view is looked up again just
		// above.
		webSettings.setJavaScriptEnabled(true);
		
		
		mWebView.loadUrl(StrURL);
	}
	
	private void setLayout() {
		mWebView = (WebView)findViewById(R.id.webview);
	}



	@Override
	protected Dialog onCreateDialog(int id) {
		// showDialog builds the spinner here the first time; removeDialog discards it, so the next
		// search builds a new one.
		switch (id) {
		case PROGRESS_DIALOG:
			progressDialog = new ProgressDialog(S84_Poster.this);
			progressDialog
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("처리중입니다..");
			return progressDialog;
		default:
		}
		// Any other id gets no dialog.
		return null;
	}
	

}

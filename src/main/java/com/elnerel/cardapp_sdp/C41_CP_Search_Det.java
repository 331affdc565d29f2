/*
 * Shows a list of records for one year and one category code, both passed in the launching Intent,
 * and opens a matching input screen when a row is tapped. Search and the Click_AppDate1,
 * Click_Gubun and Click_TradeYN handlers work the same way: they start a background Thread that
 * builds a query URL from the application's base web URL and runs it through DB_ExcuteSQL. The
 * rows go into a field, and a Runnable posted to a Handler then builds the list or a picker dialog
 * on the UI thread. Search runs from onCreate and again on every onResume after a login check,
 * behind a spinner dialog that the posted update dismisses. Pickers write their chosen values back
 * into EditTexts, and the year field is what the next search reads.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.DB_ExcuteSQL;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.util.ArrayList;
import java.util.Calendar;

public class C41_CP_Search_Det extends AppCompatActivity {

	/**
	 * Target code field for the common-code picker; Click_Gubun or Click_TradeYN points it at its
	 * own EditText just before starting the lookup.
	 */
	private EditText et_ss1030_cd;
	private EditText et_ss1030_nm;
	private String str_ss1030_Title;

	private GFunctionClass comclass = new GFunctionClass();

	/**
	 * Rows from the common-code lookup, written on the background thread and read by
	 * updateGUI_ss1030 after the handler post.
	 */
	private ArrayList<ReturnClass> G_SQL_Data_SS1030;
	/**
	 * Rows from the year lookup; column 0 is both the label shown and the value written back.
	 */
	private ArrayList<ReturnClass> G_SQL_Data_Date;
	/**
	 * Rows of the current search; each row's columns 0 to 6 fill the list cells, and columns 0 to
	 * 2 are sent to the input screen on a tap.
	 */
	private  ArrayList<ReturnClass> SQL_Data;

	/**
	 * Group code sent as big_cd to the common-code endpoint; it is set by the click handler that
	 * starts the thread.
	 */
	private String str_ss1030_BigCD;
	String BILLSAVEYN;
	String Gstr_gbn;
	String Str_GWebUrl;
	String GUBUN;

	/**
	 * These Handlers are created while the activity is being constructed on the main thread, so
	 * each is bound to the main Looper, and a post from a background thread runs on the UI thread.
	 */
	private final Handler handler_ss1030 = new Handler();
	private final Handler handler_date = new Handler();
	private final Handler handler = new Handler();

	ProgressDialog progressDialog;
	/**
	 * Id that onCreateDialog matches to build the spinner; Search shows it, and the search update
	 * removes it.
	 */
	private final int PROGRESS_DIALOG = 0;

	/**
	 * Saves the base URL that doBackground_search uses, then applies the Intent extras before the
	 * first search so that the year field and Gstr_gbn are set when the query is built.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layc41_cp_search_det);

		GUserClass guserclass = (GUserClass) getApplicationContext();
		Str_GWebUrl=   guserclass.getGWEB_Url();

		InitMain();

		Search();
	}
	/**
	 * Bound to the top bar's back control and closes this screen.
	 */
	public void Click_Top(View target) {
		finish();
	}
	//------------------------------------------------------------------------------------------------------
// 자바 메소드
// resume
//------------------------------------------------------------------------------------------------------
	@Override
	protected void onResume() {
		super.onResume(); // Always call the superclass method first
		LoginCheck();
		// Reloads the list on each return to this screen, so records changed on an input screen
		// opened from here show up.
		Search();
	}
	//------------------------------------------------------------------------------------------------------
// 자바 메소드
// 로그인 실패시 첫화면으로 이동
//------------------------------------------------------------------------------------------------------
	public void LoginCheck() {

		GUserClass guserclass = (GUserClass) getApplicationContext();
		String str_empcd=   guserclass.getGEmpCD();

		// An employee code that is null or empty counts as logged out.
		if ( str_empcd == null || str_empcd.equals("")) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}
	//------------------------------------------------------------------------------------------------------
// 자바 메소드
// 기타 초기화
//------------------------------------------------------------------------------------------------------
	public void InitMain() {

		// Reads the Intent extras and sets the column headers for the category that Gstr_gbn
		// selects.
		EditText et_appdate1 = (EditText) findViewById(R.id.et_appdate1);
		TextView tv_top = (TextView) findViewById(R.id.tv_top);

		Intent intent = getIntent(); /*데이터 수신*/

		String str_year = intent.getStringExtra("in_year"); /*String형*/
		String str_title = intent.getStringExtra("in_title"); /*String형*/
		// Gstr_gbn must be present: the if chain below calls equals on it directly, and the search
		// URL and the row-tap routing both depend on it.
		Gstr_gbn = intent.getStringExtra("in_gbn"); /*String형*/


		// The year passed in becomes the search year; doBackground_search later takes its first
		// four characters.
		et_appdate1.setText(str_year);
		et_appdate1.setText(str_year);
		tv_top.setText(str_title);

		TextView tv_title2 = (TextView) findViewById(R.id.tv_title2);
		TextView tv_title3 = (TextView) findViewById(R.id.tv_title3);
		TextView tv_title4 = (TextView) findViewById(R.id.tv_title4);

		// Codes 31 and 32 share the same headers, and so do 41 and 42; a code that matches no
		// branch keeps the layout's own header text.
		if (Gstr_gbn.equals("1")) {
			tv_title2.setText("기관명칭");
			tv_title3.setText("제품명");
			tv_title4.setText("제공수량");
		} else if (Gstr_gbn.equals("2")) {
			tv_title2.setText("주최기관");
			tv_title3.setText("대회명칭");
			tv_title4.setText("지원금액");
		} else if (Gstr_gbn.equals("31")) {
			tv_title2.setText("명칭");
			tv_title3.setText("제품명");
			tv_title4.setText("연구비");
		} else if (Gstr_gbn.equals("32")) {
			tv_title2.setText("명칭");
			tv_title3.setText("제품명");
			tv_title4.setText("연구비");
		} else if (Gstr_gbn.equals("41")) {
			tv_title2.setText("제품명");
			tv_title3.setText("장소");
			tv_title4.setText("일시");
		} else if (Gstr_gbn.equals("42")) {
			tv_title2.setText("제품명");
			tv_title3.setText("장소");
			tv_title4.setText("일시");
		} else if (Gstr_gbn.equals("5")) {
			tv_title2.setText("제품명");
			tv_title3.setText("의료인");
			tv_title4.setText("건수");
		} else if (Gstr_gbn.equals("6")) {
			tv_title2.setText("기관명칭");
			tv_title3.setText("거래일자");
			tv_title4.setText("할인율");
		}
	}

	//----------------------------------------------------------------------------------------------------------------------------------
    // 자바 메소드
    // year Click
    //----------------------------------------------------------------------------------------------------------------------------------
///////////////////////////////////////// 년도 선택 //////////////////////////////////////
	EditText et_appdate;
	/**
	 * Records which EditText the chosen year will go into, then fetches the year list off the UI
	 * thread.
	 */
	public void Click_AppDate1(View target ) {

		et_appdate = (EditText) findViewById(R.id.et_appdate1);

		// 새로 쓰레드를 생성하고 , 쓰레드를 구동한다.
		Thread thread_ss1030 = new Thread(null, doBackground_date, "Background");

		thread_ss1030.start();
	}

	private Runnable doBackground_date = new Runnable() {
		public void run() {
			doBackground_date();
		}
	};
	/**
	 * Runs on the background thread: queries the year endpoint with no parameters and hands the
	 * rows to the UI thread.
	 */
	private void doBackground_date() {

		GUserClass guserclass = (GUserClass) getApplicationContext();
		String Str_Weburl =   guserclass.getGWEB_Url();

		String StrParam =  "";
		String StrURL = Str_Weburl + "/Android/_inc/Select_DatePicker_Year.asp" + StrParam;
		DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
		DBSQL_1.SetURL(StrURL);

		DBSQL_1.ExcuteSQL();
		G_SQL_Data_Date = DBSQL_1.GetData();
		// Building the dialog needs the UI thread, so the rows are passed on through handler_date.
		handler_date.post(doUpdateGUI_date);
	}

	public Runnable doUpdateGUI_date = new Runnable() {
		public void run() {
			updateGUI_date();
		}
	};

	/**
	 * Lists the fetched years in a dialog; tapping one writes its column 0 value into et_appdate,
	 * which Click_AppDate1 set beforehand.
	 */
	public void updateGUI_date() {

		// IsNull returns false for every argument, so this guard never returns early.
		if ( IsNull(G_SQL_Data_Date)) return;

		int rowcount = G_SQL_Data_Date.size();
		String[] Str_Data = new String[rowcount];

		for (int i = 0; i < rowcount; i++ ) {
			Str_Data[i] = G_SQL_Data_Date.get(i).GetText(0);
		}

		AlertDialog.Builder adb=new AlertDialog.Builder(C41_CP_Search_Det.this);

		int LayOutResId_ViewStyle = R.layout.lays00_textview_style;

		final  ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this, LayOutResId_ViewStyle, Str_Data);
		adb.setTitle("년도");

		// The which index is the same as the row index, because the labels array was built from
		// G_SQL_Data_Date in order.
		adb.setAdapter(adapter_ss1030 , new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String str_code = G_SQL_Data_Date.get(which).GetText(0);
				String str_name = G_SQL_Data_Date.get(which).GetText(1);

				et_appdate.setText(str_code);

			}

		});

		// The only button just closes the dialog, leaving the field as it is.
		adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel 버튼 클릭시
			}
		});

		adb.show();
	}

	/**
	 * Picks a full date with the platform DatePickerDialog, starting from the shared calendar's
	 * current value instead of loading a year list.
	 */
	public void Click_AppDate1_old(View target) {

		et_appdate = (EditText) findViewById(R.id.et_appdate1);

		new DatePickerDialog(this, date, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();

	}

	/**
	 * Keeps the last date picked, so a later call to Click_AppDate1_old opens on that date.
	 */
	Calendar calendar = Calendar.getInstance();
	/**
	 * Writes the picked date as yyyy-MM-dd; after the dashes are removed, doBackground_search
	 * reads the first four characters as the year.
	 */
	DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, monthOfYear);
			calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

			String strYear = Integer.toString(calendar.get(Calendar.YEAR));
			// Calendar months start at 0, so one is added; for example monthOfYear 2 gives "3",
			// and the padding below turns it into "03".
			String strMonth = Integer.toString(calendar.get(Calendar.MONTH) + 1);
			String strDay = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));

			// Single-digit months and days get a leading zero so the text always has a fixed
			// width.
			if (Integer.parseInt(strMonth) < 10) {
				strMonth = "0" + strMonth;
			}
			if (Integer.parseInt(strDay) < 10) {
				strDay = "0" + strDay;
			}
			String strDate = strYear + "-" + strMonth + "-" + strDay;

			et_appdate.setText(strDate);
		}
	};
	/**
	 * Returns false whatever list it is given, so callers go on to call size() on the list they
	 * pass in.
	 */
	private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {
		return false;
	}

//----------------------------------------------------------------------------------------------------------------------------------
	// 자바 메소드
	// 구분 / 거래여부 Click
	//----------------------------------------------------------------------------------------------------------------------------------
////////////////////////////////////// 구분 선택 //////////////////////////////////////

	public void Click_Gubun(View target) {

		// 입력 데이터 가져오기
		et_ss1030_cd = (EditText) findViewById(R.id.et_gubun_cd);
		// Click_Gubun and Click_TradeYN differ only in their target fields, group code and dialog
		// title; the shared fields are read when the popup is built, so the latest click decides
		// where the result goes.
		et_ss1030_nm = (EditText) findViewById(R.id.et_gubun_nm);

		// Group code sent as big_cd when listing the 구분 values.
		str_ss1030_BigCD = "A847";
		str_ss1030_Title = "구분";
		Thread thread_ss1030 = new Thread(null, doBackground_ss1030, "Background");

		thread_ss1030.start();
	}
	public void Click_TradeYN(View target) {

		// 입력 데이터 가져오기
		et_ss1030_cd = (EditText) findViewById(R.id.et_TradeYN_cd);
		et_ss1030_nm = (EditText) findViewById(R.id.et_TradeYN_nm);

		// Group code sent as big_cd when listing the 거래여부 values.
		str_ss1030_BigCD = "A848";
		str_ss1030_Title = "거래여부";
		Thread thread_ss1030 = new Thread(null, doBackground_ss1030, "Background");

		thread_ss1030.start();
	}


	// 팝업 쓰레드 호출
	private Runnable doBackground_ss1030 = new Runnable() {
		public void run() {
			doBackground_ss1030();
		}
	};
	/**
	 * Runs on the background thread: fetches the code list for str_ss1030_BigCD and posts the
	 * result to the UI thread.
	 */
	private void doBackground_ss1030() {

		GUserClass guserclass = (GUserClass) getApplicationContext();
		String Str_Weburl =   guserclass.getGWEB_Url();

		// big_cd is appended to the URL as it is, without encoding.
		String StrParam =  "?big_cd="+ str_ss1030_BigCD;
		String StrURL = Str_Weburl + "/Android/_inc/Select_SS1030.asp" + StrParam;
		DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
		DBSQL_1.SetURL(StrURL);

		DBSQL_1.ExcuteSQL();
		G_SQL_Data_SS1030 = DBSQL_1.GetData();
		handler_ss1030.post(doUpdateGUI_ss1030);
	}

	public Runnable doUpdateGUI_ss1030 = new Runnable() {
		public void run() {
			updateGUI_ss1030();
		}
	};

	/**
	 * Shows the code names (column 1); a tap writes the row's code (column 0) and name into
	 * whichever EditTexts the last click handler chose.
	 */
	public void updateGUI_ss1030() {

		if ( IsNull(G_SQL_Data_SS1030)) return;

		int rowcount = G_SQL_Data_SS1030.size();
		String[] Str_Data = new String[rowcount];

		for (int i = 0; i < rowcount; i++ ) {
			// Column 1 is shown as the label, while column 0 holds the code that is written into
			// the code field.
			Str_Data[i] = G_SQL_Data_SS1030.get(i).GetText(1); //code name
		}

		AlertDialog.Builder adb=new AlertDialog.Builder(C41_CP_Search_Det.this);

		int LayOutResId_ViewStyle = R.layout.lays00_textview_style;

		final  ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this, LayOutResId_ViewStyle, Str_Data);
		adb.setTitle(str_ss1030_Title);

		adb.setAdapter(adapter_ss1030 , new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String str_code = G_SQL_Data_SS1030.get(which).GetText(0);
				String str_name = G_SQL_Data_SS1030.get(which).GetText(1);

				// 선택한 코드와 명칭을 화면에 보여줍니다.
				et_ss1030_cd.setText(str_code);
				et_ss1030_nm.setText(str_name);

			}

		});

		adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel 버튼 클릭시
			}
		});

		adb.show();
	}


	// 공통코드 팝업
	public void showPopUp_SS1030(Context context, String big_cd, EditText et_cd, EditText et_nm, String title) {

		// Same code-picker flow as Click_Gubun, but the request runs on the calling thread, and
		// the target fields and title are passed in as arguments instead of being read from shared
		// fields.
		GUserClass guserclass = (GUserClass) getApplicationContext();
		String Str_Weburl =   guserclass.getGWEB_Url();

		String StrParam =  "?big_cd="+ big_cd;
		String StrURL = Str_Weburl + "/Android/_inc/Select_SS1030.asp" + StrParam;
		DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
		DBSQL_1.SetURL(StrURL);

		DBSQL_1.ExcuteSQL();
		ArrayList<ReturnClass> SQL_Data_SS1030 = DBSQL_1.GetData();

		// As in the other pickers, this check never stops the method, since IsNull returns false.
		if ( IsNull(SQL_Data_SS1030) ) return;
		// 데이터를 순서대로 보여주기위해 rowcount를 정의합니다.
		int rowcount = SQL_Data_SS1030.size();
		String[] Str_Data = new String[rowcount];

		for (int i = 0; i < rowcount; i++ ) {
			Str_Data[i] = SQL_Data_SS1030.get(i).GetText(1); //code name
		}

		AlertDialog.Builder adb=new AlertDialog.Builder(C41_CP_Search_Det.this);

		int LayOutResId_ViewStyle = R.layout.lays00_textview_style;

		final  ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this, LayOutResId_ViewStyle, Str_Data);
		adb.setTitle(title);

		adb.setAdapter(adapter_ss1030 , new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The listener captures the local list and the EditTexts passed in, so a later
				// call cannot change where this dialog writes.
				String str_code = SQL_Data_SS1030.get(which).GetText(0);
				String str_name = SQL_Data_SS1030.get(which).GetText(1);

				// 선택한 코드와 명칭을 화면에 보여줍니다.
				et_cd.setText(str_code);
				et_nm.setText(str_name);

			}

		});

		adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel 버튼 클릭시
			}
		});

		adb.show();
	}
	//----------------------------------------------------------------------------------------------------------------------------------
	// 자바 메소드
	// 조회
	//----------------------------------------------------------------------------------------------------------------------------------
	public void Click_Search(View target) {
		// Runs the same search as onCreate and onResume, using whatever is now in the year field.
		Search();
	}

	/**
	 * Starts the query thread, then shows the spinner; the two steps are safe in this order
	 * because the update that dismisses the spinner is posted to the main thread and cannot run
	 * until this method has returned.
	 */
	public void Search() {


		// 새로 쓰레드를 생성하고 , 쓰레드를 구동한다.
		Thread thread_search = new Thread(null, doBackground_search, "Background");
		thread_search.start();
		// showDialog calls onCreateDialog, which assigns progressDialog; the search update later
		// dismisses it through that field.
		showDialog(PROGRESS_DIALOG);
	}
	// 쓰레드를 호출합니다.
	private Runnable doBackground_search = new Runnable() {
		public void run() {
			doBackground_search();
		}
	};

	/**
	 * Runs on the background thread: builds the search URL from the logged-in employee code, the
	 * year and the category code, and stores the rows in SQL_Data.
	 */
	private void doBackground_search() {

		EditText et_appdate1 = (EditText) findViewById(R.id.et_appdate1);

		// With the dashes removed, both a bare year and a yyyy-MM-dd date begin with the
		// four-digit year.
		String str_appdate1 = et_appdate1.getText().toString().replace("-","");

		GUserClass guserclass = (GUserClass) getApplicationContext();
		String str_empcd=   guserclass.getGEmpCD();
		String str_g_hp_no=   guserclass.getG_HPNO();

		// The field must hold at least four characters, or substring throws on this background
		// thread.
		String str_year =  str_appdate1.substring(0,4);

		// The query takes only the employee code, year and category code; the phone number read
		// above does not go into the request.
		String StrParam =  "?emp_no="+str_empcd+ "&str_year="+str_year+"&gbn="+Gstr_gbn;
		String StrURL = Str_GWebUrl + "/Android/cp/C41_Search.asp"+StrParam;

		DB_ExcuteSQL UES1=new DB_ExcuteSQL();
		UES1.SetURL(StrURL);
		UES1.ExcuteSQL();
		SQL_Data = UES1.GetData();


		// The list must be built on the UI thread, so the update is posted to the main-thread
		// handler.
		handler.post(doUpdateGUI_Search);

	}
	// doUpdate_GUI
	public Runnable doUpdateGUI_Search = new Runnable() {
		// The list is rebuilt first, and then the spinner is dismissed and removed, so the next
		// showDialog builds a new one.
		public void run() {
			// 그밖의 UI에 연결된 데이터를 변경합니다.===========================
			doUpdateGUI_Search();
			progressDialog.dismiss();
			// removeDialog drops the cached dialog so that onCreateDialog runs again on the next
			// search.
			removeDialog(PROGRESS_DIALOG);		}
	};

	/**
	 * Puts the search rows into the list and routes a row tap to the input screen for the current
	 * category.
	 */
	public void doUpdateGUI_Search() {

		// An empty result shows a message, but the adapter is still replaced, so rows from an
		// earlier search are cleared.
		if(SQL_Data.size() == 0) {
			Toast.makeText(getApplicationContext(),"자료가 존재하지 않습니다.",Toast.LENGTH_SHORT).show();
		}
		int LayOutResId_ViewList = R.layout.layc41_cp_search_det_list;

		LayoutInflater vi = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The adapter keeps the SQL_Data reference, so the rows shown and the rows read in the
		// click listener are the same list.
		PersonAdapter m_adapter=new PersonAdapter(this,LayOutResId_ViewList, SQL_Data, vi);
		//기존에 만든 리스트와  SQL문에서 받아온 데이터를 연결해줍니다.

		//안드로이드 변수를 자바에서 사용하기 위해서 정의합니다.
		ListView MyListView_1 = (ListView) findViewById(R.id.list1);

		MyListView_1.setAdapter(m_adapter);

		MyListView_1.setOnItemClickListener(new  ListView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3){
				// Columns 0 to 2 of a row are read as year, year number and employee number and
				// sent as extras with in_update_gbn set to "Y".
				String str_year = SQL_Data.get(arg2).GetText(0);
				String str_year_no = SQL_Data.get(arg2).GetText(1);
				String str_emp_no = SQL_Data.get(arg2).GetText(2);
				// The category code picks which screen opens: 1, 2, 31, 32, 41, 42, 5 and 6 each
				// have their own screen, and any other code makes the tap do nothing.
				if (Gstr_gbn.equals("1")) {
					Intent intent = new Intent(getApplicationContext(), C31_INPUT.class);
					intent.putExtra("in_emp_no", str_emp_no); /*송신*/
					intent.putExtra("in_year", str_year); /*송신*/
					intent.putExtra("in_year_no", str_year_no); /*송신*/
					intent.putExtra("in_update_gbn", "Y"); /*송신*/
					startActivity(intent);
				} else if (Gstr_gbn.equals("2")) {
					Intent intent = new Intent(getApplicationContext(), C32_INPUT.class);
					intent.putExtra("in_emp_no", str_emp_no); /*송신*/
					intent.putExtra("in_year", str_year); /*송신*/
					intent.putExtra("in_year_no", str_year_no); /*송신*/
					intent.putExtra("in_update_gbn", "Y"); /*송신*/
					startActivity(intent);
				} else if (Gstr_gbn.equals("31")) {
					Intent intent = new Intent(getApplicationContext(), C33_INPUT1.class);
					intent.putExtra("in_emp_no", str_emp_no); /*송신*/
					intent.putExtra("in_year", str_year); /*송신*/
					intent.putExtra("in_year_no", str_year_no); /*송신*/
					intent.putExtra("in_update_gbn", "Y"); /*송신*/
					startActivity(intent);
				} else if (Gstr_gbn.equals("32")) {
					Intent intent = new Intent(getApplicationContext(), C33_INPUT2.class);
					intent.putExtra("in_emp_no", str_emp_no); /*송신*/
					intent.putExtra("in_year", str_year); /*송신*/
					intent.putExtra("in_year_no", str_year_no); /*송신*/
					intent.putExtra("in_update_gbn", "Y"); /*송신*/
					startActivity(intent);
				} else if (Gstr_gbn.equals("41")) {
					Intent intent = new Intent(getApplicationContext(), C34_INPUT1.class);
					intent.putExtra("in_emp_no", str_emp_no); /*송신*/
					intent.putExtra("in_year", str_year); /*송신*/
					intent.putExtra("in_year_no", str_year_no); /*송신*/
					intent.putExtra("in_update_gbn", "Y"); /*송신*/
					startActivity(intent);
				} else if (Gstr_gbn.equals("42")) {
					Intent intent = new Intent(getApplicationContext(), C34_INPUT2.class);
					intent.putExtra("in_emp_no", str_emp_no); /*송신*/
					intent.putExtra("in_year", str_year); /*송신*/
					intent.putExtra("in_year_no", str_year_no); /*송신*/
					intent.putExtra("in_update_gbn", "Y"); /*송신*/
					startActivity(intent);
				} else if (Gstr_gbn.equals("5")) {
					Intent intent = new Intent(getApplicationContext(), C35_INPUT.class);
					intent.putExtra("in_emp_no", str_emp_no); /*송신*/
					intent.putExtra("in_year", str_year); /*송신*/
					intent.putExtra("in_year_no", str_year_no); /*송신*/
					intent.putExtra("in_update_gbn", "Y"); /*송신*/
					startActivity(intent);
				} else if (Gstr_gbn.equals("6")) {
					Intent intent = new Intent(getApplicationContext(), C36_INPUT.class);
					intent.putExtra("in_emp_no", str_emp_no); /*송신*/
					intent.putExtra("in_year", str_year); /*송신*/
					intent.putExtra("in_year_no", str_year_no); /*송신*/
					intent.putExtra("in_update_gbn", "Y"); /*송신*/
					startActivity(intent);
				}
			}});
	}
	//---------------------------------------------------------------------------------------------
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only PROGRESS_DIALOG builds a dialog; any other id returns null.
		switch(id) {
			case PROGRESS_DIALOG:

				// The dialog is also kept in a field so that the search update can dismiss it.
				progressDialog = new ProgressDialog(C41_CP_Search_Det.this);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setMessage("처리중입니다..");
				return progressDialog;
			default:
				return null;
		}
	}


	//adapter class
// 어레이 리스트 아답터 생성 class
	class PersonAdapter extends ArrayAdapter<ReturnClass> {

		/**
		 * The row list given at construction; getView reads rows from it by position.
		 */
		private ArrayList<ReturnClass> items;
		int LayOutResIdView;

		/**
		 * The layout id is saved and inflated for each new row view; the LayoutInflater argument
		 * is not kept.
		 */
		public PersonAdapter(Context context, int textViewResourceId, ArrayList<ReturnClass> items, LayoutInflater vi) {
			super(context, textViewResourceId, items);
			this.items = items;
			this.LayOutResIdView = textViewResourceId;
		}

		/**
		 * Reuses a recycled row view when one is given and inflates a new one only when
		 * convertView is null.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(LayOutResIdView, null);
			}
			// A null row is allowed and leaves the view's previous text in place.
			ReturnClass p = items.get(position);
			if (p != null) {

				TextView tv_1 = (TextView) v.findViewById(R.id.tv_1);
				TextView tv_2 = (TextView) v.findViewById(R.id.tv_2);
				TextView tv_3 = (TextView) v.findViewById(R.id.tv_3);
				TextView tv_4 = (TextView) v.findViewById(R.id.tv_4);
				TextView tv_5 = (TextView) v.findViewById(R.id.tv_5);
				TextView tv_6 = (TextView) v.findViewById(R.id.tv_6);
				TextView tv_7 = (TextView) v.findViewById(R.id.tv_7);

				// Cells tv_1 to tv_7 show columns 0 to 6 in order; each null check lets a row
				// layout leave out some of these views.
				if (tv_1 != null) {
					tv_1.setText(p.GetText(0));
				}
				if (tv_2 != null) {
					tv_2.setText(p.GetText(1));
				}
				if (tv_3 != null) {
					tv_3.setText(p.GetText(2));

				}
				if (tv_4 != null) {
					tv_4.setText(p.GetText(3));
				}
				if (tv_5 != null) {
					tv_5.setText(p.GetText(4));
				}
				if (tv_6 != null) {
					tv_6.setText(p.GetText(5));
				}
				if (tv_7 != null) {
					tv_7.setText(p.GetText(6));
				}
			}
			return v;
		}
	}

}

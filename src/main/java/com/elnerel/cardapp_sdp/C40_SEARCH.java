/*
 * Shows a yearly list for the logged-in employee. The year starts as the current calendar year,
 * and the user can replace it by picking from a list fetched from the web server. A search sends
 * the employee code and the year to a server page and fills a ListView with the rows it returns.
 * Each network call runs on a new background thread, which stores its result in a field and posts
 * a Runnable through a Handler, so the dialog or list is built on the UI thread. Gstr_year is the
 * state shared by the picker, the display and the search.
 */
package com.elnerel.cardapp_sdp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.CompersonAdapter;
import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.DB_ExcuteSQL;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.util.ArrayList;
import java.util.Calendar;

public class C40_SEARCH extends AppCompatActivity {
	/**
	 * Created while the activity is constructed on the main thread, so Runnables posted here from
	 * background threads run on the UI thread.
	 */
	private final Handler handler = new Handler();
	private final Handler handler_date = new Handler();
	private final Handler handler_ss1030 = new Handler();
	private GFunctionClass comclass = new GFunctionClass();

	private ArrayList<ReturnClass> SQL_Data;
	private ArrayList<ReturnClass> G_SQL_Data_Date;
	private ArrayList<ReturnClass> G_SQL_Data_Post;
	private ArrayList<ReturnClass> G_SQL_Data_SS1030;

	/**
	 * Year used by the search; it is set to the current year in InitMain and replaced when a year
	 * is picked in the dialog.
	 */
	String Gstr_year;

	EditText et_appdate;

	String GUBUN,BILLSAVEYN;
	String str_Result;
	String str_ResultMsg;
	String Str_GWebUrl;

	String str_file_yn,str_file_cnt;
	String str_year_no;

	ProgressDialog progressDialog;

	/**
	 * Id passed to showDialog and removeDialog; onCreateDialog builds the spinner for it.
	 */
	private final int PROGRESS_DIALOG = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layc40_search);

		GUserClass guserclass = (GUserClass) getApplicationContext();
		Str_GWebUrl = guserclass.getGWEB_Url();

			InitMain();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, not only on create, so coming back to this screen without an
		// employee code sends the user to MainActivity.
		LoginCheck();
	}

	public void Click_Top(View target){
		finish();
	}

	public void LoginCheck(){
		GUserClass guserclass = (GUserClass) getApplicationContext();
		String str_empcd  = guserclass.getGEmpCD();
		if(str_empcd == null || str_empcd.equals("")) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			// Finishing removes this screen so the back button does not return to it.
			finish();
		}
	}

	public void InitMain(){
		Calendar objectCalendar = Calendar.getInstance();
		Calendar cal = Calendar.getInstance();
		String strYear = Integer.toString(cal.get(Calendar.YEAR));
		String strMonth = Integer.toString(cal.get(Calendar.MONTH)+1);
		String strDay = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));

		if(Integer.parseInt(strMonth) < 10) strMonth = "0" + strMonth;
		if(Integer.parseInt(strDay) < 10) strDay = "0" + strDay;

		EditText et_year1 = (EditText) findViewById(R.id.et_year1);
		// The year reaches both the field and Gstr_year, so a search before any pick uses the
		// current year.
		et_year1.setText(strYear);

		Gstr_year = strYear;
	}

	public void Click_AppDate0(View target){
		Date_Year();
	}

	public void Date_Year() {
		//두번째 쓰레드를 실행한다.
		Thread thread_ss1030 = new Thread(null, doBackground_date, "Background");
		// The server request runs off the UI thread; the thread ends by posting doUpdateGUI_date
		// to handler_date.
		thread_ss1030.start();
	}

	//쓰레드로 실행시킬 메소드를 지정
	private void doBackground_date(){
		//[웹서버 환경설정]
		GUserClass guserclass 	= (GUserClass) getApplicationContext();
		String		Str_Weburl  = guserclass.getGWEB_Url();
		String 		StrParam 		= "";
		// StrParam is empty, so the year list page is requested with no query string.
		String 		StrURL			= Str_Weburl + "/Android/_inc/Select_DatePicker_Year.asp" + StrParam;

		DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
		DBSQL_1.SetURL(StrURL);
		DBSQL_1.ExcuteSQL();

		// Written on the background thread and read by updateGUI_date after the post below.
		G_SQL_Data_Date = DBSQL_1.GetData();

		handler_date.post(doUpdateGUI_date);
	}

	public void updateGUI_date() {
		if(IsNull(G_SQL_Data_Date)) {
			return;
		}

		int rowcount = G_SQL_Data_Date.size();

		//Adapter의 세번째 매개변수
		String[] Str_Data = new String[rowcount];
		for(int i = 0; i < rowcount; i++) {
			// Column 0 of each row becomes the list label, in row order, so a dialog position maps
			// to the same index in G_SQL_Data_Date.
			Str_Data[i] = G_SQL_Data_Date.get(i).GetText(0);
		}

		//AlertDialog생성
		AlertDialog.Builder adb = new AlertDialog.Builder(this);

		//Adapter를 생성한다
		int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
		ArrayAdapter<String> adapter_ss1030 =
				new ArrayAdapter<String>(this, LayOutResId_ViewStyle, Str_Data);

		//AlertDialog안에 보여질 Title
		adb.setTitle("년도");

		//Adapter를 설정한다
		adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String str_code = G_SQL_Data_Date.get(which).GetText(0);
				String str_name = G_SQL_Data_Date.get(which).GetText(1);

				// Column 0, the same value shown in the list, becomes the year used by later
				// searches.
				Gstr_year = str_code;

				change_year();
			}
		});

		//닫기용 음성버튼
		adb.setNegativeButton("확인",  new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//아무것도 안하기 때문에 안에 내용이 없음
			}
		});

		//보여주기
		adb.show();
	}

	/**
	 * Writes Gstr_year to both the text field and the year button so the two stay in step.
	 */
	public void change_year(){
		EditText et_year1 = (EditText) findViewById(R.id.et_year1);
		et_year1.setText(Gstr_year);

		Button btn_year = (Button) findViewById(R.id.btn_year);
		btn_year.setText(Gstr_year);
	}

	private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {

		return false;
	}

	public void Click_Search(View target){
		Search();
	}

	public void Search() {
		//두번째 쓰레드를 실행한다.
		Thread thread_search = new Thread(null, doBackground_search, "Background");
		thread_search.start();
		// Shown after the thread starts; it stays until doUpdateGUI_Search runs on the UI thread
		// and dismisses it.
		showDialog(PROGRESS_DIALOG);
	}

	//쓰레드로 실행시킬 메소드를 지정
	private void doBackground_search(){
		//[조회용 파라메터]
		// 년도 , 접속용 키값
		String str_year;

		// Read on the background thread when the search starts, so a year picked later applies
		// only to the next search.
		str_year = Gstr_year;

		GUserClass guserclass = (GUserClass) getApplicationContext();
		String str_empcd  = guserclass.getGEmpCD();

		//[조회용 파라메터]
		String StrParam = "?emp_no=" + str_empcd + "&str_year=" + str_year;

		//[최종경로]
		String  StrURL        = Str_GWebUrl + "/Android/cp/C40_Search.asp" + StrParam;

		//[SQL문 실행]
		DB_ExcuteSQL UES11 = new DB_ExcuteSQL();
		UES11.SetURL(StrURL);
		UES11.ExcuteSQL();
		SQL_Data = UES11.GetData();

		handler.post(doUpdateGUI_Search);
	}

	public void doUpdateGUI_Search() {
		//GUI
		if(SQL_Data.size() == 0) {
			// An empty result still falls through to the adapter, so the list is replaced by an
			// empty one rather than keeping earlier rows.
			Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
		}
		//ListView 한줄 레이아웃
		int LayOutResId_ViewList = R.layout.layc40_search_list;

		LayoutInflater vi = (LayoutInflater)getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
		CompersonAdapter m_adapter = new CompersonAdapter(this, LayOutResId_ViewList, SQL_Data, vi);

		//ListView객체생성
		ListView MyListView_1 = (ListView)findViewById(R.id.list1);
		MyListView_1.setAdapter(m_adapter);

		// Keeps the field and button showing the year this search used.
		change_year();

		//ListView 한줄클릭시
		MyListView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 is the clicked position, and it indexes SQL_Data directly because the
				// adapter was built from that same list.
				String str_gbn  = SQL_Data.get(arg2).GetText(0);

				Toast.makeText(getApplicationContext(), "str_gbn=" + str_gbn, Toast.LENGTH_SHORT).show();
			}
		});
	}

	protected Dialog onCreateDialog(int id) {
		switch(id) {
			case PROGRESS_DIALOG:
				progressDialog = new ProgressDialog(C40_SEARCH.this);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setMessage("처리중입니다..");
				return progressDialog;
			default:
				return null;
		}
	}

	private Runnable doBackground_date = new Runnable() {
		public void run() {
			// Calls the method of the same name; Java keeps the field and the method apart even
			// though they share a name.
			doBackground_date();
		}
	};

	public Runnable doUpdateGUI_date = new Runnable() {
		public void run() {
			updateGUI_date();
		}
	};

	private Runnable doBackground_search = new Runnable() {
		public void run() {
			doBackground_search();
		}
	};

	public Runnable doUpdateGUI_Search = new Runnable() {
		public void run() {
			doUpdateGUI_Search();
			// Dismissed only after the list is set; removeDialog also drops the cached dialog, so
			// onCreateDialog builds a fresh one on the next search.
			progressDialog.dismiss();
			removeDialog(PROGRESS_DIALOG);
		}
	};

}

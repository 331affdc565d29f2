/*
 * Runs a form screen that creates, edits or deletes one record keyed by year and serial number
 * through server scripts reached with HTTP query strings. Each server call follows one pattern: a
 * Runnable starts a background Thread that builds a URL, runs it through DB_ExcuteSQL and stores
 * the returned rows in a field, then posts a Runnable to a main-thread Handler that updates the
 * views. In new-entry mode onResume asks the server for the next serial for the shown year. In
 * edit mode, when the extra in_update_gbn is "Y", it loads the stored row into the form instead.
 * Save and delete share one background path that differs only in its del_yn flag, and the save
 * result decides whether proof files may be uploaded through an external browser.
 */
package com.elnerel.cardapp_sdp;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.DB_ExcuteSQL;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

public class C34_INPUT1 extends AppCompatActivity {

	/**
	 * Created while the activity is constructed on the main thread, so runnables posted here run
	 * on the UI thread; background threads use it to hand results back to the views.
	 */
	private final Handler handler = new Handler();
	/**
	 * Used the same way by the year-list path.
	 */
	private final Handler handler_date = new Handler();
	private final Handler handler_ss1030 = new Handler();
	/**
	 * Click_Save sets this to "N" and Click_Del to "Y" just before the shared save thread starts;
	 * it is sent as del_yn and also decides in updateGUI_Save whether the screen closes.
	 */
	String str_del_yn;
	/**
	 * Target field for the shared date listener; Click_AppDate1 and Click_AppDate2 point it at
	 * et_10 or et_11 before opening the picker.
	 */
	EditText et_appdate;
	private GFunctionClass comclass = new GFunctionClass();
	String str_year_no;
	/**
	 * When "Y", a date chosen in the picker also refreshes the serial number; both date-picker
	 * openers set it to "N" first.
	 */
	String str_no_yn = "Y";
	/**
	 * Written by the serial lookup from the server's second column and by updateGUI_Save;
	 * btn_reg_license allows upload unless it is null or "N".
	 */
	String str_file_yn;	//파일유무
	String str_file_cnt;	//파일개수
	/**
	 * Taken from the in_update_gbn extra, where "Y" means a stored record is being edited; a
	 * missing extra is replaced with "N". It is passed to the save script as update_gbn.
	 */
	String Gstri_update_gbn;   //수정여부
	String Gstri_emp_no;
	String Gstri_year;   //년도
	String Gstri_year_no;   //년번
	String GUBUN;
	String str_Result;  //결과
	String str_ResultMsg;   //결과메시지
	/**
	 * Server base URL read once in onCreate; the lookup and save script paths are appended to it.
	 */
	String Str_GWebUrl;
	String BILLSAVEYN;
    /**
     * Written by both the serial lookup thread and the save thread.
     */
    private ArrayList<ReturnClass> SQL_Data;
	/**
	 * Stored record loaded in edit mode; row 0, columns 0 to 12, feeds the form and the upload
	 * count.
	 */
	private ArrayList<ReturnClass> SQL_Data2;
	/**
	 * Year list for the year dialog: column 0 is the code written into et_0, column 1 the label
	 * shown.
	 */
	private ArrayList<ReturnClass> G_SQL_Data_Date;
	private ArrayList<ReturnClass> G_SQL_Data_SS1030;
	private ArrayList<ReturnClass> G_SQL_Data_Post;

	/**
	 * Field that the year dialog writes into; Date_Year points it at et_0.
	 */
	private EditText et_ss1030_et_yymm;
	/**
	 * Id passed to showDialog and matched in onCreateDialog to build the spinner.
	 */
	private final int PROGRESS_DIALOG = 0;
	/**
	 * Built by onCreateDialog and dismissed once the edit-mode record has been shown.
	 */
	ProgressDialog progressDialog;
	/**
	 * Shared by both date pickers, so each picker opens on the last date chosen in either one.
	 */
	Calendar calendar = Calendar.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layc34_input1);
		// The application object holds the login and server settings that are shared across
		// screens.
		GUserClass guserclass = (GUserClass) getApplicationContext();
		Str_GWebUrl = guserclass.getGWEB_Url();
		// InitMain fills in today's date before Top2_Hide chooses which sections show first.
		InitMain();
		Top2_Hide();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sends the user back to MainActivity when no employee code is stored.
		LoginCheck();
		Intent intent = getIntent();
		Gstri_year = intent.getStringExtra("in_year");
		Gstri_year_no = intent.getStringExtra("in_year_no");
		Gstri_emp_no = intent.getStringExtra("in_emp_no");
		Gstri_update_gbn = intent.getStringExtra("in_update_gbn");
		// A missing in_update_gbn extra makes equals throw NullPointerException, which is treated
		// as new-entry mode: the flag becomes "N" and the next serial for the shown year is
		// fetched. A value other than "Y" triggers neither path.
		try {
			if (Gstri_update_gbn.equals("Y")) {
				UpdateInit();
			}
		} catch (NullPointerException e) {
			Gstri_update_gbn = "N";
			Search_Year_No();
		}
	}

	/**
	 * The thread starts before showDialog, but its result is posted to the main thread and cannot
	 * run until this call returns, so progressDialog already exists when doUpdateGUI_Search2
	 * dismisses it.
	 */
	public void UpdateInit() {
		Thread thread_search2 = new Thread(null, doBackground_search2, "Background");
		thread_search2.start();
		showDialog(PROGRESS_DIALOG);
	}

	private Runnable doBackground_search2 = new Runnable() {
		public void run() {
			doBackground_search2();
		}
	};
	public Runnable doUpdateGUI_Search2 = new Runnable() {
		public void run() {
			updateGUI_Search2();
			// Dismiss and removeDialog together, so a later showDialog builds a fresh dialog
			// through onCreateDialog.
			progressDialog.dismiss();
			removeDialog(PROGRESS_DIALOG);
		}
	};
	private void doBackground_search2() {
		GUserClass guserclass = (GUserClass) getApplicationContext();
		guserclass.getGWEB_Url();
		// Looks up the record chosen by the caller from the intent's employee, year and serial,
		// with gbn fixed at 41 as in the other lookups.
		String StrParam = "?emp_no=" + Gstri_emp_no
				+ "&str_year=" + Gstri_year
				+ "&no=" + Gstri_year_no
				+ "&gbn=41";
		String StrURL = Str_GWebUrl + "/Android/cp/C31_input_search2.asp" + StrParam;
		DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
		UES1.SetURL(StrURL);
		UES1.ExcuteSQL();
		SQL_Data2 = UES1.GetData();
		handler.post(doUpdateGUI_Search2);
	}
	public void updateGUI_Search2() {
		EditText et_0 = (EditText) findViewById(R.id.et_0);	//년도
		EditText et_1 = (EditText) findViewById(R.id.et_1);	//연번
		EditText et_2 = (EditText) findViewById(R.id.et_2);	//제품명
		EditText et_3 = (EditText) findViewById(R.id.et_3);	//성명
		EditText et_4 = (EditText) findViewById(R.id.et_4);	//소속
		EditText et_5 = (EditText) findViewById(R.id.et_5);	//직위
		EditText et_6 = (EditText) findViewById(R.id.et_6);	//액수
		EditText et_7 = (EditText) findViewById(R.id.et_7);	//수퀸액
		EditText et_8 = (EditText) findViewById(R.id.et_8);	//labor_amt
		EditText et_9 = (EditText) findViewById(R.id.et_9);	//장소
		EditText et_10 = (EditText) findViewById(R.id.et_10);	//신청
		EditText et_10_1 = (EditText) findViewById(R.id.et_10_1);	//신청
		EditText et_11 = (EditText) findViewById(R.id.et_11);	//승인
		EditText et_11_1 = (EditText) findViewById(R.id.et_11_1);	//승인



		// With no row the form keeps today's defaults, and the buttons keep their new-entry
		// labels.
		if (SQL_Data2 == null || SQL_Data2.isEmpty()) {
			return;
		}
		String str_col0 =  SQL_Data2.get(0).GetText(0);	//년도
		String str_col1 =  SQL_Data2.get(0).GetText(1);	//연번
		String str_col2 =  SQL_Data2.get(0).GetText(2);	//제품명
		String str_col3 =  SQL_Data2.get(0).GetText(3);	//성명
		String str_col4 =  SQL_Data2.get(0).GetText(4);	//소속
		String str_col5 =  SQL_Data2.get(0).GetText(5);	//직위
		String str_col6 =  SQL_Data2.get(0).GetText(6);	//액수
		String str_col7 =  SQL_Data2.get(0).GetText(7);
		String str_col8 =  SQL_Data2.get(0).GetText(8);
		String str_col9 =  SQL_Data2.get(0).GetText(9);
		String str_col10 =  SQL_Data2.get(0).GetText(10);
		String str_col11 =  SQL_Data2.get(0).GetText(11);
		String str_file =  SQL_Data2.get(0).GetText(12);

		et_0.setText(str_col0);
		et_1.setText(str_col1);
		et_2.setText(str_col2);
		et_3.setText(str_col3);
		et_4.setText(str_col4);
		et_5.setText(str_col5);
		et_6.setText(str_col6);
		et_7.setText(str_col7);
		et_8.setText(str_col8);
		et_9.setText(str_col9);
		// Columns 10 and 11 are each split into a date field and a time field. Characters 0-9 give
		// the YYYY-MM-DD part and 11-15 give the hh:mm part of a value shaped like YYYY-MM-DD
		// hh:mm:ss, so each value must hold at least 16 characters.
		et_10.setText(str_col10.substring(0,10));
		et_10_1.setText(str_col10.substring(11,16));
		et_11.setText(str_col11.substring(0,10));
		et_11_1.setText(str_col11.substring(11,16));


		Button btn_save = (Button) findViewById(R.id.btn_save);
		Button btn_reg_license = (Button) findViewById(R.id.btn_reg_license);

		// Column 12 is shown as the uploaded file count; the save button is relabelled for
		// editing, and delete is revealed only in this edit path.
		btn_reg_license.setText("증빙자료 업로드["+str_file+"]");
		btn_save.setText("수정");

		Button btn_del = (Button) findViewById(R.id.btn_del);
		btn_del.setVisibility(View.VISIBLE);

	}

	public void Click_Top(View target){
		finish();
	}

	public void LoginCheck() {
		GUserClass guserclass = (GUserClass) getApplicationContext();
		String str_empcd = guserclass.getGEmpCD();
		// A null or empty employee code counts as not logged in.
		if (str_empcd == null || str_empcd.equals("") ) {
			Intent intent = new Intent(this,MainActivity.class);
			startActivity(intent);
			finish();
		}
	}
	public void InitMain() {
		Calendar.getInstance();
		Calendar cal = Calendar.getInstance();
		// Date
		String strYear = Integer.toString(cal.get(Calendar.YEAR));
		// Calendar.MONTH is zero-based, hence the +1. Month and day are then padded to two digits,
		// e.g. month index 2 becomes "3" and then "03", so the date reads YYYY-MM-DD.
		String strMonth = Integer.toString(cal.get(Calendar.MONTH) + 1);
		String strDay = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));
		if (Integer.parseInt(strMonth) < 10) {
			strMonth = "0" + strMonth;
		}
		if (Integer.parseInt(strDay) < 10) {
			strDay = "0" + strDay;
		}

		EditText et_0 = (EditText) findViewById(R.id.et_0);	//년도
		EditText et_10 = (EditText) findViewById(R.id.et_10);	//신청
		EditText et_11 = (EditText) findViewById(R.id.et_11);	//승인
		String str_AppDate1 = strYear + "-" + strMonth + "-" + strDay;

		// Both date fields start at today; their time companions et_10_1 and et_11_1 keep their
		// layout values.
		et_0.setText(strYear);
		et_10.setText(str_AppDate1);
		et_11.setText(str_AppDate1);
	}

	/* 버튼 활성화&비활성화 */
	public void Click_Top1(View target){
		Top1_Hide();
	}
	/**
	 * Top1_Hide and Top2_Hide mirror each other: each hides its own button, shows the other, and
	 * swaps which pair of tables is visible. The two buttons therefore toggle between
	 * tbl_top0/tbl_top1 and tbl_top2/tbl_top3; 8 and 0 are View.GONE and View.VISIBLE.
	 */
	public void Top1_Hide(){

		Button btn_top1 = (Button) findViewById(R.id.btn_top1);
		Button btn_top2 = (Button) findViewById(R.id.btn_top2);

		btn_top1.setVisibility(8);	//안보이게
		btn_top2.setVisibility(0);  //보이기

		//Show Hidden
		TableLayout tbl_top0 = (TableLayout) findViewById(R.id.tbl_top0);	//년도년번호
		TableLayout tbl_top1 = (TableLayout) findViewById(R.id.tbl_top1);
		TableLayout tbl_top2 = (TableLayout) findViewById(R.id.tbl_top2);	//거래처
		TableLayout tbl_top3 = (TableLayout) findViewById(R.id.tbl_top3);	//거래처

		tbl_top0.setVisibility(8);
		tbl_top1.setVisibility(8);
		tbl_top2.setVisibility(0);
		tbl_top3.setVisibility(0);

	}
	public void Click_Top2(View target){
		Top2_Hide();
	}
	public void Top2_Hide(){

		Button btn_top1 = (Button) findViewById(R.id.btn_top1);
		Button btn_top2 = (Button) findViewById(R.id.btn_top2);

		btn_top1.setVisibility(0);	//보이기
		btn_top2.setVisibility(8);  //안보이게

		//Show Hidden
		TableLayout tbl_top0 = (TableLayout) findViewById(R.id.tbl_top0);	//년도년번호
		TableLayout tbl_top1 = (TableLayout) findViewById(R.id.tbl_top1);
		TableLayout tbl_top2 = (TableLayout) findViewById(R.id.tbl_top2);	//거래처
		TableLayout tbl_top3 = (TableLayout) findViewById(R.id.tbl_top3);	//거래처

		tbl_top0.setVisibility(0);
		tbl_top1.setVisibility(0);
		tbl_top2.setVisibility(8);
		tbl_top3.setVisibility(8);

	}

	/* ###########캘린더 ##########*/
	public void Click_AppDate0(View target) {
		str_no_yn = "Y";
		Date_Year();
	}

	/**
	 * Fetches the year list off the main thread; the dialog is built only after handler_date posts
	 * back.
	 */
	public void Date_Year() {
		et_ss1030_et_yymm = (EditText) findViewById(R.id.et_0);
		Thread thread_ss1030 = new Thread(null, doBackground_date, "Background");
		thread_ss1030.start();
	}

	private Runnable doBackground_date = new Runnable() {
		public void run() {
			doBackground_date();
		}
	};

	public Runnable doUpdateGUI_date = new Runnable() {
		public void run() {
			updateGUI_date();
		}
	};

	private void doBackground_date() {
		GUserClass guserclass = (GUserClass) getApplicationContext();
		// Global 전역변수로 처리함.
		String Str_Weburl = guserclass.getGWEB_Url();    // Web_url
		String StrParam = "";
		String StrURL = Str_Weburl + "/Android/_inc/Select_DatePicker_Year.asp" + StrParam;

		// 배열식만들기 SQL 담기
		// Excute SQL
		DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
		DBSQL_1.SetURL(StrURL);
		DBSQL_1.ExcuteSQL();
		G_SQL_Data_Date = DBSQL_1.GetData();
		handler_date.post(doUpdateGUI_date);
	}

	public void updateGUI_date() {
		if (IsNull(this.G_SQL_Data_Date) == true) {
			return;
		}
		// Labels come from column 1, and the clicked index reads column 0 of the same row, so list
		// order matches row order.
		int rowcount = this.G_SQL_Data_Date.size();
		String[] Str_Data = new String[rowcount];
		for (int i = 0; i < rowcount; i++) {
			Str_Data[i] = this.G_SQL_Data_Date.get(i).GetText(1);
		}
		// Set the Alert Dialog
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
		ArrayAdapter<String> adapter_ss1030;
		adapter_ss1030 = new ArrayAdapter<String>(this, LayOutResId_ViewStyle, Str_Data);
		adb.setTitle("년도");
		adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String str_code = G_SQL_Data_Date.get(which).GetText(0);
				G_SQL_Data_Date.get(which).GetText(1);

				// Choosing a year also refreshes the serial number for that year.
				et_ss1030_et_yymm.setText(str_code);
				Search_Year_No();
			}
		});
		// The negative button only closes the list and leaves the year unchanged.
		adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		adb.show();

	}

	public void Click_AppDate1(View target) {
		// Setting the flag to "N" keeps a change of this date from re-fetching the serial.
		str_no_yn = "N";
		et_appdate = (EditText) findViewById(R.id.et_10);

		//date
		new DatePickerDialog(C34_INPUT1.this, date, calendar
				.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)).show();
	}
	public void Click_AppDate2(View target) {
		str_no_yn = "N";
		et_appdate = (EditText) findViewById(R.id.et_11);

		//date
		new DatePickerDialog(C34_INPUT1.this, date, calendar
				.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)).show();
	}


	/* Date */

	DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth) {
			// The picked date is stored in the shared calendar before formatting, which is why the
			// next picker opens on it.
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, monthOfYear);
			calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

			String strYear = Integer.toString(calendar.get(Calendar.YEAR));
			String strMonth = Integer
					.toString(calendar.get(Calendar.MONTH) + 1);
			String strDay = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
			// Same zero-padding as InitMain, e.g. month index 0 and day 5 give "01" and "05".
			if (Integer.parseInt(strMonth) < 10) {
				strMonth = "0" + strMonth;
			}
			if (Integer.parseInt(strDay) < 10) {
				strDay = "0" + strDay;
			}
			String strDate = strYear + "-" + strMonth + "-" + strDay;
			et_appdate.setText(strDate);
			if (str_no_yn.equals("Y")) {
				Search_Year_No();
			}
		}
	};

	/* 연번 불러오기 */
	public void Search_Year_No() {
		Thread thread_search = new Thread(null, doBackground_search, "Background");
		thread_search.start();
	}
	private Runnable doBackground_search = new Runnable() {
		public void run() {
			doBackground_search();
		}
	};
	public Runnable doUpdateGUI_Search = new Runnable() {
		public void run() {
			updateGUI_Search();

		}
	};
	private void doBackground_search() {
		GUserClass guserclass = (GUserClass) getApplicationContext();
		// Global 전역변수로 처리함.
		String str_emp_no = guserclass.getGEmpCD();
		guserclass.getGWEB_Url();

		//View 처리
		EditText et_0 = (EditText) findViewById(R.id.et_0);
		// Year and current serial are read from the form, so the lookup follows whatever year is
		// shown.
		EditText et_1 = (EditText) findViewById(R.id.et_1);

		String str_et0 = et_0.getText().toString();
		String str_et1 = et_1.getText().toString();


		String StrParam = "?emp_no=" + str_emp_no
				+ "&str_year=" + str_et0
				+ "&no=" + str_et1
				+ "&gbn=41";
		String StrURL = Str_GWebUrl + "/Android/cp/C31_input_search.asp" + StrParam;

		// 배열식만들기 SQL 담기
		// Excute SQL
		DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
		UES1.SetURL(StrURL);
		UES1.ExcuteSQL();
		SQL_Data = UES1.GetData();
		// When no rows come back nothing is posted and et_1 stays as it was; an empty et_1 later
		// stops Click_Save.
		if (SQL_Data == null || SQL_Data.isEmpty()) {
			return;
		}
		// Row 0 gives the serial, the file flag and the file count; the flag is kept for
		// btn_reg_license.
		String str_year_no = SQL_Data.get(0).GetText(0);	//연번
		str_file_yn = SQL_Data.get(0).GetText(1);	//파일유무
		str_file_cnt = SQL_Data.get(0).GetText(2);	//파일개수
		// View changes go through handler so they run on the UI thread.
		handler.post(new Runnable() {
			public void run() {
				et_1.setText(str_year_no);
				Button btn_reg_license = (Button) findViewById(R.id.btn_reg_license);
				btn_reg_license.setText("증빙자료 업로드["+str_file_cnt+"]");
			}
		});
	}

	public void updateGUI_Search() {
	}

	private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {
		return false;
	}

	public void Click_Save(View target){
		str_del_yn = "N";	//등록
		GUserClass guserclass = (GUserClass) getApplicationContext();
		guserclass.getGEmpCD(); //사번
		guserclass.getGWEB_Url();
		EditText et_0 = (EditText) findViewById(R.id.et_0);	//년도
		EditText et_1 = (EditText) findViewById(R.id.et_1);	//연번
		EditText et_2 = (EditText) findViewById(R.id.et_2);	//제품명
		EditText et_3 = (EditText) findViewById(R.id.et_3);	//성명
		EditText et_4 = (EditText) findViewById(R.id.et_4);	//소속
		EditText et_5 = (EditText) findViewById(R.id.et_5);	//직위
		EditText et_6 = (EditText) findViewById(R.id.et_6);	//액수
		EditText et_7 = (EditText) findViewById(R.id.et_7); //수퀸액
		EditText et_8 = (EditText) findViewById(R.id.et_8);	//labor_amt
		EditText et_9 = (EditText) findViewById(R.id.et_9);	//장소
		EditText et_10 = (EditText) findViewById(R.id.et_10); //일시

		String str_et0 = et_0.getText().toString();
		String str_et1 = et_1.getText().toString();
		String str_et2 = et_2.getText().toString();
		String str_et3 = et_3.getText().toString();
		String str_et4 = et_4.getText().toString();
		et_5.getText().toString();
		et_6.getText().toString();
		et_7.getText().toString();
		et_8.getText().toString();
		String str_et9 = et_9.getText().toString();
		String str_et10 = et_10.getText().toString();

		// Checks run in order and stop at the first empty field, showing one message and focusing
		// that field when it is editable. Position, the amount fields and the time fields are not
		// required.
		if (str_et0.equals("")) {
			comclass.MessageBox("알림!", "년도를 선택해 주세요!", "확인", this);
			return;
		}
		if (str_et1.equals("")) {
			//최초 연번조회가 실패할시 메세지 출력
			comclass.MessageBox("알림!", "연번을 가져오지 못했습니다!APP을 재시작해주세요!", "확인", this);
			return;
		}
		if (str_et2.equals("")) {
			comclass.MessageBox("알림!", "제품명을 입력해 주세요!", "확인", this);
			et_2.requestFocus();
			return;
		}
		if (str_et3.equals("")) {
			comclass.MessageBox("알림!", "성명을 입력해 주세요!", "확인", this);
			et_3.requestFocus();
			return;
		}
		if (str_et4.equals("")) {
			comclass.MessageBox("알림!", "소속을 입력해 주세요!", "확인", this);
			et_4.requestFocus();
			return;
		}
		if (str_et9.equals("")) {
			comclass.MessageBox("알림!", "장소를 입력해 주세요!", "확인", this);
			et_9.requestFocus();
			return;
		}

		if (str_et10.equals("")) {
			comclass.MessageBox("알림!", "일시를 선택해 주세요!", "확인", this);
			et_10.requestFocus();
			return;
		}

		// The shared save thread starts with del_yn "N" only after every check passes.
		Thread thread_save = new Thread(null, doBackground_save, "Background");
		thread_save.start();
	}

	public void Click_Del(View target){
		str_del_yn = "Y";	//삭제
		// Delete reuses the save thread without validation and sends del_yn "Y" together with the
		// current form values.
		Thread thread_save = new Thread(null, doBackground_save, "Background");
		thread_save.start();
	}

	/**
	 * Both save and delete start their threads with this runnable.
	 */
	private Runnable doBackground_save = new Runnable() {
		public void run() {
			doBackground_save();
		}
	};
	public Runnable doUpdateGUI_Save = new Runnable() {
		public void run() {
			updateGUI_Save();
		}
	};
	private void doBackground_save() {
		GUserClass guserclass = (GUserClass) getApplicationContext();
		// Global 전역변수로 처리함.
		String str_emp_no =guserclass.getGEmpCD(); //사번
		guserclass.getGWEB_Url();
		String str_HPNO = guserclass.getG_HPNO();

		EditText et_0 = (EditText) findViewById(R.id.et_0);	//년도
		EditText et_1 = (EditText) findViewById(R.id.et_1);	//연번
		EditText et_2 = (EditText) findViewById(R.id.et_2);	//제품명
		EditText et_3 = (EditText) findViewById(R.id.et_3);	//성명
		EditText et_4 = (EditText) findViewById(R.id.et_4);	//소속
		EditText et_5 = (EditText) findViewById(R.id.et_5);	//직위
		EditText et_6 = (EditText) findViewById(R.id.et_6);	//액수
		EditText et_7 = (EditText) findViewById(R.id.et_7); //수퀸액
		EditText et_8 = (EditText) findViewById(R.id.et_8);	//labor_amt
		EditText et_9 = (EditText) findViewById(R.id.et_9);	//장소
		EditText et_10 = (EditText) findViewById(R.id.et_10); //신청
		EditText et_10_1 = (EditText) findViewById(R.id.et_10_1); //신청
		EditText et_11 = (EditText) findViewById(R.id.et_11); //승인
		EditText et_11_1 = (EditText) findViewById(R.id.et_11_1); //승인

		String str_et0 = et_0.getText().toString();
		String str_et1 = et_1.getText().toString();
		String str_et2 = et_2.getText().toString();
		String str_et3 = et_3.getText().toString();
		String str_et4 = et_4.getText().toString();
		String str_et5 = et_5.getText().toString();
		String str_et6 = et_6.getText().toString();
		String str_et7 = et_7.getText().toString();
		String str_et8 = et_8.getText().toString();
		String str_et9 = et_9.getText().toString();
		String str_et10 = et_10.getText().toString();
		String str_et10_1 = et_10_1.getText().toString();
		String str_et11 = et_11.getText().toString();
		String str_et11_1 = et_11_1.getText().toString();
		// Each date and time pair is joined with one space into a single timestamp value, the
		// reverse of the split in updateGUI_Search2.
		String str_et10_new = str_et10+" "+str_et10_1;
		String str_et11_new = str_et11+" "+str_et11_1;
		Log.e("ERROR_LOG", "str_et1="+ str_et1);
		//특수기호를 변환한다.
		try {
			// Each form value is URL-encoded as UTF-8, so spaces, non-ASCII text and characters
			// such as & or = stay inside their own query parameter. Java always supports UTF-8, so
			// the catch only logs.
			str_et0 = URLEncoder.encode( str_et0,"utf-8");
			str_et1 = URLEncoder.encode( str_et1,"utf-8");
			str_et2 = URLEncoder.encode( str_et2,"utf-8");
			str_et3 = URLEncoder.encode( str_et3,"utf-8");
			str_et4 = URLEncoder.encode( str_et4,"utf-8");
			str_et5 = URLEncoder.encode( str_et5,"utf-8");
			str_et6 = URLEncoder.encode( str_et6,"utf-8");
			str_et7 = URLEncoder.encode( str_et7,"utf-8");
			str_et8 = URLEncoder.encode( str_et8,"utf-8");
			str_et9 = URLEncoder.encode( str_et9,"utf-8");
			str_et10_new = URLEncoder.encode( str_et10_new,"utf-8");
			str_et11_new = URLEncoder.encode( str_et11_new,"utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		// Employee code, phone number and del_yn are appended as stored, without encoding.
		String StrParam = "?emp_no=" + str_emp_no
				+ "&hpno=" + str_HPNO
				+ "&del_yn="  + str_del_yn;

		String StrParam1 = StrParam;
		StrParam1 = StrParam1
				+ "&str_et0=" + str_et0
				+ "&str_et1=" + str_et1
				+ "&str_et2=" + str_et2
				+ "&str_et3=" + str_et3
				+ "&str_et4=" + str_et4
				+ "&str_et5=" + str_et5;

		StrParam1 = StrParam1
				+ "&str_et6="+ str_et6
				+ "&str_et7="+ str_et7
				+ "&str_et8="+ str_et8
				+ "&str_et9="+ str_et9
				+ "&str_et10="+ str_et10_new
				+ "&str_et11="+ str_et11_new
				+ "&update_gbn=" + Gstri_update_gbn;


		String StrURL = Str_GWebUrl + "/Android/cp/C34_input_save1.asp" + StrParam1;



		// 배열식만들기 SQL 담기
		// Excute SQL
		DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
		UES1.SetURL(StrURL);
		UES1.ExcuteSQL();
		SQL_Data = UES1.GetData();
		// An empty response sets both result strings to empty, which updateGUI_Save reports with
		// its generic failure message.
		if (SQL_Data == null || SQL_Data.isEmpty()) {
			str_Result = "";
			str_ResultMsg = "";
		} else {
			str_Result = SQL_Data.get(0).GetText(0);
			str_ResultMsg = SQL_Data.get(0).GetText(1);
		}
		handler.post(doUpdateGUI_Save);
	}

	public void updateGUI_Save() {

		getIntent().getStringExtra("in_gbn");		//외부엑티비티에서의 정보 받기 위함.


		// The server's first column decides the outcome. "ERROR" shows the server message and
		// blocks upload. The success string shows the message and sets str_file_yn to "Y" so
		// btn_reg_license allows upload; for a delete it also shows a toast and closes the screen.
		if (str_Result.equals("ERROR")) {
			comclass.MessageBox("알림!", str_ResultMsg, "확인", this);
			str_file_yn = "N";	//파일유무
			return;
		}

		if (str_Result.equals("성공")) {
			comclass.MessageBox("알림!", str_ResultMsg, "확인", this);
			str_file_yn = "Y";	//파일유무
			if (str_del_yn == "Y"){
				Toast.makeText(getApplicationContext(),str_ResultMsg,Toast.LENGTH_SHORT).show();
				finish();
			}
			return;
		}
		// Any other result, including empty, shows a fixed failure message.
		comclass.MessageBox("알림!", "취소 실패! 앱 종료후 다시 시작해주세요!", "확인", this);
		str_file_yn = "N";
	}


	public void btn_reg_license(View target) {
		// Upload is allowed when editing a stored record, or when str_file_yn holds anything but
		// "N", which the save result or the serial lookup may set.
		if( Gstri_update_gbn.equals("Y") || (str_file_yn != null && !str_file_yn.equals("N"))){
			//View 처리
			EditText et_0 = (EditText) findViewById(R.id.et_0);
			EditText et_1 = (EditText) findViewById(R.id.et_1);
			EditText et_2 = (EditText) findViewById(R.id.et_2);

			String str_et0 = et_0.getText().toString();
			String str_et1 = et_1.getText().toString();
			String str_et2 = et_2.getText().toString();

			GUserClass guserclass = (GUserClass) getApplicationContext();
			String emp_cd =guserclass.getGEmpCD(); //사번
			String kor_nm =guserclass.getGEmpNM(); //성명
			String str_gbn = "41";
			// Year, serial and the et_2 value identify the record to the upload page, together
			// with the employee code and name; gbn 41 matches the lookups.
			String StrURL = "http://upload.example/SPC_A01/C31_File30.asp?Emp_No="+emp_cd+"&Kor_Nm="+kor_nm+"&str_year="+str_et0+"&year_no="+str_et1+"&cust_nm="+str_et2+"&gbn="+str_gbn;
			// The page opens in an external app through ACTION_VIEW, so this screen stays on the
			// back stack.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StrURL));
			startActivity(intent);
		}else{
			comclass.MessageBox("알림!", "증빙 자료는 저장 후 업로드 할수있습니다!", "확인", this);
		}

	}



	@Override
	protected Dialog onCreateDialog(int id) {
		// Called by the framework for showDialog; only PROGRESS_DIALOG builds a dialog, and any
		// other id yields null.
		switch (id) {
			case PROGRESS_DIALOG:
				progressDialog = new ProgressDialog(C34_INPUT1.this);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setMessage("처리중입니다..");
				return progressDialog;
			default:
				return null;
		}
	}


}

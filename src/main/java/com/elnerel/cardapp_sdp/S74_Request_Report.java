/*
 * Shows card review requests filtered by a date range, a category code, a trade flag and a
 * customer name, fetched from the web server whose base URL the application object holds. Search
 * runs the request on a background thread while a spinner dialog is shown, and a Handler then
 * posts the result back to the UI thread. There PersonAdapter renders each row, and tapping a row
 * opens S75_Request_Detail with that row's id and category. The two code pickers share one set of
 * fields (target EditTexts, big code, title); a click sets them before its background fetch
 * starts, and the posted popup reads them afterwards. onResume sends the user to MainActivity when
 * no employee code is stored.
 */
package com.elnerel.cardapp_sdp;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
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

/*
 * 신용카드 검토요청 리스트 화면
 */
public class S74_Request_Report extends AppCompatActivity {

	/**
	 * Both handlers are created while the activity is constructed, so runnables posted to them
	 * from worker threads run on the UI thread.
	 */
	private final Handler handler_ss1030 = new Handler();
	private final Handler handler = new Handler();

	/**
	 * Rows of the latest search, written by the search thread and read by the adapter and the row
	 * click handler on the UI thread.
	 */
	private ArrayList<ReturnClass> SQL_Data; // 리스트용 변수

	String GUBUN;
	String BILLSAVEYN;

	/**
	 * Target fields of the code popup now open; Click_Gubun or Click_TradeYN sets them, and
	 * choosing a popup row fills them.
	 */
	private EditText et_ss1030_cd, et_ss1030_nm; // 팝업 CD,NM
	private String str_ss1030_BigCD, str_ss1030_Title;
	String Str_GWebUrl;

	ProgressDialog progressDialog;
	/**
	 * Id passed to showDialog and removeDialog; onCreateDialog builds the spinner for it.
	 */
	private final int PROGRESS_DIALOG = 0;
	private ArrayList<ReturnClass> G_SQL_Data_SS1030, G_SQL_Data_CustInfo; // 팝업용
																			// 변수
	private GFunctionClass comclass = new GFunctionClass();

	// 날짜부분
	EditText et_appdate;
	/**
	 * Shared by both date pickers: each pick is stored here, so the next picker opens on the last
	 * chosen date rather than today.
	 */
	Calendar calendar = Calendar.getInstance();

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lays74_request_report);

		// Global Class를 이용하기 위한 처리
		GUserClass guserclass = ((GUserClass) this.getApplicationContext());
		Str_GWebUrl = guserclass.getGWEB_Url();

		// The defaults must be in the fields before the first Search, which reads them back from
		// the views.
		InitMain();
		

		Search();
		EditText et_cust_nm = (EditText) findViewById(R.id.et_cust_nm);
		// Only IME_ACTION_SEARCH starts a query, but true is returned for every action, so the
		// editor event is always consumed.
		et_cust_nm.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView view, int action_id,
					KeyEvent event) {

				switch (action_id) {

				case EditorInfo.IME_ACTION_SEARCH:
					Search();
					break;

				}

				return true;

			}

		});

	}

	// 상단 닫기버튼 처리
	public void Click_Top(View target) {
		finish();
	}

	protected void onResume() {
		super.onResume();
		// Checked on each resume, not only on creation, so coming back to this screen with no
		// stored employee code leads to MainActivity.
		LoginCheck();
	}

	/**
	 * 로그인 확인
	 */
	public void LoginCheck() {

		GUserClass guserclass = ((GUserClass) this.getApplicationContext());
		String str_empcd = guserclass.getGEmpCD();

		// Both null and empty count as no login; finish removes this screen so Back does not
		// return to it.
		if (str_empcd == null || str_empcd.equals("")) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		}

	}

	public void InitMain() {

		EditText et_appdate1 = (EditText) findViewById(R.id.et_appdate1); // 시작일자
		EditText et_appdate2 = (EditText) findViewById(R.id.et_appdate2); // 종료일자

		Calendar calendar = Calendar.getInstance();
		Calendar cal = Calendar.getInstance();
		// The start date is three months back; Calendar.add clamps the day, so moving from the
		// 31st into a 30-day month gives the 30th.
		cal.add(Calendar.MONTH, -3);

		String strYear = Integer.toString(cal.get(Calendar.YEAR));
		// Calendar.MONTH is zero-based, hence the +1: month 0 becomes "1", then "01" after the
		// padding below.
		String strMonth = Integer.toString(cal.get(Calendar.MONTH) + 1);
		String strDay = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));

		String strYear_2 = Integer.toString(calendar.get(Calendar.YEAR));
		String strMonth_2 = Integer.toString(calendar.get(Calendar.MONTH) + 1);
		String strDay_2 = Integer
				.toString(calendar.get(Calendar.DAY_OF_MONTH));

		// 월 날짜 한자리수 일경우 두자리수로 바꿔줌.
		if (Integer.parseInt(strMonth) < 10)
			strMonth = "0" + strMonth;
		if (Integer.parseInt(strMonth_2) < 10)
			strMonth_2 = "0" + strMonth_2;
		if (Integer.parseInt(strDay) < 10)
			strDay = "0" + strDay;
		if (Integer.parseInt(strDay_2) < 10)
			strDay_2 = "0" + strDay_2;

		// Both dates use the yyyy-MM-dd form; the search strips the hyphens before sending them.
		String str_AppDate1 = strYear + "-" + strMonth + "-" + strDay;
		String str_AppDate2 = strYear_2 + "-" + strMonth_2 + "-" + strDay_2;

		et_appdate1.setText(str_AppDate1);
		et_appdate2.setText(str_AppDate2);

		// Touch no longer focuses the end date, so it is not typed into with the keyboard; the
		// date button sets it instead.
		et_appdate2.setFocusableInTouchMode(false); // 종료일 클릭 방지

		EditText et_gubun_cd = (EditText) findViewById(R.id.et_gubun_cd);
		EditText et_gubun_nm = (EditText) findViewById(R.id.et_gubun_nm);

		// Code "A" is the starting value for both category and trade flag and is sent to the
		// server as it stands.
		et_gubun_cd.setText("A");
		et_gubun_nm.setText("전체");

		EditText et_TradeYN_cd = (EditText) findViewById(R.id.et_TradeYN_cd);
		EditText et_TradeYN_nm = (EditText) findViewById(R.id.et_TradeYN_nm);

		et_TradeYN_cd.setText("A");
		et_TradeYN_nm.setText("전체");

	}

	// 날짜 선택버튼 처리
	public void Click_AppDate1(View target) {
		// et_appdate tells the shared date listener which field to write, so it must be set before
		// the picker is shown.
		et_appdate = (EditText) findViewById(R.id.et_appdate1);
		new DatePickerDialog(this, date, calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	public void Click_AppDate2(View target) {
		et_appdate = (EditText) findViewById(R.id.et_appdate2);
		new DatePickerDialog(this, date, calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	OnDateSetListener date = new OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			calendar.set(Calendar.YEAR, year);
			// monthOfYear arrives zero-based, like Calendar.MONTH, so it is stored unchanged.
			calendar.set(Calendar.MONTH, monthOfYear);
			calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

			String strYear = Integer.toString(calendar.get(Calendar.YEAR));
			String strMonth = Integer.toString(calendar.get(Calendar.MONTH) + 1);
			String strDay = Integer
					.toString(calendar.get(Calendar.DAY_OF_MONTH));

			// 월 날짜 한자리수 일경우 두자리수로 바꿔줌.
			if (Integer.parseInt(strMonth) < 10)
				strMonth = "0" + strMonth;
			if (Integer.parseInt(strDay) < 10)
				strDay = "0" + strDay;

			String strDate = strYear + "-" + strMonth + "-" + strDay;

			et_appdate.setText(strDate);
		}
	};

	private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {
		return false;
	}

	// 구분 클릭시
	public void Click_Gubun(View target) {
		et_ss1030_cd = (EditText) findViewById(R.id.et_gubun_cd);
		et_ss1030_nm = (EditText) findViewById(R.id.et_gubun_nm);
		// These shared fields must be set before the thread starts, because updateGUI_ss1030 reads
		// them when the result is posted back.
		str_ss1030_BigCD = "A847";
		str_ss1030_Title = "구분";

		// 팝업처리(쓰레드)
		Thread thread_ss1030 = new Thread(null, doBackground_ss1030,
				"Background");
		thread_ss1030.start();
	}

	// 거래여부 클릭시
	public void Click_TradeYN(View target) {
		et_ss1030_cd = (EditText) findViewById(R.id.et_TradeYN_cd);
		et_ss1030_nm = (EditText) findViewById(R.id.et_TradeYN_nm);
		str_ss1030_BigCD = "A848";
		str_ss1030_Title = "거래여부";

		// 팝업처리(쓰레드)
		Thread thread_ss1030 = new Thread(null, doBackground_ss1030,
				"Background");
		thread_ss1030.start();

	}

	/**
	 * Wraps the fetch so it can be handed to a new Thread; each click starts its own thread.
	 */
	private Runnable doBackground_ss1030 = new Runnable() {
		public void run() {
			doBackground_ss1030();
		}
	};

	// 커스텀한 팝업처리(쓰레드)
	private void doBackground_ss1030() {
		GUserClass guserclass = ((GUserClass) this.getApplicationContext());
		String Str_Weburl = guserclass.getGWEB_Url();

		// The big code is appended to the query as it stands, without URL encoding.
		String StrParam = "?big_cd=" + str_ss1030_BigCD;
		String StrURL = Str_Weburl + "/Android/_inc/Select_SS1030.asp"
				+ StrParam;

		DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
		DBSQL_1.SetURL(StrURL);
		DBSQL_1.ExcuteSQL();
		G_SQL_Data_SS1030 = DBSQL_1.GetData();
		// The list is stored in a field before posting, so the UI-thread runnable sees the
		// finished result.
		handler_ss1030.post(doUpdateGUI_ss1030);
	}

	public Runnable doUpdateGUI_ss1030 = new Runnable() {
		public void run() {
			updateGUI_ss1030();
		}
	};

	public void updateGUI_ss1030() {
		if (IsNull(G_SQL_Data_SS1030))
			return;
		// Column 1 of each row is the label shown in the list; column 0 is the code written to the
		// code field.
		int rowcount = G_SQL_Data_SS1030.size();
		String[] Str_Data = new String[rowcount];

		for (int i = 0; i < rowcount; i++) {
			Str_Data[i] = G_SQL_Data_SS1030.get(i).GetText(1);
		}

		AlertDialog.Builder adb = new AlertDialog.Builder(S74_Request_Report.this);

		// ArrayAdapter 처리
		int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
		// Each label is drawn with the lays00_textview_style row layout.
		ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this,
				LayOutResId_ViewStyle, Str_Data);

		adb.setTitle(str_ss1030_Title);
		adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// which is the tapped position, the same index into the fetched list, so code and
				// name always come from one row.
				String str_code = G_SQL_Data_SS1030.get(which).GetText(0);
				String str_name = G_SQL_Data_SS1030.get(which).GetText(1);
				et_ss1030_cd.setText(str_code);
				et_ss1030_nm.setText(str_name);
			}
		});

		// The button only closes the dialog; the fields keep their current values.
		adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		adb.show();
	}

	// 팝업 처리 (쓰레드생성하지않은)
	public void showPopUp_SS1030(Context context, String big_cd,
			final EditText et_cd, final EditText et_nm, String title) {

		// Builds the same popup as the threaded path, but the request runs on the calling thread.
		// The rows are held in a final local that the click listener captures, so none of the
		// shared popup fields are touched.
		GUserClass guserclass = ((GUserClass) this.getApplicationContext());
		String Str_Weburl = guserclass.getGWEB_Url();

		String StrParam = "?big_cd=" + big_cd;
		String StrURL = Str_Weburl + "/Android/_inc/Select_SS1030.asp"
				+ StrParam;

		DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
		DBSQL_1.SetURL(StrURL);
		DBSQL_1.ExcuteSQL();
		final ArrayList<ReturnClass> SQL_Data_SS1030 = DBSQL_1.GetData();

		if (IsNull(SQL_Data_SS1030))
			return;
		int rowcount = SQL_Data_SS1030.size();
		String[] Str_Data = new String[rowcount];

		for (int i = 0; i < rowcount; i++) {
			Str_Data[i] = SQL_Data_SS1030.get(i).GetText(1);
		}

		AlertDialog.Builder adb = new AlertDialog.Builder(
				S74_Request_Report.this);

		int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
		ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this,
				LayOutResId_ViewStyle, Str_Data);

		adb.setTitle(title);
		adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String str_code = SQL_Data_SS1030.get(which).GetText(0);
				String str_name = SQL_Data_SS1030.get(which).GetText(1);
				et_cd.setText(str_code);
				et_nm.setText(str_name);
			}
		});

		adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		adb.show();
	}

	// 조회
	public void Click_Search(View target) {
		Search();
	}

	public void Search() {
		// 소프트키패드 내림
		EditText et_cust_nm = (EditText) findViewById(R.id.et_cust_nm);
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The keyboard is hidden before the query so the list area is visible when results arrive.
		imm.hideSoftInputFromWindow(et_cust_nm.getWindowToken(), 0);
		Thread thread_search = new Thread(null, doBackground_search, "Background");
		thread_search.start();
		// showDialog builds the spinner through onCreateDialog on the UI thread right away. The
		// result runnable is queued behind this call, so progressDialog is already set when that
		// runnable dismisses it.
		showDialog(PROGRESS_DIALOG);
	}

	private Runnable doBackground_search = new Runnable() {
		public void run() {
			doBackground_search();
		}
	};

	private void doBackground_search() {

		EditText et_appdate1 = (EditText) findViewById(R.id.et_appdate1); // 시작일자
		EditText et_appdate2 = (EditText) findViewById(R.id.et_appdate2); // 종료일자
		EditText et_gubun = (EditText) findViewById(R.id.et_gubun_cd); // 구분
		EditText et_TradeYN = (EditText) findViewById(R.id.et_TradeYN_cd); // 거래여부
		EditText et_cust_nm = (EditText) findViewById(R.id.et_cust_nm); // 거래처

		String str_appdate1 = et_appdate1.getText().toString();
		String str_appdate2 = et_appdate2.getText().toString();
		String str_gubun = et_gubun.getText().toString();
		String str_TradeYN = et_TradeYN.getText().toString();
		String str_cust_nm = et_cust_nm.getText().toString();

		// A date in the form yyyy-MM-dd becomes yyyyMMdd for the query string.
		str_appdate1 = str_appdate1.replace("-", "");
		str_appdate2 = str_appdate2.replace("-", "");

		GUserClass guserclass = ((GUserClass) this.getApplicationContext());
		String str_empcd = guserclass.getGEmpCD();
		String str_HPNO = guserclass.getG_HPNO();

		try {
			// Only the text fields are encoded. A space becomes "+", and Hangul becomes
			// percent-escaped UTF-8 bytes. If the exception is caught, the values are sent without
			// encoding.
			str_gubun = URLEncoder.encode(str_gubun, "utf-8"); // 구분
			str_TradeYN = URLEncoder.encode(str_TradeYN, "utf-8"); // 거래여부
			str_cust_nm = URLEncoder.encode(str_cust_nm, "utf-8"); // 거래처

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		String StrParam = "?emp_no=" + str_empcd + "&gubun=" + str_gubun
				+ "&appdate1=" + str_appdate1 + "&appdate2=" + str_appdate2 + "&trade_yn=" + str_TradeYN +"&cust_nm=" + str_cust_nm + "&hpno=" + str_HPNO;

		String StrURL = Str_GWebUrl
				+ "/Android/cardapproval/S74_Request_Report_Search.asp"
				+ StrParam;
		Log.e("ERROR_LOG", "StrURL=" + StrURL);
		DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
		UES1.SetURL(StrURL);
		UES1.ExcuteSQL();
		// Stored before posting, so the UI runnable reads the complete list.
		SQL_Data = UES1.GetData();
		handler.post(doUpdateGUI_Search); // control the UI
	}

	public Runnable doUpdateGUI_Search = new Runnable() {
		public void run() {
			doUpdateGUI_Search();
			// Dismissed after the list is built; removeDialog then drops the instance, so the next
			// search creates a fresh spinner.
			progressDialog.dismiss();
			removeDialog(PROGRESS_DIALOG);
		}
	};

	public void doUpdateGUI_Search() {

		// An empty result still replaces the adapter below, so the previous list is cleared as
		// well as the toast being shown.
		if (SQL_Data.size() == 0) {
			Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT)
					.show();
		}

		int LayOutResId_ViewList = R.layout.lays74_request_report_list;
		LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		PersonAdapter m_adapter = new PersonAdapter(S74_Request_Report.this,
				LayOutResId_ViewList, SQL_Data, vi);

		ListView MyListView_1 = (ListView) findViewById(R.id.list1);
		MyListView_1.setAdapter(m_adapter);

		MyListView_1.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, // The AdapterView
															// where the click
															// happened.
					View arg1, // The view within the AdapterView that was
								// clicked
					int arg2, // The position of the view in the adapter.
					long arg3 // The row id of the item that was clicked.
			) {
				Intent intent = new Intent(getApplicationContext(),S75_Request_Detail.class);
				// Column 0 holds the request id and column 2 the category; they are passed as the
				// extras in_idx and in_gubun.
				String str_idx = SQL_Data.get(arg2).GetText(0);
				String str_gubun = SQL_Data.get(arg2).GetText(2);

				intent.putExtra("in_idx",str_idx);
				intent.putExtra("in_gubun",str_gubun);
				startActivity(intent);
			}

		});

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case PROGRESS_DIALOG:
			// Kept in a field so the doUpdateGUI_Search runnable can dismiss it.
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("처리중입니다..");
			return progressDialog;
		default:
			return null;
		}
	}

	/**
	 * Renders one search row per list entry, using the row layout passed to the constructor.
	 */
	class PersonAdapter extends ArrayAdapter<ReturnClass> {

		private ArrayList<ReturnClass> items;
		int LayOutResIdView;

		public PersonAdapter(Context context, int textViewResourceId,
				ArrayList<ReturnClass> items, LayoutInflater vi) {
			super(context, textViewResourceId, items);
			this.items = items;
			LayOutResIdView = textViewResourceId;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// A recycled row is reused as given; a new one is inflated only when none is offered.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) S74_Request_Report.this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(LayOutResIdView, null);
			}

			ReturnClass p = items.get(position);

			// A null entry leaves a recycled view showing whatever text it already had.
			if (p != null) {
				TextView tv_1 = (TextView) v.findViewById(R.id.tv_work_ymd);
				TextView tv_2 = (TextView) v.findViewById(R.id.tv_gubun);
				TextView tv_3 = (TextView) v.findViewById(R.id.tv_cust_nm);
				TextView tv_4 = (TextView) v.findViewById(R.id.tv_make_cust_nm);
				TextView tv_5 = (TextView) v.findViewById(R.id.tv_trade_yn);


				// Columns 1 to 5 go to tv_work_ymd, tv_gubun, tv_cust_nm, tv_make_cust_nm and
				// tv_trade_yn in that order; any view missing from the layout is skipped.
				if (tv_1 != null) {
					tv_1.setText(p.GetText(1));
				}
				if (tv_2 != null) {
					tv_2.setText(p.GetText(2));
				}
				if (tv_3 != null) {
					tv_3.setText(p.GetText(3));
				}
				if (tv_4 != null) {
					tv_4.setText(p.GetText(4));
				}
				if (tv_5 != null) {
					// The trade flag gets a fixed label in front, so a value Y shows as "거래여부:Y".
					tv_5.setText("거래여부:" + p.GetText(5));
				}

			}
			return v;
		}
	}

}

/*
 * Shows a list of notices for the wholesale menu, filtered by a date range, a title keyword and a
 * category. Search hides the keyboard, starts a worker thread that reads the filter fields and
 * calls the server page, then shows a spinner. The worker stores the rows in SQL_Data and posts
 * back through a Handler, so the list and the dialog are changed on the UI thread. Tapping a row
 * opens S82_Detail with that row's id and title. A separate flow fetches code/name pairs for the
 * category field and shows them in a pick-list dialog.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.CompersonAdapter;
import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.DB_ExcuteSQL;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

public class S81_NoticeDomae extends AppCompatActivity {
	/**
	 * Target of the shared date listener; Click_AppDate1 or Click_AppDate2 sets it just before
	 * opening the picker.
	 */
	EditText et_appdate;
	/**
	 * Base server URL taken from the application object in onCreate; doBackground_search builds
	 * the search URL on it.
	 */
	String Str_GWebUrl;
	/**
	 * Sent unencoded as the hpno query parameter of every search.
	 */
	String Gstr_HPNO;
	String GUBUN, BILLSAVEYN;

	private ArrayList<ReturnClass> SQL_Data;
	private ArrayList<ReturnClass> G_SQL_Data_CustInfo;
	private ArrayList<ReturnClass> G_SQL_Data_SS1030;
	ProgressDialog progressDialog;
	/**
	 * Created when the activity is constructed, so it is bound to the main looper and runnables
	 * posted from worker threads run on the UI thread.
	 */
	private final Handler handler = new Handler();
	private final Handler handler_ss1030 = new Handler();
	/**
	 * Dialog id shared by showDialog, onCreateDialog and removeDialog.
	 */
	private final int PROGRESS_DIALOG = 0;
	private GFunctionClass comclass = new GFunctionClass();

	/**
	 * Sets up the screen and runs a first search at once. Both the title preset from the
	 * "in_pro_nm" extra and the default dates from InitMain are in place before that search reads
	 * them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lays81_noticedomae);

		GUserClass guserclass = (GUserClass) getApplicationContext();
		Str_GWebUrl = guserclass.getGWEB_Url();

		Gstr_HPNO = guserclass.getG_HPNO();

		InitMain();

		String str_pro_nm = getIntent().getStringExtra("in_pro_nm");

		EditText et_title = (EditText)findViewById(R.id.et_title);
		et_title.setText(str_pro_nm);

		// Returns true for every editor action, so the keyboard's own handling is consumed even
		// when the action is not search.
		et_title.setOnEditorActionListener(new EditText.OnEditorActionListener()
		{
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				switch (actionId) {
					case EditorInfo.IME_ACTION_SEARCH:
						//검색버튼 눌렀을 때 처리
						Search();
						break;
				}
				return true;
			} });
		Search();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 로그인 체크
		LoginCheck();
	}

	/**
	 * Runs on every resume; a null or empty employee code sends the user to MainActivity and
	 * closes this screen.
	 */
	public void LoginCheck()
	{
		GUserClass guserclass = (GUserClass) getApplicationContext();

		String str_empcd  = guserclass.getGEmpCD();

		if(str_empcd == null || str_empcd.equals(""))
		{
			Intent intent = new Intent(S81_NoticeDomae.this, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}

	public void Click_Top(View target) {
		finish();
	}
	//   메인화면 초기 데이터 셋팅
	public void InitMain() {
		EditText et_appdate1 = (EditText)findViewById(R.id.et_appdate1);
		EditText et_appdate2 = (EditText)findViewById(R.id.et_appdate2);

		Calendar calendar = Calendar.getInstance();
		Calendar cal = Calendar.getInstance();

		// Calendar.add clamps the day, so the 31st minus three months in a 30-day month becomes
		// the 30th.
		cal.add(Calendar.MONTH, -3);

		String strYear  = Integer.toString(cal.get(Calendar.YEAR));
		String strMonth = Integer.toString(cal.get(Calendar.MONTH)+1);
		String strDay   = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));

		String strYear_2  = Integer.toString(calendar.get(Calendar.YEAR));
		String strMonth_2 = Integer.toString(calendar.get(Calendar.MONTH)+1);
		String strDay_2   = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));

		// Month and day are padded to two digits, so month index 0 gives "01" and the text has the
		// yyyy-MM-dd form that doBackground_search strips to yyyyMMdd.
		if (Integer.parseInt(strMonth) < 10) strMonth = "0"+strMonth;
		if (Integer.parseInt(strMonth_2) < 10) strMonth_2 = "0"+strMonth_2;

		if (Integer.parseInt(strDay) < 10) strDay = "0"+strDay;
		if (Integer.parseInt(strDay_2) < 10) strDay_2 = "0"+strDay_2;

		String str_AppDate1 = strYear + "-" + strMonth + "-" + strDay;
		String str_AppDate2 = strYear_2 + "-" + strMonth_2 + "-" + strDay_2;

		et_appdate1.setText(str_AppDate1);
		et_appdate2.setText(str_AppDate2);

		// Without touch focus the field does not open the keyboard when tapped, so the date is
		// changed through the picker.
		et_appdate1.setFocusableInTouchMode(false);
		et_appdate2.setFocusableInTouchMode(false);
	}
	public void Click_et_title(View target) {
		EditText et_title = (EditText)findViewById(R.id.et_title);
		et_title.setText("");
	}

	   /**
	    * Both date pickers open on the shared calendar field, which holds the date picked last (or
	    * now), not the date already in the field.
	    */
	   public void Click_AppDate1(View target) {
		   et_appdate = (EditText)findViewById(R.id.et_appdate1);
		   new DatePickerDialog(this, date, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
		         calendar.get(Calendar.DAY_OF_MONTH)).show(); // 밑에 DatePickerDialog.OnDateSetListener부분에서
		                              // DatePicker(달력)에서 set(수락)버튼 누를시 날짜 정보가 얻어와진다.
		}
		public void Click_AppDate2(View target) {
			et_appdate = (EditText)findViewById(R.id.et_appdate2);
			new DatePickerDialog(this, date, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH)).show(); // 밑에 DatePickerDialog.OnDateSetListener부분에서
			// DatePicker(달력)에서 set(수락)버튼 누를시 날짜 정보가 얻어와진다.
		}

	/**
	 * Shared by both date pickers and overwritten by every date picked.
	 */
	Calendar calendar = Calendar.getInstance();

	/**
	 * monthOfYear arrives 0-based; for example monthOfYear 2 and dayOfMonth 5 become "03" and
	 * "05".
	 */
	DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
	   public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
	      calendar.set(Calendar.YEAR, year); // 연도 설정
	      calendar.set(Calendar.MONTH, monthOfYear); // 월 설정 (실제 월 - 1로 세팅해주어야함)
	      calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth); // 일 설정
	      String strYear = Integer.toString(calendar.get(Calendar.YEAR));
	            String strMonth = Integer.toString(calendar.get(Calendar.MONTH)+1);
	            String strDay = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
	            if (Integer.parseInt(strMonth) < 10) strMonth = "0"+strMonth;
	            if (Integer.parseInt(strDay) < 10) strDay = "0"+strDay;
	      String strDate = strYear+"-"+strMonth+"-"+strDay;

	               // Writes into whichever field the last Click_AppDate call selected.
	               et_appdate.setText(strDate); // 날짜가 set된 String을 Edittext안에 넣어줌.
	      }
	};

	private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {
		return false;
	}

	private String str_ss1030_BigCD, str_ss1030_Title;
	private EditText et_ss1030_cd, et_ss1030_nm;

	/**
	 * Stores the target views, the code group and the dialog title in fields, which the worker
	 * thread and updateGUI_ss1030 read later.
	 */
	public void Click_Catagori(View target) {
		et_ss1030_cd = (EditText) findViewById(R.id.et_catagori);
		et_ss1030_nm = (EditText) findViewById(R.id.et_catagori);
		str_ss1030_BigCD = "A844";
		str_ss1030_Title = "카타고리";

		Thread thread_ss1030 = new Thread(null, doBackground_ss1030,
				"Background");
		thread_ss1030.start();
	}

	private Runnable doBackground_ss1030 = new Runnable() {
		public void run() {
			doBackground_ss1030();
		}
	};

	/**
	 * Runs on the worker thread and fetches code/name rows for str_ss1030_BigCD. The result goes
	 * into G_SQL_Data_SS1030 before the UI runnable is posted, so updateGUI_ss1030 reads a filled
	 * list.
	 */
	private void doBackground_ss1030() {
		GUserClass guserclass = (GUserClass) getApplicationContext();

		String Str_Weburl = guserclass.getGWEB_Url();

		// 팝업위한 데이터 가져오기
		String StrParam = "?big_cd=" + str_ss1030_BigCD;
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
	 * Builds the pick-list from the fetched rows. Column 1 is the shown name and column 0 is the
	 * code.
	 */
	public void updateGUI_ss1030() {
		if (IsNull(G_SQL_Data_SS1030))
			return;

		int rowcount = G_SQL_Data_SS1030.size();
		String[] Str_Data = new String[rowcount];

		// Str_Data keeps the row order, so the index the dialog passes as which addresses the same
		// row in G_SQL_Data_SS1030.
		for (int i = 0; i < rowcount; i++) {
			Str_Data[i] = G_SQL_Data_SS1030.get(i).GetText(1);
		}

		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
		ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this,
				LayOutResId_ViewStyle, Str_Data);
		adb.setTitle(str_ss1030_Title);

		adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			// when select item
				String str_code = G_SQL_Data_SS1030.get(which).GetText(0);
				String str_name = G_SQL_Data_SS1030.get(which).GetText(1);

				et_ss1030_cd.setText(str_code);
				et_ss1030_nm.setText(str_name);

			}
		});
		adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		adb.show();
	}

	/**
	 * Same pick-list as the Click_Catagori flow, but taking the group, target fields and title as
	 * arguments. It runs the request on the calling thread before it builds the dialog.
	 */
	public void showPopUp_SS1030(Context context, final String big_cd,
								 final EditText et_cd, final EditText et_nm, final String title) {
		GUserClass guserclass = (GUserClass) getApplicationContext();

		String Str_Weburl = guserclass.getGWEB_Url();

		// 팝업위한 데이터 가져오기
		String StrParam = "?big_cd=" + big_cd;
		String StrURL = Str_Weburl + "/Android/_inc/Select_SS1030.asp" + StrParam;

		DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
		DBSQL_1.SetURL(StrURL);

		DBSQL_1.ExcuteSQL();
		// Final so the item click listener can read the rows after this method has returned.
		final ArrayList<ReturnClass> SQL_Data_SS1030 = DBSQL_1.GetData();

		if (IsNull(SQL_Data_SS1030))
			return;

		int rowcount = SQL_Data_SS1030.size();
		String[] Str_Data = new String[rowcount];

		for (int i = 0; i < rowcount; i++) {
			Str_Data[i] = SQL_Data_SS1030.get(i).GetText(1);
		}

		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
		ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this,
				LayOutResId_ViewStyle, Str_Data);
		adb.setTitle(title);

		adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			// when select item
				String str_code = SQL_Data_SS1030.get(which).GetText(0);
				String str_name = SQL_Data_SS1030.get(which).GetText(1);

				et_cd.setText(str_code);
				et_nm.setText(str_name);

			}
		});
		adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		adb.show();
	}

	public void Click_Search(View target) {
		Search();
 	}

	/**
	 * Called from the button, the keyboard search action and onCreate.
	 */
	public void Search()
	{
		EditText et_title = (EditText)findViewById(R.id.et_title);

		InputMethodManager imm= (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_title.getWindowToken(), 0);


		// Search runs on the UI thread, so the posted doUpdateGUI_Search cannot run until after
		// showDialog has created progressDialog, even if the worker finishes first.
		Thread thread_Search = new Thread(null, doBackground_search, "Background");
		thread_Search.start();
		showDialog(PROGRESS_DIALOG);
	}

	private Runnable doBackground_search = new Runnable() {
		public void run() {
			doBackground_search();
		}
	};

	/**
	 * Runs on the worker thread and reads the current filter text from the views.
	 */
	private void doBackground_search()
	{
		EditText et_appdate1 = (EditText)findViewById(R.id.et_appdate1);
		EditText et_appdate2 = (EditText)findViewById(R.id.et_appdate2);
		EditText et_title = (EditText)findViewById(R.id.et_title);
		EditText et_catagori = (EditText)findViewById(R.id.et_catagori);

		String str_appdate1 = et_appdate1.getText().toString();
		String str_appdate2 = et_appdate2.getText().toString();
		String str_title = et_title.getText().toString();
		String str_catagori  = et_catagori.getText().toString();
		// Dashes are removed so the dates go out as yyyyMMdd.
		str_appdate1 = str_appdate1.replace("-","");
		str_appdate2 = str_appdate2.replace("-","");

		GUserClass guserclass = (GUserClass) getApplicationContext();
		String str_empcd  = guserclass.getGEmpCD();
		guserclass.getGCompany_Type();

		// The menu type is fixed to wholesale and, like the title and category, URL-encoded as
		// UTF-8. The employee code, dates and hpno are appended as they are.
		String str_gbn = "도매";

		try {	
			str_gbn = URLEncoder.encode(str_gbn,"utf-8");
			str_title = URLEncoder.encode(str_title,"utf-8");
			str_catagori = URLEncoder.encode(str_catagori,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String StrParam = "?emp_no=" + str_empcd + "&title=" + str_title +"&appdate1=" + str_appdate1 + "&appdate2=" + str_appdate2 + "&gbn=" + str_gbn  + "&catagori=" + str_catagori + "&hpno=" + Gstr_HPNO;
		String StrURL = Str_GWebUrl + "/Android/cardapproval/S81_Notice.asp" + StrParam;

		Log.e("ERROR_DEV", "StrURL="+StrURL);

		DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
		UES1.SetURL(StrURL);
		UES1.ExcuteSQL();
		// SQL_Data is replaced on each search and is also what the row click listener reads.
		SQL_Data = UES1.GetData();
		handler.post(doUpdateGUI_Search);
	}

	/**
	 * Fills the list before dismissing the spinner. removeDialog drops the cached dialog so that
	 * the next showDialog calls onCreateDialog again and gets a fresh progressDialog.
	 */
	public Runnable doUpdateGUI_Search = new Runnable() {
		public void run() {
			doUpdateGUI_Search();
			progressDialog.dismiss();
			removeDialog(PROGRESS_DIALOG);
		}
	};
	public void doUpdateGUI_Search()
	{
		// An empty result shows a toast but still sets the adapter, so the rows of the previous
		// search are cleared.
		if(SQL_Data.size() == 0)		// 데이터 개수
		{
			Toast toast = Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT);
			toast.show();
		}
 		// 리스트뷰 어댑터 셋팅
		int LayOutResId_ViewList = R.layout.lays81_noticedomae_list;
		LayoutInflater vi = (LayoutInflater) getSystemService(S81_NoticeDomae.this.LAYOUT_INFLATER_SERVICE);
		// A new adapter is set on every search, and the click listener is attached again with it.
		CompersonAdapter m_adapter = new CompersonAdapter(S81_NoticeDomae.this, LayOutResId_ViewList, SQL_Data, vi);
		ListView MyListView_1 = (ListView) findViewById(R.id.list1);
		MyListView_1.setAdapter(m_adapter);

		// 리스트뷰 아이템 선택시 이벤트 발생
		MyListView_1.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{   
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{   
	        	Intent intent = new Intent(getApplicationContext(),S82_Detail.class);
	        	
	    		// Column 0 is the notice id and column 1 its title. Both go to S82_Detail, along
	    		// with fixed menu names for the wholesale notice detail.
	    		String str_idx = SQL_Data.get(arg2).GetText(0);
	        	String str_title = SQL_Data.get(arg2).GetText(1);

	        	intent.putExtra("in_idx", str_idx);

	    		intent.putExtra("in_search_nm",str_title);
	        	intent.putExtra("in_up_menu_nm","도매");
	        	intent.putExtra("in_menu_nm","공지사항-상세");

	        	startActivity(intent);
			}   
		});
	}

	/**
	 * Creates the spinner for PROGRESS_DIALOG and keeps it in progressDialog so the search
	 * runnable can dismiss it.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
	    switch(id) {
	        case PROGRESS_DIALOG:
	            progressDialog = new ProgressDialog(S81_NoticeDomae.this);
	            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	            progressDialog.setMessage("처리중입니다..");
	            return progressDialog;
	        default:
	            return null;
	    }
	}

}

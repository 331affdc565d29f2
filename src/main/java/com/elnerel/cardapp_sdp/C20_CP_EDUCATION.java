/*
 * Shows a yearly list of the signed-in employee's education records and lets the user pick an
 * institution, a program and a year from server-fed dialogs. Each server call takes the same path:
 * a click handler starts a background thread, the thread builds a URL, runs DB_ExcuteSQL and
 * stores the rows in a field, then posts a Runnable to a main-thread Handler that builds a dialog
 * or the list from that field. Choices chain through shared fields: the institution text feeds the
 * program query, and the chosen program sets G_Str_IDX and G_Str_URL, which the link button and
 * the upload action read. onResume reloads the list each time the screen comes back.
 */
package com.elnerel.cardapp_sdp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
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

public class C20_CP_EDUCATION extends AppCompatActivity {

	private ArrayList<ReturnClass> G_SQL_Data_Edu_nm;
	private ArrayList<ReturnClass> G_SQL_Data_Edu_prog;
	private ArrayList<ReturnClass> G_SQL_Data_Date;
	private ArrayList<ReturnClass> G_SQL_Data_SS1030;

	private Context Content;

	private ArrayList<ReturnClass> SQL_Data;

	private GFunctionClass comclass = new GFunctionClass();

	private WebView mWebView;

	/**
	 * Index of the chosen program; null or empty until a program with a non-empty URL is picked,
	 * and Click_Save_File refuses to open the upload page while it is so.
	 */
	String G_Str_IDX;

	private int isbtnclick=0; 

	private EditText et_ss1030_et_yymm;

	// 여기는 쓰레드 관련
	private final android.os.Handler handler = new android.os.Handler();
	/**
	 * These handlers are built during field initialization on the main thread, so the Runnables
	 * posted to them from background threads run on the UI thread, where views and dialogs may be
	 * touched.
	 */
	private final android.os.Handler handler_date = new android.os.Handler();
	private final android.os.Handler handler_ss1030 = new android.os.Handler();

	ProgressDialog progressDialog;
	/**
	 * Id passed to showDialog and removeDialog; onCreateDialog builds the spinner for it.
	 */
	private final int PROGRESS_DIALOG = 0;
	String G_Str_GBN = "0";

	String G_StrURL_Save;

	/**
	 * Web address of the chosen program, opened by Click_GO_URL; always set or cleared together
	 * with G_Str_IDX.
	 */
	String G_Str_URL;


	// 여기는 사용자 정보
	private String Card_Owner;
	String Gstr_empcd;
	/**
	 * Set in onResume before Search runs; doBackground_search builds its URL from this field, not
	 * from a fresh read of the application object.
	 */
	String Str_GWebUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layc20_cp_education);

		Calendar c = Calendar.getInstance();
		// Defaults the year filter to the current year so the first search started from onResume
		// has a value to send.
		String strYear=Integer.toString(Calendar.getInstance().get(Calendar.YEAR));

		EditText et_year = (EditText) findViewById(R.id.et_year);
		et_year.setText(strYear);

	}

	@Override
	protected void onResume() {
		super.onResume(); // 항상 호출

		LoginCheck();

		GUserClass guserclass = ((GUserClass)getApplicationContext());
		// Refreshed on every resume, before Search is called below, because the background search
		// reads Str_GWebUrl.
		Gstr_empcd = guserclass.getGEmpCD();			
		Str_GWebUrl=guserclass.getGWEB_Url();

		Search();
	}
	
	public void Click_Top(View target) {
		finish();
	}


	public void LoginCheck() {

		GUserClass guserclass = ((GUserClass)getApplicationContext());
		String  str_empcd = guserclass.getGEmpCD();

		if( str_empcd==null || str_empcd.equals("") ) {

			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);

			finish();
		}
	}


	///////////////////////////////////////////////////////////////////////////// 교육기관 클릭
	public void Click_et_edu_nm(View target) {
		Search_Edu_nm();
	}

	public void Search_Edu_nm() {	
		Thread thread_edu_nm = new Thread(null, doBackground_edu_nm,"Background");
		thread_edu_nm.start();
	}

	private Runnable doBackground_edu_nm = new Runnable() {
		public void run() {
			doBackground_edu_nm();
		}
	};

	/**
	 * Runs off the UI thread: fetches the institution list with no query parameters and hands the
	 * rows to updateGUI_Edu_nm through the handler.
	 */
	private void doBackground_edu_nm() {
		EditText et_edu_nm = (EditText) findViewById(R.id.et_edu_nm);

		GUserClass guserclass = ((GUserClass)getApplicationContext());
		String str_weburl = guserclass.getGWEB_Url();

		String StrURL = str_weburl+"/Android/_inc/Select_Education_nm.asp";
		Log.e("ERROR_LOG",StrURL);

		DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
		DBSQL_1.SetURL(StrURL);
		DBSQL_1.ExcuteSQL();
		G_SQL_Data_Edu_nm = DBSQL_1.GetData();
		handler.post(doUpdateGUI_Edu_nm);
	}

	// 리스트뷰 출력	 
	public Runnable doUpdateGUI_Edu_nm = new Runnable() {
		public void run() {
			updateGUI_Edu_nm();
		}
	};

	/**
	 * Lists column 0 of each row in a dialog; tapping an entry copies that same column into the
	 * institution field, which later filters the program query. The 확인 button only closes the
	 * dialog.
	 */
	public void updateGUI_Edu_nm() {
		final EditText et_edu_nm =(EditText)findViewById(R.id.et_edu_nm);

		if(IsNull(G_SQL_Data_Edu_nm)) return;

		int rowcount = G_SQL_Data_Edu_nm.size();
		final String[] Str_Data = new String[rowcount];
		for (int i = 0; i < rowcount; i++) {
			Str_Data[i] = G_SQL_Data_Edu_nm.get(i).GetText(0);
		}

		AlertDialog.Builder adb = new AlertDialog.Builder(C20_CP_EDUCATION.this);
		int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
		ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this,LayOutResId_ViewStyle,Str_Data);
		adb.setTitle("교육기관");
		adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				String str_code = G_SQL_Data_Edu_nm.get(which).GetText(0);
				et_edu_nm.setText(str_code);
			}
		});
		adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		}); 

		adb.show(); 
	}


	///////////////////////////////////////////////////////////////////////////// 프로그램명 클릭
	public void Click_et_prog_nm(View target) {
		Search_Edu_prog();
	}

	public void Search_Edu_prog() {	
		Thread thread_edu_prog = new Thread(null, doBackground_edu_prog,"Background");
		thread_edu_prog.start();
	}

	private Runnable doBackground_edu_prog = new Runnable() {
		public void run() {
			doBackground_edu_prog();
		}
	};

	/**
	 * Queries programs for whatever institution is currently in the field, so an institution
	 * should be chosen first; an empty field is sent as an empty edu_nm value.
	 */
	private void doBackground_edu_prog() {
		EditText et_edu_nm = (EditText) findViewById(R.id.et_edu_nm);
		EditText et_edu_prog = (EditText) findViewById(R.id.et_edu_prog);

		GUserClass guserclass = ((GUserClass)getApplicationContext());
		String str_weburl = guserclass.getGWEB_Url();

		String str_edu_nm = et_edu_nm.getText().toString();
		try {
			// UTF-8 encoding keeps Korean text and spaces valid in the query string; if the
			// charset is refused, the raw text is sent instead.
			str_edu_nm = URLEncoder.encode(str_edu_nm, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String StrURL = str_weburl+"/Android/_inc/Select_Education_prog.asp?edu_nm="+str_edu_nm;
		Log.e("ERROR_LOG",StrURL);
		DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
		DBSQL_1.SetURL(StrURL);
		DBSQL_1.ExcuteSQL();
		G_SQL_Data_Edu_prog = DBSQL_1.GetData();
		handler.post(doUpdateGUI_Edu_prog);
	}

	// 리스트뷰 출력	 
	public Runnable doUpdateGUI_Edu_prog = new Runnable() {
		public void run() {
			updateGUI_Edu_prog();
		}
	};

	/**
	 * Program rows carry index (column 0), name (column 1) and URL (column 2); only the name is
	 * shown in the list.
	 */
	public void updateGUI_Edu_prog() {
		final EditText et_edu_prog =(EditText)findViewById(R.id.et_edu_prog);
		final Button btn_go_url = (Button) findViewById(R.id.btn_go_url);

		if(IsNull(G_SQL_Data_Edu_prog)) return;

		int rowcount = G_SQL_Data_Edu_prog.size();
		final String[] Str_Data = new String[rowcount];
		for (int i = 0; i < rowcount; i++) {
			Str_Data[i] = G_SQL_Data_Edu_prog.get(i).GetText(1);
		}

		AlertDialog.Builder adb = new AlertDialog.Builder(C20_CP_EDUCATION.this);
		int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
		ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this,LayOutResId_ViewStyle,Str_Data);
		adb.setTitle("프로그램명");
		adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {

 
				String str_idx = G_SQL_Data_Edu_prog.get(which).GetText(0);
				String str_code = G_SQL_Data_Edu_prog.get(which).GetText(1);
				String str_url = G_SQL_Data_Edu_prog.get(which).GetText(2);
  
				et_edu_prog.setText(str_code);

				// An empty URL hides the link button and clears both index and URL, which also
				// blocks Click_Save_File; otherwise both are kept and the button is shown.
				if(str_url.equals("")) {
					G_Str_IDX="";
					btn_go_url.setVisibility(View.GONE);
					G_Str_URL="";
				}
				else { 
					G_Str_IDX=str_idx;
					btn_go_url.setVisibility(View.VISIBLE);
					G_Str_URL=str_url;
				} 
			}
		});
		adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		}); 

		adb.show(); 
	}

	/**
	 * Opens G_Str_URL in an external viewer; the button is shown by updateGUI_Edu_prog only after
	 * a program with a URL is chosen.
	 */
	public void Click_GO_URL(View target) {
		String StrURL = G_Str_URL;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StrURL));
		startActivity(intent);
	}

	public void KeyBoard_Down() {
		EditText et_cust_nm =(EditText)findViewById(R.id.et_cust_nm);

		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_cust_nm.getWindowToken(), 0); //Keyboard 사라지게 하기
	}

	public void Click_Year(View target) {
		Date_Year();
	}

	public void Date_Year() {
		// The target field is stored before the thread starts so the dialog's click handler in
		// updateGUI_date knows where to write the picked year.
		et_ss1030_et_yymm = (EditText) findViewById(R.id.et_year);
		Thread thread_ss1030 = new Thread(null, doBackground_date,"Background");
		thread_ss1030.start();
	}


	private Runnable doBackground_date = new Runnable() {
		public void run() {
			doBackground_date();
		}
	};

	private void doBackground_date() {
		GUserClass guserclass = ((GUserClass)getApplicationContext());
		String Str_Weburl = guserclass.getGWEB_Url();
		String StrParam = "";
		String StrURL = Str_Weburl+"/Android/_inc/Select_DatePicker_Year.asp"+StrParam;
		DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
		DBSQL_1.SetURL(StrURL);
		DBSQL_1.ExcuteSQL();
		G_SQL_Data_Date = DBSQL_1.GetData();
		handler_date.post(doUpdateGUI_date);
	}

	// 리스트뷰 출력
	public Runnable doUpdateGUI_date = new Runnable() {
		public void run() {
			updateGUI_date();
		}
	};

	/**
	 * Shows column 1 of each row but writes column 0 into the year field; the list below is not
	 * reloaded until Search runs again.
	 */
	public void updateGUI_date() {
		if(IsNull(G_SQL_Data_Date)) return;

		int rowcount = G_SQL_Data_Date.size();
		final String[] Str_Data = new String[rowcount];
		for (int i = 0; i < rowcount; i++) {
			Str_Data[i] = G_SQL_Data_Date.get(i).GetText(1);
		}

		AlertDialog.Builder adb = new AlertDialog.Builder(C20_CP_EDUCATION.this);
		int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
		ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this,LayOutResId_ViewStyle,Str_Data);
		adb.setTitle("년도");
		adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				String str_code = G_SQL_Data_Date.get(which).GetText(0);
				String str_nm = G_SQL_Data_Date.get(which).GetText(1);
				et_ss1030_et_yymm.setText(str_code);
			}
		});
		adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		}); 

		adb.show(); 
	}

	private boolean IsNull(ArrayList<ReturnClass> g_sql_data_ss1030) {
		return false;
	}

	// 다이얼로그 설정
	@Override
	protected Dialog onCreateDialog(int id) {
		// Managed dialog: the Activity caches what this returns for the id, and progressDialog
		// keeps a reference so the search Runnable can dismiss it.
		switch(id) {
		case PROGRESS_DIALOG: {
			progressDialog = new ProgressDialog(C20_CP_EDUCATION.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("처리중입니다..");
			return progressDialog;
		}
		default: return null;
		}
	}

	// 조회
	public void Click_Search(View target) {
		Search();
	}

	public void Search() {	
		EditText et_cust_nm = (EditText) findViewById(R.id.et_cust_nm);

		Thread thread_search = new Thread(null, doBackground_search,"Background");
		thread_search.start();
		// Search runs on the UI thread, so the update posted by the background thread cannot run
		// until this call returns; showDialog therefore sets progressDialog before it is
		// dismissed.
		showDialog(PROGRESS_DIALOG);
	}

	private Runnable doBackground_search = new Runnable() {
		public void run() {
			doBackground_search();
		}
	};

	private void doBackground_search() {
		EditText et_year = (EditText) findViewById(R.id.et_year); 

		String str_year = et_year.getText().toString();

		GUserClass guserclass = ((GUserClass)getApplicationContext());
		String  str_empcd = guserclass.getGEmpCD();	

		// Year and employee code become query parameters, e.g. year Y and code E give
		// ?str_year=Y&emp_no=E appended to the search page.
		String StrParam = "?str_year="+str_year+"&emp_no="+str_empcd;
		String StrURL = Str_GWebUrl + "/Android/cardapproval/C20_CP_Search.asp"+StrParam;
		DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
		UES1.SetURL(StrURL);
		UES1.ExcuteSQL();
		SQL_Data = UES1.GetData();
		handler.post(doUpdateGUI_Search);
	}

	// 리스트부분 출력
	public Runnable doUpdateGUI_Search = new Runnable() {
		public void run() {
			doUpdateGUI_Search();
			// dismiss closes the spinner and removeDialog drops the cached instance so the next
			// showDialog builds a fresh one.
			progressDialog.dismiss();
			removeDialog(PROGRESS_DIALOG);
		}
	};

	public void doUpdateGUI_Search() {
		// An empty result only shows a toast; the adapter is still set, so the list is replaced by
		// an empty one rather than keeping old rows.
		if(SQL_Data.size()==0) {
			Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
		}

		int LayOutResId_ViewList = R.layout.layc20_cp_education_list;
		LayoutInflater vi;

		vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		PersonAdapter m_adapter = new PersonAdapter(this, LayOutResId_ViewList, SQL_Data, vi);

		ListView MyListView_1 = (ListView) findViewById(R.id.list1);
		MyListView_1.setAdapter(m_adapter);
		MyListView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// Columns 6 and 7 hold the attached file's path and name, passed as query
				// parameters to a fixed file-view page opened in an external viewer.
				String str_file_path = SQL_Data.get(arg2).GetText(6);
				String str_file_mame = SQL_Data.get(arg2).GetText(7);

				String StrURL = "http://b2b.company.example/SPC_A01/S52_File_View.asp?File_Path="+str_file_path+"&File_Name="+str_file_mame;


				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StrURL));
				startActivity(intent);
			}
		});
	}

	// 파일 업로드 화면 열기
	public void Click_Save_File(View target) {

		EditText et_edu_prog = (EditText) findViewById(R.id.et_edu_prog);
		String str_edu_prog = et_edu_prog.getText().toString();

		GUserClass guserclass = ((GUserClass)getApplicationContext());
		String  str_emp_no = guserclass.getGEmpCD();
		String  str_kor_nm = guserclass.getGEmpNM();
		String Str_GWebUrl=guserclass.getGWEB_Url();

		// Both a program name and its index are required; the index is empty when the chosen
		// program had no URL, even if a name was set.
		if(str_edu_prog.equals("")) {
			comclass.MessageBox("알림!" ,"교육명을 선택 해 주세요!","확인", C20_CP_EDUCATION.this);
			return ;
		}

		if(G_Str_IDX == null || G_Str_IDX.equals("")) {
			comclass.MessageBox("알림!" ,"파일을 업로드 할수없습니다!(오류)","확인", C20_CP_EDUCATION.this);
			return;
		}

		// Opens the upload page in an external viewer, passing the employee code twice (as Emp_No
		// and insert_id), the employee name and the program index.
		String StrURL = "http://b2b.company.example/SPC_A01/E26_File30.asp?Emp_No="+str_emp_no+"&Kor_Nm="+str_kor_nm+ "&insert_id="+str_emp_no+"&insert_gbn2=APP&idx="+G_Str_IDX;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StrURL));
		startActivity(intent);

	}


	/// 리스트뷰 어댑터 
	/// ArrayAdapter<ArrayList에 들어갈 자료형> 으로 선언
	class PersonAdapter extends ArrayAdapter<ReturnClass>
	{
		/**
		 * Rows bound to the list, the same SQL_Data list that doUpdateGUI_Search passes in;
		 * getView reads them by position.
		 */
		private ArrayList<ReturnClass> items;
		int LayOutResIdView;

		public PersonAdapter(Context context, int textViewResourceId,ArrayList<ReturnClass> items, LayoutInflater vi) {
			super(context, textViewResourceId,items);
			this.items = items;
			LayOutResIdView = textViewResourceId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			// Inflates a new row only when the ListView passes no recycled view.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);        
				v = vi.inflate(LayOutResIdView, null);
			}

			ReturnClass p = items.get(position);

			if (p != null) {
				TextView tv_1 = (TextView) v.findViewById(R.id.tv_1);
				TextView tv_2 = (TextView) v.findViewById(R.id.tv_2);
				TextView tv_3 = (TextView) v.findViewById(R.id.tv_3);
				TextView tv_4 = (TextView) v.findViewById(R.id.tv_4);

				if (tv_1 != null) { //교육기관 IDX
					tv_1.setText(p.GetText(0));
				}
				if (tv_2 != null) { //교욱기관명
					tv_2.setText(p.GetText(1));
				}
				if (tv_3 != null) { //교육명 & 교육일자
					tv_3.setText(p.GetText(2)+"\n"+p.GetText(3));
				}
				if (tv_4 != null) { //지급비용명
					tv_4.setText(p.GetText(4));
				}

				// Column 5 equal to "0" paints all four cells yellow, anything else white; both
				// branches set the colour because a recycled view still carries the previous row's
				// background.
				if(p.GetText(5).equals("0")) {
					tv_1.setBackgroundColor(Color.rgb(255, 230, 0));
					tv_2.setBackgroundColor(Color.rgb(255, 230, 0));
					tv_3.setBackgroundColor(Color.rgb(255, 230, 0));
					tv_4.setBackgroundColor(Color.rgb(255, 230, 0));
				}
				else {
					tv_1.setBackgroundColor(Color.rgb(255, 255, 255));
					tv_2.setBackgroundColor(Color.rgb(255, 255, 255));
					tv_3.setBackgroundColor(Color.rgb(255, 255, 255));
					tv_4.setBackgroundColor(Color.rgb(255, 255, 255));
				}

			}
			return v;
		}
	}

}

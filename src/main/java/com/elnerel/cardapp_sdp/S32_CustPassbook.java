/*
 * Shows a customer passbook inquiry screen. The user finds a customer through a server lookup,
 * picks a date range and up to three product-name keywords, then either loads matching rows into a
 * list or shares a URL carrying the same filters. Each server call runs on a worker thread, which
 * stores its rows in a field (G_SQL_Data_CustInfo or SQL_Data) and posts a runnable to the
 * main-thread handler. That runnable draws the result and dismisses the spinner that showDialog
 * created through onCreateDialog. Search needs a customer code and Send needs the customer number,
 * and only picking a customer from the lookup dialog fills both.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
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

public class S32_CustPassbook extends AppCompatActivity {
	String Str_GWebUrl;
	/**
	 * Created when the activity is built on the main thread, so runnables posted from worker
	 * threads run on the UI thread.
	 */
	private final Handler handler = new Handler();
	private final Handler handler_ss1030 = new Handler();
	private final int PROGRESS_DIALOG = 0;
	ProgressDialog progressDialog;

	// 공용화 객체
	private GFunctionClass comclass = new GFunctionClass();
	
	String BILLSAVEYN;
	String GUBUN;
	private ArrayList<ReturnClass> SQL_Data;
	
	/**
	 * Shared by both date pickers: each picker opens on the last date chosen in either field, or
	 * on today if none was chosen yet.
	 */
	Calendar calendar = Calendar.getInstance();
	/**
	 * The date field the next picker result is written to; Click_AppDate1 and Click_AppDate2 set
	 * it before showing the picker.
	 */
	EditText et_appdate;

	private ArrayList<ReturnClass> G_SQL_Data_SS1030;
	private ArrayList<ReturnClass> G_SQL_Data_CustInfo;

	/**
	 * Writes the picked date into et_appdate as yyyy-MM-dd. Calendar months start at zero, so
	 * month index 2 becomes "3" and then is padded to "03".
	 */
	DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			calendar.set(calendar.YEAR, year);
			calendar.set(calendar.MONTH, monthOfYear);
			calendar.set(calendar.DAY_OF_MONTH, dayOfMonth);

			String strYear = Integer.toString(calendar.get(Calendar.YEAR));
			String strMonth = Integer.toString(calendar.get(Calendar.MONTH) + 1);
			String strDay = Integer.toString(calendar.get(calendar.DAY_OF_MONTH));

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

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.lays32_custpassbook);

		GUserClass guserclass = (GUserClass) getApplicationContext();
		// Cached here and used by the search request; the customer lookup reads the URL again from
		// the application object.
		Str_GWebUrl = guserclass.getGWEB_Url();

		InitMain();

		EditText et_cust_nm = (EditText) findViewById(R.id.et_custnm);

		// Consumes every editor action, but only the keyboard's search key starts the customer
		// lookup.
		et_cust_nm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,	KeyEvent event) {

				switch (actionId) {
				case EditorInfo.IME_ACTION_SEARCH:
					Click_Cust();
				}
				return true;
			}
		});
	}

	public void Click_Top(View target){
		finish();
	}

	/**
	 * A name longer than three characters is cleared together with the code, so the next lookup
	 * starts from an empty field. Shorter text is left as typed.
	 */
	public void Click_et_cust_nm(View target){
		EditText et_cust_cd = (EditText) findViewById(R.id.et_custcd);
		EditText et_cust_nm = (EditText) findViewById(R.id.et_custnm);
		String str_cust_nm  = et_cust_nm.getText().toString();
		if(str_cust_nm.length()>3){
			et_cust_cd.setText("");
			et_cust_nm.setText("");
		}
	}

	public void Click_et_prod_nm1(View target){
		EditText et_prodnm1 = (EditText) findViewById(R.id.et_prodnm1);
		String str_nm = et_prodnm1.getText().toString();
		if(str_nm.length()>3){
			et_prodnm1.setText("");
		}
	}

	public void Click_et_prod_nm2(View target){
		EditText et_prodnm2 = (EditText) findViewById(R.id.et_prodnm2);
		String str_nm = et_prodnm2.getText().toString();
		if(str_nm.length()>3){
			et_prodnm2.setText("");
		}
	}

	public void Click_et_prod_nm3(View target){
		EditText et_prodnm3 = (EditText) findViewById(R.id.et_prodnm3);
		String str_nm = et_prodnm3.getText().toString();
		if(str_nm.length()>3){
			et_prodnm3.setText("");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		LoginCheck();
	}

	/**
	 * Runs on every resume: a null or empty employee code sends the user to MainActivity and
	 * closes this screen.
	 */
	public void LoginCheck(){

		GUserClass guserclass = (GUserClass)this.getApplicationContext();
		String str_empcd = guserclass.getGEmpCD();
		if(str_empcd==null||str_empcd.equals("")){
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Fills the range from the first of the current month to today. For year Y, month 3 and day 7
	 * this gives Y-03-01 and Y-03-07. The local calendar hides the field of the same name, so the
	 * pickers' shared date is left unchanged.
	 */
	public void InitMain(){
		EditText et_appdate1 = (EditText) findViewById(R.id.et_appdate1);
		EditText et_appdate2 = (EditText) findViewById(R.id.et_appdate2);

		Calendar calendar = Calendar.getInstance();

		String strYear = Integer.toString(calendar.get(Calendar.YEAR));
		String strMonth = Integer.toString(calendar.get(Calendar.MONTH) + 1);
		String strDay = Integer.toString(calendar.get(calendar.DAY_OF_MONTH));

		if (Integer.parseInt(strMonth) < 10) {
			strMonth = "0" + strMonth;
		}
		if (Integer.parseInt(strDay) < 10) {
			strDay = "0" + strDay;
		}

		String str_AppDate1 = strYear + "-" + strMonth + "-01";
		String str_AppDate2 = strYear + "-" + strMonth + "-" + strDay;

		et_appdate1.setText(str_AppDate1);
		et_appdate2.setText(str_AppDate2);

		// Touching these fields does not start text editing, so the dates are changed only through
		// the picker and keep the yyyy-MM-dd form that Click_Send slices.
		et_appdate1.setFocusableInTouchMode(false);
		et_appdate2.setFocusableInTouchMode(false);
	}
	public void Click_AppDate1(View target){
		et_appdate = (EditText) findViewById(R.id.et_appdate1);
		new DatePickerDialog(S32_CustPassbook.this, date, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	public void Click_AppDate2(View target){
		et_appdate = (EditText) findViewById(R.id.et_appdate2);
		new DatePickerDialog(S32_CustPassbook.this, date, calendar.get(calendar.YEAR), calendar.get(calendar.MONTH), calendar.get(calendar.DAY_OF_MONTH)).show();
	}

	/**
	 * Unchecking clears the keywords as well as hiding them. Search and Send read the three fields
	 * whatever the checkbox state, so hidden text would otherwise still filter.
	 */
	public void Click_Prod_Search(View target){
		CheckBox chk_prod = (CheckBox) findViewById(R.id.chk_prod);
		TableLayout tbl_prodnm = (TableLayout) findViewById(R.id.tbl_prodnm);

		if (chk_prod.isChecked()) {
			tbl_prodnm.setVisibility(View.VISIBLE);
		} else {
			tbl_prodnm.setVisibility(View.GONE);
			EditText et_prodnm1 = (EditText) findViewById(R.id.et_prodnm1);
			EditText et_prodnm2 = (EditText) findViewById(R.id.et_prodnm2);
			EditText et_prodnm3 = (EditText) findViewById(R.id.et_prodnm3);
			//해지시켰을경우 검색어도 공백처리
			et_prodnm1.setText("");
			et_prodnm2.setText("");
			et_prodnm3.setText("");
		}
	}

	private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {

		return false;
	}

	/**
	 * Builds the share URL from the same filters as Search and hands it to a chooser as plain
	 * text. The customer number comes only from a pick in the lookup dialog, and without it the
	 * method stops with a message.
	 */
	public void Click_Send(View target){

		String StrURL;
		String StrParam = "";

		GUserClass guserclass = (GUserClass) getApplicationContext();
		String str_empcd = guserclass.getGEmpCD();
		String kor_nm = guserclass.getGEmpNM();

		EditText et_ven_num = (EditText) findViewById(R.id.et_ven_num);
		String str_ven_num  = et_ven_num.getText().toString();

		EditText et_appdate1 = (EditText) findViewById(R.id.et_appdate1);
		EditText et_appdate2 = (EditText) findViewById(R.id.et_appdate2);
		EditText et_prodnm1 = (EditText) findViewById(R.id.et_prodnm1);
		EditText et_prodnm2 = (EditText) findViewById(R.id.et_prodnm2);
		EditText et_prodnm3 = (EditText) findViewById(R.id.et_prodnm3);
		CheckBox chk_day = (CheckBox) findViewById(R.id.chk_day);
		CheckBox chk_month = (CheckBox) findViewById(R.id.chk_month);
		EditText et_custcd = (EditText) findViewById(R.id.et_custcd);


		String str_cust_cd = et_custcd.getText().toString();

		String str_appdate1 = et_appdate1.getText().toString();
		String str_appdate2 = et_appdate2.getText().toString();

		// The fixed offsets assume yyyy-MM-dd: for "Y-03-07" they take the year from 0..4, "03"
		// from 5..7 and "07" from 8..10.
		String str_startyear = str_appdate1.substring(0,4);
		String str_startmonth = str_appdate1.substring(5,7);
		String str_startday = str_appdate1.substring(8,10);

		String str_endyear = str_appdate2.substring(0,4);
		String str_endmonth = str_appdate2.substring(5,7);
		String str_endday = str_appdate2.substring(8,10);

		String str_prodnm1 = et_prodnm1.getText().toString();
		String str_prodnm2 = et_prodnm2.getText().toString();
		String str_prodnm3 = et_prodnm3.getText().toString();

		String s = chk_day.isChecked() ? "Y" : "N";
		String s1 = chk_month.isChecked() ? "Y" : "N";

		if(str_ven_num.equals("")){
			comclass.MessageBox("알림!", "거래처를 선택해 주세요!", "확인", this);
			return;
		}

		try {
			// Only the keywords are URL-encoded. The employee code, customer number, customer code
			// and dates go into the URL as they are.
			str_prodnm1 = URLEncoder.encode(str_prodnm1, "utf-8");
			str_prodnm2 = URLEncoder.encode(str_prodnm2, "utf-8");
			str_prodnm3 = URLEncoder.encode(str_prodnm3, "utf-8");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		StrParam += "&StartYear="+str_startyear+"&StartMonth="+str_startmonth+"&StartDay="+str_startday+"&EndYear="+str_endyear+"&EndMonth="+str_endmonth+"&EndDay="+str_endday;
		StrParam += "&prod_nm1="+str_prodnm1+"&prod_nm2="+str_prodnm2+"&prod_nm3="+str_prodnm3+"&chk_day="+s+"&chk_month="+s1+"&ven_cd="+str_cust_cd;
		StrURL = "http://b2b.passbook.example/passbook/passbook01_new.asp?Emp_No="+str_empcd+"&Reg_No="+str_ven_num+StrParam;


		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, StrURL);
		intent.setType("text/plain");
		startActivity(Intent.createChooser(intent, "Send"));
	}

	/**
	 * Called from the layout's click. It starts the worker before showing the spinner. The
	 * worker's result reaches the UI through a handler post, which runs only after this method
	 * returns, so progressDialog is already set when the result arrives.
	 */
	public void Click_Cust(View target){
		Thread thread_cust = new Thread(null, doBackground_cust, "Background");
		thread_cust.start();

		showDialog(PROGRESS_DIALOG);

	}

	/**
	 * Used by the keyboard search action in onCreate, which has no View to pass; otherwise it
	 * matches the click version.
	 */
	public void Click_Cust(){
		Thread thread_cust = new Thread(null, doBackground_cust, "Background");
		thread_cust.start();

		showDialog(PROGRESS_DIALOG);

	}

	private Runnable doBackground_cust = new Runnable(){

		@Override
		public void run() {
			doBackground_cust();

		}
	};

	/**
	 * Runs on the worker thread. It sends the employee code and the encoded partial customer name
	 * to the customer lookup page, keeps the returned rows in G_SQL_Data_CustInfo, and hands
	 * display off to the main thread.
	 */
	private void doBackground_cust(){


		EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
		EditText et_custnm = (EditText) findViewById(R.id.et_custnm);
		EditText et_owner = (EditText) findViewById(R.id.et_owner);

		GUserClass guserclass = (GUserClass) getApplicationContext();
		String str_empcd = guserclass.getGEmpCD();

		String str_cust_nm = et_custnm.getText().toString();

		String str_weburl = guserclass.getGWEB_Url();

		try
		{
			str_cust_nm = URLEncoder.encode(str_cust_nm, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		String StrParam = "?emp_no="+str_empcd+"&cust_nm="+str_cust_nm;

		String StrURL = str_weburl+"/Android/_inc/Select_CUSTINFO_Sims.asp" + StrParam;

		DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
		DBSQL_1.SetURL(StrURL);
		DBSQL_1.ExcuteSQL();


		G_SQL_Data_CustInfo = DBSQL_1.GetData();

		handler.post(doUpdateGUI_Cust);
	}

	/**
	 * Runs on the main thread. removeDialog drops the managed dialog, so the next showDialog calls
	 * onCreateDialog again and builds a fresh spinner.
	 */
	public Runnable doUpdateGUI_Cust = new Runnable() {

		@Override
		public void run() {
			updateGUI_Cust();
			progressDialog.dismiss();
			removeDialog(PROGRESS_DIALOG);
		}
	};


	/**
	 * Shows the lookup rows as a pick list, each labelled as column 1 (column 2/column 0), in the
	 * order of the dialog title. Picking a row copies column 0 into the code field, column 1 into
	 * the name field and column 4 into the customer number that Click_Send needs.
	 */
	public void updateGUI_Cust(){

		EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
		EditText et_custnm = (EditText) findViewById(R.id.et_custnm);
		EditText et_ven_num = (EditText) findViewById(R.id.et_ven_num);


		if(IsNull(G_SQL_Data_CustInfo)){
			return;
		}

		int rowcount = G_SQL_Data_CustInfo.size();

		String[] Str_Data = new String[rowcount];

		for(int i = 0;i<rowcount;i++){
			Str_Data[i] = G_SQL_Data_CustInfo.get(i).GetText(1)+"("+G_SQL_Data_CustInfo.get(i).GetText(2)+"/"+G_SQL_Data_CustInfo.get(i).GetText(0)+")";
		}

		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		int LayOutResId_ViewStyle = R.layout.lays00_textview_style;

		// 연결할 리스트뷰의 셋팅을 담당한다.
		final ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this,
				LayOutResId_ViewStyle, Str_Data);

		adb.setTitle("거래처(대표자/코드)");
		adb.setAdapter(adapter_ss1030,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
										int which) {

						String str_code = G_SQL_Data_CustInfo.get(which).GetText(0);
						String str_name = G_SQL_Data_CustInfo.get(which).GetText(1);
						String str_ven_num = G_SQL_Data_CustInfo.get(which).GetText(4);
						et_custcd.setText(str_code);
						et_custnm.setText(str_name);
						et_ven_num.setText(str_ven_num);
						KeyBoard_Down();
					}
				});

		// Only closes the dialog and leaves the current customer fields as they were.
		adb.setNegativeButton("확인",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
										int which) {
					}
				});
		adb.show();
	}

	/**
	 * Any view in the window supplies the same token, so this hides the keyboard whichever field
	 * has focus.
	 */
	public void KeyBoard_Down(){
		EditText et_cust_nm = (EditText) findViewById(R.id.et_custnm);
		InputMethodManager imm = (InputMethodManager) getSystemService(S32_CustPassbook.INPUT_METHOD_SERVICE);
		// 거래처명 입력창의 키보드를 숨긴다
		imm.hideSoftInputFromWindow(et_cust_nm.getWindowToken(), 0);
	}

	public void Click_Search(View target){

		Search();

	}

	/**
	 * The customer code is filled only by a pick in the lookup dialog, so the search is refused
	 * until a customer has been chosen.
	 */
	public void Search(){
		KeyBoard_Down();
		EditText et_custcd = (EditText) findViewById(R.id.et_custcd);

		if(et_custcd.getText().toString().equals("")){
			comclass.MessageBox("알림!", "거래처를 선택해주세요!", "확인", this);
			return;
		}

		Thread thread_search = new Thread(null, doBackground_search, "Background");
		thread_search.start();

		showDialog(PROGRESS_DIALOG);
	}

	private Runnable doBackground_search = new Runnable(){

		@Override
		public void run() {
			doBackground_search();
		}
	};



	/**
	 * Runs on the worker thread. It builds the search request from the code, the date range, the
	 * encoded keywords and the day/month flags, then stores the rows in SQL_Data for
	 * doUpdateGUI_Search.
	 */
	private void doBackground_search(){

		EditText et_appdate1 = (EditText) findViewById(R.id.et_appdate1);
		EditText et_appdate2 = (EditText) findViewById(R.id.et_appdate2);
		EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
		EditText et_prodnm1 = (EditText) findViewById(R.id.et_prodnm1);
		EditText et_prodnm2 = (EditText) findViewById(R.id.et_prodnm2);
		EditText et_prodnm3 = (EditText) findViewById(R.id.et_prodnm3);
		CheckBox chk_day = (CheckBox) findViewById(R.id.chk_day);
		CheckBox chk_month = (CheckBox) findViewById(R.id.chk_month);

		String str_appdate1 = et_appdate1.getText().toString();
		String str_appdate2 = et_appdate2.getText().toString();
		String str_cust_cd = et_custcd.getText().toString();
		String str_prodnm1 = et_prodnm1.getText().toString();
		String str_prodnm2 = et_prodnm2.getText().toString();
		String str_prodnm3 = et_prodnm3.getText().toString();

		String s = chk_day.isChecked() ? "Y" : "N";
		String s1 = chk_month.isChecked() ? "Y" : "N";

		try
		{
			str_prodnm1 = URLEncoder.encode(str_prodnm1, "utf-8");
			str_prodnm2 = URLEncoder.encode(str_prodnm2, "utf-8");
			str_prodnm3 = URLEncoder.encode(str_prodnm3, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// The server receives dates without separators: yyyy-MM-dd becomes yyyyMMdd.
		str_appdate1 = str_appdate1.replace("-", "");
		String str_appdate21 = str_appdate2.replace("-", "");

		//실제 데이터 불러오기

		GUserClass guserclass = (GUserClass)this.getApplicationContext();
		String str_empcd = guserclass.getGEmpCD();
		String str_Type = guserclass.getGCompany_Type();


		String StrParam = "?emp_no="+str_empcd+"&ven_cd="+str_cust_cd+"&appdate1="+str_appdate1+"&appdate2="+str_appdate21
				+"&prod_nm1="+str_prodnm1+"&prod_nm2="+str_prodnm2+"&prod_nm3="+str_prodnm3+"&chk_day="+s+"&chk_month="+s1;

		String StrURL = Str_GWebUrl+"/Android/cardapproval/S32_CustPassbook_Search_New.asp" + StrParam;

		DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
		UES1.SetURL(StrURL);
		UES1.ExcuteSQL();
		SQL_Data = UES1.GetData();

		handler.post(doUpdateGUI_Search);

	}

	/**
	 * Draws the rows before closing the spinner, then discards the managed dialog the same way as
	 * the customer lookup does.
	 */
	public Runnable doUpdateGUI_Search = new Runnable() {

		@Override
		public void run() {
			doUpdateGUI_Search();
			progressDialog.dismiss();
			removeDialog(PROGRESS_DIALOG);

		}
	};

	/**
	 * An empty result shows a notice but still sets an adapter, so the list is replaced with an
	 * empty one and earlier rows do not stay visible.
	 */
	public void doUpdateGUI_Search(){



		if(SQL_Data.size()==0){
			//자료가 존재하지 않습니다.
			Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
		}


		//자료를 처리하기 위해서 아답터를 연결한다.
		int LayOutResId_ViewList = R.layout.lays32_custpassbook_list;

		LayoutInflater vi;
		vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		CompersonAdapter m_adapter = new CompersonAdapter(this, LayOutResId_ViewList,
				SQL_Data, vi);

		ListView MyListView_1 = (ListView) findViewById(R.id.list1);

		MyListView_1.setAdapter(m_adapter);

	}

	/**
	 * Only PROGRESS_DIALOG is handled. The spinner is kept in progressDialog so the update
	 * runnables can dismiss it, and any other id gets null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case PROGRESS_DIALOG:
				progressDialog = new ProgressDialog(this);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setMessage("처리중입니다..");
				return progressDialog;
		}
		return null;
	}
}

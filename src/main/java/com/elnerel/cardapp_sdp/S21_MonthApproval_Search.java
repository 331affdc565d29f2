/*
 * An Android screen that looks up monthly approval data for the logged-in employee. onCreate reads
 * the web base URL from the application object and fills the date field with the current
 * year-month, and onResume sends the user back to MainActivity when no employee code is set.
 * Choosing a date in the picker rewrites the field. Click_ApprovalSearch shows a progress dialog
 * and starts a background thread, which builds the request URL, fetches rows through DB_ExcuteSQL
 * into SQL_Data and posts to the handler. On the main thread, the handler binds those rows to the
 * list and dismisses the dialog.
 */
package com.elnerel.cardapp_sdp;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.CompersonAdapter;
import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.DB_ExcuteSQL;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.util.ArrayList;
import java.util.Calendar;

public class S21_MonthApproval_Search extends AppCompatActivity {

	private final Handler handler = new Handler();
	private final Handler handler_ss1030 = new Handler();
	ProgressDialog progressDialog;
	private final int PROGRESS_DIALOG = 0;
	private ArrayList<ReturnClass> G_SQL_Data_SS1030;
	
	private ArrayList<ReturnClass> SQL_Data;
	
	String BILLSAVEYN;
	String GUBUN;
	Calendar calendar = Calendar.getInstance();
	String Str_GWebUrl;

	/**
	 * Writes the picked date into the shared calendar, so the next picker opens on it. The field
	 * shows only year and month: year 2024 with month index 2 becomes "2024-03".
	 */
	DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

			// 선택한 날짜로 calendar 설정
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, monthOfYear);
			calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

			String Str_Date = Integer.toString(calendar.get(Calendar.YEAR));
			String Str_Month = Integer.toString(calendar.get(Calendar.MONTH) + 1);
			String Str_Day = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));

			// Calendar months are zero-based, so index 0 gives "1", which is padded to "01".
			if (Integer.parseInt(Str_Month) < 10)
				Str_Month = "0" + Str_Month;

			if (Integer.parseInt(Str_Day) < 10)
				Str_Day = "0" + Str_Day;

			String FinalDate = Str_Date + "-" + Str_Month;

			EditText et_appdate = (EditText)findViewById(R.id.et_appdate);

			et_appdate.setText(FinalDate);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lays21_monthapproval_search);
		
		// 전역변수
		GUserClass guserclass = (GUserClass) getApplicationContext();
		Str_GWebUrl = guserclass.getGWEB_Url();				// 웹 Url

		InitMain();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Running the check in onResume repeats it each time the screen comes back to the
		// foreground, not only when it is first created.
		LoginCheck();
	}

	public void LoginCheck() {
		
		GUserClass guserclass = (GUserClass)getApplicationContext(); 
		String str_empcd = guserclass.getGEmpCD(); 
		
		// finish() removes this screen, so Back from MainActivity does not return to it without a
		// login.
		if(str_empcd==null || str_empcd.equals("")){ 
			Intent intent = new Intent(this, MainActivity.class); 
			startActivity(intent); 
			finish(); 
		} 
	}

	public void InitMain() {
		
		EditText et_appdate = (EditText)findViewById(R.id.et_appdate);

		Calendar c		= Calendar.getInstance();
		String Str_Year = Integer.toString(c.get(Calendar.YEAR)); // 년
		String Str_Month = Integer.toString(c.get(Calendar.MONTH) + 1);
	    String Str_Day = Integer.toString(c.get(Calendar.DAY_OF_MONTH)); // 일

	    if (Integer.parseInt(Str_Month) < 10) Str_Month = "0" + Str_Month;
	    if (Integer.parseInt(Str_Day) < 10) Str_Day = "0" + Str_Day;

	    // For example, a current date in March 2024 gives "2024-03", the same format the picker
	    // writes.
	    String str_AppDate = (String) (Str_Year + "-" + Str_Month);

	    et_appdate.setText(str_AppDate);
	    // Touch focus is turned off, so the keyboard cannot edit the field. Its value comes from
	    // this method and from the picker listener.
	    et_appdate.setFocusableInTouchMode(false);
	    

	}

	// 전표일자 선택 다이얼로그 호출
	public void Click_AppDate(View target) {
		
		// The picker opens on the calendar field, which holds today's date until a date has been
		// chosen.
		new DatePickerDialog(this, date, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();

	}
	
	public void Click_ApprovalSearch(View target) {

		Search();
		
	}



	private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {
		return false;
	}


	public void Search() {

		// The network call runs off the main thread. The progress dialog is shown right after the
		// thread starts.
		Thread thread_search = new Thread(null, doBackground_search, "Background");
		thread_search.start();

		showDialog(PROGRESS_DIALOG);
	}


	private Runnable doBackground_search = new Runnable() {
		public void run() {
			doBackground_search();
		}
	};



	private void doBackground_search() {

		EditText et_appdate = (EditText)findViewById(R.id.et_appdate);
		
		String str_appdate = et_appdate.getText().toString();
		
		GUserClass guserclass = (GUserClass) getApplicationContext();
		String str_empcd = guserclass.getGEmpCD(); 
		guserclass.getGCompany_Type(); 
		
		// Strips the dash for the request, so "2024-03" becomes "202403".
		str_appdate = str_appdate.replace("-", "");

		// ---------------------------------------------
		// 해당 웹페이지의 주소를 입력하고 parameter 값을 넘긴다.
		// ---------------------------------------------

		String StrParam = "?appdate=" + str_appdate + "&emp_no=" + str_empcd;

		String StrURL = "";

		StrURL = Str_GWebUrl + "/Android/cardapproval/S21_MonthApproval_Search.asp" + StrParam;

		Log.e("ERROR_APP", "StrURL=" + StrURL);

		DB_ExcuteSQL UES1 = new DB_ExcuteSQL();

		UES1.SetURL(StrURL);
		UES1.ExcuteSQL();
		// SQL_Data is written here on the background thread and read later by doUpdateGUI_Search
		// on the main thread.
		SQL_Data = UES1.GetData();

		// The handler was created while the activity was being built on the main thread, so the
		// list update runs there.
		handler.post(doUpdateGUI_Search);

	}

	public Runnable doUpdateGUI_Search = new Runnable() {
		public void run() {

			doUpdateGUI_Search();

			// progressDialog was assigned by onCreateDialog when showDialog ran. removeDialog
			// drops the cached dialog, so the next search builds a new one.
			progressDialog.dismiss();
			removeDialog(PROGRESS_DIALOG);

		}
	};


	public void doUpdateGUI_Search() {

		Log.e("ERROR_APP", "doUpdateGUI_Search=1111111111111111111111111");
		
		// An empty result shows a toast but still binds an adapter, which clears any earlier rows
		// from the list.
		if (SQL_Data.size() == 0) {
			Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
		}

		int LayOutResId_ViewList = R.layout.lays21_monthapproval_search_list;

		// 레이아웃 객체
		LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 리스트뷰 아답타 초기화
		CompersonAdapter m_adapter = new CompersonAdapter(this, LayOutResId_ViewList, SQL_Data, vi);
		// 리스트뷰를 불러옴.
		ListView MyListView_1 = (ListView) findViewById(R.id.list1);

		// 리스트뷰에 어댑터를 설정
		MyListView_1.setAdapter(m_adapter);

		Log.e("ERROR_APP", "doUpdateGUI_Search=222222222222222222222222222");

	}


	@Override
	protected Dialog onCreateDialog(int id) {

		switch (id) {
		case PROGRESS_DIALOG:
			// showDialog(PROGRESS_DIALOG) calls this method, and the dialog is kept in a field so
			// the update runnable can dismiss it.
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("처리중입니다..");
			return progressDialog;

		default:
			// Any other id gets no dialog.
			return null;
		}

	}




}

/*
 * Lists the logged-in employee's customers for card payment and forwards the chosen one to
 * S01_CardApproval_INIS. Each resume fetches the list from a web endpoint on a background thread
 * while a spinner dialog is shown. The result is posted through a Handler to the main thread,
 * which binds it to the ListView and dismisses the dialog. An empty result opens the payment
 * screen directly with blank customer fields, and rows flagged "Y" in column 5 are shaded red.
 */
package com.elnerel.cardapp_sdp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.DB_ExcuteSQL;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.util.ArrayList;

public class S01_CustList extends AppCompatActivity{
	String BILLSAVEYN;
	String GUBUN;
	/**
	 * Rows from the latest search: written by the background thread, then read on the main thread
	 * by the list adapter and its click handler.
	 */
	private ArrayList<ReturnClass> SQL_Data;
	EditText et_appdate;
	
	private ArrayList<ReturnClass> G_SQL_Data_CustInfo;
	private ArrayList<ReturnClass> G_SQL_Data_SS1030;
	
	private GFunctionClass comclass = new GFunctionClass();
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lays01_custlist);
		GUserClass guserclass = (GUserClass)getApplicationContext();
   	    // Base web URL from GUserClass, read before InitMain and used to build every search
   	    // request.
   	    Str_GWebUrl = guserclass.getGWEB_Url();

	    InitMain();
		
	}
	
	public void Click_Top(View target){
		finish();
	}
	
	@Override
 protected void onResume() {
  super.onResume();
  LoginCheck();
  // Search runs on every resume, so coming back to this screen refreshes the list.
  Search(); 
 }
	
	public void LoginCheck(){
		// user 이전 단계 값 가져오기  
		GUserClass guserclass = (GUserClass)getApplicationContext();
		
		String str_empcd = guserclass.getGEmpCD();
		if (str_empcd == null || str_empcd.equals("")){
			Intent intent = new Intent(S01_CustList.this, MainActivity.class);  // 액티비티 호출
			startActivity(intent); 
			finish(); 
		} 
	}
	

	public void InitMain(){
	}
	
	//=============================================================
	// Thread 처리 부분 (S)
	//=============================================================
	ProgressDialog progressDialog;
	private final int PROGRESS_DIALOG = 0;	
	/**
	 * Created on the main thread along with the activity, so runnables posted to it run on the UI
	 * thread, where views may be changed.
	 */
	private final Handler handler = new Handler();
	private final Handler handler_ss1030 = new Handler();

	String Str_GWebUrl;
	
	private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {
		return false;
	}

	public void Click_Search(View target){
		Search();
	}
	

	/**
	 * The thread starts before the dialog is shown. Its result runnable is queued on the main
	 * looper, though, and cannot run until this call returns, so progressDialog exists by the time
	 * the update dismisses it.
	 */
	public void Search(){
		Thread thread_search = new Thread(null, doBackground_search,"Background");
		thread_search.start();
		showDialog(PROGRESS_DIALOG);		
	}
	
	private Runnable doBackground_search = new Runnable() {
	    public void run() {
	    	doBackground_search();	    	
	    }
	};
	
	private void doBackground_search() { // 백그라운드에서 수행

		GUserClass guserclass = (GUserClass)getApplicationContext();
		String str_empcd = guserclass.getGEmpCD();
		// For employee code E1 the request becomes the base URL +
		// "/Android/cardapproval/S01_CustList_Search.asp?emp_no=E1".
		String StrParam   = "?emp_no="+str_empcd;

		String StrURL = Str_GWebUrl+"/Android/cardapproval/S01_CustList_Search.asp"+StrParam;

		DB_ExcuteSQL UES1 = new DB_ExcuteSQL();  
		UES1.SetURL(StrURL);
		UES1.ExcuteSQL();
		SQL_Data = UES1.GetData();
		
		// Views must not be touched from this thread, so the GUI update is handed to the
		// main-thread handler.
		handler.post(doUpdateGUI_Search); // 결과처리 	    	

	} 	
			
	public Runnable doUpdateGUI_Search = new Runnable() {
	    public void run() {
	    	doUpdateGUI_Search();	
	    	// Dismiss and then removeDialog, so the next showDialog builds a fresh dialog through
	    	// onCreateDialog.
	    	progressDialog.dismiss();
	    	removeDialog(PROGRESS_DIALOG);
	    }
	};	
	
	
	
	public void doUpdateGUI_Search() {
		
		// 거래처가 없으면 바로 결제 화면으로 이동
		if (SQL_Data.size() == 0) {
			// With zero rows the payment screen opens at once with four empty values, and
			// go_CardApp finishes this activity.
			go_CardApp("", "", "", "");
		}
		
		int LayOutResId_ViewList = R.layout.lays01_custlist_list;
		LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		PersonAdapter m_adapter = new PersonAdapter(this, LayOutResId_ViewList, SQL_Data, vi);
		ListView MyListView_1 = (ListView)findViewById(R.id.list1);
		MyListView_1.setAdapter(m_adapter);
		
		//리스트뷰 클릭시 이벤트설정
		MyListView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Passes columns 0–3 of the tapped row as in_cust_cd, in_cust_nm, in_owner_nm and
			// in_jango. The row itself displays columns 1–4, so column 0 travels with the click
			// but is never shown.
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// 거래처코드
				String str_cust_cd = SQL_Data.get(position).GetText(0);
				String str_cust_nm = SQL_Data.get(position).GetText(1);
				String str_owner_nm = SQL_Data.get(position).GetText(2);
				String str_jango = SQL_Data.get(position).GetText(3);
				
				go_CardApp(str_cust_cd, str_cust_nm, str_owner_nm, str_jango);
			}
		});

	}
	
	/**
	 * Finishing here takes the list off the back stack, so leaving the payment screen does not
	 * return to it.
	 */
	public void go_CardApp(String str_cust_cd, String str_cust_nm, String str_owner_nm, String str_jango) {
		
		Intent intent = null;
		intent = new Intent(S01_CustList.this, S01_CardApproval_INIS.class);// 신용카드결제
		intent.putExtra("in_cust_cd",    str_cust_cd);
		intent.putExtra("in_cust_nm",    str_cust_nm);
		intent.putExtra("in_owner_nm",    str_owner_nm);
		intent.putExtra("in_jango",    str_jango);
		
		startActivity(intent); 	
		
		finish(); 
	}
	
	
	@Override
	protected Dialog onCreateDialog(int id) {
	    switch(id){
	        case PROGRESS_DIALOG:
	        	progressDialog = new ProgressDialog(this);
	            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);  
	            progressDialog.setMessage("처리중입니다..");
	            return progressDialog;           
	    }
	    return null;
	}

	
	class PersonAdapter extends ArrayAdapter<ReturnClass> {
	    private ArrayList<ReturnClass> items;
	    int LayOutResIdView;
	 
	    public PersonAdapter(Context context, int textViewResourceId, ArrayList<ReturnClass> items, LayoutInflater vi) {
	        super(context, textViewResourceId, items);
	        this.items = items;
	        LayOutResIdView = textViewResourceId;
	    }
	    
	    
	    /**
	     * Reuses convertView when one is offered and inflates the row layout only when it is null.
	     */
	    public View getView(int position, View convertView, ViewGroup parent) {
	        View v = convertView;
	        if (v == null) {
	            LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            v = vi.inflate(LayOutResIdView, null);
	        }
	        ReturnClass p = items.get(position);
	        if (p != null) {

	        	TextView tv_1 = (TextView)v.findViewById(R.id.tv_1); 
	        	TextView tv_2 = (TextView)v.findViewById(R.id.tv_2); 
	        	TextView tv_3 = (TextView)v.findViewById(R.id.tv_3); 
	        	TextView tv_4 = (TextView)v.findViewById(R.id.tv_4);
	        	
	        	if (tv_1 != null) {tv_1.setText(p.GetText(1));} 
		          if (tv_2 != null) {tv_2.setText(p.GetText(2));}
		          if (tv_3 != null) {tv_3.setText(p.GetText(3));} 
		          if (tv_4 != null) {tv_4.setText(p.GetText(4));}

		          // 표시 대상("Y")은 붉은 음영 처리한다.
		          if (p.GetText(5).equals("Y")) {
			         	  // Shades rows whose column 5 is "Y". The else branch resets the
			         	  // background to white, because a recycled row view would otherwise keep
			         	  // the red of the row it showed before.
			         	  tv_1.setBackgroundColor(Color.rgb(255, 200, 200));
			         	  tv_2.setBackgroundColor(Color.rgb(255, 200, 200));
			         	  tv_3.setBackgroundColor(Color.rgb(255, 200, 200));
			         	  tv_4.setBackgroundColor(Color.rgb(255, 200, 200));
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

	//=============================================================
	// Thread 처리 부분 (E)
	//=============================================================	


}

/*
 * Shows a consultation search screen. A date range, two code filters picked from server-supplied
 * lists, and a customer name feed a query whose rows fill a list, and tapping a row opens one of
 * two detail activities. Search() starts a worker thread that reads the form, builds a GET URL and
 * fetches rows through DB_ExcuteSQL into SQL_Data. It then posts doUpdateGUI_Search to the
 * main-thread handler, which binds the list and closes the progress dialog. The code pickers
 * follow the same thread-then-post path, using target fields, group code and title that the click
 * handler stores before the thread starts.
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
import android.view.ViewGroup;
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

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.DB_ExcuteSQL;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Fields below hold the state shared between click handlers, worker threads and the runnables
 * posted back to the UI thread.
 */
public class S69_Consult_Search extends AppCompatActivity {
	
	/**
	 * Both handlers are created when the activity is constructed on the main thread, so runnables
	 * that worker threads post to them run on the UI thread.
	 */
	private final Handler handler = new Handler();
	private final Handler handler_ss1030 = new Handler();
	
    String BILLSAVEYN;
    String GUBUN;
    private ArrayList<ReturnClass> G_SQL_Data_CustInfo;

    /**
     * Dialog id passed to showDialog and matched in onCreateDialog.
     */
    private final int PROGRESS_DIALOG = 0;
    private GFunctionClass comclass = new GFunctionClass();
    /**
     * Set by onCreateDialog when showDialog(PROGRESS_DIALOG) builds the dialog, and dismissed by
     * the doUpdateGUI_Search runnable.
     */
    ProgressDialog progressDialog;
    /**
     * Rows of the last search; the worker thread writes them, and the list binding and row clicks
     * read them on the UI thread.
     */
    private ArrayList<ReturnClass> SQL_Data;
    /**
     * Rows of the last code list fetch, in the same order as the dialog items built from them.
     */
    private ArrayList<ReturnClass> G_SQL_Data_SS1030;
    String Str_GWebUrl;
    /**
     * Target pair for a code pick: the code field gets column 0 and the name field gets column 1
     * of the chosen row.
     */
    private EditText et_ss1030_cd;  
    private EditText et_ss1030_nm;
    
    /**
     * Group code and dialog title for the pending code list fetch, set by Click_Gubun or
     * Click_TradeYN before the worker starts.
     */
    private String str_ss1030_BigCD;
    private String str_ss1030_Title;
    /**
     * Both date pickers share this calendar. It opens each dialog and keeps the last picked date,
     * so the second picker starts on the date chosen in the first, not on its own field's text.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Field that the next onDateSet writes to, chosen by Click_AppDate1 or Click_AppDate2 just
     * before its dialog opens.
     */
    EditText et_appdate;
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			
			// The picker's month is 0-based, like Calendar.MONTH, so it is stored unchanged and
			// only shifted by one for display.
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, monthOfYear);
			calendar.set(Calendar.DATE, dayOfMonth);
			
			String strYear = Integer.toString(calendar.get(Calendar.YEAR));
            String strMonth = Integer.toString(calendar.get(Calendar.MONTH) + 1) ;
            String strDay = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));

            // 한자리 수 일 때 0을 붙인다.
            if(Integer.parseInt(strMonth) < 10) {
            	strMonth = "0"+strMonth;
            }
            if(Integer.parseInt(strDay) < 10) {
            	strDay = "0" + strDay;
            }

            
            String strDate = strYear+"-"+strMonth+"-"+strDay;
            
            et_appdate.setText(strDate);
		}
	};
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.lays69_consult_search);

        /** 전역변수 호출 */
        GUserClass GuserClass_info = (GUserClass)getApplicationContext();       
        Str_GWebUrl = GuserClass_info.getGWEB_Url();

        // Defaults must be written before the first Search, because the worker builds the query
        // from these form fields.
        InitMain(); 
        // Loads the list once on open with the defaults: the last three months, both code filters
        // set to A, and an empty customer name.
        Search();
        
      //editText 액션 추가
        EditText et_cust_nm = (EditText)findViewById(R.id.et_cust_nm);
        // Only the keyboard's search action runs a query. Returning true for every action consumes
        // it, so other actions do nothing further here.
        et_cust_nm.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				
				switch (actionId) {
			    case EditorInfo.IME_ACTION_SEARCH:   	
			    	Search();
			        break;
		        default:
		        	break;
			    }
			    return true;
			}
		});
		
        
    }
    
    public void Click_Top(View target) {
    	
    	// Closes this screen, returning to the previous activity on the back stack.
    	this.finish();
    }   
    
    @Override
    protected void onResume()
    {
    	super.onResume();
    	
    	// Runs on every return to the screen, not only after creation, so a cleared login sends
    	// the user back to MainActivity.
    	LoginCheck();
    }
    
    public void LoginCheck()
	{
		//로그인 정보를 가져온다.               
		GUserClass GuserClass_info = (GUserClass)getApplicationContext();               
        String str_empcd = GuserClass_info.getGEmpCD();
        
        // 로그인정보가 없을경우  로그인창으로 이동
        if(str_empcd == null || str_empcd.equals(""))
        {
        	Intent intent = new Intent(this, MainActivity.class);
        	startActivity(intent);
        	this.finish();
        }
	}
    
    public void InitMain() 
    {
    	EditText et_appdate1 = (EditText) findViewById(R.id.et_appdate1);        
    	EditText et_appdate2 = (EditText) findViewById(R.id.et_appdate2);
    	
    	Calendar calendar = Calendar.getInstance();
    	//3개월전 날짜
    	Calendar cal = Calendar.getInstance();
	    //현재날짜에서 3개월이 전달수 구하기
    	cal.add(Calendar.MONTH, -3); 
    	
    	String strYear = Integer.toString(cal.get(Calendar.YEAR));
        String strMonth = Integer.toString(cal.get(Calendar.MONTH) + 1) ;
        String strDay = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));
        
    	String strYear2 = Integer.toString(calendar.get(Calendar.YEAR));
        String strMonth2 = Integer.toString(calendar.get(Calendar.MONTH) + 1) ;
        String strDay2 = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));

        // 한자리 수 일 때 0을 붙인다.
        if(Integer.parseInt(strMonth) < 10) {
        	strMonth = "0"+strMonth;
        }
        if(Integer.parseInt(strMonth2) < 10) {
        	strMonth2 = "0"+strMonth2;
        }
        if(Integer.parseInt(strDay) < 10) {
        	strDay = "0" + strDay;
        }
        if(Integer.parseInt(strDay2) < 10) {
        	strDay2 = "0" + strDay2;
        }
        
        String str_AppDate1 = strYear+"-"+strMonth+"-"+strDay;
        String str_AppDate2 = strYear2+"-"+strMonth2+"-"+strDay2;
        
        et_appdate1.setText(str_AppDate1);
        et_appdate2.setText(str_AppDate2);
        
        // The end date cannot take focus from touch, so the keyboard does not open on it.
        et_appdate2.setFocusableInTouchMode(false); //종료일자 수정불가
    	
        EditText et_gubun_cd = (EditText) findViewById(R.id.et_gubun_cd);
        EditText et_gubun_nm = (EditText) findViewById(R.id.et_gubun_nm);
        // A is the starting code for both filters, shown with its display name beside it. A code
        // pick later replaces both fields together.
        et_gubun_cd.setText("A");
        et_gubun_nm.setText("전체");
        
        EditText et_TradeYN_cd = (EditText) findViewById(R.id.et_TradeYN_cd);
        EditText et_TradeYN_nm = (EditText) findViewById(R.id.et_TradeYN_nm);
        et_TradeYN_cd.setText("A");
        et_TradeYN_nm.setText("전체");
    }
    
    public void Click_AppDate1(View target) {
    	
    	et_appdate = (EditText) findViewById(R.id.et_appdate1);
    	
    	 // Opens on the shared calendar's date, not on the field's current text.
    	 new DatePickerDialog(S69_Consult_Search.this, date, calendar.get(Calendar.YEAR),
    			 calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
       
    }  
    
    public void Click_AppDate2(View target) {
    	
    	et_appdate = (EditText) findViewById(R.id.et_appdate2);
    	
    	 new DatePickerDialog(S69_Consult_Search.this, date, calendar.get(Calendar.YEAR),
    			 calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
       
    } 
    
    private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {
		return false;
	}
    
    public void Click_Gubun(View target) {
    	
    	et_ss1030_cd = (EditText) findViewById(R.id.et_gubun_cd);
    	et_ss1030_nm = (EditText) findViewById(R.id.et_gubun_nm);
    	
    	// This group code is sent as big_cd to Select_SS1030.asp to fetch this filter's choices.
    	str_ss1030_BigCD = "A847";
		str_ss1030_Title = "구분";
		
		// The fetch runs off the UI thread, and updateGUI_ss1030 later shows the dialog through
		// handler_ss1030.
		final Thread thread_ss1030 = new Thread(null, doBackground_ss1030, "Background");
    	thread_ss1030.start();
       
    }  
    
    public void Click_TradeYN(View target) {
    	
    	et_ss1030_cd = (EditText) findViewById(R.id.et_TradeYN_cd);
    	et_ss1030_nm = (EditText) findViewById(R.id.et_TradeYN_nm);
    	
    	str_ss1030_BigCD = "A848";
		str_ss1030_Title = "거래여부";
		
		final Thread thread_ss1030 = new Thread(null, doBackground_ss1030, "Background");
    	thread_ss1030.start();
       
    }
    
    /**
     * Wraps the private method so it can be passed to a Thread.
     */
    private Runnable doBackground_ss1030 = new Runnable() {
    	
    	public void run() {
    		doBackground_ss1030();
    	}
    };
    
    private void doBackground_ss1030(){
		
		/** 전역변수 호출 */
        GUserClass GuserClass_info = (GUserClass)getApplicationContext();       
        String Str_Weburl = GuserClass_info.getGWEB_Url();
		
		// big_cd is appended without encoding, so it has to be URL-safe already, as the fixed
		// group codes are.
		String StrParam = "?big_cd=" + str_ss1030_BigCD;
    	String StrURL = Str_Weburl + "/Android/_inc/Select_SS1030.asp" + StrParam;
    	
    	// DB작업을 수행한다.
        final DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();
        // Kept in a field because the posted runnable, not this thread, builds the dialog.
        G_SQL_Data_SS1030 = DBSQL_1.GetData();//DB작업에 따른 결과값을 가져옴 

    	// Posting hands the result to the main thread, where dialogs may be shown.
    	handler_ss1030.post(doUpdateGUI_ss1030);
	}
    
    public void updateGUI_ss1030() {
		
		
		if ( IsNull(G_SQL_Data_SS1030) )	return;
		
		// Item i of the dialog is column 1 of row i, so the click index "which" maps straight back
		// to the same row.
		int rowcount = G_SQL_Data_SS1030.size();
		
		String[] Str_Data = new String[rowcount];
		for (int i = 0; i < rowcount; i++) {
			Str_Data[i] = G_SQL_Data_SS1030.get(i).GetText(1);
		}
		
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		
		int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
		

		ArrayAdapter<String> adapter_ss1030 
				= new ArrayAdapter<String>(this, LayOutResId_ViewStyle, Str_Data);
		
		
		adb.setTitle(str_ss1030_Title);
		
    	adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) 
			{
				// Code and name come from the chosen row and go into whichever field pair the last
				// click handler stored.
				String str_code = G_SQL_Data_SS1030.get(which).GetText(0);
				String str_name = G_SQL_Data_SS1030.get(which).GetText(1);
				
				et_ss1030_cd.setText(str_code);
				et_ss1030_nm.setText(str_name);
			}			
    	});
    	
    	// This button only closes the dialog; nothing changes unless a row was tapped.
    	adb.setNegativeButton("확인", new DialogInterface.OnClickListener(){
    		public void onClick(DialogInterface dialog, int which) 
    		{
    		} 
    	});
    	
    	adb.show();
	}
    
    /**
     * Builds the same dialog as updateGUI_ss1030, but takes the group code, target fields and
     * title as arguments instead of shared fields. It fetches within the same call rather than on
     * a worker thread.
     */
    public void showPopUp_SS1030(
    		Context context, 
    		String big_cd, 
    		final EditText et_cd, 
    		final EditText et_nm,
    		String title){
    	
    	
    	/** 전역변수 호출 */
        GUserClass GuserClass_info = (GUserClass)getApplicationContext();       
        String Str_Weburl = GuserClass_info.getGWEB_Url();
		
		String StrParam = "?big_cd=" + big_cd;
    	String StrURL = Str_Weburl + "/Android/_inc/Select_SS1030.asp" + StrParam;
    	
    	// DB작업을 수행한다.
        final DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();
        
        // Declared final so the click listener can still index it after this method returns.
        final ArrayList<ReturnClass> SQL_Data_SS1030 = DBSQL_1.GetData();//DB작업에 따른 결과값을 가져옴        
		
		
        if ( IsNull(SQL_Data_SS1030) )	return;
		
		int rowcount = SQL_Data_SS1030.size();
		
		String[] Str_Data = new String[rowcount];
		for (int i = 0; i < rowcount; i++) {
			Str_Data[i] = SQL_Data_SS1030.get(i).GetText(1);
		}
		
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		
		int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
		

		ArrayAdapter<String> adapter_ss1030 
				= new ArrayAdapter<String>(this, LayOutResId_ViewStyle, Str_Data);
		
		
		adb.setTitle(title);
		
    	adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) 
			{
				String str_code = SQL_Data_SS1030.get(which).GetText(0);
				String str_name = SQL_Data_SS1030.get(which).GetText(1);
				
				et_cd.setText(str_code);
				et_nm.setText(str_name);
			}			
    	});
    	
    	adb.setNegativeButton("확인", new DialogInterface.OnClickListener(){
    		public void onClick(DialogInterface dialog, int which) 
    		{
    		} 
    	});
    	
    	adb.show();
    }
    
    public void Click_Search(View target) {
    	
    	Search();
       
    }  
    
    public void Search() {
    	
    	//hide keyboard
    	EditText et_cust_nm = (EditText)findViewById(R.id.et_cust_nm);
    	
        // Hides the soft keyboard before querying so the list is visible when results arrive.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_cust_nm.getWindowToken(), 0);//hide
    	
    			
		// The thread starts before showDialog, but its result is posted to the main thread and
		// cannot run until this call returns. By then onCreateDialog has already set
		// progressDialog for the dismiss.
		final Thread thread_search = new Thread(null, doBackground_search, "Background");
    	thread_search.start();
    	showDialog(PROGRESS_DIALOG);
    	
    }  
    
    private Runnable doBackground_search = new Runnable() { 

        //--------- 배경 작업을 수행하는 메서드 --------- //
        public void run() 
        { 
    		doBackground_search();
        } 
    }; 
    
    private void doBackground_search(){
    	
    	EditText et_appdate1 = (EditText) findViewById(R.id.et_appdate1);        
    	EditText et_appdate2 = (EditText) findViewById(R.id.et_appdate2);
    	EditText et_gubun = (EditText) findViewById(R.id.et_gubun_cd);
    	EditText et_TradeYN = (EditText) findViewById(R.id.et_TradeYN_cd);
    	EditText et_cust_nm = (EditText)findViewById(R.id.et_cust_nm);
    	
        String str_appdate1 = et_appdate1.getText().toString();
        String str_appdate2 = et_appdate2.getText().toString();
        String str_gubun = et_gubun.getText().toString();   //구분
        String str_TradeYN = et_TradeYN.getText().toString(); //거래여부
        String str_cust_nm = et_cust_nm.getText().toString(); //고객명
        
        // Dates go to the server as yyyyMMdd: a yyyy-MM-dd field loses its two dashes.
        str_appdate1 = str_appdate1.replace("-", "");
        str_appdate2 = str_appdate2.replace("-", "");
        
        GUserClass GuserClass_info = (GUserClass)getApplicationContext();//클래스 불러오기       
        String str_empcd = GuserClass_info.getGEmpCD();//사원번호를 가져오기 위해서
        String str_HPNO = GuserClass_info.getG_HPNO();//사원전화번호를 가져오기 위해서

        // Only the two filter codes and the customer name are URL-encoded; the dates, employee
        // code and phone number are appended as they are.
        try {
			str_gubun = URLEncoder.encode(str_gubun,"utf-8");
			str_TradeYN = URLEncoder.encode(str_TradeYN,"utf-8");
			str_cust_nm = URLEncoder.encode(str_cust_nm,"utf-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this handler only prints a
			// stack trace.
			e.printStackTrace();
		}
        
        // The query string carries the login's employee code and phone number along with the five
        // form values.
        String StrParam = "?emp_no=" + str_empcd + "&gubun=" + str_gubun + "&appdate1=" + str_appdate1 
        		+ "&appdate2=" + str_appdate2+ "&trade_yn=" + str_TradeYN + "&cust_nm=" + str_cust_nm + "&hpno=" + str_HPNO;
        String StrURL = Str_GWebUrl + "/Android/cardapproval/S69_Consult_Search.asp" + StrParam;
        
        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();//질의문 수행명령
        // Both doUpdateGUI_Search and the row clicks read this field, so it is set before the post
        // below.
        SQL_Data = UES1.GetData();//DB작업에 따른 결과값을 가져옴 

    	handler.post(doUpdateGUI_Search);
        
	}
    
    /**
     * Runs updateGUI_ss1030 on the main thread via handler_ss1030.
     */
    public Runnable doUpdateGUI_ss1030 = new Runnable() {
		
		public void run() {
			updateGUI_ss1030();    
		}
	};
    
    public Runnable doUpdateGUI_Search = new Runnable() {
    	
    	public void run() {
    		doUpdateGUI_Search();
    		// The list is bound before the spinner closes. removeDialog discards the dialog, so
    		// the next showDialog builds a fresh one through onCreateDialog.
    		progressDialog.dismiss();
    		removeDialog(PROGRESS_DIALOG);
    	}
    };
    
    public void doUpdateGUI_Search() {
    	  // listview 데이터 연결
    	if(SQL_Data.size() == 0){
   			//데이터가 없을경우
    		Toast.makeText(getApplicationContext(),"자료가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
   		}
    	
      	int LayOutResId_ViewList = R.layout.lays69_consult_search_list;
          
        LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The adapter is given SQL_Data itself, so the click listener's positions index the same
        // rows.
        PersonAdapter m_adapter = new PersonAdapter(this, LayOutResId_ViewList, SQL_Data, vi);
        final ListView MyListView_1 = (ListView)findViewById(R.id.list1);
        MyListView_1.setAdapter(m_adapter);
          
        
        //리스트 클릭
        MyListView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
							
				// Columns 6 to 9 are not shown in the row; they carry the record keys and the type
				// passed on to the detail screen.
				String str_idx = SQL_Data.get(position).GetText(6);
				String str_work_ymd = SQL_Data.get(position).GetText(1); 
				String str_cust_nm = SQL_Data.get(position).GetText(7);
				String str_gbn = SQL_Data.get(position).GetText(8);
				String str_con_idx = SQL_Data.get(position).GetText(9);
				
				// Type "1" opens S66_Consult_New_Prod. Any other value opens
				// S68_Consult_Cust_Prod, which also receives column 9 as in_con_idx.
				if(str_gbn.equals("1")){//신규상품 상담
					
					Intent intent = new Intent(getApplicationContext(), S66_Consult_New_Prod.class);
					intent.putExtra("in_idx", str_idx );
					intent.putExtra("in_cust_nm", str_cust_nm );
					intent.putExtra("in_work_ymd", str_work_ymd );
			    	startActivity(intent);
					
				}else{//기존상품 상담
	   					
					Intent intent = new Intent(getApplicationContext(), S68_Consult_Cust_Prod.class);
					intent.putExtra("in_idx", str_idx );
					intent.putExtra("in_cust_nm", str_cust_nm );
					intent.putExtra("in_work_ymd", str_work_ymd );					
					intent.putExtra("in_con_idx", str_con_idx );
			    	startActivity(intent);
					
					
				}				
													
			}
				
		});
        
    }
    
    @Override
    protected Dialog onCreateDialog(int id)
    {
        switch(id)
        {	
        // A new dialog is built each search cycle, because doUpdateGUI_Search removes the old one
        // afterwards.
        case PROGRESS_DIALOG: // 처리중 다이얼로그
        {
        	progressDialog = new ProgressDialog(S69_Consult_Search.this);
	        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	        progressDialog.setMessage("처리중입니다..");
	        return progressDialog;
        }
        }
    // Any other id yields no dialog.
    return null;
    }
    
    // ListView　보여주기 위한 Adapter
    class PersonAdapter extends ArrayAdapter<ReturnClass> {
    	
		/**
		 * Row layout id, inflated for each new row view.
		 */
		int LayOutResIdView;
        private ArrayList<ReturnClass> items;
        public PersonAdapter(Context context, int textViewResourceId, ArrayList<ReturnClass> items, LayoutInflater vi) 
        {
	        super(context, textViewResourceId, items);
	        this.items = items;
	        LayOutResIdView = textViewResourceId;
        }
        
        // position 값은 0부터 증가하는 값이며 getCount()함수 리턴값-1 까지 증가된다 
        // getView()함수를 직접 호출하지는 않고 항목의 index 및 사용된 View 객체를 제공함으로써 아이템을  보여준다.
        public View getView(int position, View convertView, ViewGroup parent)
        {
        	// View 객체 구성 부분.. 항목이 재활용된 경우는 "convertView"를 넣어서 초기화 되는 구조를 가진다..
            View v = convertView;
            // A recycled convertView is reused as it is; only a missing one is inflated, with no
            // parent.
            if (v == null) 
            {    
            	LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
               v = vi.inflate(LayOutResIdView, null);
            }
           
             // 데이터 항목의 View Object설정하는 부분.. 
            ReturnClass p = items.get(position);
            // A null row, or a layout lacking one of the five TextViews, leaves that part of the
            // view unset.
            if (p != null) 
            {
            	  // TextView 객체를 가져와 p의 데이터를 설정한다..                                     
                  TextView tv_1 = (TextView) v.findViewById(R.id.tv_1);  
                  TextView tv_2 = (TextView) v.findViewById(R.id.tv_2);  
                  TextView tv_3 = (TextView) v.findViewById(R.id.tv_3); 
                  TextView tv_4 = (TextView) v.findViewById(R.id.tv_4); 
                  TextView tv_5 = (TextView) v.findViewById(R.id.tv_5); 
                  
                if (tv_1 != null) 
			      {  	
			    	  tv_1.setText(p.GetText(0));
			    	  
			     }
			     if (tv_2 != null) 
			     {                                    
			    	 tv_2.setText(p.GetText(1));
			    	  				  
			     }
			     
			     if (tv_3 != null) 
			     {   		    	 
			    	 // Columns 2 and 3 share one TextView, shown on two lines.
			    	 tv_3.setText(p.GetText(2)+"\n"+p.GetText(3));			    	  
			  
			     }
			     
			     if (tv_4 != null) 
			     {   		    	 
			    	 tv_4.setText(p.GetText(4));			    	  
			  
			     }
			     
			     if (tv_5 != null) 
			     {   		    	 
			    	 tv_5.setText(p.GetText(5));
			     }
			                            
            }

            return v;
        }

        
	}


	
	 
}

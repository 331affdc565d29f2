/*
 * Shows a searchable list of notices fetched from a web endpoint, filtered by a date range and a
 * title, and opens a detail screen for a tapped row. onCreate fills the date fields with a
 * one-month range and, when an in_no extra is present, opens the detail screen at once. onResume
 * checks the login and starts a search each time the screen comes back. A search runs in two
 * halves: a worker thread reads the fields, builds the query URL and fetches rows into SQL_Data,
 * then posts to handler so the main thread can bind the rows through PersonAdapter and close the
 * progress dialog. The category picker follows the same thread-then-handler pattern with its own
 * fields and handler_ss1030.
 */
package com.elnerel.cardapp_sdp;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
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

public class S14_Alarm_Trade extends AppCompatActivity {

	/**
	 * Created during field initialization on the main thread, so Runnables posted to it from
	 * worker threads run on the UI thread.
	 */
	private final Handler handler = new Handler();

	/**
	 * Used only by the category lookup to hand its result back to the UI thread.
	 */
	private final Handler handler_ss1030 = new Handler();

	  ProgressDialog progressDialog;
	  /**
	   * Request id passed to showDialog and matched in onCreateDialog; it is removed after each
	   * search so the next search builds a new dialog.
	   */
	  private final int PROGRESS_DIALOG = 0;
	  /**
	   * Rows of the last search, written on the worker thread and read on the main thread after
	   * the post; the list click listener also reads it by row index.
	   */
	  private ArrayList<ReturnClass> SQL_Data;
	  private ArrayList<ReturnClass> G_SQL_Data_CustInfo;
	  /**
	   * Rows of the last category lookup; the dialog item position is used directly as an index
	   * into this list.
	   */
	  private ArrayList<ReturnClass> G_SQL_Data_SS1030;
	  
	  /**
	   * Base web address read once in onCreate; the search URL is built from it.
	   */
	  String Str_GWebUrl;

	  
		String BILLSAVEYN;
		String GUBUN;

		private GFunctionClass comclass = new GFunctionClass();

		/**
		 * Set by Click_Catagori before its thread starts, then read by the worker for the query
		 * and by updateGUI_ss1030 for the dialog title.
		 */
		private String str_ss1030_BigCD;
		private String str_ss1030_Title;
		
		/**
		 * Fields that receive the selected category code and name when a dialog item is tapped.
		 */
		private EditText et_ss1030_cd;
		private EditText et_ss1030_nm;
		
		
        @Override
        public void onCreate(Bundle savedInstanceState) {
        		super.onCreate(savedInstanceState);
  	            setContentView(R.layout.lays14_alarmtrade);
  	            
  	            GUserClass guserclass = (GUserClass)getApplicationContext();
  	            Str_GWebUrl = guserclass.getGWEB_Url();
  	            
  	            // Must run after setContentView, because InitMain looks up the date views in that
  	            // layout.
  	            InitMain();
  	            
	            // 호출한 쪽에 따라 분기 시킴
	            Intent intent = getIntent();
	            
	            intent.getStringExtra("in_page");
	            intent.getStringExtra("in_gbn");
	            String str_in_no   = intent.getStringExtra("in_no" );

	            // Normalized to an empty string so the equals check below does not need a separate
	            // null test.
	            if (str_in_no == null) str_in_no = "";
	            
	            
	            // 글 번호가 넘어온 경우 상세 화면을 바로 띄움
	            if ( !str_in_no.equals("") ){

		            // With a post number, the detail screen opens on top of this one with in_gbn
		            // "2"; this activity stays alive underneath, so closing the detail returns to
		            // the list.
		            intent = new Intent(getApplicationContext(), S16_Detail.class);
		            
		            intent.putExtra("in_idx", str_in_no);
		            intent.putExtra("in_gbn", "2");
		            
		            startActivity(intent);

	            }
	            
	            
	            // 키콜백 등록
	       		EditText et_title = (EditText) findViewById(R.id.et_title);
	            
	       		// The keyboard's search action runs the same Search as the button; returning true
	       		// consumes every editor action, not only search.
	       		et_title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
	       			  @Override
	       			  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) { 
	       				  switch (actionId) { 
       						  case EditorInfo.IME_ACTION_SEARCH : 
	       						  Search();
	       						  break; 
		       					  default: break; 
	       				  } 
	       				  // Return true if you have consumed the action, else false.
	       				  return true;
	       			  }
	       		});

	    }

        
        @Override
        protected void onResume() {
        	
        		super.onResume();  

        		LoginCheck();
        		
      	        // Searching from onResume reloads the list each time the screen returns, for
      	        // example after the detail screen closes.
      	        Search();
		        
		}
		
        public void LoginCheck(){

  	          GUserClass guserclass = (GUserClass)getApplicationContext();
  	        
  	          String str_empcd = guserclass.getGEmpCD();
  	        
  		      // A null or empty employee code counts as not logged in.
  		      if ( str_empcd == null || str_empcd.equals("") ) {

  		        Intent intent = new Intent(this, MainActivity.class);
          
  		        startActivity(intent);
  		        
  		        // Finishing removes this screen from the back stack, so back from MainActivity
  		        // does not return here.
  		        this.finish();

  		      }
  	    }  
        
        public void Click_Top(View target) {

       		this.finish();

        }
        

        // 화면 초기화
        public void InitMain(){
			
			EditText et_appdate1 = (EditText) findViewById(R.id.et_appdate1);
			EditText et_appdate2 = (EditText) findViewById(R.id.et_appdate2);
			
			final Calendar calendar = Calendar.getInstance();
	        // cal is moved back one month for the start date while calendar stays at now for the
	        // end date; when the earlier month is shorter, Calendar clamps the day, so day 31
	        // becomes day 30 in a 30-day month.
	        final Calendar cal = Calendar.getInstance();
	        
	        cal.add(Calendar.MONTH, -1);  //한달 전으로 설정.
	        
	        String strYear = Integer.toString(cal.get(Calendar.YEAR));
	        String strMonth = Integer.toString(cal.get(Calendar.MONTH)+1);
	        String strDay = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));
	        
	        String strYear_2    = Integer.toString(calendar.get(Calendar.YEAR));
	        String strMonth_2   = Integer.toString(calendar.get(Calendar.MONTH)+1);
	        String strDay_2     = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));

	        // Months and days are padded to two digits so the text reads yyyy-MM-dd; month 3
	        // becomes "03" and day 12 stays "12".
	        if (Integer.parseInt(strMonth )<10) strMonth = "0" + strMonth;  
	        if (Integer.parseInt(strMonth_2)<10) strMonth_2 = "0" + strMonth_2;  
	        if (Integer.parseInt(strDay   )<10) strDay = "0" + strDay;
	        if (Integer.parseInt(strDay_2 )<10) strDay_2 = "0" + strDay_2;

	        String str_AppDate1 = strYear + "-" + strMonth + "-" + strDay;	                
	        String str_AppDate2 = strYear_2 + "-" + strMonth_2 + "-" + strDay_2;	                
			
			et_appdate1.setText(str_AppDate1);			
			et_appdate2.setText(str_AppDate2);			
			
			// 날짜 입력란은 직접 입력하지 못하게 함
		    et_appdate1.setFocusableInTouchMode(false);
		    et_appdate2.setFocusableInTouchMode(false);
			
        }
        

		// 제목 지우기 버튼
		public void Click_et_title(View target) {
			
			EditText et_title = (EditText) findViewById(R.id.et_title);
			
		    et_title.setText("");
		    
        }

		
		/**
		 * Points the shared et_appdate at the start field before showing the picker, so the shared
		 * listener writes the chosen date into this field; the picker opens at the date held in
		 * the shared calendar, which is today or the last date picked.
		 */
		public void Click_AppDate1(View target) {
			
			et_appdate = (EditText) findViewById(R.id.et_appdate1);
			
			new DatePickerDialog(S14_Alarm_Trade.this, date, calendar.get(Calendar.YEAR)
										   , calendar.get(Calendar.MONTH)
									       , calendar.get(Calendar.DAY_OF_MONTH)).show();
			
        }
		
		/**
		 * Same as Click_AppDate1 but targets the end field; both pickers share one calendar, so
		 * this one opens at whichever date was picked last.
		 */
		public void Click_AppDate2(View target) {

			et_appdate = (EditText) findViewById(R.id.et_appdate2);
			
			new DatePickerDialog(S14_Alarm_Trade.this, date, calendar.get(Calendar.YEAR)
										   , calendar.get(Calendar.MONTH)
									       , calendar.get(Calendar.DAY_OF_MONTH)).show();

        }

		/**
		 * Shared by both pickers; holds whichever date field was tapped last, and onDateSet writes
		 * into it.
		 */
		EditText et_appdate;
	    /**
	     * Starts at now and is overwritten by every pick, which is why each picker opens at the
	     * previous choice.
	     */
	    Calendar calendar =  Calendar.getInstance();
		/**
		 * monthOfYear is zero-based, so one is added before padding; picking month index 0 and day
		 * 5 yields "-01-05" after the year.
		 */
		DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener(){
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
			{
			    calendar.set(Calendar.YEAR, year);
			    calendar.set(Calendar.MONTH, monthOfYear);
			    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			    
			    String strYear = Integer.toString(calendar.get(Calendar.YEAR));
			    String strMonth = Integer.toString(calendar.get(Calendar.MONTH)+1);  //달은 +1을 해주어야함.
			    String strDay = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
			    
		        if (Integer.parseInt(strMonth )<10) strMonth = "0" + strMonth;  
		        if (Integer.parseInt(strDay   )<10) strDay = "0" + strDay;

			    String strDate = strYear + "-" + strMonth + "-" + strDay;
			    et_appdate.setText(strDate);
			}
		};         

		// 팝업 클릭시
        public void Click_Catagori(View target) {
			
			et_ss1030_cd = (EditText) findViewById(R.id.et_catagori);
			et_ss1030_nm = (EditText) findViewById(R.id.et_catagori);

			// The lookup is a network call, so it runs on a new thread and reports back through
			// handler_ss1030.
			str_ss1030_BigCD  = "A844";
			str_ss1030_Title  = "카타고리";
	        
			Thread thread_ss1030 = new Thread(null, doBackground_ss1030, "Background");
			thread_ss1030.start();
			
		}	

        private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {
			return false;
		}

				
		private Runnable doBackground_ss1030 = new Runnable(){
	        public void run() {
	            doBackground_ss1030();
	        }
		};
	
		public Runnable doUpdateGUI_ss1030 = new Runnable(){
	        public void run() {
	        		updateGUI_ss1030();
	        }
		};
		
		/**
		 * Builds the URL with the big_cd query parameter, fetches synchronously on the worker
		 * thread, stores the rows in G_SQL_Data_SS1030, and only then posts updateGUI_ss1030,
		 * because dialogs must be shown on the main thread.
		 */
		private void doBackground_ss1030() {
	    
			GUserClass guserclass = (GUserClass)getApplicationContext();
        	String Str_Weburl = guserclass.getGWEB_Url();
        	
	        String StrParam = "?big_cd=" + str_ss1030_BigCD;
	        
	        String StrURL = Str_Weburl + "/Android/_inc/Select_SS1030.asp" + StrParam;
	        
	        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
	        
	        DBSQL_1.SetURL(StrURL);        
	        DBSQL_1.ExcuteSQL();
	        
	    	G_SQL_Data_SS1030 = DBSQL_1.GetData();
	    	
	    	handler_ss1030.post(doUpdateGUI_ss1030);
	    	
	    }

	    /**
	     * Lists column 1 of each row as dialog items in row order, so a tap at position which
	     * reads column 0 as code and column 1 as name from that same row.
	     */
	    public void updateGUI_ss1030() {
	    	
	    	
	    	if (IsNull(G_SQL_Data_SS1030)) return;
	    		    	
	    	int rowcount = G_SQL_Data_SS1030.size();
	    	
	        String[] Str_Data = new String[ rowcount ];
	        
	        for (int i=0;i<rowcount;i++){
	        	
	        		Str_Data[i] = G_SQL_Data_SS1030.get(i).GetText(1);
	        		
	        }
	        
	        AlertDialog.Builder adb = new AlertDialog.Builder(S14_Alarm_Trade.this);
	        
	        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
	        
	        ArrayAdapter<String> adapter_ss1030 =
	        			new ArrayAdapter<String>(S14_Alarm_Trade.this, LayOutResId_ViewStyle , Str_Data );
	        
	        adb.setTitle( str_ss1030_Title );
	        
	        adb.setAdapter( adapter_ss1030, new DialogInterface.OnClickListener() {
	            public void onClick( DialogInterface dialog, int which) {
	            		
	            	String str_code = G_SQL_Data_SS1030.get(which).GetText(0);
	            	String str_name = G_SQL_Data_SS1030.get(which).GetText(1);

	            	et_ss1030_cd.setText( str_code );
	                et_ss1030_nm.setText( str_name );

	            }
	            
	        });
	            
	        // The negative button only closes the dialog and writes nothing to the fields.
	        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
	        	public void onClick(DialogInterface dialog, int which) {
	        		
	        	}
	        });
	        
	        adb.show();
	         
	    }
	    
	    
		/**
		 * Performs the same category lookup as the thread pair above but on the calling thread,
		 * with caller-supplied code, fields and title; the rows are kept in a final local so the
		 * item listener can read them after this method returns.
		 */
		public void showPopUp_SS1030(final Context context, String big_cd, final EditText et_cd , final EditText et_nm, String title){


	    	GUserClass guserclass = (GUserClass)getApplicationContext();
	    	String Str_Weburl = guserclass.getGWEB_Url();
	    	
	        String StrParam = "?big_cd=" + big_cd;
	        
	        String StrURL = Str_Weburl + "/Android/_inc/Select_SS1030.asp"  + StrParam;
	        
	        DB_ExcuteSQL DBSQL_1	= new DB_ExcuteSQL();
	        
	        DBSQL_1.SetURL(StrURL);        
	        DBSQL_1.ExcuteSQL();
	        
	        final ArrayList<ReturnClass> SQL_Data_SS1030 = DBSQL_1.GetData();
	        
	    	if (IsNull(SQL_Data_SS1030)) return;
	    	
	    	
	    	int rowcount = SQL_Data_SS1030.size();
	    	
	    	String[] Str_Data = new String[ rowcount ];
	        
	        for (int i=0;i<rowcount;i++){
	        	
	        		Str_Data[i] = SQL_Data_SS1030.get(i).GetText(1);
	        		
	        }
	        
	        AlertDialog.Builder adb = new AlertDialog.Builder(S14_Alarm_Trade.this);
	        
	        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
	        
	        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(S14_Alarm_Trade.this, LayOutResId_ViewStyle , Str_Data );
	        
	        adb.setTitle( title );
	        
	        adb.setAdapter( adapter_ss1030, new DialogInterface.OnClickListener() {
	            public void onClick( DialogInterface dialog, int which) {
	            	
	            		String str_code = SQL_Data_SS1030.get(which).GetText(0);
		            	String str_name = SQL_Data_SS1030.get(which).GetText(1);
	            		
	            	et_cd.setText( str_code );
	                et_nm.setText( str_name );

	            }
	            
	        });
	            
	        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
	        	public void onClick(DialogInterface dialog, int which) {
	        		
	        	}
	        });
	        
	        adb.show();
	        
	    }

	    public void Click_Search(View target) {
	    	    	
	    	    Search();
        }
	    
	    /**
	     * Hides the keyboard and shows the progress dialog before the worker starts;
	     * doUpdateGUI_Search closes that dialog once the rows arrive.
	     */
	    public void Search(){
	    	
    		EditText et_title = (EditText) findViewById(R.id.et_title);
    	    
    		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    		imm.hideSoftInputFromWindow( et_title.getWindowToken(), 0);
    	    
    	    showDialog(PROGRESS_DIALOG);
    	    
    		Thread thread_search = new Thread(null, doBackground_search, "Background");
    		thread_search.start();
	    	
	    }
	    
		private Runnable doBackground_search = new Runnable(){
	        public void run() {
	            doBackground_search();
	        }
		};

		/**
		 * Runs on the main thread; it binds the results first, then dismisses and removes the
		 * progress dialog so the next showDialog creates a fresh one.
		 */
		public Runnable doUpdateGUI_Search = new Runnable(){
	        public void run() {
	            doUpdateGUI_Search();
	            progressDialog.dismiss();
	            removeDialog(PROGRESS_DIALOG);
	        }
		};

		private void doBackground_search() {
			
			// 화면 항목 읽어옴
			EditText et_appdate1 = (EditText) findViewById(R.id.et_appdate1);
			EditText et_appdate2 = (EditText) findViewById(R.id.et_appdate2);
			EditText et_title = (EditText) findViewById(R.id.et_title);
			
			String str_appdate1 = et_appdate1.getText().toString();
		    String str_appdate2 = et_appdate2.getText().toString();
		    String str_title    = et_title.getText().toString();
		    
		    // Dashes are removed so dates are sent as yyyyMMdd; a start of yyyy-03-05 becomes
		    // yyyy0305.
		    str_appdate1 = str_appdate1.replace("-","");
		    str_appdate2 = str_appdate2.replace("-","");
			
		    GUserClass guserclass = (GUserClass)getApplicationContext();
		    
		    String str_empcd = guserclass.getGEmpCD();
		    
		    guserclass.getGCompany_Type();
		    
		    // The device's ANDROID_ID, sent to the endpoint as the phoneNum parameter.
		    String phoneNum = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		    
		    try {
		        // The title is URL-encoded as UTF-8 so spaces and non-ASCII text survive in the
		        // query string; if encoding throws, the raw title is sent.
		        str_title = URLEncoder.encode(str_title, "utf-8");
		    } catch (UnsupportedEncodingException e) {
		        e.printStackTrace();
		    }
		    TextView tv_top = (TextView) findViewById(R.id.tv_top);
		    
		    Intent intent = getIntent();
            // Defaults to "1" when the caller passed no in_gbn; the value chooses both the header
            // text and the gbn query parameter.
            String str_in_gbn = intent.getStringExtra("in_gbn" ) == null ? "1" : intent.getStringExtra("in_gbn" );

            // Header text is set through handler because views may only change on the main thread;
            // a gbn outside "1" to "6" leaves the header as it was.
            handler.post(new Runnable() {
                public void run() {
            if (str_in_gbn.equals("1")) {
                tv_top.setText("    ＜    거래제품알림");
            } else if ( str_in_gbn.equals("2") ){
            	tv_top.setText("    ＜    품절/품절해소");
            } else if ( str_in_gbn.equals("3") ){
            	tv_top.setText("    ＜    신제품/프로모션");
            } else if ( str_in_gbn.equals("4") ){
            	tv_top.setText("    ＜    요율/약가/허가사항변경");
            } else if ( str_in_gbn.equals("5") ){
            	tv_top.setText("    ＜    제약사정책");
            } else if ( str_in_gbn.equals("6") ){
            	tv_top.setText("    ＜    생산/판매/CSO중단");
            }
                }
            });
		    
		    String StrParam = "?emp_no="+str_empcd+"&title="+str_title+"&appdate1="+str_appdate1+"&appdate2="+str_appdate2+"&phoneNum="+phoneNum+"&gbn="+str_in_gbn;
	        
	        String StrURL   = Str_GWebUrl + "/Android/cardapproval/S14_AlarmTrade.asp" + StrParam;
	        
	        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
	        
	        UES1.SetURL(StrURL);        
	        UES1.ExcuteSQL();
	        
	    	// Stored in the field before the post below, so the main-thread runnable reads the
	    	// finished list.
	    	SQL_Data = UES1.GetData();
	    	
	    	handler.post(doUpdateGUI_Search);
	    	
	    }
	    
	    /**
	     * An empty result shows a toast but still installs a new adapter, so the previous rows are
	     * cleared from the list.
	     */
	    public void doUpdateGUI_Search() {
	    	
	    	//DB에서 받아온 총 갯수가 0이면 토스트 처리
	    	if (SQL_Data.size()==0) 
	    			Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();

	    	
	    	int LayOutResId_ViewList = R.layout.lays14_alarmtrade_list;

	    	/* .생성자 호출
	    	 * 1. 자원 생성(context, 리스트뷰 XML, 데이터)
	    	 * 2. 보여지는 형태(아답터) 생성(레이아웃 resource id)
	    	 */
	    	LayoutInflater vi = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
	    	PersonAdapter m_adapter = new PersonAdapter(this, LayOutResId_ViewList , SQL_Data, vi);

	    	// 화면에서 처리하는 listView 핸들을 가져와 위에서 만든 리스트 내역 적용
	    	ListView MyListView_1 = (ListView) findViewById(R.id.list1);
	    	MyListView_1.setAdapter(m_adapter);

	     	// 클릭 리스너 등록
	     	MyListView_1.setOnItemClickListener( new AdapterView.OnItemClickListener(){
	     		@Override
	     		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	     			
	     			// arg2 index 로 선택된 행의 글 번호를 읽어옴
	     			
	     			Intent intent = new Intent(getApplicationContext(), S16_Detail.class);
	     			
	     			// Column 0 of the tapped row is the post number handed to the detail screen,
	     			// with in_gbn "2" as in onCreate.
	     			String str_idx  = SQL_Data.get(arg2).GetText(0);
	     			
	    			intent.putExtra("in_idx", str_idx);
	    			intent.putExtra("in_gbn", "2");
	     			
	    			startActivity(intent);


	     		}
	     		
	        });

		}
	    	
	   	/**
	   	 * Called by showDialog for the progress id, and only on the first request after each
	   	 * removeDialog; any other id gets null.
	   	 */
	   	@Override
		protected Dialog onCreateDialog(int id) {
			switch (id) {

				case PROGRESS_DIALOG:
					progressDialog = new ProgressDialog(S14_Alarm_Trade.this);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage("처리중입니다..");
					return progressDialog;
					
			}
			return null;
		}
		
				
	    /**
	     * Renders each row as a title from column 1 and a date from column 2, in red when column 3
	     * is "1" and black otherwise.
	     */
	    class PersonAdapter extends ArrayAdapter<ReturnClass> {
	    	private ArrayList<ReturnClass> items;
	    	int LayOutResIdView;
	    	
	    	public PersonAdapter(Context context, int textViewResourceId, ArrayList<ReturnClass> objects, LayoutInflater vi) {
		    		super(context, textViewResourceId, objects);
		    		this.items = objects;
		    		this.LayOutResIdView = textViewResourceId;
			}

	    	@Override
	    	public View getView(int position, View convertView, ViewGroup parent) {
	    		View v = convertView;
	    		// Recycled row views are reused as they are; only a missing view is inflated.
	    		if (v == null) {
		    		LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    		v = vi.inflate(LayOutResIdView, null);
		    		
		    	}
		    	
		    	ReturnClass p = items.get(position);
		    	
		    	if (p != null) {
		    		
		    		//p 는 현재 포지션에 해당하는 arrayList
		    		//id값에 해당하는 객체를 모두 얻을 수 있다.
		    		//여기에서는 2개의 TextView 객체를 얻고 있으므로 2개의 값을 셋팅한다.
		    		TextView tv_1 = (TextView) v.findViewById(R.id.tv_title);
		    		TextView tv_2 = (TextView) v.findViewById(R.id.tv_work_ymd);

		    		if (tv_1 != null) {
		    			//1번째 데이터 : 제목
		    			tv_1.setText((p.GetText(1)));
		    		}
		    		if (tv_2 != null) {
		    			//2번째 데이터 : 일자
		    			tv_2.setText(p.GetText(2));
		    		}
		    		
		    		// 3번째 데이터가 "1"이면 빨간색으로 표시
		    		if(p.GetText(3).equals("1")) {
		    			tv_1.setTextColor(Color.rgb(250, 50, 50));
		    			tv_2.setTextColor(Color.rgb(250, 50, 50));
		    		} else {
		    			tv_1.setTextColor(Color.rgb(0, 0, 0));
		    			tv_2.setTextColor(Color.rgb(0, 0, 0));
		    		}
		    				    		
		    	}
		    	
		    	return v;
		    	
	    	}
	    }

}

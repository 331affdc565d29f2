/*
 * Runs a form that registers a new consultation record for a clinic customer and then hands the
 * new record over to S66_Consult_New_Prod. The customer and manufacturer lookups run on worker
 * threads, which call the web endpoint through DB_ExcuteSQL, store the rows in a field, and post a
 * runnable to the main-thread handler that shows a pick list. Picking a customer fills the form
 * and sets G_Str_GBN, which decides which fields are locked and what Save requires. Save builds a
 * request URL on the main thread and sends it from a worker thread while a progress dialog shows,
 * and the reply decides whether the next screen opens. onResume returns the user to MainActivity
 * whenever the app-wide employee code is empty.
 */
package com.elnerel.cardapp_sdp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.DB_ExcuteSQL;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class S65_Consult_New extends AppCompatActivity 
{
	
	/**
	 * Shared helper that is used here for message boxes and for the focus chaining between the
	 * business-number fields.
	 */
	private GFunctionClass comclass = new GFunctionClass();
	private int isbtnclick = 0;
	private WebView mWebView;
	private Context Content;
	private String Card_Owner;

	/**
	 * Created while the activity is being built on the main thread, so runnables that worker
	 * threads post here run on the UI thread, where views and dialogs may be touched.
	 */
	private final Handler handler = new Handler();
	/**
	 * Written by both lookup threads and read by the pick-list builders and click listeners. The
	 * listeners index it with the clicked position when the click happens, so a newer search that
	 * replaces the list changes which row a click reads.
	 */
	private ArrayList<ReturnClass> G_SQL_Data_CustInfo;
	
	private final Handler handler_ss1030 = new Handler();
	private ArrayList<ReturnClass> G_SQL_Data_SS1030;
	/**
	 * Assigned in onCreateDialog the first time PROGRESS_DIALOG is shown and dismissed by
	 * doUpdateGUI_Save.
	 */
	ProgressDialog progressDialog; 
	/**
	 * Built by Save on the main thread and read by the save thread, because a Runnable takes no
	 * arguments; it must be set before that thread starts.
	 */
	String G_StrURL_Save;
	/**
	 * Reply rows from the save request; updateGUI_Save reads row 0 as result, message and new
	 * record index.
	 */
	private ArrayList<ReturnClass> G_SQL_Data_Save;
	/**
	 * Managed-dialog id that is passed to showDialog/removeDialog and matched in onCreateDialog.
	 */
	private final int PROGRESS_DIALOG = 0;

	private ViewGroup rootLayout;

	// 선택한 거래처의 구분값 (조회 결과의 6번째 항목)
	String G_Str_GBN = "0"; 
	String Gstr_HPNO;

	private boolean keyboardListenersAttached = false;

	// 키보드가 올라오면 아래로, 내려가면 위로 스크롤
	private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
	{
		@Override
		public void onGlobalLayout()
		{
			int heightDiff = rootLayout.getRootView().getHeight() - rootLayout.getHeight();
			int contentViewTop = getWindow().findViewById(android.R.id.content).getTop();

			if(heightDiff <= contentViewTop)
			{
				rootLayout.post(new Runnable()
				{
					@Override
					public void run()
					{
						((ScrollView)rootLayout).fullScroll(View.FOCUS_UP);
					}
				});
			}
			else
			{
				rootLayout.post(new Runnable()
				{
					@Override
					public void run()
					{
						((ScrollView)rootLayout).fullScroll(View.FOCUS_DOWN);
					}
				});
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The layout must be inflated before any findViewById below, or every lookup returns null.
		setContentView(R.layout.lays65_consult_new);

		// 엔터 처리
		final EditText et_cust_nm  = (EditText)findViewById(R.id.et_cust_nm);
		// Only the keyboard's search action starts a lookup. Returning true for every action
		// consumes the others too, so this field never gets the default editor-action handling.
		et_cust_nm.setOnEditorActionListener(new OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				switch (actionId)
				{
					case EditorInfo.IME_ACTION_SEARCH :

						Search_Cust();
						break;
					default:
						break;
				}

				return true;
			}

		});


		EditText et_reg_no1  = (EditText)findViewById(R.id.et_reg_no1);
		EditText et_reg_no2  = (EditText)findViewById(R.id.et_reg_no2);
		EditText et_reg_no3  = (EditText)findViewById(R.id.et_reg_no3);
		EditText et_owner_nm  = (EditText)findViewById(R.id.et_owner_nm);
		
		// The part lengths 3, 2 and 5 (10 digits in all) match how updateGUI_Cust splits a stored
		// number with substring(0,3), (3,5) and (5).
		comclass.AutoFocus(et_reg_no1, et_reg_no2, 3);
		comclass.AutoFocus(et_reg_no2, et_reg_no3, 2);
		comclass.AutoFocus(et_reg_no3, et_owner_nm, 5);
		
		EditText et_work_ymd  = (EditText)findViewById(R.id.et_work_ymd);
		// Defaults the work date to today as eight digits, year then month then day. The value is
		// sent on unchanged to the next screen as in_work_ymd.
		java.text.SimpleDateFormat mFormat = new java.text.SimpleDateFormat("yyyyMMdd");
		
		java.util.Date date = new java.util.Date();
		String time = mFormat.format(date);
		et_work_ymd.setText(time);
	}
	
	/**
	 * Shows the display size in pixels in a message box, then stretches ll_main to that full width
	 * and height.
	 */
	public void setSize()
	{
		DisplayMetrics dm = new DisplayMetrics();
	    WindowManager wm = 
	    		(WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

	    wm.getDefaultDisplay().getMetrics(dm);
	    long long_width = dm.widthPixels;
	    long long_height = dm.heightPixels;
	    
	    
	    
	    comclass.MessageBox("알림!", "width=" + long_width + "/ height=" + long_height, "확인", this);
	    
	    
	    LinearLayout ll_main  = (LinearLayout)findViewById(R.id.ll_main);
	    
	    ViewGroup.LayoutParams params = ll_main.getLayoutParams();
	    params.width = dm.widthPixels;
	    params.height = dm.heightPixels;
	    
	    ll_main.setLayoutParams(params);
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		// Runs on every return to the foreground and not only at creation, so the check also
		// applies after the user comes back from other screens.
		LoginCheck();
	}
	
	public void Click_Top(View target)
	{
		finish();
	}
	
	public void Click_Call(View target)
	{
		// ACTION_VIEW with a tel: URI opens the dialer with the number filled in and does not
		// place the call itself.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:010-0000-0000"));
        startActivity(intent);
	}
	
	/**
	 * Tapping the name field clears the whole customer block only when the field holds more than 3
	 * characters, so "ABCD" is wiped but "ABC" is kept. Enabled states and G_Str_GBN stay as the
	 * last pick left them.
	 */
	public void Click_et_cust_nm(View target)
	{
		EditText et_cust_cd = (EditText)findViewById(R.id.et_cust_cd);
		EditText et_cust_nm = (EditText)findViewById(R.id.et_cust_nm);
		EditText et_reg_no1  = (EditText)findViewById(R.id.et_reg_no1);
		EditText et_reg_no2  = (EditText)findViewById(R.id.et_reg_no2);
		EditText et_reg_no3  = (EditText)findViewById(R.id.et_reg_no3);
		EditText et_owner_nm  = (EditText)findViewById(R.id.et_owner_nm);
		EditText et_address_nm  = (EditText)findViewById(R.id.et_address_nm);
		
		String str_cust_nm = et_cust_nm.getText().toString();
		
		if(str_cust_nm.length() > 3) {
			et_cust_cd.setText("");
			et_cust_nm.setText("");
			et_reg_no1.setText("");
			et_reg_no2.setText("");
			et_reg_no3.setText("");
			et_owner_nm.setText("");
			et_address_nm.setText("");
		}
		
	}
	
	/**
	 * Same rule as Click_et_cust_nm for the manufacturer pair: more than 3 characters clears both
	 * the code and the name.
	 */
	public void Click_et_make_cust_nm(View target)
	{
		EditText et_make_cust_cd = (EditText)findViewById(R.id.et_make_cust_cd);
		EditText et_make_cust_nm = (EditText)findViewById(R.id.et_make_cust_nm);

		String str_cust_nm = et_make_cust_nm.getText().toString();

		if(str_cust_nm.length() > 3) {
			et_make_cust_cd.setText("");
			et_make_cust_nm.setText("");
		}
		
	}
	
	public void LoginCheck()
	{
		GUserClass guserclass = (GUserClass)getApplicationContext();
		String str_empcd = guserclass.getGEmpCD();
		
		// Covers both a null and an empty employee code; finish() keeps this screen off the back
		// stack after the redirect.
		if(str_empcd == null || str_empcd.equals(""))
		{
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	
	public void Click_Cust(View target)
	{
		Search_Cust();
	}
	
	/**
	 * The lookup is network work, so it runs on a new thread. Each call starts another thread, and
	 * whichever finishes last leaves its rows in G_SQL_Data_CustInfo.
	 */
	public void Search_Cust()
	{
		Thread thread_cust = new Thread(null, doBackground_cust, "Background");
		thread_cust.start();
	}
	
	private Runnable doBackground_cust = new Runnable()
	{
		public void run() 
		{
			doBackground_cust();
		}
	};
	
	private void doBackground_cust()
	{		
		EditText text  = (EditText)findViewById(R.id.et_cust_cd);
		EditText et_cust_nm = (EditText)findViewById(R.id.et_cust_nm);
		
		
		GUserClass guserclass = (GUserClass)getApplicationContext();
		String str_emp_no = guserclass.getGEmpCD();
		String str_cust_nm = et_cust_nm.getText().toString();
		String str_weburl = guserclass.getGWEB_Url();
		
		try {
			// Percent-encodes the name as UTF-8 so spaces and Korean text survive in the query
			// string; if encoding throws, the raw name is sent. The employee number is appended as
			// it is.
			str_cust_nm = URLEncoder.encode(str_cust_nm, "utf-8");
		} catch (UnsupportedEncodingException e) {
			
			e.printStackTrace();
		}
		
		String StrParam = "?emp_no=" + str_emp_no + "&cust_nm=" + str_cust_nm;
		
		String StrURL = str_weburl + "/Android/_inc/Select_CUSTINFO_New_All.asp" + StrParam; 
		
		
		// The calls go in this order: URL first, then execute, then read the rows. The rows are
		// handed to the UI by posting to handler rather than by touching views from this thread.
		DB_ExcuteSQL DBSQL_1 =  new DB_ExcuteSQL();
		DBSQL_1.SetURL(StrURL); // 인터넷 조회할 웹경로
		DBSQL_1.ExcuteSQL(); //위에서 설정한 경로로 이동
		G_SQL_Data_CustInfo = DBSQL_1.GetData();
		handler.post(doUpdateGUI_Cust);
	}
	
		
	public Runnable doUpdateGUI_Cust = new Runnable()
	{
		public void run()
		{
			updateGUI_Cust();			
		}
	};
	
	
	/**
	 * Builds one label per row from the columns 0 code, 1 name, 2 owner, 3 business number, 4
	 * address and 5 kind. Kind "1" gives "Name(Owner/Code)" followed by the address on a new line;
	 * any other kind drops the code, giving "Name(Owner)".
	 */
	public void updateGUI_Cust()
	{		
		EditText et_custcd = (EditText)findViewById(R.id.et_cust_cd);
		EditText et_custnm = (EditText)findViewById(R.id.et_cust_nm);
		EditText et_reg_no1  = (EditText)findViewById(R.id.et_reg_no1);
		EditText et_reg_no2  = (EditText)findViewById(R.id.et_reg_no2);
		EditText et_reg_no3 = (EditText)findViewById(R.id.et_reg_no3);
		EditText et_owner  = (EditText)findViewById(R.id.et_owner_nm);
		EditText et_address_nm  = (EditText)findViewById(R.id.et_address_nm);
		
		if(IsNull(G_SQL_Data_CustInfo) == true) {
			return;
		}
		int rowcount =	G_SQL_Data_CustInfo.size();
		String[] Str_Data = new String[rowcount];
				
		for(int i = 0; i < rowcount; i++) {
			
			if(G_SQL_Data_CustInfo.get(i).GetText(5).equals("1")) {
				Str_Data[i] = G_SQL_Data_CustInfo.get(i).GetText(1) + "(" + G_SQL_Data_CustInfo.get(i).GetText(2) + "/" + G_SQL_Data_CustInfo.get(i).GetText(0) + ")" +
						"\n" + G_SQL_Data_CustInfo.get(i).GetText(4);	
			}else {
				Str_Data[i] = G_SQL_Data_CustInfo.get(i).GetText(1) + "(" + G_SQL_Data_CustInfo.get(i).GetText(2) + ")" +						
						"\n" + G_SQL_Data_CustInfo.get(i).GetText(4);	
			}
		}
		
		
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		final int LayOutResId_ViewStyle =  R.layout.lays00_textview_style;
		final ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<>(this, 
				LayOutResId_ViewStyle, Str_Data);
		adb.setTitle("거래처(대표자/코드)");
		DialogInterface.OnClickListener o;
		adb.setAdapter(adapter_ss1030, o = new DialogInterface.OnClickListener() 
		{
		    public void onClick(DialogInterface dialog, int which)
		    {
		    	
		    	// Reads the clicked row from the shared list at click time, using the same column
		    	// order that the labels were built from.
		    	String str_code = G_SQL_Data_CustInfo.get(which).GetText(0);
		    	String str_name = G_SQL_Data_CustInfo.get(which).GetText(1);
		    	String str_owner = G_SQL_Data_CustInfo.get(which).GetText(2);
		    	String str_reg_no = G_SQL_Data_CustInfo.get(which).GetText(3);
		    	String str_address = G_SQL_Data_CustInfo.get(which).GetText(4);
		    	String str_gbn = G_SQL_Data_CustInfo.get(which).GetText(5);
    	
		    	// Save later checks this value: kind "1" requires a selected code, and every other
		    	// kind requires only a typed name.
		    	G_Str_GBN = str_gbn;
		    	// 1이면 조회된 정보로 채우고 입력을 잠금, 2/3이면 직접 입력
		    	
		    	
		    	if(str_gbn.equals("1")) {
		    	
		    		// Kind 1 fills every field from the server and locks the business-number and
		    		// owner fields. The stored number must have at least 5 characters for the
		    		// substring calls; for example "1234567890" splits into "123", "45" and
		    		// "67890".
		    		et_custcd.setText(str_code);
			    	et_custnm.setText(str_name);
			    	
			    	et_reg_no1.setEnabled(false);
			    	et_reg_no2.setEnabled(false);
			    	et_reg_no3.setEnabled(false);
			    	et_owner.setEnabled(false);
			    	
			    	
			    	et_owner.setText(str_owner);
			    	et_reg_no1.setText(str_reg_no.substring(0, 3));
			    	et_reg_no2.setText(str_reg_no.substring(3, 5));
			    	et_reg_no3.setText(str_reg_no.substring(5));
			    	et_address_nm.setText(str_address);
			    	
			    	
			    	// Nothing is left to type for kind 1, so the soft keyboard is hidden.
			    	KeyBoard_Down();
		    	}else if(str_gbn.equals("2")) {
		    		// Kind 2 keeps the code, name and address but unlocks and empties the
		    		// business-number and owner fields so that the user types them, starting at
		    		// the first number part.
		    		et_custcd.setText(str_code);
			    	et_custnm.setText(str_name);
			    	
			    	et_reg_no1.setEnabled(true);
			    	et_reg_no2.setEnabled(true);
			    	et_reg_no3.setEnabled(true);
			    	et_owner.setEnabled(true);
			    	et_address_nm.setText(str_address);
			    	
			    	et_reg_no1.requestFocus();
			    	
			    	et_reg_no1.setText("");
			    	et_reg_no2.setText("");
			    	et_reg_no3.setText("");
			    	et_owner.setText("");
		    	}else if(str_gbn.equals("3")) {
		    		// Kind 3 clears everything, including the code, and unlocks the fields for a
		    		// new customer typed by hand, starting at the name. A kind outside 1 to 3
		    		// changes only G_Str_GBN.
		    		et_custcd.setText("");
			    	et_custnm.setText("");
			    	
			    	et_reg_no1.setEnabled(true);
			    	et_reg_no2.setEnabled(true);
			    	et_reg_no3.setEnabled(true);
			    	et_owner.setEnabled(true);
			    	et_address_nm.setEnabled(true);
			    	
			    	et_custnm.requestFocus();
			    	
			    	et_reg_no1.setText("");
			    	et_reg_no2.setText("");
			    	et_reg_no3.setText("");
			    	et_owner.setText("");
			    	et_address_nm.setText("");
			    	
		    	}
		    	
		        
		    }});
		
		// The button only closes the list, which an AlertDialog button does by itself; it changes
		// no fields.
		adb.setNegativeButton("확인", new DialogInterface.OnClickListener() 
		{
		    public void onClick(DialogInterface dialog, int which)
		    {		    	
		    	
		    	
		    }
		});

		adb.show();

	}
	
	private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {
		
		return false;
	}

	/**
	 * Any view's window token identifies the same window, so this hides the keyboard whichever
	 * field has focus.
	 */
	public void KeyBoard_Down()
	{
		EditText et_cust_nm = (EditText)findViewById(R.id.et_cust_nm);
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_cust_nm.getWindowToken(), 0);
	}
	
	public void Click_Make_Cust(View target)
	{
		Search_Make_Cust();
	}
	
	public void Search_Make_Cust()
	{
		Thread thread_make_cust = new Thread(null, doBackground_make_cust, "Background");
		thread_make_cust.start();
	}
	
	
	private Runnable doBackground_make_cust = new Runnable()
	{
		public void run() 
		{
			doBackground_make_cust();
		}
	};
	
	/**
	 * Sends the currently selected customer code together with the typed manufacturer name and a
	 * fixed gbn=1. The rows go into the same list field as the customer search, which replaces its
	 * rows.
	 */
	private void doBackground_make_cust()
	{		
		EditText et_cust_cd = (EditText)findViewById(R.id.et_cust_cd);
		EditText text  = (EditText)findViewById(R.id.et_make_cust_cd);
		EditText et_make_cust_nm = (EditText)findViewById(R.id.et_make_cust_nm);
		
		GUserClass guserclass = (GUserClass)getApplicationContext();
		guserclass.getGEmpCD();
		
		String str_cust_cd = et_cust_cd.getText().toString();
		
		String str_make_cust_nm = et_make_cust_nm.getText().toString();
		String str_weburl = guserclass.getGWEB_Url();
		
		try {
			str_make_cust_nm = URLEncoder.encode(str_make_cust_nm, "utf-8");
		} catch (UnsupportedEncodingException e) {
			
			e.printStackTrace();
		}
		
		String StrParam = "?cust_cd=" + str_cust_cd + "&make_nm=" + str_make_cust_nm + "&gbn=1";
		String StrURL = str_weburl + "/Android/_inc/Select_CUSTINFO_Make_NEW.asp" + StrParam;
		
		DB_ExcuteSQL DBSQL_1 =  new DB_ExcuteSQL();
		DBSQL_1.SetURL(StrURL); // 인터넷 조회할 웹경로
		DBSQL_1.ExcuteSQL(); //위에서 설정한 경로로 이동
		G_SQL_Data_CustInfo = DBSQL_1.GetData();
		handler.post(doUpdateGUI_Make_Cust);
	}
	
		
	public Runnable doUpdateGUI_Make_Cust = new Runnable()
	{
		public void run()
		{
			updateGUI_Make_Cust();			
		}
	};
	
	
	/**
	 * Each label is just column 1 (the name). A pick copies columns 0 and 1 into the manufacturer
	 * fields and moves focus to et_doorpharma.
	 */
	public void updateGUI_Make_Cust()
	{		
		EditText et_make_cust_cd = (EditText)findViewById(R.id.et_make_cust_cd);
		EditText et_make_cust_nm = (EditText)findViewById(R.id.et_make_cust_nm);
		
		if(IsNull(G_SQL_Data_CustInfo) == true) {
			return;
		}
		int rowcount =	G_SQL_Data_CustInfo.size();
		String[] Str_Data = new String[rowcount];
				
		for(int i = 0; i < rowcount; i++) {
			Str_Data[i] = G_SQL_Data_CustInfo.get(i).GetText(1);
			
		}
		
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		final int LayOutResId_ViewStyle =  R.layout.lays00_textview_style;
		final ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<>(this, 
				LayOutResId_ViewStyle, Str_Data);
		adb.setTitle("제조사(거래여부)");
		adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() 
		{
		    public void onClick(DialogInterface dialog, int which)
		    {
		    	String str_code = G_SQL_Data_CustInfo.get(which).GetText(0);
		    	String str_name = G_SQL_Data_CustInfo.get(which).GetText(1);
		    	G_SQL_Data_CustInfo.get(which).GetText(3);
		    
		    	EditText et_doorpharma = (EditText)findViewById(R.id.et_doorpharma);
		    	et_make_cust_cd.setText(str_code);
		    	et_make_cust_nm.setText(str_name);
		    	et_doorpharma.requestFocus();
		    }});
		
		adb.setNegativeButton("확인", new DialogInterface.OnClickListener() 
		{
		    public void onClick(DialogInterface dialog, int which)
		    {
		    	
		    	
		    }
		});

		adb.show();

	}
	
	
	
	public void Click_Save(View target)
	{
		Save();
	}
	/**
	 * Checks run in order and stop at the first failure. G_Str_GBN starts as "0", so before any
	 * pick only a typed name is needed; after a kind "1" pick, a code is needed. Each of the three
	 * business-number parts must then be non-empty, while the owner and address are optional.
	 */
	public void Save()
	{
		EditText et_cust_cd  = (EditText)findViewById(R.id.et_cust_cd);
		EditText et_cust_nm  = (EditText)findViewById(R.id.et_cust_nm);
		EditText et_doorpharma  = (EditText)findViewById(R.id.et_doorpharma);
		
		EditText et_reg_no1 = (EditText)findViewById(R.id.et_reg_no1);
		EditText et_reg_no2 = (EditText)findViewById(R.id.et_reg_no2);
		EditText et_reg_no3 = (EditText)findViewById(R.id.et_reg_no3);
		EditText et_owner = (EditText)findViewById(R.id.et_owner_nm);
		EditText et_address_nm = (EditText)findViewById(R.id.et_address_nm);
		
		String str_cust_cd = et_cust_cd.getText().toString();
		String str_cust_nm = et_cust_nm.getText().toString();
		String str_doorpharma = et_doorpharma.getText().toString();
		String str_reg_no1 = et_reg_no1.getText().toString();
		String str_reg_no2 = et_reg_no2.getText().toString();
		String str_reg_no3 = et_reg_no3.getText().toString();
		String str_owner = et_owner.getText().toString();
		String str_address_nm = et_address_nm.getText().toString();
		
		if(G_Str_GBN.equals("1")) { //1 일때 
			
			if(str_cust_cd.equals("")) {
				comclass.MessageBox("알림!", "병의원을 선택해 주세요!", "확인", this);
				et_cust_nm.setText("");
				return;
			}
			
		}else {
			if(str_cust_nm.equals("")) {
				comclass.MessageBox("알림!", "병의원을 입력 해 주세요!", "확인", this);
				et_cust_nm.setText("");
				return;
			}
		}
		
		if(str_reg_no1.equals("")) {
			comclass.MessageBox("알림!", "사업자번호를 입력해 주세요!", "확인", this);
			et_reg_no1.setText("");
			return;
		}
		
		if(str_reg_no2.equals("")) {
			comclass.MessageBox("알림!", "사업자번호를 입력해 주세요!", "확인", this);
			et_reg_no2.setText("");
			return;
		}
		
		if(str_reg_no3.equals("")) {
			comclass.MessageBox("알림!", "사업자번호를 입력해 주세요!", "확인", this);
			et_reg_no3.setText("");
			return;
		}
		
		// Only the free-text fields are percent-encoded; the code, the number parts, the phone
		// number and the employee number are appended as they are.
		try {  
			str_owner = URLEncoder.encode(str_owner, "utf-8");			
			str_address_nm = URLEncoder.encode(str_address_nm, "utf-8");
			str_cust_nm = URLEncoder.encode(str_cust_nm, "utf-8");
			str_doorpharma = URLEncoder.encode(str_doorpharma, "utf-8");
			
		} catch (UnsupportedEncodingException e) {			
			e.printStackTrace();			
		}
			
		GUserClass guserclass = (GUserClass)getApplicationContext();
		String str_emp_no = guserclass.getGEmpCD();
		String str_weburl = guserclass.getGWEB_Url();

		String str_HPNO = guserclass.getG_HPNO();
		
		// idx=0 is sent with the save request; the reply returns the record index in column 2,
		// which is passed on to the next screen.
		String StrParam = "?idx=0&cust_cd=" + str_cust_cd + "&doorpharma=" + str_doorpharma + "&hpno=" + str_HPNO;
					
		StrParam = StrParam + "&emp_no=" + str_emp_no + "&cust_nm=" + str_cust_nm 
				+ "&reg_no_1=" + str_reg_no1 + "&reg_no_2=" + str_reg_no2 + "&reg_no_3=" + str_reg_no3 + "&owner_nm=" + str_owner
				+ "&addr=" + str_address_nm; 
				
		
		G_StrURL_Save = str_weburl + "/Android/cardapproval/S65_Consult_New_Save.asp" + StrParam;

		// The thread starts before showDialog, but its reply is posted to the main queue and
		// cannot run until this method returns. Because showDialog builds the dialog through
		// onCreateDialog before then, progressDialog is set when the reply runs.
		Thread thread_save = new Thread(null, doBackground_save, "Background");
		thread_save.start();
		showDialog(PROGRESS_DIALOG);
	}
	
	private Runnable doBackground_save = new Runnable()
	{
		public void run() 
		{
			doBackground_save();
		}
	};
	
	private void doBackground_save()
	{
		DB_ExcuteSQL UES1 =  new DB_ExcuteSQL();
		
		UES1.SetURL(G_StrURL_Save); // 인터넷 조회할 웹경로
		UES1.ExcuteSQL(); //위에서 설정한 경로로 이동
		G_SQL_Data_Save = UES1.GetData();
		
		handler.post(doUpdateGUI_Save);
	}
	
	public Runnable doUpdateGUI_Save = new Runnable()
	{
		public void run()
		{
			updateGUI_Save();
			// The dialog is dismissed and then removed so that the next Save gets a fresh one
			// built by onCreateDialog.
			progressDialog.dismiss();
			removeDialog(PROGRESS_DIALOG);
			
		}
	};	
	
	/**
	 * Expects at least one reply row. "ERROR" shows the server's message, and the success word
	 * opens S66_Consult_New_Prod with the new index, the unencoded name and the work date. Any
	 * other result shows a fixed failure message.
	 */
	public void updateGUI_Save()
	{
		EditText et_cust_nm  = (EditText)findViewById(R.id.et_cust_nm);
		EditText et_work_ymd  = (EditText)findViewById(R.id.et_work_ymd);
		String str_cust_nm = et_cust_nm.getText().toString(); 
		String str_work_ymd = et_work_ymd.getText().toString();
		
		String str_Result = G_SQL_Data_Save.get(0).GetText(0);
		String str_ResultMsg = G_SQL_Data_Save.get(0).GetText(1);
		String str_idx = G_SQL_Data_Save.get(0).GetText(2);		
		if(str_Result.equals("ERROR")) {
			comclass.MessageBox("알림!", str_ResultMsg, "확인", this);
		}else {
			
			if(str_Result.equals("성공")) {
				Intent intent = new Intent(this, S66_Consult_New_Prod.class);
				intent.putExtra("in_idx", str_idx);
				intent.putExtra("in_cust_nm", str_cust_nm);
				intent.putExtra("in_work_ymd", str_work_ymd);
				startActivity(intent);
				
			}else {
				comclass.MessageBox("알림!", "취소 실패! 앱 종료후 다시 시작해주세요!", "확인", this);
			}
						
		}
		
		
	}
	
	
	/**
	 * Called by showDialog the first time PROGRESS_DIALOG is used. It builds an indeterminate
	 * spinner and returns null for any other id.
	 */
	@Override
	protected Dialog onCreateDialog(int id) 
	{
		switch(id)
		{
			case PROGRESS_DIALOG :
				progressDialog = new ProgressDialog(S65_Consult_New.this);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setMessage("처리중입니다..");
				return progressDialog;
			default :
				return null;
		}
	}
	
	
	public void Click_Init(View target)
	{
		CardAPP_Init();
		
	}
	/**
	 * Empties all ten text fields but leaves the enabled flags and G_Str_GBN as they are, so the
	 * last pick still governs Save's checks.
	 */
	public void CardAPP_Init()
	{
		EditText et_cust_cd  = (EditText)findViewById(R.id.et_cust_cd);
		EditText et_cust_nm  = (EditText)findViewById(R.id.et_cust_nm);
		EditText et_reg_no1  = (EditText)findViewById(R.id.et_reg_no1);
		EditText et_reg_no2  = (EditText)findViewById(R.id.et_reg_no2);
		EditText et_reg_no3  = (EditText)findViewById(R.id.et_reg_no3);
		EditText et_owner_nm  = (EditText)findViewById(R.id.et_owner_nm);
		EditText et_address_nm  = (EditText)findViewById(R.id.et_address_nm);
		EditText et_make_cust_cd  = (EditText)findViewById(R.id.et_make_cust_cd);
		EditText et_make_cust_nm  = (EditText)findViewById(R.id.et_make_cust_nm);
		EditText et_doorpharma  = (EditText)findViewById(R.id.et_doorpharma);
		
		et_cust_cd.setText("");
		et_cust_nm.setText("");
		et_reg_no1.setText("");
		et_reg_no2.setText("");
		et_reg_no3.setText("");
		et_owner_nm.setText("");
		et_address_nm.setText("");
		et_make_cust_cd.setText("");
		et_make_cust_nm.setText("");
		et_doorpharma.setText("");
		
	}

	/**
	 * Checks the name and the three business-number parts in order and focuses the first empty one
	 * instead of clearing it as Save does. It then opens a document page with these values and the
	 * employee's number and name.
	 */
	public void Click_Save_File(View target)
	{

		EditText et_cust_nm  = (EditText)findViewById(R.id.et_cust_nm);
		EditText et_reg_no1  = (EditText)findViewById(R.id.et_reg_no1);
		EditText et_reg_no2  = (EditText)findViewById(R.id.et_reg_no2);
		EditText et_reg_no3  = (EditText)findViewById(R.id.et_reg_no3);

		String str_cust_nm = et_cust_nm.getText().toString();
		String str_reg_no1  = et_reg_no1.getText().toString();
		String str_reg_no2 = et_reg_no2.getText().toString();
		String str_reg_no3 = et_reg_no3.getText().toString();

		GUserClass guserclass = (GUserClass)getApplicationContext();
		String str_emp_no = guserclass.getGEmpCD();
		String str_kor_nm = guserclass.getGEmpNM();
		guserclass.getGWEB_Url();

		if(str_cust_nm.equals(""))
		{
			comclass.MessageBox("알림!", "병의원명을 입력 해 주세요!", "확인", this);
			et_cust_nm.requestFocus();
			return;
		}

		if(str_reg_no1.equals(""))
		{
			comclass.MessageBox("알림!", "사업자번호를 입력 해 주세요!", "확인", this);
			et_reg_no1.requestFocus();
			return;
		}

		if(str_reg_no2.equals(""))
		{
			comclass.MessageBox("알림!", "사업자번호를 입력 해 주세요!", "확인", this);
			et_reg_no2.requestFocus();
			return;
		}

		if(str_reg_no3.equals(""))
		{
			comclass.MessageBox("알림!", "사업자번호를 입력 해 주세요!", "확인", this);
			et_reg_no3.requestFocus();
			return;
		}

		//문서팝업
		String StrURL = "http://portal.example/SPC_A01/S71_File.asp?reg_no_1=" + str_reg_no1 + "&reg_no_2=" + str_reg_no2
				+ "&reg_no_3=" + str_reg_no3 + "&cust_nm=" + str_cust_nm + "&emp_no=" + str_emp_no + "&kor_nm=" + str_kor_nm;

		// ACTION_VIEW with an http URI hands the page to whatever app handles web links, and this
		// screen stays underneath.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StrURL));
		startActivity(intent);
	}
	
	

}

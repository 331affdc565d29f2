/*
 * Shows a month's detail records filtered by customer and manufacturer, with lookup dialogs for
 * customer, manufacturer and year-month. Each lookup follows the same pattern: a worker thread
 * reads the input fields and builds a query URL on the stored base web URL. It runs it through
 * DB_ExcuteSQL, stores the returned rows in a field, and posts a Runnable to a main-thread Handler
 * that builds the list or pick dialog. Picking a row writes its code and name back into the
 * EditTexts, which later searches and lookups read. The search, customer and manufacturer flows
 * show a spinner via showDialog, and their UI runnables dismiss and remove it. Initial filters
 * come from intent extras, and every resume sends the user to MainActivity when no employee code
 * is held.
 */
package com.elnerel.cardapp_sdp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.ArrayAdapter;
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

public class S51_Record_Detail extends AppCompatActivity {

	
	private GFunctionClass comclass = new GFunctionClass();
	/**
	 * Rows from the main search; doUpdateGUI_Search hands this list to the ListView adapter.
	 */
	private ArrayList<ReturnClass> G_SQL_Data;
	private ArrayList<ReturnClass> G_SQL_Data_MakeCustInfo;
	/**
	 * Holds the result of both the customer and the manufacturer lookup, whichever finished last;
	 * both pick dialogs index into it when tapped.
	 */
	private ArrayList<ReturnClass> G_SQL_Data_CustInfo;
	private ArrayList<ReturnClass> G_SQL_Data_ProdInfo;
	private ArrayList<ReturnClass> G_SQL_Data_Date; // 월 Data
	private ArrayList<ReturnClass> G_SQL_Data_Save;
	
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted here run
	 * on the UI thread, where views and dialogs may be touched.
	 */
	private final Handler handler = new Handler();
	private final Handler handler_date = new Handler();
	private final Handler handler_search = new Handler();
	private final Handler handler_save = new Handler();
	
	/**
	 * Id passed to showDialog and removeDialog; onCreateDialog builds the spinner for it.
	 */
	private final int PROGRESS_DIALOG = 0 ;
	 
	String Str_GWebUrl;
	String Gstr_empcd,Gstr_HPNO;
	String G_StrURL_Save;
	
	/**
	 * Target of the year-month picker, assigned by Click_Date or Date_Sil before their thread
	 * starts, so a selection lands in either et_yymm or et_yymm_sil.
	 */
	private EditText et_ss1030_et_yymm;
	
	ProgressDialog progressDialog;
	 
	/**
	 * InitMain must run before Search, because Search's worker reads the base URL, session values
	 * and filter fields that InitMain fills.
	 */
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lays51_record_detail);
		InitMain();
		Search();
		
		EditText et_cust_nm = (EditText)findViewById(R.id.et_custnm);
		// The keyboard's search key reruns the query; returning true for every action marks all
		// editor actions as handled, not only search.
		et_cust_nm.setOnEditorActionListener(new TextView.OnEditorActionListener() {

		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		        switch(actionId){
			        case EditorInfo.IME_ACTION_SEARCH:
			        	Search();
			            break;
		            default:
		            	break;
		        }
		        return true;
		    }
		});
		
		EditText et_make_nm = (EditText)findViewById(R.id.et_makenm);
		et_make_nm.setOnEditorActionListener(new TextView.OnEditorActionListener() {

		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		        switch(actionId){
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
	
	@Override
	protected void onResume() {
		super.onResume();
		LoginCheck();
	}

	/**
	 * Runs on every resume; when the app-wide employee code is null or empty it opens MainActivity
	 * and closes this screen.
	 */
	public void LoginCheck() {
			GUserClass guserclass = ((GUserClass) getApplicationContext());
			String str_empcd = guserclass.getGEmpCD();
			if (str_empcd == null || str_empcd.equals("")) {
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		}
	
	public void   Click_Top(View target) {
		finish();
	}
	
	/**
	 * Session values are copied into fields once here and reused by every later search; a missing
	 * extra yields null, which setText shows as empty text.
	 */
	public void   InitMain() {
		
		GUserClass guserclass = ((GUserClass) getApplicationContext());		
		Gstr_empcd  = guserclass.getGEmpCD();
		Gstr_HPNO   = guserclass.getG_HPNO(); // HP NO
		Str_GWebUrl = guserclass.getGWEB_Url();
		
		//화면전환시 처리 
		Intent intent = getIntent();
		String str_yyyymm  = intent.getStringExtra("in_yyyymm");
		String str_cust_nm = intent.getStringExtra("in_cust_nm");
		String str_make_nm = intent.getStringExtra("in_make_nm");
		
		EditText et_yymm = (EditText)findViewById(R.id.et_yymm);
		EditText et_custnm = (EditText)findViewById(R.id.et_custnm);
		EditText et_makenm = (EditText)findViewById(R.id.et_makenm);
		
		et_yymm.setText(str_yyyymm);
		et_custnm.setText(str_cust_nm);
		et_makenm.setText(str_make_nm);
	}
	
	//고객정보 (거래처)
		public void Click_Cust(View target) {
			// The thread starts before the spinner is shown, but its result is posted to the main
			// looper and cannot run until this method returns, so progressDialog is already
			// assigned when it is dismissed.
			Thread thread_cust = new Thread(null, doBackground_cust, "Background");
		    thread_cust.start();
		    showDialog(PROGRESS_DIALOG);
		}
		
		/**
		 * Same customer lookup for calls from code; the View-taking form matches the signature
		 * Android uses for layout onClick handlers.
		 */
		public void Click_Cust() {
			Thread thread_cust = new Thread(null, doBackground_cust, "Background");
		    thread_cust.start();
		    showDialog(PROGRESS_DIALOG);
		}
		
		/**
		 * Empties both code and name; the manufacturer lookup sends this customer code, so a
		 * cleared code means no customer filter there.
		 */
		public void Click_et_cust_nm(View target) {
			EditText et_custcd = (EditText)findViewById(R.id.et_custcd);
			EditText et_custnm = (EditText)findViewById(R.id.et_custnm);
			
			et_custcd.setText("");
			et_custnm.setText("");
	}
		
		public void Click_et_make_nm(View target) {
			EditText et_makecd = (EditText)findViewById(R.id.et_makecd);
			EditText et_makenm = (EditText)findViewById(R.id.et_makenm);
			
			et_makecd.setText("");
			et_makenm.setText("");
	}
		
		private Runnable doBackground_cust = new Runnable() {
	            public void run() {
	            	doBackground_cust();
	            }
	    };
	    
	     /**
	      * Runs on the worker thread: encodes the typed customer name, queries with the app's
	      * current employee code, stores the rows and hands off to doUpdateGUI_Cust.
	      */
	     private void doBackground_cust() {

	    	 EditText et_custcd = (EditText)findViewById(R.id.et_custcd);
	   		 EditText et_custnm = (EditText)findViewById(R.id.et_custnm);
	   		 EditText et_owner  = (EditText)findViewById(R.id.et_owner);
	   		 
	   		 GUserClass guserclass = ((GUserClass) getApplicationContext());
	   		 String str_empcd = guserclass.getGEmpCD();

	   		 String str_cust_nm = et_custnm.getText().toString();
	   		 
	   		try {
	   			// On UnsupportedEncodingException the name stays unencoded in the URL.
	   			str_cust_nm = URLEncoder.encode(str_cust_nm,"utf-8");  
	   			
	   		} catch (UnsupportedEncodingException e) {
	   			e.printStackTrace();
	   		} 
	   		 
	   		String StrParam = "?emp_no="+str_empcd+"&cust_nm="+str_cust_nm;		
			String StrURL = Str_GWebUrl + "/Android/_inc/Select_CUSTINFO_Record.asp"+StrParam;
			
			DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
			DBSQL_1.SetURL(StrURL);
			DBSQL_1.ExcuteSQL();	 
			G_SQL_Data_CustInfo = DBSQL_1.GetData();//조회결과를 가져옴

			handler.post(doUpdateGUI_Cust);//UI 업데이트
	    	 
	    }
	    /**
	     * The spinner is dismissed only after the dialog is built; removeDialog drops the cached
	     * instance so the next showDialog calls onCreateDialog again and progressDialog points to
	     * a fresh spinner.
	     */
	    public Runnable doUpdateGUI_Cust = new Runnable() {
	        public void run() {
	        	updateGUI_Cust();
				progressDialog.dismiss();
				removeDialog(PROGRESS_DIALOG);
	        }
	    };
	    
	    //UI 스레드
	    public void updateGUI_Cust() {
	    	
	    	final EditText et_custcd = (EditText)findViewById(R.id.et_custcd);
	    	final EditText et_custnm = (EditText)findViewById(R.id.et_custnm);
	    	
	    	if (IsNull(G_SQL_Data_CustInfo) == true) return; 
			int rowcount = G_SQL_Data_CustInfo.size();

			String[] Str_Data = new String[rowcount];

			for(int i=0; i<rowcount; i++) {
				// Each label is name(owner/code): a row with columns "C01", "Shop A", "Kim" shows
				// as "Shop A(Kim/C01)".
				Str_Data[i] = G_SQL_Data_CustInfo.get(i).GetText(1) + "(" + G_SQL_Data_CustInfo.get(i).GetText(2) + "/" + G_SQL_Data_CustInfo.get(i).GetText(0) + ")";
			}
			
			AlertDialog.Builder adb = new AlertDialog.Builder(S51_Record_Detail.this);    
			int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
			ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(S51_Record_Detail.this, LayOutResId_ViewStyle, Str_Data);
			adb.setTitle("거래처(대표자/코드)");
		    adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
		    	public void onClick(DialogInterface dialog, int which) {

		    		// which is the tapped position, in the same order as Str_Data, so column 0 is
		    		// the code and column 1 the name of that row.
		    		String str_code = G_SQL_Data_CustInfo.get(which).GetText(0);
		    		String str_name = G_SQL_Data_CustInfo.get(which).GetText(1);
		    		
		    		et_custcd.setText(str_code);
		    		et_custnm.setText(str_name);
		    		KeyBoard_Down();
		    	}
			}); 
		    // This button has an empty handler and only closes the dialog.
		    adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
	             public void onClick(DialogInterface dialog, int which) {
	        	 
	             }    
		    });    	
		    adb.show();  	    	
	    }
	    
	    //키보드 숨기기 
	    public void KeyBoard_Down() {

			EditText et_cust_nm = (EditText)findViewById(R.id.et_custnm);
			
			// Uses the window token of the customer-name field; the soft keyboard belongs to the
			// window, so it hides whichever field has focus.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(et_cust_nm.getWindowToken(), 0);
			
	    }
	    
	  //제조사(거래여부)
	  	public void Click_Make(View target) {
			Thread thread_make = new Thread(null, doBackground_make, "Background");
		    thread_make.start();
		    showDialog(PROGRESS_DIALOG);
	  	}
	  	
	  	public void Click_Make() {
			Thread thread_make = new Thread(null, doBackground_make, "Background");
		    thread_make.start();
		    showDialog(PROGRESS_DIALOG);
	  	}
	  	
	  	private Runnable doBackground_make = new Runnable() {
	            public void run() {
	            	doBackground_make();
	            }
	    };
	    
	     /**
	      * Sends the chosen customer code, empty when none was picked, and the encoded
	      * manufacturer name; the rows overwrite G_SQL_Data_CustInfo, shared with the customer
	      * lookup.
	      */
	     private void doBackground_make() {
	    	
	    	 String str_cust_cd = "";
	    	 String str_make_nm = "";
	    	 
	    	 EditText et_custcd = (EditText)findViewById(R.id.et_custcd);
	   		 EditText et_makenm = (EditText)findViewById(R.id.et_makenm);

	   		 str_cust_cd = et_custcd.getText().toString();
	   		 str_make_nm = et_makenm.getText().toString();
	   			
	   		try {
	   			str_make_nm = URLEncoder.encode(str_make_nm,"utf-8");  
		   			
	   		} catch (UnsupportedEncodingException e) {
	   			e.printStackTrace();
	   		} 
	   		 
	   		String StrParam = "?cust_cd="+str_cust_cd+"&make_nm="+str_make_nm;		
			String StrURL = Str_GWebUrl + "/Android/_inc/Select_CUSTINFO_Make.asp"+StrParam;
			
			DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
			DBSQL_1.SetURL(StrURL);
			DBSQL_1.ExcuteSQL();	 
			G_SQL_Data_CustInfo = DBSQL_1.GetData();//조회결과를 가져옴

			handler.post(doUpdateGUI_Make);//UI 업데이트
	    	 
	    }
	    public Runnable doUpdateGUI_Make = new Runnable() {
	        public void run() {
	        	updateGUI_Make();
				progressDialog.dismiss();
				removeDialog(PROGRESS_DIALOG);
	        }
	    };
	    
	    //UI 스레드
	    public void updateGUI_Make() {
	    	
	    	final EditText et_makecd = (EditText)findViewById(R.id.et_makecd);
	    	final EditText et_makenm = (EditText)findViewById(R.id.et_makenm);
	    	
	    	if (IsNull(G_SQL_Data_CustInfo) == true) return; 
			int rowcount = G_SQL_Data_CustInfo.size();

			String[] Str_Data = new String[rowcount];

			for(int i=0; i<rowcount; i++) {
				Str_Data[i] = G_SQL_Data_CustInfo.get(i).GetText(1);
			}
			
			AlertDialog.Builder adb = new AlertDialog.Builder(S51_Record_Detail.this);    
			int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
			ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(S51_Record_Detail.this, LayOutResId_ViewStyle, Str_Data);
			adb.setTitle("제조사(거래여부)");
		    adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
		    	public void onClick(DialogInterface dialog, int which) {
		    		
		    		// Only columns 0 and 1 are written back to the manufacturer fields.
		    		String str_code = G_SQL_Data_CustInfo.get(which).GetText(0);
		    		String str_name = G_SQL_Data_CustInfo.get(which).GetText(1);
		    		String str_m_cd = G_SQL_Data_CustInfo.get(which).GetText(3);
		    		String str_m_nm = G_SQL_Data_CustInfo.get(which).GetText(4);
		    		
		    		KeyBoard_Down();
		    		
		    		et_makecd.setText(str_code);
		    		et_makenm.setText(str_name);
		    		
		    	}
			}); 
		    adb.setNegativeButton("확인", new DialogInterface.OnClickListener()  {
	             public void onClick(DialogInterface dialog, int which) {
	        	 
	             }  
		    });    	
		    adb.show();  	    	
	    }
	
	//일자
	public void Click_Date(View target) {
	
		// Unlike the customer and manufacturer lookups, no spinner is shown here, and
		// doUpdateGUI_date has none to dismiss.
		et_ss1030_et_yymm = (EditText)findViewById(R.id.et_yymm);
		
		Thread thread_ss1030 = new Thread(null, doBackground_date, "Background");
		thread_ss1030.start();
			
	}
	
	//일자
	public void Click_Date_Sil(View target) {
		Date_Sil();
	}
	/**
	 * Same flow as Click_Date but aimed at the et_yymm_sil field.
	 */
	public void Date_Sil() {
	
		et_ss1030_et_yymm = (EditText)findViewById(R.id.et_yymm_sil);
		Thread thread_ss1030 = new Thread(null, doBackground_date, "Background");
		thread_ss1030.start();
	}
	
	private Runnable doBackground_date = new Runnable() {
		public void run() {
			doBackground_date();
		}
	};
		
	/**
	 * Reads the base URL fresh from the application object instead of Str_GWebUrl and sends no
	 * parameters.
	 */
	private void doBackground_date() {
			
		GUserClass guserclass = ((GUserClass) getApplicationContext());
	    String Str_Weburl = guserclass.getGWEB_Url();
			
		String StrParam = "";		
		String StrURL = Str_Weburl + "/Android/_inc/Select_DatePicker.asp"+StrParam;
		
		DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
		DBSQL_1.SetURL(StrURL);
		DBSQL_1.ExcuteSQL();	 
		G_SQL_Data_Date = DBSQL_1.GetData();//조회결과를 가져옴
		
		handler_date.post(doUpdateGUI_date);//UI 업데이트 
	
	}  
	public Runnable doUpdateGUI_date = new Runnable() {
		public void run() {
			updateGUI_date();
		}
	};
	//UI 스레드
	public void updateGUI_date() {
		
	    if (IsNull(G_SQL_Data_Date) == true) return; 
		int rowcount = G_SQL_Data_Date.size();

		String[] Str_Data = new String[rowcount];

		for(int i=0; i<rowcount; i++) {
			Str_Data[i] = G_SQL_Data_Date.get(i).GetText(1);
		}
			
		AlertDialog.Builder adb = new AlertDialog.Builder(S51_Record_Detail.this);    
		int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
		ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(S51_Record_Detail.this, LayOutResId_ViewStyle, Str_Data);
		adb.setTitle("년월");
		adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
	    	public void onClick(DialogInterface dialog, int which) {

	    		// The list shows column 1, but column 0 is what goes into the target field.
	    		String str_code = G_SQL_Data_Date.get(which).GetText(0);
	    		String str_name = G_SQL_Data_Date.get(which).GetText(1);
	    		
	    		et_ss1030_et_yymm.setText(str_code);
	    	}
		}); 
	    adb.setNegativeButton("확인", new DialogInterface.OnClickListener()  {
             public void onClick(DialogInterface dialog, int which) {
        	 
             }  
	    });    	
	    adb.show();  
	    
	}
			    
	/**
	 * Does the request and builds the dialog in one call on the caller's thread, without the
	 * Handler hand-off; the tapped row's column 0 goes into et_nm.
	 */
	public void showPopUp_DatePicker (Context context, final EditText et_nm) {
			 
				GUserClass guserclass = ((GUserClass) getApplicationContext());
			    String Str_Weburl = guserclass.getGWEB_Url();
			 
				String StrParam = "";		
				String StrURL = Str_Weburl + "/Android/_inc/Select_DatePicker.asp"+StrParam;
				
				DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
				DBSQL_1.SetURL(StrURL);
				DBSQL_1.ExcuteSQL();	 
				final ArrayList<ReturnClass> SQL_Data_SS1030 = DBSQL_1.GetData();//조회결과를 가져옴

				if (IsNull(SQL_Data_SS1030) == true) return; 
				int rowcount = SQL_Data_SS1030.size();

				String[] Str_Data = new String[rowcount];

				for(int i=0; i<rowcount; i++) {
					Str_Data[i] = SQL_Data_SS1030.get(i).GetText(1);
				}
					
				AlertDialog.Builder adb = new AlertDialog.Builder(S51_Record_Detail.this);    
				int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
				ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(S51_Record_Detail.this, LayOutResId_ViewStyle, Str_Data);
				adb.setTitle("년월");
			    adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
			    	public void onClick(DialogInterface dialog, int which) {

			    		String str_name = SQL_Data_SS1030.get(which).GetText(0);
			    		
			    		et_nm.setText(str_name);
			    	}
				}); 
			    adb.setNegativeButton("확인", new DialogInterface.OnClickListener()  {
		             public void onClick(DialogInterface dialog, int which) {
		        	 
		             }  
			    });    	
			    adb.show();  
	}
	 
	private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {
		return false;
	}
		
	   	//조회
		public void Click_Search(View target) {
			Search();
		}
	    
	    public void Search() {
		    
	    	// Hides the keyboard, then starts the worker and shows the spinner, in the same order
	    	// as the other lookups.
	    	KeyBoard_Down();
	    	
	    	Thread thread_search = new Thread(null, doBackground_search, "Background");
	        thread_search.start();
	        showDialog(PROGRESS_DIALOG);
	    }
	    private Runnable doBackground_search = new Runnable() {
	        public void run() {
	        	doBackground_search();
	        }
	    };
	    
	
	    /**
	     * Reads the filter fields on the worker thread and calls the record-detail page with them.
	     */
	    private void doBackground_search() {
		    
		  //위젯에 대한 참조.
		    EditText et_custcd = (EditText)findViewById(R.id.et_custcd);
		    EditText et_custnm = (EditText)findViewById(R.id.et_custnm);
		    
		    EditText et_yymm   = (EditText)findViewById(R.id.et_yymm);
		    
		    EditText et_makecd = (EditText)findViewById(R.id.et_makecd);
   		    EditText et_makenm = (EditText)findViewById(R.id.et_makenm);
		    
		    String str_cust_cd = et_custcd.getText().toString();
	    	String str_cust_nm = et_custnm.getText().toString();
		    
	    	String str_make_cd = et_makecd.getText().toString();
	    	String str_make_nm = et_makenm.getText().toString();
	    	
	    	String str_yymm = et_yymm.getText().toString();
	    	

	    	//한글은 인코딩
   			try {
   				str_cust_nm = URLEncoder.encode(str_cust_nm,"utf-8");  
   				str_make_nm = URLEncoder.encode(str_make_nm,"utf-8");  
   				
   			} catch (UnsupportedEncodingException e) {
   				e.printStackTrace();
   			}    
	    	
   			//웹 파라미터
   			String  StrParam = "?yyyymm="+str_yymm+"&cust_nm="+str_cust_nm+"&make_nm="+str_make_nm+"&emp_no="+Gstr_empcd+"&hpno="+Gstr_HPNO;		
   			String StrURL = Str_GWebUrl + "/Android/cardapproval/S51_Record_Detail.asp"+StrParam;				
   			// Logs the full request URL at error level under the ERROR_APP tag.
   			Log.e("ERROR_APP",StrURL);
			DB_ExcuteSQL UES1 = new DB_ExcuteSQL();	
			UES1.SetURL(StrURL);
			UES1.ExcuteSQL();	 
			G_SQL_Data = UES1.GetData();//조회결과를 가져옴
			handler.post(doUpdateGUI_Search);//UI 업데이트 
			
	    }
	    
		/**
		 * Inside run(), doUpdateGUI_Search() resolves to the outer method of the same name, since
		 * Runnable has no such method.
		 */
		public Runnable doUpdateGUI_Search = new Runnable() {
		    public void run() {
		    	doUpdateGUI_Search();
		    	progressDialog.dismiss();
		    	removeDialog(PROGRESS_DIALOG);
		    }
		};
	    
	    /**
	     * On an empty result a toast appears, but the adapter is still installed, so the list is
	     * emptied of earlier rows.
	     */
	    public void doUpdateGUI_Search() {
	    	
	    	EditText et_prodcd = (EditText)findViewById(R.id.et_prodcd);
		    EditText et_prodnm = (EditText)findViewById(R.id.et_prodnm);
		    EditText et_qty    = (EditText)findViewById(R.id.et_qty);
			  
	    	if (G_SQL_Data.size() == 0) {
	    		Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.",Toast.LENGTH_SHORT).show();
	    		
	    	}
	    		
	    	int LayOutResId_ViewList  = R.layout.lays51_record_detail_list; 
			LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			PersonAdapter m_adapter = new PersonAdapter(S51_Record_Detail.this, LayOutResId_ViewList, G_SQL_Data, vi);
			ListView MyListView_1 = (ListView) findViewById(R.id.list1);
			MyListView_1.setAdapter(m_adapter);
			
			MyListView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			    	 
			    	
			    }
			});
	    }
	
	 public void testMsg(int arg2, long arg3) {
		   comclass.MessageBox("알림!", "arg2="+arg2, "확인",this);
	 }
	    
	   // Progress Dialog를 위한 선언
		protected Dialog onCreateDialog(int id) {
			// Called by showDialog the first time an id is shown, or after removeDialog; stores
			// the spinner in progressDialog for the UI runnables to dismiss.
			switch(id) {
				
				case PROGRESS_DIALOG:
				progressDialog = new ProgressDialog(S51_Record_Detail.this);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setMessage("처리중입니다..");
				return progressDialog;
				
				default:
				return null;
			
			}
		
		}
		
		/**
		 * Binds each result row to four text views and highlights rows flagged in column 7.
		 */
		class PersonAdapter extends ArrayAdapter<ReturnClass> {
			 private ArrayList<ReturnClass> items;  
			 int LayOutResIdView;
			 public PersonAdapter(Context context,int textViewResourceId, ArrayList<ReturnClass> items,LayoutInflater vi) {
			  super(context,textViewResourceId, items);
			  this.items = items;
			  this.LayOutResIdView = textViewResourceId;
			 }
			 
			 public View getView(int position, View convertView, ViewGroup parent) {
			
			  // convertView is a recycled row when the list scrolls; only when none is given is a
			  // new one inflated.
			  View v = convertView; 
			  if (v == null) {
			      LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			      v = vi.inflate(LayOutResIdView, null); // inflate시키는 부분
			  }
			  final ReturnClass p = items.get(position);
			  if (p != null) {
			 
				  //텍스트 뷰 정의 
					TextView tv_1   = (TextView) v.findViewById(R.id.tv_1); //거래처
					TextView tv_2   = (TextView) v.findViewById(R.id.tv_2); //등록일
					
					TextView tv_3   = (TextView) v.findViewById(R.id.tv_3); // 제조사
					TextView tv_4   = (TextView) v.findViewById(R.id.tv_4); //제품
							
					if (tv_1 != null) {
						// Column mapping: tv_1 shows columns 1 and 2, tv_2 column 3, tv_3 columns
						// 0 and 4, tv_4 columns 5 and 6, each pair split by a line break.
						tv_1.setText(p.GetText(1)+"\n"+p.GetText(2));
					}
					if(tv_2 != null){
						tv_2.setText(p.GetText(3));
					}
					if (tv_3 != null) {
						tv_3.setText(p.GetText(0)+"\n"+p.GetText(4));
					}
					//제품명
					if (tv_4 != null) {
						tv_4.setText(p.GetText(5)+"\n"+p.GetText(6));
					}
					

					// A flag of "1" gives all four cells light pink (255,192,255), any other value
					// white; both branches set every cell because a recycled row keeps its last
					// background.
					if (p.GetText(7).equals("1")) {
						tv_1.setBackgroundColor(Color.rgb(255,192,255));
						tv_2.setBackgroundColor(Color.rgb(255,192,255));
						tv_3.setBackgroundColor(Color.rgb(255,192,255));
						tv_4.setBackgroundColor(Color.rgb(255,192,255));
					} else {
						tv_1.setBackgroundColor(Color.rgb(255,255,255));
						tv_2.setBackgroundColor(Color.rgb(255,255,255));
						tv_3.setBackgroundColor(Color.rgb(255,255,255));
						tv_4.setBackgroundColor(Color.rgb(255,255,255));
					}
			  }
			  return v;
			 }
		
		}
	 
}

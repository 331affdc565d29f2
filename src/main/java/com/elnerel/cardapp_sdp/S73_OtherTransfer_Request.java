/*
 * Lets a signed-in employee pick a clinic customer and a manufacturer through server lookups, then
 * submit a transfer request for that pair. Each lookup builds a query URL from the employee code
 * and base web URL held in the GUserClass application object. The request runs on a new background
 * thread through DB_ExcuteSQL, stores the rows in a shared field, and posts a Runnable to the
 * main-thread handler. That handler shows a pick list, and the chosen row fills the form fields.
 * Save follows the same path with a progress dialog, and the manufacturer lookup sends whatever
 * customer code has already been filled in.
 */
package com.elnerel.cardapp_sdp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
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
import android.widget.TableLayout;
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

/**
 * Lookup results pass from worker threads to the UI through fields: G_SQL_Data_CustInfo for both
 * lookups and G_SQL_Data_Save for the save. G_StrURL_Save is written before its worker starts.
 */
public class S73_OtherTransfer_Request extends AppCompatActivity {
	
	private WebView mWebView;
	ProgressDialog progressDialog;
	private Context Content;
	
	private String Card_Owner;

	private ArrayList<ReturnClass> G_SQL_Data_SS1030;
	private ArrayList<ReturnClass> G_SQL_Data_CustInfo;
	private ArrayList<ReturnClass> G_SQL_Data_Save;
	
	String G_StrURL_Save;

	private GFunctionClass comclass = new GFunctionClass();
	private int isbtnclick = 0;
	
	private ViewGroup rootLayout;
	/**
	 * Created during activity construction, so it posts to the main looper, where the result
	 * Runnables can touch views.
	 */
	private final Handler handler = new Handler();
	private final Handler handler_ss1030 = new Handler();
	
	private final int PROGRESS_DIALOG = 0;
	
	private boolean keyboardListenersAttached = false;
	
	//키보드 표시 여부에 따라 스크롤 위치 조정
	private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			// The difference between the root view height and the layout height grows when the
			// soft keyboard shrinks the window. For example, a root of 1920, a layout of 1800 and
			// a content top of 75 give 120, which exceeds 75, so the view scrolls to the bottom.
			int heightDiff = rootLayout.getRootView().getHeight() - rootLayout.getHeight();
			int contentViewTop = getWindow().findViewById(android.R.id.content).getTop();
			
			if(heightDiff <= contentViewTop){
				// Posting defers the scroll until after the current layout pass, when the new
				// height is applied.
				rootLayout.post(new Runnable() {
					@Override
					public void run() {
						((ScrollView) rootLayout).fullScroll(View.FOCUS_UP);
					}
				});
			}else{
				rootLayout.post(new Runnable() {
					@Override
					public void run() {
						((ScrollView) rootLayout).fullScroll(View.FOCUS_DOWN);
					}
				});
			}
		}
	};
	
	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lays73_othertransfer_request);
		//사업자 조회
		EditText et_cust_nm = (EditText) findViewById(R.id.et_cust_nm);
		// Returns true for every IME action, so the editor consumes each one; only the search
		// action starts a customer lookup.
		et_cust_nm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
							
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				switch (actionId) {
				case EditorInfo.IME_ACTION_SEARCH:
					Search_Cust();
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		//제조사 조회
		EditText et_make_cust_nm = (EditText) findViewById(R.id.et_make_cust_nm);
		// Same pattern for the manufacturer field: the search key starts the manufacturer lookup
		// and every action is consumed.
		et_make_cust_nm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
							
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				switch (actionId) {
				case EditorInfo.IME_ACTION_SEARCH:
					Search_Make_Cust();
					break;
				default:
					break;
				}
				return true;
			}
		});
		
	}
	
	//TOP
	public void Click_Top(View target){
		finish();
	}
	
	//사업자 초기화
	public void Click_et_cust_nm(View target){
		
		EditText et_cust_cd = (EditText) findViewById(R.id.et_cust_cd);
		EditText et_cust_nm = (EditText) findViewById(R.id.et_cust_nm);
		EditText et_reg_no = (EditText) findViewById(R.id.et_reg_no);
		EditText et_owner_nm = (EditText) findViewById(R.id.et_owner_nm);
		EditText et_address_nm = (EditText) findViewById(R.id.et_address_nm);

		String str_cust_nm = et_cust_nm.getText().toString();
		
		// Clears the selection only when the name has more than three characters. A four-character
		// name wipes the code, name, registration number, owner and address, while a
		// three-character name leaves them as they are.
		if(str_cust_nm.length() > 3){
			et_cust_cd.setText("");
	 		et_cust_nm.setText("");
	 		et_reg_no.setText("");
	 		et_owner_nm.setText("");
	 		et_address_nm.setText("");
		}
		
	}
	
	//제조사 초기화
	public void Click_et_make_cust_nm(View target){
		
		EditText et_make_cust_cd = (EditText) findViewById(R.id.et_make_cust_cd);
		EditText et_make_cust_nm = (EditText) findViewById(R.id.et_make_cust_nm);

		String str_cust_nm = et_make_cust_nm.getText().toString();
		
		// Applies the same length rule as the customer reset, but clears only the manufacturer
		// code and name.
		if(str_cust_nm.length() > 3){
			et_make_cust_cd.setText("");
			et_make_cust_nm.setText("");
			
		}
		
	}
		
//	화면 사이즈
	public void setSize(){
//		 디스플레이 사이즈 가져오기
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(metrics);
		
		long width= metrics.widthPixels;
		long height = metrics.heightPixels;
		// 레이아웃 설정
		TableLayout layout = (TableLayout)findViewById(R.id.tbl_main);
		
		// The cast requires tbl_main to sit inside a LinearLayout; any other parent gives a
		// ClassCastException. The table is then sized to the full display pixel width and height.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)layout.getLayoutParams();
		params.width = metrics.widthPixels;
		params.height = metrics.heightPixels;
		layout.setLayoutParams(params);	 
 		
	}

//------------------------------------------------로그인 체크
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so a session whose employee code has been emptied is
		// sent back to the login screen.
		LoginCheck();
	}
	
	//로그인 CHECK 로직
	public void LoginCheck(){
		
		GUserClass gbl = (GUserClass)getApplicationContext();
	   	String str_empcd = gbl.getGEmpCD();
	   	
	   	// Both a null and an empty employee code count as logged out. The redirect finishes this
	   	// activity so Back cannot return to it.
	   	if(str_empcd == null || str_empcd.equals("")){
			Intent intent = new Intent(this,MainActivity.class);
			startActivity(intent);
			finish();
		}
		
	}
	
//------------------------------------------------병의원조회	
	public void Click_Cust(View target){
		Search_Cust();
	}
	
	//병의원 조회 SQL
	private Runnable doBackground_cust = new Runnable() {public void run(){doBackground_cust();}};
	
	public void Search_Cust(){
		
		// Starts a new thread on each call, so repeated searches can run at the same time; the
		// last one to finish sets the shared result list.
		Thread thread_cust = new Thread(null , doBackground_cust, "Background");
		thread_cust.start();	
		
	}
	
	private void doBackground_cust(){
		
		EditText et_cust_cd = (EditText) findViewById(R.id.et_cust_cd);
		EditText et_cust_nm = (EditText) findViewById(R.id.et_cust_nm);
		
		//기본 설정
		GUserClass gbl = (GUserClass)getApplicationContext();
		String str_emp_no = gbl.getGEmpCD();
		String str_cust_nm = et_cust_nm.getText().toString();
		String str_weburl = gbl.getGWEB_Url();
		
		try {
			// Only the typed name is URL-encoded as UTF-8. If encoding throws, the raw name is
			// sent; the employee code is appended unencoded.
			str_cust_nm = URLEncoder.encode(str_cust_nm,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		String StrParam = "?emp_no=" + str_emp_no + "&cust_nm=" + str_cust_nm;
		String StrURL = str_weburl + "/Android/_inc/Select_CUSTINFO_New.asp" + StrParam;
		
		DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();			
		DBSQL_1.SetURL(StrURL);					
		DBSQL_1.ExcuteSQL();	
			
		// Written on the worker thread and read later by the posted Runnable and by the dialog
		// click handler.
		G_SQL_Data_CustInfo = DBSQL_1.GetData();	
		handler.post(doUpdateGUI_Cust);
				
	}
	
	public Runnable doUpdateGUI_Cust = new Runnable(){ public void run(){updateGUI_Cust();}};
	public void updateGUI_Cust(){
		
		// 필요한 View 선언
		EditText et_custcd = (EditText) findViewById(R.id.et_cust_cd);
		EditText et_custnm = (EditText) findViewById(R.id.et_cust_nm);	
		EditText et_reg_no = (EditText) findViewById(R.id.et_reg_no);	
		EditText et_owner = (EditText) findViewById(R.id.et_owner_nm);	
		EditText et_address_nm = (EditText) findViewById(R.id.et_address_nm);	
						
		if(IsNull(G_SQL_Data_CustInfo)) {return;}
		int rowcount = G_SQL_Data_CustInfo.size();			
		
		final String[] Str_Data = new String[rowcount];
		
		for(int i =0; i < rowcount; i ++){
						
			// Builds each label as name(owner/code) from columns 1, 2 and 0. For example, a row of
			// A01, Clinic, Owner is shown as Clinic(Owner/A01).
			Str_Data[i] = G_SQL_Data_CustInfo.get(i).GetText(1) + "(" + G_SQL_Data_CustInfo.get(i).GetText(2) + "/" + G_SQL_Data_CustInfo.get(i).GetText(0) + ")";
			
		}
		
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		int LayOutResId_ViewStyle = R.layout.lays00_textview_style;						
		ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this, LayOutResId_ViewStyle, Str_Data);																
		adb.setTitle("거래처(대표자/코드)");
						
		DialogInterface.OnClickListener onClickListener;
		
		adb.setAdapter(adapter_ss1030, onClickListener = new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				// The labels were built in row order, so the clicked position indexes the same
				// row. The list is read at click time, so it reflects the most recently finished
				// lookup.
				String str_code = G_SQL_Data_CustInfo.get(which).GetText(0);
				String str_name = G_SQL_Data_CustInfo.get(which).GetText(1);
				String str_owner = G_SQL_Data_CustInfo.get(which).GetText(2);//대표자
				String str_reg_no = G_SQL_Data_CustInfo.get(which).GetText(3);//사업자번호
				String str_address = G_SQL_Data_CustInfo.get(which).GetText(4);//주소
				
				et_custcd.setText(str_code);
				et_custnm.setText(str_name);
				et_owner.setText(str_owner);
				et_reg_no.setText(str_reg_no);
				et_address_nm.setText(str_address);
				

				
				KeyBoard_Down();
				
			}
		});
						
		// The button only closes the dialog and changes no fields.
		adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {							
			}
		});	
						
		adb.show();
		
	}
	
	public void KeyBoard_Down(){
		
		//키보드 내리기
		EditText et_cust_nm = (EditText) findViewById(R.id.et_cust_nm);
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Any view in the window supplies the same window token, so this hides the keyboard
		// whichever field has focus.
		imm.hideSoftInputFromWindow(et_cust_nm.getWindowToken(), 0);
		
		
	}
//제조사 조회
	public void Click_Make_Cust(View target){
		Search_Make_Cust();
	}
	
	private Runnable doBackground_make_cust = new Runnable() {public void run(){doBackground_make_cust();}};
	
	public void Search_Make_Cust(){
		
		Thread thread_make_cust = new Thread(null , doBackground_make_cust, "Background");
		thread_make_cust.start();	
		
	}
	
	private void doBackground_make_cust(){
		
		EditText et_cust_cd = (EditText) findViewById(R.id.et_cust_cd);
		EditText et_make_cust_cd = (EditText) findViewById(R.id.et_make_cust_cd);
		EditText et_make_cust_nm = (EditText) findViewById(R.id.et_make_cust_nm);
		
		//기본 설정
		GUserClass gbl = (GUserClass)getApplicationContext();
		String str_emp_no = gbl.getGEmpCD();
		String str_cust_cd = et_cust_cd.getText().toString();
		String str_make_cust_nm = et_make_cust_nm.getText().toString();
		String str_weburl = gbl.getGWEB_Url();
		
		try {
			str_make_cust_nm = URLEncoder.encode(str_make_cust_nm,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
																											
		// Sends the customer code currently in the form, which is empty if no customer has been
		// picked, along with the encoded manufacturer name and a fixed gbn value of 3.
		String StrParam = "?cust_cd=" + str_cust_cd + "&make_nm=" + str_make_cust_nm + "&gbn=3";
		String StrURL = str_weburl + "/Android/_inc/Select_CUSTINFO_Make_NEW.asp" + StrParam;
		
		DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();			
		DBSQL_1.SetURL(StrURL);					
		DBSQL_1.ExcuteSQL();	
			
		// Writes the same shared list that the customer lookup uses, replacing any customer rows.
		G_SQL_Data_CustInfo = DBSQL_1.GetData();	
		handler.post(doUpdateGUI_Make_Cust);
				
	}
	
	public Runnable doUpdateGUI_Make_Cust = new Runnable(){ public void run(){updateGUI_Make_Cust();}};
	public void updateGUI_Make_Cust(){
		
		// 필요한 View 선언
		EditText et_make_cust_cd = (EditText) findViewById(R.id.et_make_cust_cd);
		EditText et_make_cust_nm = (EditText) findViewById(R.id.et_make_cust_nm);	
		
		//제조사, 제조사 CD
		if(IsNull(G_SQL_Data_CustInfo)) {return;}
		int rowcount = G_SQL_Data_CustInfo.size();			
		
		final String[] Str_Data = new String[rowcount];
		
		for(int i =0; i < rowcount; i ++){
						
			// Labels show only column 1; a click copies columns 0 and 1 into the code and name
			// fields.
			Str_Data[i] = G_SQL_Data_CustInfo.get(i).GetText(1);
			
		}
		
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		int LayOutResId_ViewStyle = R.layout.lays00_textview_style;						
		ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this, LayOutResId_ViewStyle, Str_Data);																
		adb.setTitle("제조사(거래여부)");
		
		adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				String str_code = G_SQL_Data_CustInfo.get(which).GetText(0);
				String str_name = G_SQL_Data_CustInfo.get(which).GetText(1);
				String str_code_nm = G_SQL_Data_CustInfo.get(which).GetText(3);//코드 값
				
				et_make_cust_cd.setText(str_code);
				et_make_cust_nm.setText(str_name);

				KeyBoard_Down();
			}
		});
						
		adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {							
			}
		});	
						
		adb.show();		
		
	}
	
	private boolean IsNull(
			ArrayList<ReturnClass> sQL_Data_SS1030) {
		return false;
	}
		
//저장버튼 클릭시
	public void Click_Save(View target){
		Save();
	}
	
	public void Save(){
	
		EditText et_cust_cd = (EditText) findViewById(R.id.et_cust_cd);
		EditText et_cust_nm = (EditText) findViewById(R.id.et_cust_nm);
		EditText et_make_cust_cd = (EditText) findViewById(R.id.et_make_cust_cd);
		EditText et_make_cust_nm = (EditText) findViewById(R.id.et_make_cust_nm);
		EditText et_doorpharma= (EditText) findViewById(R.id.et_doorpharma);
		EditText et_emp_note= (EditText) findViewById(R.id.et_emp_note);
			
		String str_cust_cd = et_cust_cd.getText().toString();
		String str_make_cust_cd = et_make_cust_cd.getText().toString();
		String str_doorpharma = et_doorpharma.getText().toString();
		String str_emp_note = et_emp_note.getText().toString();

		// Checks the customer code before the manufacturer code, so at most one message appears.
		// The matching name field is emptied so the user searches again.
		if(str_cust_cd.equals("")){
			comclass.MessageBox("알림!", "병의원을 선택해 주세요!", "확인", this);
			et_cust_nm.setText("");
			return;
			
		}else if(str_make_cust_cd.equals("")){
			comclass.MessageBox("알림!", "제조사를 선택해 주세요!", "확인", this);
			et_make_cust_nm.setText("");
			return;	
		}
		
		try {
			// Free-text fields are URL-encoded, but the two codes are inserted as they are.
			str_doorpharma = URLEncoder.encode(str_doorpharma,"utf-8");
			str_emp_note = URLEncoder.encode(str_emp_note,"utf-8");
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}
		
		GUserClass gbl = (GUserClass)getApplicationContext();
		String str_emp_no = gbl.getGEmpCD();
		
		String str_weburl = gbl.getGWEB_Url();												
		String StrParam = "?cust_cd=" + str_cust_cd + "&make_cust_cd=" + str_make_cust_cd + "&doorpharma=" + str_doorpharma + "&emp_note=" + str_emp_note;
		String StrParam1 = StrParam + "&emp_no=" + str_emp_no;
		// Stored in a field because the worker Runnable takes no arguments; it has to be set
		// before the thread starts.
		G_StrURL_Save = str_weburl + "/Android/cardapproval/S73_OtherTransfer_Save.asp" + StrParam1;
		
		Log.e("ERROR_KYJ",G_StrURL_Save);
		
		Thread thread_save = new Thread(null , doBackground_save, "Background");
		thread_save.start();	
		
		// Shown after the worker starts; onCreateDialog builds the spinner for this id and assigns
		// progressDialog.
		showDialog(PROGRESS_DIALOG);

	}
	
	private Runnable doBackground_save = new Runnable() {public void run(){doBackground_save();}};
	/**
	 * Runs the result handling first, then dismisses the spinner. removeDialog drops the cached
	 * dialog so the next save builds a fresh one.
	 */
	public Runnable doUpdateGUI_Save = new Runnable(){ public void run(){updateGUI_Save();progressDialog.dismiss();removeDialog(PROGRESS_DIALOG);}};
	private void doBackground_save(){
		
		//기본 설정
		DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
			
		//URL을 지정해 주면서 ES클래스 수행
		UES1.SetURL(G_StrURL_Save);		
		//접속!		
		UES1.ExcuteSQL();													
					
		G_SQL_Data_Save = UES1.GetData();									
		handler.post(doUpdateGUI_Save);					
		
	}	
	
	public void updateGUI_Save(){
		
		// 필요한 View 선언
		EditText et_make_cust_cd = (EditText) findViewById(R.id.et_make_cust_cd);
		EditText et_make_cust_nm = (EditText) findViewById(R.id.et_make_cust_nm);	
		
		// Expects at least one row, with the status in column 0 and the message in column 1.
		String str_Result  = G_SQL_Data_Save.get(0).GetText(0);
		String str_ResultMsg = G_SQL_Data_Save.get(0).GetText(1);
					
		// The literal "ERROR" shows the server message, the success literal shows a toast and
		// opens the report screen, and any other status shows a fixed message.
		if(str_Result.equals("ERROR")){
			comclass.MessageBox("알림!", str_ResultMsg, "확인", this);
			return;		
				
		}else if(str_Result.equals("성공")){
			Toast.makeText(getApplicationContext(), str_ResultMsg, Toast.LENGTH_SHORT).show();
						
			Intent intent = new Intent(this,S74_Request_Report.class);
			startActivity(intent);
			
			return;
		}else {
			comclass.MessageBox("알림!", "취소 실패! 앱 종료후 다시 시작해주세요!", "확인", this);
			return;		
				
		}
		
	}
	//프로그래스 다이얼로그 생성
	@Override
	protected Dialog onCreateDialog(int id) {
		
		@SuppressWarnings("deprecation")
		Dialog dialog = null;
	
		String message = "처리중입니다..";
		
		// Only PROGRESS_DIALOG builds a dialog; any other id returns null.
		switch(id){
			case PROGRESS_DIALOG:
				progressDialog = new ProgressDialog(this);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setMessage(message);
				
				dialog = progressDialog;
				break;
		
		}
		
		return dialog;
		
	}
	
//------------------------------------------------ 초기화
	
	public void Click_Init(View target){
		CardAPP_Init();
	}
	
	public void CardAPP_Init(){
		EditText et_cust_cd = (EditText) findViewById(R.id.et_cust_cd);
		EditText et_cust_nm = (EditText) findViewById(R.id.et_cust_nm);
		EditText et_reg_no = (EditText) findViewById(R.id.et_reg_no);
		EditText et_owner_nm = (EditText) findViewById(R.id.et_owner_nm);
		EditText et_address_nm = (EditText) findViewById(R.id.et_address_nm);
		EditText et_make_cust_cd = (EditText) findViewById(R.id.et_make_cust_cd);
		EditText et_make_cust_nm = (EditText) findViewById(R.id.et_make_cust_nm);
		EditText et_doorpharma = (EditText) findViewById(R.id.et_doorpharma);
				
		// Clears both selections and the doorpharma field; the employee note field is left as
		// entered.
		et_cust_cd.setText("");
		et_cust_nm.setText("");
		et_reg_no.setText("");
		et_owner_nm.setText("");
		et_address_nm.setText("");
		et_make_cust_cd.setText("");
		et_make_cust_nm.setText("");
		et_doorpharma.setText("");
			
	}

}

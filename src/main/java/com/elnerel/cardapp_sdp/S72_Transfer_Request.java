/*
 * Drives a request-entry screen where a logged-in employee picks or types a clinic, attaches a
 * manufacturer and up to ten door-pharmacy names, and submits them to a web endpoint. Each lookup
 * (clinic, manufacturer) starts a worker thread that builds a GET URL from form fields and the
 * base URL held by the application object, runs it through DB_ExcuteSQL, stores the rows in a
 * field, and posts a Runnable to the main-thread Handler that shows a pick list dialog. Picking a
 * clinic sets G_Str_GBN, which decides which fields are locked, cleared or focused and which check
 * Save applies. Save validates the form, builds the save URL into G_StrURL_Save, shows a progress
 * dialog and hands the request to a worker thread; the posted result either reports an error or
 * opens the report screen.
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
import android.widget.TableRow;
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

public class S72_Transfer_Request extends AppCompatActivity {
	//공통 메시지 정의
	private GFunctionClass comclass = new GFunctionClass();

	//ID 매칭
	private Context Content = null;
	private ViewGroup rootLayout;

	/**
	 * Rows from the clinic search and also from the manufacturer search, since both background
	 * methods write to this one list; each pick dialog's click handler reads it again by the
	 * chosen position, so the rows must stay as they were when that dialog was built.
	 */
	private ArrayList<ReturnClass> G_SQL_Data_CustInfo;
	private ArrayList<ReturnClass> G_SQL_Data_SS1030;
	/**
	 * Rows returned by the save request; updateGUI_Save reads the status from column 0 and the
	 * message from column 1 of the first row.
	 */
	private ArrayList<ReturnClass> G_SQL_Data_Save;

	private String Card_Owner;

	private int isbtnclick = 0;

	//쓰레드용 핸들러
	private final Handler handler = new Handler();
	private final Handler handler_ss1030 = new Handler();

	//프로그래스 다이얼로그
	ProgressDialog progressDialog;
	/**
	 * Id passed to showDialog, onCreateDialog and removeDialog so all three refer to the same
	 * progress dialog.
	 */
	private final int PROGRESS_DIALOG = 0;

	/**
	 * Written on the main thread by Save before the save thread starts, and only read by
	 * doBackground_save on that thread.
	 */
	String G_StrURL_Save;
	/**
	 * Kind of the chosen clinic, taken from column 5 of the picked row; stays "0" until a row is
	 * picked, so Save then takes the branch that only requires a typed clinic name.
	 */
	String G_Str_GBN = "0";

	private WebView mWebView;

	private boolean keyboardListenersAttached = false;

	//키보드 표시 여부에 따라 스크롤 위치 조정
	private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			// Difference between the full window height and this layout's height; when the soft
			// keyboard takes space the layout shrinks and the difference grows beyond the content
			// view's top offset.
			int heightDiff = rootLayout.getRootView().getHeight() - rootLayout.getHeight();
			int contentViewTop = getWindow().findViewById(android.R.id.content).getTop();

			// No extra height beyond the content offset means the keyboard is hidden, so the view
			// scrolls to the top; otherwise it scrolls to the bottom so the lower fields stay
			// visible.
			if(heightDiff <= contentViewTop)
			{
				// Posted rather than run directly so the scroll happens after the current layout
				// pass has settled the new height.
				rootLayout.post(new Runnable() {
					@Override
					public void run() {
						((ScrollView)rootLayout).fullScroll(View.FOCUS_UP);
					}
				});
			}
			else
			{
				rootLayout.post(new Runnable() {
					@Override
					public void run() {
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
		setContentView(R.layout.lays72_transfer_request);

		// Pressing the keyboard's search action in the clinic name field runs the same lookup as
		// the clinic search button.
		final EditText et_cust_nm = (EditText)findViewById(R.id.et_cust_nm);
		et_cust_nm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {

				switch(actionId) {

				case EditorInfo.IME_ACTION_SEARCH:
					Search_Cust();
					break;
				}
				// Every action id is reported as handled, so the keyboard's default behaviour for
				// other actions does not run either.
				return true;
			}
		});

		// Same pattern for the manufacturer name field, running the manufacturer lookup on the
		// search action.
		final EditText et_make_cust_nm = (EditText)findViewById(R.id.et_make_cust_nm);
		et_make_cust_nm.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {

				switch(actionId) {

				case EditorInfo.IME_ACTION_SEARCH:
					Search_Make_Cust();
					break;
				}
				return true;
			}
		});

		final EditText et_reg_no1 = (EditText)findViewById(R.id.et_reg_no1);
		final EditText et_reg_no2 = (EditText)findViewById(R.id.et_reg_no2);
		final EditText et_reg_no3 = (EditText)findViewById(R.id.et_reg_no3);
		final EditText et_owner_nm = (EditText)findViewById(R.id.et_owner_nm);
		// The lengths 3, 2 and 5 match the widths that updateGUI_Cust uses when it splits a
		// ten-character registration number across these three fields, ending on the owner name
		// field.
		GFunctionClass.AutoFocus(et_reg_no1, et_reg_no2, 3);
		GFunctionClass.AutoFocus(et_reg_no2, et_reg_no3, 2);
		GFunctionClass.AutoFocus(et_reg_no3, et_owner_nm, 5);

	}

	/**
	 * Reads the display size in pixels, shows it in a message box and stretches ll_main to exactly
	 * that width and height.
	 */
	public void setSize(){
		//화면 크기 가져오기
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(metrics);
		long long_width = (long)metrics.widthPixels;
		long long_height = (long)metrics.heightPixels;

		comclass.MessageBox("알림!", "width="+long_width+"/ height="+long_height, "확인", this);

		LinearLayout ll_main = (LinearLayout)findViewById(R.id.ll_main);

		ViewGroup.LayoutParams params = ll_main.getLayoutParams();
		params.width = metrics.widthPixels;
		params.height = metrics.heightPixels;
		ll_main.setLayoutParams(params);
	}

	@Override
	protected void onResume()
	{
		// LoginCheck runs on every resume, so returning to this screen from the manufacturer popup
		// or any other activity checks the login again.
		super.onResume();

		//로그인 체크
		LoginCheck();
		

	}

	public void Click_Top(View target)
	{
		finish();
	}

	public void Click_Call(View target)
	{
		// Opens the dialer with a fixed tel: URI through ACTION_VIEW; the call is not placed until
		// the user confirms it in the dialer.
		Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("tel:010-0000-0000"));
		startActivity(intent);
	}

	public void Click_et_cust_nm(View target)
	{
		EditText et_cust_cd = (EditText)findViewById(R.id.et_cust_cd);
		EditText et_cust_nm = (EditText)findViewById(R.id.et_cust_nm);
		EditText et_reg_no1 = (EditText)findViewById(R.id.et_reg_no1);
		EditText et_reg_no2 = (EditText)findViewById(R.id.et_reg_no2);
		EditText et_reg_no3 = (EditText)findViewById(R.id.et_reg_no3);
		EditText et_owner_nm = (EditText)findViewById(R.id.et_owner_nm);
		EditText et_address_nm = (EditText)findViewById(R.id.et_address_nm);

		String str_cust_nm = et_cust_nm.getText().toString();

		// Tapping the name field after a name of four or more characters is present clears the
		// whole clinic block; for example "ABCD" clears every field, while "ABC" leaves them as
		// they are.
		if(str_cust_nm.length() > 3){
			et_cust_cd.setText("");
			et_cust_nm.setText("");
			et_reg_no1.setText("");
			et_reg_no2.setText("");
			et_reg_no3.setText("");
			et_owner_nm.setText("");
			et_address_nm.setText("");
		}

		return ;
	}

	public void Click_et_make_cust_nm(View target)
	{
		EditText et_make_cust_cd = (EditText)findViewById(R.id.et_make_cust_cd);
		EditText et_make_cust_nm = (EditText)findViewById(R.id.et_make_cust_nm);

		String str_cust_nm = et_make_cust_nm.getText().toString();

		// Same length rule as the clinic field, but only the manufacturer code and name are
		// cleared.
		if(str_cust_nm.length() > 3){
			et_make_cust_cd.setText("");
			et_make_cust_nm.setText("");
		}

	}

	public void LoginCheck()
	{
		//로그인 아이디/패스워드 호출
		GUserClass guserclass = (GUserClass)getApplicationContext();
		// Employee code kept on the application object after login; a null or empty value is
		// treated as logged out.
		String str_empcd = guserclass.getGEmpCD();

		//If Login Check
		if(str_empcd == null || str_empcd.equals(""))
		{
			// Sends the user to MainActivity and closes this screen so back does not return to the
			// form.
			Intent in = new Intent(S72_Transfer_Request.this, MainActivity.class);
			startActivity(in);
			finish();
			return;
		}


	}

	public void Click_Cust(View target)
	{
		Search_Cust();
	}

	public void Search_Cust()
	{
		// The network call runs off the main thread; its result comes back through handler.post in
		// doBackground_cust.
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

	/**
	 * Builds the clinic search URL from the employee code and the typed name, runs it and stores
	 * the rows in G_SQL_Data_CustInfo before posting the UI update.
	 */
	private void doBackground_cust() 
	{
		EditText et_cust_cd = (EditText)findViewById(R.id.et_cust_cd);
		EditText et_cust_nm = (EditText)findViewById(R.id.et_cust_nm);

		GUserClass guserclass = (GUserClass)getApplicationContext();
		String str_emp_no = guserclass.getGEmpCD();
		String str_cust_nm = et_cust_nm.getText().toString();
		String str_weburl = guserclass.getGWEB_Url();

		try {
			// Only the name is URL-encoded, because it may contain spaces or non-ASCII text; the
			// employee code is appended as it is.
			str_cust_nm = URLEncoder.encode(str_cust_nm, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// For emp_no E1 and name "A B" this yields "?emp_no=E1&cust_nm=A+B".
		String StrParam = "?emp_no="+str_emp_no+"&cust_nm="+str_cust_nm;
		String StrURL = str_weburl+ "/Android/_inc/Select_CUSTINFO_New_All.asp"+StrParam;

		DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
		DBSQL_1.SetURL(StrURL);
		DBSQL_1.ExcuteSQL();

		G_SQL_Data_CustInfo = DBSQL_1.GetData();

		// handler was created when the activity was constructed, so the posted Runnable runs on
		// the main thread where the dialog can be shown.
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
	 * Turns the clinic rows into a pick list; each row carries code (0), name (1), owner (2),
	 * registration number (3), address (4) and kind (5).
	 */
	public void updateGUI_Cust() 
	{
		EditText et_custcd = (EditText)findViewById(R.id.et_cust_cd);
		EditText et_custnm =  (EditText)findViewById(R.id.et_cust_nm);
		EditText et_reg_no1 =  (EditText)findViewById(R.id.et_reg_no1);
		EditText et_reg_no2 =  (EditText)findViewById(R.id.et_reg_no2);
		EditText et_reg_no3 =  (EditText)findViewById(R.id.et_reg_no3);
		EditText et_owner = (EditText)findViewById(R.id.et_owner_nm);
		EditText et_address_nm =  (EditText)findViewById(R.id.et_address_nm);

		if(IsNull(G_SQL_Data_CustInfo)) return;

		final int rowcount = G_SQL_Data_CustInfo.size();
		final String[] Str_Data = new String[rowcount];

		for(int i=0; i<rowcount; i++)
		{
			// Rows of kind "1" show "name(owner/code)" and others "name(owner)", each followed by
			// the address on a second line; for example name X, owner Y, code 9, address Z gives
			// "X(Y/9)\nZ".
			if(G_SQL_Data_CustInfo.get(i).GetText(5).equals("1"))
			{
				Str_Data[i] = G_SQL_Data_CustInfo.get(i).GetText(1)+"("+G_SQL_Data_CustInfo.get(i).GetText(2)+"/"+G_SQL_Data_CustInfo.get(i).GetText(0)+")\n"+G_SQL_Data_CustInfo.get(i).GetText(4);
			}
			else
			{
				Str_Data[i] =  G_SQL_Data_CustInfo.get(i).GetText(1)+"("+G_SQL_Data_CustInfo.get(i).GetText(2)+")\n"+G_SQL_Data_CustInfo.get(i).GetText(4);
			}
		}


		AlertDialog.Builder adb = new AlertDialog.Builder(S72_Transfer_Request.this);
		int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
		ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(S72_Transfer_Request.this, LayOutResId_ViewStyle, Str_Data);
		adb.setTitle("거래처(대표자/코드)");
		adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Get the dialog selected item
				final String str_code = (String)G_SQL_Data_CustInfo.get(which).GetText(0);
				final String str_name = (String)G_SQL_Data_CustInfo.get(which).GetText(1);
				final String str_owner = (String)G_SQL_Data_CustInfo.get(which).GetText(2);
				final String str_reg_no = (String)G_SQL_Data_CustInfo.get(which).GetText(3);
				final String str_address = (String)G_SQL_Data_CustInfo.get(which).GetText(4);
				final String str_gbn = (String)G_SQL_Data_CustInfo.get(which).GetText(5);

				// Stored for any picked row, even a kind none of the branches below handles, in
				// which case only this value changes.
				G_Str_GBN = str_gbn;


				// Kind "1": the row has a full record, so the code, name, owner, registration
				// number and address are filled in and the number and owner fields are locked
				// against editing.
				if(str_gbn.equals("1"))
				{
					et_custcd.setText(str_code);
					et_custnm.setText(str_name);
					et_reg_no1.setEnabled(false);
					et_reg_no2.setEnabled(false);
					et_reg_no3.setEnabled(false);
					et_owner.setEnabled(false);
					et_owner.setText(str_owner);
					// The number is split as 3, 2 and the rest, so "1234567890" becomes "123",
					// "45" and "67890"; a value shorter than five characters would throw here.
					et_reg_no1.setText(str_reg_no.substring(0, 3));
					et_reg_no2.setText(str_reg_no.substring(3, 5));
					et_reg_no3.setText(str_reg_no.substring(5));
					et_address_nm.setText(str_address);
					KeyBoard_Down();
				}
				else if(str_gbn.equals("2"))
				{
					// Kind "2": code and name come from the row, but the registration number and
					// owner must be typed, so those fields are unlocked, cleared and focus moves
					// to the first number field.
					et_custcd.setText(str_code);
					et_custnm.setText(str_name);

					et_reg_no1.setEnabled(true);
					et_reg_no2.setEnabled(true);
					et_reg_no3.setEnabled(true);
					et_owner.setEnabled(true);
					et_address_nm.setText(str_address);
					et_reg_no1.requestFocus();

					//거래처를 새로 선택하면 기존 사업자번호/대표자명 삭제
					et_reg_no1.setText("");
					et_reg_no2.setText("");
					et_reg_no3.setText("");
					et_owner.setText("");
				}
				else if(str_gbn.equals("3"))
				{
					// Kind "3": no code is kept and the typed name stays, so every detail field
					// including the address is unlocked and cleared and focus goes back to the
					// name field.
					et_custcd.setText("");
					et_reg_no1.setEnabled(true);
					et_reg_no2.setEnabled(true);
					et_reg_no3.setEnabled(true);
					et_owner.setEnabled(true);
					et_address_nm.setEnabled(true);
					et_custnm.requestFocus();

					//거래처를 새로 선택하면 기존 사업자번호/대표자명 삭제
					et_reg_no1.setText("");
					et_reg_no2.setText("");
					et_reg_no3.setText("");
					et_owner.setText("");
					et_address_nm.setText("");
				}


			}

		});

		// The only button closes the list without changing any field.
		adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		adb.show();
	}

	public void KeyBoard_Down()
	{
		EditText et_cust_nm = (EditText)findViewById(R.id.et_cust_nm);

		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		// Hides the soft keyboard after a kind "1" pick, since every field is already filled and
		// nothing more needs typing.
		imm.hideSoftInputFromWindow(et_cust_nm.getWindowToken(), 0);
	}

	public void Click_Make_Cust(View target)
	{
		Intent intent = new Intent(S72_Transfer_Request.this, S71_NewTrade_Request_Make.class);
		intent.putExtra("data", "Test Popup");
		// Request code 1 is the value onActivityResult checks to recognise the manufacturer
		// popup's answer.
		startActivityForResult(intent, 1);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a RESULT_OK answer to request code 1 fills the manufacturer fields; a cancelled
		// popup leaves them unchanged.
		if(requestCode==1){
			if(resultCode==RESULT_OK){

				// The popup returns the manufacturer code and name under the extras make_cd and
				// make_nm.
				String result1 = data.getStringExtra("make_cd");
				String result2 = data.getStringExtra("make_nm");
				EditText et_make_cust_cd = (EditText)findViewById(R.id.et_make_cust_cd);
				EditText et_make_cust_nm =  (EditText)findViewById(R.id.et_make_cust_nm);

				et_make_cust_cd.setText(result1);
				et_make_cust_nm.setText(result2);
			}
		}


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
	 * Builds the manufacturer search from the chosen clinic code and the typed manufacturer name,
	 * with gbn fixed at 1.
	 */
	private void doBackground_make_cust() 
	{
		EditText et_cust_cd = (EditText)findViewById(R.id.et_cust_cd);
		EditText et_make_cust_cd = (EditText)findViewById(R.id.et_make_cust_cd);
		EditText et_make_cust_nm = (EditText)findViewById(R.id.et_make_cust_nm);


		GUserClass guserclass = (GUserClass)getApplicationContext();
		String str_emp_no = guserclass.getGEmpCD();
		String str_cust_cd = et_cust_cd.getText().toString();
		String str_make_cust_nm = et_make_cust_nm.getText().toString();
		String str_weburl = guserclass.getGWEB_Url();

		try {
			str_make_cust_nm = URLEncoder.encode(str_make_cust_nm, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Only the manufacturer name is encoded; the clinic code is appended raw, and an empty
		// code gives "cust_cd=&make_nm=...".
		String StrParam = "?cust_cd="+str_cust_cd+"&make_nm="+str_make_cust_nm+"&gbn=1";
		String StrURL = str_weburl+ "/Android/_inc/Select_CUSTINFO_Make_NEW.asp"+StrParam;

		DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
		DBSQL_1.SetURL(StrURL);
		DBSQL_1.ExcuteSQL();

		// Reuses the clinic result list, replacing any clinic rows still held from the earlier
		// search.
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

	public void updateGUI_Make_Cust() 
	{

		final EditText et_make_cust_cd = (EditText)findViewById(R.id.et_make_cust_cd);
		final EditText et_make_cust_nm =  (EditText)findViewById(R.id.et_make_cust_nm);

		if(IsNull(G_SQL_Data_CustInfo)) return;

		final int rowcount = G_SQL_Data_CustInfo.size();
		final String[] Str_Data = new String[rowcount];

		for(int i=0; i<rowcount; i++)
		{
			// The list shows only column 1, the manufacturer name.
			Str_Data[i] =  G_SQL_Data_CustInfo.get(i).GetText(1);
		}

		AlertDialog.Builder adb = new AlertDialog.Builder(S72_Transfer_Request.this);
		int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
		ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(S72_Transfer_Request.this, LayOutResId_ViewStyle, Str_Data);
		adb.setTitle("제조사(거래여부)");
		adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Get the dialog selected item
				final String str_code = (String)G_SQL_Data_CustInfo.get(which).GetText(0);
				final String str_name = (String)G_SQL_Data_CustInfo.get(which).GetText(1);
				final String str_gbn = (String)G_SQL_Data_CustInfo.get(which).GetText(3);

				EditText et_doorpharma = (EditText)findViewById(R.id.et_doorpharma);

				et_make_cust_cd.setText(str_code);
				et_make_cust_nm.setText(str_name);

				// After a pick, focus moves to the first door-pharmacy field, the next field to
				// fill.
				et_doorpharma.requestFocus();

			}
		});

		adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		adb.show();
	}

	public void Click_ADD1(View target)
	{
		// Each add button reveals the next hidden row: ADD1 shows row 2 and so on up to ADD9,
		// which shows row 10.
		final TableRow tbl_row = (TableRow)findViewById(R.id.tbl_doorpharma2);
		Add_Door(tbl_row);
	}

	public void Click_ADD2(View target)
	{
		final TableRow tbl_row = (TableRow)findViewById(R.id.tbl_doorpharma3);
		Add_Door(tbl_row);
	}

	public void Click_ADD3(View target)
	{
		final TableRow tbl_row = (TableRow)findViewById(R.id.tbl_doorpharma4);
		Add_Door(tbl_row);
	}

	public void Click_ADD4(View target)
	{
		final TableRow tbl_row = (TableRow)findViewById(R.id.tbl_doorpharma5);
		Add_Door(tbl_row);
	}

	public void Click_ADD5(View target)
	{
		final TableRow tbl_row = (TableRow)findViewById(R.id.tbl_doorpharma6);
		Add_Door(tbl_row);
	}

	public void Click_ADD6(View target)
	{
		final TableRow tbl_row = (TableRow)findViewById(R.id.tbl_doorpharma7);
		Add_Door(tbl_row);
	}

	public void Click_ADD7(View target)
	{
		final TableRow tbl_row = (TableRow)findViewById(R.id.tbl_doorpharma8);
		Add_Door(tbl_row);
	}

	public void Click_ADD8(View target)
	{
		final TableRow tbl_row = (TableRow)findViewById(R.id.tbl_doorpharma9);
		Add_Door(tbl_row);
	}

	public void Click_ADD9(View target)
	{
		final TableRow tbl_row = (TableRow)findViewById(R.id.tbl_doorpharma10);
		Add_Door(tbl_row);
	}

	public void Click_ADD10(View target)
	{
		// Row 10 is the last one, so its add button only shows a limit message.
		comclass.MessageBox("알림!", "문전약국은 최대 10개까지만 추가할수있습니다!", "확인", this);
	}

	public void Click_DEL2(View target)
	{
		// Each delete button hides its own row and clears its text; row 1 has no delete button and
		// always stays visible.
		final TableRow tbl_row = (TableRow)findViewById(R.id.tbl_doorpharma2);
		final TextView et_doorpharma = (TextView)findViewById(R.id.et_doorpharma2);
		DEL_Door(tbl_row,et_doorpharma);
	}

	public void Click_DEL3(View target)
	{
		final TableRow tbl_row = (TableRow)findViewById(R.id.tbl_doorpharma3);
		final TextView et_doorpharma = (TextView)findViewById(R.id.et_doorpharma3);
		DEL_Door(tbl_row,et_doorpharma);
	}

	public void Click_DEL4(View target)
	{
		final TableRow tbl_row = (TableRow)findViewById(R.id.tbl_doorpharma4);
		final TextView et_doorpharma = (TextView)findViewById(R.id.et_doorpharma4);
		DEL_Door(tbl_row,et_doorpharma);
	}

	public void Click_DEL5(View target)
	{
		final TableRow tbl_row = (TableRow)findViewById(R.id.tbl_doorpharma5);
		final TextView et_doorpharma = (TextView)findViewById(R.id.et_doorpharma5);
		DEL_Door(tbl_row,et_doorpharma);
	}

	public void Click_DEL6(View target)
	{
		final TableRow tbl_row = (TableRow)findViewById(R.id.tbl_doorpharma6);
		final TextView et_doorpharma = (TextView)findViewById(R.id.et_doorpharma6);
		DEL_Door(tbl_row,et_doorpharma);
	}

	public void Click_DEL7(View target)
	{
		final TableRow tbl_row = (TableRow)findViewById(R.id.tbl_doorpharma7);
		final TextView et_doorpharma = (TextView)findViewById(R.id.et_doorpharma7);
		DEL_Door(tbl_row,et_doorpharma);
	}

	public void Click_DEL8(View target)
	{
		final TableRow tbl_row = (TableRow)findViewById(R.id.tbl_doorpharma8);
		final TextView et_doorpharma = (TextView)findViewById(R.id.et_doorpharma8);
		DEL_Door(tbl_row,et_doorpharma);
	}

	public void Click_DEL9(View target)
	{
		final TableRow tbl_row = (TableRow)findViewById(R.id.tbl_doorpharma9);
		final TextView et_doorpharma = (TextView)findViewById(R.id.et_doorpharma9);
		DEL_Door(tbl_row,et_doorpharma);
	}

	public void Click_DEL10(View target)
	{
		final TableRow tbl_row = (TableRow)findViewById(R.id.tbl_doorpharma10);
		final TextView et_doorpharma = (TextView)findViewById(R.id.et_doorpharma10);
		DEL_Door(tbl_row,et_doorpharma);
	}

	public void Add_Door(TableRow tbl_row)
	{
		tbl_row.setVisibility(View.VISIBLE);
	}

	public void DEL_Door(TableRow tbl_row, TextView txt_door)
	{
		// Clearing the text matters because Save reads all ten fields whether or not their rows
		// are visible; a hidden row with leftover text would still be sent.
		tbl_row.setVisibility(View.GONE);
		txt_door.setText("");
	}

	private boolean IsNull(ArrayList<ReturnClass> _SQL_Data)
	{
		return false;
	}

	public void Click_Save(View target)
	{
		Save();
	}

	public void Save()
	{
		final EditText et_cust_cd = (EditText)findViewById(R.id.et_cust_cd);
		final EditText et_cust_nm =  (EditText)findViewById(R.id.et_cust_nm);
		final EditText et_make_cust_cd = (EditText)findViewById(R.id.et_make_cust_cd);
		final EditText et_make_cust_nm =  (EditText)findViewById(R.id.et_make_cust_nm);
		final EditText et_doorpharma =  (EditText)findViewById(R.id.et_doorpharma);
		final EditText et_doorpharma2 =  (EditText)findViewById(R.id.et_doorpharma2);
		final EditText et_doorpharma3 =  (EditText)findViewById(R.id.et_doorpharma3);
		final EditText et_doorpharma4 =  (EditText)findViewById(R.id.et_doorpharma4);
		final EditText et_doorpharma5 =  (EditText)findViewById(R.id.et_doorpharma5);
		final EditText et_doorpharma6 =  (EditText)findViewById(R.id.et_doorpharma6);
		final EditText et_doorpharma7 =  (EditText)findViewById(R.id.et_doorpharma7);
		final EditText et_doorpharma8 =  (EditText)findViewById(R.id.et_doorpharma8);
		final EditText et_doorpharma9 =  (EditText)findViewById(R.id.et_doorpharma9);
		final EditText et_doorpharma10 =  (EditText)findViewById(R.id.et_doorpharma10);

		final EditText et_reg_no1 = (EditText)findViewById(R.id.et_reg_no1);
		final EditText et_reg_no2 = (EditText)findViewById(R.id.et_reg_no2);
		final EditText et_reg_no3 = (EditText)findViewById(R.id.et_reg_no3);
		final EditText et_owner = (EditText)findViewById(R.id.et_owner_nm);
		final EditText et_address_nm =  (EditText)findViewById(R.id.et_address_nm);

		String str_cust_cd = et_cust_cd.getText().toString();
		String str_cust_nm = et_cust_nm.getText().toString();
		String str_make_cust_cd = et_make_cust_cd.getText().toString();
		String str_doorpharma = et_doorpharma.getText().toString();
		String str_doorpharma2 = et_doorpharma2.getText().toString();
		String str_doorpharma3 = et_doorpharma3.getText().toString();
		String str_doorpharma4 = et_doorpharma4.getText().toString();
		String str_doorpharma5 = et_doorpharma5.getText().toString();
		String str_doorpharma6 = et_doorpharma6.getText().toString();
		String str_doorpharma7 = et_doorpharma7.getText().toString();
		String str_doorpharma8 = et_doorpharma8.getText().toString();
		String str_doorpharma9 = et_doorpharma9.getText().toString();
		String str_doorpharma10 = et_doorpharma10.getText().toString();

		String str_reg_no1 = et_reg_no1.getText().toString();
		String str_reg_no2 = et_reg_no2.getText().toString();
		String str_reg_no3 = et_reg_no3.getText().toString();
		String str_owner = et_owner.getText().toString();
		String str_address_nm =  et_address_nm.getText().toString();

		// A kind "1" clinic must have a code from the pick list; any other kind, including the
		// initial "0", only needs a typed name.
		if(G_Str_GBN.equals("1"))
		{
			if(str_cust_cd.equals("")){
				comclass.MessageBox("알림!", "병의원을 선택해 주세요!", "확인", this);
				et_cust_nm.setText("");
				return;
			}

		}
		else
		{
			if(str_cust_nm.equals("")){
				comclass.MessageBox("알림!", "병의원을 입력 해 주세요!", "확인", this);
				et_cust_nm.setText("");
				return;
			}
		}

		// Each of the three registration number parts must be non-empty; the first empty one stops
		// the save with a message.
		if(str_reg_no1.equals("")){
			comclass.MessageBox("알림!", "사업자번호를 입력해 주세요!", "확인", this);
			et_reg_no1.setText("");
			return;
		}
		if(str_reg_no2.equals("")){
			comclass.MessageBox("알림!", "사업자번호를 입력해 주세요!", "확인", this);
			et_reg_no2.setText("");
			return;
		}
		if(str_reg_no3.equals("")){
			comclass.MessageBox("알림!", "사업자번호를 입력해 주세요!", "확인", this);
			et_reg_no3.setText("");
			return;
		}

		// The manufacturer must come from the search or the popup, since only a filled code
		// passes.
		if(str_make_cust_cd.equals("")){
			comclass.MessageBox("알림!", "제조사를 선택해 주세요!", "확인", this);
			et_make_cust_nm.setText("");
			return;
		}

		// Non-empty pharmacy names are joined in field order, each followed by a comma; for
		// example fields 1 and 3 holding "A" and "C" give "A,C,".
		String str_door_nm_list = "";

		if(!str_doorpharma.equals(""))
			str_door_nm_list = str_door_nm_list + str_doorpharma + ",";
		if(!str_doorpharma2.equals(""))
			str_door_nm_list = str_door_nm_list + str_doorpharma2 + ",";
		if(!str_doorpharma3.equals(""))
			str_door_nm_list = str_door_nm_list + str_doorpharma3 + ",";
		if(!str_doorpharma4.equals(""))
			str_door_nm_list = str_door_nm_list + str_doorpharma4 + ",";
		if(!str_doorpharma5.equals(""))
			str_door_nm_list = str_door_nm_list + str_doorpharma5 + ",";
		if(!str_doorpharma6.equals(""))
			str_door_nm_list = str_door_nm_list + str_doorpharma6 + ",";
		if(!str_doorpharma7.equals(""))
			str_door_nm_list = str_door_nm_list + str_doorpharma7 + ",";
		if(!str_doorpharma8.equals(""))
			str_door_nm_list = str_door_nm_list + str_doorpharma8 + ",";
		if(!str_doorpharma9.equals(""))
			str_door_nm_list = str_door_nm_list + str_doorpharma9 + ",";
		if(!str_doorpharma10.equals(""))
			str_door_nm_list = str_door_nm_list + str_doorpharma10 + ",";

		// Free-text values are encoded so spaces, commas and non-ASCII characters survive in the
		// query; the commas in the joined list are sent as %2C.
		try {
			str_owner = URLEncoder.encode(str_owner, "utf-8");
			str_address_nm = URLEncoder.encode(str_address_nm, "utf-8");
			str_cust_nm = URLEncoder.encode(str_cust_nm, "utf-8");
			str_door_nm_list = URLEncoder.encode(str_door_nm_list, "utf-8");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		//web url 정의
		GUserClass guserclass = (GUserClass)getApplicationContext();
		String str_emp_no = guserclass.getGEmpCD();
		String str_weburl = guserclass.getGWEB_Url();

		// The codes, the three number parts and G_Str_GBN are appended without encoding, while
		// insert_gbn is fixed at 2.
		String StrParam = "?cust_cd="+str_cust_cd+"&make_cust_cd="+str_make_cust_cd+"&doorpharma="+str_door_nm_list+"&insert_gbn=2";
		StrParam += "&emp_no="+str_emp_no+"&cust_nm="+str_cust_nm+"&gbn="+G_Str_GBN+"&reg_no_1="+str_reg_no1+"&reg_no_2="+str_reg_no2+"&reg_no_3="+str_reg_no3+"&owner_nm="+str_owner+"&addr="+str_address_nm;
		G_StrURL_Save = str_weburl+ "/Android/cardapproval/S71_NewTrade_Save_NEW.asp"+StrParam;

		Log.e("ERROR_KYJ",G_StrURL_Save);

		// Starting the thread before showDialog is safe because the result is posted to the main
		// thread, which cannot run it until Save returns, and showDialog has created
		// progressDialog by then.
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
		DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
		UES1.SetURL(G_StrURL_Save);
		UES1.ExcuteSQL();

		// Stores the rows before posting so updateGUI_Save finds them when it runs on the main
		// thread.
		G_SQL_Data_Save = UES1.GetData();
		handler.post(doUpdateGUI_Save);
	}

	public Runnable doUpdateGUI_Save = new Runnable() 
	{
		public void run() 
		{
			updateGUI_Save();
			// The dialog is dismissed after the result is handled, including the error path that
			// returns early.
			progressDialog.dismiss();
			// Removing the dialog makes the next showDialog call build a fresh one through
			// onCreateDialog and reassign progressDialog.
			removeDialog(PROGRESS_DIALOG);
		}
	};

	public void updateGUI_Save() 
	{
		EditText et_make_cust_cd = (EditText)findViewById(R.id.et_make_cust_cd);
		EditText et_make_cust_nm =  (EditText)findViewById(R.id.et_make_cust_nm);

		// Expects at least one row; column 0 holds the status and column 1 the message shown to
		// the user.
		String str_Result = G_SQL_Data_Save.get(0).GetText(0);
		String str_ResultMsg = G_SQL_Data_Save.get(0).GetText(1);

		// An "ERROR" status shows the server's message and leaves the form as it is so the user
		// can correct it.
		if(str_Result.equals("ERROR"))
		{
			//오류 메시지...
			comclass.MessageBox("알림!", str_ResultMsg, "확인", this);
			return;
		}

		// Only this exact status string counts as success: the server message is shown as a toast
		// and the report screen is opened on top of this one.
		if(str_Result.equals("성공")){
			Toast.makeText(getApplicationContext(), str_ResultMsg, Toast.LENGTH_SHORT).show();

			final Intent in = new Intent(S72_Transfer_Request.this, S74_Request_Report.class);
			startActivity(in);
		}
		else{
			// Any other status shows a fixed message instead of the server's text.
			comclass.MessageBox("알림!", "취소 실패! 앱 종료후 다시 시작해주세요!", "확인", this);
		}
	}


	@Override
	protected Dialog onCreateDialog(int id)
	{
		switch (id) 
		{

		// Called by showDialog for PROGRESS_DIALOG; keeps the created dialog in progressDialog so
		// the save result handler can dismiss it.
		case PROGRESS_DIALOG: 	progressDialog = new ProgressDialog(S72_Transfer_Request.this);

								progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								progressDialog.setMessage("처리중입니다..");
								return progressDialog;

		default : 				return null;
		}
	}

	public void Click_Init(View target)
	{
		CardAPP_Init();
	}

	/**
	 * Returns the form to its starting layout: rows 2 to 10 are hidden and every text field is
	 * emptied; G_Str_GBN is left as it was.
	 */
	public void CardAPP_Init()
	{
		EditText et_cust_cd = (EditText)findViewById(R.id.et_cust_cd);
		EditText et_cust_nm =  (EditText)findViewById(R.id.et_cust_nm);
		EditText et_reg_no1 = (EditText)findViewById(R.id.et_reg_no1);
		EditText et_reg_no2 = (EditText)findViewById(R.id.et_reg_no2);
		EditText et_reg_no3 = (EditText)findViewById(R.id.et_reg_no3);
		EditText et_owner_nm = (EditText)findViewById(R.id.et_owner_nm);
		EditText et_address_nm = (EditText)findViewById(R.id.et_address_nm);
		EditText et_make_cust_cd = (EditText)findViewById(R.id.et_make_cust_cd);
		EditText et_make_cust_nm =  (EditText)findViewById(R.id.et_make_cust_nm);
		EditText et_doorpharma =  (EditText)findViewById(R.id.et_doorpharma);
		EditText et_doorpharma2 =  (EditText)findViewById(R.id.et_doorpharma2);
		EditText et_doorpharma3 =  (EditText)findViewById(R.id.et_doorpharma3);
		EditText et_doorpharma4 =  (EditText)findViewById(R.id.et_doorpharma4);
		EditText et_doorpharma5 =  (EditText)findViewById(R.id.et_doorpharma5);
		EditText et_doorpharma6 =  (EditText)findViewById(R.id.et_doorpharma6);
		EditText et_doorpharma7 =  (EditText)findViewById(R.id.et_doorpharma7);
		EditText et_doorpharma8 =  (EditText)findViewById(R.id.et_doorpharma8);
		EditText et_doorpharma9 =  (EditText)findViewById(R.id.et_doorpharma9);
		EditText et_doorpharma10 =  (EditText)findViewById(R.id.et_doorpharma10);

		final TableRow tbl_row2 = (TableRow)findViewById(R.id.tbl_doorpharma2);
		final TableRow tbl_row3 = (TableRow)findViewById(R.id.tbl_doorpharma3);
		final TableRow tbl_row4 = (TableRow)findViewById(R.id.tbl_doorpharma4);
		final TableRow tbl_row5 = (TableRow)findViewById(R.id.tbl_doorpharma5);
		final TableRow tbl_row6 = (TableRow)findViewById(R.id.tbl_doorpharma6);
		final TableRow tbl_row7 = (TableRow)findViewById(R.id.tbl_doorpharma7);
		final TableRow tbl_row8 = (TableRow)findViewById(R.id.tbl_doorpharma8);
		final TableRow tbl_row9 = (TableRow)findViewById(R.id.tbl_doorpharma9);
		final TableRow tbl_row10 = (TableRow)findViewById(R.id.tbl_doorpharma10);

		// Row 1 is not touched, so one pharmacy field always stays visible.
		tbl_row2.setVisibility(View.GONE);
		tbl_row3.setVisibility(View.GONE);
		tbl_row4.setVisibility(View.GONE);
		tbl_row5.setVisibility(View.GONE);
		tbl_row6.setVisibility(View.GONE);
		tbl_row7.setVisibility(View.GONE);
		tbl_row8.setVisibility(View.GONE);
		tbl_row9.setVisibility(View.GONE);
		tbl_row10.setVisibility(View.GONE);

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
		et_doorpharma2.setText("");
		et_doorpharma3.setText("");
		et_doorpharma4.setText("");
		et_doorpharma5.setText("");
		et_doorpharma6.setText("");
		et_doorpharma7.setText("");
		et_doorpharma8.setText("");
		et_doorpharma9.setText("");
		et_doorpharma10.setText("");


	}

	public void Click_Save_File(View target)
	{
		EditText et_cust_nm =  (EditText)findViewById(R.id.et_cust_nm);

		EditText et_reg_no1 = (EditText)findViewById(R.id.et_reg_no1);
		EditText et_reg_no2 = (EditText)findViewById(R.id.et_reg_no2);
		EditText et_reg_no3 = (EditText)findViewById(R.id.et_reg_no3);

		String str_cust_nm = et_cust_nm.getText().toString();
		String str_reg_no1 = et_reg_no1.getText().toString();
		String str_reg_no2 = et_reg_no2.getText().toString();
		String str_reg_no3 = et_reg_no3.getText().toString();

		//로그인 아이디/패스워드 호출
		GUserClass guserclass = (GUserClass)getApplicationContext();
		String str_emp_no = guserclass.getGEmpCD();
		String str_kor_nm = guserclass.getGEmpNM();
		String str_weburl = guserclass.getGWEB_Url();



		// Checks the clinic name and the three registration number parts before opening the file
		// page, moving focus to the first empty field.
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

		// The clinic name and employee name are encoded; the employee name is encoded only when
		// the application object returns one.
		try {
			str_cust_nm = URLEncoder.encode(str_cust_nm, "utf-8");
			if(str_kor_nm != null)
				str_kor_nm = URLEncoder.encode(str_kor_nm, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		String StrURL = "http://b2b.example/SPC_A01/S71_File.asp?reg_no_1="+str_reg_no1+"&reg_no_2="+str_reg_no2+"&reg_no_3="+str_reg_no3+"&cust_nm="+str_cust_nm+"&emp_no="+str_emp_no+"&kor_nm="+str_kor_nm;
		// Opens the page in an outside app through ACTION_VIEW rather than inside this activity,
		// so this screen stays underneath.
		Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(StrURL));
		startActivity(intent);
	}





}

/*
 * An Android order-entry screen: the user picks a customer, picks a product, enters a quantity and
 * saves one order line to a web server, then may move on to the basket screen. Each server call
 * runs on a background thread. The thread builds a query URL from the base URL held by the
 * application object, runs it through DB_ExcuteSQL, stores the rows in a field and posts a
 * Runnable to the main-thread handler. That Runnable fills the UI and closes the shared progress
 * dialog. The customer name and delivery name saved when a customer is picked are later passed to
 * the basket screen.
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

public class S36_Order_Input  extends AppCompatActivity {

	//전역변수
	private GFunctionClass comclass = new GFunctionClass();


	//전역변수 - 프로그레스바
	private final Handler handler = new Handler();
	private final Handler handler_date = new Handler();
	private final Handler handler_search = new Handler();
	private final Handler handler_save = new Handler();
	/**
	 * Dialog id passed to showDialog, removeDialog and onCreateDialog for the shared spinner.
	 */
	private final int PROGRESS_DIALOG = 0;
	/**
	 * Created in onCreateDialog and dismissed by each doUpdateGUI Runnable after its UI work is
	 * done.
	 */
	ProgressDialog progressDialog;


	//전역변수 - DB
	private ArrayList<ReturnClass> G_SQL_Data;
	/**
	 * Written on the background thread and read on the UI thread, both when the list is built and
	 * when a row is picked by its index.
	 */
	private ArrayList<ReturnClass> G_SQL_Data_CustInfo;
	private ArrayList<ReturnClass> G_SQL_Data_ProdInfo;
	private ArrayList<ReturnClass> G_SQL_Data_Date;
	/**
	 * Save response; only row 0 is read, with the status in column 0 and the message in column 1.
	 */
	private ArrayList<ReturnClass> G_SQL_Data_Save;



	//전역 변수
	String Str_GWebUrl;
	String Gstr_empcd;
	/**
	 * UpdateProd builds this URL before it starts the save thread, because the Runnable that does
	 * the save takes no arguments.
	 */
	String G_StrURL_Save;
	/**
	 * Set only when a row is picked in the customer dialog, and passed to the basket screen as
	 * extras.
	 */
	String G_Cust_NM;
	String G_Delivery_NM;


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);


		//레이아웃
		setContentView(R.layout.lays36_order_input);

		//최초 설정값
		InitMain();




		//<editor-fold desc="거래처검색">
		EditText et_cust_nm = (EditText) findViewById(R.id.et_custnm);
		// The search key on the customer-name keyboard runs the same lookup as the customer
		// button.
		et_cust_nm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				switch (actionId) {
					case EditorInfo.IME_ACTION_SEARCH:

						Click_Cust();

						break;

					default:
						break;
				}

				// Returning true consumes every editor action, not only the search action.
				return true;
			}
		});

		//</editor-fold>


		//<editor-fold desc="제품명 검색">
		EditText et_prod_nm = (EditText) findViewById(R.id.et_prodnm);
		// The search key on the product-name field runs the product lookup, which still needs a
		// customer code.
		et_prod_nm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				switch (actionId) {
					case EditorInfo.IME_ACTION_SEARCH:

						Click_Prod();

						break;

					default:
						break;
				}

				return true;
			}
		});

		//</editor-fold>

	}

	/* 로그인 세션끊어졌을때 처리*/
	@Override
	protected void onResume() {
		super.onResume();
		// Checking on every resume means that returning to this screen after the session's
		// employee number was lost sends the user back to MainActivity.
		LoginCheck();
	}


	/*
	 * 로그인 체크
	 */
	public void LoginCheck(){

		//전역변수적용
		final GUserClass guserclass = (GUserClass)getApplicationContext();

		//사번
		String str_empcd = guserclass.getGEmpCD();

		// A null or empty employee number counts as logged out; finish() also takes this screen
		// off the back stack.
		if (str_empcd==null || str_empcd.equals("")){
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			this.finish();

		}

	}


	/*
	 * 화면 닫기
	 */

	public void Click_Top(View target){
		finish();
	}



	/*
	 * 최초 설정값
	 */
	public void InitMain(){

		//전역변수적용
		final GUserClass guserclass = (GUserClass)getApplicationContext();

		//사번
		Gstr_empcd = guserclass.getGEmpCD();

		//웹서버 주소
		Str_GWebUrl = guserclass.getGWEB_Url();

	}

	public void Click_et_qty(View target){
		// Clears the quantity so a new number can be typed.
		EditText et_qty = (EditText) findViewById(R.id.et_qty);
		et_qty.setText("");
	}

	/*
     * <editor-fold desc="거래처 검색">
     */
	public void Click_Cust(View target){

		// 프로그래스바를 보여주기 위해서 핸들러를 사용합니다.
		Thread thread_cust = new Thread(null, doBackground_cust, "Background");
		// The thread is started before the spinner is shown; its result reaches the UI only
		// through handler.post.
		thread_cust.start();
		// 프로그레스 다이얼로그 보여주기
		showDialog(PROGRESS_DIALOG);
	}


	/*
	 * <editor-fold desc="거래처 검색">
	 */
	public  void Click_Cust(){

		// 프로그래스바를 보여주기 위해서 핸들러를 사용합니다.
		Thread thread_cust = new Thread(null, doBackground_cust, "Background");
		// Overload without a View, used by the keyboard search action.
		thread_cust.start();
		// 프로그레스 다이얼로그 보여주기
		showDialog(PROGRESS_DIALOG);
	}




	public void Click_et_cust_nm(View target){
		EditText et_cust_cd = (EditText) findViewById(R.id.et_custcd);
		EditText et_cust_nm = (EditText) findViewById(R.id.et_custnm);
		String str_cust_nm = et_cust_nm.getText().toString();

		// Clears only when the current name is longer than 3 characters: "ABCD" clears both
		// fields, while "ABC" is kept. Clearing the code as well means the later steps ask for a
		// customer again.
		if(str_cust_nm.length()>3){
			et_cust_cd.setText("");
			et_cust_nm.setText("");
		}
	}

	public void Click_et_prod_nm(View target){

		EditText et_prodcd = (EditText) findViewById(R.id.et_prodcd);
		EditText et_prodnm = (EditText) findViewById(R.id.et_prodnm);

		// The code is cleared with the name, so a product code from an earlier pick is not reused.
		et_prodcd.setText("");
		et_prodnm.setText("");

	}

	// 거래처 Thread
	private Runnable doBackground_cust = new Runnable() {
		public void run() {
			doBackground_cust();
		}
	};

	// 거래처 Thread
	public Runnable doUpdateGUI_Cust = new Runnable() {
		public void run() {
			updateGUI_Cust();

			// removeDialog discards the dialog, so the next showDialog(PROGRESS_DIALOG) calls
			// onCreateDialog again and progressDialog points to a new instance.
			progressDialog.dismiss();

			removeDialog(PROGRESS_DIALOG);
		}
	};

	// 거래처 Thread
	private void doBackground_cust() {

		EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
		EditText et_custnm = (EditText) findViewById(R.id.et_custnm);
		EditText et_owner = (EditText) findViewById(R.id.et_owner);

		//전역변수적용
		final GUserClass guserclass = (GUserClass)getApplicationContext();

		//사번
		String str_empcd = guserclass.getGEmpCD();


		//거래처명
		String str_cust_nm = et_custnm.getText().toString();


		//URL 인코딩
		try {
			// Encoding keeps spaces and Korean text valid in the query string; a space becomes
			// "+". UTF-8 is a standard Java charset, and if encoding failed the raw name would be
			// sent.
			str_cust_nm = URLEncoder.encode(str_cust_nm, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// The employee number is read again from the application object rather than from
		// Gstr_empcd, and it is not encoded.
		String StrParam = "?emp_no="+str_empcd + "&cust_nm="+str_cust_nm;
		String StrURL = Str_GWebUrl + "/Android/_inc/Select_CUSTINFO_Sims2.asp"+StrParam;

		DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
		DBSQL_1.SetURL(StrURL);
		DBSQL_1.ExcuteSQL();

		G_SQL_Data_CustInfo = DBSQL_1.GetData();


		// handler is created on the UI thread when the activity is built, so doUpdateGUI_Cust runs
		// on the main thread.
		handler.post(doUpdateGUI_Cust);
	}

	// 거래처 Thread
	public void updateGUI_Cust() {

		EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
		EditText et_custnm = (EditText) findViewById(R.id.et_custnm);

		// IsNull returns false for every argument, so the list dialog is built even when no rows
		// came back.
		if (IsNull(G_SQL_Data_CustInfo) == true) {
			return;
		}

		int rowcount = 0;
		rowcount = G_SQL_Data_CustInfo.size();

		String[] Str_Data = new String[rowcount];

		for (int i = 0; i < rowcount; i++) {
			// Label format is column 1, then column 2 and column 0 in parentheses, e.g.
			// "Alpha(Lee/C001)", matching the title's representative/code order.
			Str_Data[i] = G_SQL_Data_CustInfo.get(i).GetText(1)  + "("+G_SQL_Data_CustInfo.get(i).GetText(2)+"/"+ G_SQL_Data_CustInfo.get(i).GetText(0) +")" ;
		}

		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
		ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this, LayOutResId_ViewStyle, Str_Data);
		adb.setTitle("거래처(대표자/코드)");
		adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
			// 목록 클릭시
			@Override
			public void onClick (DialogInterface dialog,int which){
				// which is the row index into G_SQL_Data_CustInfo, because Str_Data was filled in
				// the same order.
				String str_code = G_SQL_Data_CustInfo.get(which).GetText(0);
				String str_name = G_SQL_Data_CustInfo.get(which).GetText(1);



				et_custcd.setText(str_code);
				et_custnm.setText(str_name);

				//배송지명과 거래처명은 글로벌 변수에 저장합니다
				G_Delivery_NM = G_SQL_Data_CustInfo.get(which).GetText(5);
				G_Cust_NM = str_name;


				//키보드아래
				KeyBoard_Down();

			}
		});

		// The button only closes the dialog and leaves the fields unchanged.
		adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				return;
			}
		});
		adb.show();
	}

	//키보드 아래
	public void KeyBoard_Down(){

		EditText et_cust_nm = (EditText) findViewById(R.id.et_custnm);

		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_cust_nm.getWindowToken(), 0);
	}

	/*
     * </editor-fold>
     */






    /*
     * <editor-fold desc="제품 검색">
     */
	public void Click_Prod(View target){

		EditText et_custcd = (EditText) findViewById(R.id.et_custcd);

		// The product query sends cust_cd, so a customer must be picked first.
		if(et_custcd.getText().toString().equals("")){
			comclass.MessageBox("알림!","거래처를 선택해 주세요!","확인",this);
		}else{



			EditText et_makecd = (EditText) findViewById(R.id.et_makecd);
			String str_make_cd = et_makecd.getText().toString();

			// 프로그래스바를 보여주기 위해서 핸들러를 사용합니다.
			Thread thread_prod = new Thread(null, doBackground_prod, "Background");
			thread_prod.start();
			// 프로그레스 다이얼로그 보여주기
			showDialog(PROGRESS_DIALOG);

		}



	}

	/*
	 * <editor-fold desc="제품 검색">
	 */
	public void Click_Prod(){

		EditText et_custcd = (EditText) findViewById(R.id.et_custcd);

		// Same customer check as the View overload; this version is called from the keyboard
		// search action.
		if(et_custcd.getText().toString().equals("")){
			comclass.MessageBox("알림!","거래처를 선택해 주세요!","확인",this);
		}else{



			EditText et_makecd = (EditText) findViewById(R.id.et_makecd);
			String str_make_cd = et_makecd.getText().toString();

			// 프로그래스바를 보여주기 위해서 핸들러를 사용합니다.
			Thread thread_prod = new Thread(null, doBackground_prod, "Background");
			thread_prod.start();
			// 프로그레스 다이얼로그 보여주기
			showDialog(PROGRESS_DIALOG);

		}



	}

	// 제품 Thread
	private Runnable doBackground_prod = new Runnable() {
		public void run() {
			doBackground_prod();
		}
	};


	// 제품 Thread
	public Runnable doUpdateGUI_Prod = new Runnable() {
		public void run() {
			updateGUI_Prod();

			progressDialog.dismiss();

			removeDialog(PROGRESS_DIALOG);
		}
	};

	// 제품 Thread
	private void doBackground_prod()
	{

		EditText et_prodcd = (EditText) findViewById(R.id.et_prodcd);
		EditText et_prodnm = (EditText) findViewById(R.id.et_prodnm);

		//제품코드
		String str_prodcd = et_prodcd.getText().toString();

		//제품명
		String str_prodnm = et_prodnm.getText().toString();

		//거래처코드
		EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
		String str_cust_cd = et_custcd.getText().toString();


		//URL 인코딩
		try {
			// Only the product name is encoded; the product code and customer code go into the URL
			// as typed.
			str_prodnm = URLEncoder.encode(str_prodnm, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}


		// Example: code "P1", name "abc" and customer "C001" give
		// "?sub_pro_cd=P1&sub_pro_nm=abc&cust_cd=C001".
		String StrParam = "?sub_pro_cd="+str_prodcd + "&sub_pro_nm="+str_prodnm + "&cust_cd="+str_cust_cd;
		String StrURL = Str_GWebUrl + "/Android/_inc/Select_PRODINFO_Sims.asp"+StrParam;

		DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
		DBSQL_1.SetURL(StrURL);
		DBSQL_1.ExcuteSQL();

		G_SQL_Data_ProdInfo = DBSQL_1.GetData();


		handler.post(doUpdateGUI_Prod);
	}

	// 제품 Thread
	public void updateGUI_Prod() {

		EditText et_prodcd = (EditText) findViewById(R.id.et_prodcd);
		EditText et_prodnm = (EditText) findViewById(R.id.et_prodnm);

		if (IsNull(G_SQL_Data_ProdInfo) == true) {
			return;
		}

		int rowcount = 0;
		rowcount = G_SQL_Data_ProdInfo.size();

		String[] Str_Data = new String[rowcount];

		for (int i = 0; i < rowcount; i++) {
			// Label format is column 1, a dash, column 2, a space, column 3, then columns 4 and 5
			// in parentheses, e.g. "Maker-Name 10mg(1000/5)", following the title order maker-name
			// spec(price/stock).
			Str_Data[i] = G_SQL_Data_ProdInfo.get(i).GetText(1) + "-" + G_SQL_Data_ProdInfo.get(i).GetText(2) +" "+ G_SQL_Data_ProdInfo.get(i).GetText(3) + "("+G_SQL_Data_ProdInfo.get(i).GetText(4) +"/"+ G_SQL_Data_ProdInfo.get(i).GetText(5) + ")" ;
		}

		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
		ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this, LayOutResId_ViewStyle, Str_Data);
		adb.setTitle("제약사-제품명 규격(단가/재고)");
		adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
			// 목록 클릭시
			@Override
			public void onClick (DialogInterface dialog,int which){
				// Column 0 fills the product code and column 2 fills the name; UpdateProd later
				// reads the code field.
				String str_code = G_SQL_Data_ProdInfo.get(which).GetText(0);
				String str_name = G_SQL_Data_ProdInfo.get(which).GetText(2);


				et_prodcd.setText(str_code);
				et_prodnm.setText(str_name);
			}
		});

		adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				return;
			}
		});
		adb.show();
	}

	private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {
		// Returns false for any argument, including null or an empty list.
		return false;
	}

	/*
     * </editor-fold>
     */


	public void Click_Search(View target){
		Search();
	}



	public void Search(){

		EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
		EditText et_custnm = (EditText) findViewById(R.id.et_custnm);
		EditText et_prodcd = (EditText) findViewById(R.id.et_prodcd);
		EditText et_prodnm = (EditText) findViewById(R.id.et_prodnm);
		EditText et_qty = (EditText) findViewById(R.id.et_qty);


		// Without a customer code the search stops, and the name is cleared so it can be searched
		// again.
		if(et_custcd.getText().toString().equals("")){
			comclass.MessageBox("알림!","거래처를 선택해 주세요!","확인",this);

			et_custnm.setText("");
		}else{

			// 프로그래스바를 보여주기 위해서 핸들러를 사용합니다.
			Thread thread_search = new Thread(null, doBackground_search, "Background");
			thread_search.start();
			// 프로그레스 다이얼로그 보여주기
			showDialog(PROGRESS_DIALOG);

		}



	}


	// 검색 Thread
	private Runnable doBackground_search = new Runnable() {
		public void run() {
			doBackground_search();
		}
	};

	// 검색 Thread
	public Runnable doUpdateGUI_Search = new Runnable() {
		public void run() {
			doUpdateGUI_Search();

			progressDialog.dismiss();

			removeDialog(PROGRESS_DIALOG);
		}
	};



	/*
     * 검색 - 데이터 받아오기
     */
	private void doBackground_search(){

		EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
		EditText et_custnm = (EditText) findViewById(R.id.et_custnm);
		EditText et_prodcd = (EditText) findViewById(R.id.et_prodcd);
		EditText et_prodnm = (EditText) findViewById(R.id.et_prodnm);
		EditText et_qty = (EditText) findViewById(R.id.et_qty);


		//입력값 읽기
		String str_cust_cd = et_custcd. getText().toString();
		String str_sub_prod_cd = et_prodcd. getText().toString();
		String str_prod_nm = et_prodnm. getText().toString();

		//URL 인코딩
		try {
			str_prod_nm = URLEncoder.encode(str_prod_nm, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// The query sends the customer code and the encoded product name.
		String StrParam = "?cust_cd="+ str_cust_cd + "&prod_nm=" + str_prod_nm;

		String StrURL = Str_GWebUrl + "/Android/cardapproval/S36_Order_Input_Search.asp"+StrParam;

		Log.e("ERROR_DEV",StrURL);
		DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
		UES1.SetURL(StrURL);
		UES1.ExcuteSQL();

		G_SQL_Data = UES1.GetData();

		handler.post(doUpdateGUI_Search);

	}

	/*
	 *  검색 - 유아이에 데이터 기입
	 */
	public void doUpdateGUI_Search(){

		EditText et_prodcd = (EditText) findViewById(R.id.et_prodcd);
		EditText et_prodnm = (EditText) findViewById(R.id.et_prodnm);
		EditText et_qty = (EditText) findViewById(R.id.et_qty);

		// An empty result shows a toast, but the code below still sets a new adapter, so the list
		// is cleared of earlier rows.
		if(G_SQL_Data.size()==0){
			Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
		}

		//<editor-fold desc="리스트-2 - 세로라인" defaultstate="collapsed">
		final int LayOutResId_ViewList= R.layout.lays36_order_input_list;
		LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The adapter wraps G_SQL_Data itself, so changing the checked flags on those rows changes
		// the highlighting.
		final  PersonAdapter m_adapter = new  PersonAdapter(this, LayOutResId_ViewList, G_SQL_Data, vi);
		final ListView MyListView_1 = (ListView)findViewById(R.id.list1);
		MyListView_1.setAdapter(m_adapter);
		MyListView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				// Single selection: every flag is cleared first, then only the tapped row is set,
				// and notifyDataSetChanged redraws the backgrounds.
				for(int i =0; i <  G_SQL_Data.size(); i++){
					//최초 모두 false로 전환합니다.
					 G_SQL_Data.get(i).setIsChecked(false);
				}

				//선택된 것만 true로 전환합니다.
				G_SQL_Data.get(arg2).setIsChecked(true);

				m_adapter.notifyDataSetChanged();


				// The tapped row's code (column 0) and name (column 2) go into the product fields
				// that UpdateProd reads.
				et_prodcd.setText(G_SQL_Data.get(arg2).GetText(0));
				et_prodnm.setText(G_SQL_Data.get(arg2).GetText(2));

			}
		});
//</editor-fold>

	}




	// 저장 Thread
	private Runnable doBackground_save = new Runnable() {
		public void run() {
			doBackground_save();
		}
	};


	// 저장 Thread
	public Runnable doUpdateGUI_Save = new Runnable() {
		public void run() {
			updateGUI_Save();

			progressDialog.dismiss();

			removeDialog(PROGRESS_DIALOG);
		}
	};

	/*
	 * 저장
	 */
	public void Click_Prod_Save(View target){

		UpdateProd();
	}


	public void Click_Shop(View target){

		Go_Basket();
	}



	/*
	 * 장바구니 이동
	 */
	public void Go_Basket(){

		 EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
		String str_cust_cd = et_custcd. getText().toString();

		// The basket screen gets the customer code typed or picked here, plus the two names stored
		// by the customer dialog.
		if(str_cust_cd.equals("")){
			comclass.MessageBox("알림!","거래처를 선택해 주세요!","확인",this);
		}else{



			Intent intent = new Intent(getApplicationContext(), S39_Order_Basket.class);

			intent.putExtra("in_cust_cd",str_cust_cd);
			intent.putExtra("in_cust_nm",G_Cust_NM);
			intent.putExtra("in_delivery_nm",G_Delivery_NM);
			startActivity(intent);

		}



	}


	/*
	 * 저장
	 */
	public void UpdateProd(){

		EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
		EditText et_custnm = (EditText) findViewById(R.id.et_custnm);



		//거래처코드
		String str_cust_cd = et_custcd. getText().toString();

		// Checks run in order: customer code, then product code, then quantity. The first that
		// fails shows a message and no request is sent.
		if(str_cust_cd.equals("")){
			comclass.MessageBox("알림!","거래처를 선택해 주세요!","확인",this);
			et_custnm.setText("");
		}else{

			EditText et_prodcd = (EditText) findViewById(R.id.et_prodcd);
			EditText et_prodnm = (EditText) findViewById(R.id.et_prodnm);
			EditText et_qty = (EditText) findViewById(R.id.et_qty);

			//제품코드
			String str_sub_prod_cd = et_prodcd. getText().toString();


			//수량
			String str_qty = et_qty. getText().toString();

			if(str_sub_prod_cd.equals("")){
				comclass.MessageBox("알림!","제품을 선택해 주세요!","확인",this);
				et_prodnm.setText("");
			}else{

				// Rejects exactly "", "0", "00" and "000"; a value such as "5" goes on to the
				// save.
				if(str_qty.equals("0") || str_qty.equals("") || str_qty.equals("00") || str_qty.equals("000")){
					comclass.MessageBox("알림!","수량을 입력해 주세요!","확인",this);

				}else{



					//전역변수적용
					final GUserClass guserclass = (GUserClass)getApplicationContext();

					//사번
					String str_emp_no = guserclass.getGEmpCD();

					try {
						// Only the quantity is encoded; the codes and the employee number are
						// added to the URL as they are.
						str_qty = URLEncoder.encode(str_qty, "utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					String StrParam = "?cust_cd="+ str_cust_cd + "&sub_prod_cd=" + str_sub_prod_cd + "&qty=" + str_qty;
					StrParam = StrParam+ "&emp_no="+ str_emp_no;
					// Example: customer C001, product P1, quantity 3 and employee 100 give
					// "?cust_cd=C001&sub_prod_cd=P1&qty=3&emp_no=100".
					G_StrURL_Save = Str_GWebUrl + "/Android/cardapproval/S36_Order_Input_Save.asp"+StrParam;

					// 프로그래스바를 보여주기 위해서 핸들러를 사용합니다.
					Thread thread_save = new Thread(null, doBackground_save, "Background");
					thread_save.start();
					// 프로그레스 다이얼로그 보여주기
					showDialog(PROGRESS_DIALOG);

				}


			}



		}



	}


	/*
	 * 입력 - 데이터 받아오기
	 */
	private void doBackground_save(){

		DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
		UES1.SetURL(G_StrURL_Save);
		UES1.ExcuteSQL();
		G_SQL_Data_Save = UES1.GetData();

		handler.post(doUpdateGUI_Save);

	}

	/*
	 * 입력 - 유아이에 데이터 기입
	 */
	public void updateGUI_Save(){

		EditText et_prodcd = (EditText) findViewById(R.id.et_prodcd);
		EditText et_prodnm = (EditText) findViewById(R.id.et_prodnm);
		EditText et_qty = (EditText) findViewById(R.id.et_qty);


		//통신결과
		String str_Result = G_SQL_Data_Save.get(0).GetText(0);

		//통신결과 메시지
		String str_ResultMsg = G_SQL_Data_Save.get(0).GetText(1);

		// Three outcomes: "ERROR" shows the server message, "성공" clears the product fields and
		// asks what to do next, and any other status shows a general failure message.
		if (str_Result.equals("ERROR")) {

			//통신 중 오류 발생
			comclass.MessageBox("알림!",str_ResultMsg,"확인",S36_Order_Input.this);

		}else{

			if (str_Result.equals("성공")){

				//데이터를 초기화 합니다.
				et_prodcd.setText("");
				et_prodnm.setText("");
				et_qty.setText("");

				//전송결과 알려주기
				showDialog(str_ResultMsg);

			}else{

				//저장결과가 실패인경우
				comclass.MessageBox("알림!","취소 실패! 앱 종료후 다시 시작해주세요!","확인",this);

			}

		}



	}



	/*
	 * (데이터베이스 저장이 성공하였을때 계속 주문/장바구니 이동여부를 묻습니다)
	 */
	void showDialog(String str_Msg) {

		// "계속 주문" only closes the dialog, leaving the cleared fields ready for the next product;
		// "장바구니 이동" goes through Go_Basket and its customer check.
		AlertDialog.Builder msgBuilder = new AlertDialog.Builder(this)
				.setTitle(str_Msg)
				.setMessage("장바구니 화면으로 이동하시겠습니까?")
				.setPositiveButton("계속 주문", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {

					}
				})
				.setNegativeButton("장바구니 이동", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {

						Go_Basket();

					}
				});

		AlertDialog msgDlg = msgBuilder.create();

		msgDlg.show();

	}


	// ======================================
	//
	// 프로그레스 다이얼로그
	//
	// ======================================
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only PROGRESS_DIALOG builds a dialog. Keeping it in progressDialog lets the Runnables
		// dismiss it.
		switch (id) {
			case PROGRESS_DIALOG:
				progressDialog = new ProgressDialog(S36_Order_Input.this);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setMessage("처리중입니다..");
				return progressDialog;
			default:
				return null;
		}
	}


	//<editor-fold desc="리스트-2 베이스 어댑터 (세로라인)" defaultstate="collapsed">
	class PersonAdapter extends ArrayAdapter<ReturnClass> {
		/**
		 * The same list object as G_SQL_Data, so the checked flags set by the item listener are
		 * read here.
		 */
		private ArrayList<ReturnClass> items;
		int LayOutResIdView;
		public PersonAdapter(Context context, int textViewResourceId, ArrayList<ReturnClass> items, LayoutInflater vi) {
			super(context, textViewResourceId, items);
			this.items = items;
			LayOutResIdView =  textViewResourceId;
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Recycled rows are reused, and a layout is inflated only when there is no view to
			// recycle.
			if (v == null){
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(LayOutResIdView, null);
			}


			ReturnClass p = items.get(position);
			if (p != null) {
				TextView tv_1 = (TextView) v.findViewById(R.id.tv_sub_prod_cd);
				TextView tv_2 = (TextView) v.findViewById(R.id.tv_sub_prod_nm);
				TextView tv_3 = (TextView) v.findViewById(R.id.tv_qty);
				TextView tv_4 = (TextView) v.findViewById(R.id.tv_amt);


				//규격
				String str_prod;

				//NONE인경우 공백처리 합니다.
				if (p.GetText(3).equals("NONE")){
					str_prod = "";
				}else{
					str_prod = p.GetText(3);
				}


				if (tv_1 != null)
				{
					tv_1.setText(p.GetText(0));

				}

				if (tv_2 != null)
				{
					tv_2.setText(p.GetText(1) + "\n" + p.GetText(2) + str_prod);

				}

				if (tv_3 != null)
				{
					//4번 값이 NONE인경우 5번 값을 출력합니다.
					if (p.GetText(4).equals("NONE")){
						tv_3.setText(p.GetText(5));
					}else{
						tv_3.setText(p.GetText(4));
					}

				}

				if (tv_4 != null)
				{
					//4번 값이 NONE인경우 6번 값을 출력합니다.
					if (p.GetText(4).equals("NONE")){
						tv_4.setText(p.GetText(6));
					}else{
						tv_4.setText(p.GetText(5));
					}

				}


				// Both branches set all four backgrounds, so a recycled row never keeps the yellow
				// of an earlier selected row.
				if(p.getIsChecked()){
					//True
					tv_1.setBackgroundColor(Color.rgb(255, 230, 0));
					tv_2.setBackgroundColor(Color.rgb(255, 230, 0));
					tv_3.setBackgroundColor(Color.rgb(255, 230, 0));
					tv_4.setBackgroundColor(Color.rgb(255, 230, 0));
				}else{
					//False ( 최초 )
					tv_1.setBackgroundColor(Color.rgb(255, 255, 255));
					tv_2.setBackgroundColor(Color.rgb(255, 255, 255));
					tv_3.setBackgroundColor(Color.rgb(255, 255, 255));
					tv_4.setBackgroundColor(Color.rgb(255, 255, 255));
				}



			}
			// The view is returned even when the row object is null, keeping whatever content it
			// was recycled with.
			return v;
		}
	}
	//</editor-fold>


}

/*
 * Shows one customer's order basket loaded from a web server, lets the user look up a customer or
 * a product through server searches, and sends single-delete, delete-all or save requests for the
 * basket. Each request follows one pattern: a UI-thread method reads the form, starts a background
 * thread and shows the progress dialog. The thread builds a query URL, runs DB_ExcuteSQL, stores
 * the rows in a field collection and posts a Runnable to the main handler. That Runnable updates
 * the screen and dismisses the dialog. Fields such as G_StrURL_Save and G_Str_gbn carry values
 * from the click to the thread and its result.
 */
package com.elnerel.cardapp_sdp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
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

/**
 * Most screen state lives in the form EditTexts rather than in fields, so each method reads the
 * customer code from et_custcd again when it needs it.
 */
public class S39_Order_Basket extends AppCompatActivity {

    /**
     * Bound in setLayout during onCreate; a page is loaded into it only by showWebView, after a
     * successful save.
     */
    private WebView mWebView; 		        //웹뷰 선언

    // 컬렉션 선언----------------------------------------------
    private ArrayList<ReturnClass> G_SQL_Data;			   // 장바구니 데이터 받기용
    /**
     * Written by the customer search thread and read by updateGUI_Cust and its click listener,
     * which index it by the chosen row; column 0 is the code, 1 the name and 5 the delivery name.
     */
    private ArrayList<ReturnClass> G_SQL_Data_CustInfo;	   // 거래처 정보 받기용
    /**
     * Written by the product search thread; selection copies column 0 as the product code and
     * column 2 as the name.
     */
    private ArrayList<ReturnClass> G_SQL_Data_ProdInfo;	   // 제품 정보 받기용
    /**
     * Filled by doBackground_save; updateGUI_Save reads only row 0, taking column 0 as the result
     * word and column 1 as the message.
     */
    private ArrayList<ReturnClass> G_SQL_Data_Save;	       // 저장시 필요함
    private ArrayList<ReturnClass> G_SQL_Data_Date;

    // 공통 클래스----------------------------------------------
    private GFunctionClass comclass = new GFunctionClass();	// 공통 사용 Class

    // 핸들러 ------------------------------------------------------
    private final Handler handler = new Handler();            // 조회용
    private final Handler handler_date = new Handler();
    private final Handler handler_search = new Handler();            // 조회용
    private final Handler handler_save = new Handler();            // 저장용

    // 프로그래스 다이얼로그 변수
    ProgressDialog progressDialog;          // 프로그래스바 띄우기용
    /**
     * Id for showDialog and removeDialog. removeDialog follows each dismiss so the next showDialog
     * calls onCreateDialog again and progressDialog points at a fresh instance.
     */
    private final int PROGRESS_DIALOG = 0;  // 프로그래스바 구분자용

    // 전역변수
    String G_StrURL_Save;     // 저장용 url
    /**
     * Set once in InitMain; the request builders read the employee code again from GUserClass
     * instead of this field.
     */
    String Gstr_empcd;       // 로그인용 사번

    /**
     * Base server address from GUserClass. Every request URL except the push page is this value
     * plus a script path and a query string.
     */
    String Str_GWebUrl;       // 웹서버 Url주소
    /**
     * Request kind recorded by UpdateProd ("1", "all" or "save"), so updateGUI_Save, running later
     * on the UI thread, can choose between reloading, opening order input or opening the order
     * list. deleteall does not set it; it is reached only after UpdateProd("all") has stored
     * "all".
     */
    String G_Str_gbn;        //후처리용


    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView( R.layout.lays39_order_basket);

        // InitMain must run before Search, because Search checks the customer code that InitMain
        // copies from the intent; with no in_cust_cd extra the field is empty and Search only
        // shows the select-customer message.
        InitMain();       //최초 데이타 셋팅
        Search();         // 초기 조회
        // 거래처 찾기하고 바로가기
        EditText et_cust_nm = (EditText)findViewById(R.id.et_custnm);
        // The keyboard search key on the customer name runs the same lookup as the search button;
        // returning true consumes every editor action, not only search.
        et_cust_nm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch(actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        Click_Cust();
                        break;
                }
                return true;
            }

        });
        //제품찾기 하고 바로가기
        EditText et_prod_nm = (EditText)findViewById(R.id.et_prodnm);
        // Same as the customer field, but runs the product lookup, which also checks that a
        // customer is chosen.
        et_prod_nm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch(actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        Click_Prod();
                        break;
                }
                return true;
            }

        });

        //웹뷰 설정
        setLayout();

        //alert 창을 확인 버튼으로만 닫히게 처리
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                WebView newWebView = new WebView(view.getContext());

                return true;
            }

            // Replaces the WebView's default alert with a dialog that cannot be cancelled;
            // result.confirm is called only from the OK button, so the page's script stays paused
            // until the user presses it.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                new AlertDialog.Builder(S39_Order_Basket.this)
                        .setTitle("알림")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();

                return true;
            }


        });
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Runs on every return to this screen, not only at creation, so a session that has lost
        // its employee code is sent to MainActivity and this screen closes.
        LoginCheck();                       //로그인 확인작업
    }


    // Login Check 처리 ******************************************************************************
    public void LoginCheck(){
        GUserClass guserclass = ( GUserClass)getApplicationContext();	// 전역변수 사용용
        String str_empcd = guserclass.getGEmpCD();       // 사번 받아옴
        // Null and empty both count as logged out.
        if( str_empcd == null || str_empcd.equals( "") ){
            // 로그인화면으로 이동함
            Intent intent = new Intent( this, MainActivity.class);
            startActivity( intent);
            finish();
        }
    }

    // 최상단 Back버튼 클릭
    public void Click_Top( View target){
        finish();
    }

    /**
     * Takes login values from the application object and pre-fills customer code, name and
     * delivery name from the extras in_cust_cd, in_cust_nm and in_delivery_nm.
     */
    public  void  InitMain() {
        GUserClass guserclass = (GUserClass)getApplicationContext();	// 전역변수 사용용
        Gstr_empcd = guserclass.getGEmpCD();       // 사번 받아옴
        Str_GWebUrl = guserclass.getGWEB_Url();     // 웹 Url주소 받아옴

        // 인텐트 받기
        Intent intent = getIntent();
        String str_cust_cd=intent.getStringExtra("in_cust_cd");
        String str_cust_nm=intent.getStringExtra("in_cust_nm");
        String str_deliver_nm=intent.getStringExtra("in_delivery_nm");

        //폼오브젝트 선언
        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        EditText et_custnm = (EditText) findViewById(R.id.et_custnm);
        EditText et_delivery_nm = (EditText) findViewById(R.id.et_delivery_nm);

        //폼에 데이타 바인딩
        et_custcd.setText(str_cust_cd);
        et_custnm.setText(str_cust_nm);
        et_delivery_nm.setText(str_deliver_nm);
    }
    public void Click_et_qty( View target) {
        //폼오브젝트 선언
        EditText et_qty = (EditText) findViewById(R.id.et_qty);
        // Clears the quantity field on tap so a new amount can be typed.
        et_qty.setText("");
    }


    /**
     * Layout onClick variant; the overload without arguments below is used by the keyboard search
     * action and does the same.
     */
    public void Click_Cust( View target){
        Thread thread_cust = new Thread(null, doBackground_cust, "Background");
        thread_cust.start();
        // 프로그래스 실행함
        showDialog( PROGRESS_DIALOG);
    }

    public void Click_Cust() {
        // The thread starts before showDialog, but its posted update cannot run until this
        // UI-thread method returns, so the dialog always exists before doUpdateGUI_Cust dismisses
        // it.
        Thread thread_cust = new Thread(null, doBackground_cust, "Background");
        thread_cust.start();
        // 프로그래스 실행함
        showDialog( PROGRESS_DIALOG);
    }

    // 거래처 찾기 전송용 처리 ********************************************************************************
    public void Click_et_cust_nm(View target) {
           // Tapping the customer name clears code and name together, so an old code is not left
           // beside a newly typed name.
           EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        EditText et_custnm = (EditText) findViewById(R.id.et_custnm);

        et_custcd.setText("");
        et_custnm.setText("");
    }
    // 제품 찾기 전송용 처리*******************************************************************
    public void Click_et_prod_nm(View target) {
        // Same as the customer field: product code and name are cleared together.
        EditText et_prodcd = (EditText) findViewById(R.id.et_prodcd);
        EditText et_prodnm = (EditText) findViewById(R.id.et_prodnm);

        et_prodcd.setText("");
        et_prodnm.setText("");
    }
    private Runnable doBackground_cust = new Runnable() {
        public void run() {
            // 거래처 조회 스레드 실행
            doBackground_cust();
        }
    };
    // 거래처용 스레드 클래스
    private void  doBackground_cust() {
        //폼오브젝트 선언
            EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
            EditText et_custnm = (EditText) findViewById(R.id.et_custnm);
            EditText et_owner = (EditText) findViewById(R.id.et_owner);

        // 폼에 데이타 가져오기
            GUserClass guserclass = ( GUserClass)getApplicationContext();	// 전역변수 사용용
            String str_empcd = guserclass.getGEmpCD();

            // The name is URL-encoded as UTF-8 so Korean text survives the query string; if
            // encoding throws, the raw text is sent. The employee code is appended unencoded.
            String str_cust_nm = et_custnm.getText().toString();
            try {
                str_cust_nm= URLEncoder.encode(str_cust_nm, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        // Example: employee 1001 searching for 가 gives ?emp_no=1001&cust_nm=%EA%B0%80.
        String StrParam = "?emp_no=" + str_empcd + "&cust_nm=" + str_cust_nm ;

        String StrURL =Str_GWebUrl +"/Android/_inc/Select_CUSTINFO_Sims2.asp"+StrParam;
        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);		// 가져올 url 전송함
        DBSQL_1.ExcuteSQL();			// url로 가서 값 가져오기함
        // The fetch runs here on the background thread; the rows are kept in the field so the
        // Runnable posted to the main handler can read them.
        G_SQL_Data_CustInfo = DBSQL_1.GetData();// 가져온 값 컬렉션에 저장함

        // 화면 업데이트 연결
        handler.post( doUpdateGUI_Cust);
    }
    // 거래처용 화면 업데이트 처리
    public Runnable doUpdateGUI_Cust = new Runnable() {
        // Builds and shows the choice dialog first, then dismisses the spinner.
        public void run() {
            updateGUI_Cust();
            progressDialog.dismiss();	                // 로딩 화면 끝냄
            removeDialog( PROGRESS_DIALOG);              // 프로그래스 다시 지움
        }
    };
    // 거래처용 화면 업데이트 처리
    public void updateGUI_Cust() {
        //폼오브젝트 선언
        final EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        final EditText et_custnm = (EditText) findViewById(R.id.et_custnm);
        final EditText et_delivery_nm = (EditText) findViewById(R.id.et_delivery_nm);
        // 폼에 데이타 바인딩

        if( IsNull( G_SQL_Data_CustInfo)) return;		// 데이터 체크용

        int  rowcount = G_SQL_Data_CustInfo.size();
        String[] Str_Data = new String[ rowcount];
        for ( int i=0; i< rowcount; i++){
            // Each row reads name(owner/code) from columns 1, 2 and 0; for example 0=C01, 1=Mart,
            // 2=Rep gives Mart(Rep/C01).
            Str_Data[ i] = G_SQL_Data_CustInfo.get(i).GetText( 1) + "(" + G_SQL_Data_CustInfo.get(i).GetText( 2) + "/" + G_SQL_Data_CustInfo.get(i).GetText( 0) + ")";
        }
        AlertDialog.Builder adb = new AlertDialog.Builder( this);
        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>( this, LayOutResId_ViewStyle, Str_Data);
        adb.setTitle("거래처(대표자/코드)");
        // which is the row index in Str_Data, which has the same order as the collection. Choosing
        // a row fills code, name and delivery name, hides the keyboard and reloads the basket for
        // that customer.
        adb.setAdapter( adapter_ss1030, new DialogInterface.OnClickListener() {
            @ Override
            public void onClick(DialogInterface dialog, int which) {
                String str_code = G_SQL_Data_CustInfo.get(which).GetText(0);
                String str_name = G_SQL_Data_CustInfo.get(which).GetText(1);
                String str_deleivery_nm = G_SQL_Data_CustInfo.get(which).GetText(5);
                et_custcd.setText(str_code);
                et_custnm.setText(str_name);
                et_delivery_nm.setText(str_deleivery_nm);

                KeyBoard_Down();
                Search();
            }
        });
        // The button only closes the dialog and leaves the form unchanged.
        adb.setNegativeButton( "확인", new DialogInterface.OnClickListener() {
            @ Override
            public void onClick(DialogInterface dialog, int which) {
                // 확인 버튼 클릭
            }
        });
        adb.show();
    }
    // 키보드 내리기 처리
    public void KeyBoard_Down() {
        EditText et_cust_nm = (EditText) findViewById(R.id.et_custnm);

        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // The window token comes from the customer name field; it identifies the window whose
        // keyboard is hidden.
        imm.hideSoftInputFromWindow(et_cust_nm.getWindowToken(), 0);
    }
    // 제품찾기 클릭 ********************************************************************************
    public void Click_Prod(View target) {
        // 거래처 선택 여부 확인함
        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        // A product search needs a customer because the customer code is part of the product
        // query.
        if( et_custcd.getText().toString().equals("")) {
            comclass.MessageBox("알림!", "거래처를 선택해 주세요!", "확인", this);
            return;
        }
        EditText et_makecd = (EditText) findViewById(R.id.et_makecd);
        String str_make_cd = et_makecd.getText().toString();
        if( str_make_cd.equals("")){
        }

        // Same thread and spinner pattern as the customer lookup; doUpdateGUI_Prod dismisses the
        // spinner.
        Thread thread_prod = new Thread(null, doBackground_prod, "Background");
        thread_prod.start();
        // 프로그래스 실행함
        showDialog( PROGRESS_DIALOG);
    }
    /**
     * Keyboard search variant; it repeats the customer check and thread start of the layout
     * onClick version above.
     */
    public void Click_Prod() {
        // 거래처 선택 여부 확인함
        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        if( et_custcd.getText().toString().equals("")) {
            comclass.MessageBox("알림!", "거래처를 선택해 주세요!", "확인", this);
            return;
        }
        EditText et_makecd = (EditText) findViewById(R.id.et_makecd);
        String str_make_cd = et_makecd.getText().toString();
        if( str_make_cd.equals("")){
        }

        Thread thread_prod = new Thread(null, doBackground_prod, "Background");
        thread_prod.start();
        // 프로그래스 실행함
        showDialog( PROGRESS_DIALOG);
    }
    private Runnable doBackground_prod = new Runnable() {
        public void run() {
            // 제품 조회 스레드 실행
            doBackground_prod();
        }
    };
    private void  doBackground_prod() {
        //폼오브젝트 선언
        EditText  et_prodcd = (EditText) findViewById(R.id.et_prodcd);
        EditText  et_prodnm = (EditText) findViewById(R.id.et_prodnm);

        // Sends product code, encoded product name and customer code; only the name is
        // URL-encoded.
        String str_prodcd= et_prodcd.getText().toString();
        String str_prodnm= et_prodnm.getText().toString();

        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        String str_cust_cd = et_custcd.getText().toString();

        // 검색어 한글인코딩용
        try {
            str_prodnm= URLEncoder.encode(str_prodnm, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        // Example: code P1, name "cold tab", customer C01 gives
        // ?sub_pro_cd=P1&sub_pro_nm=cold+tab&cust_cd=C01, since URLEncoder turns spaces into +.
        String StrParam = "?sub_pro_cd=" + str_prodcd + "&sub_pro_nm="+ str_prodnm +  "&cust_cd=" + str_cust_cd  ;

        String StrURL =Str_GWebUrl +"/Android/_inc/Select_PRODINFO_Sims.asp"+StrParam;

        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);		// 가져올 url 전송함
        DBSQL_1.ExcuteSQL();			// url로 가서 값 가져오기함
        G_SQL_Data_ProdInfo = DBSQL_1.GetData();// 가져온 값 컬렉션에 저장함

        // 화면 업데이트 연결
        handler.post( doUpdateGUI_Prod);
    }
    // 제품용 화면 업데이트 처리
    public Runnable doUpdateGUI_Prod = new Runnable() {
        public void run() {
            // Same order as the customer result: show the choice list, then dismiss and remove the
            // spinner.
            updateGUI_Prod();
            progressDialog.dismiss();	                // 로딩 화면 끝냄
            removeDialog( PROGRESS_DIALOG);              // 프로그래스 다시 지움
        }
    };
    // 제품용 화면 업데이트 처리
    public void updateGUI_Prod() {
        //폼오브젝트 선언
        final EditText et_prodcd = (EditText) findViewById(R.id.et_prodcd);
        final EditText et_prodnm = (EditText) findViewById(R.id.et_prodnm);

        // 폼에 데이타 바인딩

        if( IsNull( G_SQL_Data_ProdInfo)) return;		// 데이터 체크용

        int  rowcount = G_SQL_Data_ProdInfo.size();
        String[] Str_Data = new String[ rowcount];
        for ( int i=0; i< rowcount; i++){
            // Each row reads maker-name spec(price/stock) from columns 1 to 5, following the
            // dialog title; for example 1=MK, 2=Tab, 3=10T, 4=500, 5=12 gives MK-Tab 10T(500/12).
            // Column 0, the code, is only copied on selection.
            Str_Data[ i] = G_SQL_Data_ProdInfo.get(i).GetText( 1) + "-" + G_SQL_Data_ProdInfo.get(i).GetText( 2) + " " + G_SQL_Data_ProdInfo.get(i).GetText( 3) + "(" + G_SQL_Data_ProdInfo.get(i).GetText( 4)  + "/" + G_SQL_Data_ProdInfo.get(i).GetText( 5) + ")";
        }
        AlertDialog.Builder adb = new AlertDialog.Builder( this);
        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>( this, LayOutResId_ViewStyle, Str_Data);
        adb.setTitle("제약사-제품명 규격(단가/재고)");
        // Selection copies code (column 0) and name (column 2) into the form; unlike customer
        // selection it does not reload the basket.
        adb.setAdapter( adapter_ss1030, new DialogInterface.OnClickListener() {
            @ Override
            public void onClick(DialogInterface dialog, int which) {
                String str_code = G_SQL_Data_ProdInfo.get(which).GetText(0);
                String str_name = G_SQL_Data_ProdInfo.get(which).GetText(2);
                et_prodcd.setText(str_code);
                et_prodnm.setText(str_name);

            }
        });
        adb.setNegativeButton( "확인", new DialogInterface.OnClickListener() {
            @ Override
            public void onClick(DialogInterface dialog, int which) {
                // 확인 버튼 클릭
            }
        });
        adb.show();
    }

    // Data NULL 체크 (항상 false 반환) *********************************************************************************
    private boolean IsNull( ArrayList<ReturnClass> data){
        return false;
    };
    public void Click_Search( View target){
        Search();
    }
    // 장바구니 조회함수
    public void Search() {
        // 폼오브젝트 선언
        final EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        final EditText et_custnm = (EditText) findViewById(R.id.et_custnm);
        final EditText et_prodcd = (EditText) findViewById(R.id.et_prodcd);
        final EditText et_prodnm = (EditText) findViewById(R.id.et_prodnm);
        final EditText et_qty = (EditText) findViewById(R.id.et_qty);

        //거래처가 없으면 체크
        if( et_custcd.getText().toString().equals("")) {
            // With no customer code the typed name is cleared too, leaving both customer fields
            // empty.
            comclass.MessageBox("알림!", "거래처를 선택해 주세요!", "확인", this);
            et_custnm.setText("");
            return;
        }
        // doUpdateGUI_Search dismisses this spinner once the rows are bound.
        Thread thread_search = new Thread(null, doBackground_search, "Background");
        thread_search.start();
        // 프로그래스 실행함
        showDialog( PROGRESS_DIALOG);
    }
    private Runnable doBackground_search = new Runnable() {
        public void run() {
            // 조회 스레드 실행
            doBackground_search();
        }
    };
    // 조회용 스레드 클래스
    private void  doBackground_search() {
        final EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        final EditText et_custnm = (EditText) findViewById(R.id.et_custnm);
        final EditText et_prodcd = (EditText) findViewById(R.id.et_prodcd);
        final EditText et_prodnm = (EditText) findViewById(R.id.et_prodnm);
        final EditText et_qty = (EditText) findViewById(R.id.et_qty);

        // 폼에 데이타 가져오기
        String str_cust_cd = et_custcd.getText().toString();
        String str_sub_prod_cd = et_prodcd.getText().toString();
        String str_prod_nm = et_prodnm.getText().toString();

        // 검색어 한글인코딩용
        try {
            str_prod_nm= URLEncoder.encode(str_prod_nm, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        //조회함
        String StrParam = "?cust_cd="+ str_cust_cd +"&prod_nm=" + str_prod_nm  ;
        String StrURL = Str_GWebUrl +"/Android/cardapproval/S39_Order_Basket_Search.asp"+StrParam;

        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);		            // 가져올 url 전송함
        UES1.ExcuteSQL();			            // url로 가서 값 가져오기함
        // The rows replace the previous basket in G_SQL_Data, which the list adapter and its click
        // listener then share.
        G_SQL_Data = UES1.GetData();  // 가져온 값 컬렉션에 저장함
        // 화면 업데이트 연결
        handler.post( doUpdateGUI_Search);

    }
    // 조회용 후처리 스레드 클래스
    public Runnable doUpdateGUI_Search = new Runnable() {
        public void run() {
            // The call with parentheses resolves to the method of the same name as this Runnable
            // field.
            doUpdateGUI_Search();           // 조회용
            progressDialog.dismiss();	        // 로딩 화면 끝냄
            removeDialog( PROGRESS_DIALOG);     // 프로그래스 다시 지움
        }
    };
    // 조회용 화면 업데이트 처리
    @SuppressLint("WrongConstant")
    public void doUpdateGUI_Search() {

        // 폼오브젝트 선언
        final EditText et_prodcd = (EditText) findViewById(R.id.et_prodcd);
        final EditText et_prodnm = (EditText) findViewById(R.id.et_prodnm);
        final EditText et_qty = (EditText) findViewById(R.id.et_qty);

        // An empty result shows a toast but still binds the empty list, which clears the rows of
        // an earlier customer. The literal 0 is Toast.LENGTH_SHORT, which is why WrongConstant is
        // suppressed.
        if( G_SQL_Data.size() == 0){
            Toast.makeText( getApplicationContext(), "자료가 존재하지 않습니다.", 0 ).show();
        }
        int LayOutResId_ViewList = R.layout.lays39_order_basket_list;
        //리스트뷰1 구성하기
        LayoutInflater vi;
        vi= (LayoutInflater)getSystemService( Context.LAYOUT_INFLATER_SERVICE); // 객체 생성
        // The adapter wraps G_SQL_Data itself, so flag changes made in the click listener appear
        // after notifyDataSetChanged.
        final PersonAdapter m_adapter = new PersonAdapter(S39_Order_Basket.this, LayOutResId_ViewList, G_SQL_Data, vi);

        ListView MyListView_1 = (ListView) findViewById(R.id.list1);
        MyListView_1.setAdapter(m_adapter);                   // 출력용 리스트 뷰로 출력함

        // Single selection: every row's flag is cleared before the clicked one is set, so at most
        // one row is highlighted; its column 0 and column 2 fill the product fields that
        // Click_Delete then sends.
        MyListView_1.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 모든 체크 값 취소함
                for ( int i = 0; i < G_SQL_Data.size(); i++){
                    G_SQL_Data.get( i).setIsChecked( false);
                }
                // 현재 백터 체크용 변수에 체크성공 넣음
                G_SQL_Data.get( position).setIsChecked( true);
                m_adapter.notifyDataSetChanged();    // 값 갱신시킴
                et_prodcd.setText( G_SQL_Data.get( position).GetText( 0));
                et_prodnm.setText( G_SQL_Data.get( position).GetText( 2));
            }
        });
    }

    // 처리 삭제버튼 동작*********************************************************************
    public void Click_Delete( View target){
        // "1" deletes only the product currently in et_prodcd.
        UpdateProd("1");
    }

    // 처리 전체 취소버튼 동작*********************************************************************
    public void Click_DeleteAll( View target){
        // "all" opens a confirmation dialog first; no request is made until the user agrees.
        UpdateProd("all");
    }

    // 주문 저장버튼 동작
    public void Click_Save( View target){
        // "save" sends the basket with the request note in et_request.
        UpdateProd("save");
    }

    // 삭제/저장 처리함
    public void UpdateProd( String str_gbn) {

        // Stored first so updateGUI_Save and showWebView can branch on it after the thread
        // returns.
        G_Str_gbn=str_gbn;//프로시저 구별자용

        // 폼오브젝트 선언
        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        EditText et_custnm = (EditText) findViewById(R.id.et_custnm);
        final EditText et_prodcd = (EditText) findViewById(R.id.et_prodcd);
        final EditText et_prodnm = (EditText) findViewById(R.id.et_prodnm);
        final EditText et_request = (EditText) findViewById(R.id.et_request);
        // 폼에 데이타 가져오기
        String str_cust_cd = et_custcd.getText().toString();
        //거래처 선택 여부 확인함
        if( str_cust_cd.equals("")) {
            comclass.MessageBox("알림!", "거래처를 선택해 주세요!", "확인", this);
            et_custnm.setText("");
            return;
        }
        //삭제선택시 삭제할 제품코드 불러와야함
        String str_sub_prod_cd = et_prodcd.getText().toString();
        String str_bigo = et_request.getText().toString();
        //삭제 구분자가 1인경우--->한가지 조건만
        if(  str_gbn.equals("1")){
            //제품 코드 선택했는지 여부 확인
            if( str_sub_prod_cd.equals("")) {
                comclass.MessageBox("알림!", "제품을 선택해 주세요!", "확인", this);
                et_prodnm.setText("");
                return;
            }
        }
        else if( str_gbn.equals("all")){
            // Delete-all ends here; deleteall sends the request only from the dialog's confirm
            // button.
            showDialog();
            return;
        }

        GUserClass guserclass = ( GUserClass)getApplicationContext();	// 전역변수 사용용
        String str_emp_no = guserclass.getGEmpCD();

        try {
            // Only the note (bigo) is URL-encoded; codes and the employee number are appended as
            // typed.
            str_bigo= URLEncoder.encode(str_bigo, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 변수에 데이터 담기
        String StrParam = "?cust_cd=" + str_cust_cd +"&sub_prod_cd=" + str_sub_prod_cd + "&gubun=" + str_gbn +"&bigo="+str_bigo;
        // Example: customer C01, product P1, gubun save, note "call first", employee 1001 gives
        // ?cust_cd=C01&sub_prod_cd=P1&gubun=save&bigo=call+first&emp_no=1001. Delete and save use
        // one script and are told apart by gubun.
        StrParam = StrParam + "&emp_no=" + str_emp_no;
        // Kept in a field because the Runnable takes no arguments; doBackground_save reads it.
        G_StrURL_Save =Str_GWebUrl +"/Android/cardapproval/S39_Order_Basket_Delete.asp"+StrParam;

        Thread thread_save = new Thread(null, doBackground_save, "Background");
        thread_save.start();
        // 프로그래스 실행함
        showDialog( PROGRESS_DIALOG);
    }


    /**
     * Runs from the confirm button; sends gubun=all with no product or note, and reuses
     * G_StrURL_Save and the save thread.
     */
    public void deleteall() {
        // 폼오브젝트 선언
        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);

        // 폼에 데이타 가져오기
        String str_cust_cd = et_custcd.getText().toString();

        GUserClass guserclass = ( GUserClass)getApplicationContext();	// 전역변수 사용용
        String str_emp_no = guserclass.getGEmpCD();

        // 변수에 데이터 담기
        String StrParam =  "?cust_cd=" + str_cust_cd  +"&gubun=all";
        StrParam = StrParam + "&emp_no=" + str_emp_no;
        G_StrURL_Save =Str_GWebUrl +"/Android/cardapproval/S39_Order_Basket_Delete.asp"+StrParam;

        Thread thread_save = new Thread(null, doBackground_save, "Background");
        thread_save.start();
        // 프로그래스 실행함
        showDialog( PROGRESS_DIALOG);
    }

    private Runnable doBackground_save = new Runnable() {
        public void run() {
            // 저장 스레드 실행
            doBackground_save();
        }
    };
    // 저장용 스레드 클래스
    private void doBackground_save(){

        //SP처리결과를 컬렉션에 담음
        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        // Uses the URL most recently stored by UpdateProd or deleteall; the result goes to
        // G_SQL_Data_Save for updateGUI_Save.
        UES1.SetURL(G_StrURL_Save);		// 가져올 url 전송함
        UES1.ExcuteSQL();			// url로 가서 값 가져오기함
        G_SQL_Data_Save = UES1.GetData();  // 가져온 값 컬렉션에 저장함
        // 화면 업데이트 연결
        handler.post( doUpdateGUI_Save);
    }


    // 저장용 화면 업데이트 처리
    public Runnable doUpdateGUI_Save = new Runnable() {
        public void run() {
            // Handles the result first, then dismisses and removes the spinner.
            updateGUI_Save();
            progressDialog.dismiss();	                // 로딩 화면 끝냄
            removeDialog( PROGRESS_DIALOG);              // 프로그래스 다시 지움
        }
    };

    /**
     * Row 0, column 0 decides the outcome: ERROR shows the server message; the literal 성공 toasts
     * the message, clears the product fields and branches on G_Str_gbn; any other word shows a
     * fixed failure message.
     */
    @SuppressLint("WrongConstant")
    public void updateGUI_Save() {

        //폼오브젝트 선언
        final EditText et_prodcd = (EditText) findViewById(R.id.et_prodcd);
        final EditText et_prodnm = (EditText) findViewById(R.id.et_prodnm);

        //호출결과을 컬렉션에 담음
        final String str_Result = G_SQL_Data_Save.get(0).GetText(0);
        String str_ResultMsg = G_SQL_Data_Save.get(0).GetText(1);

        if (str_Result.equals("ERROR")) {
            comclass.MessageBox("알림!", str_ResultMsg , "확인", this);
            return;
        }
        else {
            if (str_Result.equals("성공")) {
                Toast.makeText(getApplicationContext(), str_ResultMsg , 0).show();
                et_prodcd.setText("");
                et_prodnm.setText("");

                // Single delete stays here and reloads the basket; delete-all opens
                // S36_Order_Input and save opens S37_OrderList, and both finish this screen.
                if( G_Str_gbn.equals("1")){
                    //삭제시 제품만 남기기
                    Search();
                }
                else{
                    if( G_Str_gbn.equals("all")){
                        Intent intent = new Intent(getApplicationContext(), S36_Order_Input.class);
                        startActivity(intent);
                        finish();
                    }
                    else if( G_Str_gbn.equals("save")) {
                        //주문저장시 주문목록으로 이동
                        showWebView();
                        // showWebView only starts the push page load just before startActivity and
                        // finish; the load is not awaited.
                        Intent intent = new Intent(getApplicationContext(), S37_OrderList.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
            else {
                comclass.MessageBox("알림!", "취소 실패! 앱 종료후 다시 시작해주세요!", "확인", this);
                return;
            }
        }
    }


    //삭제하시겠습니까?
    void showDialog() {
        // Confirmation for delete-all: only the positive button calls deleteall, and the negative
        // button just closes the dialog.
        AlertDialog.Builder msgBuilder = new AlertDialog.Builder(this)
            .setTitle("알림")
            .setMessage("장바구니에 담긴 제품을 모두 삭제하시겠습니까?")
            .setPositiveButton("모두 삭제", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    deleteall();
                    return;
                }
            })
            .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    return;
                }
            });

        AlertDialog msgDlg = msgBuilder.create();
        msgDlg.show();
    }

    //--------------------------------------------------------------------------------------
    //(주문저장시만) 푸시알림용 WEBVIEW 처리
    //--------------------------------------------------------------------------------------

    //웹뷰 속성함수
    private void setLayout() {
        // Must run before the setWebChromeClient call in onCreate, which uses mWebView.
        mWebView = (WebView) findViewById( R.id.webview); 	//레이아웃 XML에서 디자인한 WebView 객체화
    }
    public void showWebView(){
        // 저장시 실시간 푸시 알림 처리용
        if( G_Str_gbn.equals("save")) {
            EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
            String str_cust_cd = et_custcd.getText().toString();
            String Str_Url = "http://www.orderapp.example:7070/android/pushalarm_app.asp?cust_cd=" + str_cust_cd;

            mWebView.getSettings().setJavaScriptEnabled(true);                  //자바스크립트 허용

            mWebView.getSettings().setSupportMultipleWindows(true);             //새창 띄우기 허용여부
            mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //자바스크립트 새창 자동 열기 허용

            mWebView.loadUrl(Str_Url);
        }
    }

    // 프로그래스 다이얼로그 띄우기용********************************************************************************
    @Override
    protected Dialog onCreateDialog( int id) {
        // Factory for managed dialogs; it assigns progressDialog, which the update Runnables
        // dismiss. Ids other than PROGRESS_DIALOG return null.
        switch ( id) {
            case PROGRESS_DIALOG:
                progressDialog = new ProgressDialog( S39_Order_Basket.this);
                progressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage( "처리중입니다..");
                return progressDialog;
            default:
                return null;
        }
    }

    // 리스트뷰용 어댑터********************************************************************************
    class PersonAdapter extends ArrayAdapter<ReturnClass>{
        /**
         * The same list object as G_SQL_Data, so the selection flags set in the click listener are
         * read here.
         */
        private ArrayList<ReturnClass> items;
        int LayOutResIdView;

        public PersonAdapter(Context context, int textViewResourceId,
                             ArrayList<ReturnClass> items, LayoutInflater vi) {
            super(context, textViewResourceId, items);
            this.items = items;
            LayOutResIdView = textViewResourceId;

        }

        @SuppressLint("WrongConstant")
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Reuses convertView when one is given; otherwise inflates the row layout without a
            // parent.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(LayOutResIdView, null);
            }
            ReturnClass p = items.get(position);

            if (p != null) {
                TextView tv_1 = (TextView) v.findViewById(R.id.tv_sub_prod_cd);
                TextView tv_2 = (TextView) v.findViewById(R.id.tv_sub_prod_nm);
                TextView tv_3 = (TextView) v.findViewById(R.id.tv_qty);
                TextView tv_4 = (TextView) v.findViewById(R.id.tv_amt);

                String str_prod;
                // NONE is the server's empty marker; column 3 is added after the name only when it
                // holds a value.
                if( p.GetText(3).equals( "NONE")) { str_prod = "";}
                else {str_prod = p.GetText(3);}

                if (tv_1 != null) { tv_1.setText(p.GetText(0));}//제품코드
                if (tv_2 != null) { tv_2.setText(p.GetText(1) + "\n" + p.GetText(2) + str_prod);} //제품명
                // When column 4 is NONE, quantity comes from column 5 and amount from column 6;
                // otherwise quantity is 4 and amount 5. For example 4=NONE, 5=3, 6=1500 shows 3
                // and 1500.
                if (tv_3 != null) {
                    if( p.GetText(4).equals( "NONE")) {
                        tv_3.setText(p.GetText(5));
                    }
                    else {
                        tv_3.setText(p.GetText(4));
                    }
                } //수량
                if (tv_4 != null) {
                    if( p.GetText(4).equals( "NONE")) {
                        tv_4.setText(p.GetText(6));
                }
                else {
                        tv_4.setText(p.GetText(5));
                    }
                } //금액

                // 현재 백터값이 체크
                if (p.getIsChecked()) {
                    // 체크 담김 백터에 값일때 배경 색상 지정
                    tv_1.setBackgroundColor( Color.rgb(255, 230, 0));
                    // Yellow marks all four cells of the selected row; the else branch sets white
                    // explicitly because a recycled view would keep the yellow of the row it last
                    // showed.
                    tv_2.setBackgroundColor( Color.rgb(255, 230, 0));
                    tv_3.setBackgroundColor( Color.rgb(255, 230, 0));
                    tv_4.setBackgroundColor( Color.rgb(255, 230, 0));
                }else{
                    // 체크 컬렉션에 값이 아닐때 배경 색상 지정
                    tv_1.setBackgroundColor( Color.rgb( 255, 255, 255));
                    tv_2.setBackgroundColor( Color.rgb( 255, 255, 255));
                    tv_3.setBackgroundColor( Color.rgb( 255, 255, 255));
                    tv_4.setBackgroundColor( Color.rgb( 255, 255, 255));
                }
            }
            return v;
        }
    }
}

/*
 * Lists orders for a date range and an optional customer by calling web-server scripts through
 * DB_ExcuteSQL, and opens S38_OrderList_Detail for a tapped row. The customer lookup and the order
 * search take the same path. A UI action starts a worker thread and shows the shared progress
 * dialog. The worker builds a query URL from the login employee code and the screen fields, stores
 * the returned rows in a field, and posts a Runnable to the main-thread handler, which fills the
 * UI and dismisses the dialog. The order search also runs on every onResume.
 */
package com.elnerel.cardapp_sdp;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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

import com.elnerel.cardapp_sdp.com_module.CompersonAdapter;
import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.DB_ExcuteSQL;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

public class S37_OrderList extends AppCompatActivity {
    /**
     * Created while the activity is constructed on the main thread, so runnables posted here from
     * worker threads run on the main thread, where views may be changed.
     */
    private final Handler handler = new Handler();
    private final Handler handler_ss1030 = new Handler();
    /**
     * Dialog id passed to showDialog, onCreateDialog and removeDialog; all three must use the same
     * value.
     */
    private final int PROGRESS_DIALOG = 0;
    /**
     * Set by onCreateDialog when showDialog(PROGRESS_DIALOG) runs; the GUI-update runnables
     * dismiss it, so showDialog must have run before they execute.
     */
    ProgressDialog progressDialog;
    private GFunctionClass comclass = new GFunctionClass();


    /**
     * Target box for the date listener; Click_AppDate1 and Click_AppDate2 point it at the start or
     * end box before showing the picker.
     */
    EditText            et_appdate;
    /**
     * Shared by both date pickers and written by the date listener, so each picker opens on the
     * last date chosen rather than on today.
     */
    Calendar calendar = Calendar.getInstance();
    String GUBUN;
    String BILLSAVEYN;

    String Str_GWebUrl;  //GWeb서버 주소

    /**
     * Rows from the customer lookup; column 0 is the code, column 1 the name and column 2 the
     * value shown before the code in the picker label.
     */
    private ArrayList<ReturnClass> G_SQL_Data_CustInfo;  //거래처 정보

    /**
     * Rows from the order search, kept so the item click handler can read the tapped row by
     * position.
     */
    private ArrayList<ReturnClass> SQL_Data;
    private ArrayList<ReturnClass> G_SQL_Data_SS1030;

    //시작시 실행 정의
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lays37_orderlist);              //정의된 화면이름

        //글로벌 변수에 대한 정보 읽기.
        GUserClass guserclass = (GUserClass) getApplicationContext();
        Str_GWebUrl = guserclass.getGWEB_Url();

        InitMain();

        // 거래처명 입력 <--> 리턴키 눌러서 검색 실행
        EditText et_cust_nm = (EditText) findViewById(R.id.et_custnm);
        // Pressing the keyboard search action in the customer name box runs the same customer
        // lookup as the button; returning true marks every editor action as consumed.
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
                return true;
            }
        });
    }
    //버튼 클릭(상단)
    public void Click_Top(View target) {
        finish();
    }
    //거래처 명 클릭(텍스트 클리어)
    public void Click_et_cust_nm(View target){
        EditText et_cust_nm = (EditText) findViewById(R.id.et_custnm);
        String str_cust_nm = et_cust_nm.getText().toString();
        // Only entries longer than three characters are cleared on tap, so a short partial name
        // stays in place.
        if(str_cust_nm.length() > 3){
            et_cust_nm.setText("");
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        LoginCheck();
        // Runs after LoginCheck on each resume, including the first one after onCreate, so the
        // order list reloads whenever the screen comes back to the foreground.
        Search();
    }
    //로그인 체크
    public void LoginCheck() {
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();
        // A null or empty employee code means no login, so the user is sent to MainActivity and
        // this screen closes.
        if (str_empcd == null || str_empcd.equals("")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }
    //초기화면 세팅
    public void InitMain(){
        // Sets the period from the first of the current month through today and turns off touch
        // focus, so the dates are set through the pickers rather than by typing.
        EditText et_appdate1                = (EditText) findViewById(R.id.et_appdate1);             //시작일
        EditText et_appdate2                = (EditText) findViewById(R.id.et_appdate2);             //종료일

        //날짜 셋팅***
        Calendar calendar = Calendar.getInstance();

        String strYear =  Integer.toString(calendar.get(Calendar.YEAR));
        String strMonth =  Integer.toString(calendar.get(Calendar.MONTH) + 1);
        String strDay =  Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));

         // Zero-pads month and day to two digits; for example month 3 and day 7 become "03" and
         // "07", giving start yyyy-03-01 and end yyyy-03-07.
         if(Integer.parseInt(strMonth)<10){
            strMonth= "0" +  strMonth;
        }
         if(Integer.parseInt(strDay)<10){
            strDay= "0" +  strDay;
        }
        String str_AppDate1 = strYear +"-" + strMonth +"-01";
        String str_AppDate2 = strYear +"-" + strMonth +"-" +strDay;

        et_appdate1.setText(str_AppDate1);
        et_appdate2.setText(str_AppDate2);
        et_appdate1.setFocusableInTouchMode(false);
        et_appdate2.setFocusableInTouchMode(false);
    }
    //날짜 선택 시작일
    public void Click_AppDate1(View target){
        et_appdate = (EditText) findViewById(R.id.et_appdate1);
        // The picker starts at the shared calendar's date and reports through the date listener,
        // which writes into whichever box et_appdate was just set to.
        new DatePickerDialog(this, date,  calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
    //날짜 선택 종료일
    public void Click_AppDate2(View target){
        et_appdate = (EditText) findViewById(R.id.et_appdate2);
        new DatePickerDialog(this, date, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    //날짜 퍼커
    DatePickerDialog.OnDateSetListener date =new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int day) {
            // Stores the pick in the shared calendar first, so the next picker for either box
            // opens on this date.
            calendar.set(Calendar.YEAR,year);
            calendar.set(Calendar.MONTH,monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH,day);

            String strYear =  Integer.toString(calendar.get(Calendar.YEAR));
            String strMonth =  Integer.toString(calendar.get(Calendar.MONTH) + 1);
            String strDay =  Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));

            if(Integer.parseInt(strMonth)<10){
                strMonth= "0" +  strMonth;
            }
            if(Integer.parseInt(strDay)<10){
                strDay= "0" +  strDay;
            }
            // Uses the same yyyy-MM-dd form as InitMain, which doBackground_search later strips of
            // its dashes.
            String strDate = strYear +"-" + strMonth +"-" + strDay;
            et_appdate.setText(strDate);
        }
    };

    //list 체크-----------------------------------------------------------------------
    private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030){
        boolean bo_result = false;
        return bo_result;
    }

    //거래처 리스트 선택-------------------------------------------------------------------------------------------------
    public void Click_Cust(View target) {
        // The thread starts before the dialog is shown, but its result runs on the main thread
        // only after this method returns, and by then showDialog has created progressDialog.
        Thread thread_cust = new Thread(null,doBackground_cust, "Background");
        thread_cust.start();
        showDialog(PROGRESS_DIALOG);
    }

    /**
     * Overload without a View, called from the search action of the name box's keyboard.
     */
    public void Click_Cust(){
        Thread thread_cust = new Thread(null,doBackground_cust, "Background");
        thread_cust.start();
        showDialog(PROGRESS_DIALOG);
    }

    private Runnable doBackground_cust = new Runnable() {
        @Override
        public void run() {
            doBackground_cust();
        }
    };

    /**
     * Runs on the worker thread: reads the name box, URL-encodes it as UTF-8 and queries the
     * customer script with the employee code; if encoding fails, the raw text is sent.
     */
    private void doBackground_cust() {
        //조회 버튼 클릭시 스레드의 실행 DB접속 및 내역출력은 스레드로 사용해야 함.

        EditText et_custcd          = (EditText) findViewById(R.id.et_custcd);             //거래처코드
        EditText et_custnm          = (EditText) findViewById(R.id.et_custnm);             //거래처명
        EditText et_owner           = (EditText) findViewById(R.id.et_owner);              //대표자

        //로그인 사번 가져오기
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();
        String str_cust_nm = et_custnm.getText().toString();
        String str_weburl = guserclass.getGWEB_Url();

        // UTF-8 로 인코딩.
        try{
            str_cust_nm = URLEncoder.encode( str_cust_nm, "utf-8" );
        }
        catch ( UnsupportedEncodingException e ) {
            e.printStackTrace();
        }

        //파라미터 지정
        String StrParam = "?emp_no=" + str_empcd + "&cust_nm=" + str_cust_nm;
        String StrURL = str_weburl + "/Android/_inc/Select_CUSTINFO_Sims.asp" + StrParam;

        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();
        // Replaces the previous result; updateGUI_Cust reads this field once the post below runs.
        G_SQL_Data_CustInfo = DBSQL_1.GetData();

        handler.post(doUpdateGUI_Cust);   //함수호출 처음에 서브쓰레드에서 메인쓰레드로~~~
    }


    /**
     * Runs on the main thread: builds the picker, then dismisses and removes the progress dialog
     * so the next showDialog creates a new one.
     */
    public Runnable doUpdateGUI_Cust = new Runnable() {
        public void run() {
            updateGUI_Cust(); //함수호출 처음에 서브쓰레드에서 메인쓰레드로~~~
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    public void updateGUI_Cust() {
        EditText et_custcd                  = (EditText) findViewById(R.id.et_custcd);             //거래처코드
        EditText et_custnm                  = (EditText) findViewById(R.id.et_custnm);             //거래처명
        if(IsNull(G_SQL_Data_CustInfo)){return;}

        int rowcount=G_SQL_Data_CustInfo.size();

        final String[] Str_Data = new String[rowcount];
        // Each label takes the form name(column 2/code); for example, a row with code "C01", name
        // "A" and column 2 "B" shows as "A(B/C01)".
        for(int i=0;i<rowcount;i++) {
            Str_Data[i] = G_SQL_Data_CustInfo.get(i).GetText(1) +"(" + G_SQL_Data_CustInfo.get(i).GetText(2) +
                    "/" + G_SQL_Data_CustInfo.get(i).GetText(0) +")";   //거래처명
        }
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
        final ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<>(this,LayOutResId_ViewStyle,Str_Data);

        adb.setTitle("거래처(대표자/코드)");
        // A tap reads the code and name back from the same list by row index, so the labels must
        // keep the row order.
        adb.setAdapter(adapter_ss1030,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String   str_code  =G_SQL_Data_CustInfo.get(which).GetText(0); //선택코드
                String   str_name  =G_SQL_Data_CustInfo.get(which).GetText(1); //선택명
                String   str_bizno =G_SQL_Data_CustInfo.get(which).GetText(4); //사업자번호
                et_custcd.setText(str_code);
                et_custnm.setText(str_name);
                KeyBoard_Down();
            }
        });
        //확인 클릭 시***
        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        adb.show();
    }

    //키보드 다운
    public void KeyBoard_Down(){
        EditText et_cust_nm = (EditText) findViewById(R.id.et_custnm);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_cust_nm.getWindowToken(),0);
    }

    //조회 버튼 클릭---------------------------------------------------------------------
    public void Click_Search(View target) {
        Search();
    }

    //조회 검색 실행
    public void Search(){
        // Hides the keyboard, then starts the worker before showing the dialog, in the same order
        // as Click_Cust.
        KeyBoard_Down();
        EditText et_custcd          = (EditText) findViewById(R.id.et_custcd);             //거래처코드
        String str_custcd = et_custcd.getText().toString();
        if(str_custcd.equals("")){
        }
        Thread thread_search = new Thread(null, doBackground_search, "Background");
        thread_search.start();
        showDialog(PROGRESS_DIALOG);
    }

    private Runnable doBackground_search = new Runnable() {
        @Override
        public void run() {
            doBackground_search();
        }
    };

    // 주문 리스트 조회***
    private void doBackground_search() {

        //프로세스 관련 초기화***
        EditText et_appdate1            = (EditText) findViewById(R.id.et_appdate1);  // from
        // Worker-thread query for the order list: reads the date and customer fields, reformats
        // and encodes them, and calls the order search script with the employee code.
        EditText et_appdate2            = (EditText) findViewById(R.id.et_appdate2);  // to
        EditText et_custcd              = (EditText) findViewById(R.id.et_custcd);  //거래처코드
        EditText et_custnm              = (EditText) findViewById(R.id.et_custnm); //거래처명

        //조회값 정의***
        String str_appdate1 =  et_appdate1.getText().toString();
        String str_appdate2 =  et_appdate2.getText().toString();
        String str_cust_cd = et_custcd.getText().toString();
        String str_cust_nm =  et_custnm.getText().toString();

        //정의 값을 아래 예에 의해서 변형*****
        str_appdate1 =  str_appdate1.replace("-","");
        // Removes the dashes, so a value of the form yyyy-MM-dd is sent as yyyyMMdd, turning 10
        // characters into 8.
        str_appdate2 =  str_appdate2.replace("-","");

        // UTF-8 로 인코딩.
        try{
            // Code and name are URL-encoded as UTF-8 so that spaces and non-ASCII text survive in
            // the query string; the dates and the employee code are sent as they are.
            str_cust_cd = URLEncoder.encode( str_cust_cd, "utf-8" );
            str_cust_nm = URLEncoder.encode( str_cust_nm, "utf-8" );
        }
        catch ( UnsupportedEncodingException e ) {
            e.printStackTrace();
        }

        //로그인 사번 가져오기
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();
        String str_gubun = guserclass.getGCompany_Type();

        //파라미터 지정화면에 조회할 값정의
        String StrParam = "?emp_no=" + str_empcd + "&ven_cd=" + str_cust_cd + "&ven_nm=" + str_cust_nm +
                "&appdate1=" + str_appdate1 + "&appdate2=" + str_appdate2;

        //화면이름 지정****
        String StrURL = Str_GWebUrl + "/Android/cardapproval/S37_OrderList_Search.asp" + StrParam;

        Log.e("ERROR_DEV","StrURL="+StrURL);
        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();
        // Replaces the list read later by doUpdateGUI_Search and by the item click handler.
        SQL_Data = UES1.GetData();

        handler.post(doUpdateGUI_Search);   //함수호출 처음에 서브쓰레드에서 메인쓰레드로~~~

    }

    /**
     * Main-thread side of the search: fills the list, then dismisses and removes the progress
     * dialog.
     */
    public Runnable doUpdateGUI_Search = new Runnable() {
        public void run() {
            doUpdateGUI_Search(); //함수호출 처음에 서브쓰레드에서 메인쓰레드로~~~
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    //리스트 출력 상세***
    public void doUpdateGUI_Search() {

        // An empty result shows a short no-data toast (duration 0 is LENGTH_SHORT), but the
        // adapter below is still set, so the old list is replaced by an empty one.
        if(SQL_Data.size()==0) {
            Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", 0).show();
        }

        //listview 와 한줄 리스트 화면 연동하는 설정
        int LayOutResId_ViewList = R.layout.lays37_orderlist_list;    // 레이아웃이름(XML)

        //뿌릴 어탭터 정의***
        LayoutInflater vi;
        vi = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // CompersonAdapter binds each row of SQL_Data to the lays37_orderlist_list layout.
        CompersonAdapter m_adapter = new CompersonAdapter(this, LayOutResId_ViewList,SQL_Data,vi);

        //listview 와 화면에 출력하는 리스트 연계
        //XML(lay..) MyListView_1(리스트) 연동
        ListView MyListView_1 = (ListView)findViewById(R.id.list1);     // 리스트ID
        MyListView_1.setAdapter(m_adapter);
        // Passes columns 5 to 10 of the tapped row as string extras; the detail screen uses
        // in_so_ym and in_seq as the order key for its queries and the other four to prefill its
        // fields.
        MyListView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), S38_OrderList_Detail.class);

                String str_so_ym = SQL_Data.get(position).GetText(5); //관리번호
                String str_seq = SQL_Data.get(position).GetText(6);
                String str_request = SQL_Data.get(position).GetText(7); //요청일
                String str_delivery = SQL_Data.get(position).GetText(8); //납품일
                String str_chk_yn_d = SQL_Data.get(position).GetText(9);
                String str_chk_yn_sdp = SQL_Data.get(position).GetText(10);

                intent.putExtra("in_so_ym", str_so_ym);
                intent.putExtra("in_seq", str_seq);
                intent.putExtra("in_param3", str_request);
                intent.putExtra("in_param4", str_delivery);
                intent.putExtra("in_param5", str_chk_yn_d);
                intent.putExtra("in_param6", str_chk_yn_sdp);

                startActivity(intent);
            }
        });

    }

    /**
     * showDialog calls this only when no dialog with that id exists; after removeDialog, the next
     * showDialog builds a fresh spinner and reassigns progressDialog. Any other id gets null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {  // 네트워크 접속중 Dialog표시 ***
        switch (id) {
            case PROGRESS_DIALOG:
                progressDialog = new ProgressDialog(this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("처리중입니다..");
                return progressDialog;
            default:
                break;
        }
        return null;
    }

}

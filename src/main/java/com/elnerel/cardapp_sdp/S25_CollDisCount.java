/*
 * Lets a logged-in employee pick a year-month and a customer, fetches that customer's collection
 * and discount figures for the month from server pages, and shows them as totals plus a list. It
 * can also open or share a link to an external passbook page for the same customer and month. Each
 * server call follows one pattern: a click handler starts a background Thread, the Runnable builds
 * a URL from the session's web base URL and employee code, runs DB_ExcuteSQL, and stores the rows
 * in a field. It then posts a GUI Runnable to a main-thread Handler, which reads that field. The
 * customer code field is the shared state that gates search, request and share actions.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

public class S25_CollDisCount extends AppCompatActivity {


    /**
     * Customer lookup rows, written by doBackground_cust and read by updateGUI_Cust and its item
     * click listener.
     */
    private ArrayList<ReturnClass> G_SQL_Data_CustInfo;
    /**
     * Search result rows: the first row supplies the amount fields, and all rows feed the list.
     */
    private ArrayList<ReturnClass> SQL_Data ;
    private ArrayList<ReturnClass> G_SQL_Data_SS1030 ;
    /**
     * Year-month choices: column 0 is the value written to the field and column 1 is the label
     * shown.
     */
    private ArrayList<ReturnClass> G_SQL_Data_Date;
    /**
     * Set in Click_AppDate1 before the date thread starts, so the date dialog's click listener has
     * a target to write into.
     */
    private EditText et_ss1030_et_yymm;
    /**
     * Both handlers are created when the activity is built on the main thread, so Runnables posted
     * from worker threads run on the UI thread.
     */
    private final Handler handler = new Handler();
    private final Handler handler_date = new Handler();
    private final Handler handler_ss1030 = new Handler();
    /**
     * Assigned only in onCreateDialog; the GUI Runnables dismiss the spinner through this field.
     */
    ProgressDialog progressDialog;
    private final int PROGRESS_DIALOG = 0;
    private GFunctionClass comclass = new GFunctionClass();
    String GUBUN;
    String BILLSAVEYN;
    EditText et_appdate;
    /**
     * Base URL captured in onCreate and used by doBackground_search; the other background methods
     * read it again from GUserClass.
     */
    String  Str_GWebUrl;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set Layout
        setContentView(R.layout.lays25_colldiscount);

        //Get Server Url
        GUserClass guserclass = ((GUserClass) getApplicationContext());
        Str_GWebUrl = guserclass.getGWEB_Url();

        //Init Load
        InitMain();

        //Enter Key Down
        EditText et_cust_nm = findViewById(R.id.et_custnm);
        // Pressing the keyboard's search action runs the no-argument customer lookup.
        et_cust_nm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        //검색
                        Click_Cust();
                        break;
                    case EditorInfo.IME_ACTION_NEXT:
                        //다음
                        break;
                }

                // Returning true consumes every editor action, including NEXT, so the keyboard's
                // default handling never runs.
                return true;
            }
        });
    }

    public void Click_Top(View v)
    {
        finish();
    }

    /**
     * Clears a customer name longer than 3 characters so a new search can be typed; names of 3 or
     * fewer characters are kept.
     */
    public void Click_et_cust_nm(View v)
    {
        EditText et_cust_nm = findViewById(R.id.et_custnm);
        String str_cust_nm = et_cust_nm.getText().toString();

        if(str_cust_nm.length()>3)
        {
            et_cust_nm.setText("");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks the session on every resume, not only on creation.
        LoginCheck();
    }

    public void LoginCheck(){
        //로그인 체크
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();

        // With no employee code, the user goes to MainActivity and this screen finishes, so the
        // server calls never run without one.
        if(str_empcd==null || str_empcd.equals("")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }


    }

    /**
     * Presets the year-month field to the month before the current one.
     */
    public void InitMain()
    {


        //현재날자 가져오기
        EditText et_appdate1 = findViewById(R.id.et_appdate1);
        Calendar cal = Calendar.getInstance();
        String strYear = Integer.toString(cal.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so this gives the previous month's number: in April it
        // yields 3.
        String strMonth= Integer.toString(cal.get(Calendar.MONTH));
        String strDay= Integer.toString(cal.get(Calendar.DATE));

        // A zero means the current month is January, so the value rolls back to December of the
        // previous year.
        if(Integer.parseInt(strMonth)==0)
        {
            strMonth="12";
            strYear=Integer.toString(Integer.parseInt(strYear)-1);
        }

        // Pads to two digits, so 3 becomes "03" and the field reads "YYYY-03".
        if(Integer.parseInt(strMonth)<10) strMonth ="0"+strMonth;
        if(Integer.parseInt(strDay)<10) strDay ="0"+strDay;

        String str_Date= strYear + "-" + strMonth ;
        et_appdate1.setText(str_Date);


    }


    public void Click_AppDate1(View v)
    {
        // UI 객체생성

        et_ss1030_et_yymm = findViewById(R.id.et_appdate1);
        // The server call runs off the UI thread; updateGUI_date shows the choices once the rows
        // arrive.
        Thread thread_ss1030 = new Thread(null, doBackground_date,"Background");
        thread_ss1030.start();

    }

    private Runnable doBackground_date = new Runnable() {
        public void run() {
            doBackground_date();
        }
    };

    /*
   * 서버작업을 처리할 메서드
   */
    private void doBackground_date(){
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String Str_Weburl = guserclass.getGWEB_Url();

        String StrParam = "";
        // This request takes no parameters.
        String StrURL = Str_Weburl + "/Android/_inc/Select_DatePicker.asp" +StrParam;
        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();
        G_SQL_Data_Date = DBSQL_1.GetData();
        // Hands the result to the UI thread; no progress spinner is shown for this lookup.
        handler_date.post(doUpdateGUI_date);
    }

    public Runnable doUpdateGUI_date = new Runnable() {
        public void run() {
            updateGUI_date();
        }
    };

    public void updateGUI_date()
    {
        if(IsNull(G_SQL_Data_Date)==true) return;

        int rowcount = G_SQL_Data_Date.size();
        String[] Str_Data = new String[rowcount];
        for(int i=0;i<rowcount;i++)
        {
            Str_Data[i] = G_SQL_Data_Date.get(i).GetText(1);
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        final int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this, LayOutResId_ViewStyle, Str_Data);

        adb.setTitle("년월");
        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                String str_code = G_SQL_Data_Date.get(which).GetText(0);
                String str_name = G_SQL_Data_Date.get(which).GetText(1);
                // Writes the code column, not the label, so the field holds the value the search
                // later sends.
                et_ss1030_et_yymm.setText(str_code);
            }
        });

        // This button only closes the chooser and leaves the field unchanged.
        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        adb.show();

    }

    private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {
        return false;
    }


    /**
     * Called from the layout's onClick; the overload below serves the editor action and behaves
     * the same way.
     */
    public void Click_Cust(View v)
    {

        Thread thread_cust = new Thread(null, doBackground_cust,"Background");
        thread_cust.start();
        // The spinner comes up after the thread starts and is removed in doUpdateGUI_Cust.
        showDialog(PROGRESS_DIALOG);
    }

    public void Click_Cust()
    {

        Thread thread_cust = new Thread(null, doBackground_cust,"Background");
        thread_cust.start();
        showDialog(PROGRESS_DIALOG);
    }

    private Runnable doBackground_cust = new Runnable() {
        public void run() {
            doBackground_cust();
        }
    };

    private void doBackground_cust(){
        //UI
        EditText et_cust_cd = findViewById(R.id.et_custcd);
        EditText et_cust_nm = findViewById(R.id.et_custnm);

        //Get Employee Info
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();

        //Get Cust Info
        String str_cust_nm = et_cust_nm.getText().toString();

        //UrlEncode
        String str_weburl = guserclass.getGWEB_Url();
        try {
            // Encodes the typed name as UTF-8 so spaces and non-ASCII text survive in the query
            // string; if encoding fails, the raw text is sent.
            str_cust_nm = URLEncoder.encode(str_cust_nm, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The lookup is scoped by the logged-in employee code and the partial customer name.
        String StrParam = "?emp_no="+str_empcd+"&cust_nm="+str_cust_nm;
        String StrURL = str_weburl + "/Android/_inc/Select_CUSTINFO_Sims.asp" + StrParam;
        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();
        G_SQL_Data_CustInfo = DBSQL_1.GetData();

        handler.post(doUpdateGUI_Cust);
    }

    public Runnable doUpdateGUI_Cust = new Runnable() {
        public void run() {
            updateGUI_Cust();
            // Dismiss and then removeDialog, so the next showDialog builds a new spinner and
            // reassigns progressDialog.
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    public void updateGUI_Cust()
    {

        final EditText et_custcd = findViewById(R.id.et_custcd);
        final EditText et_custnm = findViewById(R.id.et_custnm);

        if(IsNull(G_SQL_Data_CustInfo)==true) return;

        int rowcount = G_SQL_Data_CustInfo.size();
        String[] Str_Data = new String[rowcount];
        for(int i=0;i<rowcount;i++)
        {
            // Each label reads column 1, then column 2 and column 0 in parentheses, so a row
            // ("C01", "Acme", "Kim") shows as "Acme(Kim/C01)".
            Str_Data[i] = G_SQL_Data_CustInfo.get(i).GetText(1) + "(" + G_SQL_Data_CustInfo.get(i).GetText(2) + "/" + G_SQL_Data_CustInfo.get(i).GetText(0) + ")";
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        final int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<>(this, LayOutResId_ViewStyle, Str_Data);

        adb.setTitle("거래처(대표자/코드)");
        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                String str_code = G_SQL_Data_CustInfo.get(which).GetText(0);
                String str_name = G_SQL_Data_CustInfo.get(which).GetText(1);
                String str_incw = G_SQL_Data_CustInfo.get(which).GetText(5);
                // Fills both the code and the name; the non-empty code is what later unlocks
                // search, request and share.
                et_custcd.setText(str_code);
                et_custnm.setText(str_name);
                // Hides the keyboard once a customer is chosen.
                KeyBoard_Down();

            }
        });

        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        adb.show();

    }

    public void KeyBoard_Down()
    {
        EditText et_cust_nm = findViewById(R.id.et_custnm);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_cust_nm.getWindowToken(), 0);
    }

    public void Click_Search(View v)
    {
        Search();
    }

    /**
     * Requires a selected customer code, then fetches the month's figures in the background behind
     * a spinner.
     */
    public void Search()
    {

        KeyBoard_Down();

        EditText et_custcd = findViewById(R.id.et_custcd);

        // Only an empty code is rejected; a name typed without choosing from the list does not set
        // the code.
        if(et_custcd.getText().toString().equals(""))
        {
            comclass.MessageBox("알림!","거래처를 선택해주세요!","확인",this);
            return;
        }


        Thread thread_search = new Thread(null, doBackground_search,"Background");
        thread_search.start();
        showDialog(PROGRESS_DIALOG);

    }

    private Runnable doBackground_search = new Runnable() {
        public void run() {
            doBackground_search();
        }
    };

    private void doBackground_search(){
        //UI 객체생성
        EditText et_appdate1 = findViewById(R.id.et_appdate1);
        EditText et_custcd = findViewById(R.id.et_custcd);
        EditText et_custnm = findViewById(R.id.et_custnm);

        //객체변환
        String str_appdate1 = et_appdate1.getText().toString();
        String str_cust_cd = et_custcd.getText().toString();
        String str_cust_nm = et_custnm.getText().toString();

        // The server expects the month without a separator, so "YYYY-MM" is sent as "YYYYMM".
        str_appdate1 = str_appdate1.replace("-","");

        //Get Employee Info
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();
        // The customer code and month are appended without URL encoding.
        String StrParam = "?emp_no="+str_empcd+"&ven_cd="+str_cust_cd+"&appdate1="+str_appdate1;
        String StrURL = Str_GWebUrl + "/Android/cardapproval/S25_CollDisCount_Search.asp"+StrParam;
        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();
        SQL_Data = UES1.GetData();
        handler.post(doUpdateGUI_Search);
    }

    public Runnable doUpdateGUI_Search = new Runnable() {
        public void run() {
            doUpdateGUI_Search();
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    public void doUpdateGUI_Search()
    {

        // With no rows, a toast is shown, but the list below is still bound to the empty data,
        // which clears any earlier results.
        if(SQL_Data.size()==0)
        {
            Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
        }
        else
        {
            //객체 선언
            String str_coll_amt = SQL_Data.get(0).GetText(6);
            String str_dis_amt = SQL_Data.get(0).GetText(7);
            String str_tv1 = SQL_Data.get(0).GetText(8);
            String str_tv2 = SQL_Data.get(0).GetText(9);

            EditText et_coll_amt = findViewById(R.id.et_coll_amt);
            EditText et_dis_amt = findViewById(R.id.et_dis_amt);
            TextView tv_coll_amt = findViewById(R.id.tv_coll_amt);
            TextView tv_dis_amt = findViewById(R.id.tv_dis_amt);

            et_coll_amt.setText(str_coll_amt);
            et_dis_amt.setText(str_dis_amt);
            tv_coll_amt.setText(str_tv1);
            tv_dis_amt.setText(str_tv2);
        }

        //자료 리스트
        int LayOutResId_ViewList = R.layout.lays25_colldiscount_list;
        LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // CompersonAdapter renders every result row with the list item layout.
        CompersonAdapter m_adapter = new CompersonAdapter(this, LayOutResId_ViewList, SQL_Data, vi);
        final ListView MyListView_1 = findViewById(R.id.list1);
        MyListView_1.setAdapter(m_adapter);
        MyListView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * Writes an amount into the request field, but only after a customer has been chosen.
     */
    public void Set_RequestAmt(String str_amt)
    {

        EditText et_custcd = findViewById(R.id.et_custcd);

        if(et_custcd.getText().toString().equals(""))
        {
            comclass.MessageBox("알림!","거래처를 선택해주세요!","확인",this);
            return;
        }


        EditText et_request_amt = findViewById(R.id.et_request_amt);
        et_request_amt.setText(str_amt);

    }

    /**
     * Opens the external passbook page for the chosen customer and month in whatever app handles
     * ACTION_VIEW.
     */
    public void Click_Request(View v)
    {

        //UI 객체생성
        EditText et_appdate1 = (EditText) findViewById(R.id.et_appdate1);
        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        EditText et_custnm = (EditText) findViewById(R.id.et_custnm);

        //객체변환
        String str_appdate1 = et_appdate1.getText().toString();
        String str_cust_cd = et_custcd.getText().toString();
        String str_cust_nm = et_custnm.getText().toString();

        if( str_cust_cd.equals("") )
        {
            comclass.MessageBox("알림!","거래처를 선택해주세요!","확인",this);
            return;
        }

        str_appdate1 = str_appdate1.replace("-","");
        // Assumes at least six characters remain after removing the dashes; a shorter value throws
        // StringIndexOutOfBoundsException. For "YYYY-MM", the year is taken from characters 0 to 3
        // and the month from characters 4 and 5.
        String str_year = str_appdate1.substring(0,4);
        String str_month = str_appdate1.substring(4,6);

        //Get Employee Info
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();
        // Only the customer name is encoded with Uri.encode; the other values go into the query as
        // typed.
        String StrParam = "?emp_no="+str_empcd+"&cust_cd="+str_cust_cd+"&cust_nm="+Uri.encode(str_cust_nm)+"&StartYear="+str_year+"&StartMonth="+str_month;
        String StrURL = "http://b2b.partner.example/passbook/passbook03.asp" + StrParam;

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StrURL));
        startActivity(intent);

    }

    /**
     * Builds the same passbook link as Click_Request but shares it as plain text instead of
     * opening it.
     */
    public void Click_Request_Send(View v)
    {
        //UI 객체생성
        EditText et_appdate1 = (EditText) findViewById(R.id.et_appdate1);
        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        EditText et_custnm = (EditText) findViewById(R.id.et_custnm);

        //객체변환
        String str_appdate1 = et_appdate1.getText().toString();
        String str_cust_cd = et_custcd.getText().toString();
        String str_cust_nm = et_custnm.getText().toString();

        if( str_cust_cd.equals("") )
        {
            comclass.MessageBox("알림!","거래처를 선택해주세요!","확인",this);
            return;
        }

        str_appdate1 = str_appdate1.replace("-","");
        String str_year = str_appdate1.substring(0,4);
        String str_month = str_appdate1.substring(4,6);

        //Get Employee Info
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();
        String StrParam = "?emp_no="+str_empcd+"&cust_cd="+str_cust_cd+"&cust_nm="+Uri.encode(str_cust_nm)+"&StartYear="+str_year+"&StartMonth="+str_month;
        String StrURL = "http://b2b.partner.example/passbook/passbook03.asp" + StrParam;

        Intent it = new Intent(Intent.ACTION_SEND);
        it.putExtra(Intent.EXTRA_TEXT,StrURL);
        it.setType("text/plain");
        // The chooser lets the user pick the app to send the link with each time.
        startActivity(Intent.createChooser(it,"Send"));


    }

    /**
     * Creates the spinner the first time showDialog(PROGRESS_DIALOG) is called after a
     * removeDialog, and stores it in progressDialog for the later dismiss.
     */
    protected Dialog onCreateDialog(int id) {

        switch (id) {
            case PROGRESS_DIALOG:

                progressDialog = new ProgressDialog(S25_CollDisCount.this);

                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

                progressDialog.setMessage("처리중입니다..");

                return progressDialog;

            default:

                // Any other id gets no dialog.
                return null;

        }

    }

}

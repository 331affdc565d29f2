/*
 * Searches card-approval records by year-month, customer name and manufacturer name, then opens a
 * detail screen for the tapped row. Each lookup (customer, manufacturer, month list, main search)
 * follows the same path: a click handler starts a background thread, the thread builds a query URL
 * from the user's stored web URL and field values, DB_ExcuteSQL fetches rows into a field, and a
 * Handler posts a Runnable back to the UI thread to show a picker dialog or fill the list.
 * Customer, manufacturer and main searches show the shared progress dialog first and dismiss it in
 * their posted Runnable, while the month lookup shows none. The employee code, phone number and
 * web URL are cached from GUserClass in InitMain and reused by the main search.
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
import android.util.Log;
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

public class S51_Record_Search extends AppCompatActivity {

    /**
     * Rows returned by the main search; the list adapter and the row-click listener both index
     * into this same list, so a row position maps directly to a record.
     */
    private ArrayList<ReturnClass> G_SQL_Data;
    /**
     * Shared by the customer and manufacturer lookups: whichever background fetch ran last
     * overwrites it, and the open picker reads the chosen row from here.
     */
    private ArrayList<ReturnClass> G_SQL_Data_CustInfo;
    private ArrayList<ReturnClass> G_SQL_Data_ProdInfo;
    private ArrayList<ReturnClass> G_SQL_Data_MakeCustInfo;
    private ArrayList<ReturnClass> G_SQL_Data_Save;
    /**
     * Rows for the year-month picker; column 0 is written into the target field and column 1 is
     * the label shown.
     */
    private ArrayList<ReturnClass> G_SQL_Data_Date;
    private GFunctionClass comclass = new GFunctionClass();

    /**
     * Target field for the month picker, set by Click_Date or Date_Sil just before the fetch
     * thread starts, so the same popup code can fill either month field.
     */
    private EditText et_ss1030_et_yymm;
    String Gstr_empcd;
    String Gstr_HPNO;
    String Str_GWebUrl;
    String G_StrURL_Save;
    /**
     * Created while the activity is constructed on the main thread, so Runnables posted from
     * worker threads run on the UI thread where views may be touched.
     */
    private final Handler handler = new Handler();
    private final Handler handler_date = new Handler();
    private final Handler handler_search = new Handler();
    private final Handler handler_save = new Handler();
    ProgressDialog progressDialog;
    /**
     * Dialog id passed to showDialog/removeDialog; onCreateDialog builds the spinner dialog only
     * for this id.
     */
    private final int PROGRESS_DIALOG = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lays51_record_search);

        //메인에 필요한 변수들
        InitMain();

        //거래처명 입력후 엔터키 기능
        final EditText et_cust_nm = (EditText) findViewById(R.id.et_custnm);
        // The Search action on the keyboard runs the main search directly; returning true consumes
        // every editor action, so other actions do nothing on this field.
        et_cust_nm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        Search();
                }
                return true;
            }
        });

        //제조사 입력후 엔터키 기능
        final EditText et_make_nm = (EditText) findViewById(R.id.et_makenm);
        // Same as the customer field: the keyboard Search action on the manufacturer field
        // triggers the main search.
        et_make_nm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        Search();
                }
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 로그인이 안된 사용자는 MainActivity로 며 다시로그인
        LoginCheck();
    }
    /**
     * Sends the user back to MainActivity and closes this screen when no employee code is stored,
     * so the queries below never run with an empty emp_no; called on every resume.
     */
    public void LoginCheck() {
        GUserClass guserclass = ((GUserClass) getApplicationContext()); // 제일먼저
        String str_empcd = guserclass.getGEmpCD();

        if (str_empcd == null || str_empcd.equals("")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public void Click_Top(View target){
        finish();
    }
    /**
     * Fills both month fields with the previous month and caches the user data the queries need.
     */
    public void InitMain(){
        EditText et_yymm = (EditText)findViewById(R.id.et_yymm);
        EditText et_yymm_sil = (EditText)findViewById(R.id.et_yymm_sil);

        //날짜 셋팅
        Calendar calendar = Calendar.getInstance();
        String strYear = Integer.toString(calendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so the raw value already equals the previous month's
        // number: in March it gives 2, and the field reads Y-02 for year Y.
        String strMonth = Integer.toString(calendar.get(Calendar.MONTH ));
        String strDay = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));

        // In January the raw month is 0, so it becomes 12 of the prior year: January of year Y
        // yields (Y-1)-12.
        if(Integer.parseInt(strMonth) == 0){
            strMonth = "12";
            strYear = Integer.toString(Integer.parseInt(strYear) - 1);
        }
        // Pads single-digit months so the text is always YYYY-MM, e.g. 2 becomes 02.
        if(Integer.parseInt(strMonth) < 10){
            strMonth = "0" + strMonth;
        }
        if(Integer.parseInt(strDay) < 10){
            strDay = "0" + strDay;
        }
        //초기 년월 셋팅 (전월)
        String str_Date = strYear + "-" + strMonth ;

        et_yymm.setText(str_Date);
        et_yymm_sil.setText(str_Date);

        //웹Url,사용자아이디
        GUserClass guserclass = ((GUserClass) getApplicationContext()); // 제일먼저
        Gstr_empcd = guserclass.getGEmpCD();
        Gstr_HPNO = guserclass.getG_HPNO();
        Str_GWebUrl = guserclass.getGWEB_Url();
    }


    //거래처
    public void Click_Cust(View target){
        // The worker thread starts before showDialog, but its result is posted to this same UI
        // thread, so the progress dialog is created by onCreateDialog before doUpdateGUI_Cust can
        // dismiss it.
        Thread thread_cust = new Thread (null, doBackground_cust,"Background");
        thread_cust.start();
        showDialog(PROGRESS_DIALOG);
    }
    /**
     * Same as the View overload, for calls made from code rather than from a layout click.
     */
    public void Click_Cust(){
        Thread thread_cust = new Thread (null, doBackground_cust,"Background");
        thread_cust.start();
        showDialog(PROGRESS_DIALOG);
    }
    /**
     * Clears code and name together so a previously chosen customer code is not kept alongside a
     * new name.
     */
    public void Click_et_cust_nm(View target){ //거래처명
        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        EditText et_custnm = (EditText) findViewById(R.id.et_custnm);
        et_custcd.setText("");
        et_custnm.setText("");
    }
    /**
     * Clears the manufacturer code and name as a pair, like the customer fields.
     */
    public void Click_et_make_nm(View target){ //제조사명
        EditText et_makecd = (EditText) findViewById(R.id.et_makecd);
        EditText et_makenm = (EditText) findViewById(R.id.et_makenm);
        et_makecd.setText("");
        et_makenm.setText("");
    }

    private Runnable doBackground_cust = new Runnable() {
        public void run() {
            doBackground_cust();
        }
    };
    /**
     * Queries customers for the stored employee code whose name matches the typed text; the name
     * is URL-encoded as UTF-8 so spaces and non-ASCII characters survive in the query string, e.g.
     * a space becomes a plus sign.
     */
    private void doBackground_cust(){
        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        EditText et_custnm = (EditText) findViewById(R.id.et_custnm);
        EditText et_owner = (EditText) findViewById(R.id.et_owner);

        GUserClass guserclass = ((GUserClass) getApplicationContext());
        String str_empcd = guserclass.getGEmpCD();
        String str_cust_nm = et_custnm.getText().toString();
        try {
            str_cust_nm = URLEncoder.encode(str_cust_nm, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String StrParam = "?emp_no=" + str_empcd +"&cust_nm=" + str_cust_nm;
        String StrURL = Str_GWebUrl + "/Android/_inc/Select_CUSTINFO_Record.asp" + StrParam;

        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();
        G_SQL_Data_CustInfo = DBSQL_1.GetData();
        handler.post(doUpdateGUI_Cust);
    }
    /**
     * Runs on the UI thread after the customer fetch: shows the picker, then closes the progress
     * dialog; removeDialog discards it so the next showDialog builds a fresh one.
     */
    public Runnable doUpdateGUI_Cust = new Runnable() {
        public void run() {
            updateGUI_Cust();
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };
    /**
     * Builds one picker entry per row as column 1 followed by columns 2 and 0 in parentheses,
     * matching the title's representative/code order; picking a row writes column 0 to the code
     * field and column 1 to the name field.
     */
    public void updateGUI_Cust(){
        final EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        final EditText et_custnm = (EditText) findViewById(R.id.et_custnm);

        if (IsNull(G_SQL_Data_CustInfo)) {
            return;
        }
        int rowcount = G_SQL_Data_CustInfo.size();
        final String[] Str_Data = new String[rowcount];

        for (int i = 0; i < rowcount; i++) {
            Str_Data[i] = G_SQL_Data_CustInfo.get(i).GetText(1)
                    + "(" + G_SQL_Data_CustInfo.get(i).GetText(2)
                    + "/" + G_SQL_Data_CustInfo.get(i).GetText(0) + ")";
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this,
                LayOutResId_ViewStyle, Str_Data);
        adb.setTitle("거래처(대표자/코드)");
        adb.setAdapter(adapter_ss1030,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String str_code = G_SQL_Data_CustInfo.get(which).GetText(0);
                        String str_name = G_SQL_Data_CustInfo.get(which).GetText(1);
                        et_custcd.setText(str_code);
                        et_custnm.setText(str_name);
                        // 키보드 안보이기 위해..
                        KeyBoard_Down();
                    }
                }
        );
        // The button only closes the picker and leaves the fields unchanged.
        adb.setNegativeButton("확인",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }
        );
        adb.show();
    }
    // 키보드 안보이게 하는 기능
    public void KeyBoard_Down(){
        EditText et_cust_nm = (EditText) findViewById(R.id.et_custnm);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_cust_nm.getWindowToken(), 0);
    }

//제조사
    public void Click_Make(View target){
        // Same thread-then-progress-dialog sequence as the customer lookup, using the manufacturer
        // fetch.
        Thread thread_make = new Thread (null, doBackground_make,"Background");
        thread_make.start();
        showDialog(PROGRESS_DIALOG);
    }
    public void Click_Make(){
        Thread thread_make = new Thread (null, doBackground_make,"Background");
        thread_make.start();
        showDialog(PROGRESS_DIALOG);
    }
    private Runnable doBackground_make = new Runnable() {
        public void run() {
            doBackground_make();
        }
    };
    /**
     * Looks up manufacturers for the customer code currently in et_custcd and the URL-encoded
     * manufacturer name; an empty code is sent as an empty cust_cd value.
     */
    private void doBackground_make(){
        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        EditText et_makenm = (EditText) findViewById(R.id.et_makenm);

        String str_cust_cd = et_custcd.getText().toString();
        String str_make_nm = et_makenm.getText().toString();
        try {
            str_make_nm = URLEncoder.encode(str_make_nm, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String StrParam = "?cust_cd=" + str_cust_cd +"&make_nm=" + str_make_nm;
        String StrURL = Str_GWebUrl + "/Android/_inc/Select_CUSTINFO_Make.asp" + StrParam;

        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();
        // Stores into the same list the customer lookup uses, so the manufacturer picker reads its
        // rows from there.
        G_SQL_Data_CustInfo = DBSQL_1.GetData();
        handler.post(doUpdateGUI_Make);
    }
    public Runnable doUpdateGUI_Make = new Runnable() {
        public void run() {
            updateGUI_Make();
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };
    /**
     * Lists column 1 of each manufacturer row; choosing one hides the keyboard and writes column 0
     * as the code and column 1 as the name.
     */
    public void updateGUI_Make(){
        final EditText et_makecd = (EditText) findViewById(R.id.et_makecd);
        final EditText et_makenm = (EditText) findViewById(R.id.et_makenm);

        if (IsNull(G_SQL_Data_CustInfo)) {
            return;
        }
        int rowcount = G_SQL_Data_CustInfo.size();
        final String[] Str_Data = new String[rowcount];

        for (int i = 0; i < rowcount; i++) {
            Str_Data[i] = G_SQL_Data_CustInfo.get(i).GetText(1);
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this,
                LayOutResId_ViewStyle, Str_Data);
        adb.setTitle("제조사(거래여부)");
        adb.setAdapter(adapter_ss1030,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String str_code = G_SQL_Data_CustInfo.get(which).GetText(0);
                        String str_name = G_SQL_Data_CustInfo.get(which).GetText(1);
                        String str_cust_yn = G_SQL_Data_CustInfo.get(which).GetText(3);
                        String str_delay = G_SQL_Data_CustInfo.get(which).GetText(4);
                        // 키보드 안보이기 위해..
                        KeyBoard_Down();
                        et_makecd.setText(str_code);
                        et_makenm.setText(str_name);
                    }
                }
        );
        adb.setNegativeButton("확인",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }
        );
        adb.show();
    }


    //년월
    public void Click_Date(View target){
        // Points the month picker at the search month field before the fetch starts, so the popup
        // writes its choice there.
        et_ss1030_et_yymm = (EditText) findViewById(R.id.et_yymm);
        Thread thread_ss1030 = new Thread (null, doBackground_date,"Background");
        thread_ss1030.start();
    }
    public void Click_Date_Sil(View target){
        Date_Sil();
    }
    /**
     * Same as Click_Date but targets the second month field, et_yymm_sil.
     */
    public void Date_Sil(){
        et_ss1030_et_yymm = (EditText) findViewById(R.id.et_yymm_sil);
        Thread thread_ss1030 = new Thread (null, doBackground_date,"Background");
        thread_ss1030.start();
    }
    private Runnable doBackground_date = new Runnable() {
        public void run() {
            doBackground_date();
        }
    };
    /**
     * Fetches the month list with no parameters and posts the popup to the UI thread; unlike the
     * other lookups no progress dialog is shown or dismissed here.
     */
    private void doBackground_date(){
        GUserClass guserclass = ((GUserClass) getApplicationContext());
        String Str_Weburl = guserclass.getGWEB_Url();
        String StrParam ="";
        String StrURL = Str_Weburl + "/Android/_inc/Select_DatePicker.asp" + StrParam;
        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();
        G_SQL_Data_Date = DBSQL_1.GetData();
        handler_date.post(doUpdateGUI_date);
    }
    public Runnable doUpdateGUI_date = new Runnable() {
        public void run() {
            updateGUI_date();
        }
    };
    // 년월 선택 팝업
    public void updateGUI_date(){

        if (IsNull(G_SQL_Data_Date)) {
            return;
        }
        int rowcount = G_SQL_Data_Date.size();
        final String[] Str_Data = new String[rowcount];

        for (int i = 0; i < rowcount; i++) {
            Str_Data[i] = G_SQL_Data_Date.get(i).GetText(1);
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this,
                LayOutResId_ViewStyle, Str_Data);
        adb.setTitle("년월");
        adb.setAdapter(adapter_ss1030,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String str_code = G_SQL_Data_Date.get(which).GetText(0);
                        String str_name = G_SQL_Data_Date.get(which).GetText(1);
                        et_ss1030_et_yymm.setText(str_code);
                    }
                }
        );
        adb.setNegativeButton("확인",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }
        );
        adb.show();
    }
    //공용 콤보박스
    public void showPopUp_DatePicker(final Context context, final EditText et_nm){

        GUserClass guserclass = ((GUserClass) getApplicationContext());
        String Str_Weburl = guserclass.getGWEB_Url();
        String StrParam ="";
        String StrURL = Str_Weburl + "/Android/_inc/Select_DatePicker.asp" + StrParam;
        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();
        final ArrayList<ReturnClass> SQL_Data_SS1030 = DBSQL_1.GetData();

        if (IsNull(SQL_Data_SS1030)) {
            return;
        }
        int rowcount = SQL_Data_SS1030.size();
        final String[] Str_Data = new String[rowcount];

        for (int i = 0; i < rowcount; i++) {
            Str_Data[i] = SQL_Data_SS1030.get(i).GetText(1);
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this,
                LayOutResId_ViewStyle, Str_Data);
        adb.setTitle("년월");
        adb.setAdapter(adapter_ss1030,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String str_name = SQL_Data_SS1030.get(which).GetText(0);
                        et_nm.setText(str_name);
                    }
                }
        );
        adb.setNegativeButton("확인",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }
        );
        adb.show();
    }
//null check
    private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {

        return false;
    }

//조회
    public void Click_Search(View target){ Search(); }
    /**
     * Hides the keyboard, starts the search thread and shows the progress dialog that
     * doUpdateGUI_Search later dismisses.
     */
    public void Search(){
        KeyBoard_Down();
        Thread thread_search = new Thread (null, doBackground_search,"Background");
        thread_search.start();
        showDialog(PROGRESS_DIALOG);
    }
    private Runnable doBackground_search = new Runnable() {
        public void run() {
            doBackground_search();
        }
    };
    /**
     * Builds the search query from the month text as typed, the URL-encoded customer and
     * manufacturer names, and the cached employee code and phone number; the customer and
     * manufacturer codes are read but not sent.
     */
    private void doBackground_search(){
        //ID설정 ;
        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        EditText et_custnm = (EditText) findViewById(R.id.et_custnm);
        EditText et_yymm = (EditText) findViewById(R.id.et_yymm);
        EditText et_makecd = (EditText) findViewById(R.id.et_makecd);
        EditText et_makenm = (EditText) findViewById(R.id.et_makenm);

        String str_cust_cd = et_custcd.getText().toString();
        String str_cust_nm = et_custnm.getText().toString();
        String str_make_cd = et_makecd.getText().toString();
        String str_make_nm = et_makenm.getText().toString();
        String str_yymm = et_yymm.getText().toString();

        try {
            str_cust_nm = URLEncoder.encode(str_cust_nm, "utf-8");
            str_make_nm = URLEncoder.encode(str_make_nm, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The month goes unencoded, so it is expected in the YYYY-MM form InitMain and the month
        // picker produce.
        String StrParam = "?yyyymm=" + str_yymm + "&cust_nm="+ str_cust_nm+"&make_nm="+ str_make_nm + "&emp_no="+ Gstr_empcd+"&hpno="+ Gstr_HPNO;
        String StrURL = Str_GWebUrl + "/Android/cardapproval/S51_Record_Search.asp" + StrParam;
        Log.e("ERROR_LOG",StrURL);

        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();
        G_SQL_Data = UES1.GetData();

        handler.post(doUpdateGUI_Search);
    }
    /**
     * UI-thread step after the search fetch: fills the list, then closes and removes the progress
     * dialog.
     */
    public Runnable doUpdateGUI_Search = new Runnable() {
        public void run() {
            doUpdateGUI_Search();
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };
    /**
     * Rebinds the list to the new result rows every time, so an empty result still replaces the
     * previous rows after the toast.
     */
    public void doUpdateGUI_Search() {
        //ID설정
        EditText et_prodcd = (EditText) findViewById(R.id.et_prodcd);
        EditText et_prodnm = (EditText) findViewById(R.id.et_prodnm);
        EditText et_qty = (EditText) findViewById(R.id.et_qty);

        if (G_SQL_Data.size() == 0) {
            Toast toast = Toast.makeText(getApplicationContext(),
                    "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT);
            toast.show();
        }

        int LayOutResId_ViewList = R.layout.lays51_record_search_list;
        LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CompersonAdapter m_adapter = new CompersonAdapter(S51_Record_Search.this, LayOutResId_ViewList, G_SQL_Data, vi);
        ListView MyListView_1 = (ListView) findViewById(R.id.list1);
        MyListView_1.setAdapter(m_adapter);

        // A tap sends column 0 as the customer name, column 1 as the manufacturer name, and the
        // month currently in et_yymm to S51_Record_Detail as in_cust_nm, in_make_nm and in_yyyymm.
        MyListView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String str_cust_nm = G_SQL_Data.get(position).GetText(0);
                String str_make_nm = G_SQL_Data.get(position).GetText(1);
                // The month is read at tap time, so if the field was edited after the search the
                // detail screen gets the new text, not the month that was searched.
                EditText et_yymm = (EditText) findViewById(R.id.et_yymm);
                String str_yymm = et_yymm.getText().toString();

                Intent intent = new Intent(getApplicationContext(), S51_Record_Detail.class);
                intent.putExtra("in_yyyymm", str_yymm);
                intent.putExtra("in_cust_nm", str_cust_nm);
                intent.putExtra("in_make_nm", str_make_nm);

                startActivity(intent);
            }
        });


    }
    /**
     * Shows the tapped position in a message box through GFunctionClass; the id argument is not
     * used.
     */
    public void testMsg(int position, long id){ comclass.MessageBox("알림!", "arg2="+position, "확인",S51_Record_Search.this); }

    //Progress Dialog
    @Override
    protected Dialog onCreateDialog(int id) {
        // Stores the dialog in progressDialog so the posted Runnables can dismiss it; any id other
        // than PROGRESS_DIALOG returns null.
        switch (id) {
            case PROGRESS_DIALOG:
                progressDialog = new ProgressDialog(S51_Record_Search.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("처리중입니다..");
                return progressDialog;
            default:
                return null;
        }
    }



}

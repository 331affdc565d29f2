/*
 * Drives a record-lookup screen that queries a web service over HTTP and lists the resulting rows,
 * with pickers for customer, maker and year-month that fill the search fields. Each query follows
 * one pattern: a click starts a worker thread that builds a URL from field text and runs it
 * through DB_ExcuteSQL, stores the rows in a shared list field, then posts a runnable to a
 * main-thread Handler that builds a dialog or the list from that field. Searches and the two name
 * lookups show a spinner dialog while the worker runs, and the posted runnable dismisses and
 * removes it. Tapping a result row opens a browser on a report URL built from that row's columns.
 */
package com.elnerel.cardapp_sdp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import java.util.Calendar;

/**
 * Screen activity; the lays51_record_upload layout binds its click handlers (Click_Search,
 * Click_Cust, Click_Date and so on) by name, so renaming those public methods breaks the layout
 * wiring.
 */
public class S51_Record_Upload extends AppCompatActivity {
    private GFunctionClass comclass = new GFunctionClass();

    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper, and runnables posted to it from worker threads run on the UI thread.
     */
    private final Handler handler = new Handler();
    private final Handler handler_date = new Handler();
    private final Handler handler_search = new Handler();
    private final Handler handler_save = new Handler();

    /**
     * Set by onCreateDialog when showDialog(PROGRESS_DIALOG) is called, and dismissed by each
     * posted result runnable.
     */
    ProgressDialog progressDialog;
    /**
     * Holds rows from both the customer lookup and the maker lookup; whichever finished last owns
     * the list, and the picker dialog reads from it when an item is clicked.
     */
    private ArrayList<ReturnClass> G_SQL_Data_CustInfo;
    private ArrayList<ReturnClass> G_SQL_Data_MakeCustInfo;
    private ArrayList<ReturnClass> G_SQL_Data_ProdInfo;
    /**
     * Rows from the year-month service: column 0 is the value written into a field, column 1 is
     * the label shown in the picker.
     */
    private ArrayList<ReturnClass> G_SQL_Data_Date;
    /**
     * Rows from the main search, used both by the list adapter and by the row-click handler to
     * build the report URL.
     */
    private ArrayList<ReturnClass> G_SQL_Data;
    private ArrayList<ReturnClass> G_SQL_Data_Save;
    String G_StrURL_Save;
    /**
     * Target field for the year-month picker, set by Click_Date or Date_Sil before the worker
     * starts so the picker knows which field to fill.
     */
    private EditText et_ss1030_et_yymm;

    /**
     * Fills default fields, then wires the search key of the customer-name and maker-name
     * keyboards to run a search.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lays51_record_upload);
        InitMain();

        EditText et_cust_nm = (EditText)findViewById(R.id.et_custnm);
        // Returns true for every action, so the editor consumes all IME actions; only
        // IME_ACTION_SEARCH triggers Search.
        et_cust_nm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        Search();
                        break;
                    default:
                        return true;
                }
                return true;
            }
        });
        EditText et_make_nm = (EditText)findViewById(R.id.et_makenm);
        et_make_nm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        Search();
                        break;
                    default:
                        return true;
                }
                return true;
            }
        });

    }
    /**
     * onResume also follows onCreate, so every display of the screen, including the first, checks
     * login and then refreshes the list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LoginCheck();
        Search();
    }
    /**
     * Sends the user to MainActivity and closes this screen when no employee code is stored in the
     * application object.
     */
    public void LoginCheck()
    {
        GUserClass guserclass = ((GUserClass) getApplicationContext());
        String str_empcd = guserclass.getGEmpCD();

        // Treats both a missing and an empty employee code as not logged in.
        if (str_empcd == null || str_empcd.equals(""))
        {
            Intent intent = new Intent(S51_Record_Upload.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }
    /**
     * Closes the screen and returns to the previous activity.
     */
    public void Click_Top(View target)
    {
        finish();
    }

    /**
     * Puts the default year-month into both date fields and copies the employee code, phone number
     * and web base URL from the application object into fields used by later queries.
     */
    public void InitMain() {
        EditText et_yymm = (EditText) findViewById(R.id.et_yymm);
        EditText et_yymm_sil = (EditText) findViewById(R.id.et_yymm_sil);

        Calendar calendar = Calendar.getInstance();
        int nYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so using it unchanged as the month number yields the
        // previous month: in March it is 2 and the field shows "-02".
        int nMonth = calendar.get(Calendar.MONTH);
        int nDay = calendar.get(Calendar.DAY_OF_MONTH);

        String strYear = Integer.toString(nYear);
        String strMonth = Integer.toString(nMonth);
        String strDay = Integer.toString(nDay);

        // In January MONTH is 0, so the default becomes month 12 of the previous year.
        if(Integer.parseInt(strMonth) == 0)
        {
            strMonth = "12";
            nYear = nYear - 1;
            strYear = Integer.toString(nYear);
        }

        // Pads single-digit months to two characters, so month 2 becomes "02" and the field reads
        // YYYY-MM.
        if (Integer.parseInt(strMonth) < 10)
            strMonth = "0" + strMonth;
        if (Integer.parseInt(strDay) < 10)
            strDay = "0" + strDay;

        String str_Date = strYear + "-" + strMonth;

        et_yymm.setText(str_Date);
        et_yymm_sil.setText(str_Date);


        // 전역변수 선언
        GUserClass guserclass = ((GUserClass) getApplicationContext());
        // Cached here because doBackground_search reads these fields instead of the application
        // object.
        Gstr_empcd = guserclass.getGEmpCD();
        Gstr_HPNO = guserclass.getG_HPNO();
        Str_GWebUrl = guserclass.getGWEB_Url();
    }

    /**
     * Employee code cached by InitMain and sent as emp_no with each search.
     */
    String Gstr_empcd;
    //----------------------------------------------------------------
    public void Click_Cust(View target)
    {
        // The spinner is shown after the thread starts, but the worker's result runnable is queued
        // on the main looper and cannot run before this click handler returns, so progressDialog
        // is already set when it is dismissed.
        Thread thread_cust = new Thread(null, doBackground_cust, "Background");
        thread_cust.start();
        showDialog(PROGRESS_DIALOG);
    }
    /**
     * Same as Click_Cust(View), for calls from code instead of a layout click.
     */
    public void Click_Cust()
    {
        Thread thread_cust = new Thread(null, doBackground_cust, "Background");
        thread_cust.start();
        showDialog(PROGRESS_DIALOG);
    }
    private Runnable doBackground_cust = new Runnable() {
        public void run() {
            doBackground_cust();
        }
    };

    /**
     * Clears both the customer code and the name, so a later maker lookup does not send a code
     * left over from an earlier choice.
     */
    public void Click_et_cust_nm(View target)
    {
        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        EditText et_custnm = (EditText) findViewById(R.id.et_custnm);
        et_custcd.setText("");
        et_custnm.setText("");
    }
    /**
     * Clears the maker code and name together so the two fields stay paired.
     */
    public void Click_et_make_nm(View target)
    {
        EditText et_makecd = (EditText) findViewById(R.id.et_makecd);
        EditText et_makenm = (EditText) findViewById(R.id.et_makenm);
        et_makecd.setText("");
        et_makenm.setText("");
    }

    /**
     * Looks up customers whose name matches the name field for the logged-in employee, then hands
     * the rows to updateGUI_Cust through the main-thread handler.
     */
    private void doBackground_cust(){

        // 텍스트
        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        EditText et_custnm = (EditText) findViewById(R.id.et_custnm);
        EditText et_owner = (EditText) findViewById(R.id.et_owner);


        // 전역변수 선언
        GUserClass guserclass = ((GUserClass) getApplicationContext());
        String str_empcd = guserclass.getGEmpCD();
        String str_cust_nm = et_custnm.getText().toString();

        try {
            // Encodes the name as UTF-8 form data, so spaces become '+' and non-ASCII characters
            // become %XX bytes; on failure the raw text is sent.
            str_cust_nm = URLEncoder.encode(str_cust_nm, "utf-8");
        }catch(UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        String StrParam = "";
        StrParam = StrParam +  "?emp_no=" + str_empcd;
        StrParam = StrParam +  "&cust_nm=" + str_cust_nm;

        String StrURL = Str_GWebUrl + "/Android/_inc/Select_CUSTINFO_Record.asp" + StrParam;

        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();
        G_SQL_Data_CustInfo = DBSQL_1.GetData();

        // Posting moves the dialog work to the UI thread, because views and dialogs may only be
        // touched there.
        handler.post(doUpdateGUI_Cust);
    }
    /**
     * Builds the picker before closing the spinner; removeDialog drops the cached dialog so the
     * next showDialog calls onCreateDialog and gets a fresh one.
     */
    public Runnable doUpdateGUI_Cust = new Runnable() {
        public void run() {
            updateGUI_Cust();
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };
    public void updateGUI_Cust() {
        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        EditText et_custnm = (EditText) findViewById(R.id.et_custnm);

        if (IsNull(G_SQL_Data_CustInfo))
            return;

        int rowcount = G_SQL_Data_CustInfo.size();
        final String [] Str_Data = new String [rowcount];

        for (int i = 0; i < rowcount; i++)
        {
            // Each entry reads name(owner/code) from columns 1, 2 and 0; a row with code C1, name
            // A and owner B shows "A(B/C1)", which matches the dialog title.
            Str_Data[i] = G_SQL_Data_CustInfo.get(i).GetText(1)
                    + "(" + G_SQL_Data_CustInfo.get(i).GetText(2)  + "/"
                    + G_SQL_Data_CustInfo.get(i).GetText(0) + ")";
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(S51_Record_Upload.this);
        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<>(S51_Record_Upload.this, LayOutResId_ViewStyle, Str_Data);

        adb.setTitle("거래처(대표자/코드)");
        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int which) {
                // The clicked index lines up with G_SQL_Data_CustInfo because the labels were
                // built from it in the same order.
                final String str_code = G_SQL_Data_CustInfo.get(which).GetText(0);
                final String str_name = G_SQL_Data_CustInfo.get(which).GetText(1);
                et_custcd.setText(str_code);
                et_custnm.setText(str_name);

                // Hides the keyboard once a customer is chosen, since the name field usually still
                // has focus after typing.
                KeyBoard_Down();
            }
        });
        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
            }
        });
        adb.show();
    }

    /**
     * Hides the soft keyboard using the customer-name field's window token; any view in the same
     * window would serve.
     */
    public void KeyBoard_Down()
    {
        EditText et_cust_nm = (EditText)findViewById(R.id.et_custnm);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow (et_cust_nm.getWindowToken(),0);
    }

    //----------------------------------------------------------------
    public void Click_Make(View target)
    {
        Thread thread_make = new Thread(null, doBackground_make, "Background");
        thread_make.start();
        showDialog(PROGRESS_DIALOG);
    }
    public void Click_Make()
    {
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
     * Looks up makers for the selected customer code and maker-name text; with no customer chosen
     * an empty cust_cd is sent.
     */
    private void doBackground_make(){

        // 텍스트
        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        EditText et_makenm = (EditText) findViewById(R.id.et_makenm);

        String str_cust_cd = et_custcd.getText().toString();
        String str_make_nm = et_makenm.getText().toString();

        try {
            str_make_nm = URLEncoder.encode(str_make_nm, "utf-8");
        }catch(UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        String StrParam = "";
        StrParam = StrParam +  "?cust_cd=" + str_cust_cd;
        StrParam = StrParam +  "&make_nm=" + str_make_nm;

        String StrURL = Str_GWebUrl + "/Android/_inc/Select_CUSTINFO_Make.asp" + StrParam;

        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();
        // Writes to the same list as the customer lookup, so a maker result replaces any customer
        // rows still held there.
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
    public void updateGUI_Make() {
        EditText et_makecd = (EditText) findViewById(R.id.et_makecd);
        EditText et_makenm = (EditText) findViewById(R.id.et_makenm);

        if (IsNull(G_SQL_Data_CustInfo))
            return;

        int rowcount = G_SQL_Data_CustInfo.size();
        final String [] Str_Data = new String [rowcount];

        for (int i = 0; i < rowcount; i++)
        {
            // Only the maker name, column 1, is shown; column 0 is the code written into the code
            // field on click.
            Str_Data[i] = G_SQL_Data_CustInfo.get(i).GetText(1);
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(S51_Record_Upload.this);
        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<>(S51_Record_Upload.this, LayOutResId_ViewStyle, Str_Data);

        adb.setTitle("제조사(거래여부)");
        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int which) {
                final String str_code = G_SQL_Data_CustInfo.get(which).GetText(0);
                final String str_name = G_SQL_Data_CustInfo.get(which).GetText(1);
                final String str_yn_sales = G_SQL_Data_CustInfo.get(which).GetText(3);
                final String str_yn_contract = G_SQL_Data_CustInfo.get(which).GetText(4);

                KeyBoard_Down();
                et_makecd.setText(str_code);
                et_makenm.setText(str_name);
            }
        });
        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
            }
        });
        adb.show();
    }
    //----------------------------------------------------------------
    public void Click_Date(View target)
    {
        // Points the picker at the settlement year-month field; no spinner is shown for this
        // fetch, and the result runnable does not dismiss one.
        et_ss1030_et_yymm = (EditText) findViewById(R.id.et_yymm);
        Thread thread_ss1030 = new Thread(null, doBackground_date, "Background");
        thread_ss1030.start();
    }
    public void Click_Date_Sil(View target)
    {
        Date_Sil();
    }
    public void Date_Sil()
    {
        // Same flow as Click_Date, but the chosen value goes into the et_yymm_sil field.
        et_ss1030_et_yymm = (EditText) findViewById(R.id.et_yymm_sil);
        Thread thread_ss1030 = new Thread(null, doBackground_date, "Background");
        thread_ss1030.start();
    }
    private Runnable doBackground_date = new Runnable() {
        public void run() {
            doBackground_date();
        }
    };
    /**
     * Fetches the list of selectable year-months with no parameters and posts the dialog build to
     * the UI thread.
     */
    private void doBackground_date(){
        GUserClass guserclass = ((GUserClass) getApplicationContext());
        String Str_Weburl = guserclass.getGWEB_Url();

        String StrParam = "";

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
    public void updateGUI_date() {
        if (IsNull(G_SQL_Data_Date))
            return;

        int rowcount = G_SQL_Data_Date.size();
        final String [] Str_Data = new String [rowcount];

        for (int i = 0; i < rowcount; i++)
        {
            Str_Data[i] = G_SQL_Data_Date.get(i).GetText(1);
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(S51_Record_Upload.this);
        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<>(S51_Record_Upload.this, LayOutResId_ViewStyle, Str_Data);

        adb.setTitle("년월");
        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int which) {
                final String str_code = G_SQL_Data_Date.get(which).GetText(0);
                final String str_name = G_SQL_Data_Date.get(which).GetText(1);
                // Writes column 0, the value, rather than the label in column 1 that the user saw
                // in the list.
                et_ss1030_et_yymm.setText(str_code);
            }
        });
        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
            }
        });
        adb.show();
    }
    /**
     * Fetches the year-month list and shows the picker in a single call on the calling thread,
     * writing column 0 of the chosen row into the given field.
     */
    public void showPopUp_DatePicker(Context context, EditText et_nm)
    {
        GUserClass guserclass = ((GUserClass) getApplicationContext());
        String Str_Weburl = guserclass.getGWEB_Url();

        String StrParam = "";

        String StrURL = Str_Weburl + "/Android/_inc/Select_DatePicker.asp" + StrParam;

        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();
        final ArrayList<ReturnClass> SQL_Data_SS1030 = DBSQL_1.GetData();

        if (IsNull(SQL_Data_SS1030))
            return;

        int rowcount = SQL_Data_SS1030.size();
        final String [] Str_Data = new String [rowcount];

        for (int i = 0; i < rowcount; i++)
        {
            Str_Data[i] = SQL_Data_SS1030.get(i).GetText(1);
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(S51_Record_Upload.this);
        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<>(S51_Record_Upload.this, LayOutResId_ViewStyle, Str_Data);

        adb.setTitle("년월");
        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int which) {
                final String str_name = SQL_Data_SS1030.get(which).GetText(0);
                et_nm.setText(str_name);
            }
        });
        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
            }
        });
        adb.show();
    }
    private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {
        return false;
    }

    //---------------------------------------------------------------------------------
    String Str_GWebUrl;
    //---------------------------------------------------------------------------------
    public void Click_Search(View target)
    {
        Search();
    }
    /**
     * Hides the keyboard first, then runs the main query on a worker thread behind the spinner.
     */
    public void Search()
    {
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
    String Gstr_HPNO;
    /**
     * Reads the filters from the screen, queries the record service and stores the rows in
     * G_SQL_Data for doUpdateGUI_Search.
     */
    private void doBackground_search(){

        // 텍스트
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
        }catch(UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        String StrParam = "";
        // Only the customer and maker names are URL-encoded; the year-month, employee code and
        // phone number are appended as they are.
        StrParam = StrParam +  "?yyyymm=" + str_yymm;
        StrParam = StrParam +  "&cust_nm=" + str_cust_nm;
        StrParam = StrParam +  "&make_nm=" + str_make_nm;
        StrParam = StrParam +  "&emp_no=" + Gstr_empcd;
        StrParam = StrParam +  "&hpno=" + Gstr_HPNO;


        String StrURL = Str_GWebUrl + "/Android/cardapproval/S51_Record_Update.asp" + StrParam;

        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();
        G_SQL_Data = UES1.GetData();

        handler.post(doUpdateGUI_Search);
    }
    public Runnable doUpdateGUI_Search = new Runnable() {
        public void run() {
            doUpdateGUI_Search();
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

        /**
         * Rebuilds the list from G_SQL_Data and sets the row-click handler that opens the report.
         */
        public void doUpdateGUI_Search()
    {
        EditText et_prodcd = (EditText) findViewById(R.id.et_prodcd);
        EditText et_prodnm = (EditText) findViewById(R.id.et_prodnm);
        EditText et_qty = (EditText) findViewById(R.id.et_qty);


        // On an empty result a toast is shown, but the adapter is still set, so an empty list
        // replaces the previous rows.
        if (G_SQL_Data.size() == 0)
        {
            Toast.makeText(this.getApplicationContext(),
                    "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
        }

        // Setting up adapter
        int LayOutResId_ViewList = R.layout.lays51_record_upload_list;
        LayoutInflater vi;
        vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The adapter is built over the same G_SQL_Data list that the click handler indexes, so
        // list positions match row indices.
        PersonAdapter m_adapter = new PersonAdapter(this,
                LayOutResId_ViewList, G_SQL_Data, vi);
        ListView MyListView_1 = (ListView) findViewById(R.id.list1);
        MyListView_1.setAdapter(m_adapter);

        MyListView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String str_yyyymm = G_SQL_Data.get(position).GetText(0);
                String str_cust_cd = G_SQL_Data.get(position).GetText(3);
                String str_cust_nm = G_SQL_Data.get(position).GetText(4);
                String str_make_nm = G_SQL_Data.get(position).GetText(5);

                // Reads column 0 as four year digits followed by two month digits, so that column
                // must hold at least six characters or substring throws.
                String str_yyyy = str_yyyymm.substring(0,4);
                String str_mm = str_yyyymm.substring(4,6);

                // A row whose maker column is the literal TOTAL sends an empty maker, so the
                // report covers every maker for that customer.
                if (str_make_nm.equals("TOTAL"))
                    str_make_nm = "";

                String StrParam = "";
                GUserClass guserclass = ((GUserClass) getApplicationContext());
                String emp_cd = guserclass.getGEmpCD();
                String kor_nm = guserclass.getGEmpNM();

                // The string starts with '&' because it is appended after the Emp_No and Kor_Nm
                // parameters in the URL below; start and end year and month are set to the same
                // values so the report spans one month.
                StrParam = StrParam + "&Cust_CD2=" + str_make_nm;
                StrParam = StrParam + "&cust_code=" + str_cust_cd;
                StrParam = StrParam + "&cust_name=" + str_cust_nm;
                StrParam = StrParam + "&StartYear=" + str_yyyy;
                StrParam = StrParam + "&StartYear2=" + str_yyyy;
                StrParam = StrParam + "&StartMonth=" + str_mm;
                StrParam = StrParam + "&StartMonth2=" + str_mm;
                String StrURL = "http://portal.example/SPC_A01/S52_File30.asp?Emp_No=" + emp_cd + "&Kor_Nm=" + kor_nm + StrParam;

                // ACTION_VIEW on an http URI hands the report to the device's browser instead of
                // showing it inside this app.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StrURL));
                startActivity(intent);
            }
        });
       }

    // ******************************************************************************************************
// 메인프로그래스바
// ******************************************************************************************************
    private final int PROGRESS_DIALOG = 0;

    /**
     * Called by showDialog for an id with no cached dialog; it stores the spinner in
     * progressDialog so the result runnables can dismiss it.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case PROGRESS_DIALOG:
                progressDialog = new ProgressDialog(S51_Record_Upload.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("처리중입니다..");
                return progressDialog;

            default:
                return null;
        }
    }

    /**
     * Shows each result row as four stacked text blocks plus a sort field, highlighting rows by
     * their sort value.
     */
    class PersonAdapter extends ArrayAdapter<ReturnClass> {

        private ArrayList<ReturnClass> items;
        int LayOutResIdView;
        public PersonAdapter(Context context, int textViewResourceId,
                             ArrayList<ReturnClass> items, LayoutInflater vi) {
            super(context, textViewResourceId, items); this.items = items;
            this.LayOutResIdView = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row view when the list provides one and inflates the row layout
            // only when there is none.
            View v = convertView;

            EditText et_cust_cd_list = (EditText)findViewById(R.id.et_cust_cd_list);
            if (v == null) {
                LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(LayOutResIdView, null); }

            final ReturnClass p = items.get(position);

            if (p != null) {
                TextView tv_1 = (TextView) v.findViewById(R.id.tv_1);
                TextView tv_2 = (TextView) v.findViewById(R.id.tv_2);
                TextView tv_3 = (TextView) v.findViewById(R.id.tv_3);
                TextView tv_4 = (TextView) v.findViewById(R.id.tv_4);
                TextView tv_sort = (TextView) v.findViewById(R.id.tv_sort);

                // Column layout: tv_1 shows columns 4 and 5, tv_2 shows columns 2, 1 and 0, tv_3
                // shows 6 to 8, tv_4 shows 9 to 11, and tv_sort shows column 12.
                if (tv_1 != null) { tv_1.setText(p.GetText(4) + "\n"
                        + p.GetText(5)); }
                if (tv_2 != null) { tv_2.setText(p.GetText(2) + "\n"
                        + p.GetText(1) +"\n"+
                        p.GetText(0)); }
                if (tv_3 != null) { tv_3.setText(p.GetText(6) + "\n"
                        + p.GetText(7)+"\n"
                        + p.GetText(8)); }
                if (tv_4 != null) { tv_4.setText(p.GetText(9) + "\n"
                        + p.GetText(10)+"\n"
                        + p.GetText(11)); }
                if (tv_sort != null) { tv_sort.setText(p.GetText(12)); }

                // A sort value of "2" paints all four blocks yellow, marking that kind of row, for
                // example a total, apart from the detail rows.
                if (p.GetText(12).equals("2"))
                {
                    tv_1.setBackgroundColor(Color.rgb(255, 230, 0));
                    tv_2.setBackgroundColor(Color.rgb(255, 230, 0));
                    tv_3.setBackgroundColor(Color.rgb(255, 230, 0));
                    tv_4.setBackgroundColor(Color.rgb(255, 230, 0));
                }
                else
                {
                    // The white reset is needed because recycled views keep the color of the row
                    // they last showed; without it, yellow would spread to other rows while
                    // scrolling.
                    tv_1.setBackgroundColor(Color.rgb(255, 255, 255));
                    tv_2.setBackgroundColor(Color.rgb(255, 255, 255));
                    tv_3.setBackgroundColor(Color.rgb(255, 255, 255));
                    tv_4.setBackgroundColor(Color.rgb(255, 255, 255));
                }
            }
            return v;
        }
    }
}

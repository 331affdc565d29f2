/*
 * Shows the details of one request, picked by the "in_idx" and "in_gubun" intent extras, in
 * read-only fields. onCreate reads those extras and the base URL and employee code from the
 * application object, then fetches the request on a worker thread while a spinner dialog is shown.
 * The worker stores the server rows in G_SQL_Data and posts a runnable to the main thread. That
 * runnable fills the fields and closes the dialog. onResume sends the user back to MainActivity
 * when no employee code is stored.
 */
package com.elnerel.cardapp_sdp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TableLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.DB_ExcuteSQL;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class S75_Request_Detail extends AppCompatActivity {
    private GFunctionClass comclass = new GFunctionClass();
    private int isbtnclick = 0;
    /**
     * Built when the activity is created on the main thread, so the runnables posted to it from
     * the worker run on the UI thread, where views may be touched.
     */
    private final Handler handler = new Handler();
    private final Handler handler_ss1030 = new Handler();

    private final int PROGRESS_DIALOG = 0;

    String Str_GWebUrl;
    String Str_Empno;

    private WebView mWebView;
    private Context Content;
    private String Card_Owner;

    ProgressDialog progressDialog;
    /**
     * Written by the worker thread and read only inside the runnable it posts afterwards, so the
     * read always sees the finished result.
     */
    private ArrayList<ReturnClass> G_SQL_Data;
    private ArrayList<ReturnClass> G_SQL_Data_CustInfo;
    private ArrayList<ReturnClass> G_SQL_Data_SS1030;
    private ArrayList<ReturnClass> G_SQL_Data_Save;

    public String Str_idx;
    public String Str_gubun;//구분(신규,수정,해지)
    String G_StrURL_Save;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on each return to the foreground, so a cleared login closes this
        // screen even after the fetch has started.
        LoginCheck();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lays75_request_detail);

        // InitMain must run first because the fetch URL is built from the fields it sets.
        InitMain();
        SelectGetDetail();
    }

    public void InitMain() {
        Intent in = getIntent();
        Str_idx = in.getStringExtra("in_idx");
        Str_gubun = in.getStringExtra("in_gubun");//신규, 해지, 수정

        GUserClass guserclass = (GUserClass) getApplicationContext();
        Str_GWebUrl = guserclass.getGWEB_Url();
        Str_Empno = guserclass.getGEmpCD();

        // Throws NullPointerException if the "in_gubun" extra is missing, because equals is called
        // on it.
        if (Str_gubun.equals("신규")){//신규일경우엔 담당자 정보 영역을 숨김
            TableLayout emp_lay = (TableLayout) findViewById(R.id.tbl_emp_note);
            emp_lay.setVisibility(View.GONE);
        }

    }

    public void Click_Top(View v) {
        //뒤로가기
        finish();
    }

    // -------------------------------------쓰레드 선언---------------------------- //
    /* 요청 상세 조회 */
    public void SelectGetDetail(){
        // The network call runs off the main thread. The dialog is shown right after starting it.
        Thread thread_search = new Thread(null , doBackground_search , "Background");
        thread_search.start(); //쓰레드 시작
        // The result runnable is posted to the main queue and cannot run before onCreate returns,
        // so progressDialog already exists when it is dismissed.
        showDialog(PROGRESS_DIALOG);
    }

    private Runnable doBackground_search = new Runnable() {
        public void run() {
            doBackground_search();
        }
    };

    private void doBackground_search() {

        try {
            // Overwrites Str_gubun with its URL-encoded form, so the field no longer holds the raw
            // value after the fetch. If encoding fails, the raw value is used.
            Str_gubun = URLEncoder.encode(Str_gubun,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Only gubun is encoded. For example, idx 12 and employee code E01 give
        // "?gubun=<encoded>&idx=12&emp_no=E01".
        String StrParam = "?gubun="+Str_gubun+"&idx="+Str_idx+"&emp_no="+Str_Empno;
        String StrURL = Str_GWebUrl + "/Android/cardapproval/S75_RequestDetail_Search.asp" + StrParam;

        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();
        G_SQL_Data = UES1.GetData();
        // Hands the result to the UI thread instead of touching views from the worker.
        handler.post(doUpdateGUI_Search);
    }

    public Runnable doUpdateGUI_Search = new Runnable(){
        public void run() {
            updateGUI_Search();

            // The dialog is closed even when updateGUI_Search returns early on an empty result.
            // removeDialog then discards it, so the next showDialog builds a fresh one.
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    public void updateGUI_Search(){
        // A null or empty result leaves every field blank instead of failing on get(0).
        if (G_SQL_Data == null || G_SQL_Data.isEmpty()) {
            return;
        }
        // Only the first row is used, read by fixed column position 0 to 11. The server must send
        // the columns in this order. Columns 0 and 1 are read but not shown.
        String str_idx = G_SQL_Data.get(0).GetText(0);
        String str_reg_date = G_SQL_Data.get(0).GetText(1);
        String str_gubun = G_SQL_Data.get(0).GetText(2);
        String str_cust_nm = G_SQL_Data.get(0).GetText(3);
        String str_reg_no = G_SQL_Data.get(0).GetText(4);
        String str_pre_nm = G_SQL_Data.get(0).GetText(5);
        String str_address = G_SQL_Data.get(0).GetText(6);
        String str_make_cust_nm = G_SQL_Data.get(0).GetText(7);
        String str_door_pharma = G_SQL_Data.get(0).GetText(8);
        String str_emp_note = G_SQL_Data.get(0).GetText(9);
        String str_trade_yn = G_SQL_Data.get(0).GetText(10);
        String str_note = G_SQL_Data.get(0).GetText(11);

        EditText gubun_view = (EditText)findViewById(R.id.et_gubun_nm);
        EditText cust_nm_view = (EditText)findViewById(R.id.et_cust_nm);
        EditText reg_no_view = (EditText)findViewById(R.id.et_reg_no);
        EditText owner_nm_view = (EditText)findViewById(R.id.et_owner_nm);
        EditText address_nm_view = (EditText)findViewById(R.id.et_address_nm);
        EditText make_cust_nm_view = (EditText)findViewById(R.id.et_make_cust_nm);
        EditText doorpharma_view = (EditText)findViewById(R.id.et_doorpharma);
        EditText emp_note_view = (EditText)findViewById(R.id.et_emp_note);
        EditText tradeYN_nm_view = (EditText)findViewById(R.id.et_TradeYN_nm);
        EditText sdp_note_view = (EditText)findViewById(R.id.et_sdp_note);

        gubun_view.setText(str_gubun);
        cust_nm_view.setText(str_cust_nm);
        reg_no_view.setText(str_reg_no);

        make_cust_nm_view.setText(str_make_cust_nm);
        tradeYN_nm_view.setText(str_trade_yn);

        // The server sends "NONE" for an empty value, and it is shown as an empty field. Gubun,
        // customer name, registration number, maker name and trade status are shown as sent.
        if(str_address.equals("NONE")) {
            address_nm_view.setText("");
        } else {
            address_nm_view.setText(str_address);
        }

        if(str_pre_nm.equals("NONE")) {
            owner_nm_view.setText("");
        } else {
            owner_nm_view.setText(str_pre_nm);
        }

        if (str_door_pharma.equals("NONE")){
            doorpharma_view.setText("");
        }else{
            doorpharma_view.setText(str_door_pharma);
        }

        if (str_emp_note.equals("NONE")){
            emp_note_view.setText("");
        }else{
            emp_note_view.setText(str_emp_note);
        }

        if (str_note.equals("NONE")){
            sdp_note_view.setText("");
        } else {
            // Line breaks arrive as "[BR]" markers. For example, "a[BR]b" is shown as two lines.
            str_note = str_note.replace("[BR]", "\n");
            sdp_note_view.setText(str_note);
        }
    }

    protected Dialog onCreateDialog(int id) {
        switch(id){
            case PROGRESS_DIALOG:
                // Called by showDialog, and it keeps the instance in progressDialog so the result
                // runnable can dismiss it.
                progressDialog = new ProgressDialog(this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("처리중입니다..");
                return progressDialog;
            default:
                return null;
        }
    }

    public void LoginCheck () {
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();

        // An empty or null employee code counts as logged out. The login screen opens and this
        // activity closes.
        if(str_empcd == null || str_empcd.equals("")) {
            Intent in = new Intent(S75_Request_Detail.this, MainActivity.class);
            startActivity(in);
            finish();
        }
    }
}

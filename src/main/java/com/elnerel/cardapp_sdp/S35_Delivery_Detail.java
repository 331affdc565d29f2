/*
 * Shows the details of one delivery row chosen on the search screen, both as a web page and as a
 * list. onCreate reads the work date, customer code, customer name and category from the launching
 * intent. Search then loads a page in the WebView and starts a worker thread that fetches rows
 * from the detail endpoint. The worker posts back to the main-thread handler, which fills the list
 * and dismisses the progress dialog that Search showed.
 */
package com.elnerel.cardapp_sdp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.CompersonAdapter;
import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.DB_ExcuteSQL;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.util.ArrayList;

public class S35_Delivery_Detail extends AppCompatActivity {

    private final Handler handler = new Handler();
    private final Handler handler_ss1030 = new Handler();
    ProgressDialog progressDialog;
    private final int PROGRESS_DIALOG = 0;

    private GFunctionClass comclass = new GFunctionClass();

    String GUBUN;
    String BILLSAVEYN;

    private ArrayList<ReturnClass> SQL_Data;
    private ArrayList<ReturnClass> G_SQL_Data_CustInfo;
    private ArrayList<ReturnClass> G_SQL_Data_SS1030;

    String Str_GWebUrl;

    EditText et_appdate;

    /**
     * Set from the intent extras in InitMain and used to build both the WebView URL and the list
     * query.
     */
    String Str_work_ymd;
    String Str_ven_cd;
    String Str_ven_nm;
    String Str_gbn;

    private WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.lays35_delivery_detail);

        final GUserClass guserclass = ((GUserClass) getApplicationContext());
        Str_GWebUrl = guserclass.getGWEB_Url();

        // InitMain must run before Search, because the URLs Search builds read the fields InitMain
        // sets.
        InitMain();
        Search();

    }

    public void Click_Top(View target) {
        finish();
    }

    public void Click_et_cust_nm(View target) {
        EditText et_cust_nm = (EditText) findViewById(R.id.et_custnm);
        // Unlike the search screen, this clears the name on every tap, whatever its length.
        et_cust_nm.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Same check as the search screen, run on every resume.
        LoginCheck();
    }

    public void LoginCheck() {
        final GUserClass guserclass = ((GUserClass) getApplicationContext());
        String str_empcd = guserclass.getGEmpCD();

        if (str_empcd == null || str_empcd.equals("")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public void InitMain() {
        final Intent intent = getIntent();
        Str_work_ymd = intent.getStringExtra("in_work_ymd");
        Str_ven_cd = intent.getStringExtra("in_ven_cd");
        Str_ven_nm = intent.getStringExtra("in_ven_nm");
        Str_gbn = intent.getStringExtra("in_gbn");
    }

    private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {
        return false;
    }

    public void Search() {
        showWebView();

        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);

        if (et_custcd.getText().toString().equals("")) {
        }

        Thread thread_search = new Thread(null, doBackground_search, "Background");
        thread_search.start();
        // Shown after the worker starts; the posted update runs only after this UI callback
        // returns, so progressDialog is set before it is dismissed.
        showDialog(PROGRESS_DIALOG);
    }

    private Runnable doBackground_search = new Runnable() {
        public void run() {
            doBackground_search();
        }
    };

    private void doBackground_search() {

        // Both values come straight from the intent extras and are not URL-encoded.
        String StrParam = "?work_ymd=" + Str_work_ymd
                        + "&ven_cd=" + Str_ven_cd;

        String StrURL = Str_GWebUrl + "/Android/cardapproval/S35_Delivery_Det_Search.asp" + StrParam;

        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();
        SQL_Data = UES1.GetData();

        handler.post(doUpdateGUI_Search);

        return;
    }

    private void setLayout() {
        mWebView= (WebView)findViewById(R.id.webview);
    }

    public void showWebView(){
        String Str_Url;

        // A category equal to the fixed label gets the TAKBAE page; any other value gets the
        // JIKBAE page, and only that URL also carries the customer name.
        if (Str_gbn.equals("택배")){
            Str_Url = Str_GWebUrl + "/Android/cardapproval/S35_Delivery_Det_Search_TAKBAE.asp?ven_cd="+Str_ven_cd+"&work_ymd="+Str_work_ymd;
        }
        else {
            Str_Url = Str_GWebUrl + "/Android/cardapproval/S35_Delivery_Det_Search_JIKBAE.asp?ven_cd="+Str_ven_cd+"&work_ymd="+Str_work_ymd+ "&ven_nm="+Str_ven_nm;
        }

        setLayout();
        // JavaScript is enabled before the page loads, so scripts on the served page run.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(Str_Url);
    }


    public Runnable doUpdateGUI_Search = new Runnable() {
        public void run() {
            doUpdateGUI_Search();
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    public void doUpdateGUI_Search() {
        // An empty result only shows a toast; the list is still bound to the empty rows below.
        if (SQL_Data.size() == 0) {
            Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
        }

        int LayOutResId_ViewList = R.layout.lays35_delivery_detail_list;
        LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        CompersonAdapter m_adapter = new CompersonAdapter(this, LayOutResId_ViewList, SQL_Data, vi);

        final ListView MyListView_1 = (ListView) findViewById(R.id.list1);
        MyListView_1.setAdapter(m_adapter);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case PROGRESS_DIALOG:
                progressDialog = new ProgressDialog(S35_Delivery_Detail.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("처리중입니다..");
                return progressDialog;
            default:
                return null;
        }
    }


}

/*
 * Looks up products that match a customer name for one consulting entry, lets the user pick one
 * row, and saves that product's code back to the server. The entry is identified by intent extras
 * (index, work date, row number, sungbun code), while the employee code and phone number come from
 * the application object. The search and the save follow the same pattern: build a query URL, run
 * the request on a new thread, and post a Runnable to the main-thread handler. That Runnable
 * updates the screen and dismisses the spinner that showDialog opened. A tap on a list row fills
 * et_pro_cd, and the save reads its code from that field.
 */
package com.elnerel.cardapp_sdp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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

public class S66_Consult_New_Prod_Same extends AppCompatActivity {

    private ArrayList<ReturnClass> SQL_Data;
    private ArrayList<ReturnClass> G_SQL_Data_SS1030;
    private ArrayList<ReturnClass> G_SQL_Data_Save;

    EditText et_appdate;
    ProgressDialog progressDialog;
    private EditText et_ss1030_cd, et_ss1030_nm;
    private String str_ss1030_BigCD;
    private String str_ss1030_Title;
    private ArrayList<ReturnClass> G_SQL_Data_CustInfo;
    String Str_GWebUrl;
    String BILLSAVEYN;
    String GUBUN;
    String G_StrURL_Save;
    /**
     * Created while the activity is built on the main thread, so Runnables that the worker threads
     * post here run on the UI thread, where views may be touched.
     */
    private final Handler handler = new Handler();
    private final Handler handler_ss1030 = new Handler();
    private final int PROGRESS_DIALOG = 0;
    private GFunctionClass comclass = new GFunctionClass();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lays66_consult_new_prod_same);
        GUserClass guserclass = (GUserClass)getApplicationContext();
        // Base web address, read once here; every search and save URL is built on top of it.
        Str_GWebUrl =  guserclass.getGWEB_Url();
        InitMain();
        // A search runs as soon as the screen opens, using whatever text the customer-name field
        // holds, so the list is filled before the user types anything.
        Search();
        EditText et_cust_nm = (EditText) findViewById(R.id.et_cust_nm);
        // The keyboard's search action reruns the search; every action is reported as handled by
        // returning true.
        et_cust_nm.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        Search();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }
    public void Click_Top(View target) {
        finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
        LoginCheck();
    }
    public void LoginCheck() {
        GUserClass guserclass = (GUserClass)getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();
        if(str_empcd==null || str_empcd.equals("")) {
            Intent intent = new Intent(S66_Consult_New_Prod_Same.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }
    public void InitMain()
    {
    }
    private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {
        return false;
    }
    /**
     * String.valueOf turns a null into the text "null", so a missing value is sent as that word
     * instead of failing. If UTF-8 were reported as unsupported, the raw text is sent unencoded.
     */
    private static String encodeParam(String value) {
        String str_value = String.valueOf(value);
        try {
            return URLEncoder.encode(str_value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return str_value;
        }
    }

    public void Click_Search(View target) {
        Search();
    }
    public void Search() {
        EditText et_cust_nm = (EditText) findViewById(R.id.et_cust_nm);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard so it does not cover the result list and the spinner.
        imm.hideSoftInputFromWindow(et_cust_nm.getWindowToken(), 0);

        Thread thread_search = new Thread(null, doBackground_search, "Background");
        thread_search.start();
        // The spinner is shown in the same main-thread turn that starts the thread. The result
        // Runnable can only run on a later turn, so progressDialog is already set when that
        // Runnable dismisses it.
        showDialog(PROGRESS_DIALOG);
    }
        private Runnable doBackground_search = new Runnable() {
            public void run() {
                doBackground_search();
            }
        };
    private void doBackground_search() {
        EditText et_cust_nm = (EditText) findViewById(R.id.et_cust_nm);
        Intent intent = getIntent();
        String str_idx  = intent.getStringExtra("in_idx");
        String str_work_ymd = intent.getStringExtra("in_work_ymd");
        String str_row_no = intent.getStringExtra("in_row_no");
        String str_sungbun_cd  = intent.getStringExtra("in_sungbun_cd");
        String str_cust_nm  = et_cust_nm.getText().toString();
        GUserClass guserclass = (GUserClass)getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();
        String str_HPNO = guserclass.getG_HPNO();

        // These two values are encoded in place and appended below without encodeParam. Passing
        // them through it as well would encode them twice, turning "a b" into "a+b" and then into
        // "a%2Bb".
        try {
            str_cust_nm = URLEncoder.encode(str_cust_nm, "utf-8");
            str_sungbun_cd = URLEncoder.encode(str_sungbun_cd, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String StrParam =  "emp_no=" +  encodeParam(str_empcd);
        StrParam += "&pro_nm="     +  str_cust_nm;
        StrParam += "&hpno="    +  encodeParam(str_HPNO);
        StrParam += "&idx="    +  encodeParam(str_idx);
        StrParam += "&work_ymd="    +  encodeParam(str_work_ymd);
        StrParam += "&row_no="    +  encodeParam(str_row_no);
        StrParam += "&sungbun_cd="    +  str_sungbun_cd;
        String StrURL = Str_GWebUrl + "/Android/cardapproval/S66_Consult_New_Prod_Same_Search.asp?" + StrParam;
        Log.e("ERROR_KYJ", "StrURL=" + StrURL);
        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();
        // Result rows are kept in SQL_Data, which the adapter and the row-click listener read
        // after the handler hands control back to the main thread.
        SQL_Data = UES1.GetData();
        handler.post(doUpdateGUI_Search);
    }

    /**
     * Rebuilds the list first and then dismisses the spinner. removeDialog discards the dialog, so
     * the next showDialog builds a fresh one through onCreateDialog.
     */
    public Runnable doUpdateGUI_Search = new Runnable() {
        public void run() {
            doUpdateGUI_Search();
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    public void doUpdateGUI_Search() {
        EditText et_pro_cd = (EditText) findViewById(R.id.et_pro_cd);
        // An empty result still rebuilds the adapter, so any earlier list is cleared while the
        // notice is shown.
        if (SQL_Data.size() == 0) {
            Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
        }
        int LayOutResId_ViewList = R.layout.lays66_consult_new_prod_same_list;
        LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final PersonAdapter m_adapter = new PersonAdapter(this, LayOutResId_ViewList, SQL_Data, vi);
        ListView MyListView_1 = (ListView) findViewById(R.id.list1);
        MyListView_1.setAdapter(m_adapter);
        MyListView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Single selection: every row's check flag is cleared, only the tapped row is set,
                // and notifyDataSetChanged redraws the highlight. A position equal to the list
                // size skips this step.
                if (SQL_Data.size() == arg2) {
                } else {
                    for (int i = 0; i < SQL_Data.size(); i++) {
                        ReturnClass temp_data = SQL_Data.get(i);
                        temp_data.setIsChecked(false);
                    }
                    ReturnClass temp_data = SQL_Data.get(arg2);
                    temp_data.setIsChecked(true);
                    // 반드시 호출
                    m_adapter.notifyDataSetChanged();
                }
                // Column 5 of the tapped row holds the product code. It is not shown in the row,
                // and UpdateProd sends it as pro_cd.
                et_pro_cd.setText(SQL_Data.get(arg2).GetText(5));
            }
        });
    }
    public void Click_Pro_Save(View target) {
        UpdateProd("save");
    }
    /**
     * Requires a product code chosen from the list; without one a message box appears and no
     * request is made. The entry is identified by the same intent extras as the search, plus
     * in_gbn.
     */
    public void UpdateProd(String gubun) {
        EditText et_pro_cd = (EditText) findViewById(R.id.et_pro_cd);
        String str_pro_cd  = et_pro_cd.getText().toString();
        if (str_pro_cd == null || str_pro_cd.equals("")) {
            comclass.MessageBox("알림!", "변경 할 품목을 선택해 주세요!", "확인", S66_Consult_New_Prod_Same.this);
            return;
        }
        Intent intent = getIntent();
        String str_idx  = intent.getStringExtra("in_idx");
        String str_work_ymd = intent.getStringExtra("in_work_ymd");
        String str_row_no = intent.getStringExtra("in_row_no");
        String str_sungbun_cd  = intent.getStringExtra("in_sungbun_cd");
        String str_gbn  = intent.getStringExtra("in_gbn");
        GUserClass guserclass = (GUserClass)getApplicationContext();
        String str_emp_no = guserclass.getGEmpCD();
        String str_hpno = guserclass.getG_HPNO();
        try {
            str_sungbun_cd = URLEncoder.encode(str_sungbun_cd, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String StrParam =  "idx=" +  encodeParam(str_idx);
        // The product and maker names are sent empty, so only the code identifies the chosen
        // product.
        StrParam += "&pro_nm=" +  "" ;
        StrParam += "&make_nm=" +  "" ;
        StrParam += "&work_ymd=" +  encodeParam(str_work_ymd) ;
        StrParam += "&pro_cd=" +  encodeParam(str_pro_cd);
        StrParam += "&emp_no=" +  encodeParam(str_emp_no);
        StrParam += "&gubun=" +  encodeParam(gubun);
        StrParam += "&row_no=" +  encodeParam(str_row_no);
        StrParam += "&hpno=" +  encodeParam(str_hpno);
        StrParam += "&gbn=" +  encodeParam(str_gbn);
        // Kept in a field because the save thread reads it. It is written here, before that thread
        // starts.
        G_StrURL_Save = Str_GWebUrl + "/Android/cardapproval/S66_Consult_New_Prod_Same_Save.asp?" + StrParam;
        Thread thread_save = new Thread(null, doBackground_save, "Background");
        thread_save.start();
        showDialog(PROGRESS_DIALOG);
    }
    private Runnable doBackground_save = new Runnable() {
        public void run() {
            doBackground_save();
        }
    };
    /**
     * Runs on the worker thread and only stores the response rows; all view work is left to
     * updateGUI_Save on the main thread.
     */
    private void doBackground_save() {
        // Request execution------------------------------------------------------------------
        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(G_StrURL_Save);
        UES1.ExcuteSQL();
        G_SQL_Data_Save = UES1.GetData();
        // Return request execution result===================================================
        handler.post(doUpdateGUI_Save);
    }
    public Runnable doUpdateGUI_Save = new Runnable() {
        public void run() {
            updateGUI_Save();
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };
    /**
     * The first response row carries a status in column 0 and a message in column 1. "ERROR" shows
     * the server's message and keeps the screen open. The success word shows the message as a
     * toast and closes the screen, returning to the caller. Any other status shows a fixed message
     * box.
     */
    public void updateGUI_Save() {
        EditText et_prod_nm = (EditText) findViewById(R.id.et_prodnm);
        EditText et_make_nm = (EditText) findViewById(R.id.et_make_nm);
        String str_Result = G_SQL_Data_Save.get(0).GetText(0);
        String str_ResultMsg = G_SQL_Data_Save.get(0).GetText(1);
        if (str_Result.equals("ERROR")) {
            comclass.MessageBox("알림!", str_ResultMsg, "확인", S66_Consult_New_Prod_Same.this);
            return;
        }
        if (str_Result.equals("성공")) {
            Toast.makeText(getApplicationContext(), str_ResultMsg, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        comclass.MessageBox("알림!", "취소 실패! 앱 종료후 다시 시작해주세요!", "확인", S66_Consult_New_Prod_Same.this);
        return;
    }


    /**
     * Builds the spinner for PROGRESS_DIALOG and keeps it in progressDialog so the result
     * Runnables can dismiss it; any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case PROGRESS_DIALOG:
                progressDialog = new ProgressDialog(S66_Consult_New_Prod_Same.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("처리중입니다..");
                return progressDialog;
            default:
                return null;
        }
    }
    /**
     * Binds each result row to the five text views of the row layout, reading the row's columns by
     * position.
     */
    class PersonAdapter extends ArrayAdapter<ReturnClass> {
        private ArrayList<ReturnClass> items;
        int LayOutResIdView;
        public PersonAdapter(Context context, int textViewResourceId, ArrayList<ReturnClass> items, LayoutInflater vi) {
            super(context, textViewResourceId, items);
            this.items = items;
            LayOutResIdView = textViewResourceId;
        }
        @Override public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // A recycled row view is reused; a new one is inflated only when none is passed in.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(LayOutResIdView, null);
            }
            ReturnClass p = items.get(position);
            if (p != null) {
                TextView tv_1 = (TextView) v.findViewById(R.id.tv_1);
                TextView tv_2 = (TextView) v.findViewById(R.id.tv_2);
                TextView tv_3 = (TextView) v.findViewById(R.id.tv_3);
                TextView tv_4 = (TextView) v.findViewById(R.id.tv_4);
                TextView tv_5 = (TextView) v.findViewById(R.id.tv_5);
                if (tv_1 != null) {
                    tv_1.setText(p.GetText(0));
                }
                if (tv_2 != null) {
                    // Columns 1 and 2 share one cell on two lines. Columns 3 and 6 get the 원
                    // suffix and column 4 a percent sign, while column 5 is not displayed.
                    tv_2.setText(p.GetText(1) + "\n" + p.GetText(2));
                }
                if (tv_3 != null) {
                    tv_3.setText(p.GetText(3) + "원");
                }
                if (tv_4 != null) {
                    tv_4.setText(p.GetText(4) + "%");
                }
                if (tv_5 != null) {
                    tv_5.setText(p.GetText(6) + "원");
                }
                // Both branches set a colour because a recycled view may still carry the yellow of
                // another row. The checked row is yellow and every other row is white.
                if (p.getIsChecked() == true) {
                    tv_1.setBackgroundColor(Color.rgb(255, 255, 0));
                    tv_2.setBackgroundColor(Color.rgb(255, 255, 0));
                    tv_3.setBackgroundColor(Color.rgb(255, 255, 0));
                    tv_4.setBackgroundColor(Color.rgb(255, 255, 0));
                    tv_5.setBackgroundColor(Color.rgb(255, 255, 0));
                } else {
                    tv_1.setBackgroundColor(Color.rgb(255, 255, 255));
                    tv_2.setBackgroundColor(Color.rgb(255, 255, 255));
                    tv_3.setBackgroundColor(Color.rgb(255, 255, 255));
                    tv_4.setBackgroundColor(Color.rgb(255, 255, 255));
                    tv_5.setBackgroundColor(Color.rgb(255, 255, 255));
                }
            }
            return v;
        }
    }
}

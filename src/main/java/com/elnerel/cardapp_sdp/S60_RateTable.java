/*
 * Searches products by manufacturer, product name and ingredient name plus checkbox filters,
 * fetches matching rows from a web endpoint and lists each with its rate, base price, fee and
 * status badges. InitMain copies session values from GUserClass and pre-fills the three text
 * fields from intent extras. Search checks that at least one condition is set, shows a progress
 * dialog and starts a worker thread; the worker builds the query URL, runs DB_ExcuteSQL and stores
 * the rows in G_SQL_Data, then posts doUpdateGUI_Search to the main thread, which binds
 * PersonAdapter and dismisses the dialog. Tapping a row opens S61_ProdDetail, and onResume sends
 * the user to MainActivity when no employee code is set.
 */
package com.elnerel.cardapp_sdp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.CheckBox;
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

public class S60_RateTable extends AppCompatActivity {

    String G_StrURL_Save;
    /**
     * Gstr_empcd, Str_GWebUrl and Gstr_HPNO are copied from GUserClass only in InitMain, which
     * runs from onCreate, so later changes to the session are not seen until the activity is
     * recreated; the worker concatenates them into the search URL.
     */
    String Gstr_empcd;
    String Str_GWebUrl;
    String Gstr_HPNO;

    private GFunctionClass comclass = new GFunctionClass();
    /**
     * Created during construction on the main thread, so runnables posted to it from the worker
     * run on the UI thread, where views may be changed.
     */
    private final Handler handler = new Handler();
    private final Handler handler_search = new Handler();
    private final Handler handler_save = new Handler();
    /**
     * Written by the worker thread and read on the main thread by doUpdateGUI_Search and the row
     * click listener; each new search replaces the list that row positions refer to.
     */
    private ArrayList<ReturnClass> G_SQL_Data;
    private ArrayList<ReturnClass> G_SQL_Data_Date;
    /**
     * Dialog id shared by showDialog in Search, onCreateDialog and removeDialog in
     * doUpdateGUI_Search.
     */
    private final int PROGRESS_DIALOG = 0;
    EditText et_appdate;
    /**
     * Assigned in onCreateDialog and dismissed after the results are bound.
     */
    ProgressDialog progressDialog;
    final private Handler handler_date = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // InitMain and the listeners below look up views, so they must run after the layout is
        // set.
        setContentView(R.layout.lays60_ratetable);

        InitMain();

        //제조사, 제품명, 성분명 (엔터)
        EditText et_make_nm = (EditText) findViewById(R.id.et_make_nm);
        // Only the IME search action starts a search. Returning true marks every editor action as
        // handled, including actions other than search.
        et_make_nm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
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

        // Same behaviour as the manufacturer field: the search key runs Search.
        EditText et_prod_nm = (EditText) findViewById(R.id.et_prod_nm);
        et_prod_nm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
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

        // Same behaviour for the ingredient-name field.
        EditText et_sungbun_nm = (EditText) findViewById(R.id.et_sungbun_nm);
        et_sungbun_nm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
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

    /* 시작 시 시행 */
    @Override
    protected void onResume() {
        super.onResume();

        // Runs each time the screen comes to the front, not only when it is created, so a session
        // cleared while the app was in the background still sends the user to login.
        LoginCheck();
    }

    public void Click_Top(View target) {
        // Closes this screen and returns to the activity that started it.
        finish();
    }

    public void LoginCheck()
    {
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();
        // A null or empty employee code counts as logged out. finish removes this screen so Back
        // does not return to it.
        if (str_empcd == null || str_empcd.equals("")) {
            //재 로그인 요청
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    //제조사
    public void Click_et_make_nm(View target) {
        ((EditText)findViewById(R.id.et_make_nm)).setText("");
    }

    //제품명
    public void Click_et_prod_nm(View target) {
        ((EditText)findViewById(R.id.et_prod_nm)).setText("");
    }

    //성분명
    public void Click_et_sungbun_nm(View target) {
        ((EditText)findViewById(R.id.et_sungbun_nm)).setText("");
    }

    public void InitMain() {
        GUserClass guserclass = (GUserClass) getApplicationContext();
        Gstr_empcd = guserclass.getGEmpCD();
        Str_GWebUrl = guserclass.getGWEB_Url();
        Gstr_HPNO = guserclass.getG_HPNO();

        // A missing extra gives null, and TextView shows null as empty text, so absent conditions
        // leave the fields blank.
        Intent intent = getIntent();
        String str_make_nm = intent.getStringExtra("in_make_nm");
        String str_pro_nm = intent.getStringExtra("in_prod_nm");
        String str_sungbun_nm = intent.getStringExtra("in_sungbun_nm");
        intent.getStringExtra("in_chk_all");

        EditText et_make_nm = (EditText) findViewById(R.id.et_make_nm);
        EditText et_prod_nm = (EditText) findViewById(R.id.et_prod_nm);
        EditText et_sungbun_nm = (EditText) findViewById(R.id.et_sungbun_nm);

        et_make_nm.setText(str_make_nm);
        et_prod_nm.setText(str_pro_nm);
        et_sungbun_nm.setText(str_sungbun_nm);
    }

    public void Click_Search(View target) { Search(); }

    //검색
    public void Search()
    {
        EditText et_make_nm = (EditText) findViewById(R.id.et_make_nm);
        EditText et_prod_nm = (EditText) findViewById(R.id.et_prod_nm);
        EditText et_sungbun_nm = (EditText) findViewById(R.id.et_sungbun_nm);

        CheckBox chk_soldout = (CheckBox)findViewById(R.id.chk_soldout);
        CheckBox chk_promotion = (CheckBox)findViewById(R.id.chk_promotion);
        CheckBox chk_star = (CheckBox)findViewById(R.id.chk_star);
        CheckBox chk_trade = (CheckBox)findViewById(R.id.chk_trade);

        //제조사, 제품명, 성분명(입력값)
        String str_make_nm = et_make_nm.getText().toString();
        String str_prod_nm = et_prod_nm.getText().toString();
        String str_sungbun_nm = et_sungbun_nm.getText().toString();

        //인기제품, 프로모션, 거래제품(Y,공백)
        String str_chk = "";
        // Each checkbox becomes "Y" when ticked and "" otherwise, matching the flag format the
        // server query uses.
        if(chk_promotion.isChecked())
            str_chk ="Y";
        else
            str_chk ="";

        String str_star = "";
        if(chk_star.isChecked())
            str_star ="Y";
        else
            str_star ="";

        String str_trade = "";
        if(chk_trade.isChecked())
            str_trade ="Y";
        else
            str_trade ="";

        // Requires at least one of the three texts or the promotion, star or trade boxes. The
        // sold-out box is not part of this check, so ticking only that box still shows the message
        // and no request is sent.
        if (str_make_nm.equals("") && str_prod_nm.equals("") && str_sungbun_nm.equals("") && str_chk.equals("") && str_star.equals("") && str_trade.equals(""))
        {
            comclass.MessageBox("알림!", "조회조건을 입력해주세요(제조사/제품명/성분명/프로모션/거래제품/관심제품)!", "확인", this);
            return;
        }

        // Hides the soft keyboard so the progress dialog and the result list are not covered.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_make_nm.getWindowToken(), 0);

        // Search runs on the main thread, so showDialog finishes and onCreateDialog sets
        // progressDialog before the worker's posted update can run; the update needs that field to
        // be set.
        Thread thread_search = new Thread(null, doBackground_search, "Background" );
        thread_search.start();
        showDialog(PROGRESS_DIALOG);
    }

    /**
     * Wraps the method so it can be handed to the Thread constructor.
     */
    private Runnable doBackground_search = new Runnable() {
        @Override
        public void run() {
            doBackground_search();
        }
    };

    private void doBackground_search() {
        EditText et_make_nm = (EditText) findViewById(R.id.et_make_nm);
        EditText et_prod_nm = (EditText) findViewById(R.id.et_prod_nm);
        EditText et_sungbun_nm = (EditText) findViewById(R.id.et_sungbun_nm);

        // chk_all is always sent as "Y" from this screen.
        String str_chk_all = "Y";
        String str_soldout = "";
        String str_promotion = "";
        String str_trade = "";
        String str_star = "";

        CheckBox chk_soldout = (CheckBox)findViewById(R.id.chk_soldout);
        CheckBox chk_promotion = (CheckBox)findViewById(R.id.chk_promotion);
        CheckBox chk_trade = (CheckBox)findViewById(R.id.chk_trade);
        CheckBox chk_star = (CheckBox)findViewById(R.id.chk_star);

        // The four flags are read again here, and sold-out is included. Each flag is "Y" or empty.
        if(chk_soldout.isChecked()) str_soldout = "Y";
        if(chk_promotion.isChecked()) str_promotion = "Y";
        if(chk_trade.isChecked()) str_trade = "Y";
        if(chk_star.isChecked()) str_star = "Y";

        String str_make_nm = et_make_nm.getText().toString();
        String str_prod_nm = et_prod_nm.getText().toString();
        String str_sungbun_nm = et_sungbun_nm.getText().toString();

        // UTF-8 URL-encodes only the free-text fields, so spaces and non-ASCII text are safe in
        // the query; for example "a b" becomes "a+b". If encoding throws, the raw text is used.
        try {
            str_make_nm = URLEncoder.encode(str_make_nm, "utf-8");
            str_prod_nm = URLEncoder.encode(str_prod_nm, "utf-8");
            str_sungbun_nm = URLEncoder.encode(str_sungbun_nm, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // With manufacturer "abc" and both other fields empty, the string starts
        // "?make_nm=abc&prod_nm=&sungbun_nm=&emp_no=" followed by the employee code. Empty
        // parameters are still sent.
        String StrParam = "?make_nm=" + str_make_nm + "&prod_nm=" + str_prod_nm + "&sungbun_nm=" + str_sungbun_nm + "&emp_no=" + Gstr_empcd + "&hpno=" + Gstr_HPNO + "&chk_all=" +  str_chk_all;
        String StrParam1=  StrParam + "&soldout=" + str_soldout + "&promotion=" + str_promotion + "&star=" + str_star + "&trade=" + str_trade;
        String StrURL =  Str_GWebUrl + "/Android/cardapproval/S60_RateTable_Search_new.asp" + StrParam1;

        Log.e("ERROR_DEV",  StrURL);

        // The request runs on this worker thread, so the network call does not block the UI. Rows
        // come back as ReturnClass objects, and their columns are read by index with GetText.
        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL( StrURL );
        UES1.ExcuteSQL();
        G_SQL_Data = UES1.GetData();

        // View updates must happen on the main thread, so the result handling is posted through
        // handler.
        handler.post(doUpdateGUI_Search);
    }

    public Runnable doUpdateGUI_Search = new Runnable() {
        @Override
        public void run() {
            // Binds the results before closing the dialog. removeDialog then drops the managed
            // dialog, so the next showDialog builds a fresh one through onCreateDialog.
            doUpdateGUI_Search();

            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    public void doUpdateGUI_Search()
    {
        EditText et_make_nm = (EditText) findViewById(R.id.et_make_nm);
        EditText et_prod_nm = (EditText) findViewById(R.id.et_prod_nm);
        EditText et_sungbun_nm = (EditText) findViewById(R.id.et_sungbun_nm);

        String str_chk_all = "Y";

        // The unencoded text is captured here so it can be passed to the detail screen as extras.
        String str_make_nm = et_make_nm.getText().toString();
        String str_prod_nm = et_prod_nm.getText().toString();
        String str_sungbun_nm = et_sungbun_nm.getText().toString();

        // An empty result shows a toast, but the adapter is still replaced below, so any earlier
        // list is cleared.
        if(G_SQL_Data.size() == 0){
            Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
        }

        int LayOutResId_ViewList = R.layout.lays60_ratetable_list;
        LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The adapter wraps G_SQL_Data directly, so row positions match indexes in that list.
        PersonAdapter m_adapter = new PersonAdapter(this, LayOutResId_ViewList, G_SQL_Data, vi);
        ListView MyListView_1 = (ListView) findViewById(R.id.list1);
        MyListView_1.setAdapter(m_adapter);

        MyListView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                GUserClass guserclass = (GUserClass) getApplicationContext();
                guserclass.getGEmpCD();
                guserclass.getGEmpNM();

                // Column 0 is the product code, the same value the adapter writes into the hidden
                // tv_sub_prod_cd field.
                String Str_pro_cd = G_SQL_Data.get(position).GetText(0);

                //상세(요율)이동
                Intent intent = new Intent(getApplicationContext(), S61_ProdDetail.class);
                intent.putExtra("in_pro_cd", Str_pro_cd);
                intent.putExtra("in_make_nm",str_make_nm);
                intent.putExtra("in_prod_nm",str_prod_nm);
                intent.putExtra("in_sungbun_nm",str_sungbun_nm);
                intent.putExtra("in_chk_all",str_chk_all);
                startActivity(intent);
            }
        });
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        // Called through showDialog. Only PROGRESS_DIALOG is handled; any other id returns null,
        // so no dialog is created for it.
        switch(id) {
            case PROGRESS_DIALOG:
                progressDialog = new ProgressDialog(S60_RateTable.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("처리중입니다..");
                return progressDialog;
            default:
                return null;
        }
    }


    //리스트 뿌리기
    class PersonAdapter extends ArrayAdapter<ReturnClass> {
        /**
         * Keeps the same list that was passed to the superclass, and getView reads rows from it by
         * position.
         */
        private ArrayList<ReturnClass> items;
        int LayOutResIdView;

        public PersonAdapter(Context context, int textViewResourceId, ArrayList<ReturnClass> items, LayoutInflater vi) {
            super(context, textViewResourceId, items);
            this.items = items;
            this.LayOutResIdView = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled row views are reused, and a new one is inflated only when none is
            // available. For this reason every badge branch below sets visibility explicitly, so a
            // reused row does not keep the previous row's state.
            View v = convertView;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(this.LayOutResIdView, null);
            }
            ReturnClass p = items.get(position);
            if (p != null) {
                //제품코드(숨김)
                TextView tv_1 = (TextView) v.findViewById(R.id.tv_sub_prod_cd);
                //제조사명
                TextView tv_2 = (TextView) v.findViewById(R.id.tv_make_nm);
                //제품명
                TextView tv_3 = (TextView) v.findViewById(R.id.tv_prod_nm);
                //수수료율
                TextView tv_4 = (TextView) v.findViewById(R.id.tv_susu_rate);
                //기준가
                TextView tv_5 = (TextView) v.findViewById(R.id.tv_amt);
                //품절
                TextView tv_6 = (TextView) v.findViewById(R.id.tv_soldout);
                //프로모션
                TextView tv_7 = (TextView) v.findViewById(R.id.tv_promotion);
                //변경사항
                TextView tv_8 = (TextView) v.findViewById(R.id.tv_change);
                //약가인하
                TextView tv_9 = (TextView) v.findViewById(R.id.tv_price_red);
                //약가유지
                TextView tv_10 = (TextView) v.findViewById(R.id.tv_price_blue);
                //수수료
                TextView tv_11 = (TextView) v.findViewById(R.id.tv_rndamt);

                //제품코드
                if (tv_1 != null) {
                    tv_1.setText(p.GetText(0));
                }
                //회사명
                if (tv_2 != null) {
                    tv_2.setText(p.GetText(1));
                }
                //제품명
                if (tv_3 != null) {
                    tv_3.setText(p.GetText(2));
                }
                //수수료율
                if (tv_4 != null) {
                    tv_4.setText("수수료율 : " + p.GetText(3));
                }
                //기준가격
                if (tv_5 != null) {
                    tv_5.setText("기준가 : " +  p.GetText(4) + "원");
                }
                //수수료
                if (tv_11 != null) {
                    tv_11.setText("수수료 : " +  p.GetText(10) + "원");
                }
                //품절
                if (tv_6 != null) {
                    // A value of "0" hides the badge with INVISIBLE, which keeps its space in the
                    // layout. Any other value is shown as the badge text itself.
                    if (p.GetText(5).equals("0")) {
                        tv_6.setVisibility(View.INVISIBLE);
                    } else {
                        tv_6.setVisibility(View.VISIBLE);
                        tv_6.setText(p.GetText(5));
                    }
                }
                //프로모션
                if (tv_7 != null) {
                    // The promotion badge follows the same "0" means hidden rule as sold-out.
                    if (p.GetText(6).equals("0")) {
                        tv_7.setVisibility(View.INVISIBLE);
                    } else {
                        tv_7.setVisibility(View.VISIBLE);
                        tv_7.setText(p.GetText(6));
                    }
                }
                //변경사항
                if (tv_8 != null) {
                    // Column 7 takes priority over column 8. For example, if column 7 is "0" and
                    // column 8 is "X", the badge shows "X"; if both are "0", the badge is hidden.
                    if (!p.GetText(7).equals("0")) {
                        tv_8.setVisibility(View.VISIBLE);
                        tv_8.setText(p.GetText(7));
                    } else if (!p.GetText(8).equals("0")) {
                        tv_8.setVisibility(View.VISIBLE);
                        tv_8.setText(p.GetText(8));
                    } else {
                        tv_8.setVisibility(View.INVISIBLE);
                    }
                }
                //약가변동
                if (tv_9 != null) {
                    // Column 9 selects one of two labels. "0" shows the price-cut label and
                    // removes the other, and "1" shows the price-kept label. Any other value
                    // leaves tv_9 invisible but keeping its space, and removes tv_10 with GONE.
                    if (p.GetText(9).equals("0")) {
                        tv_10.setVisibility(View.GONE);
                        tv_9.setVisibility(View.VISIBLE);
                        tv_9.setText("약가인하");
                    } else if (p.GetText(9).equals("1")) {
                        tv_9.setVisibility(View.GONE);
                        tv_10.setVisibility(View.VISIBLE);
                        tv_10.setText("약가유지");
                    } else {
                        tv_9.setVisibility(View.INVISIBLE);
                        tv_10.setVisibility(View.GONE);
                    }
                }
            }
            return v;
        }
    }

}

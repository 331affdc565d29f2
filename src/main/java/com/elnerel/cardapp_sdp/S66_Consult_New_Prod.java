/*
 * Lets a user look up products by name, add or delete them against a consultation record, request
 * a code lookup, and open a same-product screen for a chosen row. The record is identified by the
 * index and work date passed in the launching intent. Each server call follows one pattern: a UI
 * method builds a query URL and starts a background thread whose Runnable runs DB_ExcuteSQL and
 * stores the returned rows in a field. That thread then posts a GUI Runnable to the main-thread
 * handler, which updates the views and closes the progress dialog built in onCreateDialog. Session
 * values from InitMain, the save URL and the result lists are the state shared between these
 * steps.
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

public class S66_Consult_New_Prod extends AppCompatActivity {

    /**
     * Shared helper used here only to show alert message boxes.
     */
    private GFunctionClass comclass = new GFunctionClass();
    /**
     * Created while the activity is constructed on the main thread, so it is bound to that
     * thread's looper and every Runnable posted to it runs there, where views may be touched.
     */
    private final Handler handler = new Handler();

    private final Handler handler_date = new Handler();
    private final Handler handler_search = new Handler();
    private final Handler handler_save = new Handler();


    /**
     * Rows from the consultation product search, replaced on every search and used both by the
     * list adapter and by the item click listener.
     */
    private ArrayList<ReturnClass> G_SQL_Data;
    /**
     * Rows from the product-name lookup, read by updateGUI_Prod and by its dialog's click
     * listener.
     */
    private ArrayList<ReturnClass> G_SQL_Data_ProdInfo;

    private ArrayList<ReturnClass> G_SQL_Data_CustInfo;

    private ArrayList<ReturnClass> G_SQL_Data_MakeCustInfo;

    private ArrayList<ReturnClass> G_SQL_Data_Date;
    /**
     * Result of a save, delete or code-lookup request; its first row is expected to hold a status
     * in column 0 and a message in column 1.
     */
    private ArrayList<ReturnClass> G_SQL_Data_Save;

    /**
     * Assigned in onCreateDialog and dismissed by each GUI Runnable when a background call
     * finishes.
     */
    ProgressDialog progressDialog;
    /**
     * Dialog id passed to showDialog, onCreateDialog and removeDialog.
     */
    private final int PROGRESS_DIALOG = 0;
    String Gstr_empcd;


    String Str_GWebUrl;


    /**
     * Written on the UI thread before a save or code-lookup thread starts, so that thread reads a
     * complete URL.
     */
    String G_StrURL_Save;

    String G_cust_nm;
    /**
     * Record index and work date from the intent, sent with every search, save and code-lookup
     * request.
     */
    String G_idx;
    String G_work_ymd;
    String Gstr_HPNO;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before InitMain, because InitMain looks up the customer field to
        // fill it.
        setContentView(R.layout.lays66_consult_new_prod);

        InitMain();


        // 키보드 엔터 이벤트 처리
        EditText et_prod_nm = (EditText) findViewById(R.id.et_prodnm);

        // Pressing the keyboard search key in the product field runs the product lookup; the
        // listener returns true for every action, so the editor consumes them all.
        et_prod_nm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH: // 수행할 동작 지정
                        Click_Prod();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Checks the session before searching, so the list is refreshed each time the screen
        // returns to the foreground.
        LoginCheck();
        // 로그인 체크

        Search();
        // 검색

    }

    /**
     * Treats a null or empty employee code from the application object as logged out, and sends
     * the user to MainActivity while closing this screen.
     */
    public void LoginCheck() {

        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();

        if (str_empcd == null || str_empcd.equals("")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public void Click_Top(View target) {
        finish();
    }

    /**
     * Caches session values and intent extras once, in onCreate; they are not re-read on resume.
     */
    public void InitMain() {
        GUserClass guserclass = (GUserClass) getApplicationContext();
        Gstr_empcd = guserclass.getGEmpCD();
        Str_GWebUrl = guserclass.getGWEB_Url();
        Gstr_HPNO = guserclass.getG_HPNO();



        Intent intent = getIntent();
        G_idx = intent.getStringExtra("in_idx");
        G_cust_nm = intent.getStringExtra("in_cust_nm");
        G_work_ymd = intent.getStringExtra("in_work_ymd");

        EditText et_cust_nm = (EditText) findViewById(R.id.et_custnm);
        et_cust_nm.setText(G_cust_nm);

    }


    public void Click_et_prod_nm(View target) {
        EditText et_prodcd = (EditText) findViewById(R.id.et_prodcd);
        EditText et_prodnm = (EditText) findViewById(R.id.et_prodnm);
        EditText et_row_no = (EditText) findViewById(R.id.et_row_no);
        EditText et_sungbun_cd = (EditText) findViewById(R.id.et_sungbun_cd);

        String str_nm = et_prodnm.getText().toString();

        // Clears the product code, name, row number and ingredient code only when the typed name
        // is longer than three characters.
        if (str_nm.length() > 3) {

                et_prodcd.setText("");
            et_prodnm.setText("");
            et_row_no.setText("");
            et_sungbun_cd.setText("");
        }
    }

    public void KeyBoard_Down() {
        EditText et_cust_nm = (EditText) findViewById(R.id.et_custnm);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in this window gives the same token, so the customer field is enough to close
        // the keyboard.
        imm.hideSoftInputFromWindow(et_cust_nm.getWindowToken(), 0);
    }

    /*** 입력한 제품명으로 제품정보 조회 */
    public void Click_Prod(View target) {

        EditText et_prodnm = (EditText) findViewById(R.id.et_prodnm);
        if (et_prodnm.getText().toString().equals("")) {
            comclass.MessageBox("알림!", "검색 할 제품명을 입력해주세요!", "확인", this);
            return;
        }
        // ProgressDialog 보여줌
        Thread thread_prod = new Thread(null, doBackground_prod,
                "Background");
        // The thread starts before the dialog is shown, and doUpdateGUI_Prod closes the dialog
        // once results arrive.
        thread_prod.start();
        showDialog(PROGRESS_DIALOG);
    }

    /*** 입력한 제품명으로 제품정보 조회 */
    public void Click_Prod() {

        EditText et_prodnm = (EditText) findViewById(R.id.et_prodnm);
        if (et_prodnm.getText().toString().equals("")) {
            comclass.MessageBox("알림!", "검색 할 제품명을 입력해주세요!", "확인", this);
            return;
        }
        // ProgressDialog 보여줌
        Thread thread_prod = new Thread(null, doBackground_prod,
                "Background");
        thread_prod.start();
        showDialog(PROGRESS_DIALOG);
    }

    /** 제품정보 조회 */
    private Runnable doBackground_prod = new Runnable() {
        public void run() {
            // Runs on the background thread; it performs the blocking server call.
            doBackground_prod();
        }
    };

    // 제품정보를 조회하는 쓰레드
    private void doBackground_prod() {

        String StrURL = ""; //프로토콜 + ip주소 + 실행파일경로+실행할 쿼리
        String StrParam = ""; //실행 할 필요한 Parameter


        EditText et_prodnm = (EditText) findViewById(R.id.et_prodnm);
        String str_prodnm = et_prodnm.getText().toString();

        if (str_prodnm.equals("")) {
            comclass.MessageBox("알림!", "검색 할 제품명을 입력해주세요!", "확인", this);
            return;
        }

        try {
            // UTF-8 encoding keeps spaces and non-ASCII names intact in the query string, for
            // example "A B" becomes "A+B".
            str_prodnm = URLEncoder.encode(str_prodnm, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        StrParam = "?sub_pro_nm=" + str_prodnm;
        StrURL = Str_GWebUrl + "/Android/_inc/Select_PRODINFO_TOT.asp" + StrParam;


        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        // ExcuteSQL runs the request on this thread, and GetData afterwards returns the parsed
        // rows.
        DBSQL_1.ExcuteSQL();

        // 결과 받아오기
        G_SQL_Data_ProdInfo = DBSQL_1.GetData();
        // Posting hands control back to the main thread, because views must not be changed from
        // this thread.
        handler.post(doUpdateGUI_Prod);
    }

    /** 제품정보를 조회결과를 공간에 뿌려준다 */
    public Runnable doUpdateGUI_Prod = new Runnable() {
        public void run() {
            updateGUI_Prod();
            progressDialog.dismiss();
            // removeDialog discards the managed dialog instance, so the next showDialog call
            // builds a fresh one through onCreateDialog.
            removeDialog(PROGRESS_DIALOG);  //쓰레드 및 다이얼로그 종료
        }
    };

    // 제품정보 조회결과를 목록 대화상자로 보여 줌
    public void updateGUI_Prod() {

        EditText et_make_nm = (EditText) findViewById(R.id.et_make_nm);
        EditText et_prodnm = (EditText) findViewById(R.id.et_prodnm);
        EditText et_row_no = (EditText) findViewById(R.id.et_row_no);
        EditText et_sungbun_cd = (EditText) findViewById(R.id.et_sungbun_cd);

        if (IsNull(G_SQL_Data_ProdInfo)) {
            return;
        }

        int rowcount = G_SQL_Data_ProdInfo.size();
        String[] Str_Data = new String[rowcount];
        for (int i = 0; i < rowcount; i++) {
            // Builds each label as column 0 in brackets followed by column 1, for example "ABC"
            // and "Tab" give "[ABC]Tab".
            Str_Data[i] = "[" + G_SQL_Data_ProdInfo.get(i).GetText(0) + "]" + G_SQL_Data_ProdInfo.get(i).GetText(1);
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        final int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this, LayOutResId_ViewStyle, Str_Data);
        adb.setTitle("[제약사]제품명");

        // The adapter keeps the list order, so the clicked index maps straight back to the same
        // row in G_SQL_Data_ProdInfo.
        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String str_code = G_SQL_Data_ProdInfo.get(which).GetText(0);
                String str_name = G_SQL_Data_ProdInfo.get(which).GetText(1);


                KeyBoard_Down();

                // The row number is reset to 0 and the ingredient code is cleared, so
                // Click_Prod_Same refuses to continue until a row from the search list is chosen.
                et_row_no.setText("0");
                et_sungbun_cd.setText("");
                // Column 0 fills the maker field and column 1 the product field; UpdateProd later
                // requires the maker field to be non-empty.
                et_make_nm.setText(str_code);
                et_prodnm.setText(str_name);
            }
        });

        // This button only closes the dialog and changes no fields.
        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        adb.show();

    }

    private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {
        return false;
    }


    /*** 검색 클릭 */
    public void Click_Search(View target) {
        Search();
    }

    /**
     * The query depends only on the record index, work date and phone number, not on the values
     * typed in the text fields.
     */
    public void Search() {

        EditText et_custnm = (EditText) findViewById(R.id.et_custnm);
        EditText et_make_nm = (EditText) findViewById(R.id.et_make_nm);
        EditText et_prodnm = (EditText) findViewById(R.id.et_prodnm);

        String str_cust_name = et_custnm.getText().toString();
        String str_make_name = et_make_nm.getText().toString();
        String str_prod_name = et_prodnm.getText().toString();

        // ProgressDialog 보여줌
        Thread thread_search = new Thread(null, doBackground_search,
                "Background");
        thread_search.start();
        // doUpdateGUI_Search dismisses this dialog after the list is bound.
        showDialog(PROGRESS_DIALOG);


    }

    /** 검색 서면에 보여줌(쓰레드) */
    private Runnable doBackground_search = new Runnable() {
        public void run() {
            doBackground_search();
        }
    };

    // 검색내용을 보여주기 위해 조회
    private void doBackground_search() {

        String StrURL = ""; //프로토콜 + ip주소 + 실행파일경로+실행할 쿼리
        String StrParam = ""; //실행 할 필요한 Parameter

        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        EditText et_custnm = (EditText) findViewById(R.id.et_custnm);
        EditText et_make_nm = (EditText) findViewById(R.id.et_make_nm);
        EditText et_prodnm = (EditText) findViewById(R.id.et_prodnm);

        String str_cust_cd = et_custcd.getText().toString();
        String str_cust_name = et_custnm.getText().toString();
        String str_make_name = et_make_nm.getText().toString();
        String str_prod_name = et_prodnm.getText().toString();


        String str_con_idx = "";


        // con_idx is always sent empty here.
        StrParam = "?work_ymd=" + G_work_ymd + "&cust_idx=" + G_idx + "&con_idx=" + str_con_idx+ "&hpno=" + Gstr_HPNO;
        StrURL = Str_GWebUrl + "/Android/cardapproval/S66_Consult_New_Prod_Search.asp" + StrParam;


        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();

        // 결과 받아오기
        G_SQL_Data = UES1.GetData();
        // The result is handed to the main thread, which rebuilds the list.
        handler.post(doUpdateGUI_Search);
    }

    /** 검색 서면에 보여줌 */
    public Runnable doUpdateGUI_Search = new Runnable() {
        public void run() {
            doUpdateGUI_Search();
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);  //쓰레드 및 다이얼로그 종료
        }
    };

    // 검색내용을 목록에 뿌려 줌
    public void doUpdateGUI_Search() {

        EditText text = (EditText) findViewById(R.id.et_prodcd);

        EditText et_row_no = (EditText) findViewById(R.id.et_row_no);
        EditText et_prodnm = (EditText) findViewById(R.id.et_prodnm);
        EditText et_make_nm = (EditText) findViewById(R.id.et_make_nm);
        EditText et_sungbun_cd = (EditText) findViewById(R.id.et_sungbun_cd);



        // With zero rows a toast is shown, but the adapter is still bound below, so the list is
        // emptied rather than left stale.
        int GetCount = G_SQL_Data.size();
        if (GetCount == 0) {
            Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
        }

        final int LayOutResId_ViewList = R.layout.lays66_consult_new_prod_list;
        LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new adapter and click listener are created on each search, wrapping the current
        // G_SQL_Data list itself.
        final PersonAdapter m_adapter = new PersonAdapter(this, LayOutResId_ViewList, G_SQL_Data, vi);
        ListView MyListView_1 = (ListView)findViewById(R.id.list1);
        MyListView_1.setAdapter(m_adapter);
        MyListView_1.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // 목록 크기와 같은 위치의 row는 제외하고 클릭 이벤트 처리
                if(G_SQL_Data.size() != arg2){

                    // Keeps a single selection: every flag is cleared and only the clicked row is
                    // set; notifyDataSetChanged then redraws the highlight colours.
                    for(int i = 0; i < G_SQL_Data.size(); i++){

                        G_SQL_Data.get(i).setIsChecked(false);
                    }

                    G_SQL_Data.get(arg2).setIsChecked(true);

                    m_adapter.notifyDataSetChanged();

                    // Copies columns 0, 1, 2 and 7 into the row number, maker, product and
                    // ingredient code fields; column 7 is what Click_Prod_Same checks.
                    et_row_no.setText(G_SQL_Data.get(arg2).GetText(0));
                    et_make_nm.setText(G_SQL_Data.get(arg2).GetText(1));
                    et_prodnm.setText(G_SQL_Data.get(arg2).GetText(2));
                    et_sungbun_cd.setText(G_SQL_Data.get(arg2).GetText(7));
                }
            }
        });

    }

    /** 제품 정보*/
    class PersonAdapter extends ArrayAdapter<ReturnClass> {
        /**
         * The layout id is stored because getView inflates it itself; items is the same list as
         * G_SQL_Data, so the checked flags set by the click listener show up here.
         */
        private ArrayList<ReturnClass> items; int LayOutResIdView;

        public PersonAdapter(Context context, int textViewResourceId,
                             ArrayList<ReturnClass> items, LayoutInflater vi) {
            super(context, textViewResourceId, items);
            this.items = items;
            LayOutResIdView = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Reuses a recycled row view when the list provides one, and inflates the layout only
            // otherwise.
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

                if (tv_1 != null) { tv_1.setText(p.GetText(0)); }
                if (tv_2 != null) { tv_2.setText(" " + p.GetText(1) + "\n " + p.GetText(2)); }
                // Appends units to the values, for example column 3 "1000" and column 4 "5"
                // display as "1000원" above "5%".
                if (tv_3 != null) { tv_3.setText(p.GetText(3) + "원\n" + p.GetText(4) + "%"); }
                if (tv_4 != null) { tv_4.setText(p.GetText(5) + "품목\n" + p.GetText(6) + "%"); }


                // 선택된 row에 색을 변경한다
                if(p.getIsChecked()) {
                    tv_1.setBackgroundColor(Color.rgb(255, 255, 0));
                    tv_2.setBackgroundColor(Color.rgb(255, 255, 0));
                    tv_3.setBackgroundColor(Color.rgb(255, 255, 0));
                    tv_4.setBackgroundColor(Color.rgb(255, 255, 0));
                }else {
                    tv_1.setBackgroundColor(Color.rgb(255, 255, 255));
                    tv_2.setBackgroundColor(Color.rgb(255, 255, 255));
                    tv_3.setBackgroundColor(Color.rgb(255, 255, 255));
                    tv_4.setBackgroundColor(Color.rgb(255, 255, 255));
                }
            }
            return v;
        }
    }

    /*** 제품 저장 클릭 */
    public void Click_Prod_Save(View target) {
        // The strings "save" and "delete" are sent to the server as the gubun parameter.
        UpdateProd("save");
    }

    /*** 제품 삭제 클릭 */
    public void Click_Prod_Del(View target) {
        UpdateProd("delete");
    }

    /*** 코드조회 클릭 */
    public void Click_Code_Search(View target) {
        Save_Code_Search();
    }


    /**
     * Builds the code-lookup URL from the record index, work date, employee code and phone number,
     * then runs it with the same thread-and-post pattern as a save.
     */
    public void Save_Code_Search() {
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_emp_no = guserclass.getGEmpCD();

        String StrParam = "";  //전달 파라미터

        StrParam = "?idx=" + G_idx + "&work_ymd=" + G_work_ymd;
        StrParam += "&emp_no=" + str_emp_no + "&hpno=" + Gstr_HPNO;
        // Stored in the shared field so doBackground_code_save can read it from the worker thread.
        G_StrURL_Save = Str_GWebUrl + "/Android/cardapproval/S66_Consult_New_Prod_Code_Save.asp" + StrParam;

        // ProgressDialog 보여줌
        Thread thread_save = new Thread(null, doBackground_code_save, "Background");
        thread_save.start();
        showDialog(PROGRESS_DIALOG);  //다이얼로그 출력
    }

    /** 코드조회 (쓰레드) */
    private Runnable doBackground_code_save = new Runnable() {
        public void run() {
            doBackground_code_save();
        }
    };

    // 코드조회 신청 전송
    private void doBackground_code_save() {
        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(G_StrURL_Save);
        UES1.ExcuteSQL();

        // 결과 받아오기
        G_SQL_Data_Save = UES1.GetData();
        // Reports back on the main thread through doUpdateGUI_Code_Save.
        handler.post(doUpdateGUI_Code_Save);
    }

    /** 서면에 보여줌 */
    public Runnable doUpdateGUI_Code_Save = new Runnable() {
        public void run() {
            updateGUI_Code_Save();
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);  //쓰레드 및 다이얼로그 종료
        }
    };

    // 코드조회 신청 결과 처리
    public void updateGUI_Code_Save() {

        EditText text = (EditText) findViewById(R.id.et_prodnm);
        EditText text1 = (EditText) findViewById(R.id.et_make_nm);

        // Reads only the first result row; an "ERROR" status shows the server message, the success
        // status offers navigation, and any other status shows a generic failure message.
        String str_Result = G_SQL_Data_Save.get(0).GetText(0);
        String str_ResultMsg = G_SQL_Data_Save.get(0).GetText(1);

        if (str_Result.equals("ERROR")) {
            comclass.MessageBox("알림!", str_ResultMsg, "확인", this);
            return;
        } else if (str_Result.equals("성공")) {

            showDialog(str_ResultMsg);

            return;
        }

        comclass.MessageBox("알림!", "취소 실패! 앱 종료후 다시 시작해주세요!", "확인", this);

    }

    /**
     * Overloads Activity.showDialog(int) with a String; the positive button does nothing and the
     * negative button opens S74_Request_Report.
     */
    void showDialog(String str_Msg) {
        AlertDialog.Builder msgBuilder = new AlertDialog.Builder(this)
                .setTitle(str_Msg)
                .setMessage("코드조회 신청 현황 화면으로 이동하시겠습니까?")

                .setPositiveButton("아니요", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })

                .setNegativeButton("현황 화면 이동", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        Intent intent = new Intent(getApplicationContext(), S74_Request_Report.class);
                        startActivity(intent);

                    }
                });

        AlertDialog msgDlg = msgBuilder.create();

        msgDlg.show();
    }


    /*** 동일제품 변경 클릭 */
    public void Click_Prod_Same(View target) {

        // The ingredient code must be non-empty and must not be "NONE", which means a row from the
        // search list has to be chosen first.
        EditText et_row_no = (EditText) findViewById(R.id.et_row_no);
        EditText et_sungbun_cd = (EditText) findViewById(R.id.et_sungbun_cd);

        String str_row_no = et_row_no.getText().toString();
        String str_sungbun_cd = et_sungbun_cd.getText().toString();

        if (str_sungbun_cd.equals("")) {
            comclass.MessageBox("알림!", "변경 할 제품을 선택해주세요!", "확인", this);
            return;
        }

        if (str_sungbun_cd.equals("NONE")) {
            comclass.MessageBox("알림!", "해당 제품은 주성분코드가 없어 변경할수 없습니다!", "확인", this);
            return;
        }

        // Passes the record index, work date, chosen row number and ingredient code, with in_gbn
        // fixed to "1".
        Intent intent = new Intent(getApplicationContext(), S66_Consult_New_Prod_Same.class);
        intent.putExtra( "in_idx", G_idx );
        intent.putExtra( "in_work_ymd", G_work_ymd );
        intent.putExtra( "in_row_no", str_row_no );
        intent.putExtra( "in_sungbun_cd", str_sungbun_cd );
        intent.putExtra( "in_gbn", "1" );

        startActivity( intent );


    }

        /** 제품테이블 업데이트 */
    public void UpdateProd(String gubun){

        EditText et_custnm = (EditText) findViewById(R.id.et_custnm);
        String str_cust_name = et_custnm.getText().toString();

        EditText et_prodnm = (EditText) findViewById(R.id.et_prodnm);
        EditText et_make_nm = (EditText) findViewById(R.id.et_make_nm);
        EditText et_row_no = (EditText) findViewById(R.id.et_row_no);

        String str_sub_prod_nm = et_prodnm.getText().toString();
        String str_make_nm = et_make_nm.getText().toString();
        String str_row_no = et_row_no.getText().toString();

        if (gubun.equals("save")) {
            if (str_make_nm.equals("")) {
                comclass.MessageBox("알림!", "추가 할 제품을 선택해 주세요!", "확인", this);
                et_prodnm.setText("");
                return;
            }
        } else if (gubun.equals("delete")) {
            if (str_make_nm.equals("")) {
                comclass.MessageBox("알림!", "삭제할 제품을 선택해 주세요!", "확인", this);
                et_prodnm.setText("");
                return;
            }
        }

        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_emp_no = guserclass.getGEmpCD();

        String StrParam = "";  //전달 파라미터

        try {
            // Only the maker and product names are URL-encoded; the index, work date, employee
            // code, row number and phone number are appended as they stand.
            str_make_nm = URLEncoder.encode(str_make_nm, "utf-8");
            str_sub_prod_nm = URLEncoder.encode(str_sub_prod_nm, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }


        StrParam = "?idx=" + G_idx + "&pro_nm=" + str_sub_prod_nm + "&make_nm=" + str_make_nm + "&work_ymd=" + G_work_ymd;
        StrParam += "&emp_no=" + str_emp_no + "&gubun=" + gubun + "&row_no=" + str_row_no + "&hpno=" + Gstr_HPNO;

        // Stored in the shared field for doBackground_save to read after the thread starts.
        G_StrURL_Save = Str_GWebUrl + "/Android/cardapproval/S66_Consult_New_Prod_Save.asp" + StrParam;

        // ProgressDialog 보여줌
        Thread thread_save = new Thread(null, doBackground_save, "Background");
        thread_save.start();
        showDialog(PROGRESS_DIALOG);  //다이얼로그 출력


    }

    /** 제품테이블 업데이트(쓰레드) */
    private Runnable doBackground_save = new Runnable() {
        public void run() {
            doBackground_save();
        }
    };

    // 제품 저장/삭제 요청 전송
    private void doBackground_save() {
        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(G_StrURL_Save);
        UES1.ExcuteSQL();

        // 결과 받아오기
        G_SQL_Data_Save = UES1.GetData();
        // The result is handed to updateGUI_Save on the main thread.
        handler.post(doUpdateGUI_Save);
    }

    /** 서면에 보여줌 */
    public Runnable doUpdateGUI_Save = new Runnable() {
        public void run() {
            updateGUI_Save();
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);  //쓰레드 및 다이얼로그 종료
        }
    };

    // 제품 저장/삭제 결과 처리 후 다시 검색
    public void updateGUI_Save() {

        EditText et_prodnm = (EditText) findViewById(R.id.et_prodnm);
        EditText et_make_nm = (EditText) findViewById(R.id.et_make_nm);

        // As with the code lookup, only row 0 is read: column 0 is the status and column 1 the
        // message.
        String str_Result = G_SQL_Data_Save.get(0).GetText(0);
        String str_ResultMsg = G_SQL_Data_Save.get(0).GetText(1);

        if (str_Result.equals("ERROR")) {
            comclass.MessageBox("알림!", str_ResultMsg, "확인", this);
            return;
        } else if (str_Result.equals("성공")) {

            Toast.makeText(getApplicationContext(), str_ResultMsg, Toast.LENGTH_SHORT).show();

            // On success the maker and product fields are cleared and Search runs again, so the
            // list shows the server's updated rows.
            et_prodnm.setText("");
            et_make_nm.setText("");

            Search();

            return;
        }

        comclass.MessageBox("알림!", "취소 실패! 앱 종료후 다시 시작해주세요!", "확인", this);

    }


    // ProgressDialog
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case PROGRESS_DIALOG:
                // The spinner is stored in the field so each GUI Runnable can dismiss it; any
                // other id returns null and no dialog is created.
                progressDialog = new ProgressDialog(S66_Consult_New_Prod.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("처리중입니다..");
                return progressDialog;
            default:
                return null;
        }
    }


}

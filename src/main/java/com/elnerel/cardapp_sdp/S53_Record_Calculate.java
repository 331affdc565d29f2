/*
 * Shows a monthly settlement summary for the logged-in employee and a per-customer list under it.
 * On creation the year-month field is preset to the previous month. A search fetches a one-row
 * summary from the server on a background thread, then fetches the list. Tapping a list row opens
 * S51_Record_Detail. Each fetch stores its result in a field and posts a Runnable through a
 * Handler to update the views, while a spinner dialog built by onCreateDialog covers the wait. The
 * list fetch starts only after the summary arrives with at least one row.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import java.util.Calendar;

public class S53_Record_Calculate extends AppCompatActivity {

    private GFunctionClass comclass = new GFunctionClass();
    String G_StrURL_Save;

    private EditText et_ss1030_et_yymm;
    /**
     * Rows for the month picker, written by doBackground_date on a worker thread and read by
     * updateGUI_date and its click listener on the UI thread; each row's column 0 is the value put
     * in the field and column 1 is the label shown.
     */
    private ArrayList<ReturnClass> G_SQL_Data_Date;
    /**
     * Summary rows from the search; only row 0 is displayed, its columns 0 to 9 mapped in order
     * onto the ten amount and note fields.
     */
    private ArrayList<ReturnClass> G_SQL_Data;
    /**
     * Detail rows backing the list; the same list is handed to CompersonAdapter, so a clicked
     * position indexes it directly.
     */
    private ArrayList<ReturnClass> G_SQL_Data_List;
    /**
     * Employee code and web base URL, copied from the application object in InitMain and used to
     * build the search URLs.
     */
    String Gstr_empcd, Str_GWebUrl;

    /**
     * Assigned only in onCreateDialog, so it is set once showDialog(PROGRESS_DIALOG) has run; the
     * update Runnables dismiss it.
     */
    ProgressDialog progressDialog;
    /**
     * These Handlers are created while the activity is constructed, so posts through them run the
     * GUI updates on the main thread rather than on the worker threads.
     */
    private final Handler handler = new Handler();
    private final Handler handler_search = new Handler();
    private final Handler handler_date = new Handler();
    private final Handler handler_save = new Handler();

    /**
     * Dialog id shared by showDialog, removeDialog and the switch in onCreateDialog.
     */
    private final int PROGRESS_DIALOG = 0;

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before InitMain, because InitMain looks up et_yymm in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lays53_record_calculate);
        InitMain();
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, not just on creation, so returning to this screen after a
        // logout still redirects.
        LoginCheck();
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    public void Click_Top(View target) {
        finish();    //이전 액티비티 종료
    }

    //TODO: LoginCheck
    public void LoginCheck(){
        //TODO: Global variables
        GUserClass guserclass = (GUserClass) getApplicationContext();

        //TODO: isLogin
        String str_empcd = guserclass.getGEmpCD();
        // A null or empty employee code counts as not logged in; the user is sent to MainActivity
        // and this screen is closed.
        if (str_empcd == null || str_empcd.equals("")) {
            //TODO: MainActivity로 이동
            Intent intent1 = new Intent(S53_Record_Calculate.this, MainActivity.class);
            //TODO: MainActivity 액티비티 시작
            startActivity(intent1);
            //TODO: 현재 액티비티를 종료시킨다.
            finish();
        }
    }
    //TODO: InitMain
    public void InitMain() {
        //TODO: xml 변수와 java 변수 선언
        EditText ss53_et_yymm = findViewById(R.id.et_yymm);

        //TODO: yymm을 전월로 세팅한다.
        Calendar cal = Calendar.getInstance();
        //TODO: 년
        String fdate_yy = Integer.toString(cal.get(Calendar.YEAR));
        //TODO: 월 (January is 0)
        String fdate_mm = Integer.toString(cal.get(Calendar.MONTH));
        //TODO: 일
        String fdate_dd = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));
        //TODO: 1월인 경우는 작년 12월로 만든다.
        if (Integer.parseInt(fdate_mm) == 0) {
            //TODO: January is 0
            fdate_mm = "12";
            //TODO: 년도를 1년 줄여준다.
            fdate_yy = Integer.toString(Integer.parseInt(fdate_yy) - 1);
        }
        //TODO: 월이 10이하인 경우 앞에 0을 붙인다.
        if (Integer.parseInt(fdate_mm) < 10) fdate_mm = "0" + fdate_mm;
        // Calendar.MONTH is zero-based, so its raw value is already last month's 1-based number: a
        // date in March gives 2, padded to "02", so the field shows that year followed by "-02".
        // In January it gives 0, which becomes "12" with the year lowered by one.
        String Str_fdate = fdate_yy + "-" + fdate_mm;
        //TODO: yymm에 set한다.
        ss53_et_yymm.setText(Str_fdate);
        ////////////////////////////////////////////////////////////////////////////////////////////////////
        GUserClass guserclass = (GUserClass) getApplicationContext();
        //TODO: variable
        Gstr_empcd = guserclass.getGEmpCD();
        // Stored here because the search workers build their URLs from these fields instead of
        // reading the application object again.
        Str_GWebUrl = guserclass.getGWEB_Url();

    }


    //TODO: Date
    public void Click_Date(View target) {
        // Kept in a field so the picker's click listener, which runs later on the UI thread, can
        // write the chosen value into it.
        et_ss1030_et_yymm = (EditText) findViewById(R.id.et_yymm);

        // The request runs off the UI thread; the picker dialog is built afterwards in
        // updateGUI_date, once the handler posts back.
        Thread thread_ss1030 = new Thread(null, doBackground_date, "Background");
        thread_ss1030.start();
    }

    private Runnable doBackground_date = new Runnable() {
        public void run() {
            doBackground_date();
        }
    };

    private void doBackground_date() {

        GUserClass guserclass = (GUserClass) getApplicationContext();
        final String Str_Weburl = guserclass.getGWEB_Url();
        String StrParam = "";
        // StrParam is empty, so the request carries no query string and the server decides which
        // months to offer.
        String StrURL = Str_Weburl + "/Android/_inc/Select_DatePicker.asp" + StrParam;

        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();

        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();

        G_SQL_Data_Date = DBSQL_1.GetData();
        // Posting hands control to the main thread, where the dialog can be shown.
        handler_date.post(doUpdateGUI_date);
    }
    public Runnable doUpdateGUI_date = new Runnable() {
        public void run() {
            updateGUI_date();
        }
    };

    public void updateGUI_date() {
        if (IsNull(G_SQL_Data_Date)) return;

        //TODO: Convert ArrayList to String[]
        int rowcount = G_SQL_Data_Date.size();
        String[] Str_Data = new String[rowcount];
        for(int i=0; i<rowcount; i++) {
            // Only column 1 is shown as the item text; column 0 is read again from the same row
            // index when an item is picked.
            Str_Data[i] = G_SQL_Data_Date.get(i).GetText(1);
        }
        ////////////////////////////////////////////////////////////////////////////////////////////
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        final int LayOutResId_ViewStyle = R.layout.lays00_textview_style;  //R.layout.lays00_textview_style

        // Each entry is drawn with the shared text-view style layout instead of a platform list
        // item.
        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<>(this, LayOutResId_ViewStyle, Str_Data);

        adb.setTitle("년월");
        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // which is the adapter position, and it matches the row index because Str_Data was
                // filled in the same order; str_name is read but not used.
                String str_code = G_SQL_Data_Date.get(which).GetText(0);
                String str_name = G_SQL_Data_Date.get(which).GetText(1);
                et_ss1030_et_yymm.setText(str_code);
            }
        });

        // The button only closes the dialog; the field changes only when a list item is tapped.
        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        adb.show();
    }
    /**
     * Same picker as Click_Date, but the request runs on the calling thread and any EditText can
     * be the target. The dialog is built right after the data returns instead of through a
     * Handler.
     */
    public void showPopUp_DatePicker(Context context, final EditText et_nm) {

        GUserClass guserclass = (GUserClass) getApplicationContext();
        final String Str_Weburl = guserclass.getGWEB_Url();
        String StrParam = "";
        String StrURL = Str_Weburl + "/Android/_inc/Select_DatePicker.asp" + StrParam;

        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();

        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();

        final ArrayList<ReturnClass> SQL_Data_SS1030 = DBSQL_1.GetData();
        if (IsNull(SQL_Data_SS1030)) return;
        ////////////////////////////////////////////////////////////////////////////////////////////
        //TODO: Convert ArrayList to String[]
        int rowcount = SQL_Data_SS1030.size();
        String[] Str_Data = new String[rowcount];
        for(int i=0; i<rowcount; i++) {
            Str_Data[i] = SQL_Data_SS1030.get(i).GetText(1);
        }
        ////////////////////////////////////////////////////////////////////////////////////////////
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        final int LayOutResId_ViewStyle = R.layout.lays00_textview_style;  //R.layout.lays00_textview_style

        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<>(this, LayOutResId_ViewStyle, Str_Data);

        adb.setTitle("년월");
        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Column 0, the code value, is what goes into the target field, the same as in
                // updateGUI_date.
                String str_name = SQL_Data_SS1030.get(which).GetText(0);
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

    //TODO: Search
    public void Click_Search(View target) {
        Search();
    }

    //TODO: 초기화
    public void Init() {
        // Clears every summary field before a new search, so values from an earlier month do not
        // stay on screen if the new search finds nothing.
        EditText et_susuamt_1 = (EditText) findViewById(R.id.et_susuamt_1);
        EditText et_jojungamt = (EditText) findViewById(R.id.et_jojungamt);
        EditText et_jojungnote = (EditText) findViewById(R.id.et_jojungnote);
        EditText et_susuamt_2 = (EditText) findViewById(R.id.et_susuamt_2);
        EditText et_vatamt = (EditText) findViewById(R.id.et_vatamt);
        EditText et_supplyamt = (EditText) findViewById(R.id.et_supplyamt);
        EditText et_soamt = (EditText) findViewById(R.id.et_soamt);
        EditText et_localamt = (EditText) findViewById(R.id.et_localamt);
        EditText et_jigubamt = (EditText) findViewById(R.id.et_jigubamt);
        EditText et_note = (EditText) findViewById(R.id.et_note);
        et_susuamt_1.setText("");
        et_jojungamt.setText("");
        et_jojungnote.setText("");
        et_susuamt_2.setText("");
        et_vatamt.setText("");
        et_supplyamt.setText("");
        et_soamt.setText("");
        et_localamt.setText("");
        et_jigubamt.setText("");
        et_note.setText("");

        //TODO: ListView 초기화
        ArrayList empty_list = new ArrayList<>();
        // An empty adapter empties the list so stale detail rows disappear until
        // doUpdateGUI_Search_list sets the new adapter.
        ArrayAdapter empty_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, empty_list);
        ListView MyListView_1 = (ListView) this.findViewById(R.id.list1);
        MyListView_1.setAdapter(empty_adapter);
    }

    //TODO: Search
    public void Search() {
        // Clearing runs before the worker starts, so it cannot overwrite results posted by the
        // worker.
        Init();
        //TODO: 쓰레드 시작
        Thread thread_search = new Thread(null, doBackground_search, "Background");
        thread_search.start();

        //TODO: 로딩창 시작
        showDialog(PROGRESS_DIALOG);
    }

    //TODO: 백그라운드 메소드
    private Runnable doBackground_search = new Runnable() {
        public void run() {
            doBackground_search();
        }
    };

    private void doBackground_search() {
        //TODO: Search
        //TODO: yymm 조회
        EditText et_yymm = (EditText) findViewById(R.id.et_yymm);
        String str_yymm = et_yymm.getText().toString();

        // Both values are URL-encoded; yyyymm takes the text exactly as shown in the field, such
        // as the preset "YYYY-MM" form.
        String StrParam = "?yyyymm=" + Uri.encode(str_yymm) + "&emp_no=" + Uri.encode(Gstr_empcd);
        String StrURL = Str_GWebUrl + "/Android/cardapproval/S53_Record_Calculate_Search.asp" + StrParam;

        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();

        // The result stays in a field because the Runnable posted next has no parameters and reads
        // G_SQL_Data directly.
        G_SQL_Data = UES1.GetData();

        //TODO: Handler 사용
        handler.post(doUpdateGUI_Search);
    }

    public Runnable doUpdateGUI_Search = new Runnable() {
        public void run() {
            doUpdateGUI_Search();

            // Runs after the view update and closes the spinner that Search opened. removeDialog
            // also discards the managed dialog, so the next showDialog makes onCreateDialog build
            // a new one.
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    public void doUpdateGUI_Search() {
        //TODO: xml 변수와 java 변수 선언
        EditText et_susuamt_1 = (EditText) findViewById(R.id.et_susuamt_1);         // 수수료(ⓐ)
        EditText et_jojungamt = (EditText) findViewById(R.id.et_jojungamt);         // 조정금액(ⓑ)
        EditText et_jojungnote = (EditText) findViewById(R.id.et_jojungnote);       // 조정내역
        EditText et_susuamt_2 = (EditText) findViewById(R.id.et_susuamt_2);         // (ⓒ=ⓐ+ⓑ)
        EditText et_vatamt = (EditText) findViewById(R.id.et_vatamt);               //부가세(V.A.T)
        EditText et_supplyamt = (EditText) findViewById(R.id.et_supplyamt);         //공급가액
        EditText et_soamt = (EditText) findViewById(R.id.et_soamt);                 //S.O 금액
        EditText et_localamt = (EditText) findViewById(R.id.et_localamt);           //국내 금액
        EditText et_jigubamt = (EditText) findViewById(R.id.et_jigubamt);           // (ⓓ=ⓒ-(S.O 또는 국내))
        EditText et_note = (EditText) findViewById(R.id.et_note);                   //비고
        // With no summary row, the method returns before the list fetch starts, so the detail list
        // stays as Init left it.
        if (G_SQL_Data.size() == 0) {
            Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        //TODO: 출력
        et_susuamt_1.setText(G_SQL_Data.get(0).GetText(0));
        et_jojungamt.setText(G_SQL_Data.get(0).GetText(1));
        et_jojungnote.setText(G_SQL_Data.get(0).GetText(2));
        et_susuamt_2.setText(G_SQL_Data.get(0).GetText(3));
        et_vatamt.setText(G_SQL_Data.get(0).GetText(4));
        et_supplyamt.setText(G_SQL_Data.get(0).GetText(5));
        et_soamt.setText(G_SQL_Data.get(0).GetText(6));
        et_localamt.setText(G_SQL_Data.get(0).GetText(7));
        et_jigubamt.setText(G_SQL_Data.get(0).GetText(8));
        et_note.setText(G_SQL_Data.get(0).GetText(9));

        //TODO: 쓰레드 시작
        Thread thread_search_list = new Thread(null, doBackground_search_list, "Background");
        // The detail list is requested only after the summary is displayed, so the two fetches
        // never run at the same time.
        thread_search_list.start();
        //TODO: 로딩창 시작
        showDialog(PROGRESS_DIALOG);
    }
    //TODO: 상세내역 백그라운드 메소드
    private Runnable doBackground_search_list = new Runnable() {
        public void run() {
            doBackground_search_list();
        }
    };

    private void doBackground_search_list() {
        //TODO: Search
        //TODO: yymm 조회
        EditText et_yymm = (EditText) findViewById(R.id.et_yymm);
        String str_yymm = et_yymm.getText().toString();

        // The list query takes the same month and employee parameters as the summary query, so
        // both views describe the same period.
        String StrParam = "?yyyymm=" + Uri.encode(str_yymm) + "&emp_no=" + Uri.encode(Gstr_empcd);
        String StrURL = Str_GWebUrl + "/Android/cardapproval/S53_Record_Calculate_Search_list.asp" + StrParam;

        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();

        G_SQL_Data_List = UES1.GetData();

        //TODO: Handler 사용
        handler_search.post(doUpdateGUI_Search_list);
    }

    public Runnable doUpdateGUI_Search_list = new Runnable() {
        public void run() {
            doUpdateGUI_Search_list();

            // Same teardown as in doUpdateGUI_Search, ending the wait for the detail fetch.
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    public void doUpdateGUI_Search_list() {
        // Unlike the summary, an empty result does not return early; an adapter over the empty
        // list is still set, which leaves the list blank.
        if (G_SQL_Data_List.size() == 0) {
            Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
        }
        ////////////////////////////////////////////////////////////////////////////////////////////
        //TODO: CompersonAdapter 클래스 참조
        final int LayOutResId_ViewList = R.layout.lays53_record_calculate_list;
        LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The adapter is given the inflater and row layout, and it draws each ReturnClass row of
        // G_SQL_Data_List.
        CompersonAdapter m_adapter = new CompersonAdapter(this, LayOutResId_ViewList, G_SQL_Data_List, vi);
        ////////////////////////////////////////////////////////////////////////////////////////////
        //TODO: AppCompatActivity의 ListView를 MylistView_1 변수에 저장한다.
        ListView MyListView_1 = (ListView) this.findViewById(R.id.list1);
        //TODO: m_adapter 클래스를 ListView에 연결
        MyListView_1.setAdapter(m_adapter);

        //TODO: ListView에 클릭 이벤트 처리부분
        MyListView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                //TODO: listview의 클릭된 항목의 cust_nm, make_nm을 받아온다.
                String str_cust_nm = G_SQL_Data_List.get(position).GetText(0);
                String str_make_nm = G_SQL_Data_List.get(position).GetText(1);
                //TODO: yymm 값을 받아온다.
                EditText et_yymm = (EditText) findViewById(R.id.et_yymm);
                // The month is read from the field when the item is clicked. If the user edited
                // the field after searching, the detail screen gets the new text, not the month
                // that was searched.
                String str_yymm = et_yymm.getText().toString();

                //TODO: S51_Record_Detail 화면으로 이동할 Intent를 생성한다.
                Intent intent = new Intent(getApplicationContext(), S51_Record_Detail.class);
                //TODO: Extra에 년월, cust_nm, make_nm을 전달한다.
                intent.putExtra("in_yyyymm", str_yymm);
                // The extra keys are the names the detail screen must read; renaming one here
                // without renaming it there loses that value.
                intent.putExtra("in_cust_nm", str_cust_nm);
                intent.putExtra("in_make_nm", str_make_nm);

                //TODO: S51_Record_Detail 화면을 시작한다.
                startActivity(intent);
            }
        });
    }

    //TODO: ProgressDialog
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case PROGRESS_DIALOG:
                // Built only when no managed dialog exists for this id, which after each
                // removeDialog means a fresh ProgressDialog; the field then points at it for the
                // later dismiss calls.
                progressDialog = new ProgressDialog(S53_Record_Calculate.this);
                //TODO: 스피너 형식으로 만들기
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                //TODO: 메세지 입력
                progressDialog.setMessage("처리중입니다..");

                return progressDialog;
            // Any other id yields no dialog.
            default:
                return null;
        }
    }
}

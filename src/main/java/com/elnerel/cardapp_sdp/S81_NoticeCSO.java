/*
 * Shows a searchable list of notices. On creation it fills a date range covering the last month,
 * takes the title from the launching intent and runs a search. Each search reads the title, date
 * and category fields and sends them, with the stored employee code and phone number, as query
 * parameters to a server page on a worker thread. The rows come back through a Handler to fill a
 * ListView via PersonAdapter, and tapping a row opens S82_Detail. A spinner dialog covers each
 * search, and the category chooser loads its rows from another server page the same way.
 */
package com.elnerel.cardapp_sdp;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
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

public class S81_NoticeCSO extends AppCompatActivity {

    /**
     * Both handlers are created while the activity is built on the main thread, so runnables
     * posted to them from worker threads run on the main thread, where views may be touched.
     */
    private final Handler handler = new Handler();
    private final Handler handler_ss1030 = new Handler();

    /**
     * Rows of the last search, written by the search thread and read on the main thread by the
     * adapter and the row click listener; a list position indexes this same list.
     */
    private ArrayList<ReturnClass> SQL_Data;

    //로딩화면
    private final int PROGRESS_DIALOG = 0;
    /**
     * Created by onCreateDialog when showDialog(PROGRESS_DIALOG) runs, and dismissed by the
     * doUpdateGUI_Search runnable.
     */
    ProgressDialog progressDialog;

    //SS1030
    private ArrayList<ReturnClass> G_SQL_Data_SS1030;
    /**
     * Set by Click_Catagori before its worker thread starts; the thread reads the group code and
     * updateGUI_ss1030 reads the title and target fields.
     */
    private String str_ss1030_BigCD, str_ss1030_Title;
    private EditText et_ss1030_cd, et_ss1030_nm;
    
    //et 객체
    EditText et_appdate;

    private GFunctionClass comclass = new GFunctionClass();

    //URL
    String Str_GWebUrl;

    /**
     * Phone number from the application object, sent as hpno with every search.
     */
    String Gstr_HPNO;

    //시간 선언
    Calendar calendar = Calendar.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before InitMain and any findViewById call.
        setContentView(R.layout.lays81_noticecso);

        // The application object is cast to GUserClass, which holds the server base URL and the
        // login values.
        GUserClass guserclass = (GUserClass) getApplicationContext();
        Str_GWebUrl = guserclass.getGWEB_Url();

        Gstr_HPNO = guserclass.getG_HPNO();

        // InitMain must run before Search, because the search reads the date fields it fills.
        InitMain();

        //검색어 입력하고 엔터누르면 자동으로 조회하기
        Intent MainIntent = getIntent();
        // The title extra is optional; it becomes the starting search text.
        String str_pro_nm = MainIntent.getStringExtra("in_pro_nm");
        EditText et_title = (EditText) findViewById(R.id.et_title);
        et_title.setText(str_pro_nm);
        et_title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the keyboard's search action runs a search; returning true for every action
                // consumes it, so other actions do nothing here.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        Search();
                        break;
                    default: break;
                }
                return true;
            }
        });

        // The first search runs at once with the intent's title and the default one-month range.
        Search();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //로그아웃 체크
        LoginCheck();
    }

    /**
     * A null or empty employee code counts as logged out: MainActivity is opened and this screen
     * finished, so back does not return to it. Called on each resume, so it also catches a logout
     * that happened while another screen was shown.
     */
    public void LoginCheck(){
        GUserClass guserclass = (GUserClass) getApplicationContext ();
        String str_empcd = guserclass.getGEmpCD();
        if(str_empcd == null || str_empcd.equals("")){
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public void Click_Top(View target){
        finish();
    }

    public void InitMain(){
        //날짜 기본값
        EditText et_appdate1 = (EditText)findViewById(R.id.et_appdate1);
        EditText et_appdate2 = (EditText)findViewById(R.id.et_appdate2);

        // Local calendars shadow the field of the same name, so filling the defaults does not move
        // the date the pickers open at.
        Calendar calendar = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        // Calendar clamps the day when the earlier month is shorter, so on the 31st of a month
        // following a 30-day month the start date becomes the 30th.
        cal.add(calendar.MONTH, -1);

        String strYear = Integer.toString(cal.get(Calendar.YEAR));
        String strMonth = Integer.toString(cal.get(Calendar.MONTH)+1);
        String strDay = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));

        String strYear_2 = Integer.toString(calendar.get(Calendar.YEAR));
        String strMonth_2 = Integer.toString(calendar.get(Calendar.MONTH)+1);
        String strDay_2 = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));

        // Single-digit months and days get a leading zero so both fields read yyyy-MM-dd, e.g.
        // month 3 and day 7 give "03" and "07".
        if(Integer.parseInt(strMonth) < 10) {
            strMonth = "0" + strMonth;
        }
        if(Integer.parseInt(strMonth_2) < 10) {
            strMonth_2 = "0" + strMonth_2;
        }
        if(Integer.parseInt(strDay) < 10) {
            strDay = "0" + strDay;
        }
        if(Integer.parseInt(strDay_2) < 10) {
            strDay_2 = "0" + strDay_2;
        }
        String str_AppDate1 = strYear + "-" + strMonth + "-" + strDay;
        String str_AppDate2 = strYear_2 + "-" + strMonth_2 + "-" + strDay_2;
        et_appdate1.setText(str_AppDate1);
        et_appdate2.setText(str_AppDate2);

        // With touch focus off, a tap does not open the keyboard and reaches the click handler
        // that shows the date picker instead.
        et_appdate1.setFocusableInTouchMode(false);
        et_appdate2.setFocusableInTouchMode(false);
    }

    public void Click_et_title(View target) {
        EditText et_title = (EditText)findViewById(R.id.et_title);
        et_title.setText("");
    }

    /**
     * The chosen field is stored in et_appdate for the shared listener to write into. The picker
     * opens at the field calendar, which holds the last picked date or the creation time, not the
     * field's own text.
     */
    public void Click_AppDate1(View target){
        et_appdate = (EditText)findViewById(R.id.et_appdate1);
        DatePickerDialog dialog = new DatePickerDialog(this, date, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    public void Click_AppDate2(View target){
        et_appdate = (EditText)findViewById(R.id.et_appdate2);
        DatePickerDialog dialog = new DatePickerDialog(this, date, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Shared by both date fields; it also updates the field calendar, so the next picker of either
     * field opens at this date.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // 선택한 값을 받으면 어디에 붙여줄지
            calendar.set(calendar.YEAR, year);
            calendar.set(calendar.MONTH, monthOfYear);
            calendar.set(calendar.DAY_OF_MONTH, dayOfMonth);

            String strYear = Integer.toString(calendar.get(Calendar.YEAR));
            String strMonth = Integer.toString(calendar.get(Calendar.MONTH)+1);
            String strDay = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));

            if(Integer.parseInt(strMonth) < 10) {
                strMonth = "0" + strMonth;
            }

            if(Integer.parseInt(strDay) < 10) {
                strDay = "0" + strDay;
            }

            String strDate = strYear + "-" + strMonth + "-" + strDay;

            // et_appdate is whichever field Click_AppDate1 or Click_AppDate2 stored last.
            et_appdate.setText(strDate);
        }
    };

    private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {
        return false;
    }

    //공지사항 카타고리
    public void Click_Catagori(View target){
        et_ss1030_cd = (EditText) findViewById(R.id.et_catagori);
        et_ss1030_nm = (EditText) findViewById(R.id.et_catagori);
        // Group code sent as big_cd to choose which code list the server returns; the title heads
        // the chooser dialog.
        str_ss1030_BigCD = "A844";
        str_ss1030_Title = "카타고리";

        // The network read runs off the main thread; the dialog is built after the result is
        // posted back through handler_ss1030.
        Thread thread_ss1030 = new Thread(null, doBackground_ss1030, "Background");
        thread_ss1030.start();
    }

    private Runnable doBackground_ss1030 = new Runnable() {
        @Override
        public void run() {
            doBackground_ss1030();
        }
    };

    private void doBackground_ss1030() {

        GUserClass guserclass = (GUserClass) getApplicationContext();
        String Str_Weburl = guserclass.getGWEB_Url();

        // SS1030 SELECT
        String StrParam = "?big_cd="+str_ss1030_BigCD;
        // Parameters are joined by plain concatenation; big_cd is not URL-encoded on this path.
        String StrURL = Str_Weburl + "/Android/_inc/Select_SS1030.asp" + StrParam;
        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();
        // The field is set before the post below, so updateGUI_ss1030 runs only after the rows are
        // stored.
        G_SQL_Data_SS1030 = DBSQL_1.GetData();

        handler_ss1030.post(doUpdateGUI_ss1030);
    }

    public Runnable doUpdateGUI_ss1030 = new Runnable() {
        @Override
        public void run() {
            updateGUI_ss1030();
        }
    };

    public void updateGUI_ss1030() {

        if(IsNull(G_SQL_Data_SS1030))
            return;

        int rowcount = G_SQL_Data_SS1030.size();

        String[] Str_Data = new String[rowcount];

        for(int i=0 ; i<rowcount ; i++) {
            // Column 1 of each row is the shown name and column 0 the code; entry i of the dialog
            // list is row i, so the clicked index maps straight back to its row.
            Str_Data[i] = G_SQL_Data_SS1030.get(i).GetText(1);
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(this);

        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String> (this, LayOutResId_ViewStyle, Str_Data);

        adb.setTitle(str_ss1030_Title);

        // Picking an entry writes that row's code and name into the fields Click_Catagori stored,
        // then the dialog closes.
        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which){
                String str_code = G_SQL_Data_SS1030.get(which).GetText(0);
                String str_name = G_SQL_Data_SS1030.get(which).GetText(1);
                et_ss1030_cd.setText(str_code);
                et_ss1030_nm.setText(str_name);
            }
        });

        // The button only closes the dialog without changing the fields.
        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        adb.show();
    }

    /**
     * Does the same work as the Click_Catagori path in one call, with the group code, target
     * fields and title given by the caller; the network read here runs on whatever thread calls
     * it, before the dialog is built.
     */
    public void showPopUp_SS1030(Context context, String big_cd, EditText et_cd, EditText et_nm, String title) {

        GUserClass guserclass = (GUserClass) getApplicationContext();
        String Str_Weburl = guserclass.getGWEB_Url();

        // SS1030 SELECT
        String StrParam = "?big_cd="+big_cd;
        String StrURL = Str_Weburl + "/Android/_inc/Select_SS1030.asp" + StrParam;
        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();
        // Final so the entry click listener can read it.
        final ArrayList<ReturnClass> SQL_Data_SS1030 = DBSQL_1.GetData();

        if(IsNull(SQL_Data_SS1030))
            return;

        int rowcount = SQL_Data_SS1030.size();

        String[] Str_Data = new String[rowcount];

        for(int i=0 ; i<rowcount ; i++) {
            Str_Data[i] = SQL_Data_SS1030.get(i).GetText(1);
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(this);

        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String> (this, LayOutResId_ViewStyle, Str_Data);

        adb.setTitle(title);

        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which){
                String str_code = SQL_Data_SS1030.get(which).GetText(0);
                String str_name = SQL_Data_SS1030.get(which).GetText(1);
                et_cd.setText(str_code);
                et_nm.setText(str_name);
            }
        });

        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        adb.show();
    }

    public void Click_Search(View target) {
        Search();
    }

    /**
     * Hides the keyboard, starts the search thread, then shows the spinner. The posted result
     * cannot run until this method returns on the main thread, so the spinner always exists before
     * the runnable dismisses it.
     */
    public void Search(){

        EditText et_title = (EditText) findViewById(R.id.et_title);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_title.getWindowToken(),0);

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

    private void doBackground_search() {

        EditText et_appdate1 = (EditText)findViewById(R.id.et_appdate1);
        EditText et_appdate2 = (EditText)findViewById(R.id.et_appdate2);

        EditText et_title = (EditText) findViewById(R.id.et_title);
        EditText et_catagori = (EditText) findViewById(R.id.et_catagori);

        String str_appdate1 = et_appdate1.getText().toString();
        String str_appdate2 = et_appdate2.getText().toString();

        String str_title = et_title.getText().toString();
        String str_catagori = et_catagori.getText().toString();

        // Dates are sent as eight digits, yyyy-MM-dd text becoming yyyyMMdd.
        str_appdate1 = str_appdate1.replace("-","");
        str_appdate2 = str_appdate2.replace("-","");

        GUserClass guserclass = (GUserClass) getApplicationContext ();
        String str_empcd = guserclass.getGEmpCD();
        String str_comtype = guserclass.getGCompany_Type();

        try {
            // Encoding keeps spaces, ampersands and Korean text intact in the query string. Java
            // requires every platform to support UTF-8, so the catch branch, which would send the
            // raw text, does not run in practice.
            str_title = URLEncoder.encode(str_title, "utf-8");
            str_catagori = URLEncoder.encode(str_catagori, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // S81_Notice SELECT
        String StrParam = "?emp_no="+str_empcd
            +"&title="+str_title
            +"&appdate1="+str_appdate1
            +"&appdate2="+str_appdate2
            +"&gbn=cso"
            +"&catagori="+str_catagori
            +"&hpno="+Gstr_HPNO;

        // gbn is fixed to cso for this screen; the response rows are read by GetData.
        String StrURL = Str_GWebUrl + "/Android/cardapproval/S81_Notice.asp" + StrParam;
        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();
        SQL_Data = UES1.GetData();

        handler.post(doUpdateGUI_Search);
    }

    public Runnable doUpdateGUI_Search = new Runnable() {
        @Override
        public void run() {

            // The list is filled before the spinner is dismissed.
            doUpdateGUI_Search();

            progressDialog.dismiss();
            // removeDialog drops the cached dialog, so the next showDialog calls onCreateDialog
            // again and progressDialog refers to a new instance.
            removeDialog(PROGRESS_DIALOG);
        }
    };

    public void doUpdateGUI_Search() {

        // With no rows a toast is shown, but the empty adapter is still set, so rows from an
        // earlier search are cleared.
        if(SQL_Data.size() == 0){
            Toast toast = Toast.makeText(getApplicationContext(),"자료가 존재하지 않습니다.", Toast.LENGTH_SHORT);
            toast.show();
        }

        int LayOutResId_ViewList = R.layout.lays81_noticecso_list;
        LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflater passed here is not kept; the adapter gets its own in getView.
        PersonAdapter m_adapter = new PersonAdapter(this, LayOutResId_ViewList, SQL_Data, vi);

        ListView MyListView_1 = (ListView) findViewById(R.id.list1);
        MyListView_1.setAdapter(m_adapter);

        MyListView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), S82_Detail.class);
                // Column 0 is the notice key and column 1 its title; both go to S82_Detail with
                // fixed menu labels.
                String str_idx = SQL_Data.get(position).GetText(0);
                String str_title = SQL_Data.get(position).GetText(1);
                intent.putExtra("in_idx", str_idx);
                intent.putExtra("in_search_nm", str_title);
                intent.putExtra("in_up_menu_nm","CSO");
                intent.putExtra("in_menu_nm","공지사항-상세");
                startActivity(intent);
            }
        });
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only PROGRESS_DIALOG builds a dialog; any other id returns null.
        switch(id) {
            case PROGRESS_DIALOG:
                progressDialog = new ProgressDialog(S81_NoticeCSO.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("처리중입니다..");
                return progressDialog;

            default:
                return null;
        }
    }


    /**
     * Binds each result row to one list item: column 1 to the title view, column 3 to the date
     * view, and column 4 chooses the text color.
     */
    class PersonAdapter extends ArrayAdapter<ReturnClass> {

        private ArrayList<ReturnClass> items;
        int LayOutResIdView;

        public PersonAdapter(Context context, int textViewResourceId, ArrayList<ReturnClass> items, LayoutInflater vi) {
            super(context, textViewResourceId, items);
            this.items = items;
            this.LayOutResIdView = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;

            // A recycled row view is reused as it is; a new one is inflated only when the ListView
            // supplies none.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(LayOutResIdView, null);
            }

            ReturnClass p = items.get(position);

            // Null rows leave the view unchanged, which may still show a recycled row's old text.
            if (p != null) {

                TextView tv_1 = (TextView) v.findViewById(R.id.tv_title);
                TextView tv_2 = (TextView) v.findViewById(R.id.tv_work_ymd);

                if (tv_1 != null) {
                    tv_1.setText(p.GetText(1));
                }

                if (tv_2 != null) {
                    tv_2.setText(p.GetText(3));
                }

                //4번 항목 값이 1 이면 붉은색 표시
                if(p.GetText(4).equals("1")){
                    tv_1.setTextColor(Color.rgb(250,50,50));
                    tv_2.setTextColor(Color.rgb(250,50,50));
                }
                else{
                    // Black is set explicitly because a recycled view may still be red from an
                    // earlier flagged row.
                    tv_1.setTextColor(Color.rgb(0,0,0));
                    tv_2.setTextColor(Color.rgb(0,0,0));
                }
            }

            return v;

        }
    }
}

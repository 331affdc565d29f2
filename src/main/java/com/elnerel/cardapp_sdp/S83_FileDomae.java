/*
 * Searches the server for file records in a chosen date range, title and category, for the
 * logged-in employee and phone number, and shows the results in a list. onCreate reads the server
 * URL and phone number from the application object, fills the date fields with InitMain, and runs
 * a first Search. Search starts a background thread that builds the query URL and stores the rows
 * in SQL_Data, then posts doUpdateGUI_Search to the main-thread handler, which binds the list and
 * closes the progress dialog. The category picker follows the same thread-then-handler path, and
 * tapping a result opens S82_Detail.
 */
package com.elnerel.cardapp_sdp;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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

import com.elnerel.cardapp_sdp.com_module.CompersonAdapter;
import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.DB_ExcuteSQL;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

public class S83_FileDomae extends AppCompatActivity {
    /**
     * Category rows for the picker, written by the background thread in doBackground_ss1030 and
     * read on the main thread in updateGUI_ss1030 after the handler post.
     */
    private ArrayList<ReturnClass> G_SQL_Data_SS1030;
    /**
     * Search result rows. The list adapter and its item-click listener both read from this list,
     * so a row position maps straight to an index here.
     */
    private ArrayList<ReturnClass> SQL_Data;

    /**
     * Target fields for the picked category's code and name. Click_Catagori sets them before the
     * background fetch, and the dialog's click handler writes into them.
     */
    private EditText et_ss1030_cd;
    private EditText et_ss1030_nm;
    private ArrayList<ReturnClass> G_SQL_Data_CustInfo;
    ProgressDialog progressDialog;

    String Str_GWebUrl,GUBUN,Gstr_HPNO,BILLSAVEYN;
    //=========================================================================
    private final Handler handler = new Handler();
    private String str_ss1030_BigCD;
    private String str_ss1030_Title;

    private final Handler handler_ss1030 = new Handler();

    /**
     * Id used with showDialog and removeDialog. onCreateDialog builds the spinner only for this
     * id.
     */
    private final int PROGRESS_DIALOG = 0;

    private GFunctionClass comclass = new GFunctionClass();


    //==============================
    Calendar calendar = Calendar.getInstance(); // 캘린더 뷰 설정
    /**
     * The field the shared date listener writes into. Click_AppDate1 or Click_AppDate2 must set it
     * before the picker opens.
     */
    EditText et_appdate;

    //==============================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before InitMain and Search call findViewById, or those lookups
        // return null.
        setContentView(R.layout.lays83_filedomae);
        // WEB SERVER URL
        GUserClass guserclass = (GUserClass) getApplicationContext();
        Str_GWebUrl = guserclass.getGWEB_Url();            // GW SERVER URL
        Gstr_HPNO = guserclass.getG_HPNO();

        InitMain();
        // The first search runs here in onCreate, before onResume calls LoginCheck.
        Search();


        //=========================================================================
        final EditText et_title = (EditText) findViewById(R.id.et_title);
        et_title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action starts a query. Returning true for every
                // action consumes all of them, including ones that do nothing.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        Search();
                        break;
                }
                return true;
            }
        });
    }


    //=========================================================================
    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to this screen, so a cleared login sends the user away even after
        // the first display.
        LoginCheck();
    }

    //=========================================================================
    public void Click_Top(View target) {

        finish();
    }

    //=========================================================================
    public void Click_et_title(View target) {
        EditText et_project = (EditText) findViewById(R.id.et_title);
        et_project.setText("");
    }
    //=========================================================================
    public void LoginCheck() {
        GUserClass guserclass = (GUserClass)getApplicationContext();
        final String str_empcd = guserclass.getGEmpCD();

        // A null or empty employee code counts as not logged in. The screen opens MainActivity and
        // finishes, so Back does not return here.
        if (str_empcd == null || str_empcd.equals("")) {

            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);

            finish();
        }
    }
    //=========================================================================
    public void InitMain()
    {
        EditText et_appdate1 = (EditText) findViewById(R.id.et_appdate1);
        EditText et_appdate2 = (EditText) findViewById(R.id.et_appdate2);


        Calendar calendar = Calendar.getInstance();     // TODAY
        // Starts as today and is shifted back twelve months, so the default range is one year
        // ending today.
        Calendar cal = Calendar.getInstance();  // 12달 전


        // Calendar.add moves the year back by one and keeps the month and day. A day that does not
        // exist in the target month, such as the 29th of February, is clamped to that month's last
        // day.
        cal.add(Calendar.MONTH, -12);// month 만큼 지난 날짜를 셋한다.

        String strYear = Integer.toString(cal.get(Calendar.YEAR)); // 년
        // Calendar.MONTH counts from zero, so one is added. For example, index 2 becomes 3, which
        // the padding below turns into "03".
        String strMonth = Integer.toString(cal.get(Calendar.MONTH)+1); // 월
        String strDay = Integer.toString(cal.get(Calendar.DATE)); // 일

        String strYear_2 = Integer.toString(calendar.get(Calendar.YEAR)); // 년
        String strMonth_2 = Integer.toString(calendar.get(Calendar.MONTH)+1); // 월
        String strDay_2 = Integer.toString(calendar.get(Calendar.DATE)); // 일


        // Zero-pads to two digits so both fields read yyyy-MM-dd. A day of 7 becomes "07", while
        // 12 stays as it is.
        if (Integer.parseInt(strMonth) < 10) strMonth = "0" + strMonth;
        if (Integer.parseInt(strMonth_2) < 10) strMonth_2 = "0" + strMonth_2;
        if (Integer.parseInt(strDay) < 10) strDay = "0" + strDay;
        if (Integer.parseInt(strDay_2) < 10) strDay_2 = "0" + strDay_2;

        String str_AppDate1 = strYear+"-"+strMonth+"-"+strDay;
        String str_AppDate2 = strYear_2+"-"+strMonth_2+"-"+strDay_2;

        et_appdate1.setText(str_AppDate1);
        et_appdate2.setText(str_AppDate2);

        // Touching a date field does not give it keyboard focus. The date is changed through the
        // picker handlers below instead.
        et_appdate1.setFocusableInTouchMode(false);
        et_appdate2.setFocusableInTouchMode(false);
    }

    //==========================================================================
    public void Click_AppDate1(View target) {

        et_appdate = (EditText) findViewById(R.id.et_appdate1);

        // The picker opens on the shared calendar: today at first, then whatever date was last
        // picked in either field.
        new DatePickerDialog(this, date, calendar
                .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();

    }
    //==========================================================================
    public void Click_AppDate2(View target) {

        et_appdate = (EditText) findViewById(R.id.et_appdate2);

        new DatePickerDialog(this, date, calendar
                .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
    //==========================================================================
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            String strYear = Integer.toString(calendar.get(Calendar.YEAR)); // 년
            // The picker's month is zero-based, so one is added before padding. For example, index
            // 0 gives "01".
            String strMonth = Integer.toString(calendar.get(Calendar.MONTH)+1); // 월
            String strDay = Integer.toString(calendar.get(Calendar.DATE)); // 일


            if (Integer.parseInt(strMonth) < 10) strMonth = "0" + strMonth;
            if (Integer.parseInt(strDay) < 10) strDay = "0" + strDay;

            String strDate = strYear+"-"+strMonth+"-"+strDay;

            et_appdate.setText(strDate);
        }
    };
    //=========================================================================
    private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {
        return false;
    }

    //----------------------------------------------------------------------------------
    private Runnable doBackground_ss1030 = new Runnable() {
        public void run() {
            doBackground_ss1030();
        }
    };
    //----------------------------------------------------------------------------------
    public Runnable doUpdateGUI_ss1030 = new Runnable() {
        public void run() {
            updateGUI_ss1030();
        }
    };

    //==========================================================================
    // 카타고리 팝업창 OPEN
    public void Click_Catagori(View target) {

        et_ss1030_cd = (EditText) findViewById(R.id.et_catagori);
        et_ss1030_nm = (EditText) findViewById(R.id.et_catagori);

        // Code group whose entries fill the category picker. doBackground_ss1030 sends it as the
        // big_cd parameter.
        str_ss1030_BigCD = "A846";
        str_ss1030_Title = "카타고리";


        //=========================================================================
        // 어떤 특정 작업을 수행할 별도의 스레드를 생성하고, 이 스레드를 이용해서 업무를 백그라운드로 처리
        Thread thread_ss1030 = new Thread(null, doBackground_ss1030, "Background");
        // No progress dialog is shown for this fetch. The chooser appears once updateGUI_ss1030
        // runs.
        thread_ss1030.start();

        //=========================================================================
    }

    // SS1030 데이터
    private void doBackground_ss1030() {

        // WEB SERVER URL
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String Str_Weburl = guserclass.getGWEB_Url();            // GW SERVER URL

        // PARAMETER
        String StrParam = "?big_cd=" + str_ss1030_BigCD;

        // URL (WEB SERVER, PARAMETER)
        String StrURL = Str_Weburl + "/Android/_inc/Select_SS1030.asp" + StrParam;

        // EXECUTE QUERY
        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();

        // GET DATA
        G_SQL_Data_SS1030 = DBSQL_1.GetData();
        // Hands the stored rows to the UI thread. The field is assigned before the post, so the
        // runnable sees the new data.
        handler_ss1030.post(doUpdateGUI_ss1030);

    }

    // SS1030 데이터 UI 연결
    public void updateGUI_ss1030() {

        if (  IsNull(G_SQL_Data_SS1030)) {
            return;
        }

        // Builds the display names in row order, so the position the dialog reports as which is
        // also the index into G_SQL_Data_SS1030.
        int rowcount = G_SQL_Data_SS1030.size();


        String[] Str_Data = new String[rowcount];
        for (int i = 0; i < rowcount; i++) {

            Str_Data[i] = G_SQL_Data_SS1030.get(i).GetText(1);  // 소분류코드명

        }

        final AlertDialog.Builder adb = new AlertDialog.Builder(this);
        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
        final ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this, LayOutResId_ViewStyle, Str_Data);
        adb.setTitle(str_ss1030_Title);

        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
            String str_code, str_name;


            @Override
            public void onClick(DialogInterface dialog, int which) {

                // 해당 객체의 이름을 string 값으로 가져옵니다.
                str_code = G_SQL_Data_SS1030.get(which).GetText(0);
                str_name = G_SQL_Data_SS1030.get(which).GetText(1);

                // Copies the chosen row's code and name into the fields chosen in Click_Catagori.
                et_ss1030_cd.setText(str_code);
                et_ss1030_nm.setText(str_name);

            }
        });
        // The confirm button only closes the dialog and leaves the fields unchanged.
        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        adb.show();
    }

    // SS1030 소분류 공통코드 팝업창
    public void showPopUp_SS1030(Context context,
                                 String big_cd, final EditText et_cd, final EditText et_nm, String title) {

        // WEB SERVER URL
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String Str_Weburl = guserclass.getGWEB_Url();            // GW SERVER URL

        // PARAMETER
        String StrParam = "?big_cd=" + big_cd;

        // URL (WEB SERVER, PARAMETER)
        String StrURL = Str_Weburl + "/Android/_inc/Select_SS1030.asp" + StrParam;

        // EXECUTE QUERY
        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();

        // GET DATA
        final ArrayList<ReturnClass> SQL_Data_SS1030 = DBSQL_1.GetData();

        if (  IsNull(SQL_Data_SS1030)) {
              return;
        }

        int rowcount = SQL_Data_SS1030.size();


        // Names are built in row order, so the dialog's which also indexes SQL_Data_SS1030 in the
        // click handler.
        String[] Str_Data = new String[rowcount];
        for (int i = 0; i < rowcount; i++) {

            Str_Data[i] = SQL_Data_SS1030.get(i).GetText(1);  // 소분류코드명

        }

        final AlertDialog.Builder adb = new AlertDialog.Builder(this);
        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
        final ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this, LayOutResId_ViewStyle, Str_Data);
        adb.setTitle(title);

        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
            String str_code, str_name;


            @Override
            public void onClick(DialogInterface dialog, int which) {

                // 해당 객체의 이름을 string 값으로 가져옵니다.
                str_code = SQL_Data_SS1030.get(which).GetText(0);
                str_name = SQL_Data_SS1030.get(which).GetText(1);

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

    //==========================================================================
    public void Click_Search(View target) {

        Search();
    }
    //=========================================================================
    public void Search()
    {
        final EditText et_title = (EditText) findViewById(R.id.et_title);

        // Hides the soft keyboard before the progress dialog appears, whether the search came from
        // the button or the keyboard action.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_title.getWindowToken(), 0);

        //=========================================================================
        // 어떤 특정 작업을 수행할 별도의 스레드를 생성하고, 이 스레드를 이용해서 업무를 백그라운드로 처리

        Thread thread_search = new Thread(null, doBackground_search, "Background");
        // The thread starts before showDialog, but its result is posted to the main thread. That
        // result cannot run until this method returns, so the dialog already exists when it is
        // dismissed.
        thread_search.start();

        // showDialog calls onCreateDialog, which assigns progressDialog for doUpdateGUI_Search to
        // dismiss later.
        showDialog(PROGRESS_DIALOG);
    }
    //----------------------------------------------------------------------------------
    private Runnable doBackground_search = new Runnable() {
        public void run() {
            doBackground_search();
        }
    };
    //----------------------------------------------------------------------------------
    public Runnable doUpdateGUI_Search = new Runnable() {
        public void run() {
            doUpdateGUI_Search();
            // Dismisses the spinner built in onCreateDialog. removeDialog then drops the cached
            // instance, so the next showDialog builds a new one.
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);

        }
    };
    //=========================================================================
    private void doBackground_search() {

        // FIND UI RESOURCE
        final EditText et_appdate1 = (EditText)findViewById(R.id.et_appdate1);
        final EditText et_appdate2 = (EditText)findViewById(R.id.et_appdate2);
        final EditText et_title = (EditText)findViewById(R.id.et_title);
        final EditText et_catagori = (EditText)findViewById(R.id.et_catagori);
        // GET STRING
        String str_appdate1 = et_appdate1.getText().toString();
        String str_appdate2 = et_appdate2.getText().toString();
        String str_title = et_title.getText().toString();
        String str_catagori = et_catagori.getText().toString();

        // Sends dates as yyyyMMdd. For example, "2020-01-05" becomes "20200105".
        str_appdate1 = str_appdate1.replace("-","");
        str_appdate2 = str_appdate2.replace("-","");

        // LOGIN USER
        GUserClass guserclass = (GUserClass)getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();
        guserclass.getGCompany_Type();

        try {
            // Encodes user-typed text as UTF-8 for the query string, so a space becomes "+" and
            // non-ASCII characters become %XX bytes. If the exception is raised, the raw values
            // are used.
            str_title = URLEncoder.encode(str_title, "utf-8");
            str_catagori = URLEncoder.encode(str_catagori, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // PARAMETER
        String StrParam = "?emp_no=" + str_empcd
                + "&title=" + str_title
                + "&appdate1=" + str_appdate1
                + "&appdate2=" + str_appdate2
                + "&gbn=domae"
                + "&catagori=" + str_catagori
                + "&hpno=" + Gstr_HPNO;

        // URL (WEB SERVER, PARAMETER)
        String StrURL = Str_GWebUrl + "/Android/cardapproval/S83_File.asp" + StrParam;

        // EXECUTE QUERY
        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();

        // GET DATA
        SQL_Data = UES1.GetData();
        // Hands the rows to the main-thread handler, which fills the list and closes the progress
        // dialog.
        handler.post(doUpdateGUI_Search);
    }
    //=========================================================================
    public void doUpdateGUI_Search()  {

        // An empty result only shows a toast. The adapter below is still set, so the list is
        // cleared instead of keeping earlier rows.
        if(SQL_Data.size() == 0)
        {

            Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
        }

        int LayOutResId_ViewList = R.layout.lays83_filedomae_list;
        LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CompersonAdapter m_adapter = new CompersonAdapter(this, LayOutResId_ViewList, SQL_Data, vi);
        ListView MyListView_1 = (ListView) findViewById(R.id.list1);
        MyListView_1.setAdapter(m_adapter);

        // START S82_Detail
        MyListView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                Intent intent = new Intent(getApplicationContext(), S82_Detail.class);

                // Column 0 is passed as in_idx and column 1 as in_search_nm. The two menu labels
                // are fixed for this screen.
                String str_idx = SQL_Data.get(arg2).GetText(0);
                String str_title = SQL_Data.get(arg2).GetText(1);

                intent.putExtra("in_idx", str_idx);
                intent.putExtra("in_search_nm", str_title);
                intent.putExtra("in_up_menu_nm", "도매");
                intent.putExtra("in_menu_nm", "자료실-상세");

                startActivity(intent);
            }
        });
    }

    //=========================================================================
    @Override // 다일얼로그 보여주겠다.
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            // Builds the spinner shown by Search and keeps a reference to it, so
            // doUpdateGUI_Search can dismiss it.
            case PROGRESS_DIALOG:
                progressDialog = new ProgressDialog(S83_FileDomae.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("처리중입니다..");
                return progressDialog;
            default:
                // Other ids get no dialog.
                return null;
        }
    }
}

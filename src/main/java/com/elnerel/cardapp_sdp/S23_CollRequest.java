/*
 * An Android screen that lets a signed-in employee pick a customer, look up that customer's
 * balance rows as of a chosen date, and turn a chosen amount into a payment-request link. Customer
 * lookup and balance search each run an HTTP-backed query on a worker thread, then post their
 * result lists back through the shared handler to UI methods that fill a picker dialog or the list
 * view. The search stores two balance strings in fields that the quick-fill buttons later copy
 * into the request amount. A customer code must be set before searching or requesting, and the
 * search must run before the second and third quick-fill buttons will work. The request is either
 * opened in a browser or handed to a share chooser as plain text.
 */
package com.elnerel.cardapp_sdp;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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

public class S23_CollRequest extends AppCompatActivity {
    /**
     * Created while the activity is being built on the main thread, so runnables posted from the
     * worker threads run on the UI thread.
     */
    private final Handler handler = new Handler();
    private final Handler handler_ss1030 = new Handler();
    /**
     * Dialog id passed to showDialog and removeDialog; onCreateDialog builds the spinner for this
     * id.
     */
    private final int PROGRESS_DIALOG = 0;
    private GFunctionClass comclass = new GFunctionClass();
    /**
     * Set by onCreateDialog and dismissed by the two GUI-update runnables, so it refers to
     * whichever spinner is currently showing.
     */
    ProgressDialog progressDialog;
    private ArrayList<ReturnClass> G_SQL_Data_SS1030;
    private ArrayList<ReturnClass> G_SQL_Data_CustInfo;
    /**
     * Rows from the balance search; the adapter and doUpdateGUI_Search read it on the UI thread
     * after the worker thread assigns it.
     */
    private ArrayList<ReturnClass> SQL_Data;
    String Str_GWebUrl;
    /**
     * Both balances start empty, and Click_Request_2 and Click_Request_3 treat empty as "search
     * not run yet".
     */
    String str_jango_1 = "";
    String str_jango_2 = "";
    String GUBUN, BILLSAVEYN;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lays23_collrequest);
        GUserClass guserclass = (GUserClass) getApplicationContext();
        // Cached server base URL; only doBackground_search uses this copy, while doBackground_cust
        // reads it from the application object again.
        Str_GWebUrl = guserclass.getGWEB_Url();

        InitMain();

        EditText et_cust_nm = (EditText) findViewById(R.id.et_custnm);

        // Lets the keyboard's search key start the customer lookup, using the parameterless
        // Click_Cust overload.
        et_cust_nm.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                switch (actionId) {

                    case EditorInfo.IME_ACTION_SEARCH: //실행버튼 눌렀을때.
                        Click_Cust();
                        break;

                    default:
                        break;

                }
                // Returns true for every action id, so the editor reports all IME actions as
                // handled, not only the search action.
                return true;
            }
        });

    }

    /**
     * Closes this screen and returns to the previous activity.
     */
    public void Click_Top(View target) {
        this.finish();
    }

    /**
     * Clears the customer-name box on tap only when it holds more than three characters, so a
     * short partial entry survives a tap but a full name is wiped for a new search.
     */
    public void Click_et_cust_nm(View target) {

        EditText et_cust_nm = (EditText) findViewById(R.id.et_custnm);
        String str_cust_nm = et_cust_nm.getText().toString();

        if (str_cust_nm.length() > 3) {
            et_cust_nm.setText("");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so the screen closes and goes back to login
        // whenever the stored employee code has been lost.
        this.LoginCheck();
    }

    /******************************************************************************************
     * 로그인 상태를 체크하여 로그인이 안되어있을 경우 로긴페이지로 이동한다
     ******************************************************************************************/
    public void LoginCheck() {
        //로그인 모듈
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();

        // A null or empty employee code means no login; the login activity is started and this
        // screen is finished so Back does not return to it.
        if (str_empcd == null || str_empcd.equals("")) {
            Intent intent = new Intent(S23_CollRequest.this, MainActivity.class);
            startActivity(intent);
            this.finish();
        }
    }

    /**
     * Fills the first date field with today's date as yyyy-MM-dd and labels the three month
     * columns with the three months before it.
     */
    public void InitMain() {
        EditText et_appdate1 = (EditText) findViewById(R.id.et_appdate1);

        Calendar calendar = Calendar.getInstance();

        String strYear = Integer.toString(calendar.get(calendar.YEAR));
        // Calendar months are zero-based, so one is added to get 1 to 12 before zero-padding.
        String strMonth = Integer.toString(calendar.get(calendar.MONTH) + 1);
        String strDay = Integer.toString(calendar.get(calendar.DAY_OF_MONTH));

        if (Integer.parseInt(strMonth) < 10) {
            strMonth = "0" + strMonth;
        }
        if (Integer.parseInt(strDay) < 10) {
            strDay = "0" + strDay;
        }

        String str_AppDate1 = strYear + "-" + strMonth + "-" + strDay;

        et_appdate1.setText(str_AppDate1);
        // Stops the field from taking keyboard focus on touch, so the date can only be changed
        // through the picker opened by Click_AppDate1.
        et_appdate1.setFocusableInTouchMode(false);

        TextView tv_title_1 = (TextView) findViewById(R.id.tv_title_1);
        TextView tv_title_2 = (TextView) findViewById(R.id.tv_title_2);
        TextView tv_title_3 = (TextView) findViewById(R.id.tv_title_3);

        // Steps back one month at a time and lowers the year when the month reaches zero. Example:
        // if the current month is 03, the titles become 02, 01 and then 12 of the previous year.
        // The order of the titles runs from tv_title_3 (one month back) down to tv_title_1 (three
        // months back).
        String strYear_t1 = strYear;
        String strMonth_t1 = "" + (Integer.parseInt(strMonth) - 1);
        if (Integer.parseInt(strMonth_t1) == 0) {
            strYear_t1 = "" + (Integer.parseInt(strYear_t1) - 1);
            strMonth_t1 = "12";
        }
        if (Integer.parseInt(strMonth_t1) < 10) {
            strMonth_t1 = "0" + strMonth_t1;
        }

        tv_title_3.setText(strYear_t1 + "년 " + strMonth_t1 + "월");

        // Parses the zero-padded previous month; parseInt reads values such as "09" as 9, so the
        // padding does not break the subtraction.
        String strMonth_t2 = "" + (Integer.parseInt(strMonth_t1) - 1);
        if (Integer.parseInt(strMonth_t2) == 0) {
            strYear_t1 = "" + (Integer.parseInt(strYear_t1) - 1);
            strMonth_t2 = "12";
        }
        if (Integer.parseInt(strMonth_t2) < 10) {
            strMonth_t2 = "0" + strMonth_t2;
        }

        tv_title_2.setText(strYear_t1 + "년 " + strMonth_t2 + "월");

        String strMonth_t3 = "" + (Integer.parseInt(strMonth_t2) - 1);
        if (Integer.parseInt(strMonth_t3) == 0) {
            strYear_t1 = "" + (Integer.parseInt(strYear_t1) - 1);
            strMonth_t3 = "12";
        }
        if (Integer.parseInt(strMonth_t3) < 10) {
            strMonth_t3 = "0" + strMonth_t3;
        }

        tv_title_1.setText(strYear_t1 + "년 " + strMonth_t3 + "월");
    }

    /**
     * One calendar is shared by both date pickers, so each picker opens on the last date chosen in
     * either field rather than on that field's own text.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * Records which field the shared listener should write to, then opens the picker; et_appdate
     * must be set before the dialog returns a date.
     */
    public void Click_AppDate1(View target) {
        et_appdate = (EditText) findViewById(R.id.et_appdate1);

        new DatePickerDialog(S23_CollRequest.this, date, calendar.get(Calendar.YEAR), calendar
                .get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();

    }

    /**
     * Same as Click_AppDate1 but targets the second date field; the month titles are still rebuilt
     * from the date picked here.
     */
    public void Click_AppDate2(View target) {
        et_appdate = (EditText) findViewById(R.id.et_appdate2);

        new DatePickerDialog(S23_CollRequest.this, date, calendar.get(Calendar.YEAR), calendar
                .get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();

    }

    /**
     * Target field for the shared date listener, set by Click_AppDate1 or Click_AppDate2 just
     * before the picker opens.
     */
    EditText et_appdate;

    // lets start implementing OnDateSetListener and inside onDateSet() method
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // The picked date is stored into the shared calendar first and then read back out,
            // which keeps the month zero-based until one is added below.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String strYear = Integer.toString(calendar.get(calendar.YEAR));
            String strMonth = Integer.toString(calendar.get(calendar.MONTH) + 1);
            String strDay = Integer.toString(calendar.get(calendar.DAY_OF_MONTH));

            if (Integer.parseInt(strMonth) < 10) {
                strMonth = "0" + strMonth;
            }
            if (Integer.parseInt(strDay) < 10) {
                strDay = "0" + strDay;
            }

            String strDate = strYear + "-" + strMonth + "-" + strDay;

            // The date string has the same yyyy-MM-dd form as InitMain, which Click_Request and
            // Click_Request_Send rely on when they cut out year, month and day.
            et_appdate.setText(strDate);

            // Rebuilds the three month headers from the picked date using the same rollback over
            // year-end as InitMain.
            TextView tv_title_1 = (TextView) findViewById(R.id.tv_title_1);
            TextView tv_title_2 = (TextView) findViewById(R.id.tv_title_2);
            TextView tv_title_3 = (TextView) findViewById(R.id.tv_title_3);

            String strYear_t1 = strYear;
            String strMonth_t1 = "" + (Integer.parseInt(strMonth) - 1);
            if (Integer.parseInt(strMonth_t1) == 0) {
                strYear_t1 = "" + (Integer.parseInt(strYear_t1) - 1);
                strMonth_t1 = "12";
            }
            if (Integer.parseInt(strMonth_t1) < 10) {
                strMonth_t1 = "0" + strMonth_t1;
            }

            tv_title_3.setText(strYear_t1 + "년 " + strMonth_t1 + "월");

            String strMonth_t2 = "" + (Integer.parseInt(strMonth_t1) - 1);
            if (Integer.parseInt(strMonth_t2) == 0) {
                strYear_t1 = "" + (Integer.parseInt(strYear_t1) - 1);
                strMonth_t2 = "12";
            }
            if (Integer.parseInt(strMonth_t2) < 10) {
                strMonth_t2 = "0" + strMonth_t2;
            }

            tv_title_2.setText(strYear_t1 + "년 " + strMonth_t2 + "월");

            String strMonth_t3 = "" + (Integer.parseInt(strMonth_t2) - 1);
            if (Integer.parseInt(strMonth_t3) == 0) {
                strYear_t1 = "" + (Integer.parseInt(strYear_t1) - 1);
                strMonth_t3 = "12";
            }
            if (Integer.parseInt(strMonth_t3) < 10) {
                strMonth_t3 = "0" + strMonth_t3;
            }

            tv_title_1.setText(strYear_t1 + "년 " + strMonth_t3 + "월");
        }
    };

    /**
     * The thread is started before the spinner is shown, but the result is posted to the main
     * thread, so it cannot run until this click handler has returned and the spinner has been
     * created.
     */
    public void Click_Cust(View target) {
        Thread thread_cust = new Thread(null, doBackground_cust, "Background");
        thread_cust.start();
        showDialog(PROGRESS_DIALOG);
    }

    /**
     * Parameterless overload used by the keyboard search action; it does the same work as the
     * view-click version.
     */
    public void Click_Cust() {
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
     * Runs on the UI thread after the customer query; it dismisses the spinner and then removes it
     * so onCreateDialog builds a new one the next time.
     */
    public Runnable doUpdateGUI_Cust = new Runnable() {
        public void run() {
            updateGUI_Cust();
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    /**
     * Runs on the worker thread: it reads the typed name, queries the customer-info endpoint for
     * this employee and stores the rows before posting the UI update.
     */
    private void doBackground_cust() {
        EditText text = (EditText) findViewById(R.id.et_custcd);
        EditText et_custnm = (EditText) findViewById(R.id.et_custnm);

        //서버 전달할 파라메타 세팅
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();
        String str_cust_nm = et_custnm.getText().toString();
        String str_weburl = guserclass.getGWEB_Url();

        try {
            // Only the customer name is URL-encoded, since it can hold spaces or Korean text; the
            // employee code is appended as it is.
            str_cust_nm = URLEncoder.encode(str_cust_nm, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String StrParam = "?emp_no=" + str_empcd + "&cust_nm=" + str_cust_nm;
        String StrURL = str_weburl + "/Android/_inc/Select_CUSTINFO_Sims.asp" + StrParam;

        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();

        G_SQL_Data_CustInfo = DBSQL_1.GetData();

        // The handler is posted even when the query returns no rows, so the spinner is always
        // dismissed.
        handler.post(doUpdateGUI_Cust);
    }

    /**
     * Shows the customer rows in a picker dialog; choosing a row fills the code, name and
     * previous-balance fields and hides the keyboard.
     */
    public void updateGUI_Cust() {
        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        final EditText et_custnm = (EditText) findViewById(R.id.et_custnm);
        final EditText et_jango_bef = (EditText) findViewById(R.id.et_jango_bef);

        if (IsNull(G_SQL_Data_CustInfo)) {
            return;
        }

        int rowcount = G_SQL_Data_CustInfo.size();
        String[] Str_Data = new String[rowcount];
        for (int i = 0; i < rowcount; i++) {
            // Each row is shown as column 1, then column 2 and column 0 in parentheses. For
            // example, name N, column 2 value R and code C1 give "N(R/C1)", which matches the
            // dialog title of name, representative and code.
            Str_Data[i] = G_SQL_Data_CustInfo.get(i).GetText(1) + "(" + G_SQL_Data_CustInfo.get(i).GetText(2) + "/" + G_SQL_Data_CustInfo.get(i).GetText(0) + ")"; // 전체 스트링 배열로
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;

        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this, LayOutResId_ViewStyle, Str_Data);
        adb.setTitle("거래처(대표자/코드)");
        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The which index matches the list position, because Str_Data was built in the
                // same order as G_SQL_Data_CustInfo.
                final String str_code = G_SQL_Data_CustInfo.get(which).GetText(0);
                final String str_name = G_SQL_Data_CustInfo.get(which).GetText(1);
                // Column 5 of the chosen row goes into the previous-balance field, which
                // Click_Request_1 later copies into the request amount.
                final String str_jango_bef = G_SQL_Data_CustInfo.get(which).GetText(5);

                et_custcd.setText(str_code);
                et_custnm.setText(str_name);
                et_jango_bef.setText(str_jango_bef);

                KeyBoard_Down();
            }
        });

        // The negative button only closes the dialog and leaves the current fields unchanged.
        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        adb.show();
    }

    /**
     * Returns false for every argument, so updateGUI_Cust always goes on to build the dialog.
     */
    private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {
        return false;
    }

    /**
     * Hides the soft keyboard using the customer-name field's window token; any view in the window
     * would give the same token.
     */
    public void KeyBoard_Down() {
        EditText et_cust_nm = (EditText) findViewById(R.id.et_custnm);
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(et_cust_nm.getWindowToken(), 0);
    }

    public void Click_Search(View target) {
        Search();
    }

    /**
     * Hides the keyboard, requires a selected customer code, and then starts the balance query on
     * a worker thread behind the spinner.
     */
    public void Search() {
        KeyBoard_Down();

        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        // An empty code means no customer has been picked from the dialog; a message box is shown
        // and no thread is started.
        if (et_custcd.getText().toString().equals("")) {
            comclass.MessageBox("알림!", "거래처를 선택해주세요!", "확인", S23_CollRequest.this);
            return;
        }

        Thread thread_search = new Thread(null, doBackground_search, "Background");
        thread_search.start();
        showDialog(PROGRESS_DIALOG);
    }

    private Runnable doBackground_search = new Runnable() {

        public void run() {
            doBackground_search();
        }
    };

    public Runnable doUpdateGUI_Search = new Runnable() {
        public void run() {
            doUpdateGUI_Search();
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    /**
     * Runs on the worker thread: it builds the search URL from the employee code, the customer
     * code and the first date, runs the query, and stores the rows in SQL_Data.
     */
    private void doBackground_search() {
        EditText et_appdate1 = (EditText) findViewById(R.id.et_appdate1);
        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        EditText et_custnm = (EditText) findViewById(R.id.et_custnm);

        String str_appdate1 = et_appdate1.getText().toString();
        String str_cust_cd = et_custcd.getText().toString();
        String str_cust_nm = et_custnm.getText().toString();

        // Removing the dashes turns yyyy-MM-dd into yyyyMMdd for the server parameter.
        str_appdate1 = str_appdate1.replace("-", "");

        //서버 전달할 파라메타 세팅
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();

        // Sends the customer code as ven_cd; the customer name is read above but is not sent to
        // this endpoint.
        String StrParam = "?emp_no=" + str_empcd + "&ven_cd=" +
                str_cust_cd + "&appdate1=" + str_appdate1;

        String StrURL = Str_GWebUrl + "/Android/cardapproval/S23_CollRequest_Search.asp" + StrParam;

        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();
        // The result list replaces any earlier search result before the UI update runs.
        SQL_Data = UES1.GetData();

        handler.post(doUpdateGUI_Search);
    }

    /**
     * Binds the search rows to the list view and takes the two balances from the first row's
     * columns 2 and 3.
     */
    public void doUpdateGUI_Search() {
        // On an empty result both balances are cleared, so Click_Request_2 and Click_Request_3
        // again ask for a search instead of reusing stale amounts.
        if (SQL_Data.size() == 0) {
            Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
            str_jango_1 = "";
            str_jango_2 = "";
        } else {
            ///////////////// 잔액////////////////
            str_jango_1 = SQL_Data.get(0).GetText(2);
            str_jango_2 = SQL_Data.get(0).GetText(3);
        }

        // 현재 layout파일 -> ListView 설정
        int LayOutResId_ViewList = R.layout.lays23_collrequest_list;
        // The inflater is passed to CompersonAdapter so it can build each row from
        // lays23_collrequest_list.
        LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 디버스어댑터에 담아서 보관 할 배열데이터, 레이아웃데이터 , 배열ID선언 , 레이아웃인플레이터객체 전달
        CompersonAdapter m_adapter = new CompersonAdapter(this, LayOutResId_ViewList, SQL_Data, vi);

        // 리스트뷰아이디 선언
        ListView MyListView_1 = (ListView) findViewById(R.id.list1);
        // A new adapter is set on every search, replacing the previous rows.
        MyListView_1.setAdapter(m_adapter);

        // 리스트뷰아이템 리스너
        MyListView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

            }
        });

    }

    /**
     * Copies the previous balance from the customer picker into the request amount; unlike the
     * other two quick-fill buttons, it does not require a search first.
     */
    public void Click_Request_1(View target) {
        EditText et_jango_bef = (EditText) findViewById(R.id.et_jango_bef);
        String str_jango_bef = et_jango_bef .getText().toString();
        Set_RequestAmt(str_jango_bef);
    }

    /**
     * Uses the balance from column 3 of the first search row.
     */
    public void Click_Request_2(View target) {
        if (str_jango_2.equals("")) {
            comclass.MessageBox("알림!", "조회 버튼을 먼저 클릭하세요!", "확인", S23_CollRequest.this);
            return;
        }
        Set_RequestAmt(str_jango_2);
    }

    /**
     * Uses the balance from column 2 of the first search row.
     */
    public void Click_Request_3(View target) {
        if (str_jango_1.equals("")) {
            comclass.MessageBox("알림!", "조회 버튼을 먼저 클릭하세요!", "확인", S23_CollRequest.this);
            return;
        }
        Set_RequestAmt(str_jango_1);
    }

    /**
     * Writes the amount only when a customer code is present, so a request amount never appears
     * without a customer.
     */
    public void Set_RequestAmt(String str_amt) {
        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        if (et_custcd.getText().toString().equals("")) {
            comclass.MessageBox("알림!", "거래처를 선택해주세요!", "확인", S23_CollRequest.this);
            return;
        }
        EditText et_request_amt = (EditText) findViewById(R.id.et_request_amt);
        et_request_amt.setText(str_amt);
    }

    /**
     * Checks the customer and amount, builds the payment-request URL with the date split into
     * year, month and day, and opens it with an ACTION_VIEW intent.
     */
    public void Click_Request(View target) {
        EditText et_appdate1 = (EditText) findViewById(R.id.et_appdate1);
        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        EditText et_custnm = (EditText) findViewById(R.id.et_custnm);
        EditText et_request_amt = (EditText) findViewById(R.id.et_request_amt);

        String str_appdate1 = et_appdate1.getText().toString();
        String str_cust_cd = et_custcd.getText().toString();
        String str_cust_nm = et_custnm.getText().toString();
        String str_request_amt = et_request_amt.getText().toString();

        if (str_cust_cd.equals("")) {
            comclass.MessageBox("알림!", "거래처를 선택해주세요!", "확인", S23_CollRequest.this);
            return;
        }

        if (str_request_amt.equals("")) {
            comclass.MessageBox("알림!", "결제요청금액을 확인해주세요!", "확인", S23_CollRequest.this);
            return;
        }

        // Dashes and thousands separators are removed, so the date becomes eight digits and the
        // amount becomes plain digits, such as "1,200" becoming "1200".
        str_appdate1 = str_appdate1.replace("-", "");
        str_request_amt = str_request_amt.replace(",", "");

        // The substrings assume the first date field holds yyyy-MM-dd, which InitMain and the date
        // listener always write; any shorter text would make substring throw.
        String str_year = str_appdate1.substring(0, 4);
        String str_month = str_appdate1.substring(4, 6);
        String str_day = str_appdate1.substring(6, 8);

        //서버 전달할 파라메타 세팅
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();

        try {
            str_cust_nm = URLEncoder.encode(str_cust_nm, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String StrParam = "?emp_no=" + str_empcd + "&cust_cd=" + str_cust_cd + "&cust_nm=" + str_cust_nm +
                "&StartYear=" + str_year + "&StartMonth=" + str_month + "&StartDay=" + str_day + "&amt=" + str_request_amt;
        // The customer name is URL-encoded above, while the code, date parts and amount are
        // appended as they are.
        String StrURL = "http://portal.example/passbook/passbook02.asp" + StrParam;

        // The system picks an app that can handle the http URL, normally a browser.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StrURL));
        startActivity(intent);
    }

    /**
     * Builds the same payment-request URL as Click_Request but shares it as text instead of
     * opening it.
     */
    public void Click_Request_Send(View target) {
        EditText et_appdate1 = (EditText) findViewById(R.id.et_appdate1);
        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        EditText et_custnm = (EditText) findViewById(R.id.et_custnm);
        EditText et_request_amt = (EditText) findViewById(R.id.et_request_amt);

        String str_appdate1 = et_appdate1.getText().toString();
        String str_cust_cd = et_custcd.getText().toString();
        String str_cust_nm = et_custnm.getText().toString();
        String str_request_amt = et_request_amt.getText().toString();

        if (str_cust_cd.equals("")) {
            comclass.MessageBox("알림!", "거래처를 선택해주세요!", "확인", S23_CollRequest.this);
            return;
        }

        if (str_request_amt.equals("")) {
            comclass.MessageBox("알림!", "결제요청금액을 확인해주세요!", "확인", S23_CollRequest.this);
            return;
        }

        str_appdate1 = str_appdate1.replace("-", "");
        str_request_amt = str_request_amt.replace(",", "");

        String str_year = str_appdate1.substring(0, 4);
        String str_month = str_appdate1.substring(4, 6);
        String str_day = str_appdate1.substring(6, 8);

        //서버 전달할 파라메타 세팅
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();

        try {
            str_cust_nm = URLEncoder.encode(str_cust_nm, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String StrParam = "?emp_no=" + str_empcd + "&cust_cd=" + str_cust_cd + "&cust_nm=" + str_cust_nm +
                "&StartYear=" + str_year + "&StartMonth=" + str_month + "&StartDay=" + str_day + "&amt=" + str_request_amt;
        String StrURL = "http://portal.example/passbook/passbook02.asp" + StrParam;

        // Message Send
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The whole URL is sent as the message body, so the receiving app gets the link as plain
        // text.
        intent.putExtra(Intent.EXTRA_TEXT, StrURL);
        intent.setType("text/plain");
        // The chooser makes the user pick the target app each time, even if a default has been set
        // for text sharing.
        startActivity(Intent.createChooser(intent, "Send"));
    }

    /**
     * Called by showDialog the first time the id is used after removeDialog; it stores the new
     * spinner in progressDialog for the update runnables to dismiss.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case PROGRESS_DIALOG:
                // The spinner style shows no percentage, since the server calls report no
                // progress.
                progressDialog = new ProgressDialog(S23_CollRequest.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("처리중입니다..");
                return progressDialog;
            default:
                return null;
        }
    }

}

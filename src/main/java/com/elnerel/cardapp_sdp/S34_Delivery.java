/*
 * Lets a signed-in user pick a customer and a date range, query a web endpoint for matching
 * delivery rows, and open a detail screen for a chosen row. Both lookups follow the same pattern.
 * A click handler starts a worker thread and shows the progress dialog. The worker builds a GET
 * URL from the form fields and the user's employee code, runs it through DB_ExcuteSQL and stores
 * the rows in a field. It then posts a Runnable to the main-thread handler, which fills the UI and
 * dismisses the dialog. The customer picker writes the code and name back into the form fields
 * that the search later reads.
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

public class S34_Delivery extends AppCompatActivity {

    /**
     * Created on the main thread when the activity is built, so runnables posted to it from worker
     * threads run on the UI thread.
     */
    private final Handler handler = new Handler();
    private final Handler handler_ss1030 = new Handler();
    /**
     * Assigned in onCreateDialog each time the progress dialog is built; the update runnables
     * dismiss it.
     */
    ProgressDialog progressDialog;
    private final int PROGRESS_DIALOG = 0;

    private GFunctionClass comclass = new GFunctionClass();

    String GUBUN;
    String BILLSAVEYN;

    /**
     * Rows from the delivery search, read both by the list adapter and by the item-click handler,
     * so positions in the list index straight into this list.
     */
    private ArrayList<ReturnClass> SQL_Data;
    /**
     * Rows from the customer lookup; positions in the picker dialog index straight into this list.
     */
    private ArrayList<ReturnClass> G_SQL_Data_CustInfo;
    private ArrayList<ReturnClass> G_SQL_Data_SS1030;

    String Str_GWebUrl;

    /**
     * Which of the two date fields the next picked date goes into; Click_AppDate1 and
     * Click_AppDate2 set it just before the picker opens.
     */
    EditText et_appdate;

    /**
     * Shared by both pickers: each picker opens at the last date stored here, which is initially
     * now. onDateSet overwrites it, so after picking a start date the end-date picker opens on
     * that same date.
     */
    Calendar calendar = Calendar.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.lays34_delivery);

        final GUserClass guserclass = ((GUserClass) getApplicationContext());
        // Base web address, read once here and reused by the delivery search.
        Str_GWebUrl = guserclass.getGWEB_Url();

        InitMain();

        EditText et_cust_nm = (EditText) findViewById(R.id.et_custnm);
        // Pressing the keyboard's search key runs the customer lookup; the listener returns true
        // for every action, so other editor actions are consumed with no effect.
        et_cust_nm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        Click_Cust();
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

    public void Click_et_cust_nm(View target) {
        EditText et_cust_cd = (EditText) findViewById(R.id.et_custcd);
        EditText et_cust_nm = (EditText) findViewById(R.id.et_custnm);
        String str_cust_nm = et_cust_nm.getText().toString();

        // Clears code and name together only when the name holds more than three characters:
        // "ABCD" (length 4) is cleared, but "ABC" is kept.
        if (str_cust_nm.length() > 3) {
            et_cust_cd.setText("");
            et_cust_nm.setText("");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, not just on create, so coming back to this screen with no
        // employee code stored sends the user to MainActivity and closes this screen.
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

    /**
     * Defaults the range to the first of the current month through today, both as yyyy-MM-dd; it
     * uses a local Calendar and leaves the shared picker calendar untouched.
     */
    public void InitMain() {
        EditText et_appdate1 = (EditText) findViewById(R.id.et_appdate1);
        EditText et_appdate2 = (EditText) findViewById(R.id.et_appdate2);

        Calendar calendar = Calendar.getInstance();
        String strYear = Integer.toString(calendar.get(Calendar.YEAR));
        // Calendar months are zero-based, hence the +1; values under 10 get a leading zero, so
        // month index 2 becomes "3" and then "03", and day 5 becomes "05".
        String strMonth = Integer.toString(calendar.get(Calendar.MONTH) + 1);
        String strDay = Integer.toString(calendar.get(Calendar.DATE));

        if (Integer.parseInt(strMonth) < 10)
            strMonth = "0" + strMonth;

        if (Integer.parseInt(strDay) < 10)
            strDay = "0" + strDay;

        String str_AppDate1 = strYear + "-" + strMonth + "-01";
        String str_AppDate2 = strYear + "-" + strMonth + "-" + strDay;

        et_appdate1.setText(str_AppDate1);
        et_appdate2.setText(str_AppDate2);

        // With touch focus off, a tap does not place the cursor in the field or raise the
        // keyboard, so dates change only through the picker.
        et_appdate1.setFocusableInTouchMode(false);
        et_appdate2.setFocusableInTouchMode(false);
    }

    public void Click_AppDate1(View target) {
        et_appdate = (EditText) findViewById(R.id.et_appdate1);

        // The picker opens at the shared calendar's date, not at the text already in the field.
        new DatePickerDialog(this, date, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).show();
    }

    public void Click_AppDate2(View target) {
        et_appdate = (EditText) findViewById(R.id.et_appdate2);

        new DatePickerDialog(this, date, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).show();
    }

    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // Storing the pick in the shared calendar makes the next picker, for either field,
            // open on this date.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DATE, dayOfMonth);

            String strYear = Integer.toString(calendar.get(Calendar.YEAR));
            String strMonth = Integer.toString(calendar.get(Calendar.MONTH) + 1);
            String strDay = Integer.toString(calendar.get(Calendar.DATE));

            if (Integer.parseInt(strMonth) < 10)
                strMonth = "0" + strMonth;

            if (Integer.parseInt(strDay) < 10)
                strDay = "0" + strDay;

            // Same zero-padded yyyy-MM-dd form as InitMain, which the search later turns into
            // yyyyMMdd by dropping the dashes.
            String strDate = strYear + "-" + strMonth + "-" + strDay;
            // let's put string to the edittext
            et_appdate.setText(strDate);
        }
    };

    private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {
        return false;
    }

    /**
     * Both overloads do the same work: the View form suits a click callback, and the no-argument
     * form is used by the keyboard search action.
     */
    public void Click_Cust(View target) {
        Thread thread_cust = new Thread(null, doBackground_cust, "Background");
        thread_cust.start();
        // The worker starts before the dialog is shown, but its posted update cannot run until
        // this UI callback returns, so progressDialog is already set when the update dismisses it.
        showDialog(PROGRESS_DIALOG);
    }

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
     * Runs on the worker thread: it reads the typed name and the employee code, makes the lookup
     * request and hands the rows to the UI thread.
     */
    private void doBackground_cust() {
        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        EditText et_custnm = (EditText) findViewById(R.id.et_custnm);
        EditText et_owner = (EditText) findViewById(R.id.et_owner);
        String str_empcd, str_cust_nm;
        final GUserClass guserclass = ((GUserClass) getApplicationContext());
        str_empcd = guserclass.getGEmpCD();
        str_cust_nm = et_custnm.getText().toString();

        String str_weburl = guserclass.getGWEB_Url();

        try {
            // UTF-8 URL encoding keeps spaces, '&' and non-ASCII text in the name from breaking
            // the query string; if encoding throws, the raw name is sent.
            str_cust_nm = URLEncoder.encode(str_cust_nm, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String StrParam = "?emp_no=" + str_empcd
                + "&cust_nm=" + str_cust_nm;

        String StrURL = str_weburl + "/Android/_inc/Select_CUSTINFO_Sims.asp" + StrParam;

        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();
        // Replaced on every lookup; the picker built in updateGUI_Cust reads this list again when
        // an entry is clicked.
        G_SQL_Data_CustInfo = DBSQL_1.GetData();

        handler.post(doUpdateGUI_Cust);
    }

    /**
     * Fills the UI first, then dismisses and removes the dialog, so the next showDialog builds a
     * new one through onCreateDialog.
     */
    public Runnable doUpdateGUI_Cust = new Runnable() {
        public void run() {
            updateGUI_Cust();
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    public void updateGUI_Cust() {
        final EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        final EditText et_custnm = (EditText) findViewById(R.id.et_custnm);

        if (IsNull(G_SQL_Data_CustInfo))
            return;

        int rowcount = G_SQL_Data_CustInfo.size();
        final String[] Str_Data = new String[rowcount];

        // Each entry reads column1(column2/column0): a row with 100, Alpha and Beta in columns 0
        // to 2 shows "Alpha(Beta/100)". Entries keep row order, so a clicked position matches the
        // row index.
        for (int i = 0; i < rowcount; i++) {
            Str_Data[i] = G_SQL_Data_CustInfo.get(i).GetText(1) + "("
                    + G_SQL_Data_CustInfo.get(i).GetText(2) + "/"
                    + G_SQL_Data_CustInfo.get(i).GetText(0) + ")";
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(this);

        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;

        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this,
                LayOutResId_ViewStyle, Str_Data);

        adb.setTitle("거래처(대표자/코드)");

        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Column 0 is taken as the code and column 1 as the name, the same order used in
                // the entry text.
                String str_code = G_SQL_Data_CustInfo.get(which).GetText(0);
                String str_name = G_SQL_Data_CustInfo.get(which).GetText(1);

                String str_owner = G_SQL_Data_CustInfo.get(which).GetText(4);

                et_custcd.setText(str_code);
                et_custnm.setText(str_name);

                KeyBoard_Down();
            }
        });

        // The button's handler is empty, so it only closes the dialog and leaves the fields
        // unchanged.
        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        adb.show();
    }

    /**
     * The name field's window token identifies the activity window whose soft keyboard is hidden.
     */
    public void KeyBoard_Down() {

        EditText et_cust_nm = (EditText) findViewById(R.id.et_custnm);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(et_cust_nm.getWindowToken(), 0);
    }

    public void Click_Search(View target) {
        Search();
    }

    public void Search() {
        KeyBoard_Down();

        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);

        if (et_custcd.getText().toString().equals("")) {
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

    /**
     * Runs on the worker thread and queries delivery rows for the code, name and date range
     * currently in the form.
     */
    private void doBackground_search() {
        EditText et_appdate1 = (EditText) findViewById(R.id.et_appdate1);
        EditText et_appdate2 = (EditText) findViewById(R.id.et_appdate2);
        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        EditText et_custnm = (EditText) findViewById(R.id.et_custnm);

        String str_appdate1 = et_appdate1.getText().toString();
        String str_appdate2 = et_appdate2.getText().toString();
        String str_cust_cd = et_custcd.getText().toString();
        String str_cust_nm = et_custnm.getText().toString();

        // The endpoint gets dates without dashes, so yyyy-MM-dd becomes yyyyMMdd.
        str_appdate1 = str_appdate1.replace("-", "");
        str_appdate2 = str_appdate2.replace("-", "");
        try {
            str_cust_nm = URLEncoder.encode(str_cust_nm, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final GUserClass guserclass = ((GUserClass) getApplicationContext());
        String str_empcd = guserclass.getGEmpCD();
        String str_cpnyctt = guserclass.getGCompany_Type();

        // Only the name is URL-encoded; the code, employee number and dates go in as they are.
        String StrParam = "?emp_no=" + str_empcd + "&ven_cd=" + str_cust_cd
                + "&ven_nm=" + str_cust_nm + "&appdate1=" + str_appdate1 + "&appdate2=" + str_appdate2;

        // Uses the base URL stored in onCreate instead of reading the application object again.
        String StrURL = Str_GWebUrl + "/Android/cardapproval/S34_Delivery_Search.asp" + StrParam;

        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();
        SQL_Data = UES1.GetData();

        handler.post(doUpdateGUI_Search);

        return;
    }

    public Runnable doUpdateGUI_Search = new Runnable() {
        public void run() {
            doUpdateGUI_Search();
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    public void doUpdateGUI_Search() {
        // An empty result only adds a toast; the adapter is still set below, so the list shows no
        // rows instead of the previous results.
        if (SQL_Data.size() == 0) {
            Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
        }

        int LayOutResId_ViewList = R.layout.lays34_delivery_list;
        LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        CompersonAdapter m_adapter = new CompersonAdapter(S34_Delivery.this,
                LayOutResId_ViewList, SQL_Data, vi);

        final ListView MyListView_1 = (ListView) findViewById(R.id.list1);
        MyListView_1.setAdapter(m_adapter);

        MyListView_1
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> arg0,
                                            View arg1, final int arg2, long arg3) {

                        // Row columns 5, 6, 1 and 3 go to the detail screen as work date, customer
                        // code, customer name and category; the extra keys must match the names
                        // S35_Delivery_Detail reads in InitMain.
                        Intent intent = new Intent(S34_Delivery.this.getApplicationContext(), S35_Delivery_Detail.class);

                        String str_work_ymd = SQL_Data.get(arg2).GetText(5);
                        String str_ven_cd = SQL_Data.get(arg2).GetText(6);
                        String str_ven_nm = SQL_Data.get(arg2).GetText(1);
                        String str_gbn = SQL_Data.get(arg2).GetText(3);

                        intent.putExtra("in_work_ymd", str_work_ymd);
                        intent.putExtra("in_ven_cd", str_ven_cd);
                        intent.putExtra("in_ven_nm", str_ven_nm);
                        intent.putExtra("in_gbn", str_gbn);

                        startActivity(intent);
                    }
                });
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case PROGRESS_DIALOG:
                progressDialog = new ProgressDialog(S34_Delivery.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("처리중입니다..");
                return progressDialog;
            default:
                return null;
        }
    }


}

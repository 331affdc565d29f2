/*
 * Lists yearly records for the logged-in employee and lets the user pick a year and code values
 * from lists sent by the server. Each lookup follows one pattern. A click handler sets shared
 * fields and starts a thread. That thread's Runnable calls DB_ExcuteSQL on a web page under the
 * base URL from GUserClass and stores the rows in a field. It then posts an update Runnable to a
 * main-thread Handler, which builds a list dialog or fills the ListView. The search path also
 * shows a progress dialog through showDialog and dismisses it after the list is bound.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.ArrayList;
import java.util.Calendar;

public class C40_CP_Search extends AppCompatActivity {

    /**
     * Each Handler is built on the thread that constructs the activity, the main thread, so
     * Runnables posted from worker threads run where views may be touched.
     */
    private final Handler handler = new Handler();
    private final Handler handler_ss1030 = new Handler();
    private final Handler handler_date = new Handler();
    /**
     * Base web address read in onCreate; the search URL is built from it, while the lookup methods
     * read the address again from GUserClass.
     */
    String Str_GWebUrl;
    String BILLSAVEYN;
    String GUBUN;
    /**
     * Dialog id passed to showDialog and removeDialog and matched in onCreateDialog.
     */
    private final int PROGRESS_DIALOG = 0;
    /**
     * Created by onCreateDialog and dismissed in doUpdateGUI_Search; it stays null until the first
     * showDialog call.
     */
    ProgressDialog progressDialog;
    private GFunctionClass comclass = new GFunctionClass();

    /**
     * Rows of the last search, written by the worker thread and read by the list adapter and the
     * row click handler.
     */
    private ArrayList<ReturnClass> SQL_Data;
    /**
     * Rows of the last code lookup; column 0 is the code and column 1 the name shown in the
     * dialog.
     */
    private ArrayList<ReturnClass> G_SQL_Data_SS1030;

    /**
     * Rows of the year lookup; column 0 is both shown and written back to the field.
     */
    private ArrayList<ReturnClass> G_SQL_Data_Date;
    /**
     * Target fields set by Click_Gubun or Click_TradeYN before the lookup starts; the dialog's
     * choice is written into them.
     */
    private EditText et_ss1030_cd;
    private EditText et_ss1030_nm;
    /**
     * Query value for big_cd and the dialog title, always set together by the same click handler.
     */
    private String str_ss1030_BigCD;
    private String str_ss1030_Title;
    /**
     * Target field for both the year list and the calendar picker.
     */
    EditText et_appdate;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layc40_cp_search);

        // The Application object is cast to GUserClass, so the manifest must register that class
        // as the application or this cast throws.
        GUserClass guserclass = (GUserClass) getApplicationContext();
        Str_GWebUrl = guserclass.getGWEB_Url();

        // InitMain must fill et_appdate1 before Search, because the search reads that field's
        // first four characters as the year.
        InitMain();

        // onResume runs after onCreate, so on first launch Search runs from both and two requests
        // are sent.
        Search();
    }

    public void Click_Top(View target) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // If no employee code is stored, LoginCheck opens MainActivity and finishes, but Search
        // below still runs in that case.
        LoginCheck();
        Search();

    }

    // 로그인 여부 확인
    public void LoginCheck() {
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();

        // A null or empty employee code counts as not logged in.
        if (str_empcd == null || str_empcd.equals("")) {
            Intent intent = new Intent(this, MainActivity.class); // 로그인화면
            startActivity(intent);
            finish();
        }
    }

    /**
     * Builds zero-padded dates for today and for three months back, then writes to et_appdate1
     * twice, so the field ends holding only the current four-digit year.
     */
    public void InitMain() {

        EditText et_appdate1 = (EditText) findViewById(R.id.et_appdate1);

        Calendar calendar = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        // Calendar.add also rolls the year back when needed, e.g. subtracting 3 from month index 1
        // gives month index 10 of the previous year.
        cal.add(Calendar.MONTH, -3);

        String strYear = Integer.toString(cal.get(Calendar.YEAR));
        String strMonth = Integer.toString(cal.get(Calendar.MONTH) + 1);
        String strDay = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));

        String strYear_2 = Integer.toString(calendar.get(Calendar.YEAR));
        String strMonth_2 = Integer.toString(calendar.get(Calendar.MONTH) + 1);
        String strDay_2 = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));

        // Months are zero-based, hence the +1 above; single digits get a leading zero, e.g. month
        // 3 becomes "03" and day 7 becomes "07".
        if (Integer.parseInt(strMonth) < 10) {
            strMonth = "0" + strMonth;
        }
        if (Integer.parseInt(strMonth_2) < 10) {
            strMonth_2 = "0" + strMonth_2;
        }
        if (Integer.parseInt(strDay) < 10) {
            strDay = "0" + strDay;
        }
        if (Integer.parseInt(strDay_2) < 10) {
            strDay_2 = "0" + strDay_2;
        }

        String str_AppDate1 = strYear + '-' + strMonth + '-' + strDay;
        String str_AppDate2 = strYear_2 + '-' + strMonth_2 + '-' + strDay_2;

        et_appdate1.setText(str_AppDate1);
        // This second setText replaces the value just written, leaving only the current year in
        // the field.
        et_appdate1.setText(strYear_2);

    }

    /**
     * Points et_appdate at the date field, then loads the selectable years on a worker thread.
     */
    public void Click_AppDate1(View target) {

        et_appdate = (EditText) findViewById(R.id.et_appdate1);

        Thread thread_ss1030 = new Thread(null, doBackground_date,
                "Background");
        thread_ss1030.start();

    }

    private Runnable doBackground_date = new Runnable() {
        public void run() {
            doBackground_date();
        }
    };

    public Runnable doUpdateGUI_date = new Runnable() {
        public void run() {
            updateGUI_date();
        }
    };

    /**
     * Runs on the worker thread: fetches the year list with no query string, stores it in
     * G_SQL_Data_Date and posts updateGUI_date to the main thread.
     */
    private void doBackground_date() {

        GUserClass guserclass = (GUserClass) getApplicationContext();
        String Str_Weburl = guserclass.getGWEB_Url();

        String StrParam = "";
        String StrURL = Str_Weburl + "/Android/_inc/Select_DatePicker_Year.asp"
                + StrParam;

        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();

        G_SQL_Data_Date = DBSQL_1.GetData();
        handler_date.post(doUpdateGUI_date);
    }

    /**
     * Shows column 0 of each row in a list dialog; tapping entry n writes row n's column 0 into
     * et_appdate, which works because Str_Data is filled in row order.
     */
    public void updateGUI_date() {
        if (IsNull(G_SQL_Data_Date)) {
            return;
        }
        int rowcount = G_SQL_Data_Date.size();
        String[] Str_Data = new String[rowcount];
        for (int i = 0; i < rowcount; i++) {
            Str_Data[i] = G_SQL_Data_Date.get(i).GetText(0);
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;

        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this,
                LayOutResId_ViewStyle, Str_Data);
        adb.setTitle("년도");
        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String str_code = G_SQL_Data_Date.get(which).GetText(0);
                String str_name = G_SQL_Data_Date.get(which).GetText(1);
                et_appdate.setText(str_code);
            }
        });
        // The negative button only closes the dialog and changes no field.
        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        adb.show();
    }

    // OLD_방식(달력)
    Calendar calendar = Calendar.getInstance();

    /**
     * Stores the chosen date in the shared calendar field, so the next picker opens on it. Writes
     * it to et_appdate as year-month-day with dashes and zero padding; monthOfYear is zero-based,
     * so 0 becomes "01".
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            calendar.set(Calendar.YEAR, year); // 년도
            calendar.set(Calendar.MONTH, monthOfYear); // 달
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth); // 일

            String strYear = Integer.toString(calendar.get(Calendar.YEAR));
            String strMonth = Integer
                    .toString(calendar.get(Calendar.MONTH) + 1);
            String strDay = Integer.toString(calendar
                    .get(Calendar.DAY_OF_MONTH));

            if (Integer.parseInt(strMonth) < 10) {
                strMonth = "0" + strMonth;
            }

            if (Integer.parseInt(strDay) < 10) {
                strDay = "0" + strDay;
            }

            String str_Date = strYear + '-' + strMonth + '-' + strDay;
            et_appdate.setText(str_Date);
        }
    };

    /**
     * Opens a calendar picker at the date held in the shared calendar field, first pointing
     * et_appdate at the date field.
     */
    public void Click_AppDate1_old(View target) {

        et_appdate = (EditText) findViewById(R.id.et_appdate1);

        new DatePickerDialog(C40_CP_Search.this, date,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();

    }


    /**
     * Returns false for every argument, so the early returns guarded by it are never taken.
     */
    private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {
        return false;
    }

    /**
     * Selects code group A847 with its title and points the shared targets at the gubun fields,
     * then loads the group on a worker thread. The fields must be set before the thread starts,
     * because doBackground_ss1030 and updateGUI_ss1030 read them.
     */
    public void Click_Gubun(View target) {

        et_ss1030_cd = (EditText) findViewById(R.id.et_gubun_cd);
        et_ss1030_nm = (EditText) findViewById(R.id.et_gubun_nm);

        str_ss1030_BigCD = "A847";
        str_ss1030_Title = "구분";

        Thread thread_ss1030 = new Thread(null, doBackground_ss1030,
                "Background");
        thread_ss1030.start();

    }

    /**
     * Same as Click_Gubun but for code group A848 and the TradeYN fields.
     */
    public void Click_TradeYN(View target) {

        et_ss1030_cd = (EditText) findViewById(R.id.et_TradeYN_cd); //거래여부
        et_ss1030_nm = (EditText) findViewById(R.id.et_TradeYN_nm);
        str_ss1030_BigCD = "A848";
        str_ss1030_Title = "거래여부";

        Thread thread_ss1030 = new Thread(null, doBackground_ss1030,
                "Background");
        thread_ss1030.start();

    }

    private Runnable doBackground_ss1030 = new Runnable() {
        public void run() {
            doBackground_ss1030();
        }
    };

    public Runnable doUpdateGUI_ss1030 = new Runnable() {
        public void run() {
            updateGUI_ss1030();
        }
    };

    /**
     * Worker-thread half of the code lookup: appends str_ss1030_BigCD as big_cd, stores the rows
     * in G_SQL_Data_SS1030 and posts updateGUI_ss1030.
     */
    private void doBackground_ss1030() {

        GUserClass guserclass = (GUserClass) getApplicationContext();
        String Str_Weburl = guserclass.getGWEB_Url();

        String StrParam = "?big_cd=" + str_ss1030_BigCD;
        String StrURL = Str_Weburl + "/Android/_inc/Select_SS1030.asp"
                + StrParam;

        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();

        G_SQL_Data_SS1030 = DBSQL_1.GetData();
        handler_ss1030.post(doUpdateGUI_ss1030);
    }

    /**
     * Lists column 1 of each row under str_ss1030_Title. Choosing a row writes its column 0 into
     * et_ss1030_cd and its column 1 into et_ss1030_nm, using whichever targets the fields hold
     * when the row is tapped.
     */
    public void updateGUI_ss1030() {
        if (IsNull(G_SQL_Data_SS1030)) {
            return;
        }
        int rowcount = G_SQL_Data_SS1030.size();
        String[] Str_Data = new String[rowcount];
        for (int i = 0; i < rowcount; i++) {
            Str_Data[i] = G_SQL_Data_SS1030.get(i).GetText(1);
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;

        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this,
                LayOutResId_ViewStyle, Str_Data);
        adb.setTitle(str_ss1030_Title);
        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String str_code = G_SQL_Data_SS1030.get(which).GetText(0);
                String str_name = G_SQL_Data_SS1030.get(which).GetText(1);

                et_ss1030_cd.setText(str_code);
                et_ss1030_nm.setText(str_name);
            }
        });
        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        adb.show();
    }

    /**
     * Performs the same lookup in one call on the caller's thread, with the code group, target
     * fields and title passed in. The context argument is not read; the dialog is built on this
     * activity.
     */
    public void showPopUp_SS1030(Context context, String big_cd,
                                 final EditText et_cd, final EditText et_nm, String title) {

        GUserClass guserclass = (GUserClass) getApplicationContext();
        String Str_Weburl = guserclass.getGWEB_Url();

        String StrParam = "?big_cd=" + big_cd;
        String StrURL = Str_Weburl + "/Android/_inc/Select_SS1030.asp"
                + StrParam;

        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();

        ArrayList<ReturnClass> SQL_Data_SS1030 = null;

        SQL_Data_SS1030 = DBSQL_1.GetData();

        if (IsNull(SQL_Data_SS1030)) {
            return;
        }
        // A final copy is needed so the anonymous listener can read the rows.
        final ArrayList<ReturnClass> SQL_Data_SS1030_1 = SQL_Data_SS1030;

        int rowcount = SQL_Data_SS1030.size();
        String[] Str_Data = new String[rowcount];
        for (int i = 0; i < rowcount; i++) {
            Str_Data[i] = SQL_Data_SS1030.get(i).GetText(1);
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this,
                LayOutResId_ViewStyle, Str_Data);
        adb.setTitle(title);
        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String str_code = SQL_Data_SS1030_1.get(which).GetText(0);
                String str_name = SQL_Data_SS1030_1.get(which).GetText(1);

                et_cd.setText(str_code);
                et_nm.setText(str_name);
            }
        });

        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        adb.show();
    }


    public void Click_Search(View target) {
        Search();
    }

    /**
     * Starts the search on a worker thread, then shows the progress dialog. The dismissing update
     * is queued on the main thread, so it runs only after this call returns and the dialog exists.
     */
    public void Search() {
        Thread thread_search = new Thread(null, doBackground_search,
                "Background");
        thread_search.start();
        showDialog(PROGRESS_DIALOG);

    }

    private Runnable doBackground_search = new Runnable() {
        public void run() {
            doBackground_search();
        }
    };

    /**
     * Binds the results, then dismisses the progress dialog and removes it, so onCreateDialog
     * builds a new one on the next search.
     */
    public Runnable doUpdateGUI_Search = new Runnable() {
        public void run() {
            doUpdateGUI_Search();
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    /**
     * Strips dashes from et_appdate1 and takes its first four characters as the year, so the field
     * must hold at least four characters or substring throws. Then it sends emp_no and str_year to
     * the search page and posts doUpdateGUI_Search.
     */
    private void doBackground_search() {
        EditText et_appdate1 = (EditText) findViewById(R.id.et_appdate1);

        String str_appdate1 = et_appdate1.getText().toString();
        str_appdate1 = str_appdate1.replace("-", "");

        GUserClass guserclass = (GUserClass) getApplicationContext();

        String str_empcd = guserclass.getGEmpCD();
        String str_hpno = guserclass.getG_HPNO();

        String str_year = str_appdate1.substring(0, 4); //2016-01-01에서 연도만 자르기

        // 리스트 가져오기
        String StrParam = "?emp_no=" + str_empcd + "&str_year=" + str_year;
        String StrURL = Str_GWebUrl + "/Android/cp/C40_Search.asp" + StrParam;

        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();

        SQL_Data = UES1.GetData();
        handler.post(doUpdateGUI_Search);
    }

    /**
     * Shows a toast when no rows came back but still binds the empty list, which clears earlier
     * results. Tapping row n passes its column 3 as in_year, column 0 as in_gbn and column 1 as
     * in_title to C41_CP_Search_Det.
     */
    public void doUpdateGUI_Search() {


        if (SQL_Data.size() == 0) {
            Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.",
                    Toast.LENGTH_SHORT).show();
        }

        int LayOutResId_ViewList = R.layout.layc40_cp_search_list;
        LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        PersonAdapter m_adapter = new PersonAdapter(this,
                LayOutResId_ViewList, SQL_Data, vi);
        ListView MyListView_1 = (ListView) findViewById(R.id.list1);

        MyListView_1.setAdapter(m_adapter);
        MyListView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                String str_gbn = SQL_Data.get(arg2).GetText(0);
                String str_title = SQL_Data.get(arg2).GetText(1);
                String str_year = SQL_Data.get(arg2).GetText(3);

                Intent intent = new Intent(getApplicationContext(),
                        C41_CP_Search_Det.class);
                intent.putExtra("in_year", str_year);
                intent.putExtra("in_gbn", str_gbn);
                intent.putExtra("in_title", str_title);
                startActivity(intent); //새로 인텐트

            }
        });
    }

    ///prgress////
    @Override
    protected Dialog onCreateDialog(int id) {
        // Only PROGRESS_DIALOG is handled; any other id returns null, so no dialog is shown.
        switch (id) {
            case PROGRESS_DIALOG:
                progressDialog = new ProgressDialog(C40_CP_Search.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("처리중입니다..");
                return progressDialog;
        }
        return null;
    }

    ///array_adapter
    class PersonAdapter extends ArrayAdapter<ReturnClass> {
        private ArrayList<ReturnClass> items;
        int LayOutResIdView;

        public PersonAdapter(Context context, int textViewResourceId,
                             ArrayList<ReturnClass> items, LayoutInflater vi) {
            super(context, textViewResourceId, items);
            this.items = items;
            LayOutResIdView = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused as is; the layout is inflated only when none is given.
            View v = convertView;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(LayOutResIdView, null);
            }

            ReturnClass p = items.get(position);
            // Null rows and missing TextViews are skipped, which leaves a recycled view's earlier
            // text in place.
            if (p != null) {
                TextView tv_1 = (TextView) v.findViewById(R.id.tv_1);
                TextView tv_2 = (TextView) v.findViewById(R.id.tv_2);
                TextView tv_3 = (TextView) v.findViewById(R.id.tv_3);

                if (tv_1 != null) {
                    tv_1.setText(p.GetText(0));
                }
                if (tv_2 != null) {
                    tv_2.setText(p.GetText(1)); //제목
                }
                if (tv_3 != null) {
                    tv_3.setText(p.GetText(2));
                }

            }
            return v;
        }
    }


}

/*
 * Runs a form screen that creates, edits or deletes one numbered yearly record through a web
 * service, and then opens an upload page for its supporting files. onResume reads the year, serial
 * number, employee number and edit flag from the launching intent. In edit mode it loads the
 * stored record into the fields; otherwise it asks the server for the next serial number for the
 * shown year. Each server call runs on a new background thread that builds a query URL, keeps the
 * returned rows in a field and posts a Runnable to a main-thread Handler that updates the views.
 * Save and delete share one background routine that differs only in the del_yn flag, and the save
 * result decides whether uploads are allowed.
 */
package com.elnerel.cardapp_sdp;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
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

public class C34_INPUT2 extends AppCompatActivity {

    /**
     * Rows from the serial-number lookup and from save/delete. Both background routines overwrite
     * this field, so it only holds the reply of whichever call finished last.
     */
    private ArrayList<ReturnClass> SQL_Data;
    /**
     * Year choices from the year-list call: column 0 is the code written into the year field and
     * column 1 is the label shown in the picker.
     */
    private ArrayList<ReturnClass> G_SQL_Data_Date;
    private ArrayList<ReturnClass> G_SQL_Data_SS1030;
    private ArrayList<ReturnClass> G_SQL_Data_Post;
    /**
     * Single-row result of the edit-mode load, read by updateGUI_Search2 after the background call
     * posts back.
     */
    private ArrayList<ReturnClass> SQL_Data2;

    /**
     * Created lazily by onCreateDialog when showDialog(PROGRESS_DIALOG) runs, and dismissed once
     * the edit-mode load has filled the form.
     */
    ProgressDialog progressDialog;
    /**
     * Handlers built with no Looper argument bind to the thread that constructs the activity,
     * which is the main thread, so the Runnables posted from worker threads run where views may be
     * touched.
     */
    private final Handler handler = new Handler();
    private final Handler handler_date = new Handler();
    private final Handler handler_ss1030 = new Handler();
    private GFunctionClass comclass = new GFunctionClass();

    EditText et_appdate;
    /**
     * Target of the year picker: Date_Year points it at the year field before the list is fetched,
     * and the dialog's click handler writes the chosen code into it.
     */
    private EditText et_ss1030_et_yymm;

    /**
     * These four values come from the launching intent in onResume. Gstri_update_gbn becomes "N"
     * when the extra is missing, and "Y" means edit mode.
     */
    String Gstri_year;
    String Gstri_year_no;
    String Gstri_emp_no;
    String Gstri_update_gbn;

    /**
     * Base address of the web service, taken from the application object in onCreate and prefixed
     * to most request URLs.
     */
    String Str_GWebUrl;
    String str_Result;
    String str_ResultMsg;
    String str_del_yn;
    /**
     * "Y" after a successful save and "N" after a failed one. btn_reg_license checks it to block
     * uploads for a new record until it has been stored.
     */
    String str_file_yn;
    String str_file_cnt;
    String GUBUN;
    String BILLSAVEYN;
    String str_year_no;
    /**
     * Tells the date listener whether picking a date should also refetch the serial number; only
     * "Y" does.
     */
    String str_no_yn = "Y";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layc34_input2);

        // The application object is cast to GUserClass, so the manifest must declare that class as
        // the application or this cast throws.
        GUserClass guserclass = ((GUserClass) getApplicationContext());
        Str_GWebUrl = guserclass.getGWEB_Url();

        // Fills default year and today's date before onResume decides whether to load an existing
        // record over them.
        InitMain();
    }

    protected void onResume() {
        super.onResume();
        // Runs first so a session without an employee code sends the user to MainActivity before
        // any request is built.
        LoginCheck();
        Intent intent = getIntent();
        Gstri_year = intent.getStringExtra("in_year");
        Gstri_year_no = intent.getStringExtra("in_year_no");
        Gstri_emp_no = intent.getStringExtra("in_emp_no");
        Gstri_update_gbn = intent.getStringExtra("in_update_gbn");

        try{
            // A missing in_update_gbn extra makes equals throw a NullPointerException. The catch
            // treats that as a new record and fetches the next serial number. A present value
            // other than "Y" does neither.
            if (Gstri_update_gbn.equals("Y")) {
                UpdateInit();
            }
        }catch (NullPointerException ex)
        {
            Gstri_update_gbn = "N";
            Search_Year_No();
        }


    }

    /**
     * Starts the edit-mode load and shows the spinner. The posted result runs on the main thread
     * only after the current callback returns, so showDialog has already created progressDialog
     * before doUpdateGUI_Search2 dismisses it.
     */
    public void UpdateInit() {

        Thread thread_search2 = new Thread(null, doBackground_search2, "Background");

        thread_search2.start();
        showDialog(PROGRESS_DIALOG);
    }

    private Runnable doBackground_search2 = new Runnable(){
        public void run(){
            doBackground_search2();
        }
    };

    private void doBackground_search2(){

        GUserClass guserclass = ((GUserClass) getApplicationContext());
        String Str_Weburl = guserclass.getGWEB_Url();
        // Uses the year, serial number and employee number passed in the intent, not the logged-in
        // user's code, to select the record to edit.
        String StrParam = "?emp_no="+Gstri_emp_no+"&str_year="+Gstri_year+"&no="+Gstri_year_no+"&gbn=42";
        String StrURL = Str_GWebUrl + "/Android/cp/C31_input_search2.asp" + StrParam;

        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();
        SQL_Data2 = UES1.GetData();
        handler.post(doUpdateGUI_Search2);
    }

    public Runnable doUpdateGUI_Search2 = new Runnable(){
        public void run(){
            updateGUI_Search2();

            // Dismisses the dialog and then removes it, so the next showDialog call builds a fresh
            // ProgressDialog through onCreateDialog.
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    public void updateGUI_Search2(){

        EditText et_0 = (EditText)findViewById(R.id.et_0);
        EditText et_1 = (EditText)findViewById(R.id.et_1);
        EditText et_2 = (EditText)findViewById(R.id.et_2);
        EditText et_3 = (EditText)findViewById(R.id.et_3);
        EditText et_4 = (EditText)findViewById(R.id.et_4);
        EditText et_5 = (EditText)findViewById(R.id.et_5);
        EditText et_6 = (EditText)findViewById(R.id.et_6);
        EditText et_7 = (EditText)findViewById(R.id.et_7);
        EditText et_8 = (EditText)findViewById(R.id.et_8);
        EditText et_8_1 = (EditText)findViewById(R.id.et_8_1);

        // With no row returned the fields keep their defaults. Returning here also skips the
        // dismiss in the caller's next lines? No: the dismiss runs in doUpdateGUI_Search2 after
        // this method returns either way.
        if (SQL_Data2 == null || SQL_Data2.isEmpty()){
            return;
        }
        // Columns 0 to 8 of the first row map in order onto fields et_0 to et_8, and column 9 is
        // the file count shown on the upload button.
        String str_col0 = SQL_Data2.get(0).GetText(0);
        String str_col1 = SQL_Data2.get(0).GetText(1);
        String str_col2 = SQL_Data2.get(0).GetText(2);
        String str_col3 = SQL_Data2.get(0).GetText(3);
        String str_col4 = SQL_Data2.get(0).GetText(4);
        String str_col5 = SQL_Data2.get(0).GetText(5);
        String str_col6 = SQL_Data2.get(0).GetText(6);
        String str_col7 = SQL_Data2.get(0).GetText(7);
        String str_col8 = SQL_Data2.get(0).GetText(8);
        String str_file = SQL_Data2.get(0).GetText(9);

        et_0.setText(str_col0);
        et_1.setText(str_col1);
        et_2.setText(str_col2);
        et_3.setText(str_col3);
        et_4.setText(str_col4);
        et_5.setText(str_col5);
        et_6.setText(str_col6);
        // The local is repointed at et_7, so the next line fills field 7, not field 0.
        et_0 = et_7;
        et_0.setText(str_col7);
        // Column 8 is split by position: characters 0 to 9 go to the date field and characters 11
        // to 15 to the time field. A shorter string throws StringIndexOutOfBoundsException here.
        et_8.setText(str_col8.substring(0,10));
        et_8_1.setText(str_col8.substring(11,16));

        Button btn_save = (Button) findViewById(R.id.btn_save);
        Button btn_reg_license = (Button) findViewById(R.id.btn_reg_license);

        // Shows the stored file count in brackets on the upload button, renames save to edit, and
        // reveals the delete button only in edit mode.
        btn_reg_license.setText("증빙자료 업로드["+ str_file +"]");
        btn_save.setText("수정");

        Button btn_del = (Button) findViewById(R.id.btn_del);
        btn_del.setVisibility(View.VISIBLE);
    }

    public void Click_Top(View a)
    {
        finish();
    }

    /**
     * Treats a null or empty employee code in the application object as logged out, starts
     * MainActivity and closes this screen.
     */
    public void LoginCheck()
    {
        GUserClass guserclass = ((GUserClass) getApplicationContext());
        String str_empcd = guserclass.getGEmpCD();

        if (str_empcd == null || str_empcd.equals(""))
        {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);

            finish();
        }
    }

    public void InitMain()
    {
        Calendar calendar_s = Calendar.getInstance();
        String strYear;
        String strMonth;
        String strDay;
        Calendar cal = Calendar.getInstance();
        strYear = Integer.toString(cal.get(Calendar.YEAR));
        // Calendar months start at 0, so one is added. Values under 10 get a leading zero, so
        // month 3 becomes "03" and the date reads yyyy-MM-dd.
        strMonth = Integer.toString(cal.get(Calendar.MONTH)+1);
        strDay = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));
        if (Integer.parseInt(strMonth)<10) {
            strMonth = "0" + strMonth;
        }
        if (Integer.parseInt(strDay)<10) {
            strDay = "0" + strDay;
        }

        EditText et_0 = (EditText)findViewById(R.id.et_0);
        EditText et_8 = (EditText)findViewById(R.id.et_8);

        String str_AppDate1 = strYear + "-" + strMonth + "-"+ strDay;

        // The year field receives only the four-digit year, while et_8 gets the full padded date.
        et_0.setText(strYear);
        et_8.setText(str_AppDate1);
    }

    public void Click_AppDate0(View v) {
        str_no_yn = "Y";
        Date_Year();
    }

    public void Date_Year(){

        // Remembers which field the year dialog will fill before the fetch starts, because the
        // dialog is built later on the main thread.
        et_ss1030_et_yymm = (EditText)findViewById(R.id.et_0);

        Thread  thread_ss1030 = new Thread(null, doBackground_date,	"Background");
        thread_ss1030.start();
    }

    private Runnable doBackground_date = new Runnable(){
        public void run(){
            doBackground_date();
        }
    };

    private void doBackground_date(){

        GUserClass guserclass = ((GUserClass) getApplicationContext());
        String Str_Weburl = guserclass.getGWEB_Url();

        String StrParam = "";
        // StrParam is empty, so the year list is requested with no query string.
        String StrURL = Str_Weburl + "/Android/_inc/Select_DatePicker_Year.asp"+StrParam;

        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);

        DBSQL_1.ExcuteSQL();
        G_SQL_Data_Date = DBSQL_1.GetData();
        handler_date.post(doUpdateGUI_date);
    }

    public Runnable doUpdateGUI_date = new Runnable() {
        public void run() {
            updateGUI_date();
        }
    };

    public void updateGUI_date() {

        if(IsNull(G_SQL_Data_Date)) {
            return;
        }
        int rowcount = G_SQL_Data_Date.size();

        // Builds the display labels from column 1 of each row. The click handler reads the row at
        // the same index, so labels and rows must stay in the same order.
        String Str_Data[] = new String[rowcount];
        for(int i=0;i<rowcount;i++)  {
            Str_Data[i] = G_SQL_Data_Date.get(i).GetText(1);
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(this);

        int     LayOutResId_ViewStyle = R.layout.lays00_textview_style;

        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this, LayOutResId_ViewStyle, Str_Data);

        adb.setTitle("년도");
        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                String str_code = G_SQL_Data_Date.get(which).GetText(0);
                String str_value = G_SQL_Data_Date.get(which).GetText(1);
                // Writes the row's code, not its label, into the year field and then refetches the
                // serial number for that year.
                et_ss1030_et_yymm.setText(str_code);
                Search_Year_No();

            }
        });

        // The only button just closes the dialog; picking a list entry also closes it.
        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dg, int whichButton) {
            }
        });
        adb.show();

    };


    public void Click_AppDate1(View v) {
        str_no_yn = "N";
        // Sets the flag to "N" so choosing a date here does not trigger a serial-number lookup,
        // and directs the listener's output to the date field.
        et_appdate = (EditText)findViewById(R.id.et_8);
        new DatePickerDialog(this, date, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
    /**
     * Initialised when the activity is constructed, whatever its place in the class. Because
     * onDateSet writes the picked date back into it, the picker reopens on the last chosen date.
     */
    Calendar calendar = Calendar.getInstance();

    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // 수정된 날짜 calendar에 반영
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // 수정된 날짜 text에 반영
            String strYear;
            String strMonth;
            String strDay;

            strYear = Integer.toString(calendar.get(Calendar.YEAR));
            strMonth = Integer.toString(calendar.get(Calendar.MONTH) + 1);
            strDay = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
            // Pads month and day the same way InitMain does, so a picked date and the default date
            // share the yyyy-MM-dd form.
            if (Integer.parseInt(strMonth) < 10) {
                strMonth = "0" + strMonth;
            }
            if (Integer.parseInt(strDay) < 10) {
                strDay = "0" + strDay;
            }

            String str_AppDate1 = strYear + "-" + strMonth + "-" + strDay;

            et_appdate.setText(str_AppDate1);

            // Only refetches the serial number when the last click handler set the flag to "Y".
            if (str_no_yn.equals("Y")){
                Search_Year_No();
            }
        }

    };

    /**
     * Each call starts a new thread. Overlapping calls may finish in any order, and the last one
     * to post decides what et_1 shows.
     */
    public void Search_Year_No() {

        Thread  thread_search = new Thread(null, doBackground_search,	"Background");

        thread_search.start();
    }

    private Runnable doBackground_search = new Runnable(){
        public void run(){
            doBackground_search();
        }
    };

    private void doBackground_search(){

        GUserClass guserclass = ((GUserClass) getApplicationContext());
        // Unlike the edit-mode load, this lookup uses the logged-in user's code and the year and
        // serial currently in the form.
        String str_emp_no = guserclass.getGEmpCD();
        String Str_Weburl = guserclass.getGWEB_Url();

        EditText et_0 = (EditText)findViewById(R.id.et_0);
        EditText et_1 = (EditText)findViewById(R.id.et_1);

        String str_et0 = et_0.getText().toString();
        String str_et1 = et_1.getText().toString();

        String StrParam = "?emp_no="+str_emp_no+"&str_year="+str_et0+"&no="+str_et1+"&gbn=42";
        String StrURL = Str_GWebUrl + "/Android/cp/C31_input_search.asp" + StrParam;

        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();
        SQL_Data = UES1.GetData();

        // On an empty reply nothing is posted, so et_1 and the upload button keep their previous
        // values.
        if (SQL_Data == null || SQL_Data.isEmpty()){
            return;
        }
        // Column 0 is the serial number for et_1, column 1 the file flag and column 2 the file
        // count for the upload button.
        str_year_no = SQL_Data.get(0).GetText(0);
        str_file_yn = SQL_Data.get(0).GetText(1);
        str_file_cnt = SQL_Data.get(0).GetText(2);

        // views may only be changed on the UI thread
        handler.post(doUpdateGUI_Search);
    }

    public Runnable doUpdateGUI_Search = new Runnable(){
        public void run(){
            updateGUI_Search();
        }
    };

    public void updateGUI_Search() {
        EditText et_1 = (EditText)findViewById(R.id.et_1);
        et_1.setText(str_year_no);
        Button btn_reg_license = (Button)findViewById(R.id.btn_reg_license);
        btn_reg_license.setText("증빙자료 업로드["+ str_file_cnt +"]");
    }

    private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {
        return false;
    }

    /**
     * Validates the required fields in order and stops at the first empty one with a message and,
     * from field 2 on, focus on that field. The time field et_8_1 is not checked. An empty serial
     * number means the lookup failed, so the message asks for a restart.
     */
    public void Click_Save(View a){
        str_del_yn = "N";

        GUserClass guserclass = ((GUserClass) getApplicationContext());
        String StrGetEmpCD = guserclass.getGEmpCD();
        String Str_Weburl = guserclass.getGWEB_Url();

        EditText et_0 = (EditText)findViewById(R.id.et_0);
        EditText et_1 = (EditText)findViewById(R.id.et_1);
        EditText et_2 = (EditText)findViewById(R.id.et_2);
        EditText et_3 = (EditText)findViewById(R.id.et_3);
        EditText et_4 = (EditText)findViewById(R.id.et_4);
        EditText et_5 = (EditText)findViewById(R.id.et_5);
        EditText et_6 = (EditText)findViewById(R.id.et_6);
        EditText et_7 = (EditText)findViewById(R.id.et_7);
        EditText et_8 = (EditText)findViewById(R.id.et_8);
        EditText et_8_1 = (EditText)findViewById(R.id.et_8_1);

        String str_et0 = et_0.getText().toString();
        String str_et1 = et_1.getText().toString();
        String str_et2 = et_2.getText().toString();
        String str_et3 = et_3.getText().toString();
        String str_et4 = et_4.getText().toString();
        String str_et5 = et_5.getText().toString();
        String str_et6 = et_6.getText().toString();
        String str_et7 = et_7.getText().toString();
        String str_et8 = et_8.getText().toString();
        String str_et8_1 = et_8_1.getText().toString();

        if(str_et0.equals("")) {
            comclass.MessageBox("알림!","년도를 선택해 주세요!","확인", this);
            return;
        }
        if(str_et1.equals("")) {
            comclass.MessageBox("알림!","연번을 가져오지 못했습니다!APP을 재시작해주세요!","확인", this);
            return;
        }

        if(str_et2.equals("")) {
            comclass.MessageBox("알림!","제품명을 입력해 주세요!","확인", this);
            et_2.requestFocus();
            return;
        }

        if(str_et3.equals("")) {
            comclass.MessageBox("알림!","기관명칭을 입력해 주세요!","확인", this);
            et_3.requestFocus();
            return;
        }

        if(str_et4.equals("")) {
            comclass.MessageBox("알림!","요양기관기호를 입력해 주세요!","확인", this);
            et_4.requestFocus();
            return;
        }

        if(str_et5.equals("")) {
            comclass.MessageBox("알림!","성명을 입력해 주세요!","확인", this);
            et_5.requestFocus();
            return;
        }

        if(str_et6.equals("")) {
            comclass.MessageBox("알림!","지원금액(식음료)를 입력해 주세요!","확인", this);
            et_6.requestFocus();
            return;
        }

        if(str_et7.equals("")) {
            comclass.MessageBox("알림!","장소를 입력해 주세요!","확인", this);
            et_7.requestFocus();
            return;
        }

        if(str_et8.equals("")) {
            comclass.MessageBox("알림!","일시를 선택해 주세요!","확인", this);
            et_8.requestFocus();
            return;
        }

        // The request goes out on a worker thread; the reply is shown through doUpdateGUI_Save.
        Thread thread_save = new Thread(null, doBackground_save, "Background");
        thread_save.start();//스레드 시작
    }

    /**
     * Delete skips all field checks and sends the current field values with del_yn set to "Y"
     * through the same save routine.
     */
    public void Click_Del(View a){
        str_del_yn = "Y";
        Thread thread_save = new Thread(null, doBackground_save, "Background");
        thread_save.start();//스레드 시작
    }

    private Runnable doBackground_save = new Runnable(){
        public void run(){
            doBackground_save();
        }
    };

    private void doBackground_save(){

        GUserClass guserclass = ((GUserClass) getApplicationContext());
        String StrGetEmpCD = guserclass.getGEmpCD();
        String Str_Weburl = guserclass.getGWEB_Url();
        String str_HPNO = guserclass.getG_HPNO();

        EditText et_0 = (EditText)findViewById(R.id.et_0);
        EditText et_1 = (EditText)findViewById(R.id.et_1);
        EditText et_2 = (EditText)findViewById(R.id.et_2);
        EditText et_3 = (EditText)findViewById(R.id.et_3);
        EditText et_4 = (EditText)findViewById(R.id.et_4);
        EditText et_5 = (EditText)findViewById(R.id.et_5);
        EditText et_6 = (EditText)findViewById(R.id.et_6);
        EditText et_7 = (EditText)findViewById(R.id.et_7);
        EditText et_8 = (EditText)findViewById(R.id.et_8);
        EditText et_8_1 = (EditText)findViewById(R.id.et_8_1);

        String str_et0 = et_0.getText().toString();
        String str_et1 = et_1.getText().toString();
        String str_et2 = et_2.getText().toString();
        String str_et3 = et_3.getText().toString();
        String str_et4 = et_4.getText().toString();
        String str_et5 = et_5.getText().toString();
        String str_et6 = et_6.getText().toString();
        String str_et7 = et_7.getText().toString();
        String str_et8 = et_8.getText().toString();
        String str_et8_1 = et_8_1.getText().toString();

        // Each field value is UTF-8 URL-encoded so Korean text, spaces and symbols survive in the
        // query string. Employee code and phone number are appended without encoding.
        try {
            str_et0 = URLEncoder.encode(str_et0, "utf-8");
            str_et1 = URLEncoder.encode(str_et1, "utf-8");
            str_et2 = URLEncoder.encode(str_et2, "utf-8");
            str_et3 = URLEncoder.encode(str_et3, "utf-8");
            str_et4 = URLEncoder.encode(str_et4, "utf-8");
            str_et5 = URLEncoder.encode(str_et5, "utf-8");
            str_et6 = URLEncoder.encode(str_et6, "utf-8");
            str_et7 = URLEncoder.encode(str_et7, "utf-8");
            str_et8 = URLEncoder.encode(str_et8, "utf-8");
            str_et8_1 = URLEncoder.encode(str_et8_1, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Date and time are joined with a literal plus, which form-style query decoding reads as a
        // space, giving the server one date-time value.
        String str_et8_new = str_et8+"+"+str_et8_1;

        String StrParam = "?emp_no="+StrGetEmpCD+"&hpno="+str_HPNO+"&del_yn="+str_del_yn;
        StrParam = StrParam+"&str_et0="+str_et0+"&str_et1="+str_et1+"&str_et2="+str_et2+"&str_et3="+str_et3+"&str_et4="+str_et4+"&str_et5="+str_et5;
        // update_gbn tells the server whether this is an update of an existing record ("Y") or a
        // new one ("N").
        StrParam = StrParam+"&str_et6="+str_et6+"&str_et7="+str_et7+"&str_et8="+str_et8_new+"&update_gbn="+Gstri_update_gbn;

        String StrURL = Str_GWebUrl + "/Android/cp/C34_input_save2.asp" + StrParam;
        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);

        UES1.ExcuteSQL();
        SQL_Data = UES1.GetData();

        // An empty reply sets both result strings to "", which updateGUI_Save handles in its final
        // branch.
        if (SQL_Data == null || SQL_Data.isEmpty()){
            str_Result = "";
            str_ResultMsg = "";
        }
        else{
            str_Result = SQL_Data.get(0).GetText(0);
            str_ResultMsg = SQL_Data.get(0).GetText(1);
        }

        handler.post(doUpdateGUI_Save);
    }

    public Runnable doUpdateGUI_Save = new Runnable(){
        public void run(){
            updateGUI_Save();
        }
    };

    public void updateGUI_Save(){

        Intent tmpIntent = getIntent();
        String  in_gbn = tmpIntent.getStringExtra("in_gbn");

        // "ERROR" shows the server's message and keeps uploads blocked.
        if (str_Result.equals("ERROR")){
            comclass.MessageBox("알림!",str_ResultMsg,"확인", this);
            str_file_yn = "N";
        }
        else if (str_Result.equals("성공")){
            comclass.MessageBox("알림!",str_ResultMsg,"확인", this);
            str_file_yn = "Y";
            if(str_del_yn=="Y")
            {
                Toast toast = Toast.makeText(getApplicationContext(), str_ResultMsg, Toast.LENGTH_SHORT);
                toast.show();

                finish();
            }
        }
        else{
            comclass.MessageBox("알림!","취소 실패! 앱 종료후 다시 시작해주세요!","확인", this);
            str_file_yn = "N";
        }

    }


    public void btn_reg_license(View a){

        // In edit mode the record already exists, so uploads are always allowed. For a new record
        // str_file_yn must be "Y", which is set only by a successful save.
        if (!Gstri_update_gbn.equals("Y")) {
            if (str_file_yn == null || str_file_yn.equals("N")){
                comclass.MessageBox("알림!","증빙 자료는 저장 후 업로드 할수있습니다!","확인", this);
                return;
            }
        }

        EditText et_0 = (EditText)findViewById(R.id.et_0);
        EditText et_1 = (EditText)findViewById(R.id.et_1);
        EditText et_2 = (EditText)findViewById(R.id.et_2);

        String str_et0 = et_0.getText().toString();
        String str_et1 = et_1.getText().toString();
        String str_et2 = et_2.getText().toString();

        GUserClass guserclass = ((GUserClass) getApplicationContext());
        String emp_cd = guserclass.getGEmpCD();
        String kor_nm = guserclass.getGEmpNM();
        String str_gbn = "42";

        // The upload page gets employee code, name, year, serial number and product name as plain
        // query values, without URL encoding.
        String StrURL = "http://portal.example/SPC_A01/C31_File30.asp?Emp_No="+emp_cd+"&Kor_Nm="+kor_nm+"&str_year="+str_et0+"&year_no="+str_et1+"&cust_nm="+str_et2+"&gbn="+str_gbn;

        // ACTION_VIEW hands the address to whatever app handles it, typically a browser, so the
        // upload happens outside this activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StrURL));
        startActivity(intent);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case PROGRESS_DIALOG:
                progressDialog = new ProgressDialog(C34_INPUT2.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("처리중입니다..");
                return progressDialog;
            default:
                return null;
        }
    }
    /**
     * Id shared by showDialog, removeDialog and onCreateDialog. The switch accepts it as a case
     * label because it is a final int initialised with a constant.
     */
    private final int PROGRESS_DIALOG = 0;
}

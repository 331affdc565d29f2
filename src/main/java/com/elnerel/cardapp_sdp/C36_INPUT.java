/*
 * Lets a logged-in user enter, edit or delete one record held in seven text fields (et_0 to et_6)
 * and send it to a web server, whose replies come back as rows of ReturnClass through
 * DB_ExcuteSQL. In onResume the intent extras pick the mode: when in_update_gbn is "Y" the stored
 * row is fetched and loaded into the fields, and when the extra is absent a fresh sequence number
 * is fetched for the current year. Each server call runs on a new background Thread. Results go
 * into activity fields, and a Runnable posted to a main-thread Handler then reads them and updates
 * the views. Save and delete share one background routine, told apart by str_del_yn, which must be
 * set before the thread starts.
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
import android.util.Log;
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

public class C36_INPUT extends AppCompatActivity {

    /**
     * Base server URL, read once in onCreate and used as the prefix for the search and save
     * requests; the year lookup reads the URL from GUserClass again instead.
     */
    String Str_GWebUrl;
    String Gstri_year;
    String Gstri_year_no;
    String Gstri_emp_no;
    /**
     * "Y" means edit mode; it is forced to "N" when the extra is missing, and it is sent as
     * update_gbn on save and checked before an upload is allowed.
     */
    String Gstri_update_gbn;
    /**
     * Set from column 1 of the sequence search and to "Y" or "N" by the save outcome;
     * btn_reg_license only opens the upload page when this is non-null and not "N", or in edit
     * mode.
     */
    String str_file_yn;
    /**
     * "N" from Click_Save and "Y" from Click_Del, written on the main thread before the save
     * thread starts so doBackground_save sends the right del_yn.
     */
    String str_del_yn;
    String GUBUN, BILLSAVEYN;

    String str_year_no;
    String str_file_cnt;

    /**
     * Written by doBackground_save and read by updateGUI_Save after the handler post; both are set
     * to "" on an empty response, so the later equals calls never see null from that path.
     */
    String str_ResultMsg, str_Result;

    private ArrayList<ReturnClass> G_SQL_Data_SS1030;
    private ArrayList<ReturnClass> SQL_Data;
    private ArrayList<ReturnClass> SQL_Data2;

    private EditText et_ss1030_et_yymm;
    private ArrayList<ReturnClass> G_SQL_Data_Date;

    EditText et_appdate;
    /**
     * Shared by both date pickers; onDateSet writes the chosen date back into it, so the next
     * picker opens on the last date picked rather than today.
     */
    Calendar calendar = Calendar.getInstance();
    ProgressDialog progressDialog;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layc36_input);

        // The cast only works when the application object is a GUserClass; otherwise it throws
        // ClassCastException.
        GUserClass guserclass = ((GUserClass) getApplicationContext());
        Str_GWebUrl = guserclass.getGWEB_Url();

        // Runs before onResume, so et_0 already holds the current year when Search_Year_No reads
        // it.
        InitMain();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // LoginCheck may call finish(), but finish() does not return early, so the rest of
        // onResume still runs.
        LoginCheck();

        Intent shareIntent = getIntent();

        Gstri_year      = shareIntent.getStringExtra("in_year");
        Gstri_year_no   = shareIntent.getStringExtra("in_year_no");
        Gstri_emp_no    = shareIntent.getStringExtra("in_emp_no");
        Gstri_update_gbn = shareIntent.getStringExtra("in_update_gbn");

        // A missing extra makes equals throw NullPointerException, and that catch is the new-entry
        // path; a non-null value other than "Y" leaves the defaults from InitMain in place and
        // starts no search.
        try{
            if(Gstri_update_gbn.equals("Y")){
                UpdateInit();
            }
        }catch(NullPointerException e){
            Gstri_update_gbn = "N";
            Search_Year_No();
        }
    }

    public void UpdateInit(){
        // The thread is started before the dialog is shown; doUpdateGUI_Search2 dismisses the
        // dialog once the row has been loaded.
        Thread thread_search2 = new Thread(null, doBackground_search2, "Background");
        thread_search2.start();
        // showDialog calls onCreateDialog for this id, which stores the ProgressDialog in
        // progressDialog for the later dismiss.
        showDialog(PROGRESS_DIALOG);
    }

    private Runnable doBackground_search2 = new Runnable() {
        public void run() {

            doBackground_search2();
        }
    };

    public Runnable doUpdateGUI_Search2 = new Runnable() {
        public void run() {

            updateGUI_Search2();
            progressDialog.dismiss();
            // removeDialog discards the managed dialog, so the next showDialog call builds a fresh
            // one through onCreateDialog.
            removeDialog(PROGRESS_DIALOG);
        }
    };

    private void doBackground_search2() {
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String Str_Weburl = guserclass.getGWEB_Url();
        // Built from the intent extras with gbn fixed at "6"; unlike the save request, these
        // values are not URL-encoded.
        String StrParam = "?emp_no=" + Gstri_emp_no + "&str_year=" + Gstri_year + "&no=" + Gstri_year_no + "&gbn=" + "6";
        String StrURL = Str_GWebUrl + "/Android/cp/C31_input_search2.asp" + StrParam;
        Log.e("ERROR_LOG", StrURL);
        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();
        SQL_Data2 = UES1.GetData();
        // handler was created while the activity was being constructed on the main thread, so the
        // posted Runnable runs on the UI thread and may touch views.
        handler.post(doUpdateGUI_Search2);
    }
    public void updateGUI_Search2() {
        EditText et_0 = findViewById(R.id.et_0);
        EditText et_1 = findViewById(R.id.et_1);
        EditText et_2 = findViewById(R.id.et_2);
        EditText et_3 = findViewById(R.id.et_3);
        EditText et_4 = findViewById(R.id.et_4);
        EditText et_5 = findViewById(R.id.et_5);
        EditText et_6 = findViewById(R.id.et_6);

        // On an empty reply the fields keep their defaults, but doUpdateGUI_Search2 still
        // dismisses the progress dialog after this returns.
        if (SQL_Data2 == null || SQL_Data2.isEmpty()) {
            return;
        }
        // Columns 0 to 6 of the first row map in order onto et_0 to et_6; column 7 is shown in
        // brackets on the upload button, e.g. a value of 2 gives the label ending in "[2]".
        String str_col0 = SQL_Data2.get(0).GetText(0);
        String str_col1 = SQL_Data2.get(0).GetText(1);
        String str_col2 = SQL_Data2.get(0).GetText(2);
        String str_col3 = SQL_Data2.get(0).GetText(3);
        String str_col4 = SQL_Data2.get(0).GetText(4);
        String str_col5 = SQL_Data2.get(0).GetText(5);
        String str_col6 = SQL_Data2.get(0).GetText(6);
        String str_file = SQL_Data2.get(0).GetText(7);

        et_0.setText(str_col0);
        et_1.setText(str_col1);
        et_2.setText(str_col2);
        et_3.setText(str_col3);
        et_4.setText(str_col4);
        et_5.setText(str_col5);
        et_6.setText(str_col6);
        Button btn_save = (Button) findViewById(R.id.btn_save);
        Button btn_reg_license = findViewById(R.id.btn_reg_license);
        btn_reg_license.setText("증빙자료 업로드[" + str_file+"]");
        // Only the edit path relabels the save button and reveals the delete button; in new-entry
        // mode btn_del keeps its layout visibility.
        btn_save.setText("수정");

        Button btn_del = (Button) findViewById(R.id.btn_del);
        btn_del.setVisibility(View.VISIBLE);

    }

    ///////////////////////////////// 상단 클릭 이벤트////////////////////////////////////////////////
    public void Click_Top(View v) {
        finish();
    }

    ////////////////////////// 로그인 체크 초기화 시작 //////////////////////////////////////
    public void LoginCheck() {
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();

        // An empty or missing employee code sends the user to MainActivity and closes this screen.
        if (str_empcd == null || str_empcd.equals("")) {

            Intent intent = new Intent(this,                   // 현재 Activity 의 객체 , this 도 가능
                    MainActivity.class);   // 여기에 적힌 클래스를 실행시킬 것이다.
            startActivity(intent);

            finish();
        }
    }

    ////////////////////// Init 관련 부분 함수 ///////////////////////////////////////
    public void InitMain() {

        Calendar calendar = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        String strYear = Integer.toString(c.get(Calendar.YEAR));
        String strMonth = Integer.toString(c.get(Calendar.MONTH) + 1);
        String strDay = Integer.toString(c.get(Calendar.DATE));

        // Pads to two digits: Calendar.MONTH is zero-based, so index 2 becomes "3" and then "03";
        // a day of 5 becomes "05", giving a yyyy-MM-dd string.
        if (Integer.parseInt(strMonth) < 10) {
            strMonth = "0" + strMonth;
        }

        if (Integer.parseInt(strDay) < 10) {
            strDay = "0" + strDay;
        }

        //EditText 설정들
        EditText et_0 = (EditText) findViewById(R.id.et_0);
        EditText et_4 = (EditText) findViewById(R.id.et_4);
        EditText et_5 = (EditText) findViewById(R.id.et_5);

        String str_AppDate1 = strYear + "-" + strMonth + "-" + strDay;

        // et_0 gets the bare year and both date fields start at today; in edit mode
        // updateGUI_Search2 later overwrites them.
        et_0.setText(strYear);
        et_4.setText(str_AppDate1);
        et_5.setText(str_AppDate1);
    }

    public void Search_Year_No(){
        Thread thread_search = new Thread(null, doBackground_search, "Background");
        thread_search.start();
    }
    private Runnable doBackground_search = new Runnable() {
        public void run() {

            doBackground_search();
        }
    };

    public Runnable doUpdateGUI_Search = new Runnable() {
        public void run() {

            updateGUI_Search();
        }
    };

    private void doBackground_search() {
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_emp_no = guserclass.getGEmpCD();
        String Str_Weburl = guserclass.getGWEB_Url();
        EditText et_0 = (EditText) findViewById(R.id.et_0);
        EditText et_1 = (EditText) findViewById(R.id.et_1);

        // et_0 holds the selected year and et_1 the current sequence number, which is blank right
        // after a year change from the picker.
        String str_et0 = et_0.getText().toString();
        String str_et1 = et_1.getText().toString();

        String StrParam = "?emp_no=" + str_emp_no + "&str_year=" + str_et0 + "&no=" + str_et1 + "&gbn=" + "6";
        String StrURL = Str_GWebUrl + "/Android/cp/C31_input_search.asp" + StrParam;
        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();

        SQL_Data = UES1.GetData();

        // On an empty reply nothing is posted, so et_1, the upload label and str_file_yn keep
        // their previous values.
        if (SQL_Data == null || SQL_Data.isEmpty()) {
            return;
        }
        // Column 0 is the sequence number shown in et_1, column 1 the file flag copied to
        // str_file_yn and column 2 the file count shown on the upload button.
        str_year_no = SQL_Data.get(0).GetText(0);
        str_file_yn = SQL_Data.get(0).GetText(1);
        str_file_cnt = SQL_Data.get(0).GetText(2);

        handler.post(doUpdateGUI_Search);
    }
    public void updateGUI_Search() {
        EditText et_1 = (EditText) findViewById(R.id.et_1);
        et_1.setText(str_year_no);
        Button btn_reg_license = findViewById(R.id.btn_reg_license);
        btn_reg_license.setText("증빙자료 업로드[" + str_file_cnt+"]");
    }
    /**
     * Id passed to showDialog and removeDialog and matched in onCreateDialog.
     */
    private final int PROGRESS_DIALOG = 0;
    /**
     * Carries the search, edit-load and save results back to the main thread; handler_date plays
     * the same role for the year list.
     */
    private final Handler handler = new Handler();
    private final Handler handler_date = new Handler();
    private final Handler handler_ss1030 = new Handler();
    private GFunctionClass comclass = new GFunctionClass();



    /////////////////////// 날짜 클릭이벤트 ///////////////////////////////////////
    public void Click_AppDate1(View v) {
        // et_appdate records which field the shared listener writes into; Click_AppDate2 points it
        // at et_5 instead.
        et_appdate = (EditText)findViewById(R.id.et_4);
        new DatePickerDialog(this, date, calendar
                .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
    public void Click_AppDate2(View v) {
        et_appdate = (EditText)findViewById(R.id.et_5);
        new DatePickerDialog(this, date, calendar
                .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // The picked date is stored in the shared calendar and then read back and formatted; a
            // monthOfYear of 0 becomes "1" and then "01".
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            String strYear = Integer.toString(calendar.get(Calendar.YEAR));
            String strMonth = Integer.toString(calendar.get(Calendar.MONTH) + 1);
            String strDay = Integer.toString(calendar.get(Calendar.DATE));

            if (Integer.parseInt(strMonth) < 10) {
                strMonth = "0" + strMonth;
            }
            if (Integer.parseInt(strDay) < 10) {
                strDay = "0" + strDay;
            }
            String strDate = strYear + "-" + strMonth + "-" + strDay ;
            // Writes into whichever field the most recent Click_AppDate1 or Click_AppDate2
            // selected.
            et_appdate.setText(strDate);
        }
    };

    ////////////////////////// 데이터 널치크부분 //////////////////////
    private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {
        return false;
    }

    public void Click_AppDate0(View v){
        Date_Year();
    }

    //////////////////////////////  년도 //////////////////////////////
    public void Date_Year(){

        // Remembers the field that receives the code chosen in the year dialog.
        et_ss1030_et_yymm = (EditText)findViewById(R.id.et_0);

        Thread thread_ss1030 = new Thread(null, doBackground_date, "Background");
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

    private void doBackground_date() {
        GUserClass guserclass = (GUserClass) getApplicationContext();

        String Str_Weburl = guserclass.getGWEB_Url();

        String StrParam = "";
        // Requests the list of selectable years with no parameters; each row carries a code in
        // column 0 and a label in column 1.
        String StrURL = Str_Weburl + "/Android/_inc/Select_DatePicker_Year.asp" + StrParam;
        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();

        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();

        G_SQL_Data_Date = DBSQL_1.GetData();

        handler_date.post(doUpdateGUI_date);


    }

    public void updateGUI_date() {
        if (IsNull(G_SQL_Data_Date)) {
            return;
        }

        // Builds the dialog labels from column 1 in row order, so the dialog position "which"
        // indexes the same row of G_SQL_Data_Date.
        int rowcount = G_SQL_Data_Date.size();
        final String[] Str_Data = new String[rowcount];

        for (int i = 0; i < rowcount; i++) {
            Str_Data[i] = G_SQL_Data_Date.get(i).GetText(1);

        }

        AlertDialog.Builder adb = new AlertDialog.Builder(this);

        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;

        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this, LayOutResId_ViewStyle, Str_Data);

        adb.setTitle("년도");
        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String str_code = G_SQL_Data_Date.get(which).GetText(0);
                String str_Data = G_SQL_Data_Date.get(which).GetText(1);

                // et_0 receives the code from column 0, not the label shown in the list.
                et_ss1030_et_yymm.setText(str_code);

                EditText et_1;
                et_1 = (EditText) findViewById(R.id.et_1);
                // Clearing et_1 before Search_Year_No means the request sends an empty no for the
                // newly chosen year and the server returns that year's sequence number.
                et_1.setText("");
                Search_Year_No();
            }
        });
        // The button only closes the dialog and leaves et_0 unchanged.
        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        adb.show();
    }

    ////////////////////////////// 저장클릭이벤트 ///////////////////////////////
    public void Click_Save(View v){
        str_del_yn ="N";
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_emp_no = guserclass.getGEmpCD();
        String Str_Weburl = guserclass.getGWEB_Url();

        EditText et_0 = (EditText) findViewById(R.id.et_0);
        EditText et_1 = (EditText) findViewById(R.id.et_1);
        EditText et_2 = (EditText) findViewById(R.id.et_2);
        EditText et_3 = (EditText) findViewById(R.id.et_3);
        EditText et_4 = (EditText) findViewById(R.id.et_4);
        EditText et_5 = (EditText) findViewById(R.id.et_5);
        EditText et_6 = (EditText) findViewById(R.id.et_6);
        String str_et0 = et_0.getText().toString();
        String str_et1 = et_1.getText().toString();
        String str_et2 = et_2.getText().toString();
        String str_et3 = et_3.getText().toString();
        String str_et4 = et_4.getText().toString();
        String str_et5 = et_5.getText().toString();
        String str_et6 = et_6.getText().toString();

        // Checks run in field order and stop at the first empty one; et_0 and et_1 get no focus
        // because they are filled by the year picker and the sequence search, not by typing.
        if(str_et0.equals("")){
            comclass.MessageBox("알림!", "년도를 선택해 주세요!", "확인", this);
            return;
        }
        if(str_et1.equals("")){
            // An empty et_1 means the sequence search returned no row.
            comclass.MessageBox("알림!", "연번을 가져오지 못했습니다!APP을 재시작해주세요!", "확인", this);
            return;
        }
        if(str_et2.equals("")){
            comclass.MessageBox("알림!", "기관명칭을 입력해 주세요!", "확인", this);
            et_2.requestFocus();
            return;
        }
        if(str_et3.equals("")){
            comclass.MessageBox("알림!", "요양기관 기호를 입력해 주세요!", "확인", this);
            et_3.requestFocus();
            return;
        }
        if(str_et4.equals("")){
            comclass.MessageBox("알림!", "거래일자를 입력해 주세요!", "확인", this);
            et_4.requestFocus();
            return;
        }
        if(str_et5.equals("")){
            comclass.MessageBox("알림!", "결제일자를 입력해 주세요!", "확인", this);
            et_5.requestFocus();
            return;
        }
        if(str_et6.equals("")){
            comclass.MessageBox("알림!", "할인율을 입력해 주세요!", "확인", this);
            et_6.requestFocus();
            return;
        }
        // The save thread starts only after all seven fields are non-empty.
        Thread thread_save = new Thread(null, doBackground_save, "Background");
        thread_save.start();
    }
    public void Click_Del(View v){
        // Delete skips the field checks and reuses the save request with del_yn "Y", sending
        // whatever the fields currently hold.
        str_del_yn = "Y";
        Thread thread_save = new Thread(null, doBackground_save, "Background");
        thread_save.start();
    }


    private Runnable doBackground_save = new Runnable() {
        public void run() {

            doBackground_save();
        }
    };

    public Runnable doUpdateGUI_Save = new Runnable() {
        public void run() {

            updateGUI_Save();
        }
    };

    private void doBackground_save() {
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_emp_no = guserclass.getGEmpCD();
        String Str_Weburl = guserclass.getGWEB_Url();

        String str_HPNO = guserclass.getG_HPNO();

        EditText et_0 = (EditText) findViewById(R.id.et_0);
        EditText et_1 = (EditText) findViewById(R.id.et_1);
        EditText et_2 = (EditText) findViewById(R.id.et_2);
        EditText et_3 = (EditText) findViewById(R.id.et_3);
        EditText et_4 = (EditText) findViewById(R.id.et_4);
        EditText et_5 = (EditText) findViewById(R.id.et_5);
        EditText et_6 = (EditText) findViewById(R.id.et_6);
        String str_et0 = et_0.getText().toString();
        String str_et1 = et_1.getText().toString();
        String str_et2 = et_2.getText().toString();
        String str_et3 = et_3.getText().toString();
        String str_et4 = et_4.getText().toString();
        String str_et5 = et_5.getText().toString();
        String str_et6 = et_6.getText().toString();
        try {
            // UTF-8 form encoding turns a space into "+" and non-ASCII text into %XX bytes, while
            // digits, letters and "-" pass unchanged, so the dates keep their form.
            str_et0 = URLEncoder.encode(str_et0,"utf-8");
            str_et1 = URLEncoder.encode(str_et1,"utf-8");
            str_et2 = URLEncoder.encode(str_et2,"utf-8");
            str_et3 = URLEncoder.encode(str_et3,"utf-8");
            str_et4 = URLEncoder.encode(str_et4,"utf-8");
            str_et5 = URLEncoder.encode(str_et5,"utf-8");
            str_et6 = URLEncoder.encode(str_et6,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // emp_no, hpno and del_yn are added as they are, without encoding.
        String StrParam = "?emp_no=" + str_emp_no +"&hpno="+str_HPNO+"&del_yn="+str_del_yn;
        StrParam += "&str_et0=" + str_et0 +"&str_et1="+str_et1+"&str_et2="+str_et2+"&str_et3="+str_et3+"&str_et4="+str_et4+"&str_et5="+str_et5;
        StrParam += "&str_et6=" + str_et6+"&update_gbn="+Gstri_update_gbn;

        String StrURL = Str_GWebUrl + "/Android/cp/C36_input_save.asp" + StrParam;

        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();

        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();

        SQL_Data = UES1.GetData();
        // An empty reply leaves both result strings blank, which updateGUI_Save handles in its
        // final else branch with a generic message.
        if (SQL_Data == null || SQL_Data.isEmpty()) {
            str_Result = "";
            str_ResultMsg = "";
        } else {
            str_Result = SQL_Data.get(0).GetText(0);
            str_ResultMsg = SQL_Data.get(0).GetText(1);
        }
        handler.post(doUpdateGUI_Save);
    }

    public void updateGUI_Save() {
        Intent shareIntent = getIntent();
        String str_shared = shareIntent.getStringExtra("in_gbn");

        // "ERROR" shows the server's message and keeps uploads blocked; the other recognised
        // result shows the message and sets str_file_yn to "Y", which unlocks the upload button.
        if (str_Result.equals("ERROR")) {
            comclass.MessageBox("알림!", str_ResultMsg, "확인", this);
            str_file_yn = "N";
            return;
        } else if (str_Result.equals("성공")) {
            comclass.MessageBox("알림!", str_ResultMsg, "확인", this);
            str_file_yn = "Y";
            if(str_del_yn == "Y"){
                Toast.makeText(getApplicationContext(), str_ResultMsg, Toast.LENGTH_SHORT).show();
                finish();
            }
            return;
        } else {
            comclass.MessageBox("알림!", "취소 실패! 앱 종료후 다시 시작해주세요!", "확인", this);
            // Any other result, including an empty reply, shows a fixed message and blocks
            // uploads.
            str_file_yn = "N";
        }
    }

    public void btn_reg_license(View v){
        // Upload is allowed in edit mode, or once a sequence search or successful save has set
        // str_file_yn to something other than "N".
        if(Gstri_update_gbn.equals("Y") || (str_file_yn != null && !str_file_yn.equals("N"))){
            EditText et_0 = (EditText) findViewById(R.id.et_0);
            EditText et_1 = (EditText) findViewById(R.id.et_1);
            EditText et_2 = (EditText) findViewById(R.id.et_2);

            String str_et0 = et_0.getText().toString();
            String str_et1 = et_1.getText().toString();
            String str_et2 = et_2.getText().toString();


            GUserClass guserclass = (GUserClass) getApplicationContext();
            String emp_cd = guserclass.getGEmpCD();
            String kor_nm = guserclass.getGEmpNM();
            String str_gbn = "6";
            // Passes employee code, name, year, sequence number, the et_2 text and gbn "6" as
            // query values without URL-encoding.
            String StrURL = "http://files.portal.example/SPC_A01/C31_File30.asp?Emp_No="+emp_cd+"&Kor_Nm="+kor_nm+"&str_year="+str_et0+
                    "&year_no="+str_et1+"&cust_nm="+str_et2+"&gbn="+str_gbn;
            // ACTION_VIEW hands the URL to whatever app handles web links, so the upload page
            // opens outside this activity.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StrURL));
            startActivity(intent);
        }else{
            comclass.MessageBox("알림!", "증빙 자료는 저장 후 업로드 할수있습니다!", "확인", this);
            return;
        }
    }

    ///////////////////////다이얼로그//////////////////////////////
    @Override
    protected Dialog onCreateDialog(int id) {

        // Only PROGRESS_DIALOG builds a dialog; any other id returns null, so showDialog displays
        // nothing for it.
        switch (id) {
            case PROGRESS_DIALOG:
                // Kept in a field so doUpdateGUI_Search2 can dismiss it from the handler callback.
                progressDialog = new ProgressDialog(C36_INPUT.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("처리중입니다..");
                return progressDialog;
            default:
                return null;
        }

    }
}

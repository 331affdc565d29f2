/*
 * Android screen for entering or editing one record of ten text fields, keyed by year and a serial
 * number, that talks to server scripts over HTTP through DB_ExcuteSQL. onCreate fills default
 * values. onResume reads the intent extras and either loads an existing record in edit mode or
 * asks the server for a serial number. Each server call runs on a new Thread, stores its result in
 * fields, and posts to a Handler so a matching updateGUI method changes the views on the UI
 * thread. Save and delete send the same request, told apart by str_del_yn, and the result sets
 * str_file_yn, which controls whether the evidence upload page can be opened in a browser. A
 * TextWatcher keeps et_8 equal to et_6 times et_7.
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
import android.text.Editable;
import android.text.TextWatcher;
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

public class C31_INPUT extends AppCompatActivity {

    /**
     * doBackground_save writes str_Result and str_ResultMsg from row 0, columns 0 and 1;
     * updateGUI_Save reads them on the UI thread after the handler post.
     */
    String str_Result;
    String str_ResultMsg;
    /**
     * Holds "Y" for delete and "N" for save; the click handler sets it before starting the thread,
     * so doBackground_save sends it as del_yn.
     */
    String str_del_yn;
    /**
     * Upload gate: outside edit mode, btn_reg_license opens the upload page only when this is
     * non-null and not "N"; the serial search and the save result set it.
     */
    String str_file_yn;

    //수정 여부 판별 변수
    String Gstri_update_gbn;
    /**
     * Year, serial and employee number of the record to edit, taken from the intent in onResume;
     * only doBackground_search2 reads them.
     */
    String Gstri_year;
    String Gstri_year_no;
    String Gstri_emp_no;

    //연번 재검색을 위한 변수
    String str_year_no;
    /**
     * Written by doBackground_search on the worker thread and shown by updateGUI_Search.
     */
    String str_file_cnt;

    //업데이트 시 담기는 변수
    private ArrayList<ReturnClass> SQL_Data2;

    /***************************웹 계정 정보*********************************/
    String Str_GWebUrl;

    String BILLSAVEYN;
    String GUBUN;

    /**
     * Target field for the date picker listener; Click_AppDate1 points it at et_9 before opening
     * the dialog.
     */
    EditText et_appdate;

    //Thread 실행시 핸들러 선언
    private final Handler handler = new Handler();
    /**
     * These handlers are created while the activity is constructed on the main thread, so
     * Runnables posted to them from worker threads run on the UI thread, where views may be
     * changed.
     */
    private final Handler handler_date = new Handler();

    private final Handler handler_ss1030=new Handler();
    private GFunctionClass comclass=new GFunctionClass();

    //클레스 선언
    private ArrayList<ReturnClass> SQL_Data;

    //클레스 선언
    private ArrayList<ReturnClass> G_SQL_Data_Date;

    private ArrayList<ReturnClass> G_SQL_Data_SS1030;

    ProgressDialog progressDialog;
    /**
     * Dialog id passed to showDialog; onCreateDialog builds the spinner only for this id.
     */
    private final int PROGRESS_DIALOG = 0;

    //클래스 선언
    private ArrayList<ReturnClass> G_SQL_Data_Post;

    //컨트롤 선언
    private EditText et_ss1030_et_yymm;


    /**
     * Reads the server base URL from the application object before InitMain, so every request URL
     * built later starts with it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layc31_input);

        GUserClass GUser=(GUserClass)getApplicationContext();
        Str_GWebUrl=GUser.getGWEB_Url();

        InitMain();
    }

    @Override
    protected void onResume() {
        super.onResume();

        LoginCheck();

        Intent intent = getIntent();

        //호출 화면에서 넘겨받은 년도,연번,사번,수정여부
        Gstri_year=intent.getStringExtra("in_year");
        Gstri_year_no=intent.getStringExtra("in_year_no");
        Gstri_emp_no=intent.getStringExtra("in_emp_no");
        Gstri_update_gbn=intent.getStringExtra("in_update_gbn");

        // If in_update_gbn is absent, getStringExtra returns null and equals throws
        // NullPointerException; the catch switches to new-entry mode and fetches a serial number.
        // A value that is present but not "Y" runs neither branch.
        try {
            if(Gstri_update_gbn.equals("Y")){
                UpdateInit();
            }
        }catch(NullPointerException e){
            Gstri_update_gbn="N";
            Search_Year_No();
        }
    }

    /**
     * Loads the record to edit: it starts the worker, then shows the progress dialog, which
     * onCreateDialog creates and stores in progressDialog; doUpdateGUI_Search2 later dismisses it.
     */
    public void UpdateInit(){
        //업데이트 값 설정
        //ProgressDialog 를 보여주면서 Thread를 생성하고, Thread가 시작되면, 백그라운드 작업을 실행함.
        Thread thread=new Thread(null,doBackground_search2,"Background");
        thread.start();
        //쓰레드 작업 중 화면에 다이얼로그 메시지를 보여주기 위해, showDialog, removeDialog 함수를 호출
        //그리고, onCreateDialog()함수에  0번 case에 해당하는 프로그래스 다이얼로그를 생성하는 소스를 추가한다.
        showDialog(PROGRESS_DIALOG);
    }
    /**
     * Each background task is split into a Runnable for the worker thread and one for the handler;
     * the worker stores its results in fields before posting the second.
     */
    private Runnable doBackground_search2 = new Runnable() {//백그라운드 작업을 수행한다

        @Override
        public void run() {
            // 백그라운드에서 실행할 작업을 구성 한다
            doBackground_search2();
        }
    };
    public Runnable doUpdateGUI_Search2 = new Runnable() {//GUI를 담당하는 화면을 업데이트 한다

        @Override
        public void run() {
            //백그라운드 함수가 실행 된후 화면을 업데이트 한다
            updateGUI_Search2();
            // dismiss closes the dialog, and removeDialog drops the cached instance so the next
            // showDialog builds a fresh one through onCreateDialog.
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    /**
     * Runs on the worker thread; the query uses the intent values, not the screen fields, so it
     * fetches the record the calling screen chose.
     */
    private void doBackground_search2(){
        String StrParam = "?emp_no=" + Gstri_emp_no + "&str_year="+ Gstri_year +"&no="+ Gstri_year_no +"&gbn=1";
        String StrURL = Str_GWebUrl + "/Android/cp/C31_input_search2.asp" + StrParam;

        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();

        SQL_Data2 = UES1.GetData();
        // The result travels through the SQL_Data2 field; posting keeps all view changes on the UI
        // thread.
        handler.post(doUpdateGUI_Search2);
    }

    public void updateGUI_Search2(){
        EditText et_0=(EditText)findViewById(R.id.et_0);
        EditText et_1=(EditText)findViewById(R.id.et_1);
        EditText et_2=(EditText)findViewById(R.id.et_2);
        EditText et_3=(EditText)findViewById(R.id.et_3);
        EditText et_4=(EditText)findViewById(R.id.et_4);
        EditText et_5=(EditText)findViewById(R.id.et_5);
        EditText et_6=(EditText)findViewById(R.id.et_6);
        EditText et_7=(EditText)findViewById(R.id.et_7);
        EditText et_8=(EditText)findViewById(R.id.et_8);
        EditText et_9=(EditText)findViewById(R.id.et_9);

        // With no row, the InitMain defaults and the save button label stay as they are, so the
        // screen keeps its new-entry look.
        if(SQL_Data2==null || SQL_Data2.isEmpty()){
            return;
        }

        // Row 0 columns 0 to 9 map one to one onto et_0 to et_9; column 10 is the attachment count
        // shown on the upload button.
        String str_col0=SQL_Data2.get(0).GetText(0);
        String str_col1=SQL_Data2.get(0).GetText(1);
        String str_col2=SQL_Data2.get(0).GetText(2);
        String str_col3=SQL_Data2.get(0).GetText(3);
        String str_col4=SQL_Data2.get(0).GetText(4);
        String str_col5=SQL_Data2.get(0).GetText(5);
        String str_col6=SQL_Data2.get(0).GetText(6);
        String str_col7=SQL_Data2.get(0).GetText(7);
        String str_col8=SQL_Data2.get(0).GetText(8);
        String str_col9=SQL_Data2.get(0).GetText(9);
        String str_file=SQL_Data2.get(0).GetText(10);

        // et_6 and et_7 are set before et_8, and each setText fires the TextWatcher, which
        // recomputes et_8; writing et_8 last makes the server value the one that stays.
        et_0.setText(str_col0);
        et_1.setText(str_col1);
        et_2.setText(str_col2);
        et_3.setText(str_col3);
        et_4.setText(str_col4);
        et_5.setText(str_col5);
        et_6.setText(str_col6);
        et_7.setText(str_col7);
        et_8.setText(str_col8);
        et_9.setText(str_col9);

        Button btn_save=(Button)findViewById(R.id.btn_save);
        Button btn_reg_license=(Button)findViewById(R.id.btn_reg_license);
        btn_reg_license.setText("증빙자료 업로드["+str_file+"]");

        // The new label and the visible delete button mark edit mode on screen; the save request
        // itself relies on Gstri_update_gbn.
        btn_save.setText("수정");

        Button btn_del=(Button)findViewById(R.id.btn_del);
        btn_del.setVisibility(View.VISIBLE);

    }

    public void Click_Top(View target){
        //종료
        finish();
    }

    /**
     * With no employee code stored in the application object, opens MainActivity and finishes this
     * screen.
     */
    public void  LoginCheck(){
        GUserClass gUserClass=(GUserClass)getApplicationContext();
        String str_empcd=gUserClass.getGEmpCD();

        if(str_empcd==null || str_empcd.equals("")){
            //로그인 창으로 이동
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);

            //현재 화면 종료
            finish();
            return;
        }
    }

    /**
     * Called once from onCreate, before onResume, so the serial search started there reads et_0
     * already holding the current year.
     */
    public void InitMain(){

        EditText et_6=(EditText)findViewById(R.id.et_6);
        EditText et_7=(EditText)findViewById(R.id.et_7);

        et_6.addTextChangedListener(textWatcher);
        et_7.addTextChangedListener(textWatcher);

        // Calendar.MONTH is zero-based, hence the +1; single digits get a leading zero. For
        // example, month index 2 becomes 3 and then "03", and day 7 becomes "07", giving et_9 the
        // yyyy-MM-dd form.
        Calendar cal=Calendar.getInstance();

        String strYear=Integer.toString(cal.get(Calendar.YEAR));
        String strMonth=Integer.toString(cal.get(Calendar.MONTH)+1);
        String strDay=Integer.toString(cal.get(Calendar.DAY_OF_MONTH));

        if(Integer.parseInt(strMonth)<10){
            strMonth="0"+strMonth;
        }

        if(Integer.parseInt(strDay)<10){
            strDay="0"+strDay;
        }

        final EditText et_0=(EditText)findViewById(R.id.et_0);
        final EditText et_9=(EditText)findViewById(R.id.et_9);

        String str_AppDate1=strYear+"-"+strMonth+"-"+strDay;

        et_0.setText(strYear);
        et_9.setText(str_AppDate1);

    }

    public void Click_AppDate0(View target){
        Date_Year();
    }

    /**
     * Keeps et_8 equal to et_6 times et_7 whenever either one changes.
     */
    private final TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            EditText et_6=(EditText)findViewById(R.id.et_6);
            EditText et_7=(EditText)findViewById(R.id.et_7);
            EditText et_8=(EditText)findViewById(R.id.et_8);

            final String str_et6=et_6.getText().toString();
            final String str_et7=et_7.getText().toString();

            // An empty or "0" value in either field returns early and leaves et_8 as it was; for
            // example, et_6 "12" with et_7 "0" does not clear et_8.
            if(str_et6.equals("") || str_et6.equals("0")){
                return;
            }
            if (str_et7.equals("") || str_et7.equals("0")){
                return;
            }
            // For example, et_6 "12" and et_7 "3" give et_8 "36"; parseInt throws
            // NumberFormatException if either field holds anything other than a whole number.
            Integer li_et8=Integer.parseInt(str_et6)*Integer.parseInt(str_et7);
            et_8.setText(String.valueOf(li_et8));

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Remembers et_0 as the field to fill, then loads the year list off the UI thread;
     * updateGUI_date shows it in a list dialog.
     */
    public void Date_Year(){
        //년도 검색
        et_ss1030_et_yymm=(EditText)findViewById(R.id.et_0);

        Thread thread = new Thread(null, doBackground_date, "Background");
        thread.start();
    }
    private Runnable doBackground_date = new Runnable() {//백그라운드 작업을 수행한다

        @Override
        public void run() {
            // 백그라운드에서 실행할 작업을 구성 한다
            doBackground_date();
        }
    };
    public Runnable doUpdateGUI_date = new Runnable() {//GUI를 담당하는 화면을 업데이트 한다

        @Override
        public void run() {
            //백그라운드 함수가 실행 된후 화면을 업데이트 한다
            updateGUI_date();

        }
    };

    /**
     * Takes the base URL from the application object and sends no parameters.
     */
    private void doBackground_date(){
        GUserClass GUser=(GUserClass)getApplicationContext();
        String Str_Weburl=GUser.getGWEB_Url();

        //웹 페이지로 값을 넘기겠다.
        String StrParam = "";
        String StrURL = Str_Weburl+"/Android/_inc/Select_DatePicker_Year.asp"+StrParam;

        //웹 파일의 결과를 실행하여 가져온다.
        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();

        DBSQL_1.SetURL(StrURL);

        DBSQL_1.ExcuteSQL(); /*SQL문 실행*/
        G_SQL_Data_Date=DBSQL_1.GetData();     /*실행한 결과 값을 가져온다*/
        handler_date.post(doUpdateGUI_date);

    }
    public void updateGUI_date() {
        //백그라운드 작업이 끝난 후 화면을 업데이트한다.

        boolean blnResult=IsNull(G_SQL_Data_Date);

        if(blnResult){
            return;
        }

        // Column 1 of each row is the text shown in the list; column 0 of the same row is the
        // value written into et_0.
        int rowcount=G_SQL_Data_Date.size();
        String[] Str_Data=new String[rowcount];

        for(int i=0;i<rowcount;i++){
            Str_Data[i]=G_SQL_Data_Date.get(i).GetText(1);
        }

        AlertDialog.Builder adb=new AlertDialog.Builder(this);

        int LayOutResId_ViewStyle=R.layout.lays00_textview_style;
        ArrayAdapter<String> adapter_ss1030=new ArrayAdapter<String>(C31_INPUT.this,LayOutResId_ViewStyle,Str_Data);
        adb.setTitle("년도");

        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog,int which)
            {
                // which is the list position, so it indexes the same row that supplied the label.
                String str_code=G_SQL_Data_Date.get(which).GetText(0);

                et_ss1030_et_yymm.setText(str_code);

                // Clearing et_1 before Search_Year_No makes the search send an empty serial with
                // the newly chosen year, and the result refills et_1.
                EditText et_1=(EditText)findViewById(R.id.et_1);
                et_1.setText("");
                Search_Year_No();
            }
        });
        // The negative button only closes the dialog and leaves et_0 unchanged.
        adb.setNegativeButton("확인", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog,int which)
            {
                return;
            }
        });
        adb.show();

    }

    /**
     * Opens the picker at the date held in the shared calendar field, which starts at construction
     * time and afterwards keeps the last picked date.
     */
    public void Click_AppDate1(View target){

        et_appdate=(EditText)findViewById(R.id.et_9);
        new DatePickerDialog(C31_INPUT.this,date
                ,calendar.get(Calendar.YEAR)
                ,calendar.get(Calendar.MONTH)
                ,calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Shared by Click_AppDate1 and the listener; field initializers run before any click, so
     * declaring it below the method is fine.
     */
    Calendar calendar=Calendar.getInstance();
    DatePickerDialog.OnDateSetListener date=new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Stores the picked date in calendar, then formats it with the same zero padding as
            // InitMain and writes it into et_appdate, the field Click_AppDate1 chose.
            calendar.set(Calendar.YEAR,year);
            calendar.set(Calendar.MONTH,monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);

            String strYear=Integer.toString(calendar.get(Calendar.YEAR));
            String strMonth=Integer.toString(calendar.get(Calendar.MONTH)+1);
            String strDay=Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));

            if(Integer.parseInt(strMonth)<10){
                strMonth="0"+strMonth;
            }

            if(Integer.parseInt(strDay)<10){
                strDay="0"+strDay;
            }

            String strDate=strYear+"-"+strMonth+"-"+strDay;
            et_appdate.setText(strDate);
        }
    };

    /**
     * Fetches the serial number, file flag and file count for the year shown in et_0.
     */
    public void Search_Year_No(){
        Thread thread = new Thread(null, doBackground_search, "Background");
        thread.start();

    }
    private Runnable doBackground_search = new Runnable() {//백그라운드 작업을 수행한다

        @Override
        public void run() {
            // 백그라운드에서 실행할 작업을 구성 한다
            doBackground_search();
        }
    };
    public Runnable doUpdateGUI_Search = new Runnable() {//GUI를 담당하는 화면을 업데이트 한다

        @Override
        public void run() {
            //백그라운드 함수가 실행 된후 화면을 업데이트 한다
            updateGUI_Search();

        }
    };
    /**
     * Runs on the worker thread; sends the logged-in employee code, not Gstri_emp_no, together
     * with the year and serial currently on screen.
     */
    private void doBackground_search(){
        GUserClass GUser=(GUserClass)getApplicationContext();

        String str_emp_no=GUser.getGEmpCD();

        final EditText et_0=(EditText)findViewById(R.id.et_0);
        final EditText et_1=(EditText)findViewById(R.id.et_1);

        final String str_et0=et_0.getText().toString();
        final String str_et1=et_1.getText().toString();

        String StrParam = "?emp_no=" + str_emp_no + "&str_year="+ str_et0 +"&no="+ str_et1 +"&gbn=1";
        String StrURL = Str_GWebUrl + "/Android/cp/C31_input_search.asp" + StrParam;

        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();

        SQL_Data = UES1.GetData();

        // With no row nothing is posted, so et_1, the upload label and str_file_yn keep their
        // earlier values.
        if(SQL_Data==null || SQL_Data.isEmpty()){
            return;
        }

        // Row 0 holds the serial number, file flag and file count in columns 0 to 2.
        str_year_no=SQL_Data.get(0).GetText(0);
        str_file_yn=SQL_Data.get(0).GetText(1);
        str_file_cnt=SQL_Data.get(0).GetText(2);

        handler.post(doUpdateGUI_Search);

    }
    public void updateGUI_Search() {
        //백그라운드 작업이 끝난 후 화면을 업데이트한다.

        EditText et_1=(EditText)findViewById(R.id.et_1);
        et_1.setText(str_year_no);

        Button btn_reg_license=(Button)findViewById(R.id.btn_reg_license);
        btn_reg_license.setText("증빙자료 업로드["+str_file_cnt+"]");

    }


    private boolean IsNull(ArrayList<ReturnClass> tmpclass){
        return false;
    }

    //저장 클릭 액션 이벤트
    public void Click_Save(View traget){
        // Marks this as a save before validation; the checks then run in field order and stop at
        // the first empty field.
        str_del_yn="N";

        final EditText et_0=(EditText)findViewById(R.id.et_0);
        final EditText et_1=(EditText)findViewById(R.id.et_1);
        final EditText et_2=(EditText)findViewById(R.id.et_2);
        final EditText et_3=(EditText)findViewById(R.id.et_3);
        final EditText et_4=(EditText)findViewById(R.id.et_4);
        final EditText et_5=(EditText)findViewById(R.id.et_5);
        final EditText et_6=(EditText)findViewById(R.id.et_6);
        final EditText et_7=(EditText)findViewById(R.id.et_7);
        final EditText et_9=(EditText)findViewById(R.id.et_9);

        final String str_et0=et_0.getText().toString();
        final String str_et1=et_1.getText().toString();
        final String str_et2=et_2.getText().toString();
        final String str_et3=et_3.getText().toString();
        final String str_et4=et_4.getText().toString();
        final String str_et5=et_5.getText().toString();
        final String str_et6=et_6.getText().toString();
        final String str_et7=et_7.getText().toString();
        final String str_et9=et_9.getText().toString();

        // Code fills et_0 and et_1 rather than the user, so their messages don't move focus; et_8
        // is not checked because the TextWatcher computes it.
        if(str_et0.equals("")){
            comclass.MessageBox("알림!","년도를 선택해 주세요!","확인",C31_INPUT.this);
            return;
        }

        if(str_et1.equals("")){
            comclass.MessageBox("알림!","연번을 가져오지 못했습니다!APP을 재시작해주세요!","확인",C31_INPUT.this);
            return;
        }

        if(str_et2.equals("")){
            comclass.MessageBox("알림!","기관명칭을 입력해 주세요!","확인",C31_INPUT.this);
            et_2.requestFocus();
            return;
        }

        if(str_et3.equals("")){
            comclass.MessageBox("알림!","요양기관기호를 입력해 주세요!","확인",C31_INPUT.this);
            et_3.requestFocus();
            return;
        }

        if(str_et4.equals("")){
            comclass.MessageBox("알림!","제품명을 입력해 주세요!","확인",C31_INPUT.this);
            et_4.requestFocus();
            return;
        }

        if(str_et5.equals("")){
            comclass.MessageBox("알림!","표준코드를 입력해 주세요!","확인",C31_INPUT.this);
            et_5.requestFocus();
            return;
        }

        if(str_et6.equals("")){
            comclass.MessageBox("알림!","포장 내 총수량을 입력해 주세요!","확인",C31_INPUT.this);
            et_6.requestFocus();
            return;
        }

        if(str_et7.equals("")){
            comclass.MessageBox("알림!","제공수량을 입력해 주세요!","확인",C31_INPUT.this);
            et_7.requestFocus();
            return;
        }

        if(str_et9.equals("")){
            comclass.MessageBox("알림!","제공일자를 입력해 주세요!","확인",C31_INPUT.this);
            et_9.requestFocus();
            return;
        }

        Thread thread = new Thread(null, doBackground_save, "Background");
        thread.start();
    }

    //입력 내역 삭제
    public void Click_Del(View traget){
        // Deletion reuses the save request with del_yn "Y" and skips the field checks, sending the
        // field values exactly as they stand.
        str_del_yn="Y";

        Thread thread = new Thread(null, doBackground_save, "Background");
        thread.start();
    }

    private Runnable doBackground_save = new Runnable() {//백그라운드 작업을 수행한다

        @Override
        public void run() {
            // 백그라운드에서 실행할 작업을 구성 한다
            doBackground_save();
        }
    };
    public Runnable doUpdateGUI_Save = new Runnable() {//GUI를 담당하는 화면을 업데이트 한다

        @Override
        public void run() {
            //백그라운드 함수가 실행 된후 화면을 업데이트 한다
            updateGUI_Save();

        }
    };
    /**
     * Runs on the worker thread and builds one GET query from the login code, phone number, delete
     * flag, the ten fields and update_gbn, which tells the server whether to insert or update.
     */
    private  void doBackground_save(){
        GUserClass GUser=(GUserClass)getApplicationContext();

        String str_emp_no=GUser.getGEmpCD();
        String str_HPNO=GUser.getG_HPNO();

        final EditText et_0=(EditText)findViewById(R.id.et_0);
        final EditText et_1=(EditText)findViewById(R.id.et_1);
        final EditText et_2=(EditText)findViewById(R.id.et_2);
        final EditText et_3=(EditText)findViewById(R.id.et_3);
        final EditText et_4=(EditText)findViewById(R.id.et_4);
        final EditText et_5=(EditText)findViewById(R.id.et_5);
        final EditText et_6=(EditText)findViewById(R.id.et_6);
        final EditText et_7=(EditText)findViewById(R.id.et_7);
        final EditText et_8=(EditText)findViewById(R.id.et_8);
        final EditText et_9=(EditText)findViewById(R.id.et_9);

        String str_et0=et_0.getText().toString();
        String str_et1=et_1.getText().toString();
        String str_et2=et_2.getText().toString();
        String str_et3=et_3.getText().toString();
        String str_et4=et_4.getText().toString();
        String str_et5=et_5.getText().toString();
        String str_et6=et_6.getText().toString();
        String str_et7=et_7.getText().toString();
        String str_et8=et_8.getText().toString();
        String str_et9=et_9.getText().toString();

        // Each field value is percent-encoded as UTF-8, so Korean text, spaces and characters such
        // as & or = stay inside their own parameter.
        try {
            str_et0= URLEncoder.encode(str_et0,"utf-8");
            str_et1= URLEncoder.encode(str_et1,"utf-8");
            str_et2= URLEncoder.encode(str_et2,"utf-8");
            str_et3= URLEncoder.encode(str_et3,"utf-8");
            str_et4= URLEncoder.encode(str_et4,"utf-8");
            str_et5= URLEncoder.encode(str_et5,"utf-8");
            str_et6= URLEncoder.encode(str_et6,"utf-8");
            str_et7= URLEncoder.encode(str_et7,"utf-8");
            str_et8= URLEncoder.encode(str_et8,"utf-8");
            str_et9= URLEncoder.encode(str_et9,"utf-8");
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }

        String StrParam = "?emp_no="+str_emp_no+"&hpno="+str_HPNO+"&del_yn="+str_del_yn;

        StrParam+=  "&str_et0="+str_et0+
                "&str_et1="+str_et1+
                "&str_et2="+str_et2+
                "&str_et3="+str_et3+
                "&str_et4="+str_et4+
                "&str_et5="+str_et5;
        StrParam+=  "&str_et6="+str_et6+
                "&str_et7="+str_et7+
                "&str_et8="+str_et8+
                "&str_et9="+str_et9+
                "&update_gbn="+Gstri_update_gbn;

        String StrURL = Str_GWebUrl+"/Android/cp/C31_input_save.asp" + StrParam;

        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();

        SQL_Data = UES1.GetData();

        // When no row comes back, both fields become "", which updateGUI_Save handles in its
        // fallback branch.
        if(SQL_Data==null || SQL_Data.isEmpty()){
            str_Result = "";
            str_ResultMsg = "";
        }else {
            str_Result = SQL_Data.get(0).GetText(0);
            str_ResultMsg = SQL_Data.get(0).GetText(1);
        }

        handler.post(doUpdateGUI_Save);
    }
    /**
     * Three outcomes, keyed on str_Result: "ERROR" shows the server message and blocks upload; the
     * success word shows the message and allows upload; anything else, including "", shows a fixed
     * message and blocks upload.
     */
    public void updateGUI_Save(){

        if(str_Result.equals("ERROR")){
            comclass.MessageBox("알림!",str_ResultMsg,"확인",C31_INPUT.this);
            str_file_yn="N";
        }else if(str_Result.equals("성공")){
            comclass.MessageBox("알림!",str_ResultMsg,"확인",C31_INPUT.this);
            str_file_yn="Y";
            // After a delete, the screen shows a toast and closes, because the record it showed
            // has been removed.
            if(str_del_yn=="Y") {
                Toast.makeText(getApplicationContext(), str_ResultMsg, Toast.LENGTH_SHORT).show();
                finish();
            }
        }else{
            comclass.MessageBox("알림!","취소 실패! 앱 종료후 다시 시작해주세요!","확인",C31_INPUT.this);
            str_file_yn="N";
        }
    }

    /**
     * Upload is allowed in edit mode, or once str_file_yn is set to something other than "N"; it
     * opens the upload page through ACTION_VIEW, passing the employee code and name, the year, the
     * serial and et_2 as query values.
     */
    public void btn_reg_license(View target){
        if(Gstri_update_gbn.equals("Y") || (str_file_yn != null && !str_file_yn.equals("N"))){


            final EditText et_0 = (EditText) findViewById(R.id.et_0);
            final EditText et_1 = (EditText) findViewById(R.id.et_1);
            final EditText et_2 = (EditText) findViewById(R.id.et_2);
            final String str_et0 = et_0.getText().toString();
            final String str_et1 = et_1.getText().toString();
            final String str_et2 = et_2.getText().toString();

            final GUserClass gUserClass = (GUserClass) getApplicationContext();
            final String emp_cd = gUserClass.getGEmpCD();
            final String kor_nm = gUserClass.getGEmpNM();
            final String str_gbn = "1";

            String StrURL = "http://files.example/SPC_A01/C31_File30.asp?Emp_No=" + emp_cd + "&Kor_Nm=" + kor_nm
                    + "&str_year=" + str_et0 + "&year_no=" + str_et1 + "&cust_nm=" + str_et2 + "&gbn=" + str_gbn;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StrURL));
            startActivity(intent);
        }else{
            comclass.MessageBox("알림!","증빙 자료는 저장 후 업로드 할수있습니다!","확인",C31_INPUT.this);
        }
    }

    /**
     * Builds the spinner for PROGRESS_DIALOG and stores it in progressDialog so
     * doUpdateGUI_Search2 can dismiss it; any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        switch(id)
        {
            case PROGRESS_DIALOG:
                progressDialog = new ProgressDialog(this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

                progressDialog.setMessage("처리중입니다..");
                return progressDialog;
            default:
        }
        return null;
    }
}

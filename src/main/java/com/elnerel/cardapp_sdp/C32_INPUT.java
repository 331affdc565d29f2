/*
 * Lets a logged-in employee enter, edit or delete one event record and open an evidence upload
 * page for it. The record holds the host organization, event name, venue, from/to dates and
 * support amount, keyed by year and sequence number. onResume reads the intent extras and chooses
 * the mode. In edit mode it loads the existing record into the fields; otherwise it fetches the
 * sequence number for the selected year. Each server call follows the same pattern: a new thread
 * builds a query-string URL on Str_GWebUrl, runs DB_ExcuteSQL, stores the rows in a field, then
 * posts a Runnable to a Handler that updates the views. Save and delete share one background
 * routine, told apart by str_del_yn.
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

public class C32_INPUT extends AppCompatActivity {

    //선언부

    private final Handler handler = new Handler();
    /**
     * Posts the year-list result back so the selection dialog is built on the thread that created
     * the activity.
     */
    private final Handler handler_date = new Handler();
    private final Handler handler_ss1030 = new Handler();
    /**
     * Shows the alert dialogs used for validation messages and save results.
     */
    private GFunctionClass comclass=new GFunctionClass();

    ProgressDialog progressDialog;
    /**
     * Dialog id passed to showDialog and removeDialog, and matched in onCreateDialog to build the
     * spinner.
     */
    private final int PROGRESS_DIALOG = 0;
    String Str_GWebUrl; //글로벌변수 선언
    String str_Result; //insert 성공여부 변수
    String str_ResultMsg; //insert 결과메시지 변수
    /**
     * Set from column 1 of the sequence-number search, then to "Y" after a successful save or "N"
     * on failure; btn_reg_license allows upload when this is non-null and not "N", or in edit
     * mode.
     */
    String str_file_yn; //파일업로드 성공여부 변수
    String str_file_cnt; //파일업로드 수 변수
    String str_year_no; //년번 변수
    /**
     * Set to "N" by Click_Save and "Y" by Click_Del before the save thread starts; read by that
     * thread as del_yn and by updateGUI_Save to decide whether to close the screen.
     */
    String str_del_yn; //삭제여부 변수

    String BILLSAVEYN;

    String Gstri_emp_no; //사번
    String Gstri_year; //년도
    String Gstri_year_no; //년번
    /**
     * "Y" means edit mode; replaced by "N" when the intent has no in_update_gbn extra, and sent to
     * the save page as update_gbn.
     */
    String Gstri_update_gbn;


    /**
     * Shared by the sequence-number search and the save thread; each overwrites it with its own
     * result rows.
     */
    private ArrayList<ReturnClass> SQL_Data;
    private ArrayList<ReturnClass> SQL_Data2;


    //년도
    private ArrayList<ReturnClass> G_SQL_Data_Date;
    /**
     * Target field for the year dialog's choice, assigned in Date_Year before the list is fetched.
     */
    private EditText et_ss1030_et_yymm;
    //양식번호
    private ArrayList<ReturnClass> G_SQL_Data_SS1030;

    //우편번호
    private ArrayList<ReturnClass> G_SQL_Data_Post;


    //겟인탠트
    String GUBUN;

    //수정,초기화을 위한 리턴 데이터
    public Runnable doUpdateGUI_Search2 = new Runnable() {
        // Runs on the main thread only after UpdateInit has returned, so showDialog has already
        // created progressDialog by the time it is dismissed. It dismisses even when
        // updateGUI_Search2 returns early on an empty result. removeDialog drops the cached dialog
        // so the next showDialog builds a fresh one.
        public void run() {
            updateGUI_Search2();
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);

        }
    };

    //달력 데이터
    Calendar calendar = Calendar.getInstance();

    //달력 리스너
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        // Stores the picked date in the shared calendar, so the next picker for either date field
        // opens on it. The value is then written as year-month-day with two-digit month and day.
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String str_year = Integer.toString(calendar.get(Calendar.YEAR));
            // Calendar.MONTH is zero-based. For example, monthOfYear 2 gives "3", which the
            // padding below turns into "03".
            String str_month = Integer.toString(calendar.get(Calendar.MONTH) + 1);
            String str_day = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));

            if (Integer.parseInt(str_month) < 10) {
                str_month = "0" + str_month;
            }
            if (Integer.parseInt(str_day) < 10) {
                str_day = "0" + str_day;
            }

            String str_date = str_year + "-" + str_month + "-" + str_day;
            // Whether this is the from or the to field depends on which of Click_AppDate1 or
            // Click_AppDate2 last set et_appdate.
            et_appdate.setText(str_date);
        }

    };
    EditText et_appdate;

    //데이터 불러오기
    public Runnable doUpdateGUI_Search = new Runnable() {
        public void run() {
            updateGUI_Search();
        }
    };

    //저장 데이터
    public Runnable doUpdateGUI_Save = new Runnable() {
        public void run() {
            updateGUI_Save();
        }
    };

    //년도불러오기
    public Runnable doUpdateGUI_date = new Runnable() {
        public void run() {
            updateGUI_date();
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before InitMain, which looks up the year and date fields to fill
        // in defaults.
        setContentView(R.layout.layc32_input);

        // The application object is GUserClass, which holds the server base URL and the logged-in
        // employee's code, name and phone value used throughout.
        GUserClass guserclass = (GUserClass) getApplicationContext();
        Str_GWebUrl=guserclass.getGWEB_Url(); //글로벌변수 URl 값 가져오기

        InitMain();

    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the return from the upload page, so the edit-mode record
        // and its file count reload, or a new sequence number is fetched.
        super.onResume();
        //로그인 여부 체크
        LoginCheck();

        //겟인텐트
        Intent intent=getIntent();
        Gstri_year=intent.getStringExtra("in_year");
        Gstri_year_no=intent.getStringExtra("in_year_no");
        Gstri_emp_no=intent.getStringExtra("in_emp_no");
        Gstri_update_gbn=intent.getStringExtra("in_update_gbn");

        try{
            // A missing in_update_gbn extra makes equals throw, and the catch switches to
            // new-entry mode and fetches a sequence number. Any value other than "Y" runs neither
            // branch.
            if(Gstri_update_gbn.equals("Y")) { //Y or N 여부에 따라 수정 or 입력 구분
                UpdateInit();
            }
        }catch (NullPointerException n){
            Gstri_update_gbn="N";
            //년번 불러오기
            Search_Year_No();
        }


    }

    ////겟인텐트 있을시 ////
    public void UpdateInit(){
        // The thread starts before showDialog, but its result is posted back through the handler
        // and cannot run until this method returns.
        Thread thread_search2 = new Thread(null, doBackground_search2, "Background");
        thread_search2.start();
        showDialog(PROGRESS_DIALOG);
    }

    //데이터 불러오기 thread
    private Runnable doBackground_search2 = new Runnable() {
        public void run() {
            doBackground_search2();
        }
    };

    //스레드 실행문
    private void doBackground_search2() {

        GUserClass guserclass = ((GUserClass) getApplicationContext());
        String Str_Weburl = guserclass.getGWEB_Url();

        // Identifies the record by the intent's employee, year and sequence number; gbn=2 is the
        // same kind code sent to the upload page.
        String StrParam="?emp_no="+Gstri_emp_no+"&str_year="+Gstri_year+"&no="+Gstri_year_no+"&gbn=2";
        String StrURL = Str_GWebUrl+"/Android/cp/C31_input_search2.asp"+StrParam;
        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();

        // The rows are kept in SQL_Data2 for updateGUI_Search2, which reads them on the main
        // thread.
        SQL_Data2=UES1.GetData();
        handler.post(doUpdateGUI_Search2);

    }

    //Thread 실행문
    public void updateGUI_Search2() {

        EditText et_0 = (EditText) findViewById(R.id.et_0);                 //년도
        EditText et_1 = (EditText) findViewById(R.id.et_1);                 //연번
        EditText et_2 = (EditText) findViewById(R.id.et_2);                 //주최기관
        EditText et_3 = (EditText) findViewById(R.id.et_3);                 //대회명칭
        EditText et_4 = (EditText) findViewById(R.id.et_4);                 //대회장소
        EditText et_51 = (EditText) findViewById(R.id.et_51);               //대회일시_from
        EditText et_52 = (EditText) findViewById(R.id.et_52);               //대회일시_to
        EditText et_6 = (EditText) findViewById(R.id.et_6);                 //지원금액

        // With no rows, the fields keep the defaults written by InitMain.
        if(SQL_Data2==null || SQL_Data2.isEmpty()){
            return;
        }
        // Only the first row is used. Columns 0–7 map in order to the eight fields, and column 8
        // is the evidence file count shown on the upload button.
        String strCol0=SQL_Data2.get(0).GetText(0);                 //년도
        String strCol1=SQL_Data2.get(0).GetText(1);                 //연번
        String strCol2=SQL_Data2.get(0).GetText(2);                 //주최기관
        String strCol3=SQL_Data2.get(0).GetText(3);                 //대회명칭
        String strCol4=SQL_Data2.get(0).GetText(4);                 //대회장소
        String strCol51=SQL_Data2.get(0).GetText(5);                //대회일시_from
        String strCol52=SQL_Data2.get(0).GetText(6);                //대회일시_to
        String strCol6=SQL_Data2.get(0).GetText(7);                 //지원금액
        String str_file=SQL_Data2.get(0).GetText(8);


        //------------------------------------데이터 속성적용

        et_0.setText(strCol0);
        et_1.setText(strCol1);
        et_2.setText(strCol2);
        et_3.setText(strCol3);
        et_4.setText(strCol4);
        et_51.setText(strCol51);
        et_52.setText(strCol52);
        et_6.setText(strCol6);

        Button btn_save = (Button) findViewById(R.id.btn_save);
        Button btn_reg_license=(Button)findViewById(R.id.btn_reg_license);

        btn_reg_license.setText("증빙자료 업로드["+str_file+"]");

        //------------------------------------버튼 속성적용

        btn_save.setText("수정");

        Button btn_del=(Button)findViewById(R.id.btn_del);

        btn_del.setVisibility(View.VISIBLE);


    }

    //////////////////////////////////////////////

    //상단 닫기 버튼
    public void Click_Top(View target){
        this.finish();
    }


    //로그인 여부 체크 함수
    public void LoginCheck(){

        GUserClass guserclass=( GUserClass)getApplicationContext();
        String str_empcd=guserclass.getGEmpCD();

        // A missing or empty employee code sends the user to MainActivity and closes this screen.
        if(str_empcd==null || str_empcd.equals("")){

            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();

        }

    }


    //메인 최초 동작함수
    public void InitMain(){

        // Sets the defaults for a new entry: the current year in the year field and today's date
        // in both event-date fields. For example, calendar month index 8 becomes "9", then "09".
        Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        String strYear= Integer.toString(cal.get(Calendar.YEAR));
        String strMonth= Integer.toString(cal.get(Calendar.MONTH)+1);
        String strDay= Integer.toString(cal.get(Calendar.DAY_OF_MONTH));

        if(Integer.parseInt(strMonth)<10){

           strMonth="0"+strMonth;

        }
        if(Integer.parseInt(strDay)<10){

            strDay="0"+strDay;

        }

        //지정할곳
        EditText et_0=(EditText)findViewById(R.id.et_0); //년도
        EditText et_51=(EditText)findViewById(R.id.et_51); //대회일시_from
        EditText et_52=(EditText)findViewById(R.id.et_52); //대회일시_to

        //변수할당

        String str_AppDate1=strYear+"-"+strMonth+"-"+strDay;

        //최초 날짜값 set

        et_0.setText(strYear);
        et_51.setText(str_AppDate1);
        et_52.setText(str_AppDate1);



    }

    //년도 EditText 클릭
    public void Click_AppDate0(View target){

        Date_Year();

    }

    //년도
    public void Date_Year(){

        // Remembers the year field so the dialog's click handler knows where to write the chosen
        // code.
        et_ss1030_et_yymm =(EditText)findViewById(R.id.et_0);

        Thread thread_ss1030 = new Thread(null, doBackground_date, "Background");
        thread_ss1030.start();
    }

    //달력함수 스레드
    private Runnable doBackground_date = new Runnable() {
        public void run() {
            doBackground_date();
        }
    };

    //년도함수 쓰레드 본문
    private void doBackground_date() {

        GUserClass guserclass = ((GUserClass) getApplicationContext());
        String Str_Weburl = guserclass.getGWEB_Url();

        String StrParam ="";
        // The year list page is requested with no parameters.
        String StrURL = Str_Weburl+"/Android/_inc/Select_DatePicker_Year.asp"+StrParam;

        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();

        G_SQL_Data_Date = DBSQL_1.GetData();
        handler_date.post(doUpdateGUI_date);

    }

    //다이얼로그띄워서 보내주는 곳
    public void updateGUI_date(){

        if(IsNull(G_SQL_Data_Date)){ return ;  }

        // Each row's column 1 is the label shown in the list; column 0 is the code written into
        // the year field when picked.
        int rowcount = G_SQL_Data_Date.size();
        String[] Str_Data = new String[rowcount];
        for(int i=0;i<rowcount;i++){
            Str_Data[i]= G_SQL_Data_Date.get(i).GetText(1);
        }

        //다이얼로그 생성 Start
        android.app.AlertDialog.Builder adb = new AlertDialog.Builder(this);
        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this, LayOutResId_ViewStyle,Str_Data);
        adb.setTitle("년도");
        // Picking a year writes its code, clears the sequence number and fetches a new one.
        // doBackground_search reads the now-empty sequence field and sends it as no=.
        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {

                String str_code= G_SQL_Data_Date.get(which).GetText(0);
                String str_codename= G_SQL_Data_Date.get(which).GetText(1);

                //텍스트등록
                et_ss1030_et_yymm.setText(str_code);

                //연번

                EditText et_1 = (EditText) findViewById(R.id.et_1);
                et_1.setText("");
                Search_Year_No();
            }
        });
        // The button only closes the dialog, leaving the year unchanged.
        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        adb.show();
        //다이얼로그 생성 End
    }

    //대회일시 from or to 클릭
    public void Click_AppDate1(View target){

        // Directs the shared date listener to the from field. The picker starts at the shared
        // calendar's date: today at first, or the last date chosen in either picker.
        et_appdate =(EditText)findViewById(R.id.et_51);
        new DatePickerDialog(this, date , calendar.get(Calendar.YEAR) , calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();

    }


    //대회일시 to 클릭
   public void Click_AppDate2(View target){
        // Same as Click_AppDate1 but directs the listener to the to field.
        et_appdate =(EditText)findViewById(R.id.et_52);
        new DatePickerDialog(this, date , calendar.get(Calendar.YEAR) , calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();


    }


    //년도에 따른 년번 호출
    public void Search_Year_No(){

        Thread thread_search = new Thread(null, doBackground_search, "Background");
        thread_search.start();

    }

    //데이터 불러오기 thread
    private Runnable doBackground_search = new Runnable() {
        public void run() {
            doBackground_search();
        }
    };

    //스레드 실행문
    private void doBackground_search() {

        GUserClass guserclass = ((GUserClass) getApplicationContext());
        String str_emp_no=guserclass.getGEmpCD();
        String Str_Weburl = guserclass.getGWEB_Url();

        // Year and current sequence number are read from the views on the background thread and
        // sent as str_year and no.
        EditText et_0=(EditText)findViewById(R.id.et_0);                //년도
        EditText et_1=(EditText)findViewById(R.id.et_1);                //연번


        String str_et0=et_0.getText().toString();                        //년도 String값 가져오기
        String str_et1=et_1.getText().toString();                        //연번 String값 가져오기

        String StrParam="?emp_no="+str_emp_no+"&str_year="+str_et0+"&no="+str_et1+"&gbn=2";//파라미터 정의문
        String StrURL = Str_GWebUrl+"/Android/cp/C31_input_search.asp"+StrParam; //asp파일 URL정의
        Log.e("ERROR_LOG",StrURL);
        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();

        SQL_Data=UES1.GetData();

        // An empty result returns without posting, so the sequence field and upload button label
        // keep their previous values.
        if(SQL_Data==null || SQL_Data.isEmpty()){
            return;
        }
        // Result columns: 0 is the sequence number, 1 is the file flag stored in str_file_yn, and
        // 2 is the file count shown on the upload button.
        str_year_no=SQL_Data.get(0).GetText(0); //0번째 컬럼에 있는 데이터 가져오기
        str_file_yn=SQL_Data.get(0).GetText(1); //1번째 컬럼에 있는 데이터 가져오기
        str_file_cnt=SQL_Data.get(0).GetText(2); //2번째 컬럼에 있는 데이터 가져오기



        handler.post(doUpdateGUI_Search);

    }



    //Thread 실행문
    public void updateGUI_Search() {


        EditText et_1=(EditText)findViewById(R.id.et_1);

        et_1.setText(str_year_no);


        //------------------------------------버튼 속성적용

        Button btn_reg_license=(Button)findViewById(R.id.btn_reg_license);

        btn_reg_license.setText("증빙자료 업로드["+str_file_cnt+"]");


    }

    //데이터 null 체크 (항상 false 반환)
    private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {


        return false;
    }

    /**
     * Checks fields in screen order and stops at the first empty one, showing a message and
     * focusing that field where it is editable. The save thread starts only when all eight fields
     * are filled. An empty sequence number means its fetch failed.
     */
    public void Click_Save(View target){

        str_del_yn="N";

        //글로벌변수에서 사번과 주소값 가져오기
        GUserClass guserclass = ((GUserClass) getApplicationContext());
        String str_emp_no=guserclass.getGEmpCD();
        String Str_Weburl = guserclass.getGWEB_Url();

        //------------------------------------editText 속성값 가져오기시작

        EditText et_0=(EditText)findViewById(R.id.et_0);                 //년도
        EditText et_1=(EditText)findViewById(R.id.et_1);                 //연번
        EditText et_2=(EditText)findViewById(R.id.et_2);                 //주최기관
        EditText et_3=(EditText)findViewById(R.id.et_3);                 //대회명칭
        EditText et_4=(EditText)findViewById(R.id.et_4);                 //대회장소
        EditText et_51=(EditText)findViewById(R.id.et_51);               //대회일시_from
        EditText et_52=(EditText)findViewById(R.id.et_52);               //대회일시_to
        EditText et_6=(EditText)findViewById(R.id.et_6);               //지원금액

        String str_et0=et_0.getText().toString();                        //년도 String값 가져오기
        String str_et1=et_1.getText().toString();                        //연번 String값 가져오기
        String str_et2=et_2.getText().toString();                        //주최기관 String값 가져오기
        String str_et3=et_3.getText().toString();                        //대회명칭 String값 가져오기
        String str_et4=et_4.getText().toString();                        //대회장소 String값 가져오기
        String str_et51=et_51.getText().toString();                      //대회일시_from String값 가져오기
        String str_et52=et_52.getText().toString();                      //대회일시_to String값 가져오기
        String str_et6=et_6.getText().toString();                      //지원금액 String값 가져오기


            //EditText 필수체크
            if (str_et0.equals("")) { //년도
                comclass.MessageBox("알림!", "년도를 선택해 주세요!", "확인", this);

            }
            else if (str_et1.equals("")) { //연번
                comclass.MessageBox("알림!", "연번을 가져오지 못했습니다!APP을 재시작해주세요!", "확인", this);

            }
            else if (str_et2.equals("")) { //주최기관
                comclass.MessageBox("알림!", "주최기관을 입력해 주세요!", "확인", this);
                et_2.requestFocus();
            }
            else if (str_et3.equals("")) { //대회명칭
                comclass.MessageBox("알림!", "대회명칭을 입력해 주세요!", "확인", this);
                et_3.requestFocus();
            }
            else if (str_et4.equals("")) { //대회장소
                comclass.MessageBox("알림!", "대회장소를 입력해 주세요!", "확인", this);
                et_4.requestFocus();
            }
            else if (str_et51.equals("")) { //대회일시_from
                comclass.MessageBox("알림!", "대회일시를 선택 해 주세요!", "확인", this);
                et_51.requestFocus();
            }
            else if (str_et52.equals("")) { //대회일시_to
                comclass.MessageBox("알림!", "대회일시를 선택 해 주세요!", "확인", this);
                et_52.requestFocus();
            }
            else if (str_et6.equals("")) { //지원금액
                comclass.MessageBox("알림!", "지원금액을 입력해 주세요!", "확인", this);
                et_6.requestFocus();
            }

            else {
                Thread thread_save = new Thread(null, doBackground_save, "Background");
                thread_save.start();
            }




    }





    //삭제 버튼 클릭
    public void Click_Del(View target){

        // Runs no field checks and sends the current field values with del_yn=Y to the same save
        // page.
        str_del_yn="Y";


        Thread thread_save = new Thread(null, doBackground_save, "Background");
        thread_save.start();



    }


    //저장 및 삭제 쓰레드
    private Runnable doBackground_save = new Runnable() {
        public void run() {
            doBackground_save();
        }
    };
    /**
     * Reads the field values again on the background thread, URL-encodes them, calls the save page
     * and posts the result to updateGUI_Save.
     */
    private void doBackground_save() {


        //글로벌변수에서 사번과 주소값 가져오기
        GUserClass guserclass = ((GUserClass) getApplicationContext());
        String str_emp_no=guserclass.getGEmpCD();
        String Str_Weburl = guserclass.getGWEB_Url();
        String str_HPNO= guserclass.getG_HPNO();

        //------------------------------------editText 속성값 가져오기시작

        EditText et_0=(EditText)findViewById(R.id.et_0);                 //년도
        EditText et_1=(EditText)findViewById(R.id.et_1);                 //연번
        EditText et_2=(EditText)findViewById(R.id.et_2);                 //주최기관
        EditText et_3=(EditText)findViewById(R.id.et_3);                 //대회명칭
        EditText et_4=(EditText)findViewById(R.id.et_4);                 //대회장소
        EditText et_51=(EditText)findViewById(R.id.et_51);               //대회일시_from
        EditText et_52=(EditText)findViewById(R.id.et_52);               //대회일시_to
        EditText et_6=(EditText)findViewById(R.id.et_6);               //지원금액

        String str_et0=et_0.getText().toString();                        //년도 String값 가져오기
        String str_et1=et_1.getText().toString();                        //연번 String값 가져오기
        String str_et2=et_2.getText().toString();                        //주최기관 String값 가져오기
        String str_et3=et_3.getText().toString();                        //대회명칭 String값 가져오기
        String str_et4=et_4.getText().toString();                        //대회장소 String값 가져오기
        String str_et51=et_51.getText().toString();                      //대회일시_from String값 가져오기
        String str_et52=et_52.getText().toString();                      //대회일시_to String값 가져오기
        String str_et6=et_6.getText().toString();                      //지원금액 String값 가져오기

        //------------------------------------한글 인코딩 UTF-8로 설정하기

        try {

            // Encoding keeps Korean text and reserved characters intact in the query string. For
            // example, a space becomes "+" and "&" becomes "%26", so a value cannot split into
            // extra parameters.
            str_et0 = URLEncoder.encode(str_et0, "utf-8"); //년도
            str_et1 = URLEncoder.encode(str_et1, "utf-8"); //연번
            str_et2 = URLEncoder.encode(str_et2, "utf-8"); //주최기관
            str_et3 = URLEncoder.encode(str_et3, "utf-8"); //대회명칭
            str_et4 = URLEncoder.encode(str_et4, "utf-8"); //대회장소
            str_et51 = URLEncoder.encode(str_et51,"utf-8");          //대회일시_from
            str_et52 = URLEncoder.encode(str_et52,"utf-8");          //대회일시_to
            str_et6 = URLEncoder.encode(str_et6,"utf-8");          //지원금액


        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        //------------------------------------파라미터 정의

        //기본 파라미터
        String StrParam="?emp_no="+str_emp_no+"&hpno="+str_HPNO
                +"&del_yn="+str_del_yn;

        //데이터 파라미터
        String StrParam1="&str_et0="+str_et0
                +"&str_et1="+str_et1
                +"&str_et2="+str_et2
                +"&str_et3="+str_et3
                +"&str_et4="+str_et4
                +"&str_et51="+str_et51
                +"&str_et52="+str_et52;
        //지원금액 및 수정구분 파라미터
        String StrParam2="&str_et6="+str_et6+"&update_gbn="+Gstri_update_gbn;


        //------------------------------------insert실행
        String StrURL = Str_GWebUrl+"/Android/cp/C32_input_save.asp"+StrParam+StrParam1+StrParam2; //asp파일 URL정의
        // The full URL joins the base parameters (employee, phone value, delete flag), the seven
        // record fields, the amount and update_gbn, which tells the save page to update ("Y") or
        // insert ("N").
        DB_ExcuteSQL UES = new DB_ExcuteSQL();
        UES.SetURL(StrURL);
        UES.ExcuteSQL();

        SQL_Data=UES.GetData();

        // An empty result leaves both strings empty, which updateGUI_Save treats as a failure.
        if(SQL_Data==null || SQL_Data.isEmpty()){
            str_Result = "";
            str_ResultMsg = "";
        }else {
            str_Result=SQL_Data.get(0).GetText(0); //0번째 컬럼에 있는 데이터 가져오기
            str_ResultMsg=SQL_Data.get(0).GetText(1); //1번째 컬럼에 있는 데이터 가져오기
        }

        handler.post(doUpdateGUI_Save);
    }

    public void updateGUI_Save(){

        String update_yn=getIntent().getStringExtra("in_gbn");

        // Three outcomes: "ERROR" shows the server message, "성공" shows it and unlocks upload, and
        // anything else, including an empty result, shows a fixed failure message.
        if(str_Result.equals("ERROR")) {

            comclass.MessageBox("알림!", str_ResultMsg, "확인", this);
            str_file_yn = "N";

        }

        else if(str_Result.equals("성공")) {

            comclass.MessageBox("알림!", str_ResultMsg, "확인", this);
            // Marks the record as saved so btn_reg_license allows the upload page in new-entry
            // mode.
            str_file_yn = "Y";

            // After a successful delete, shows the message as a toast and closes the screen
            // instead of staying on the form.
            if(str_del_yn=="Y"){
                Toast.makeText(getApplicationContext(), str_ResultMsg, Toast.LENGTH_SHORT).show();
                finish();
            }


        }

        else {

            comclass.MessageBox("알림!", "취소 실패! 앱 종료후 다시 시작해주세요!", "확인", this);
            str_file_yn = "N";

        }


    }



    //증빙자료 업로드
    public void btn_reg_license(View target){

        // Upload needs an existing record: either edit mode or a file flag that is not "N", set by
        // the last search or save.
        if(Gstri_update_gbn.equals("Y")||(str_file_yn!=null && !str_file_yn.equals("N"))) {

            EditText et_0 = (EditText) findViewById(R.id.et_0);                 //년도
            EditText et_1 = (EditText) findViewById(R.id.et_1);                 //연번
            EditText et_2 = (EditText) findViewById(R.id.et_2);                 //주최기관

            String str_et0 = et_0.getText().toString();                        //년도 String값 가져오기
            String str_et1 = et_1.getText().toString();                        //연번 String값 가져오기
            String str_et2 = et_2.getText().toString();                        //주최기관 String값 가져오기


            GUserClass guserclass = (GUserClass) getApplicationContext();
            String emp_cd = guserclass.getGEmpCD();
            String kor_nm = guserclass.getGEmpNM();

            String str_gbn="2";

            // Opens the upload page outside the app through ACTION_VIEW. The page receives the
            // employee code and name, year, sequence number, host organization and gbn=2.
            String StrURL = "http://b2b.portal.example/SPC_A01/C31_File30.asp?Emp_No=" + emp_cd + "&Kor_Nm=" + kor_nm+"&str_year="+str_et0+"&year_no="+str_et1+"&cust_nm="+str_et2+"&gbn="+str_gbn;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StrURL));
            startActivity(intent);
        }else
        {

            comclass.MessageBox("알림!", "증빙 자료는 저장 후 업로드 할수있습니다!", "확인", this);

        }


    }


    //프로그래스바 클래스
    @Override
    protected Dialog onCreateDialog(int id) {
        // Called by showDialog with PROGRESS_DIALOG. It keeps the new spinner in progressDialog so
        // doUpdateGUI_Search2 can dismiss it; other ids create no dialog.
        switch (id) {
            case PROGRESS_DIALOG:
                progressDialog = new ProgressDialog(C32_INPUT.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("처리중입니다..");
                return progressDialog;
            default:
                return null;
        }
    }


}

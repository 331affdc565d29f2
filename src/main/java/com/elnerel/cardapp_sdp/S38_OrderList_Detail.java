/*
 * Shows the lines of one order and lets the user confirm that order. The order key (in_so_ym,
 * in_seq) and the display values come from the launching intent. The lines load on a worker thread
 * at creation and are bound on the main thread through the handler. The save button sends a
 * confirmation flag to the update script on another worker thread; on a success status, the screen
 * switches to the confirmed state that InitMain shows for an order that arrives already confirmed.
 */
package com.elnerel.cardapp_sdp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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

public class S38_OrderList_Detail extends AppCompatActivity {
    private final Handler handler = new Handler();
    private final Handler handler_ss1030 = new Handler();
    private final int PROGRESS_DIALOG = 0;
    ProgressDialog progressDialog;
    private GFunctionClass comclass = new GFunctionClass();


    EditText            et_appdate;
    String GUBUN;
    String BILLSAVEYN;

    String Str_GWebUrl;  //GWeb서버 주소
    /**
     * Order key received from the list screen; the detail query and the update both send it as
     * so_ym and seq.
     */
    String Str_so_ym;
    String Str_seq;

    private ArrayList<ReturnClass> G_SQL_Data_CustInfo;  //거래처 정보

    private ArrayList<ReturnClass> SQL_Data;
    private ArrayList<ReturnClass> G_SQL_Data_SS1030;

    //시작시 실행 정의
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lays38_orderlist_detail);              //정의된 화면이름

        //글로벌 변수에 대한 정보 읽기.
        GUserClass guserclass = (GUserClass) getApplicationContext();
        Str_GWebUrl = guserclass.getGWEB_Url();

        // InitMain must run first, because Search builds its URL from the Str_so_ym and Str_seq
        // values that InitMain sets.
        InitMain();
        Search();

    }
    //버튼 클릭(상단)
    public void Click_Top(View target) {
        finish();
    }
    //거래처 명 클릭(텍스트 클리어)
    public void Click_et_cust_nm(View target){
        EditText et_cust_nm = (EditText) findViewById(R.id.et_custnm);
        // Clears the name box on every tap, with no length check.
        et_cust_nm.setText("");
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Only the login is checked on resume; the detail list loads once, in onCreate.
        LoginCheck();
    }
    //로그인 체크
    public void LoginCheck() {
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();
        if (str_empcd == null || str_empcd.equals("")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }
    //초기화면 세팅
    public void InitMain(){
        //Intent 통해서 넘겨받은 데이터는 모두 String값.
        Intent intent = getIntent();
        // Expects in_param3 to in_param6 to be present, as S37's item click puts all of them; a
        // null value would make the equals calls below throw.
        Str_so_ym = intent.getStringExtra("in_so_ym"); //관리번호 넘겨받음
        Str_seq = intent.getStringExtra("in_seq");
        String str_parma3 = intent.getStringExtra("in_param3");
        String str_parma4 = intent.getStringExtra("in_param4");
        String str_parma5 = intent.getStringExtra("in_param5");
        String str_parma6 = intent.getStringExtra("in_param6");

        EditText et_request                 = (EditText) findViewById(R.id.et_request);             //요청일
        EditText et_delivery                = (EditText) findViewById(R.id.et_delivery);              //납품일
        CheckBox chk_yn1                    = (CheckBox)findViewById(R.id.chk_yn1);
        CheckBox chk_yn2                    = (CheckBox)findViewById(R.id.chk_yn2);
        Button btn_save                     = (Button) findViewById(R.id.btn_save);        //저장 버튼



        // The value "NONE" marks a missing date and leaves the box as the layout set it.
        if(!str_parma3.equals("NONE")){
            et_request.setText(str_parma3);
        }

        if(!str_parma4.equals("NONE")){
            et_delivery.setText(str_parma4);
        }

        // A "Y" flag shows the box checked and hides the save button, so a confirmed order offers
        // no save; any other value hides the box and shows the button.
        if(str_parma5.equals("Y")){
            chk_yn1.setChecked(true);
            chk_yn1.setVisibility(View.VISIBLE);
            btn_save.setVisibility(View.GONE);
        }else{
            chk_yn1.setVisibility(View.GONE);
            btn_save.setVisibility(View.VISIBLE);
        }

        // The second flag only ticks chk_yn2; its visibility is left as the layout set it.
        if(str_parma6.equals("Y")){
            chk_yn2.setChecked(true);
        }
    }

    //list 체크-----------------------------------------------------------------------
    private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030){
        boolean bo_result = false;
        return bo_result;
    }

    //리스트 출력(조회)--------------------------------------------------------------
    public void Search(){
        // The worker starts before showDialog, but its result runs on the main thread only after
        // this method returns, so progressDialog exists by then.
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

    // 상세 리스트 조회
    private void doBackground_search() {
        //프로세스 관련 초기화***
        CheckBox box = (CheckBox)findViewById(R.id.chk_yn1);

        // so_ym and seq go into the URL without encoding.
        String StrParam = "?so_ym=" + Str_so_ym + "&seq=" + Str_seq;

        //화면이름 지정****
        String StrURL = Str_GWebUrl + "/Android/cardapproval/S38_OrderList_Det_Search.asp" + StrParam;

        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();
        SQL_Data = UES1.GetData();

        handler.post(doUpdateGUI_Search);   //함수호출 처음에 서브쓰레드에서 메인쓰레드로~~~
    }

    /**
     * Binds the list on the main thread, then dismisses and removes the progress dialog so the
     * next showDialog builds a new one.
     */
    public Runnable doUpdateGUI_Search = new Runnable() {
        public void run() {
            doUpdateGUI_Search(); //함수호출 처음에 서브쓰레드에서 메인쓰레드로~~~
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    //리스트 출력 상세***
    public void doUpdateGUI_Search() {

        // An empty result shows a short toast, but the empty list is still bound below.
        if(SQL_Data.size()==0) {
            Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", 0).show();
        }

        //listview 와 한줄 리스트 화면 연동하는 설정
        int LayOutResId_ViewList = R.layout.lays38_orderlist_detail_list;    // 레이아웃이름(XML)

        //뿌릴 어탭터 정의***
        LayoutInflater vi;
        vi = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        CompersonAdapter m_adapter = new CompersonAdapter(this, LayOutResId_ViewList,SQL_Data,vi);

        //listview 와 화면에 출력하는 리스트 연계
        //XML(lay..) MyListView_1(리스트) 연동
        ListView MyListView_1 = (ListView)findViewById(R.id.list1);     // 리스트ID
        MyListView_1.setAdapter(m_adapter);

    }

    // 확인 -----------------------------------------------------------------------
    public void Click_Save(View target) {
        //프로세스 관련 초기화***
        CheckBox box = (CheckBox)findViewById(R.id.chk_yn1);

        // Unlike Search, this shows no progress dialog while the update runs.
        Thread thread_save = new Thread(null, doBackground_save, "Background");
        thread_save.start();
    }

    private Runnable doBackground_save = new Runnable() {
        @Override
        public void run() {
            doBackground_save();
        }
    };

    //요청서 변경 시***
    private void doBackground_save() {

        //파라미터 세팅****
        GUserClass guserclass       = (GUserClass) getApplicationContext();
        String     str_emp_no       = guserclass.getGEmpCD();
        guserclass.getGWEB_Url();


        CheckBox box = (CheckBox)findViewById(R.id.chk_yn1);

        // The flag sent is always "Y"; the checkbox state is not read for it.
        String    str_chk_yn       = "Y";

        String    StrParam         ="?emp_no="+ str_emp_no +"&so_ym=" + Str_so_ym + "&seq=" + Str_seq + "&chk_yn1=" + str_chk_yn;
        String    StrURL           = Str_GWebUrl + "/Android/cardapproval/S38_OrderList_Detail_Update.asp" + StrParam;

        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();
        SQL_Data         = UES1.GetData();
        // Row 0 carries the status in column 0 and the message in column 1; both fields are set
        // before the post, so updateGUI_Save sees them.
        str_Result       = SQL_Data.get(0).GetText(0); //STR_RESULT
        str_ResultMsg    = SQL_Data.get(0).GetText(1);
        handler.post(doUpdateGUI_Save);   // 함수 호출 처음 서브스레드에서 메인스레드로~~
    } // End of subroutine

    /**
     * Written on the save worker thread and read by updateGUI_Save on the main thread.
     */
    String str_Result;
    String str_ResultMsg;
    public Runnable doUpdateGUI_Save = new Runnable() {
        public void run() {
            updateGUI_Save();
        }
    };

    public void updateGUI_Save() {
        // "ERROR" shows the server message; "성공" (success) shows it and switches to the confirmed
        // state; any other status shows a fixed failure notice asking the user to restart the app.
        if (str_Result.equals("ERROR")) {
            comclass.MessageBox("알림!",str_ResultMsg,"확인",this);
        } else if(str_Result.equals("성공")) {
            comclass.MessageBox("알림!",str_ResultMsg,"확인",this);
            CheckBox chk_yn1                    = (CheckBox)findViewById(R.id.chk_yn1);
            Button btn_save                     = (Button) findViewById(R.id.btn_save);        //저장 버튼
            chk_yn1.setChecked(true);
            chk_yn1.setVisibility(View.VISIBLE);
            btn_save.setVisibility(View.GONE);
        } else {
            comclass.MessageBox("알림!", "취소 실패! 앱 종료후 다시 시작해주세요!", "확인", this);
        }
    }

    /**
     * showDialog creates this on demand; only PROGRESS_DIALOG is handled, and the removeDialog
     * call after each search makes the next call build a fresh spinner.
     */
    @Override
    protected Dialog onCreateDialog(int id) {  // 네트워크 접속중 Dialog표시 ***
        switch (id) {
            case PROGRESS_DIALOG:
                progressDialog = new ProgressDialog(this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("처리중입니다..");
                return progressDialog;
            default:
                break;
        }
        return null;
    }

}

/*
 * Shows and edits one employee's profile: name, phone, birth date, postcode and address. On
 * creation it loads the current record from a web endpoint on a worker thread and fills the
 * fields. A road-name search fetches postcode candidates into a picker dialog that fills the
 * postcode and base address. Saving checks the fields, sends them as URL query parameters and
 * reports the server's answer. Each request runs SetURL, ExcuteSQL and GetData on DB_ExcuteSQL in
 * a worker thread, stores the rows in a field, then posts a Runnable to handler so widget updates
 * run on the main thread.
 */
package com.elnerel.cardapp_sdp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.DB_ExcuteSQL;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class S42_ChangeInsa extends AppCompatActivity {

    /**
     * Created while the activity is constructed on the main thread, so this Handler uses the main
     * looper and each Runnable the workers post through it runs where widgets may be changed.
     */
    private final Handler handler = new Handler();
    private final Handler handler_ss1030 = new Handler();

    private GFunctionClass comclass = new GFunctionClass();

    /**
     * Dialog id passed to showDialog when a postcode search starts.
     */
    private final int PROGRESS_DIALOG = 0;

    ProgressDialog progressDialog;

    /**
     * Rows from the latest profile load or save; both workers overwrite it, and updateGUI_Search
     * reads row 0 from it.
     */
    private ArrayList<ReturnClass> SQL_Data;
    private ArrayList<ReturnClass> G_SQL_Data_SS1030;
    /**
     * Postcode search rows: column 0 is the postcode, column 1 the address text, read both to
     * build the picker list and when an item is picked.
     */
    private ArrayList<ReturnClass> G_SQL_Data_Post;

    /**
     * Set from row 0 columns 0 and 1 by the load and save workers; updateGUI_Save compares it with
     * the ERROR marker and the success literal.
     */
    String str_Result;
    String str_ResultMsg;

    /**
     * Server base URL copied in onCreate; each request URL is this plus an endpoint path and a
     * query string.
     */
    String Str_GWebUrl;
    String GUBUN;
    String BILLSAVEYN;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lays42_changeinsa);

        // The application object must be a GUserClass, or this cast throws ClassCastException.
        GUserClass guserclass = ( GUserClass ) getApplicationContext();

        String Str_GWeb_Url = guserclass.getGWEB_Url();
        Str_GWebUrl = Str_GWeb_Url;

        //== 각종 위젯 초기화 ==========================
        InitMain();

        /*안드로이드 가상키보드 엔터키 쳤을때 이벤트*/
        EditText et_ro = (EditText) findViewById(R.id.et_ro);

        // Only the keyboard's search action starts a postcode lookup; returning true marks every
        // action as handled, so other actions do nothing more here.
        et_ro.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch(actionId){
                    case EditorInfo.IME_ACTION_SEARCH :
                        Search_Post();
                        break;
                    default :
                        break;
                }
                return true;
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, the first one after onCreate included, so the profile load started
        // in onCreate may already be running when this check sends the user to MainActivity.
        LoginCheck();
    }

    public void Click_Top(View target){

        finish();
    }

    public void LoginCheck(){
        GUserClass guserclass = ( GUserClass ) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();

        // Null and empty both count as not logged in; finish() drops this screen so Back does not
        // come back to it.
        if (str_empcd == null || str_empcd.equals("")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }

    }

    //== 각종 초기화 ===================================
    public void InitMain(){

        EditText et_hpno2 = (EditText) findViewById(R.id.et_hpno2);
        EditText et_hpno3 = (EditText) findViewById(R.id.et_hpno3);
        EditText et_birth1 = (EditText) findViewById(R.id.et_birth1);
        EditText et_birth2 = (EditText) findViewById(R.id.et_birth2);
        EditText et_birth3 = (EditText) findViewById(R.id.et_birth3);
        EditText et_ro = (EditText) findViewById(R.id.et_ro);

        // Each call gets a field, the field after it and a count: 4 for the two phone parts and
        // birth1, 2 for birth2 and birth3, with the chain ending at the road-name field.
        GFunctionClass.AutoFocus(et_hpno2, et_hpno3, 4);
        GFunctionClass.AutoFocus(et_hpno3, et_birth1, 4);
        GFunctionClass.AutoFocus(et_birth1, et_birth2, 4);
        GFunctionClass.AutoFocus(et_birth2, et_birth3, 2);
        GFunctionClass.AutoFocus(et_birth3, et_ro, 2);

        // The profile load starts after the widgets are set up, since updateGUI_Search writes into
        // them.
        Search();
    }

    public void Search(){
        // The request runs off the main thread; doBackground_search hands its result back through
        // handler.
        Thread thread_search = new Thread(null, doBackground_search, "Background");
        thread_search.start();
    }

    //== doBackground_search =======================================
    private Runnable doBackground_search = new Runnable() {

        public void run() {

            doBackground_search();
        }
    };

    //== doBackground_search =======================
    private void doBackground_search(){
        //-- 서버와 통신하는 부분

        GUserClass guserclass = ( GUserClass ) getApplicationContext();
        String str_emp_no = guserclass.getGEmpCD();

        // The employee code is appended as it is, e.g. a code A123 gives ?emp_no=A123.
        String StrParam = "?emp_no="+str_emp_no;

        String StrURL = Str_GWebUrl + "/Android/cardapproval/S42_Insa_Search.asp"+StrParam;

        //*** DBConnect Class => web to DB connect *****
        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();

        //-- URL Set
        UES1.SetURL(StrURL);

        //-- Execute SQL
        UES1.ExcuteSQL();

        //== ExcuteSQL 실행 후 결과값을 불러옴 ========
        SQL_Data = UES1.GetData();

        // Row 0 is read here as a result code and message, while updateGUI_Search reads columns 0
        // to 8 of the same row as profile values.
        str_Result = SQL_Data.get(0).GetText(0);
        str_ResultMsg =  SQL_Data.get(0).GetText(1);


        handler.post(doUpdateGUI_Search);

    }

    public Runnable doUpdateGUI_Search = new Runnable() {
        public void run() {
            updateGUI_Search();
        }
    };

    //== doUpdateGUI =================================================
    public void updateGUI_Search() {

        //== 각종 위젯 변수 =========================================
        EditText et_kor_nm = (EditText) findViewById(R.id.et_kor_nm);
        EditText et_hpno2 = (EditText) findViewById(R.id.et_hpno2);
        EditText et_hpno3 = (EditText) findViewById(R.id.et_hpno3);
        EditText et_birth1 = (EditText) findViewById(R.id.et_birth1);
        EditText et_birth2 = (EditText) findViewById(R.id.et_birth2);
        EditText et_birth3 = (EditText) findViewById(R.id.et_birth3);
        EditText et_postcode = (EditText) findViewById(R.id.et_postcode);
        EditText et_address1= (EditText) findViewById(R.id.et_address1);
        EditText et_address2 = (EditText) findViewById(R.id.et_address2);

        //== 변수 DATA input ====================================
        String str_kor_nm = SQL_Data.get(0).GetText(0);
        // Column order in the load response: 0 name, 1 to 3 birth parts, 4 postcode, 5 and 6 the
        // two address lines, 7 and 8 the middle and last phone parts.
        String str_birth1 = SQL_Data.get(0).GetText(1);
        String str_birth2 = SQL_Data.get(0).GetText(2);
        String str_birth3 = SQL_Data.get(0).GetText(3);
        String str_postcode = SQL_Data.get(0).GetText(4);
        String str_address1 = SQL_Data.get(0).GetText(5);
        String str_address2 = SQL_Data.get(0).GetText(6);
        String str_hpno2 = SQL_Data.get(0).GetText(7);
        String str_hpno3 = SQL_Data.get(0).GetText(8);

        // The server sends the literal NONE for a missing value, and such a field is cleared
        // instead of showing it, e.g. a postcode of NONE leaves et_postcode empty.
        if(str_kor_nm.equals("NONE")){et_kor_nm.setText("");}
        else {et_kor_nm.setText(str_kor_nm);}
        if(str_hpno2.equals("NONE")){et_hpno2.setText("");}
        else {et_hpno2.setText(str_hpno2);}
        if(str_hpno3.equals("NONE")){et_hpno3.setText("");}
        else {et_hpno3.setText(str_hpno3);}
        if(str_birth1.equals("NONE")){et_birth1.setText("");}
        else {et_birth1.setText(str_birth1);}
        if(str_birth2.equals("NONE")){et_birth2.setText("");}
        else {et_birth2.setText(str_birth2);}
        if(str_birth3.equals("NONE")){et_birth3.setText("");}
        else {et_birth3.setText(str_birth3);}
        if(str_postcode.equals("NONE")){et_postcode.setText("");}
        else {et_postcode.setText(str_postcode);}
        if(str_address1.equals("NONE")){et_address1.setText("");}
        else {et_address1.setText(str_address1);}
        if(str_address2.equals("NONE")){et_address2.setText("");}
        else {et_address2.setText(str_address2);}


    }

    /**
     * Returns false for every argument, so updateGUI_Post always goes on to build the picker.
     */
    private boolean IsNull(ArrayList<ReturnClass> data) {

        return false;

    }


    /**
     * Same effect as the keyboard search action.
     */
    public void Click_PostCode(View target){

        Search_Post();

    }

    public void Search_Post (){


        EditText et_ro = (EditText) findViewById(R.id.et_ro);

        /*도로명을 입력하지 않으면 return*/
        if (et_ro.getText().toString().equals("")){
            // An empty road name shows a message and puts the focus back on the field, with no
            // request and no progress dialog.
            comclass.MessageBox("알림!","검색할 도로명을 입력해 주세요!","확인", S42_ChangeInsa.this);
            et_ro.requestFocus();
            return;
        }

        // The worker starts before the progress dialog is shown; both happen on the main thread in
        // this call.
        Thread thread_post = new Thread(null, doBackground_post, "Background");
        thread_post.start();

        showDialog(PROGRESS_DIALOG);
    }

    //== doBackground_post =======================================
    private Runnable doBackground_post = new Runnable() {

        public void run() {

            doBackground_post();
        }
    };

    private void doBackground_post(){
        //-- 서버와 통신하는 부분

        EditText et_ro = (EditText) findViewById(R.id.et_ro);

        String str_ro  = et_ro.getText().toString();

        try{
            // UTF-8 percent-encoding keeps non-ASCII and reserved characters intact in the query,
            // e.g. a space becomes + and & becomes %26; if encoding throws, the raw text is sent.
            str_ro = URLEncoder.encode(str_ro,"utf-8");
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String StrParam = "?ro="+str_ro;
        String StrURL = Str_GWebUrl + "/Android/_inc/Select_PostCode.asp"+StrParam;

        //*** DBConnect Class => web to DB connect *****
        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();

        //-- URL Set
        DBSQL_1.SetURL(StrURL);
        //-- Execute SQL
        DBSQL_1.ExcuteSQL();
        //== ExcuteSQL 실행 후 결과값을 불러옴 ========
        G_SQL_Data_Post = DBSQL_1.GetData();

        // The rows stay in G_SQL_Data_Post, because the picker's click handler reads them again
        // later.
        handler.post(doUpdateGUI_Post);

    }

    public Runnable doUpdateGUI_Post = new Runnable() {
        public void run() {
            updateGUI_Post();
        }
    };

    //-- UI 를 그리는 부분 (UI 스레드 이용)
    public void updateGUI_Post() {

        // Used inside the click listener below, so they must be effectively final.
        EditText et_postcode = (EditText) findViewById(R.id.et_postcode);
        EditText et_address1 = (EditText) findViewById(R.id.et_address1);

        /*검색된 정보가 없을때 return*/
        if (IsNull(G_SQL_Data_Post)) {

            return;
        }

        // One list entry per returned row, in row order, so a click's which index is also the row
        // index; zero rows give an empty list.
        int rowcount = G_SQL_Data_Post.size();

        final String[] Str_Data;
        Str_Data = new String[rowcount];
        for(int i= 0; i<rowcount; i++){
            Str_Data[i] = G_SQL_Data_Post.get(i).GetText(1);
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(S42_ChangeInsa.this);
        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
        final ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(S42_ChangeInsa.this, LayOutResId_ViewStyle, Str_Data);

        adb.setTitle("주소");
        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // which is the tapped position, e.g. tapping the third entry copies row 2's
                // postcode and address text; picking an item also closes the dialog.
                String str_code = G_SQL_Data_Post.get(which).GetText(0);
                String str_name = G_SQL_Data_Post.get(which).GetText(1);

                et_postcode.setText(str_code);
                et_address1.setText(str_name);

            }
        });
        // The only button closes the dialog and leaves the fields as they are.
        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancel 버튼 클릭시
            }
        });
        adb.show();

    }


    /* 저장 버튼 클릭시*/
    public void Click_Save(View target){
        GUserClass guserclass = ( GUserClass ) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();
        String Str_GWeb_Url = guserclass.getGWEB_Url();

        EditText et_kor_nm = (EditText) findViewById(R.id.et_kor_nm);
        EditText et_hpno2 = (EditText) findViewById(R.id.et_hpno2);
        EditText et_hpno3 = (EditText) findViewById(R.id.et_hpno3);
        EditText et_birth1 = (EditText) findViewById(R.id.et_birth1);
        EditText et_birth2 = (EditText) findViewById(R.id.et_birth2);
        EditText et_birth3 = (EditText) findViewById(R.id.et_birth3);
        EditText et_postcode = (EditText) findViewById(R.id.et_postcode);
        EditText et_address1 = (EditText) findViewById(R.id.et_address1);
        EditText et_address2 = (EditText) findViewById(R.id.et_address2);

        String str_kor_nm = et_kor_nm.getText().toString();
        String str_hpno2 = et_hpno2.getText().toString();
        String str_hpno3 = et_hpno3.getText().toString();
        String str_birth1 =  et_birth1.getText().toString();
        String str_birth2 =  et_birth2.getText().toString();
        String str_birth3 =  et_birth3.getText().toString();
        String str_postcode =  et_postcode.getText().toString();
        String str_address1 =  et_address1.getText().toString();
        String str_address2 =  et_address2.getText().toString();

        /////////////---공백체크
        if (str_kor_nm.equals("")){
            // Checks run in screen order and stop at the first empty field, which gets the message
            // and the focus; of the phone parts only the middle and last are checked.
            comclass.MessageBox("알림!","담당자를 입력해 주세요!","확인", S42_ChangeInsa.this);
            et_kor_nm.requestFocus();
            return;
        }
         if (str_hpno2.equals("")){
            comclass.MessageBox("알림!","연락처를 입력해 주세요!","확인", S42_ChangeInsa.this);
            et_hpno2.requestFocus();
            return;
        }
        if (str_hpno3.equals("")){
            comclass.MessageBox("알림!","연락처를 입력해 주세요!","확인", S42_ChangeInsa.this);
            et_hpno3.requestFocus();
            return;
        }
        if (str_birth1.equals("")){
            comclass.MessageBox("알림!","생년월일을 입력해 주세요!","확인", S42_ChangeInsa.this);
            et_birth1.requestFocus();
            return;
        }
        if (str_birth2.equals("")){
            comclass.MessageBox("알림!","생년월일을 입력해 주세요!","확인", S42_ChangeInsa.this);
            et_birth2.requestFocus();
            return;
        }
        if (str_birth3.equals("")){
            comclass.MessageBox("알림!","생년월일을 입력해 주세요!","확인", S42_ChangeInsa.this);
            et_birth3.requestFocus();
            return;
        }
        if (str_postcode.equals("")){
            comclass.MessageBox("알림!","우편번호를 선택해주세요!(도로명 입력후 검색버튼을 이용해주세요)","확인", S42_ChangeInsa.this);
            et_postcode.requestFocus();
            return;
        }
        if (str_address1.equals("")){
            // No focus request here; the message sends the user to the road-name search that fills
            // this field.
            comclass.MessageBox("알림!","기본주소를 선택해주세요!(도로명 입력후 검색버튼을 이용해주세요)","확인", S42_ChangeInsa.this);
            return;
        }
        if (str_address2.equals("")){
            comclass.MessageBox("알림!","상세주소를 입력해 주세요!","확인", S42_ChangeInsa.this);
            et_address2.requestFocus();
            return;
        }


        // Reached only when all nine checked fields have text; the save runs off the main thread
        // with no progress dialog.
        Thread thread_save = new Thread(null, doBackground_save, "Background");
        thread_save.start();



    }

    //== doBackground_save =======================================
    private Runnable doBackground_save = new Runnable() {

        public void run() {

            doBackground_save();
        }
    };

    //== doBackground_save =======================================
    private void doBackground_save(){

        GUserClass guserclass = ( GUserClass ) getApplicationContext();
        String str_emp_no = guserclass.getGEmpCD();

        String Str_GWeb_Url = guserclass.getGWEB_Url();

        EditText et_kor_nm = (EditText) findViewById(R.id.et_kor_nm);
        // The first phone part is read only in the save, for the hpno1 parameter.
        EditText et_hpno1 = (EditText) findViewById(R.id.et_hpno1);
        EditText et_hpno2 = (EditText) findViewById(R.id.et_hpno2);
        EditText et_hpno3 = (EditText) findViewById(R.id.et_hpno3);
        EditText et_birth1 = (EditText) findViewById(R.id.et_birth1);
        EditText et_birth2 = (EditText) findViewById(R.id.et_birth2);
        EditText et_birth3 = (EditText) findViewById(R.id.et_birth3);
        EditText et_postcode = (EditText) findViewById(R.id.et_postcode);
        EditText et_address1 = (EditText) findViewById(R.id.et_address1);
        EditText et_address2 = (EditText) findViewById(R.id.et_address2);

        String str_kor_nm = et_kor_nm.getText().toString();
        String str_birth1 =  et_birth1.getText().toString();
        String str_birth2 =  et_birth2.getText().toString();
        String str_birth3 =  et_birth3.getText().toString();
        String str_postcode =  et_postcode.getText().toString();
        String str_address1 =  et_address1.getText().toString();
        String str_address2 =  et_address2.getText().toString();

        String str_hpno1 = et_hpno1.getText().toString();
        String str_hpno2 = et_hpno2.getText().toString();
        String str_hpno3 = et_hpno3.getText().toString();


        try{
            // Every value, the employee code included, is UTF-8 encoded so names and addresses
            // survive in the query, e.g. an address2 of 101 Dong becomes 101+Dong.
            str_emp_no = URLEncoder.encode(str_emp_no,"utf-8");
            str_kor_nm = URLEncoder.encode(str_kor_nm,"utf-8");
            str_birth1 = URLEncoder.encode(str_birth1,"utf-8");
            str_birth2 = URLEncoder.encode(str_birth2,"utf-8");
            str_birth3 = URLEncoder.encode(str_birth3,"utf-8");
            str_postcode = URLEncoder.encode(str_postcode,"utf-8");
            str_address1 =  URLEncoder.encode(str_address1,"utf-8");
            str_address2 =  URLEncoder.encode(str_address2,"utf-8");
            str_hpno1 = URLEncoder.encode(str_hpno1,"utf-8");
            str_hpno2 = URLEncoder.encode(str_hpno2,"utf-8");
            str_hpno3 = URLEncoder.encode(str_hpno3,"utf-8");
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // All values travel in the URL of one request; the phone parts are appended onto the same
        // string in a second step.
        String StrParam =  "?emp_no="+str_emp_no+"&kor_nm="+str_kor_nm+"&birth1="+str_birth1+"&birth2="+str_birth2+"&birth3="+str_birth3+"&postcode="+str_postcode+"&address1="+str_address1+"&address2="+str_address2;
        String StrParam1 = StrParam+ "&hpno1="+str_hpno1+"&hpno2="+str_hpno2+"&hpno3="+str_hpno3;
        String StrURL = Str_GWebUrl + "/Android/cardapproval/S42_ChangeInsa_Update.asp"+StrParam1;

        //*** DBConnect Class => web to DB connect *****
        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();

        //-- URL Set
        UES1.SetURL(StrURL);

        //-- Execute SQL
        UES1.ExcuteSQL();
        //== ExcuteSQL 실행 후 결과값을 불러옴 ========
        SQL_Data = UES1.GetData();

        // Row 0 of the save response gives the result code and message that updateGUI_Save shows.
        str_Result = SQL_Data.get(0).GetText(0);
        str_ResultMsg =  SQL_Data.get(0).GetText(1);

        handler.post(doUpdateGUI_Save);

    }

    public Runnable doUpdateGUI_Save = new Runnable() {
        public void run() {
            updateGUI_Save();
        }
    };

    //-- UI 를 그리는 부분 (UI 스레드 이용)
    public void updateGUI_Save() {

        // in_gbn comes from the Intent that opened this screen; calling equals on the literal
        // keeps a missing extra from throwing.
        String str_gbn = getIntent().getStringExtra("in_gbn");

        // Three outcomes: the ERROR marker shows the server's message, the success literal shows
        // it and may open the menu, and any other value shows a fixed message.
        if(str_Result.equals("ERROR")){
            comclass.MessageBox("알림!",str_ResultMsg,"확인", S42_ChangeInsa.this);
        }else if(str_Result.equals("성공")){
            comclass.MessageBox("알림!",str_ResultMsg,"확인",  S42_ChangeInsa.this);
            // A successful save goes on to MainMenu_CSO only when the screen was opened with
            // in_gbn equal to login; this activity is not finished, so Back returns here.
            if("login".equals(str_gbn)){
                Intent intent = new Intent(S42_ChangeInsa.this, MainMenu_CSO.class);
                startActivity(intent);
            }
        }else {
            comclass.MessageBox("알림!","취소 실패! 앱 종료후 다시 시작해주세요!","확인", S42_ChangeInsa.this);
        }
    }



}

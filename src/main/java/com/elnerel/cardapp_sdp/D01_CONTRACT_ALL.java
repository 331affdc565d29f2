/*
 * Activity that loads an employee's document files from the server, lets the user open or upload
 * each one in a browser, and saves or deletes a record built from ten text fields. Each resume
 * checks the login and then starts a background thread that fetches nine file names and nine
 * paths. That thread hands the values to updateGUI_Search on the main thread through handler.
 * Click_Save checks the fields and Click_Del does not; both then run doBackground_save, whose
 * result updateGUI_Save reads back. The str_file_yn flag that updateGUI_Save sets decides whether
 * btn_reg_license opens the upload page.
 */
package com.elnerel.cardapp_sdp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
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

/**
 * The screen's buttons call the public Click_* and btn_reg_license methods through their onClick
 * attributes, so these methods must stay public and take a single View argument.
 */
public class D01_CONTRACT_ALL extends AppCompatActivity {

    /**
     * Holds the spinner dialog that onCreateDialog builds for the PROGRESS_DIALOG id.
     */
    ProgressDialog progressDialog;

    private final int PROGRESS_DIALOG= 0; //프로그레스 다이얼로그 핸들러 ID

        /**
         * SQL_Data is shared by the search and the save: whichever background call finishes last
         * overwrites it.
         */
        private ArrayList<ReturnClass> SQL_Data,SQL_Data2;
        /**
         * Created while the activity is being built on the main thread, so any Runnable posted to
         * it runs on the UI thread. The background threads depend on this to hand their results to
         * view code.
         */
        private final Handler handler = new Handler();
        private final Handler handler_date = new Handler();
        private ArrayList<ReturnClass> G_SQL_Data_Date;
        private final Handler handler_ss1030 = new Handler();
        private ArrayList<ReturnClass> G_SQL_Data_SS1030,G_SQL_Data_Post;

        private GFunctionClass comclass = new GFunctionClass();

        /**
         * Str_GWebUrl is the server base address, set in onCreate. onResume always follows
         * onCreate, so it is set before Search_FileName builds its URL from it.
         */
        String Str_GWebUrl, BILLSAVEYN;
        /**
         * Gstri_update_gbn is sent as update_gbn with every save. When it equals "Y",
         * btn_reg_license opens the upload page even if no save has succeeded yet.
         */
        String GUBUN,Gstri_emp_no,Gstri_year,Gstri_year_no,Gstri_update_gbn;
        /**
         * Index N pairs str_fileN with str_file_pathN. The search thread writes them and the click
         * handlers read them. str_del_yn is "Y" for a delete and "N" for a save, and str_file_yn
         * becomes "Y" only after the server reports success.
         */
        String str_year_no,str_file1,str_file2, str_file3, str_file4, str_file5,
                str_file6,str_file7, str_file8, str_file9, str_file_path1, str_file_path2, str_file_path3,
                str_file_path4, str_file_path5, str_file_path6, str_file_path7, str_file_path8, str_file_path9,
                str_Result, str_ResultMsg, str_del_yn, str_file_cnt, str_file_yn;

        EditText et_appdate;

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                setContentView(R.layout.layd01_contract_all);

                // The cast succeeds only if the manifest declares GUserClass as the application
                // class. Otherwise it throws ClassCastException here and in every method that
                // repeats it.
                GUserClass guserclass = (GUserClass)getApplicationContext();

                Str_GWebUrl = guserclass.getGWEB_Url();

                // InitMain has an empty body, so this call does nothing at present.
                InitMain(); //초기화 함수 호출
        }

        @Override
        protected void onResume() {
                super.onResume();

                // An empty or missing employee code sends the user to MainActivity and finishes
                // this screen.
                LoginCheck();

                // Fetching again on every resume means that after the user comes back from a
                // browser upload, the new file names appear without restarting the screen.
                Search_FileName();
        }

        /**
         * Bound to the top bar: it closes this screen and returns to the previous activity.
         */
        public void Click_Top(View target) {
                finish();
        }

        public void LoginCheck(){
                GUserClass guserclass = (GUserClass)getApplicationContext();
                String str_empcd = guserclass.getGEmpCD();
                // A null or empty employee code both count as logged out; equals("") catches a
                // code that is present but blank.
                if(str_empcd==null || str_empcd.equals("")){
                        Intent intent = new Intent(this, MainActivity.class);
                        startActivity(intent);
                        finish();
                }
        }

        /* 초기화 함수 */
        public void InitMain() {}

        // 서버에서 내용을 조회한후에 업데이트 시작
        public void Search_FileName()
        {
                // Android does not allow network access on the main thread (it throws
                // NetworkOnMainThreadException), so the request runs on a plain Thread and the
                // result comes back through handler.
                Thread thread_search = new Thread(null, doBackground_search, "Background");
                thread_search.start();
        }

        /**
         * Wraps doBackground_search so it can be passed to the Thread constructor.
         */
        private Runnable doBackground_search = new Runnable()
        {
                public void run()
                {
                        doBackground_search();
                }
        };

        /**
         * Posted to handler so that updateGUI_Search runs on the UI thread.
         */
        public Runnable doUpdateGUI_Search = new Runnable()
        {
                public void run()
                {
                        updateGUI_Search();
                }
        };

        private void doBackground_search()
        {
                GUserClass guserclass = (GUserClass)getApplicationContext();
                String str_emp_no = guserclass.getGEmpCD();
                guserclass.getGWEB_Url();

                // The employee code is added to the query as it is, without URL encoding.
                String StrParam = "?emp_no="+str_emp_no;

                String StrURL = Str_GWebUrl+"/Android/contract/D01_Search.asp"+StrParam;

                DB_ExcuteSQL UES1 = new DB_ExcuteSQL(); // SQL실행을 위한클래스 객체 생성
                UES1.SetURL(StrURL);
                UES1.ExcuteSQL();

                // Reads only the first row. Columns 0–8 hold file names 1–9 and columns 9–17 hold
                // their paths, so for example GetText(9) is the path for the name in GetText(0).
                SQL_Data = UES1.GetData();str_file1=SQL_Data.get(0).GetText(0);str_file2=SQL_Data.get(0).GetText(1);str_file3=SQL_Data.get(0).GetText(2);str_file4=SQL_Data.get(0).GetText(3);
                str_file5=SQL_Data.get(0).GetText(4);str_file6=SQL_Data.get(0).GetText(5);str_file7=SQL_Data.get(0).GetText(6);str_file8=SQL_Data.get(0).GetText(7);str_file9=SQL_Data.get(0).GetText(8);
                str_file_path1=SQL_Data.get(0).GetText(9);str_file_path2=SQL_Data.get(0).GetText(10);str_file_path3=SQL_Data.get(0).GetText(11);str_file_path4=SQL_Data.get(0).GetText(12);
                str_file_path5=SQL_Data.get(0).GetText(13);str_file_path6=SQL_Data.get(0).GetText(14);str_file_path7=SQL_Data.get(0).GetText(15);str_file_path8=SQL_Data.get(0).GetText(16);
                str_file_path9=SQL_Data.get(0).GetText(17);

                // Views may only be touched on the main thread, so the field values are handed
                // over by posting to handler instead of updating views here.
                handler.post(doUpdateGUI_Search);
        }

        public void updateGUI_Search()
        {
                EditText et_1 = (EditText)findViewById(R.id.et_1);
                EditText et_2 = (EditText)findViewById(R.id.et_2);
                EditText et_3 = (EditText)findViewById(R.id.et_3);
                EditText et_4 = (EditText)findViewById(R.id.et_4);
                EditText et_5 = (EditText)findViewById(R.id.et_5);
                EditText et_6 = (EditText)findViewById(R.id.et_6);
                EditText et_7 = (EditText)findViewById(R.id.et_7);
                EditText et_8 = (EditText)findViewById(R.id.et_8);
                EditText et_9 = (EditText)findViewById(R.id.et_9);

                final Button btn_3 = (Button)findViewById(R.id.btn_3);
                final Button btn_4 = (Button)findViewById(R.id.btn_4);
                final Button btn_5 = (Button)findViewById(R.id.btn_5);
                final Button btn_6 = (Button)findViewById(R.id.btn_6);
                final Button btn_7 = (Button)findViewById(R.id.btn_7);
                final Button btn_8 = (Button)findViewById(R.id.btn_8);

                // The server returns "NONE" when no file exists. Turning it into "" makes the
                // empty check in the matching Click_File handler choose its no-file branch.
                if(str_file1.equals("NONE")){
                        str_file1="";
                }

                if(str_file2.equals("NONE")){
                        str_file2="";
                }

                // For files 3 to 8, a missing file also relabels the button as an upload button
                // and changes its background. Files 1, 2 and 9 only clear their text.
                if(str_file3.equals("NONE")){
                        str_file3="";
                        btn_3.setText("파일업로드");
                        btn_3.setBackgroundResource(R.drawable.button_cso_x35);
                }

                if(str_file4.equals("NONE")){
                        str_file4="";
                        btn_4.setText("파일업로드");
                        btn_4.setBackgroundResource(R.drawable.button_cso_x35);
                }

                if(str_file5.equals("NONE")){
                        str_file5="";
                        btn_5.setText("파일업로드");
                        btn_5.setBackgroundResource(R.drawable.button_cso_x35);
                }

                if(str_file6.equals("NONE")){
                        str_file6="";
                        btn_6.setText("파일업로드");
                        btn_6.setBackgroundResource(R.drawable.button_cso_x35);
                }

                if(str_file7.equals("NONE")){
                        str_file7="";
                        btn_7.setText("파일업로드");
                        btn_7.setBackgroundResource(R.drawable.button_cso_x35);
                }

                if(str_file8.equals("NONE")){
                        str_file8="";
                        btn_8.setText("파일업로드");
                        btn_8.setBackgroundResource(R.drawable.button_cso_x35);
                }

                if(str_file9.equals("NONE")){
                        str_file9="";
                }

                // Shows each name after the "NONE" mapping, so a missing file appears as an empty
                // field.
                et_1.setText(str_file1);
                et_2.setText(str_file2);
                et_3.setText(str_file3);
                et_4.setText(str_file4);
                et_5.setText(str_file5);
                et_6.setText(str_file6);
                et_7.setText(str_file7);
                et_8.setText(str_file8);
                et_9.setText(str_file9);
        }

        // #클릭-----------------------#
        public void Click_File1(View target) {
                // Files 1 and 2 cannot be uploaded from here: with no name, the user only gets a
                // message box.
                if(str_file1 == null || str_file1.equals("")){
                        comclass.MessageBox("알림!", "등록된 파일이 없습니다!", "확인", D01_CONTRACT_ALL.this);
                        return;
                }else{
                        view_file(str_file_path1,str_file1);
                }
        }

        public void Click_File2(View target) {
                if(str_file2 == null || str_file2.equals("")){
                        comclass.MessageBox("알림!", "등록된 파일이 없습니다!", "확인", D01_CONTRACT_ALL.this);
                        return;
                }else{
                        view_file(str_file_path2,str_file2);
                }
        }

        /**
         * With no file, this opens a browser upload page for file 3 that carries the employee code
         * and name. File 4 uses the same page and differs only in its insert_gbn value.
         */
        public void Click_File3(View target) {
                if(str_file3 == null || str_file3.equals("")){
                        GUserClass guserclass = (GUserClass)getApplicationContext();
                        String str_emp_no = guserclass.getGEmpCD();
                        String str_emp_nm = guserclass.getGEmpNM();
                        String StrURL="http://b2b.vendor.example/SPC_A01/E21_File30.asp?Emp_No="+str_emp_no+"&Kor_Nm="+str_emp_nm+"&insert_id="+str_emp_no+"&insert_gbn=도매&insert_gbn2=APP";
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StrURL));
                        startActivity(intent);
                }
                else view_file(str_file_path3,str_file3);
        }

        public void Click_File4(View target) {
                if(str_file4 == null || str_file4.equals("")){
                        GUserClass guserclass = (GUserClass)getApplicationContext();
                        String str_emp_no = guserclass.getGEmpCD();
                        String str_emp_nm = guserclass.getGEmpNM();
                        String StrURL="http://b2b.vendor.example/SPC_A01/E21_File30.asp?Emp_No="+str_emp_no+"&Kor_Nm="+str_emp_nm+"&insert_id="+str_emp_no+"&insert_gbn=CSO&insert_gbn2=APP";
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StrURL));
                        startActivity(intent);
                }
                else view_file(str_file_path4,str_file4);
        }

        /**
         * Files 5 to 8 share a second upload page and differ only in insert_gbn: file 5 sends "2",
         * file 6 sends "1", file 7 sends "3" and file 8 sends "4", so the order does not follow
         * the file number.
         */
        public void Click_File5(View target) {
                if(str_file5 == null || str_file5.equals("")){
                        GUserClass guserclass = (GUserClass)getApplicationContext();
                        String str_emp_no = guserclass.getGEmpCD();
                        String str_emp_nm = guserclass.getGEmpNM();
                        String StrURL="http://b2b.vendor.example/SPC_A01/E25_File30.asp?Emp_No="+str_emp_no+"&Kor_Nm="+str_emp_nm+"&insert_id="+str_emp_no+"&insert_gbn2="+"ERP&insert_gbn="+"2";
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StrURL));
                        startActivity(intent);
                }
                else view_file(str_file_path5,str_file5);
        }

        public void Click_File6(View target) {
                if(str_file6 == null || str_file6.equals("")){
                        GUserClass guserclass = (GUserClass)getApplicationContext();
                        String str_emp_no = guserclass.getGEmpCD();
                        String str_emp_nm = guserclass.getGEmpNM();
                        String StrURL="http://b2b.vendor.example/SPC_A01/E25_File30.asp?Emp_No="+str_emp_no+"&Kor_Nm="+str_emp_nm+"&insert_id="+str_emp_no+"&insert_gbn2="+"ERP&insert_gbn="+"1";
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StrURL));
                        startActivity(intent);
                }
                else view_file(str_file_path6,str_file6);
        }

        public void Click_File7(View target) {
                if(str_file7 == null || str_file7.equals("")){
                        GUserClass guserclass = (GUserClass)getApplicationContext();
                        String str_emp_no = guserclass.getGEmpCD();
                        String str_emp_nm = guserclass.getGEmpNM();
                        String StrURL="http://b2b.vendor.example/SPC_A01/E25_File30.asp?Emp_No="+str_emp_no+"&Kor_Nm="+str_emp_nm+"&insert_id="+str_emp_no+"&insert_gbn2="+"ERP&insert_gbn="+"3";
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StrURL));
                        startActivity(intent);
                }
                else view_file(str_file_path7,str_file7);
        }

        public void Click_File8(View target) {
                if(str_file8 == null || str_file8.equals("")){
                        GUserClass guserclass = (GUserClass)getApplicationContext();
                        String str_emp_no = guserclass.getGEmpCD();
                        String str_emp_nm = guserclass.getGEmpNM();
                        String StrURL="http://b2b.vendor.example/SPC_A01/E25_File30.asp?Emp_No="+str_emp_no+"&Kor_Nm="+str_emp_nm+"&insert_id="+str_emp_no+"&insert_gbn2="+"ERP&insert_gbn="+"4";
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StrURL));
                        startActivity(intent);
                }
                else view_file(str_file_path8,str_file8);
        }

        /**
         * Ignores str_file9 and always opens C20_CP_EDUCATION, whatever the server returned for
         * file 9.
         */
        public void Click_File9(View target) {     // 교육 이수 화면으로 이동
                Intent intent = new Intent(getApplicationContext(), C20_CP_EDUCATION.class);
                startActivity(intent);
        }

        /**
         * The path and the name go into the query unencoded. Uri.parse plus ACTION_VIEW hands the
         * URL to whichever app handles web links, usually a browser.
         */
        public void view_file(String file_path, String file_name) {

                String StrURL="http://b2b.vendor.example/SPC_A01/S52_File_View.asp?File_Path="+file_path+"&File_Name="+file_name;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StrURL));
                startActivity(intent);
        }

        /**
         * Returns false for any argument, including null.
         */
        private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {
                return false;
        }

        // 저장하기 위한 메소드
        public void Click_Save(View target) {
                // "N" marks this as a save, so doBackground_save sends del_yn=N and updateGUI_Save
                // does not close the screen on success.
                str_del_yn="N";

                GUserClass guserclass = (GUserClass)getApplicationContext();
                String str_emp_no = guserclass.getGEmpCD();
                guserclass.getGWEB_Url();

                EditText et_0 = (EditText) findViewById(R.id.et_0);
                EditText et_1 = (EditText) findViewById(R.id.et_1);
                EditText et_2 = (EditText) findViewById(R.id.et_2);
                EditText et_3 = (EditText) findViewById(R.id.et_3);
                EditText et_4 = (EditText) findViewById(R.id.et_4);
                EditText et_5 = (EditText) findViewById(R.id.et_5);
                EditText et_6 = (EditText) findViewById(R.id.et_6);
                EditText et_7 = (EditText) findViewById(R.id.et_7);
                EditText et_8 = (EditText) findViewById(R.id.et_8);
                EditText et_9 = (EditText) findViewById(R.id.et_9);

                String str_et0 = et_0.getText().toString();
                String str_et1 = et_1.getText().toString();
                String str_et2 = et_2.getText().toString();
                String str_et3 = et_3.getText().toString();
                String str_et4 = et_4.getText().toString();
                String str_et5 = et_5.getText().toString();
                String str_et6 = et_6.getText().toString();
                String str_et7 = et_7.getText().toString();
                String str_et8 = et_8.getText().toString();
                String str_et9 = et_9.getText().toString();

                // The checks run in a fixed order and stop at the first empty field. For example,
                // if et_2 and et_4 are both blank, only the message for et_2 appears and focus
                // moves there. et_0 and et_1 get no focus call, and et_8 is never checked, so it
                // may be sent empty.
                if (str_et0.equals("")) {
                        comclass.MessageBox("알림!", "년도를 선택해 주세요!", "확인", D01_CONTRACT_ALL.this);
                        return;
                }

                if (str_et1.equals("")) {
                        comclass.MessageBox("알림!", "연번을 가져오지 못했습니다!APP을 재시작해주세요!", "확인", D01_CONTRACT_ALL.this);
                        return;
                }

                if (str_et2.equals("")) {
                        comclass.MessageBox("알림!", "기관명칭을 입력해 주세요!", "확인", D01_CONTRACT_ALL.this);
                        et_2.requestFocus();
                        return;
                }

                if (str_et3.equals("")) {
                        comclass.MessageBox("알림!", "요양기관기호를 입력해 주세요!", "확인", D01_CONTRACT_ALL.this);
                        et_3.requestFocus();
                        return;
                }

                if (str_et4.equals("")) {
                        comclass.MessageBox("알림!", "제품명을 입력해 주세요!", "확인", D01_CONTRACT_ALL.this);
                        et_4.requestFocus();
                        return;
                }

                if (str_et5.equals("")) {
                        comclass.MessageBox("알림!", "표준코드를 입력해 주세요!", "확인", D01_CONTRACT_ALL.this);
                        et_5.requestFocus();
                        return;
                }

                if (str_et6.equals("")) {
                        comclass.MessageBox("알림!", "포장 내 총수량을 입력해 주세요!", "확인", D01_CONTRACT_ALL.this);
                        et_6.requestFocus();
                        return;
                }

                if (str_et7.equals("")) {
                        comclass.MessageBox("알림!", "제공수량을 입력해 주세요!", "확인", D01_CONTRACT_ALL.this);
                        et_7.requestFocus();
                        return;
                }

                if (str_et9.equals("")) {
                        comclass.MessageBox("알림!", "제공일자를 입력해 주세요!", "확인", D01_CONTRACT_ALL.this);
                        et_9.requestFocus();
                        return;
                }

                    // The request starts only after all nine checks pass. It runs on its own
                    // thread for the same reason as the search.
                    Thread thread_save = new Thread(null, doBackground_save, "Background");
                    thread_save.start();

        }

        // 삭제하기 위한 메소드
        public void Click_Del(View target) {
                // Deleting skips every field check. The server receives whatever the ten fields
                // hold at that moment, with del_yn=Y.
                str_del_yn="Y";
                Thread thread_save = new Thread(null, doBackground_save, "Background");
                thread_save.start();
        }

        private Runnable doBackground_save = new Runnable()
        {
                public void run()
                {
                        doBackground_save();
                }
        };

        public Runnable doUpdateGUI_Save = new Runnable()
        {
                public void run()
                {
                        updateGUI_Save();
                }
        };

        private void doBackground_save()
        {
                GUserClass guserclass = (GUserClass)getApplicationContext();
                String str_emp_no = guserclass.getGEmpCD();
                guserclass.getGWEB_Url();
                String str_HPNO =guserclass.getG_HPNO();

                // The fields are read again here instead of reusing Click_Save's values, so a
                // delete sends the current screen contents.
                EditText et_0 = (EditText) findViewById(R.id.et_0);
                EditText et_1 = (EditText) findViewById(R.id.et_1);
                EditText et_2 = (EditText) findViewById(R.id.et_2);
                EditText et_3 = (EditText) findViewById(R.id.et_3);
                EditText et_4 = (EditText) findViewById(R.id.et_4);
                EditText et_5 = (EditText) findViewById(R.id.et_5);
                EditText et_6 = (EditText) findViewById(R.id.et_6);
                EditText et_7 = (EditText) findViewById(R.id.et_7);
                EditText et_8 = (EditText) findViewById(R.id.et_8);
                EditText et_9 = (EditText) findViewById(R.id.et_9);

                String str_et0 = et_0.getText().toString();
                String str_et1 = et_1.getText().toString();
                String str_et2 = et_2.getText().toString();
                String str_et3 = et_3.getText().toString();
                String str_et4 = et_4.getText().toString();
                String str_et5 = et_5.getText().toString();
                String str_et6 = et_6.getText().toString();
                String str_et7 = et_7.getText().toString();
                String str_et8 = et_8.getText().toString();
                String str_et9 = et_9.getText().toString();

                // Encodes each value as UTF-8 for the query string; a space becomes "+" and each
                // non-ASCII character becomes %XX byte escapes. If the encoding threw, the fields
                // before the failing one would stay encoded and the rest would stay raw. UTF-8 is
                // always supported on the Java platform.
                try {
                        str_et0= URLEncoder.encode(str_et0, "utf-8");
                        str_et1= URLEncoder.encode(str_et1, "utf-8");
                        str_et2= URLEncoder.encode(str_et2, "utf-8");
                        str_et3= URLEncoder.encode(str_et3, "utf-8");
                        str_et4= URLEncoder.encode(str_et4, "utf-8");
                        str_et5= URLEncoder.encode(str_et5, "utf-8");
                        str_et6= URLEncoder.encode(str_et6, "utf-8");
                        str_et7= URLEncoder.encode(str_et7, "utf-8");
                        str_et8= URLEncoder.encode(str_et8, "utf-8");
                        str_et9= URLEncoder.encode(str_et9, "utf-8");
                } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                }

                // Employee code, phone number, del_yn and update_gbn are added without encoding.
                // Only the ten field values passed through URLEncoder above.
                String StrParam = "?emp_no="+str_emp_no+"&hpno="+str_HPNO+"&del_yn="+str_del_yn;
                StrParam = StrParam + "&str_et0="+str_et0+"&str_et1="+str_et1+"&str_et2="+str_et2+"&str_et3="+str_et3+"&str_et4="+str_et4+"&str_et5="+str_et5 ;
                StrParam = StrParam + "&str_et6="+str_et6+"&str_et7=" + str_et7 +"&str_et8=" + str_et8+"&str_et9="+str_et9+"&update_gbn="+Gstri_update_gbn;
                // Save and delete share one endpoint. The server tells them apart only by the
                // del_yn parameter.
                String StrURL = Str_GWebUrl+"/Android/cp/C31_input_save.asp"+StrParam;

                DB_ExcuteSQL UES1 = new DB_ExcuteSQL(); // SQL실행을 위한클래스 객체 생성
                UES1.SetURL(StrURL);
                UES1.ExcuteSQL();

                SQL_Data = UES1.GetData();
                // A null or empty reply sets both result strings to "". That ends in
                // updateGUI_Save's final branch, which shows the fixed failure message.
                if(SQL_Data == null || SQL_Data.isEmpty()){
                        str_Result = "";
                        str_ResultMsg = "";
                }else{
                        str_Result=SQL_Data.get(0).GetText(0);
                        str_ResultMsg=SQL_Data.get(0).GetText(1);
                }

                // Hands the result strings to updateGUI_Save on the UI thread through handler.
                handler.post(doUpdateGUI_Save);
        }

        public void updateGUI_Save()
        {
                String in_gbn = getIntent().getStringExtra("in_gbn");

                // The reply has three outcomes. "ERROR" shows the server's message and sets
                // str_file_yn to "N". The success literal shows the message and sets "Y", and for
                // a delete also shows a toast and closes the screen. Any other value shows a fixed
                // failure message and sets "N".
                if(str_Result.equals("ERROR")){
                        comclass.MessageBox("알림!", str_ResultMsg, "확인", D01_CONTRACT_ALL.this);

                        str_file_yn="N";
                        return;
                }else if(str_Result.equals("성공")){
                        comclass.MessageBox("알림!", str_ResultMsg, "확인", D01_CONTRACT_ALL.this);

                        str_file_yn="Y";
                        if(str_del_yn=="Y") {
                                Toast.makeText(getApplicationContext(), str_ResultMsg, Toast.LENGTH_SHORT).show();
                                finish();
                        }
                        return;
                }else{
                        comclass.MessageBox("알림!", "취소 실패! 앱 종료후 다시 시작해주세요!", "확인", D01_CONTRACT_ALL.this);

                        str_file_yn="N";
                        return;
                }
        }
        // --------------------------------------------------------------------------------------------

        public void btn_reg_license(View target) {
                // The upload page opens only if update_gbn is "Y" or a save has set str_file_yn to
                // something other than "N". On a fresh screen str_file_yn is null, so unless
                // update_gbn is "Y" the user gets the save-first message.
                if("Y".equals(Gstri_update_gbn) || (str_file_yn != null && !str_file_yn.equals("N"))){
                        EditText et_0 = (EditText) findViewById(R.id.et_0);
                        EditText et_1 = (EditText) findViewById(R.id.et_1);
                        EditText et_2 = (EditText) findViewById(R.id.et_2);

                        String str_et0 = et_0.getText().toString();
                        String str_et1 = et_1.getText().toString();
                        String str_et2 = et_2.getText().toString();

                        GUserClass guserclass = (GUserClass) getApplicationContext();
                        String emp_cd = guserclass.getGEmpCD();
                        String kor_nm = guserclass.getGEmpNM();
                        String str_gbn="1";

                        // gbn is always "1". The year, the serial number and the institution name
                        // from et_0 to et_2 go into the URL without encoding.
                        String StrURL = "http://b2b.vendor.example/SPC_A01/C31_File30.asp?Emp_No=" + emp_cd + "&Kor_Nm=" + kor_nm + "&str_year=" + str_et0 + "&year_no=" + str_et1 + "&cust_nm=" + str_et2 + "&gbn=" + str_gbn;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StrURL));
                        startActivity(intent);
                }else {
                        comclass.MessageBox("알림!", "증빙 자료는 저장 후 업로드 할수있습니다!", "확인", D01_CONTRACT_ALL.this);
                }
        }

        /**
         * Part of the Activity showDialog mechanism: the Activity calls this once per id and keeps
         * the returned dialog. Only PROGRESS_DIALOG builds a spinner; any other id gets null.
         */
        @Override
        /* 다이얼로그 생성 */
        protected Dialog onCreateDialog(int id) {
                switch(id) {
                        case PROGRESS_DIALOG  :
                                progressDialog = new ProgressDialog(D01_CONTRACT_ALL.this);
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progressDialog.setMessage("처리중입니다..");
                                return progressDialog;
                }
                return null;
        }

}

/*
 * Shows a monthly list of records for the logged-in employee. onCreate sets the year-month field
 * to the previous month and reads user details from the application object, and every onResume
 * checks the login and then runs a search. The search runs on a background thread: it builds the
 * month headings, fetches rows over HTTP through DB_ExcuteSQL, and posts the results to the UI
 * thread, where PersonAdapter fills the list and tapping a row opens an external view of that row.
 * A spinner dialog shown by Search stays up until the posted update dismisses it. A separate
 * year-month picker fetches its choices the same way and writes the chosen code into the same
 * field.
 */
package com.elnerel.cardapp_sdp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

public class S52_Record_File extends AppCompatActivity {
    /**
     * Web root, employee code and phone number, copied from the application object in InitMain.
     * The search URL is built from them, so InitMain must run before the first Search, which
     * onCreate running before onResume guarantees.
     */
    String Str_GWebUrl;
    String Gstr_empcd;
    String Gstr_HPNO;

    private GFunctionClass comclass = new GFunctionClass();

    /**
     * Created while the activity is being constructed on the main thread, so runnables posted to
     * these handlers run on the UI thread.
     */
    private final Handler handler = new Handler();
    private final Handler handler_search = new Handler();
    private final Handler handler_save = new Handler();

    //Layout내 객체
    EditText et_appdate;

    //데이터 결과값 저장
    private ArrayList<ReturnClass> G_SQL_Data;
    String G_StrURL_Save;

    //Progress Dialog
    ProgressDialog progressDialog;

    /**
     * Id passed to showDialog and removeDialog. onCreateDialog builds the spinner when it receives
     * this id.
     */
    private final int PROGRESS_DIALOG = 0;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before InitMain, because InitMain looks up et_yymm in it.
        setContentView(R.layout.lays52_record_file);

        //초기화
        InitMain();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //로그인 정보 체크 하기
        LoginCheck();
        // Runs after LoginCheck even when LoginCheck has started the login screen, because
        // finish() does not end this method.
        Search();
    }

    @SuppressLint("SetTextI18n")
    public void Click_Top(View target) {
        finish();
    }


    //로그인 체크 함수
    public void LoginCheck() {
        //로그인 정보 체크 하기
        GUserClass guserclass = (GUserClass) getApplicationContext();

        String str_empcd = guserclass.getGEmpCD();

        // A null or empty employee code counts as not logged in. The user is sent to MainActivity
        // and this screen is closed.
        if (str_empcd == null || str_empcd.equals("")) {
            //로그인 화면으로 이동
            Intent intent = new Intent(S52_Record_File.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /*
     * 설명 :
     *      조회 년월을 전월로 설정하고 사용자 정보를 가져오는 초기화 함수
     * */

    @SuppressLint("SetTextI18n")
    public void InitMain() {

        EditText et_yymm = (EditText) findViewById(R.id.et_yymm);

        //전월 기준 년월 설정하기 (Calendar.MONTH는 0부터 시작)
        Calendar calendar = Calendar.getInstance();
        String strYear = Integer.toString(calendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so the raw value is already the previous month's number.
        // In May it is 4, which is padded below to 04.
        String strMonth = Integer.toString(calendar.get(Calendar.MONTH));
        String strDay = Integer.toString(calendar.get(Calendar.DATE));

        // In January the raw month is 0, which becomes month 12 of the year before.
        if (Integer.parseInt(strMonth) == 0) {
            strMonth = "12";
            strYear = Integer.toString(Integer.parseInt(strYear) - 1);
        }

        // Months below 10 are padded to two digits so the field always reads yyyy-MM.
        // doBackground_search later takes characters 5 to 7 as the month. The padded day is not
        // part of the field.
        if(Integer. parseInt(strMonth) < 10){
            strMonth = "0"+strMonth;
        }
        if(Integer. parseInt(strDay) < 10){
            strDay = "0"+strDay;
        }

        String str_Date = strYear + "-" + strMonth;

        et_yymm.setText(str_Date);

        //로그인 정보 가져오기
        GUserClass guserclass = (GUserClass) getApplicationContext();

        Gstr_empcd = guserclass.getGEmpCD();
        Gstr_HPNO = guserclass.getG_HPNO();
        Str_GWebUrl = guserclass.getGWEB_Url();

    }

    //-------------------------------------------------
    /*Date 이벤트*/
    //-------------------------------------------------
    //선택한 년월을 표시할 EditText
    private EditText et_ss1030_et_yymm;

    //년월 목록 조회 결과
    private ArrayList<ReturnClass> G_SQL_Data_Date;

    //DoBackGround Activity
    private final Handler handler_date = new Handler();

    //------------------------------------------------------------------
    //년월 클릭시 년월 선택 목록 조회
    //------------------------------------------------------------------
    public void Click_Date(View target) {
        // Captures the target field here so the picker's click listener, which runs later on the
        // UI thread, can write into it.
        et_ss1030_et_yymm = (EditText) findViewById(R.id.et_yymm);

        //년월 목록 조회 스레드
        Thread thread_ss1030 = new Thread(null, doBackground_date, "Background");

        thread_ss1030.start();
    }

    ///------------------------------------------------------------------
    //Background
    ///------------------------------------------------------------------
    private Runnable doBackground_date = new Runnable() {
        @Override
        public void run() {
            doBackground_date();
        }
    };

    //Background
    private void doBackground_date() {

        //웹서버 url 가져오기
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String Str_Weburl = guserclass.getGWEB_Url();

        String StrParam = "";
        String StrURL = Str_Weburl + "/Android/_inc/Select_DatePicker.asp" + StrParam;

        //SQL 호출
        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();
        // Stored in a field so that updateGUI_date, posted to the UI thread just below, can read
        // it.
        G_SQL_Data_Date = DBSQL_1.GetData();

        handler_date.post(doUpdateGUI_date);
    }

    public Runnable doUpdateGUI_date = new Runnable() {
        @Override
        public void run() {
            updateGUI_date();
        }
    };

    public void updateGUI_date() {
        if (IsNull(G_SQL_Data_Date))
            return;

        // Column 1 of each row is the label shown in the dialog. Column 0 is the code written into
        // the field when a row is picked.
        int rowcount = G_SQL_Data_Date.size();
        String[] Str_Data = new String[rowcount];

        //데이터 출력
        for (int i = 0; i < rowcount; i++) {
            Str_Data[i] = G_SQL_Data_Date.get(i).GetText(1);
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(S52_Record_File.this);

        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(S52_Record_File.this, LayOutResId_ViewStyle, Str_Data);

        adb.setTitle("년월");
        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String str_code = "";
                String str_nm = "";

                // which is the index of the tapped row, and it matches the order in which Str_Data
                // was filled, so the same row's code is used.
                str_code = G_SQL_Data_Date.get(which).GetText(0);
                str_nm = G_SQL_Data_Date.get(which).GetText(1);
                et_ss1030_et_yymm.setText(str_code);

            }
        });

        // The negative button does nothing more than close the dialog.
        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        adb.show();
    }

    //Pop Up Layout
    public void showPopUp_DatePicker(Context context, final EditText et_nm) {


        // Builds the same choice list as the Click_Date path, but the fetch runs on whatever
        // thread calls this method and the dialog is built right after it. The picked row's column
        // 0 is written into et_nm.
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String Str_Weburl = guserclass.getGWEB_Url();

        String StrParam = "";
        String StrURL = Str_Weburl + "/Android/_inc/Select_DatePicker.asp" + StrParam;

        //SQL 호출
        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();
        // Declared final so the click listener below can read it when a row is tapped.
        final ArrayList<ReturnClass> SQL_Data_SS1030 = DBSQL_1.GetData();

        if (IsNull(SQL_Data_SS1030))
            return;

        int rowcount = SQL_Data_SS1030.size();
        String[] Str_Data = new String[rowcount];

        //데이터 출력
        for (int i = 0; i < rowcount; i++) {
            Str_Data[i] = SQL_Data_SS1030.get(i).GetText(1);
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(S52_Record_File.this);

        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<>(S52_Record_File.this, LayOutResId_ViewStyle, Str_Data);

        adb.setTitle("년월");
        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String str_name = "";
                str_name = SQL_Data_SS1030.get(which).GetText(0);

                et_nm.setText(str_name);
            }
        });

        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        adb.show();
    }

    //자료 Null 체크 (항상 false 반환)
    private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {
        return false;
    }

    //------------------------------------------------------------------
    //조회 버튼 누를 경우 이벤트
    //------------------------------------------------------------------
    public void Click_Search(View target) {
        Search();
    }

    //Search Action
    public void Search() {
        //Background Thread Handler 객체 선언
        Thread thread_search = new Thread(null, doBackground_search, "Background");

        // The fetch thread starts before the spinner is shown. The spinner is dismissed only in
        // the runnable that doBackground_search posts after the fetch finishes.
        thread_search.start();

        //Progress Dialog
        showDialog(PROGRESS_DIALOG);
    }

    //Search Thread
    private Runnable doBackground_search = new Runnable() {
        @Override
        public void run() {
            doBackground_search();
        }
    };

    //Background
    private void doBackground_search() {
        //해당월 가져오기
        EditText et_yymm = (EditText) findViewById(R.id.et_yymm);
        // Expected in the form yyyy-MM, as set by InitMain or the picker. substring(5, 7) below
        // needs at least seven characters.
        String str_yymm = et_yymm.getText().toString();

        //APP 환경에서 호출하기 위해 주소， 파라메타 입력
        String StrParam = "?yyyymm=" + str_yymm + "&emp_no=" + Gstr_empcd + "&hpno=" + Gstr_HPNO;
        // The query carries the selected month, the employee code and the phone number.
        String StrURL = Str_GWebUrl + "/Android/cardapproval/S52_Record_File_Search_New.asp" + StrParam;

        //날짜월에 따라서 월별 타이틀 작성
        TextView tv_title1 = (TextView) findViewById(R.id.tv_title1);
        TextView tv_title2 = (TextView) findViewById(R.id.tv_title2);
        TextView tv_title3 = (TextView) findViewById(R.id.tv_title3);


        // The six headings count back from the selected month. title6 is that month and each
        // earlier title is one less, wrapping from 1 to 12. For 03, title6 down to title1 come out
        // as 3, 2, 1, 12, 11, 10.
        String str_title6 = str_yymm.substring(5, 7);
        if(str_title6.substring(0,1).equals("0")){
            str_title6 = str_title6.substring(1,2);
        }

        String str_title5;
        // Only month 1 wraps to 12. Any other month is parsed and reduced by one, and
        // Integer.toString gives no leading zero.
        if(str_title6.equals("1"))
            str_title5 = "12";
        else
            str_title5 = Integer.toString(Integer.parseInt(str_title6) - 1);

        if(str_title5.substring(0,1).equals("0")){
            str_title5 = str_title5.substring(1,2);
        }

        String str_title4;
        if(str_title5.equals("1"))
            str_title4 = "12";
        else
            str_title4 = Integer.toString(Integer.parseInt(str_title5) - 1);

        if(str_title4.substring(0,1).equals("0")){
            str_title4 = str_title4.substring(1,2);
        }

        String str_title3;
        if(str_title4.equals("1"))
            str_title3 = "12";
        else
            str_title3 = Integer.toString(Integer.parseInt(str_title4) - 1);

        if(str_title3.substring(0,1).equals("0")){
            str_title3 = str_title3.substring(1,2);
        }

        String str_title2;
        if(str_title3.equals("1"))
            str_title2 = "12";
        else
            str_title2 = Integer.toString(Integer.parseInt(str_title3) - 1);

        if(str_title2.substring(0,1).equals("0")){
            str_title2 = str_title3.substring(1,2);
        }

        String str_title1;
        if(str_title2.equals("1"))
            str_title1 = "12";
        else
            str_title1 = Integer.toString(Integer.parseInt(str_title2) - 1);

        if(str_title1.substring(0,1).equals("0")){
            str_title1 = str_title1.substring(1,2);
        }




        // Each heading puts a month over the month three later, on two lines. With 03 selected,
        // the three headings read 10 over 1, 11 over 2 and 12 over 3.
        String str_month1 = str_title1 + "월\n" + str_title4 +"월";
        String str_month2 = str_title2 + "월\n" + str_title5 +"월";
        String str_month3 = str_title3+ "월\n" + str_title6 +"월";
        // The TextViews are changed only inside this runnable, which the main-thread handler runs,
        // and not on the fetch thread.
        handler.post(new Runnable() {
            public void run() {
                tv_title1.setText(str_month1);
                tv_title2.setText(str_month2);
                tv_title3.setText(str_month3);
            }
        });

        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();
        // Written on the background thread and read by doUpdateGUI_Search. The post below is
        // queued behind the heading update, so the headings are set before the list.
        G_SQL_Data = UES1.GetData();


        handler.post(doUpdateGUI_Search);
    }

    //자료처리 이후 Data Update
    public Runnable doUpdateGUI_Search = new Runnable() {
        @Override
        public void run() {

            //Search
            doUpdateGUI_Search();

            //progressDialog close
            progressDialog.dismiss();

            // removeDialog drops the cached dialog, so the next showDialog calls onCreateDialog
            // again and assigns a new progressDialog.
            removeDialog(PROGRESS_DIALOG);
        }
    };

    public void doUpdateGUI_Search() {

        // An empty result shows a toast but still sets an empty adapter, which clears rows left
        // from an earlier search.
        if (G_SQL_Data.size() == 0) {
            Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
        }

        //ListView Setting
        int LayOutResId_ViewList = R.layout.lays52_record_file_list;

        //리스트 명칭 정의
        LayoutInflater vi;
        vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //어댑터 생성
        PersonAdapter m_adapter = new PersonAdapter(S52_Record_File.this, LayOutResId_ViewList, G_SQL_Data, vi);
        //리스트 뷰 자료 설정하기
        ListView MyListView_1 = (ListView) findViewById(R.id.list1);
        // A new adapter is set on every search, which replaces the previous list contents.
        MyListView_1.setAdapter(m_adapter);

        //리스트 뷰 이벤트
        MyListView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

                GUserClass guserclass = (GUserClass) getApplicationContext();
                // The employee code and name are read at tap time and go into the address built
                // below.
                String emp_cd = guserclass.getGEmpCD();
                String kor_nm = guserclass.getGEmpNM();
                //선택된 값 받아오기
                String Str_yyyymm = G_SQL_Data.get(arg2).GetText(0);
                // Column 0 holds the month as yyyyMM. Characters 0 to 4 are the year and 4 to 6
                // the month, used for both start pairs. Columns 1 to 3 give the customer code, the
                // customer name and the CUST_CD2 value.
                String Str_silyyyymm = G_SQL_Data.get(arg2).GetText(0);
                String Str_cust_code = G_SQL_Data.get(arg2).GetText(1);
                String Str_cust_name = G_SQL_Data.get(arg2).GetText(2);
                String Str_make_cust_nm = G_SQL_Data.get(arg2).GetText(3);

                String StrParam = "&cust_code=" + Str_cust_code + "&cust_name=" + Str_cust_name
                        + "&CUST_CD2=" + Str_make_cust_nm
                        + "&StartYear=" + Str_yyyymm.trim().substring(0, 4)
                        + "&StartMonth=" + Str_yyyymm.trim().substring(4, 6);

                StrParam += "&StartYear2=" + Str_silyyyymm.trim().substring(0, 4)
                        + "&StartMonth2=" + Str_silyyyymm.trim().substring(4, 6);

                // The parameters are appended to a fixed page address. The result is opened by
                // ACTION_VIEW in an external viewer, not inside this app.
                String StrURL = "http://b2b.portal.example/SPC_A01/S52_File30.asp?Emp_No=" + emp_cd
                        + "&Kor_Nm=" + kor_nm + StrParam;

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StrURL));
                startActivity(intent);
            }
        });
    }

    //Progress Dialog 커스터마이징 함수
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            // The spinner is built here the first time Search calls showDialog after a
            // removeDialog. The field keeps it so the search update can dismiss it.
            case PROGRESS_DIALOG:
                progressDialog = new ProgressDialog(S52_Record_File.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("처리중입니다..");

                return progressDialog;
            default:
        }
        // Any other id gets no dialog.
        return null;
    }

    /**
     * Binds each result row to a list item. tv_1 to tv_4 each show two columns from 2 to 9, and
     * the row turns pink-red when column 9 is X.
     */
    class PersonAdapter extends ArrayAdapter<ReturnClass> {
        private final ArrayList<ReturnClass> items;
        int LayOutResIdView;

        public PersonAdapter(Context context, int textViewResourceId, ArrayList<ReturnClass> objects, LayoutInflater vi) {
            super(context, textViewResourceId, objects);
            // Keeps the same list that was handed to the superclass, so items.get(position) and
            // the adapter's count refer to one list.
            this.items = objects;
            this.LayOutResIdView = textViewResourceId;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;

            @SuppressLint("Recycle") final
            EditText et_cust_cd_list = (EditText) findViewById(R.id.et_cust_cd_list);
            // A recycled row passed in as convertView is reused. A new row is inflated only when
            // none is given.
            if (v == null) {
                LayoutInflater vi;
                vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(LayOutResIdView, null);
            }

            final ReturnClass p = items.get(position);
            if (p != null) {
                TextView tv_1 = (TextView) v.findViewById(R.id.tv_1);
                TextView tv_2 = (TextView) v.findViewById(R.id.tv_2);
                TextView tv_3 = (TextView) v.findViewById(R.id.tv_3);
                TextView tv_4 = (TextView) v.findViewById(R.id.tv_4);
                TextView tv_sort = (TextView) v.findViewById(R.id.tv_sort);

                if (tv_1 != null) {
                    // The first cell shows column 2 above column 3. The next cells pair 4 with 7,
                    // 5 with 8, and 6 with 9.
                    tv_1.setText(p.GetText(2) + "\n" + p.GetText(3));
                }

                if (tv_2 != null) {
                    tv_2.setText(p.GetText(4) + "\n" + p.GetText(7));
                }

                if (tv_3 != null) {
                    tv_3.setText(p.GetText(5) + "\n" + p.GetText(8));
                }

                if (tv_4 != null) {
                    tv_4.setText(p.GetText(6) + "\n" + p.GetText(9));
                }

                // The background is set in both branches because a recycled view keeps the colour
                // of the row it last showed. Without the white branch, a reused row could stay
                // red.
                if(p.GetText(9).equals("X")){
                    tv_1.setBackgroundColor(Color.rgb(255, 152, 152));
                    tv_2.setBackgroundColor(Color.rgb(255, 152, 152));
                    tv_3.setBackgroundColor(Color.rgb(255, 152, 152));
                    tv_4.setBackgroundColor(Color.rgb(255, 152, 152));
                }
                else{
                    tv_1.setBackgroundColor(Color.rgb(255, 255, 255));
                    tv_2.setBackgroundColor(Color.rgb(255, 255, 255));
                    tv_3.setBackgroundColor(Color.rgb(255, 255, 255));
                    tv_4.setBackgroundColor(Color.rgb(255, 255, 255));
                }
            }
            return v;
        }
    }

}

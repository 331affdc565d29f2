package com.elnerel.cardapp_sdp;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.DB_ExcuteSQL;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * List screen for alarm records. It searches by date range and title, and it searches again on
 * every resume. Tapping a row opens S16_Detail with that row's idx.
 */
public class S15_FCMAlarm extends AppCompatActivity {
    //정의 -------------------------------------S

    /*[변수 정의]*/
    String Str_GWebUrl;
    ProgressDialog progressDialog;
    private final Handler handler = new Handler();          //핸들러 생성
    private final Handler handler_ss1030 = new Handler();   //핸들러 생성
    private final int PROGRESS_DIALOG = 0;
    private ArrayList<ReturnClass> SQL_Data;
    private ArrayList<ReturnClass> G_SQL_Data_SS1030;   // 코드 다이얼로그에 쓰일 데이터
    private ArrayList<ReturnClass> G_SQL_Data_CustInfo;

    private GFunctionClass comclass = new GFunctionClass();    /*해당 액티비티에서 쓰일 공통 함수 클래스 선언 */
    String GUBUN;
    EditText et_appdate;
    private EditText et_ss1030_cd;         //선택코드 텍스트뷰
    private EditText et_ss1030_nm;         //선택코드명 텍스트뷰
    private String str_ss1030_BigCD;       //대분류 코드
    private String str_ss1030_Title;       //기본 타이틀명
    String BILLSAVEYN;
    //정의 -------------------------------------E

    /* onCreate */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lays15_fcmalarm);                    //메인 XML을 띄운다

        //전역변수(웹서버주소)
        final GUserClass guserclass = (GUserClass)getApplicationContext();
        Str_GWebUrl = guserclass.getGWEB_Url();

        //메인 초기화
        InitMain();

        //검색조건 입력시
        //EditText [et_title] 에서 엔터키(키패드상 돋보기버튼) 입력시!
        EditText et_title = (EditText) findViewById(R.id.et_title);
        // This returns true for every editor action, so all actions are consumed. Only the search
        // action starts a search.
        et_title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        Search();
                        break;
                }
                return true;
            }
        });

    }


    /* onResume */
    @Override
    protected void onResume() {
        super.onResume();
        // The login check runs before the search on each resume.
        LoginCheck();//화면이 포커스(Resume) 받을때 로그인 체크

        // A search on every resume refreshes the list after returning from the detail screen.
        Search();//데이터 재조회
    }

    /*로그인여부체크(세션관리)*/
    //로그인이 안되어있으면 로그인 First 페이지로 이동
    public void LoginCheck()
    {
        GUserClass guserclass = (GUserClass)getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();
        if(str_empcd==null || str_empcd.equals("")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /* 로고 버튼 클릭이벤트 */
    public void Click_Top(View target) { finish(); }

    /* 해당 메인 초기화 */
    public void InitMain() {
        //날짜 기본값 설정 (현재날짜 -1달)~ 오늘
        EditText et_appdate1 = (EditText) findViewById(R.id.et_appdate1);
        EditText et_appdate2 = (EditText) findViewById(R.id.et_appdate2);

        final Calendar calendar = Calendar.getInstance();  //오늘날짜
        Calendar cal = Calendar.getInstance();                             //오늘날짜 가져오기
        // Calendar.add clamps the day to the target month's length. For example, the 31st of March
        // becomes the 28th of February (29th in a leap year), so the range does not roll into
        // March.
        cal.add(Calendar.MONTH, - 1);                                      //현재 월에서 한달 마이너스를 한다
        String strYear = Integer.toString(cal.get(Calendar.YEAR));         //현재날짜에 -1개월
        // Calendar.MONTH is zero-based, so 1 is added to get the calendar month.
        String strMonth = Integer.toString(cal.get(Calendar.MONTH) + 1);
        String strDay = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));


        String strYear_2 = Integer.toString(calendar.get(Calendar.YEAR));  //오늘
        String strMonth_2 = Integer.toString(calendar.get(Calendar.MONTH) + 1);
        String strDay_2 = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));

        // Months and days are zero-padded so both fields always read yyyy-MM-dd, for example month
        // 3 day 5 gives "-03-05". The search strips the dashes and sends 8 digits.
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

        String str_AppDate1 = strYear + "-" + strMonth + "-" + strDay;
        String str_AppDate2 = strYear_2 + "-" + strMonth_2 + "-" + strDay_2;
        et_appdate1.setText(str_AppDate1);
        et_appdate2.setText(str_AppDate2);
        // Both date fields cannot be typed into, so a tap goes to Click_AppDate1/2 and only the
        // date picker changes the value.
        et_appdate1.setFocusableInTouchMode(false);       //텍스트 수정 불가 처리
        et_appdate2.setFocusableInTouchMode(false);       //텍스트 수정 불가 처리
    }

    /* 제목/내용 */
    public void Click_et_title(View target) {
        EditText et_title = (EditText) findViewById(R.id.et_title);  //제목
        et_title.setText("");
    }

    /* 기안날짜1 */
    public void Click_AppDate1(View target) {
        // et_appdate tells the shared date listener which field to write. It must be set before
        // the picker is shown.
        et_appdate = (EditText) findViewById(R.id.et_appdate1);
        // The picker opens on the shared calendar, which holds the last picked date (today at
        // first), not on the date this field shows.
        new DatePickerDialog(this, date, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /* 기안날짜2 */
    public void Click_AppDate2(View target) {
        et_appdate = (EditText) findViewById(R.id.et_appdate2);
        new DatePickerDialog(this, date, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    // 데이터 없음 여부 확인 (항상 false 반환)
    private boolean IsNull(ArrayList<ReturnClass> SQL_Data_SS1030) {
        return false;
    }

    /**
     * One calendar and one listener serve both date fields. Each pick moves the calendar, so the
     * next picker, in either field, starts on the last chosen date.
     */
    final Calendar calendar = Calendar.getInstance();       //날짜선택
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        //선택한 날짜값(YY,MM,DD)을 Edittext에 붙여넣는다.
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            String strYear = Integer.toString(calendar.get(Calendar.YEAR));
            String strMonth = Integer.toString(calendar.get(Calendar.MONTH) + 1);
            String strDay = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));

            if (Integer.parseInt(strMonth) < 10) {
                strMonth = "0" + strMonth;
            }
            if (Integer.parseInt(strDay) < 10) {
                strDay = "0" + strDay;
            }

            // Same yyyy-MM-dd form as InitMain, so the search can strip the dashes the same way.
            String strDate = strYear + "-" + strMonth + "-" + strDay;
            et_appdate.setText(strDate);
        }
    };

    /*카테고리 선택 */
    public void Click_Catagori(View target) {

        // Code and name both point at the same field. The name is written after the code, so after
        // a pick the field shows the name.
        et_ss1030_cd = (EditText)findViewById(R.id.et_catagori);	//카테고리
        et_ss1030_nm = (EditText)findViewById(R.id.et_catagori);	//카테고리

        // The code is passed as big_cd without URL encoding.
        str_ss1030_BigCD = "A844";                        //대분류 코드(SELECT_SS1030참조)
        str_ss1030_Title = "카타고리";                    //타이틀

        //쓰레드 기능
        Thread thread_ss1030 = new Thread(null, doBackground_ss1030, "Background");        //내부함수 쓰레드 생성
        // The server call runs off the UI thread. The result comes back through handler_ss1030.
        thread_ss1030.start();
    }

    /* 카테고리 조회 Runnable */
    private Runnable doBackground_ss1030 = new Runnable() {
        public void run() {
            doBackground_ss1030();
        }
    };
    /**/
    private void doBackground_ss1030() {
        //10-1. 서버사이드 스크립트 호출
        final GUserClass guserclass = (GUserClass)getApplicationContext();
        String Str_Weburl = guserclass.getGWEB_Url();                       //전역변수 가져오기

        String StrParam = "?big_cd=" + str_ss1030_BigCD;
        String StrURL = Str_Weburl+"/Android/_inc/Select_SS1030.asp"+ StrParam;

        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();                                   // DB에 접속하여 쿼리를 수행하는 클래스
        DBSQL_1.SetURL(StrURL);                                                       // DBSQL_1 에 스트링 쿼리를 넘김
        DBSQL_1.ExcuteSQL();                                                          // DBSQL_1 쿼리 실행(URL(상기 쿼리)를 서버로 보냄)

        G_SQL_Data_SS1030 = DBSQL_1.GetData();                                        // DBSQL_1.GetData -> SQL_Data로 데이터 받아옴

        // 여기까지 하면 서버에서 값을 받아온거
        handler_ss1030.post(doUpdateGUI_ss1030);                                       // 위의 내용에 받아온 데이터를 updateGUI에 Write
    }
    /**/
    public Runnable doUpdateGUI_ss1030 = new Runnable() {
        public void run() {
            // 10-2 받아온데이터를 GUI에 보여줌
            updateGUI_ss1030();
        }
    };
    /*GUI에 뿌려주기 */
    public void updateGUI_ss1030() {
        if (IsNull(G_SQL_Data_SS1030 )) {
            return;
        }

        //10-3.1 받아온 데이터를 배열에 넣음
        int rowcount = G_SQL_Data_SS1030.size();
        String Str_Data[] = new String[rowcount];       // rowcount 데이터 만큼 배열 선언
        for ( int i = 0; i < rowcount; i++) {
            // Column 1 holds the display name and column 0 the code. Array index equals row index,
            // so the clicked position maps back to the same row.
            Str_Data[i] = G_SQL_Data_SS1030.get(i).GetText(1);
        }

        //10-3.2 팝업윈도우 생성
        AlertDialog.Builder adb = new AlertDialog.Builder(this);                                    // 버튼 클릭시 팝업 윈도우 생성
        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;                                 // 팝업윈도우 디자인(텍스트뷰스타일적용)
        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>( this, LayOutResId_ViewStyle, Str_Data);
        adb.setTitle(str_ss1030_Title);                                                              //팝업에 타이틀 붙여주기
        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {                      //아이템 클릭 이벤트
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //클릭한 아이템의 value를 꺼내온다
                String str_code = G_SQL_Data_SS1030.get(which).GetText(0);      // (value) 셀렉트된 코드값
                String str_name = G_SQL_Data_SS1030.get(which).GetText(1);      // (text) 셀렉트된 네임값
                // 해당 아이템을 성공적으로 클릭했다면
                et_ss1030_cd.setText(str_code);																			// 반환된 코드값을 텍스트로 세팅
                et_ss1030_nm.setText(str_name);
            }
        });
        // The negative button only closes the dialog and leaves the fields unchanged.
        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {				// 네거티브 버튼(확인)
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        adb.show();
    }
    /**/
    public void showPopUp_SS1030(Context context, final String big_cd, final EditText et_cd, final EditText et_nm, String title) {
        //첫번째 매개변수: 해당 화면의 정보(context)
        //두번째 매개변수: SELECT_SS1030 서버사이드 스크립트에 넘겨줄 대분류 코드(Big_cd)
        //세번째 매개변수: 반환받은 코드값을 setText할 텍스트(in_et_cd)
        //네번째 매개변수: 반환받은 Name값을 setText할 텍스트(in_et_nm)
        //다섯번째 매개변수: 다이얼로그 타이틀

        final GUserClass guserclass = (GUserClass)getApplicationContext();  //전역변수
        String Str_Weburl = guserclass.getGWEB_Url();                       //전역변수 가져오기

        String StrParam = "?big_cd=" + big_cd;
        String StrURL = Str_Weburl+"/Android/_inc/Select_SS1030.asp"+ StrParam;

        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();                                  // DB에 접속하여 쿼리를 수행하는 클래스
        DBSQL_1.SetURL(StrURL);                                                     // DBSQL_1 에 스트링 쿼리를 넘김
        DBSQL_1.ExcuteSQL();                                                        // DBSQL_1 쿼리 실행(URL(상기 쿼리)를 서버로 보냄)

        final ArrayList<ReturnClass> SQL_Data_SS1030 = DBSQL_1.GetData();          // DBSQL_1.GetData -> SQL_Data로 데이터 받아옴
        // 여기까지 하면 서버에서 값을 받아온거

        // 가져온 데이터로 다이얼로그 생성
        // 3. 받아온데이터를 GUI에 보여줌(다이얼로그로 구현)

        if (IsNull(SQL_Data_SS1030 )) {
            return;
        }

        // 배열에 DB데이터를 넣어줌
        int rowcount = SQL_Data_SS1030.size();
        String Str_Data[] = new String[rowcount];       // rowcount 데이터 만큼 배열 선언
        for ( int i = 0; i < rowcount; i++) {
            Str_Data[i] = SQL_Data_SS1030.get(i).GetText(1);
        }

        // 팝업윈도우 생성
        AlertDialog.Builder adb = new AlertDialog.Builder(this);                                            // 버튼 클릭시 팝업 윈도우 생성
        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;                    // 팝업윈도우 디자인(텍스트뷰스타일적용)
        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(
                this, LayOutResId_ViewStyle, Str_Data);
        adb.setTitle(title);                                                              	                    //팝업에 타이틀 붙여주기
        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {              //아이템 클릭 이벤트
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String str_code = SQL_Data_SS1030.get(which).GetText(0);                // (value) 셀렉트된 코드값
                String str_name = SQL_Data_SS1030.get(which).GetText(1);                // (text) 셀렉트된 네임값
                // 해당 아이템을 성공적으로 클릭했다면
                et_cd.setText(str_code);																			// 반환된 코드값을 텍스트로 세팅
                et_nm.setText(str_name);
            }
        });
        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {				// 네거티브 버튼(확인)
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        adb.show();
    }

    /* 검색 버튼 클릭 이벤트 */
    public void Click_Search(View target) { Search(); }

    /* 검색 */
    public void Search(){
        EditText et_title = (EditText) findViewById(R.id.et_title);
        //키패드 감춤-INPUT_METHOD_SERVICE
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow( et_title.getWindowToken(), 0);
        //프로그래스다이얼로그 화면에 표시
        showDialog(PROGRESS_DIALOG);

        //백그라운드 쓰레드로 조회
        Thread thread_search = new Thread(null, doBackground_search, "Background");        //내부함수 쓰레드 생성
        thread_search.start();
    }

    /* 검색 조회 Runnable */
    private Runnable doBackground_search = new Runnable() {
        public void run() {
            doBackground_search();
        }
    };

    /* 검색 조회 (백그라운드) */
    private void doBackground_search() {
        EditText et_appdate1 = (EditText) findViewById(R.id.et_appdate1);
        EditText et_appdate2 = (EditText) findViewById(R.id.et_appdate2);
        EditText et_title = (EditText) findViewById(R.id.et_title);        //제목

        String str_appdate1 = et_appdate1.getText().toString();
        String str_appdate2 = et_appdate2.getText().toString();
        String str_title = et_title.getText().toString();

        // "yyyy-MM-dd" becomes "yyyyMMdd", for example "-03-05" turns into "0305" at the end.
        str_appdate1 = str_appdate1.replace("-", "");
        str_appdate2 = str_appdate2.replace("-", "");

        /*3.1.1 SQL-URL 생성*/
        //쿼리주소 : 01 서버 도메인 , 02 스크립트 , 03 사번
        final GUserClass guserclass = (GUserClass)getApplicationContext();  //전역변수
        String str_empcd = guserclass.getGEmpCD();                          //인증된 사번 가져오기
        String str_com_type = guserclass.getGCompany_Type();

        // The ANDROID_ID value goes to the server under the name phoneNum. It identifies the
        // device, not a phone number.
        String phoneNum = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        try {
            // Only the title is URL-encoded. The dates are digits after the dash removal. If
            // encoding throws, the raw title is sent.
            str_title = URLEncoder.encode(str_title,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String StrParam = "?emp_no=" + str_empcd + "&title=" + str_title
                            + "&appdate1=" + str_appdate1 + "&appdate2=" + str_appdate2
                                + "&phoneNum=" + phoneNum ;

        // Uses the server address read once in onCreate, not reread as the category popup does.
        String StrURL = Str_GWebUrl+"/Android/cardapproval/S15_FCMAlarm.asp"+ StrParam;

        /*3.1.2 서버사이드 스크립트 호출*/
        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();                                            // DB에 접속하여 쿼리를 수행하는 클래스
        UES1.SetURL(StrURL);                                                               // DBSQL_1 에 스트링 쿼리를 넘김
        UES1.ExcuteSQL();                                                                  // DBSQL_1 쿼리 실행(URL(위쿼리)를 서버로 보냄)

        // Each search replaces SQL_Data. The adapter and the row click listener both read from
        // this field.
        SQL_Data = UES1.GetData();                                                         // 반환 데이터를 SQL_Data로 넘김

        handler.post(doUpdateGUI_Search);                                               //3.3. GUI 업데이트(화면 레이아웃에 출력)
    }


    /* 검색 결과 화면 출력 후 프로그래스다이얼로그 닫기 */
    public Runnable doUpdateGUI_Search = new Runnable() {
        public void run() {
            doUpdateGUI_Search();
            // removeDialog discards the managed dialog, so the next showDialog calls
            // onCreateDialog and builds a new one.
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    /* 검색 결과 화면 출력 */
    public void doUpdateGUI_Search() {

        //3.3.1 조회된 자료가 없으면 안내
        if (SQL_Data.size() == 0) {
            Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
        }
        //3.3.2 Adapt
        int LayOutResId_ViewList = R.layout.lays15_fcmalarm_list;
        LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        PersonAdapter m_adapter = new PersonAdapter(this, LayOutResId_ViewList, SQL_Data, vi);

        //3.3.3 화면에 출력한다.
        ListView MyListView_1 = (ListView) findViewById(R.id.list1);    //리스트뷰 가져오기
        MyListView_1.setAdapter(m_adapter);

        //3.3.4 리스트 아이템 click_listener 설정
        MyListView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(getApplicationContext(), S16_Detail.class);

                // Column 0 is the record idx that S16_Detail reads from "in_idx". No "in_gbn" is
                // sent, so S16_Detail treats it as "".
                String str_idx = SQL_Data.get(position).GetText(0);

                intent.putExtra("in_idx",str_idx);

                startActivity(intent);
            }
        });

    }


    /* 프로그래스 다이얼로그 생성 */
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case PROGRESS_DIALOG:
                // Kept in a field so the search runnable can dismiss it.
                progressDialog = new ProgressDialog(S15_FCMAlarm.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("처리중입니다..");
                return progressDialog;

            default:
                return null;
        }
    }


    /**
     * Shows title, column 1, and date, column 2, for each row. Rows whose column 3 is "1" are
     * drawn in red.
     */
    class PersonAdapter extends ArrayAdapter<ReturnClass> {
        private ArrayList<ReturnClass> items;
        int LayOutResIdView;

        public PersonAdapter(Context context, int textViewResourceId, ArrayList<ReturnClass> items, LayoutInflater vi) {
            super(context, textViewResourceId, items);
            this.items = items;
            LayOutResIdView = textViewResourceId;
        }

        /* View를 얻기위한 getView 오버라이드 */
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled row views are reused when the list supplies one. New views are inflated
            // only when convertView is null.
            View v = convertView;	// 버퍼

            // view가 없으면 레이아웃에서 뷰를 가져옴
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(LayOutResIdView, null);
            }
            // items 리스트로부터 해당 위치의 데이터를 가져옴
            ReturnClass p = items.get(position);

            if (p != null) {
                TextView tv_1 = (TextView) v.findViewById(R.id.tv_title);                 // 제목
                TextView tv_2 = (TextView) v.findViewById(R.id.tv_work_ymd);              // 사용처

                if (tv_1 != null) {
                    tv_1.setText(p.GetText(1)); // 제목
                }
                if (tv_2 != null) {
                    tv_2.setText(p.GetText(2)); // 사용처
                }

                // Both branches set the color, so a recycled view never keeps the red of an
                // earlier row.
                if (p.GetText(3).equals("1")) {
                    tv_1.setTextColor(Color.rgb(250, 50, 50));
                    tv_2.setTextColor(Color.rgb(250, 50, 50));
                } else {
                    tv_1.setTextColor(Color.rgb(0, 0, 0));
                    tv_2.setTextColor(Color.rgb(0, 0, 0));
                }
            }
            return v;
        }
    }

}

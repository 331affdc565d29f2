/*
 * Drives the app's main menu screen. On creation it may first forward to an alarm or order screen
 * named by the launching intent, then starts two background server queries, a banner web page and
 * a three-second timer that rotates an advertisement image along with its six related products.
 * Each query runs on its own thread and stores its rows in a field. It then posts a UI-thread
 * runnable through the shared handler, which binds the rows to a list through one of the two inner
 * adapters and closes the shared progress dialog. Session values such as employee code, phone
 * number, department and contact numbers are read from the application object, and onResume sends
 * the user to the login activity when no employee code is set. The banner slot number and maker
 * name are shared state: Go_NextImg writes them, and the banner click and the six product handlers
 * read them.
 */
package com.elnerel.cardapp_sdp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.DB_ExcuteSQL;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainMenu extends AppCompatActivity {
    private GFunctionClass comclass = new GFunctionClass();
    /**
     * Alarm-history rows, written by the background thread in doBackground_search and read on the
     * UI thread only after doUpdateGUI_Search is posted. Column 0 is the detail key, 1 and 2 the
     * list text, 3 the color code, 4 a kind code and 5 the popup flag.
     */
    private ArrayList<ReturnClass> SQL_Data;
    /**
     * Top-product rows from doBackground_search2. Column 0 of the first row carries a year-month
     * that becomes the section title, and columns 1 to 5 fill each list row.
     */
    private ArrayList<ReturnClass> SQL_Data2;
    /**
     * Current banner slot, 1 to 20 once the timer has ticked. The starting 0 makes Go_NextImg pick
     * a random first slot.
     */
    int G_img_no = 0;
    /**
     * Maker label of the current banner slot. The sub-product panel and Click_Prod1 to Click_Prod6
     * pick their content by comparing it with the literals Go_NextImg assigns. It stays empty
     * until the first tick.
     */
    String G_Maker = "";
    /**
     * Calls Go_NextImg every 3000 ms. Cancelled in onDestroy so the task stops touching the views
     * of a destroyed activity.
     */
    Timer timer;
    /**
     * Built in onCreateDialog and shared by both searches; each search's UI runnable dismisses it.
     */
    ProgressDialog progressDialog;
    String G_str_menu_nm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every findViewById in this class depends on activity_menu being set first.
        setContentView(R.layout.activity_menu);

        // Routing by launch extras: the intent may name a target page, and extras absent from it
        // become empty strings, so the equals checks below never meet null.
        final Intent intent = getIntent(); /*데이터 수신을 위한*/
        String str_page = intent.getStringExtra("in_page");
        String str_in_gbn = intent.getStringExtra("in_gbn");
        String str_in_no = intent.getStringExtra("in_no");

        str_page = str_page == null ? "" : str_page;
        str_in_gbn = str_in_gbn == null ? "" : str_in_gbn;
        str_in_no = str_in_no == null ? "" : str_in_no;

        /*in_page 값이 "14"인 경우 - 거래 알람 화면*/
        if (str_page.equals("14")) {
            // Page 14 forwards the kind and number extras unchanged. The menu is not finished, so
            // it keeps running the setup below and stays underneath the launched screen.
            Intent intent1 = new Intent(this, S14_Alarm_Trade.class);
            intent1.putExtra("in_gbn", str_in_gbn);
            intent1.putExtra("in_no", str_in_no);
            startActivity(intent1);
        }
        /*in_page 값이 "15"인 경우 - 개별 알람 리스트*/
        else if (str_page.equals("15")) {
            Intent intent1 = new Intent(this, S15_FCMAlarm.class);
            startActivity(intent1);
        }
        /*발주리스트 리스트.*/
        else if (str_page.equals("37")) {
            Intent intent1 = new Intent(this, S37_OrderList.class);
            startActivity(intent1);
        }
        /*발주리스트 상세.*/
        else if (str_page.equals("38")) {
            // Page 38 maps in_gbn to in_so_ym and in_no to in_seq, and sends the other four
            // parameters empty.
            Intent intent1 = new Intent(this, S38_OrderList_Detail.class);
            intent1.putExtra("in_so_ym", str_in_gbn);
            intent1.putExtra("in_seq", str_in_no);
            intent1.putExtra("in_param3", "");
            intent1.putExtra("in_param4", "");
            intent1.putExtra("in_param5", "");
            intent1.putExtra("in_param6", "");
            startActivity(intent1);
        }

        //알람 이력 조회 쓰레드 가동
        Search();

        //베너 웹뷰 로딩 함수
        Start_view();

        //CSO 거래제품 TOP5를 조회하는 쓰레드 가동
        Search2();

        //베너 이미지 변경 타이머 시작 (뷰 변경은 UI 쓰레드에서 실행)
        TimerTask goTimer = new TimerTask() {
            @Override
            public void run() {
                // Timer callbacks run on the Timer's own thread, and views may only be changed on
                // the UI thread, so the banner step is handed over here.
                MainMenu.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Go_NextImg();
                    }
                });
            }
        };
        //시간 설정
        timer = new Timer();
        // A delay of 0 shows the first banner at once. After that it advances every 3000 ms until
        // onDestroy cancels the timer.
        timer.schedule(goTimer, 0, 3000);

        ImageView gifImageView = findViewById(R.id.gifImageView);

        // Glide animates the GIF resource into the chatbot icon. LoginCheck later shows or hides
        // this same view by department.
        Glide.with(this)
                .asGif()
                .load(R.drawable.ai_chatbot)
                .into(gifImageView);

        // ImageView에 클릭 리스너 추가
        gifImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // GUserClass 인스턴스를 사용하여 사원코드 정보 가져오기
                GUserClass guserclass = (GUserClass) getApplicationContext();
                // The external chat page receives the employee code with a fixed model name and a
                // fixed remaining count of 100 as query parameters.
                String str_empcd = guserclass.getGEmpCD();
                String str_model = "gpt-4o-mini";
                String str_remain = "100";

                // GPT 질문 페이지로 이동
                String str_url = "https://www.company.example:8501/?emp_no=" + str_empcd + "&model=" + str_model + "&remain=" + str_remain;

                // ACTION_VIEW with an https URI hands the page to whichever browser the device
                // resolves.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(str_url));
                startActivity(browserIntent);
            }
        });

        // GUserClass 인스턴스 가져오기
        GUserClass guserclass = (GUserClass) getApplicationContext();

        // 값 가져오기
        String str_domae_kor_nm = guserclass.getG_DOMAE_KOR_NM();
        // Contact names and numbers are read once here and captured by the listeners below, so
        // these taps ignore session changes made after onCreate. btn_call_cso and btn_call_domae
        // instead reread the numbers on every click.
        String str_domae_hpno = guserclass.getG_DOMAE_HPNO();
        String str_cso_kor_nm = guserclass.getG_CSO_KOR_NM();
        String str_cso_hpno = guserclass.getG_CSO_HPNO();

        // LinearLayout
        LinearLayout contactLayout = findViewById(R.id.contactLayout);

        // 텍스트뷰
        TextView contactA = findViewById(R.id.contactA);
        TextView contactB = findViewById(R.id.contactB);

        // 텍스트뷰에 값 설정
        contactA.setText(str_cso_kor_nm); // 이름만 나오도록 설정
        // Only the names are shown; the numbers stay in local variables and are used when a name
        // is tapped.
        contactB.setText(str_domae_kor_nm); // 이름만 나오도록 설정

        // 연락처 아이콘
        ImageView gifImageView2 = findViewById(R.id.gifImageView2);

        // Contact icon. Tapping it reveals the contact panel, which each name tap and btn_confirm
        // hide again.
        Glide.with(this)
                .asGif()
                .load(R.drawable.emp_tel)
                .into(gifImageView2);

        // ImageView에 클릭 리스너 추가
        gifImageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 레이아웃을 보이게 설정
                contactLayout.setVisibility(View.VISIBLE);
            }

        });

        contactA.setOnClickListener(new View.OnClickListener() {
            // 전화 걸기 함수 호출
            @Override
            public void onClick(View v) {
                // Dials the first contact and collapses the panel in one tap.
                dialPhone(str_cso_hpno);
                contactLayout.setVisibility(View.GONE);
            }
        });

        contactB.setOnClickListener(new View.OnClickListener() {
            // 전화 걸기 함수 호출
            @Override
            public void onClick(View v) {
                dialPhone(str_domae_hpno);
                contactLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 전화하기 버튼 클릭시
     * @param target
     */
    public void btn_call_cso(View target) {
        // 레이아웃을 안보이게 설정
        LinearLayout contactLayout = findViewById(R.id.contactLayout);
        // Hides the panel before leaving so it is closed when the user returns. The number is read
        // fresh from the session on each click.
        contactLayout.setVisibility(View.GONE);

        //담당자 전화번호 가져오기
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_cso_hpno = guserclass.getG_CSO_HPNO();

        dialPhone(str_cso_hpno);
    }

    /**
     * 전화하기 버튼 클릭시
     * @param target
     */
    public void btn_call_domae(View target) {
        // 레이아웃을 안보이게 설정
        LinearLayout contactLayout = findViewById(R.id.contactLayout);
        // Same flow as btn_call_cso, using the second contact's number.
        contactLayout.setVisibility(View.GONE);

        //담당자 전화번호 가져오기
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_domae_hpno = guserclass.getG_DOMAE_HPNO();

        dialPhone(str_domae_hpno);
    }

    // 전화 걸기 함수
    private void dialPhone(String phoneNumber) {
        String uri = "tel:" + phoneNumber;
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
        startActivity(intent);
    }

    /**
     * 확인하기 버튼 클릭시
     * @param target
     */
    public void btn_confirm(View target) {
        // 레이아웃을 안보이게 설정
        LinearLayout contactLayout = findViewById(R.id.contactLayout);
        // Only hides the contact panel; no call is made.
        contactLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        // The session check runs on every return to this screen, not only at creation, so a
        // session cleared elsewhere sends the user to login when they come back.
        super.onResume();

        //로그인 체크
        LoginCheck();
    }

    @Override
    protected void onDestroy() {
        // Without this cancel, the timer task would keep posting Go_NextImg calls after the
        // activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    public void Start_view() {
        WebView webView = (WebView) findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();
        // Both the banner page and the bridge below need script enabled.
        webSettings.setJavaScriptEnabled(true);

        // Exposes showWeb to the page's script under the name Android, so the page can call
        // Android.showWeb with a page name, which Click_ImageView turns into a file name. Calls
        // through this bridge arrive on a WebView background thread, not the UI thread.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void showWeb(String url) {
                Click_ImageView(url);
            }
        }, "Android");

        // The banner list is requested per user, with the employee code and phone number read once
        // when the page loads.
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_emp_no = guserclass.getGEmpCD();
        String str_hpno = guserclass.getG_HPNO();

        webView.loadUrl("http://b2b.company.example/prodAD/list.asp?emp_no=" + str_emp_no + "&hpno=" + str_hpno);

        // A plain WebViewClient makes link navigation stay inside this WebView instead of going to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

        /****
         *  배너 이미지를 화면에 맞게 조정
         */
        webView.getSettings().setLoadWithOverviewMode(true);
        // Together with overview mode, this scales the page to the WebView's width so the banner
        // fits the screen.
        webView.getSettings().setUseWideViewPort(true);

    }


    //로그인 체크 함수
    public void LoginCheck() {
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();

        // A null or empty employee code means no session: open MainActivity and finish this menu
        // so Back cannot return to it. The return skips the button setup.
        if (str_empcd == null || str_empcd.equals("")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        //부서코드에 따라 버튼 표시 여부 설정
        String str_dept_cd = guserclass.getGDeptCD();

        Button btn_ad_report = (Button) findViewById(R.id.btn_ad_report);
        Button btn_vist = (Button) findViewById(R.id.btn_vist);
        ImageView gifImageView = findViewById(R.id.gifImageView);

        // Department 15000 is the only one that sees the report button, the visit button and the
        // chatbot icon. Otherwise the report button keeps its layout space (INVISIBLE) while the
        // other two collapse (GONE).
        if (str_dept_cd.equals("15000")) {
            btn_ad_report.setVisibility(View.VISIBLE);
            btn_vist.setVisibility(View.VISIBLE);
            gifImageView.setVisibility(View.VISIBLE);
        } else {
            btn_ad_report.setVisibility(View.INVISIBLE); //존재 하지만 보이지 않는 채로
            btn_vist.setVisibility(View.GONE); //존재 하지도 보이지도 않는 채로
            gifImageView.setVisibility(View.GONE); //존재 하지도 보이지도 않는 채로
        }

    }

    // 백버튼을 눌렀을 때
    @Override
    public void onBackPressed() {
        // Back is overridden to ask before quitting instead of just finishing the menu.
        showDialog();
    }

    // 응용 프로그램 종료 대화 상자
    void showDialog() {
        // 여기서 대화 상자를 만듭니다.
        AlertDialog.Builder msgBuilder = new AlertDialog.Builder(this)
                .setTitle("APP 종료")
                .setMessage("APP을 종료하시겠습니까?")
                .setPositiveButton("예", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // 모든 액티비티를 종료한 뒤 프로세스를 종료합니다.
                        finishAffinity();
                        // finishAffinity closes this task's activities, then System.exit ends the
                        // whole process, which also stops any running search thread and the banner
                        // timer.
                        System.runFinalization();
                        System.exit(0);
                    }
                })
                .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    // Empty handler: the dialog closes itself on a button press and nothing else
                    // happens.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
        // AlertDialog 객체를 생성합니다.
        AlertDialog msgDlg = msgBuilder.create();
        // This no-argument showDialog builds the exit prompt. It is separate from
        // Activity.showDialog(int), which shows the managed progress spinner.
        msgDlg.show();
    }

    //쓰레드 제어 -- 조회 결과를 UI 쓰레드로 전달
    private final Handler handler = new Handler();

    //쓰레드 제어 -- 알람 이력 조회
    public void Search() {
        // Activity creates the managed dialog for this id through onCreateDialog on first show and
        // caches it until removeDialog. The query runs on a new thread because network I/O is not
        // allowed on the UI thread.
        showDialog(PROGRESS_DIALOG);
        Thread thread_search = new Thread(null, doBackground_search, "Background");
        thread_search.start();
    }

    // 쓰레드 제어 -- Runnable 변수로
    private Runnable doBackground_search = new Runnable() {
        public void run() {
            doBackground_search();
        }

    };

    // SQL로 데이터 조회
    private void doBackground_search() {
        //쓰레드 내부의 함수는 DB 서버와 직접 연결되는 부분
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();
        // The device's ANDROID_ID is sent as phoneNum alongside the employee code.
        String phoneNum = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);


        //SQL - Excute
        String str_rul = guserclass.getGWEB_Url();
        String StrParam = "?emp_no=" + str_empcd + "&phoneNum=" + phoneNum;
        // The request is the session's base URL, then the alarm page path, then the emp_no and
        // phoneNum query values.
        String StrURL = str_rul + "/Android/cardapproval/S14_AlarmTrade_Main.asp" + StrParam;

        // DB_ExcuteSQL is used in a fixed order, SetURL then ExcuteSQL then GetData, all on this
        // background thread.
        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();
        // The rows are stored in the field before the post below. The handler was created during
        // construction on the main thread, so doUpdateGUI_Search runs on the UI thread.
        SQL_Data = UES1.GetData();

        //결과를 받아온 후처리
        handler.post(doUpdateGUI_Search);
    }

    // 쓰레드 제어
    public Runnable doUpdateGUI_Search = new Runnable() {
        public void run() {
            doUpdateGUI_Search();

            // Closes the spinner after the list is bound. removeDialog also drops the cached
            // instance, so the next showDialog(PROGRESS_DIALOG) builds a new one through
            // onCreateDialog.
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    //결과를 받아온 후 ---- 최종 뷰 적용 함수
    public void doUpdateGUI_Search() {
        // The count is kept for the popup check below. An empty result still installs an adapter,
        // which leaves the list empty.
        int ListView_Count = SQL_Data.size();

        //////////////////////////////////////////////////////////////////////////////
        int LayOutResId_ViewList= R.layout.lays14_alarmtrade_list; //뷰가 될 레이아웃 파일
        LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //----------------------------------------------------------------------------
        //3. 어댑터 객체 생성(델리게이트)
        PersonAdapter m_adapter = new PersonAdapter(this, LayOutResId_ViewList, SQL_Data, vi);

        //4. 뷰에 어댑터 연결
        ListView MyListView_1 = (ListView) findViewById(R.id.list1);
        MyListView_1.setAdapter(m_adapter);

		/*
		 * 리스트뷰의 아이템을 선택했을때 발생하는 이벤트 리스너
		 */
        MyListView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), S16_Detail.class);

                // Column 0 of the tapped row becomes in_idx and column 4 becomes in_gbn for the
                // detail screen.
                String str_idx = SQL_Data.get(position).GetText(0);
                String str_gbn = SQL_Data.get(position).GetText(4);

                //키값 전달하기
                intent.putExtra("in_idx", str_idx);
                intent.putExtra("in_gbn", str_gbn);
                startActivity(intent);
            }
        });

        // 값 가져오기
        String str_camscm_give = ListView_Count == 0 ? "" : SQL_Data.get(0).GetText(5);
        // Only the first row's column 5 decides the popup, and an empty list maps to the empty
        // string, so the check is false. For example, a first row whose column 5 is Y opens
        // showWebViewDialog once this search completes.
        if (str_camscm_give.equals("Y")) { // "Y"일 때만 웹뷰 다이얼로그 표시
            // 웹뷰 다이얼로그 표시
            showWebViewDialog();
        }
    }

    //쓰레드 제어 -- CSO 거래제품 TOP5 조회
    public void Search2() {

        // Uses the same PROGRESS_DIALOG id as Search. If the alarm spinner is still showing, this
        // call reuses that dialog instead of creating a second one.
        showDialog(PROGRESS_DIALOG);
        Thread thread_search2 = new Thread(null, doBackground_search2, "Background");
        thread_search2.start();
    }


    // 쓰레드 제어 -- Runnable 변수로
    private Runnable doBackground_search2 = new Runnable() {
        public void run() {
            doBackground_search2();
        }

    };

    // SQL로 데이터 조회
    private void doBackground_search2() {
        //쓰레드 내부의 함수는 DB 서버와 직접 연결되는 부분
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();
        // Sends the same employee code and device id parameters as the alarm query, to the
        // top-product page.
        String phoneNum = Settings.Secure.getString(
                getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        //SQL - Excute
        String str_rul = guserclass.getGWEB_Url();
        String StrParam = "?emp_no=" + str_empcd + "&phoneNum=" + phoneNum;
        String StrURL = str_rul + "/Android/cardapproval/MainMenu_TopCso.asp" + StrParam;
        // Cleared before the fetch so the field does not hold the previous run's rows while this
        // one loads.
        SQL_Data2 = null;

        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();
        // Result handling mirrors the alarm search: store the rows, then post the UI update
        // through the shared handler.
        SQL_Data2 = UES1.GetData();

        //결과를 받아온 후처리
        handler.post(doUpdateGUI_Search2);
    }

    // 쓰레드 제어
    public Runnable doUpdateGUI_Search2 = new Runnable() {
        public void run() {
            doUpdateGUI_Search2();

            // Same spinner teardown as the alarm search. Whichever search finishes first closes
            // the shared spinner; the later call then finds nothing left to close.
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    //결과를 받아온 후 ---- 최종 뷰 적용 함수
    public void doUpdateGUI_Search2() {

        //////////////////////////////////////////////////////////////////////////////
        //CSO 거래제품 TOP5 있는지 없는지 체크
        if (SQL_Data2.size() == 0) {
            //TITLE 영역 안보이게 설정
            TextView tv_cso_title = (TextView) findViewById(R.id.tv_cso_title);
            View v_cso_title = (View) findViewById(R.id.v_cso_title);
            TableLayout tbl_cso_title = (TableLayout) findViewById(R.id.tbl_cso_title);

            //리스트 영역 안보이게 설정
            ListView list0 = (ListView) findViewById(R.id.list0);

            // With no rows, the whole section (title text, divider, header table and list)
            // collapses with GONE and takes no space.
            tv_cso_title.setVisibility(View.GONE);
            v_cso_title.setVisibility(View.GONE);
            tbl_cso_title.setVisibility(View.GONE);
            list0.setVisibility(View.GONE);

        } else {
            //TITLE 텍스트 조회한 DB로 설정
            TextView tv_cso_title = (TextView) findViewById(R.id.tv_cso_title);
            // The title reads the first row's column 0 as yyyyMM: for 202405, characters 0 to 4
            // give 2024 and 4 to 6 give 05, so the title ends with (2024년05월 실적). The value needs
            // at least six characters.
            tv_cso_title.setText("CSO 거래제품 TOP 5 (" + SQL_Data2.get(0).GetText(0).substring(0, 4) + "년" + SQL_Data2.get(0).GetText(0).substring(4, 6) + "월 실적)");
        }

        int LayOutResId_ViewList2 = R.layout.activity_menu_topcso_list; //뷰가 될 레이아웃 파일
        LayoutInflater vi2 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //3. 어댑터 객체 생성(델리게이트)
        PersonAdapter2 m_adapter2 = new PersonAdapter2(this, LayOutResId_ViewList2, SQL_Data2, vi2);

        //4. 뷰에 어댑터 연결
        ListView MyListView_1 = (ListView) findViewById(R.id.list0);
        MyListView_1.setAdapter(m_adapter2);

		/*
		 * 리스트뷰의 아이템을 선택했을때 발생하는 이벤트 리스너
		 */
        MyListView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any row opens the same full ranking page in the browser; the tapped position is
                // not used.
                GUserClass guserclass = (GUserClass) getApplicationContext();
                String str_emp_no = guserclass.getGEmpCD();
                String str_hpno = guserclass.getG_HPNO();

                String str_url = "http://b2b.company.example/SPC_A01/S16_View_CSOTop.asp?emp_no=" + str_emp_no + "&hpno=" + str_hpno;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str_url));
                startActivity(intent);
            }
        });

    }

    /**
     * Opens the ad report page in the browser for the current employee and phone number.
     * LoginCheck shows its button only to department 15000.
     */
    public void Click_AD_Report(View target) {
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_emp_no = guserclass.getGEmpCD();
        String str_hpno = guserclass.getG_HPNO();

        //웹 출력
        String str_url = "http://b2b.company.example/PRODAD/ad_report.asp?emp_no=" + str_emp_no + "&hpno=" + str_hpno;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str_url));
        startActivity(intent);
    }

    /**
     * Opens the visit page with the same employee and phone parameters. Its button is collapsed
     * outside department 15000.
     */
    public void Click_Visit(View target) {
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_emp_no = guserclass.getGEmpCD();
        String str_hpno = guserclass.getG_HPNO();

        String str_url = "https://www.company.example:8091/b2b/visit/vi01.php?emp_no=" + str_emp_no + "&hpno=" + str_hpno;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str_url));
        startActivity(intent);
    }


    /**
     * Id of the managed progress dialog and the only id onCreateDialog builds; any other id
     * returns null.
     */
    private final int PROGRESS_DIALOG = 0;

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case PROGRESS_DIALOG:
                // Assigns the shared field each time the dialog is created, so the search
                // runnables dismiss the current instance.
                progressDialog = new ProgressDialog(MainMenu.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("처리중입니다..");
                return progressDialog;
            default:
                return null;
        }
    }

    /**
     * 메뉴화면 - CSO
     *
     * @param target
     */
    public void Click_Menu1(View target) {

        // The menu key picks the activity in Go_Intent_Activity, and the label becomes the
        // session's upper menu name.
        Go_Intent_Activity("menu1", "CSO");

    }

    /**
     * 메뉴화면 - 도매
     *
     * @param target
     */
    public void Click_Menu2(View target) {

        Go_Intent_Activity("menu2", "도매");

    }

    /**
     * 메뉴화면 - 개별알림
     *
     * @param target
     */
    public void Click_Menu3(View target) {

        Go_Intent_Activity("menu3", "개별알림");

    }

    /**
     * 메뉴화면 - 기본정보
     *
     * @param target
     */
    public void Click_Menu4(View target) {

        Go_Intent_Activity("menu4", "기본정보");

    }

    // MAIN MENU 이동
    public void Go_Intent_Activity(String str_menu, String str_menu_nm) {

        // Resets the session's navigation state before entering a top menu: sets the upper menu
        // name, clears the menu and search names, and calls setG_AD3030.
        GUserClass guserclass = (GUserClass) getApplicationContext();
        guserclass.setG_UP_MENU_NM(str_menu_nm);
        guserclass.setG_MENU_NM("");
        guserclass.setG_SEARCH_NM("");
        guserclass.setG_AD3030();

        //다음페이지 이동
        Intent intent = null;

        // Only the keys menu1 to menu4 map to an activity; Click_Menu1 to Click_Menu4 pass exactly
        // these.
        if (str_menu.equals("menu1")) {
            intent = new Intent(this, MainMenu_CSO.class);
        } else if (str_menu.equals("menu2")) {
            intent = new Intent(this, MainMenu_DOMAE.class);
        } else if (str_menu.equals("menu3")) {
            intent = new Intent(this, S15_FCMAlarm.class);
        } else if (str_menu.equals("menu4")) {
            intent = new Intent(this, MainMenu_BASIC.class);
        }

        startActivity(intent);
    }


    //광고용 이미지 변경
    public void Go_NextImg() {

        //광고 변수 조정 시, 아래 2가지 수정
        //1. 총 이미지 개수
        //2. 이미지 번호별 if문
        int img_cnt = 20 ;

        //자동 이미지 NO지정
        if (G_img_no == 0) {
            //자동 이미지 NO지정-최초 값 --- 랜덤
            Random random = new Random();
            // nextInt(20) yields 0 to 19, and the +1 below turns that into a first slot of 1 to
            // 20. For example, 19 becomes 20 and the next tick's 21 wraps to 1. A draw of 0 also
            // works, since the value becomes 1 and never returns to 0.
            int randomValue = random.nextInt(img_cnt);
            G_img_no = randomValue;
        }

        //자동값 지정
        G_img_no = G_img_no + 1;

        // The wrap keeps the slot in 1..img_cnt. Adding banners means raising img_cnt and adding
        // matching branches below and in the click handler.
        if(G_img_no > img_cnt ){
            G_img_no = 1;
        }

        // A new listener replaces the previous one on every tick, but it reads G_img_no when
        // clicked, so it follows the slot currently on screen.
        ImageView imageview = (ImageView) findViewById(R.id.imageView);

        //내부 콜백 펑션
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only slots 1, 11 and 18 to 20 open a product page; clicks on other slots do
                // nothing.
                if((G_img_no==1) || (G_img_no==11))
                {
                    Click_ImageView("I06019");
                }
                else if((G_img_no==18) || (G_img_no==19) || (G_img_no==20))
                {
                    Click_ImageView("H22017");
                }
            }
        });

        //자동 이미지 NO지정-값 증가시키며 이미지 변경
        if (G_img_no == 1) {
            // Slots 1 to 4 and 11 to 14 show the same four images of one maker, so that maker
            // appears twice per 20-tick cycle. Slots 5 to 7, 8 to 10, 15 to 17 and 18 to 20 belong
            // to four other makers, and 18 to 20 share one image.
            G_Maker = "에스디파마";
            imageview.setImageResource(R.drawable.product_info_0);
        } else if (G_img_no == 2) {
            G_Maker = "에스디파마";
            imageview.setImageResource(R.drawable.product_info_1);
        } else if (G_img_no == 3) {
            G_Maker = "에스디파마";
            imageview.setImageResource(R.drawable.product_info_2);
        } else if (G_img_no == 4) {
            G_Maker = "에스디파마";
            imageview.setImageResource(R.drawable.product_info_3);
        } else if (G_img_no == 5) { //일화
            G_Maker = "일화제약";
            imageview.setImageResource(R.drawable.product_info_ih1);
        } else if (G_img_no == 6) {
            G_Maker = "일화제약";
            imageview.setImageResource(R.drawable.product_info_ih2);
        } else if (G_img_no == 7) {
            G_Maker = "일화제약";
            imageview.setImageResource(R.drawable.product_info_ih3);
        } else if (G_img_no == 8) { //비보존
            G_Maker = "비보존";
            imageview.setImageResource(R.drawable.product_info_vv1);
        } else if (G_img_no == 9) {
            G_Maker = "비보존";
            imageview.setImageResource(R.drawable.product_info_vv2);
        } else if (G_img_no == 10) {
            G_Maker = "비보존";
            imageview.setImageResource(R.drawable.product_info_vv3);
        } else if (G_img_no == 11) { //에스디
            G_Maker = "에스디파마";
            imageview.setImageResource(R.drawable.product_info_0);
        } else if (G_img_no == 12) {
            G_Maker = "에스디파마";
            imageview.setImageResource(R.drawable.product_info_1);
        } else if (G_img_no == 13) {
            G_Maker = "에스디파마";
            imageview.setImageResource(R.drawable.product_info_2);
        } else if (G_img_no == 14) {
            G_Maker = "에스디파마";
            imageview.setImageResource(R.drawable.product_info_3);
        } else if (G_img_no == 15) { //구주
            G_Maker = "구주제약";
            imageview.setImageResource(R.drawable.product_info_gj1);
        } else if (G_img_no == 16) {
            G_Maker = "구주제약";
            imageview.setImageResource(R.drawable.product_info_gj2);
        } else if (G_img_no == 17) {
            G_Maker = "구주제약";
            imageview.setImageResource(R.drawable.product_info_gj3);
        } else if (G_img_no == 18) { //휴온스
            G_Maker = "휴온스생명과학";
            imageview.setImageResource(R.drawable.product_info_hu1);
        } else if (G_img_no == 19) {
            G_Maker = "휴온스생명과학";
            imageview.setImageResource(R.drawable.product_info_hu1);
        } else if (G_img_no == 20) {
            G_Maker = "휴온스생명과학";
            imageview.setImageResource(R.drawable.product_info_hu1);
        }

        //부가 정보 변경
        TextView tv_make_nm_add = (TextView) findViewById(R.id.tv_make_nm_add);
        TextView tv_add1 = (TextView) findViewById(R.id.tv_add1);
        TextView tv_add2 = (TextView) findViewById(R.id.tv_add2);
        TextView tv_add3 = (TextView) findViewById(R.id.tv_add3);
        TextView tv_add4 = (TextView) findViewById(R.id.tv_add4);
        TextView tv_add5 = (TextView) findViewById(R.id.tv_add5);
        TextView tv_add6 = (TextView) findViewById(R.id.tv_add6);

        ImageView btn_add1 = (ImageView) findViewById(R.id.btn_add1);
        ImageView btn_add2 = (ImageView) findViewById(R.id.btn_add2);
        ImageView btn_add3 = (ImageView) findViewById(R.id.btn_add3);
        ImageView btn_add4 = (ImageView) findViewById(R.id.btn_add4);
        ImageView btn_add5 = (ImageView) findViewById(R.id.btn_add5);
        ImageView btn_add6 = (ImageView) findViewById(R.id.btn_add6);


        //데이터 계산
        tv_make_nm_add.setText(G_Maker + " HOT!");
        // G_Maker is compared by identity with the literal constants assigned above. When it
        // matches none of them, as before the first tick, the labels and thumbnails keep their
        // previous content.
        if (G_Maker == "에스디파마") {
            tv_add1.setText("제니스타정");
            tv_add2.setText("글루칸정");
            tv_add3.setText("플론틴캡슐10mg");
            tv_add4.setText("에리카정");
            tv_add5.setText("비아콘정");
            tv_add6.setText("영슬림정");
            btn_add1.setImageResource(R.drawable.product_img_1);
            btn_add2.setImageResource(R.drawable.product_img_2);
            btn_add3.setImageResource(R.drawable.product_img_3);
            btn_add4.setImageResource(R.drawable.product_img_6);
            btn_add5.setImageResource(R.drawable.product_img_5);
            btn_add6.setImageResource(R.drawable.product_img_4);
        } else if (G_Maker == "일화제약") {
            // This maker and the next use blank labels and show only thumbnails.
            tv_add1.setText("");
            tv_add2.setText("");
            tv_add3.setText("");
            tv_add4.setText("");
            tv_add5.setText("");
            tv_add6.setText("");
            btn_add1.setImageResource(R.drawable.product_img_ih1);
            btn_add2.setImageResource(R.drawable.product_img_ih2);
            btn_add3.setImageResource(R.drawable.product_img_ih3);
            btn_add4.setImageResource(R.drawable.product_img_ih4);
            btn_add5.setImageResource(R.drawable.product_img_ih5);
            btn_add6.setImageResource(R.drawable.product_img_ih6);
        } else if (G_Maker == "비보존") {
            tv_add1.setText("");
            tv_add2.setText("");
            tv_add3.setText("");
            tv_add4.setText("");
            tv_add5.setText("");
            tv_add6.setText("");
            btn_add1.setImageResource(R.drawable.product_img_vv1);
            btn_add2.setImageResource(R.drawable.product_img_vv2);
            btn_add3.setImageResource(R.drawable.product_img_vv3);
            btn_add4.setImageResource(R.drawable.product_img_vv4);
            btn_add5.setImageResource(R.drawable.product_img_vv5);
            btn_add6.setImageResource(R.drawable.product_img_vv6);
        } else if (G_Maker == "구주제약") {
            tv_add1.setText("셀레메드캡슐 100mg");
            tv_add2.setText("유니로바정 5mg");
            tv_add3.setText("아토릭스정 10mg");
            tv_add4.setText("셀레메드캡슐 200mg");
            tv_add5.setText("유니로바정 10mg");
            tv_add6.setText("아토릭스정 20mg");
            // For this maker, thumbnails 4 to 6 repeat thumbnails 1 to 3.
            btn_add1.setImageResource(R.drawable.product_img_gj1);
            btn_add2.setImageResource(R.drawable.product_img_gj2);
            btn_add3.setImageResource(R.drawable.product_img_gj3);
            btn_add4.setImageResource(R.drawable.product_img_gj1);
            btn_add5.setImageResource(R.drawable.product_img_gj2);
            btn_add6.setImageResource(R.drawable.product_img_gj3);
        }else if (G_Maker == "휴온스생명과학") {
            tv_add1.setText("파누엘정2.5mg");
            tv_add2.setText("에포리스SR서방정");
            tv_add3.setText("알세진정10mg");
            tv_add4.setText("프레스틴정5mg");
            tv_add5.setText("세로콕캡슐200mg");
            tv_add6.setText("폴마렉스캡슐2mg");
            btn_add1.setImageResource(R.drawable.product_img_hu1);
            btn_add2.setImageResource(R.drawable.product_img_hu2);
            btn_add3.setImageResource(R.drawable.product_img_hu3);
            btn_add4.setImageResource(R.drawable.product_img_hu4);
            btn_add5.setImageResource(R.drawable.product_img_hu5);
            btn_add6.setImageResource(R.drawable.product_img_hu6);
        }

    }

    public void Click_APP(View target) {

        String StrURL = "http://www.company.example:7070/app_download.html";
        // ACTION_SEND with type text/plain, wrapped in a chooser, lets the user pick any app to
        // share the download link as text.
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, StrURL);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "Send"));

    }


    /**
     * This handler and the ones through Click_Contract each open one sub-screen without extras.
     */
    public void Click_CSO(View target) {
        Intent intent = new Intent(this, MainMenu_TOT_CSO.class);
        startActivity(intent);
    }

    public void Click_DOMAE(View target) {
        Intent intent = new Intent(this, MainMenu_TOT_Domae.class);
        startActivity(intent);
    }

    public void Click_ProdInfo(View target) {
        Intent intent = new Intent(this, MainMenu_TOT_ProdNotice.class);
        startActivity(intent);
    }

    public void Click_CP(View target) {
        Intent intent = new Intent(this, MainMenu_TOT_CP.class);
        startActivity(intent);
    }

    public void Click_Board(View target) {
        Intent intent = new Intent(this, MainMenu_TOT_Board.class);
        startActivity(intent);
    }

    public void Click_Basic(View target) {
        Intent intent = new Intent(this, MainMenu_TOT_Basic.class);
        startActivity(intent);
    }

    public void Click_Contract(View target) {

        Intent intent = new Intent(this, D01_CONTRACT_ALL.class);

        startActivity(intent);
    }

    /**
     * The current banner maker picks a fixed product code, sent as in_pro_cd together with the
     * maker name as in_make_nm; the other three extras are empty. If G_Maker matches no maker, the
     * detail screen starts without extras.
     */
    public void Click_Prod1(View target) {
        Intent intent = new Intent(getApplicationContext(), S61_ProdDetail.class);

        if (G_Maker == "에스디파마") {
            intent.putExtra("in_pro_cd", "I06019");
            intent.putExtra("in_make_nm", "에스디파마");
            intent.putExtra("in_prod_nm", "");
            intent.putExtra("in_sungbun_nm", "");
            intent.putExtra("in_chk_all", "");
        } else if (G_Maker == "일화제약") {
            intent.putExtra("in_pro_cd", "I04061");
            intent.putExtra("in_make_nm", "일화제약");
            intent.putExtra("in_prod_nm", "");
            intent.putExtra("in_sungbun_nm", "");
            intent.putExtra("in_chk_all", "");
        } else if (G_Maker == "비보존") {
            intent.putExtra("in_pro_cd", "B03045");
            intent.putExtra("in_make_nm", "비보존");
            intent.putExtra("in_prod_nm", "");
            intent.putExtra("in_sungbun_nm", "");
            intent.putExtra("in_chk_all", "");
        } else if (G_Maker == "구주제약") {
            intent.putExtra("in_pro_cd", "G05001");
            intent.putExtra("in_make_nm", "구주제약");
            intent.putExtra("in_prod_nm", "");
            intent.putExtra("in_sungbun_nm", "");
            intent.putExtra("in_chk_all", "");
        }else if (G_Maker == "휴온스생명과학") {
            intent.putExtra("in_pro_cd", "H22052");
            intent.putExtra("in_make_nm", "휴온스생명과학");
            intent.putExtra("in_prod_nm", "");
            intent.putExtra("in_sungbun_nm", "");
            intent.putExtra("in_chk_all", "");
        }

        startActivity(intent);
    }

    public void Click_Prod2(View target) {
        // Same pattern as Click_Prod1, with each maker's second product code.
        Intent intent = new Intent(getApplicationContext(), S61_ProdDetail.class);

        if (G_Maker == "에스디파마") {
            intent.putExtra("in_pro_cd", "I06015");
            intent.putExtra("in_make_nm", "에스디파마");
            intent.putExtra("in_prod_nm", "");
            intent.putExtra("in_sungbun_nm", "");
            intent.putExtra("in_chk_all", "");
        } else if (G_Maker == "일화제약") {
            intent.putExtra("in_pro_cd", "I04004");
            intent.putExtra("in_make_nm", "일화제약");
            intent.putExtra("in_prod_nm", "");
            intent.putExtra("in_sungbun_nm", "");
            intent.putExtra("in_chk_all", "");
        } else if (G_Maker == "비보존") {
            intent.putExtra("in_pro_cd", "B03065");
            intent.putExtra("in_make_nm", "비보존");
            intent.putExtra("in_prod_nm", "");
            intent.putExtra("in_sungbun_nm", "");
            intent.putExtra("in_chk_all", "");
        } else if (G_Maker == "구주제약") {
            intent.putExtra("in_pro_cd", "G05091");
            intent.putExtra("in_make_nm", "구주제약");
            intent.putExtra("in_prod_nm", "");
            intent.putExtra("in_sungbun_nm", "");
            intent.putExtra("in_chk_all", "");
        }else if (G_Maker == "휴온스생명과학") {
            intent.putExtra("in_pro_cd", "H22014");
            intent.putExtra("in_make_nm", "휴온스생명과학");
            intent.putExtra("in_prod_nm", "");
            intent.putExtra("in_sungbun_nm", "");
            intent.putExtra("in_chk_all", "");
        }

        startActivity(intent);
    }

    public void Click_Prod3(View target) {
        // Same pattern as Click_Prod1, with each maker's third product code.
        Intent intent = new Intent(getApplicationContext(), S61_ProdDetail.class);

        if (G_Maker == "에스디파마") {
            intent.putExtra("in_pro_cd", "I06011");
            intent.putExtra("in_make_nm", "에스디파마");
            intent.putExtra("in_prod_nm", "");
            intent.putExtra("in_sungbun_nm", "");
            intent.putExtra("in_chk_all", "");
        } else if (G_Maker == "일화제약") {
            intent.putExtra("in_pro_cd", "I04155");
            intent.putExtra("in_make_nm", "일화제약");
            intent.putExtra("in_prod_nm", "");
            intent.putExtra("in_sungbun_nm", "");
            intent.putExtra("in_chk_all", "");
        } else if (G_Maker == "비보존") {
            intent.putExtra("in_pro_cd", "B03078");
            intent.putExtra("in_make_nm", "비보존");
            intent.putExtra("in_prod_nm", "");
            intent.putExtra("in_sungbun_nm", "");
            intent.putExtra("in_chk_all", "");
        } else if (G_Maker == "구주제약") {
            intent.putExtra("in_pro_cd", "G05083");
            intent.putExtra("in_make_nm", "구주제약");
            intent.putExtra("in_prod_nm", "");
            intent.putExtra("in_sungbun_nm", "");
            intent.putExtra("in_chk_all", "");
        }else if (G_Maker == "휴온스생명과학") {
            intent.putExtra("in_pro_cd", "H22017");
            intent.putExtra("in_make_nm", "휴온스생명과학");
            intent.putExtra("in_prod_nm", "");
            intent.putExtra("in_sungbun_nm", "");
            intent.putExtra("in_chk_all", "");
        }

        startActivity(intent);
    }

    public void Click_Prod4(View target) {
        // Same pattern as Click_Prod1, with each maker's fourth product code.
        Intent intent = new Intent(getApplicationContext(), S61_ProdDetail.class);

        if (G_Maker == "에스디파마") {
            intent.putExtra("in_pro_cd", "I06004");
            intent.putExtra("in_make_nm", "에스디파마");
            intent.putExtra("in_prod_nm", "");
            intent.putExtra("in_sungbun_nm", "");
            intent.putExtra("in_chk_all", "");
        } else if (G_Maker == "일화제약") {
            intent.putExtra("in_pro_cd", "I04085");
            intent.putExtra("in_make_nm", "일화제약");
            intent.putExtra("in_prod_nm", "");
            intent.putExtra("in_sungbun_nm", "");
            intent.putExtra("in_chk_all", "");
        } else if (G_Maker == "비보존") {
            intent.putExtra("in_pro_cd", "B03095");
            intent.putExtra("in_make_nm", "비보존");
            intent.putExtra("in_prod_nm", "");
            intent.putExtra("in_sungbun_nm", "");
            intent.putExtra("in_chk_all", "");
        } else if (G_Maker == "구주제약") {
            intent.putExtra("in_pro_cd", "G05014");
            intent.putExtra("in_make_nm", "구주제약");
            intent.putExtra("in_prod_nm", "");
            intent.putExtra("in_sungbun_nm", "");
            intent.putExtra("in_chk_all", "");
        }else if (G_Maker == "휴온스생명과학") {
            intent.putExtra("in_pro_cd", "H22025");
            intent.putExtra("in_make_nm", "휴온스생명과학");
            intent.putExtra("in_prod_nm", "");
            intent.putExtra("in_sungbun_nm", "");
            intent.putExtra("in_chk_all", "");
        }

        startActivity(intent);
    }

    public void Click_Prod5(View target) {
        // Same pattern as Click_Prod1, with each maker's fifth product code.
        Intent intent = new Intent(getApplicationContext(), S61_ProdDetail.class);

        if (G_Maker == "에스디파마") {
            intent.putExtra("in_pro_cd", "I06002");
            intent.putExtra("in_make_nm", "에스디파마");
            intent.putExtra("in_prod_nm", "");
            intent.putExtra("in_sungbun_nm", "");
            intent.putExtra("in_chk_all", "");
        } else if (G_Maker == "일화제약") {
            intent.putExtra("in_pro_cd", "I04151");
            intent.putExtra("in_make_nm", "일화제약");
            intent.putExtra("in_prod_nm", "");
            intent.putExtra("in_sungbun_nm", "");
            intent.putExtra("in_chk_all", "");
        } else if (G_Maker == "비보존") {
            intent.putExtra("in_pro_cd", "B03036");
            intent.putExtra("in_make_nm", "비보존");
            intent.putExtra("in_prod_nm", "");
            intent.putExtra("in_sungbun_nm", "");
            intent.putExtra("in_chk_all", "");
        }else if (G_Maker == "구주제약") {
            intent.putExtra("in_pro_cd", "G05092");
            intent.putExtra("in_make_nm", "구주제약");
            intent.putExtra("in_prod_nm", "");
            intent.putExtra("in_sungbun_nm", "");
            intent.putExtra("in_chk_all", "");
        }else if (G_Maker == "휴온스생명과학") {
            intent.putExtra("in_pro_cd", "H22004");
            intent.putExtra("in_make_nm", "휴온스생명과학");
            intent.putExtra("in_prod_nm", "");
            intent.putExtra("in_sungbun_nm", "");
            intent.putExtra("in_chk_all", "");
        }

        startActivity(intent);
    }

    public void Click_Prod6(View target) {
        // Same pattern as Click_Prod1, with each maker's sixth product code.
        Intent intent = new Intent(getApplicationContext(), S61_ProdDetail.class);

        if (G_Maker == "에스디파마") {
            intent.putExtra("in_pro_cd", "I06008");
            intent.putExtra("in_make_nm", "에스디파마");
            intent.putExtra("in_prod_nm", "");
            intent.putExtra("in_sungbun_nm", "");
            intent.putExtra("in_chk_all", "");
        } else if (G_Maker == "일화제약") {
            intent.putExtra("in_pro_cd", "I04057");
            intent.putExtra("in_make_nm", "일화제약");
            intent.putExtra("in_prod_nm", "");
            intent.putExtra("in_sungbun_nm", "");
            intent.putExtra("in_chk_all", "");
        } else if (G_Maker == "비보존") {
            intent.putExtra("in_pro_cd", "B03041");
            intent.putExtra("in_make_nm", "비보존");
            intent.putExtra("in_prod_nm", "");
            intent.putExtra("in_sungbun_nm", "");
            intent.putExtra("in_chk_all", "");
        } else if (G_Maker == "구주제약") {
            intent.putExtra("in_pro_cd", "G05082");
            intent.putExtra("in_make_nm", "구주제약");
            intent.putExtra("in_prod_nm", "");
            intent.putExtra("in_sungbun_nm", "");
            intent.putExtra("in_chk_all", "");
        }else if (G_Maker == "휴온스생명과학") {
            intent.putExtra("in_pro_cd", "H22010");
            intent.putExtra("in_make_nm", "휴온스생명과학");
            intent.putExtra("in_prod_nm", "");
            intent.putExtra("in_sungbun_nm", "");
            intent.putExtra("in_chk_all", "");
        }

        startActivity(intent);
    }

    public void Click_Tel(View target) {
        // Opens the dialer with a fixed number; nothing is dialed until the user confirms.
        String tel = "tel:" + "0200000000";
        startActivity(new Intent("android.intent.action.DIAL", Uri.parse(tel)));
    }

    public void Click_Online(View target) {
        // This handler and the four after it each open a fixed external page in the browser.
        String StrURL = "http://www.company.example/nediom/main.asp";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StrURL));
        startActivity(intent);
    }

    public void Click_Blog(View target) {
        String StrURL = "https://blog.naver.com/companyblog";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StrURL));
        startActivity(intent);
    }

    public void Click_CH(View target) {
        String StrURL = "https://pf.kakao.com/_companych";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StrURL));
        startActivity(intent);
    }

    public void Click_SDP(View target) {
        String StrURL = "http://www.company.example";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StrURL));
        startActivity(intent);
    }

    public void Click_SDPC(View target) {
        String StrURL = "http://portal.company.example";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StrURL));
        startActivity(intent);
    }

    public void Click_ImageView(String str_sub_pro_cd) {

        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_emp_no = guserclass.getGEmpCD();
        String str_hpno = guserclass.getG_HPNO();

        // The page name becomes an .asp file name under the product ad path, followed by the
        // emp_no and hpno query values; for example, I06019 gives I06019.asp. It is reached from
        // the banner image click and from the banner page's script bridge.
        String str_url = "http://b2b.company.example/prodAD/" + str_sub_pro_cd + ".asp?emp_no=" + str_emp_no + "&hpno=" + str_hpno;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str_url));
        startActivity(intent);
    }

    /**
     * Public wrapper around showWebViewDialog. Within this class the popup is opened by
     * doUpdateGUI_Search, which calls showWebViewDialog directly.
     */
    public void  ShowWebView() {
        // 웹뷰 다이얼로그 표시
        showWebViewDialog();
    }

    public void showWebViewDialog() {
        // URL 지정
        String str_rul = "http://b2b.company.example/RXPlus/popup.asp";

        // 다이얼로그 생성
        final Dialog dialog = new Dialog(this);
        // Each call creates a new dialog and a new WebView for the notice page.
        dialog.setContentView(R.layout.webview_dialog); // webview_dialog.xml 레이아웃을 사용

        dialog.setCancelable(true); // 다이얼로그를 외부 클릭으로 닫을 수 있도록 설정

        // 웹뷰와 버튼 초기화
        WebView wv_dialog = dialog.findViewById(R.id.wv_dialog);
        Button closeButton = dialog.findViewById(R.id.close_button);

        // 웹뷰 설정
        wv_dialog.setWebViewClient(new WebViewClient()); // 웹뷰 클라이언트 설정
        wv_dialog.loadUrl(str_rul); // 웹뷰에 URL 로드
        WebSettings webSettings = wv_dialog.getSettings();
        webSettings.setJavaScriptEnabled(true); // 자바스크립트 활성화

        // 버튼 클릭 리스너
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss(); // 다이얼로그 닫기
            }
        });

        dialog.show(); // 다이얼로그 표시
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    class PersonAdapter2 extends ArrayAdapter<ReturnClass> {
        /**
         * The same list the adapter was built with, read directly by position in getView.
         */
        private ArrayList<ReturnClass> items;
        int LayOutResIdView;

        public PersonAdapter2(Context context, int textViewResourceId, ArrayList<ReturnClass> items, LayoutInflater vi) {
            super(context, textViewResourceId, items);
            this.items = items;
            LayOutResIdView = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Recycled rows arrive as convertView and only new rows are inflated, so every styled
            // property must be set on both branches below.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(LayOutResIdView, null);
            }

            ReturnClass p = items.get(position);
            if (p != null) {
                TextView tv_1 = (TextView) v.findViewById(R.id.tv_1);
                TextView tv_2 = (TextView) v.findViewById(R.id.tv_2);
                TextView tv_3 = (TextView) v.findViewById(R.id.tv_3);
                TextView tv_4 = (TextView) v.findViewById(R.id.tv_4);
                TextView tv_5 = (TextView) v.findViewById(R.id.tv_5);

                if (tv_1 != null) {
                    tv_1.setText(p.GetText(1));
                }

                if (tv_2 != null) {
                    tv_2.setText(p.GetText(2));
                }

                if (tv_3 != null) {
                    tv_3.setText(p.GetText(3));
                }

                if (tv_4 != null) {
                    tv_4.setText(p.GetText(4));
                }
                // 값이 "0"이면 "1위제품"으로 표시
                if (tv_5 != null) {
                    // A column 5 value of 0 is shown as the rank-one label; any other value is
                    // shown as is.
                    if (p.GetText(5).equals("0")) {
                        tv_5.setText("1위제품");
                    } else {
                        tv_5.setText(p.GetText(5));
                    }
                }
                // 순번 값이 "100"인 행은 순번을 비우고 굵게 표시
                if (p.GetText(1).equals("100")) {
                    // A row whose column 1 is 100 is shown as a summary row: the rank cell is
                    // blanked, column 5 appears raw even when it is 0, and the rank cell and
                    // columns 3 and 4 turn bold. These lines require tv_1, tv_3, tv_4 and tv_5 to
                    // exist in the row layout.
                    tv_1.setText("");
                    tv_5.setText(p.GetText(5));
                    tv_1.setTypeface(null, Typeface.BOLD);
                    tv_3.setTypeface(null, Typeface.BOLD);
                    tv_4.setTypeface(null, Typeface.BOLD);
                } else {
                    // Resets to normal so a recycled view that last showed the summary row does
                    // not stay bold.
                    tv_1.setTypeface(null, Typeface.NORMAL);
                    tv_3.setTypeface(null, Typeface.NORMAL);
                    tv_4.setTypeface(null, Typeface.NORMAL);
                }

            }
            return v;
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    class PersonAdapter extends ArrayAdapter<ReturnClass> {
        /**
         * Holds the alarm rows the list was built from, indexed by position in getView.
         */
        private ArrayList<ReturnClass> items;
        int LayOutResIdView;

        public PersonAdapter(Context context, int textViewResourceId, ArrayList<ReturnClass> items, LayoutInflater vi) {
            super(context, textViewResourceId, items);
            this.items = items;
            LayOutResIdView = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(LayOutResIdView, null);
            }

            ReturnClass p = items.get(position);
            if (p != null) {
                // Column 1 goes to the title view and column 2 to the date view of the alarm row
                // layout.
                TextView tv_1 = (TextView) v.findViewById(R.id.tv_title);
                TextView tv_2 = (TextView) v.findViewById(R.id.tv_work_ymd);

                if (tv_1 != null) {
                    tv_1.setText(p.GetText(1));
                }

                if (tv_2 != null) {
                    tv_2.setText(p.GetText(2));
                }

                //문자 종류에 따른 색상 변경
                if(p.GetText(3).equals("1")){
                    // Column 3 equal to 1 paints the title and date red (rgb 250, 50, 50). Any
                    // other value paints both black, which also clears red from a recycled row.
                    tv_1.setTextColor(Color.rgb(250, 50, 50));
                    tv_2.setTextColor(Color.rgb(250, 50, 50));
                }else {
                    tv_1.setTextColor(Color.rgb(0, 0, 0));
                    tv_2.setTextColor(Color.rgb(0, 0, 0));
                }

            }
            return v;
        }
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////////

}

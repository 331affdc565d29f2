/*
 * CP top-level menu. It uses the board menu's structure: a background drawable named in the shared
 * application object, swipe and tab switching between top menus that replaces this screen, a login
 * check on every resume, and Back confirming before the process exits. Its table buttons record
 * menu names with "CSO" as the parent, then open either the CP report or the CP input screen on
 * top. Two entries only show a notice dialog.
 */
package com.elnerel.cardapp_sdp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TableLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;

public class MainMenu_CP extends AppCompatActivity {

    private GFunctionClass comclass = new GFunctionClass();
    /**
     * Holds the down X of a gesture, then the signed start-minus-end distance on release.
     */
    float touchPoint = 0;

    String Str_APP_GBN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_cp);

        //메인 색상 변경
        TableLayout tbl_main = (TableLayout) findViewById(R.id.tbl_main);

        //전달값
        GUserClass guserclass = ((GUserClass) getApplicationContext());

        String Str_Body_Img = guserclass.getG_Body_Img();   //배경화면

        // 배경 이미지
        int lid = this.getResources().getIdentifier(Str_Body_Img, "drawable", this.getPackageName());
        tbl_main.setBackgroundResource(lid);

        Str_APP_GBN = guserclass.getG_APP_GBN();

        // 좌우 스와이프로 상단메뉴 이동
        tbl_main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();

                float curX = event.getX();
                event.getY();

                switch (action){
                    case MotionEvent.ACTION_DOWN:
                        touchPoint = curX;
                        break;
                    case MotionEvent.ACTION_UP:
                        // Example: down at 120 and up at 420 gives -300, a swipe to the right.
                        touchPoint -= curX;
                        // Moves under 100 pixels are treated as taps and left unconsumed, with no
                        // navigation.
                        if(Math.abs(touchPoint)<100){
                            return false;
                        }

                        // A left swipe opens the basic-info menu (code 6) for either app type. A
                        // right swipe opens the board menu (code 4).
                        if(touchPoint>0){
                            if(Str_APP_GBN.equals("sdp")) {
                                Go_Intent_Activity_top("6", "기본정보");
                            } else {
                                Go_Intent_Activity_top("6", "기본정보");
                            }
                        } else {
                            Go_Intent_Activity_top("4", "게시판");
                        }
                        break;
                }
                // Consuming ACTION_DOWN is needed for this listener to receive the matching
                // ACTION_UP.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        //로그인 확인
        LoginCheck();
    }

    //로그인 확인
    public  void LoginCheck() {
        GUserClass guserclass = ((GUserClass) getApplicationContext());
        String str_empcd= guserclass.getGEmpCD();

        //로그인 검증
        if(str_empcd== null || str_empcd.equals("")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    //APP다운로드
    public void Click_SDP(View target) {
        // Sends the download page address as plain text through the system chooser instead of
        // opening it.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        String StrURL="http://www.pharma-app.example:7070/app_download.html";
        sendIntent.putExtra(Intent.EXTRA_TEXT, StrURL);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Send"));
    }

    /////////////////상단메뉴-1
    public void Click_Top_1(View target)
    {
        Go_Intent_Activity_top("1", "cso");
    }

    /////////////////상단메뉴-2(도매)
    public void Click_Top_2(View target)
    {
        Go_Intent_Activity_top("2", "도매");
    }

    /////////////////상단메뉴-3(약품공지)
    public void Click_Top_3(View target)
    {
        Go_Intent_Activity_top("3", "약품공지");
    }

    /////////////////상단메뉴-4(게시판)
    public void Click_Top_4(View target)
    {
        Go_Intent_Activity_top("4", "게시판");
    }

    /////////////////상단메뉴-5(CP)
    public void Click_Top_CP(View target)
    {
        Go_Intent_Activity_top("5", "cp");
    }

    /////////////////상단메뉴-6(기본정보)
    public void Click_Top_5(View target)
    {
        Go_Intent_Activity_top("6", "기본정보");
    }

    //화면호출 Div-1
    public void Go_Intent_Activity_top(String str_menu, String str_menu_nm)
    {
        // Code "5" is this CP screen itself, so it returns without navigating. The other codes
        // start their top menu and then finish this one, so top menus replace each other.
        Intent intent = null;
        if(str_menu.equals("1")) {
            intent = new Intent(MainMenu_CP.this, MainMenu_CSO.class);
        } else if(str_menu.equals("2")) {
            intent = new Intent(MainMenu_CP.this, MainMenu_DOMAE.class);
        } else if(str_menu.equals("3")) {
            intent = new Intent(MainMenu_CP.this, MainMenu_Alarm.class);
        } else if(str_menu.equals("4")) {
            intent = new Intent(MainMenu_CP.this, MainMenu_Board.class);
        } else if(str_menu.equals("5")) {
            //현재 화면
            return;
        } else if(str_menu.equals("6")) {
            intent = new Intent(MainMenu_CP.this, MainMenu_BASIC.class);
        }

        startActivity(intent);
        finish();
    }

    //종료확인
    @Override
    public void onBackPressed() {
        // Back is redirected to the exit confirmation.
        showDialog();
    }

    void showDialog() {
        AlertDialog.Builder msgBuilder = new AlertDialog.Builder(this).setTitle("APP 종료")
                .setMessage("APP을 종료하시겠습니까?")
                .setPositiveButton("예", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // After confirmation the task's activities are finished and the process
                        // exits, which also discards the shared application state.
                        finishAffinity();
                        System.runFinalization();
                        System.exit(0);
                    }
                })
                .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                    }
                });
        AlertDialog msgDlg = msgBuilder.create();
        msgDlg.show();
    }


    ////////////////메뉴별 페이지 이동
    /////////////////TABLE-1
    public void Click_Menu1(View target)
    {
        Go_Intent_Activity("menu1", "CP 신고제");
    }

    /////////////////TABLE-2
    public void Click_Menu2(View target)
    {
        Go_Intent_Activity("menu2", "CP 교육");
    }

    /////////////////TABLE-3
    public void Click_Menu3(View target)
    {
        Go_Intent_Activity("menu3", "경제적지출보고 등록");
    }

    /////////////////TABLE-4
    public void Click_Menu4(View target)
    {
        Go_Intent_Activity("menu4", "경제적지출보고 조회");
    }

    //화면호출 Div-1
    public void Go_Intent_Activity(String str_menu, String str_menu_nm)
    {
        // The parent menu name "CSO", the chosen label, an empty search name and setG_AD3030 are
        // stored before any branch runs. The two "준비중" entries therefore update this state too,
        // even though they do not navigate.
        GUserClass guserclass = ((GUserClass) getApplicationContext());
        guserclass.setG_UP_MENU_NM("CSO");
        guserclass.setG_MENU_NM(str_menu_nm);
        guserclass.setG_SEARCH_NM("");
        guserclass.setG_AD3030();

        Intent intent = null;
        if(str_menu.equals("menu1")) {
            intent = new Intent(MainMenu_CP.this, C10_CSO_SINGO.class);
        } else if(str_menu.equals("menu2")) {
            // menu2 and menu4 show a message box through GFunctionClass and return before
            // startActivity. This screen stays put.
            comclass.MessageBox("알림!", "준비중입니다!", "확인", MainMenu_CP.this);
            return;
        } else if(str_menu.equals("menu3")) {
            intent = new Intent(MainMenu_CP.this, C30_CP_INPUT.class);
        } else if(str_menu.equals("menu4")) {
            comclass.MessageBox("알림!", "준비중입니다!", "확인", MainMenu_CP.this);
            return;
        }

        // Sub-screens are started without finish, so Back from them returns to this menu.
        startActivity(intent);
    }
}

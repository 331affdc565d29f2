/*
 * Basic-information menu screen built like the alarm menu. A top bar and a horizontal swipe switch
 * to sibling menu screens, four buttons open S42_ChangeInsa, S31_CustInfo, S41_ChangePwd or
 * S22_AlarmSetup, and back asks whether to exit. In this screen, code "6" is the current screen
 * and code "3" leads to MainMenu_Alarm. onCreate reads the background and app type from
 * GUserClass, and the login check runs on each resume.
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

public class MainMenu_BASIC extends AppCompatActivity {

    private GFunctionClass comclass = new GFunctionClass();

    /**
     * Stores the ACTION_DOWN x position, then at ACTION_UP the distance moved, where a positive
     * value means a leftward swipe.
     */
    float touchPoint = 0;
    String Str_APP_GBN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_basic);

        TableLayout tbl_main = (TableLayout) findViewById(R.id.tbl_main);
        GUserClass guserclass = (GUserClass)getApplicationContext();
        String Str_Body_Img = guserclass.getG_Body_Img();

        // The background drawable is found by its session-stored name; an unknown name yields id 0
        // and no background.
        int lid = getResources().getIdentifier(Str_Body_Img, "drawable", getPackageName());
        tbl_main.setBackgroundResource(lid);
        Str_APP_GBN   = guserclass.getG_APP_GBN();

        tbl_main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final int action = event.getAction();
                final float curX = event.getX();
                final float curY = event.getY();

                switch (action){
                    case MotionEvent.ACTION_DOWN:
                        touchPoint = curX;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;

                    case MotionEvent.ACTION_UP:
                        // Example: down at x=300 and up at x=100 gives 200, so MainMenu_CSO opens.
                        // Down at 100 and up at 300 gives -200, so MainMenu_CP opens. A distance
                        // of 99 pixels or less is not a swipe.
                        touchPoint = touchPoint-curX;
                        if(Math.abs(touchPoint)<100)
                            return false;

                        // Unlike the alarm screen, both swipe directions have fixed targets
                        // whatever the app type.
                        if(touchPoint>0){   //왼쪽으로 밀기
                            Go_Intent_Activity_top("1","cso");
                        }
                        else{
                            Go_Intent_Activity_top("5","cp");
                        }
                        break;
                }

                // Returning true on ACTION_DOWN is what keeps the later MOVE and UP events of the
                // gesture coming to this listener.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoginCheck();
    }

    /**
     * A null or empty employee code sends the user to MainActivity and closes this screen; because
     * the check runs on every resume, a session lost in the background is caught.
     */
    public void LoginCheck() {
        GUserClass guserclass = (GUserClass)getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();

        if (str_empcd == null || str_empcd.equals("")) {
            Intent intent = new Intent(MainMenu_BASIC.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    // ===== button CLICK >===================================================================
    public void Click_SDP(View target) {

        // Shares a download-page link as plain text through the system chooser.
        Intent msg = new Intent(Intent.ACTION_SEND);
        String StrURL = "http://www.app-vendor.example:7070/app_download.html";
        msg.putExtra(Intent.EXTRA_TEXT,StrURL);
        msg.setType("text/plain");
        startActivity(Intent.createChooser(msg,"Send"));
    }

    // ===== button CLICK >===================================================================
    public void Click_Top_1(View target) {   //CSO
        Go_Intent_Activity_top("1","cso");
    }

    // ===== button CLICK >===================================================================
    public void Click_Top_2(View target) {
        Go_Intent_Activity_top("2","도매");
    }

    // ===== button CLICK >===================================================================
    public void Click_Top_3(View target) {
        Go_Intent_Activity_top("3","약품정보");
    }

    // ===== button CLICK >===================================================================
    public void Click_Top_4(View target) {
        Go_Intent_Activity_top("4","게시판");
    }

    // ===== button CLICK >===================================================================
    public void Click_Top_CP(View target) {
        Go_Intent_Activity_top("5","cp");
    }

    // ===== button CLICK >===================================================================
    public void Click_Top_5(View target) {
        Go_Intent_Activity_top("6","기본정보");
    }

    // ===== 다른 activity로 넘어갈때의 method =====
    public void Go_Intent_Activity_top(String str_menu, String str_menu_nm) {

        // Codes "1" to "5" choose CSO, DOMAE, Alarm, Board and CP in that order. Code "6" is this
        // screen and returns before anything starts.
        Intent intent = null;
        if (str_menu.equals("1")) {
            intent = new Intent(this, MainMenu_CSO.class);
        }
        else if (str_menu.equals("2")) {
            intent = new Intent(this, MainMenu_DOMAE.class);
        }
        else if (str_menu.equals("3")) {
            intent = new Intent(this, MainMenu_Alarm.class);
        }
        else if (str_menu.equals("4")) {
            intent = new Intent(this, MainMenu_Board.class);
        }
        else if (str_menu.equals("5")) {
            intent = new Intent(this, MainMenu_CP.class);
        }
        else if (str_menu.equals("6")) {
            // 현재 화면
            return;
        }

        // Finishing after the switch keeps a single sibling menu screen on the back stack.
        startActivity(intent);
        finish();
    }

    // =====< Back button CLICK >=====
    @Override
    public void onBackPressed() {
        // Back always shows the exit dialog instead of leaving the screen.
        showDialog();
    }

    void showDialog() {
        AlertDialog.Builder msgBulider = new AlertDialog.Builder(this).setTitle("APP 종료")
                .setMessage("APP을 종료하시겠습니까?")
                .setPositiveButton("예", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes every activity in the task and then ends the process, so nothing
                        // in memory survives.
                        finishAffinity();
                        System.runFinalization();
                        System.exit(0);
                    }
                })
                .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        AlertDialog msgDlg = msgBulider.create();
        msgDlg.show();
    }

    // 담당자정보
    public void Click_Menu1(View target) {
        Go_Intent_Activity("menu1","담당자정보");
    }

    // 거래처정보
    public void Click_Menu2(View target) {
        Go_Intent_Activity("menu2","거래처정보");
    }

    // 비밀번호 변경
    public void Click_Menu3(View target) {
        Go_Intent_Activity("menu3","아이디및비밀번호변경");
    }

    // 알림설정
    public void Click_Menu4(View target) {
        Go_Intent_Activity("menu4","알림설정");
    }

    // ===== 다른 activity로 넘어갈때의 method =====
    public void Go_Intent_Activity(String str_menu, String str_menu_nm) {

        // Records a fixed parent menu name for this screen and the chosen menu name, clears the
        // search term, and calls setG_AD3030 before the target opens.
        GUserClass guserclass = (GUserClass) getApplicationContext();
        guserclass.setG_UP_MENU_NM("기본정보");
        guserclass.setG_MENU_NM(str_menu_nm);
        guserclass.setG_SEARCH_NM("");
        guserclass.setG_AD3030();

        Intent intent       = null;

        if (str_menu.equals("menu1")) {
            // 담당자정보
            intent = new Intent(this, S42_ChangeInsa.class);
            // Only S42_ChangeInsa gets an extra, an empty "in_gbn"; the other three targets
            // receive none.
            intent.putExtra("in_gbn","");
        }
        else if (str_menu.equals("menu2")) {
            // 거래처정보
            intent = new Intent(this, S31_CustInfo.class);
        }
        else if (str_menu.equals("menu3")) {
            // 아이디 및 비밀번호변경
            intent = new Intent(this, S41_ChangePwd.class);
        }
        else if (str_menu.equals("menu4")) {
            // 알림설정
            intent = new Intent(this, S22_AlarmSetup.class);
        }

        // This screen stays on the stack, so back from the target returns here.
        startActivity(intent);
    }

}

/*
 * Shows the CSO top-level menu screen. onCreate sets the table background from a drawable name
 * stored in the application-wide GUserClass. Swipes and top-tab clicks move to a sibling top menu
 * that replaces this screen, while the six body buttons open sub-screens on top of it. Before each
 * body navigation, GUserClass receives the parent label, the chosen label and a cleared search
 * name, so the next screen can read them there. Every resume re-checks the stored employee code,
 * and Back asks for confirmation before ending the whole app.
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

public class MainMenu_CSO extends AppCompatActivity {
    private GFunctionClass comclass = new GFunctionClass();
    /**
     * Holds the X coordinate of the last ACTION_DOWN, then is reused on ACTION_UP to hold the
     * signed swipe distance.
     */
    float touchPoint = 0f;
    /**
     * App variant code, read once in onCreate; the swipe handler compares it with "sdp" to choose
     * the left-swipe target.
     */
    String Str_APP_GBN ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_cso);

        TableLayout tbl_main = (TableLayout) findViewById(R.id.tbl_main);

        GUserClass guserclass = (GUserClass) getApplicationContext();
        String Str_Body_Img = guserclass.getG_Body_Img();

        // getIdentifier resolves the stored name to a drawable id at runtime and returns 0 when no
        // drawable of that name exists.
        int lid = getResources().getIdentifier(Str_Body_Img, "drawable", getPackageName());
        tbl_main.setBackgroundResource(lid);

        // Cached here, so a later change in GUserClass is not seen until the activity is
        // recreated.
        Str_APP_GBN = guserclass.getG_APP_GBN();

        tbl_main.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int action = (event.getAction());
                float curX = event.getX();
                float curY = event.getY();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        touchPoint = curX;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        // horizontal swipe switches to the neighbouring top menu
                        touchPoint -= curX;
                        // touchPoint now holds down-X minus up-X. For example, down at 400 and up
                        // at 250 gives 150, a leftward swipe. Anything under 100 pixels either way
                        // is treated as a tap and ignored.
                        if (Math.abs(touchPoint) < 100) {
                            return false;
                        }
                        // A positive value means the finger moved left: the "sdp" variant goes to
                        // menu 2 and any other variant to menu 3. A rightward swipe goes to menu
                        // 6, and each of these finishes this activity.
                        if (touchPoint > 0) {
                            if (Str_APP_GBN.equals("sdp")) {
                                Go_Intent_Activity_top("2", "도매");
                            } else {
                                Go_Intent_Activity_top("3", "게시판");
                            }
                        } else {
                            Go_Intent_Activity_top("6", "기본정보");
                        }
                }
                // Returning true for ACTION_DOWN keeps this listener receiving the MOVE and UP
                // events of the same gesture.
                return true;
            }
        });


    }

    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, not only on creation, so a session cleared while
        // away is still caught.
        LoginCheck();
    }

    /**
     * Treats a null or empty employee code as logged out: it starts MainActivity and finishes this
     * screen; otherwise it does nothing.
     */
    public void LoginCheck() {
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();

        if ((str_empcd == null) || (str_empcd.equals(""))) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public void Click_SDP(View target) {
        // Shares a fixed download-page address as plain text through the system chooser instead of
        // opening it.
        Intent intent = new Intent(Intent.ACTION_SEND);
        String StrURL = "http://www.company.example:7070/app_download.html";
        intent.putExtra(Intent.EXTRA_TEXT, StrURL);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "Send"));
    }

    public void Click_Top_1(View target) {
        Go_Intent_Activity_top("1", "cso");
    }

    public void Click_Top_2(View target) {
        Go_Intent_Activity_top("2", "도매");
    }

    public void Click_Top_3(View target) {
        Go_Intent_Activity_top("3", "약품공지");
    }

    public void Click_Top_4(View target) {
        Go_Intent_Activity_top("4", "게시판");
    }

    public void Click_Top_CP(View target) {
        Go_Intent_Activity_top("5", "cp");
    }

    public void Click_Top_5(View target) {
        Go_Intent_Activity_top("6", "기본정보");
    }

    /**
     * Maps menu codes "1" to "6" to the top-level screens. Code "1" is this screen, so it returns
     * without navigating. The target replaces this screen through finish(), so top menus do not
     * stack, and the display-name argument is not read.
     */
    public void Go_Intent_Activity_top(String str_menu, String str_menu_nm) {
        Intent intent = null;

        if (str_menu.equals("1")) {
            return;
        } else if (str_menu.equals("2")) {
            intent = new Intent(this, MainMenu_DOMAE.class);
        } else if (str_menu.equals("3")) {
            intent = new Intent(this, MainMenu_Alarm.class);
        } else if (str_menu.equals("4")) {
            intent = new Intent(this, MainMenu_Board.class);
        } else if (str_menu.equals("5")) {
            intent = new Intent(this, MainMenu_CP.class);
        } else if (str_menu.equals("6")) {
            intent = new Intent(this, MainMenu_BASIC.class);
        }
        startActivity(intent);
        finish();
    }

    // 종료 처리 루틴 Back Key 감지
    public void onBackPressed() {
        showDialog();
    }

    void showDialog() {
        AlertDialog.Builder msgBuilder = new AlertDialog.Builder(this).setTitle("APP 종료").setMessage("APP을 종료하시겠습니까?")

                .setPositiveButton("예", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // finishAffinity closes every activity of this task below this one, then
                        // System.exit(0) terminates the process itself.
                        finishAffinity();
                        System.runFinalization();
                        System.exit(0);
                    }
                }).setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    // Cancel does nothing beyond dismissing the dialog, so the menu stays open.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                    }
                });
        AlertDialog msgDlg = msgBuilder.create();
        msgDlg.show();
    }

    public void Click_Menu1(View target) {
        Go_Intent_Activity("menu1", "요율표");
    }

    public void Click_Menu2(View target) {
        Go_Intent_Activity("menu2", "거래처별컨설팅");
    }

    public void Click_Menu3(View target) {
        Go_Intent_Activity("menu3", "신규/이관 신청");
    }

    public void Click_Menu4(View target) {
        Go_Intent_Activity("menu4", "실적등록및통계업로드");
    }

    public void Click_Menu5(View target) {
        Go_Intent_Activity("menu5", "정산서조회");
    }

    public void Click_Menu6(View target) {
        Go_Intent_Activity("menu6", "미사용");
    }

    /**
     * Stores the parent label "CSO", the chosen label and an empty search name in GUserClass, and
     * calls setG_AD3030, before starting the target. This screen is not finished, so Back from the
     * target returns here.
     */
    public void Go_Intent_Activity(String str_menu, String str_menu_nm) {

        GUserClass guserclass = (GUserClass) getApplicationContext();
        guserclass.setG_UP_MENU_NM("CSO");
        guserclass.setG_MENU_NM(str_menu_nm);
        guserclass.setG_SEARCH_NM("");
        guserclass.setG_AD3030();

        Intent intent = null;

        if (str_menu.equals("menu1")) {    //요율표
            intent = new Intent(this, S60_RateTable.class);
            // Only the rate-table target gets an extra, "in_chk_all" set to "N".
            intent.putExtra("in_chk_all", "N");
        } else if (str_menu.equals("menu2")) {   //거래처별컨설팅
            intent = new Intent(this, MainMenu_CSO_SUB_CON.class);
        } else if (str_menu.equals("menu3")) {
            intent = new Intent(this, MainMenu_CSO_SUB_NEW.class);      //신규/이관 신청
        } else if (str_menu.equals("menu4")) {   //실적등록 및 통계업로드
            intent = new Intent(this, MainMenu_CSO_SUB.class);
        } else if (str_menu.equals("menu5")) {   //정산서조회
            intent = new Intent(this, S53_Record_Calculate.class);
        } else if (str_menu.equals("menu6")) {   //미사용
        }
        startActivity(intent);
    }
}

/*
 * Android menu screen for board-style content that opens each board screen directly. Every
 * Click_Left handler calls Go_Intent_Activity, which records the menu names in the shared
 * GUserClass and then starts the mapped activity. onResume redirects to MainActivity when no
 * employee code is stored. InitMain, Go_Intent_Activity2 and Click_All have empty bodies, and the
 * declared button fields are never bound.
 */
package com.elnerel.cardapp_sdp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;

public class MainMenu_TOT_Board extends AppCompatActivity {
    private GFunctionClass comclass = new GFunctionClass();
    Button btn_left20, btn_left20_s, btn_left21, btn_left22, btn_left23, btn_left24, btn_left25 ;
    Button btn_left30, btn_left30_s, btn_left31, btn_left32, btn_left33, btn_left34 ;
    Button btn_left40, btn_left40_s, btn_left41, btn_left42, btn_left43, btn_left44 ;
    String Str_APP_GBN;
    float touchPoint = 0 ;
    Boolean b_left0 = true ;
    Boolean b_left1 = true ;
    Boolean b_left2 = true ;
    Boolean b_left3 = true ;
    Boolean b_left4 = true ;
    Boolean b_left5 = true ;
    Boolean b_left6 = true ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_tot_board);
        InitMain();
    }

    /**
     * No buttons are looked up here, so every button field remains null for the life of the
     * activity.
     */
    public void InitMain() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Check : Login
        this.LoginCheck();
    }

    /**
     * This runs on every resume. A null or empty employee code opens MainActivity and finishes
     * this screen, so Back does not return here.
     */
    public void LoginCheck() {
        GUserClass guserclass = ((GUserClass)getApplicationContext());
        String str_empcd = guserclass.getGEmpCD();
        if (str_empcd == null || str_empcd.equals("")) {
            Intent intent = new Intent(MainMenu_TOT_Board.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * This returns to MainMenu with in_chk_all set to "N" and closes this screen.
     */
    public void Click_Main(View target) {
        //Main 화면으로 이동
        Intent intent=new Intent(MainMenu_TOT_Board.this, MainMenu.class);
        intent.putExtra("in_chk_all", "N");
        startActivity(intent);
        finish();
    }

    public void Click_Left10(View target) {
        //메뉴클릭 (공지사항)
        Go_Intent_Activity("menu1", "공지사항");
    }

    public void Click_Left20(View target) {
        //메뉴클릭 (자료실)
        Go_Intent_Activity("menu2", "자료실");

    }

    public void Click_Left30(View target) {
        //메뉴클릭 (개별알림)
        Go_Intent_Activity("menu3", "개별알림");
    }

    public void Click_Left40(View target) {
        //메뉴클릭 (포스터)
        Go_Intent_Activity("menu4", "포스터");
    }

    /**
     * "menu5" and "menu6" match no target. Clicking them still overwrites the shared menu names
     * with their label, but no screen opens.
     */
    public void Click_Left50(View target) {
        //메뉴클릭 (미사용)
        Go_Intent_Activity("menu5", "미사용");
    }

    public void Click_Left60(View target) {
        //메뉴클릭 (미사용)
        Go_Intent_Activity("menu6", "미사용");
    }

    /**
     * The key-to-target mapping is: "menu1" opens S81_NoticeCSO, "menu2" opens S83_FileCSO,
     * "menu3" opens S15_FCMAlarm, and "menu4" opens S84_Poster, each with an empty in_gbn extra.
     * The GUserClass writes happen before matching, so they apply even to keys that open nothing,
     * and the upper menu name is set to "CSO" here too.
     */
    public void Go_Intent_Activity(String str_menu, String str_menu_nm) {
        Intent intent = null;
        GUserClass guserclass = ((GUserClass)getApplicationContext());
        guserclass.setG_UP_MENU_NM("CSO");
        guserclass.setG_MENU_NM(str_menu_nm);
        guserclass.setG_SEARCH_NM("");
        guserclass.setG_AD3030();

        if (str_menu.equals("menu1")) {
            //공지사항
            intent = new Intent(MainMenu_TOT_Board.this, S81_NoticeCSO.class);
            intent.putExtra("in_gbn", "");
        } else if (str_menu.equals("menu2")) {
            //자료실
            intent = new Intent(MainMenu_TOT_Board.this, S83_FileCSO.class);
            intent.putExtra("in_gbn", "");
        } else if (str_menu.equals("menu3")) {
            //개별알림
            intent = new Intent(MainMenu_TOT_Board.this, S15_FCMAlarm.class);
            intent.putExtra("in_gbn", "");
        } else if (str_menu.equals("menu4")) {
            //포스터
            intent = new Intent(MainMenu_TOT_Board.this, S84_Poster.class);
            intent.putExtra("in_gbn", "");
        } else if (str_menu.equals("menu5")) {
            //미사용 메뉴
        } else if (str_menu.equals("menu6")) {
            //미사용 메뉴
        }

        // Keys with no target leave the intent null, and this check then skips startActivity.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Every branch is empty, so this never changes the screen. Only a null str_menu would have an
     * effect, by throwing at equals.
     */
    public void Go_Intent_Activity2(String str_menu, String str_menu_nm) {
        //이 화면에는 펼침 메뉴가 없음
        if (str_menu.equals("menu1")) {

        } else if (str_menu.equals("menu2")) {

        } else if (str_menu.equals("menu3")) {

        } else if (str_menu.equals("menu4")) {

        } else if (str_menu.equals("menu5")) {

        } else if (str_menu.equals("menu6")) {

        }
    }

    /**
     * This is a no-op on this screen.
     */
    public void Click_All(View target) {
    }
}

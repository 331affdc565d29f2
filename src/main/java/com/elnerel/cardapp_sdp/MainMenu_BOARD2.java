/*
 * Board submenu with a side panel. On create it reads values from the shared application object,
 * and on every resume it sends users without an employee code back to the login screen. The
 * main-menu button replaces this screen. The four left buttons open the notice, file, alarm and
 * poster screens on top of it, each with an empty "in_gbn" extra.
 */
package com.elnerel.cardapp_sdp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;

public class MainMenu_BOARD2 extends AppCompatActivity {

    private GFunctionClass comclass = new GFunctionClass();
    float touchPoint = 0;

    String Str_APP_GBN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_board2);

        //전달값
        GUserClass guserclass = ((GUserClass) getApplicationContext());

        guserclass.getG_Body_Img();   //배경화면

        Str_APP_GBN = guserclass.getG_APP_GBN();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //로그인 확인
        LoginCheck();
    }

    //로그인 확인
    public  void LoginCheck() {
        // The check runs on every resume, not only on create, so a session cleared while this
        // screen was in the background is caught when the user comes back. A null code and an
        // empty code both count as logged out.
        GUserClass guserclass = ((GUserClass) getApplicationContext());
        String str_empcd= guserclass.getGEmpCD();

        //로그인 검증
        if(str_empcd== null || str_empcd.equals("")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            // Closing this screen after opening login keeps Back on the login screen from
            // returning here without a session.
            finish();
        }
    }

    //좌측 : 메인메뉴버튼 클릭
    public void Click_Main(View target)
    {
        // The main menu receives "in_chk_all" as "N". Calling finish right after makes the main
        // menu replace this screen instead of stacking on top of it.
        Intent intent = new Intent(this, MainMenu.class);
        intent.putExtra("in_chk_all", "N");
        startActivity(intent);
        finish();
    }

    public void Click_Left1(View target)
    {
        // None of the left-panel handlers call finish, so Back from the opened screen returns to
        // this submenu.
        Intent intent = new Intent(this, S81_NoticeCSO.class);
        intent.putExtra("in_gbn", "");
        startActivity(intent);
    }

    public void Click_Left2(View target)
    {
        Intent intent = new Intent(this, S83_FileCSO.class);
        intent.putExtra("in_gbn", "");
        startActivity(intent);
    }

    public void Click_Left3(View target)
    {
        Intent intent = new Intent(this, S15_FCMAlarm.class);
        intent.putExtra("in_gbn", "");
        startActivity(intent);
    }

    public void Click_Left4(View target)
    {
        Intent intent = new Intent(this, S84_Poster.class);
        intent.putExtra("in_gbn", "");
        startActivity(intent);
    }

}

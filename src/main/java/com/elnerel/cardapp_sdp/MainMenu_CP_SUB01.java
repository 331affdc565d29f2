/*
 * CP registration submenu with a back button and six table entries. Each entry stores its numbered
 * label under the parent "CSO-CP등록" in the shared application object and then opens the same input
 * screen. As passed from here, the stored menu name is the only thing that differs between
 * entries. A resume without an employee code sends the user to the login screen.
 */
package com.elnerel.cardapp_sdp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;

public class MainMenu_CP_SUB01 extends AppCompatActivity {

    private GFunctionClass comclass = new GFunctionClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_cp_sub01);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //로그인 확인
        LoginCheck();
    }

    //로그인 확인
    public  void LoginCheck() {
        // The login check runs on every resume, so returning here after the session has been
        // cleared also redirects to login.
        GUserClass guserclass = ((GUserClass) getApplicationContext());
        String str_empcd= guserclass.getGEmpCD();

        //로그인 검증
        if(str_empcd== null || str_empcd.equals("")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            // Finishing keeps Back on the login screen from landing on this submenu.
            finish();
        }
    }

    ////////////////상단 Back버튼
    public void Click_Top(View target)
    {
        //화면종료
        finish();
    }

    ////////////////메뉴별 페이지 이동
    /////////////////TABLE-1
    public void Click_Menu1(View target)
    {
        // Labels carry their list number, for example "1.견본품 제공". Go_Intent_Activity stores the
        // label unchanged as the menu name.
        Go_Intent_Activity("menu1", "1.견본품 제공");
    }

    /////////////////TABLE-2
    public void Click_Menu2(View target)
    {
        Go_Intent_Activity("menu2", "2.학술대회 지원");
    }

    /////////////////TABLE-3
    public void Click_Menu3(View target)
    {
        Go_Intent_Activity("menu3", "3.임상시험 지원");
    }

    //////////////TABLE-4
    public void Click_Menu4(View target)
    {
        Go_Intent_Activity("menu4", "4.제품설명회");
    }

    //////////////TABLE-5
    public void Click_Menu5(View target)
    {
        Go_Intent_Activity("menu5", "5.시판 후 조사");
    }

    //////////////TABLE-6
    public void Click_Menu6(View target)
    {
        Go_Intent_Activity("menu6", "6.대금결제조건에 따른 비용할인");
    }

    //화면호출
    public void Go_Intent_Activity(String str_menu, String str_menu_nm)
    {
        // Shared state is written before the target starts: fixed parent name, chosen label,
        // cleared search name, then setG_AD3030.
        GUserClass guserclass = ((GUserClass) getApplicationContext());
        guserclass.setG_UP_MENU_NM("CSO-CP등록");
        guserclass.setG_MENU_NM(str_menu_nm);
        guserclass.setG_SEARCH_NM("");
        guserclass.setG_AD3030();

        Intent intent = null;
        if(str_menu.equals("menu1")) {
            //견본품제공
            intent = new Intent(MainMenu_CP_SUB01.this, C31_INPUT.class);
        } else if(str_menu.equals("menu2")) {
            //학술대회지원
            intent = new Intent(MainMenu_CP_SUB01.this, C31_INPUT.class);
        } else if(str_menu.equals("menu3")) {
            //임상시험지원
            intent = new Intent(MainMenu_CP_SUB01.this, C31_INPUT.class);
        } else if(str_menu.equals("menu4")) {
            //제품설명회
            intent = new Intent(MainMenu_CP_SUB01.this, C31_INPUT.class);
        } else if(str_menu.equals("menu5")) {
            //시판 후 조사
            intent = new Intent(MainMenu_CP_SUB01.this, C31_INPUT.class);
        } else if(str_menu.equals("menu6")) {
            //대금결제조건
            intent = new Intent(MainMenu_CP_SUB01.this, C31_INPUT.class);
        }

        // The input screen is started without finish, so Back returns here. Click_Top is the only
        // handler that closes this screen.
        startActivity(intent);
    }
}

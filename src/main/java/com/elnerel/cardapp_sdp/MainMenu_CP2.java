/*
 * CP submenu with left and right button panels. On create it reads values from the shared
 * application object, and on each resume it returns users without an employee code to the login
 * screen. Most buttons open a CP report or input screen on top of this one. One button opens a web
 * page in an outside app, passing the employee code in the address. The main-menu button replaces
 * this screen.
 */
package com.elnerel.cardapp_sdp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;

public class MainMenu_CP2 extends AppCompatActivity {

    private GFunctionClass comclass = new GFunctionClass();
    float touchPoint = 0;

    String Str_APP_GBN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_cp2);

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
        GUserClass guserclass = ((GUserClass) getApplicationContext());
        String str_empcd= guserclass.getGEmpCD();

        //로그인 검증
        if(str_empcd== null || str_empcd.equals("")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    //좌측 : 메인메뉴버튼 클릭
    public void Click_Main(View target)
    {
        // The main menu gets "in_chk_all" set to "N", and this screen finishes so it does not stay
        // underneath.
        Intent intent = new Intent(this, MainMenu.class);
        intent.putExtra("in_chk_all", "N");
        startActivity(intent);
        finish();
    }

    //좌측 : CP 신고제 버튼
    public void Click_Left1(View target)
    {
        // Report and input buttons start their screens without finish, so Back returns to this
        // submenu.
        Intent intent = new Intent(this, C10_CSO_SINGO.class);
        startActivity(intent);
    }

    //좌측 : CP 교육 버튼
    public void Click_Left2(View target)
    {
        //사원번호 전달
        GUserClass guserclass = ((GUserClass) getApplicationContext());
        String emp_cd = guserclass.getGEmpCD();
        guserclass.getGEmpNM();

        //접속
        String StrURL="http://b2b.pharma-app.example/cp/cp_01.asp?Emp_No="+emp_cd;
        // ACTION_VIEW hands the address to whatever app handles web links. The page therefore runs
        // outside this app.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StrURL));
        startActivity(intent);
    }

    //좌측 : 경제적지출보고 조회 버튼
    public void Click_Left4(View target)
    {
        Intent intent = new Intent(this, C40_CP_Search.class);
        startActivity(intent);
    }

    //우측 : 병원 및 의사신고 버튼
    public void Click_Right1(View target)
    {
        Intent intent = new Intent(this, C31_INPUT.class);
        startActivity(intent);
    }

    //우측 : 직원신고 버튼
    public void Click_Right2(View target)
    {
        Intent intent = new Intent(this, C32_INPUT.class);
        startActivity(intent);
    }

    //우측 : 학생 및 교수신고(지출건) 버튼
    public void Click_Right31(View target)
    {
        Intent intent = new Intent(this, C33_INPUT1.class);
        startActivity(intent);
    }

    //우측 : 학생 및 교수신고(월지출) 버튼
    public void Click_Right32(View target)
    {
        Intent intent = new Intent(this, C33_INPUT2.class);
        startActivity(intent);
    }

    //우측 : 선교신고(지출건) 버튼
    public void Click_Right41(View target)
    {
        Intent intent = new Intent(this, C34_INPUT1.class);
        startActivity(intent);
    }

    //우측 : 선교신고(월지출) 버튼
    public void Click_Right42(View target)
    {
        Intent intent = new Intent(this, C34_INPUT2.class);
        startActivity(intent);
    }

    //우측 : 조제약 신고 버튼
    public void Click_Right5(View target)
    {
        Intent intent = new Intent(this, C35_INPUT.class);
        startActivity(intent);
    }

    //우측 : 허가드럭 신고 버튼
    public void Click_Right6(View target)
    {
        Intent intent = new Intent(this, C36_INPUT.class);
        startActivity(intent);
    }

}

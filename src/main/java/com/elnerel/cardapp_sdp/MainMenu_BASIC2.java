/*
 * Plain four-button version of the basic-information menu, with no swipe or top bar. The left
 * buttons open S42_ChangeInsa, S31_CustInfo, S41_ChangePwd and S22_AlarmSetup above this screen,
 * and the main button returns to MainMenu. onResume rechecks the login session.
 */
package com.elnerel.cardapp_sdp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;

public class MainMenu_BASIC2 extends AppCompatActivity {

    private GFunctionClass comclass = new GFunctionClass();

    float touchPoint = 0;
    String Str_APP_GBN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_basic2);

        GUserClass guserclass = (GUserClass)getApplicationContext();
        String Str_Body_Img = guserclass.getG_Body_Img();

        Str_APP_GBN   = guserclass.getG_APP_GBN();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoginCheck();
    }

    public void LoginCheck() {
        GUserClass guserclass = (GUserClass)getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();

        // A null or empty employee code counts as logged out: MainActivity opens and this screen
        // closes.
        if (str_empcd == null || str_empcd.equals("")) {
            Intent intent = new Intent(MainMenu_BASIC2.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    // =====< MAIN MENU button CLICK >=====
    public void Click_Main(View target) {

        // 메인화면
        Intent intent = new Intent(this, MainMenu.class);
        // The "in_chk_all" extra goes to MainMenu as "N", and this screen finishes so back skips
        // it.
        intent.putExtra("in_chk_all","N");
        startActivity(intent);

        finish();
    }

    // ===== button CLICK >===================================================================
    public void Click_Left1(View target) {

        // Passes an empty "in_gbn" to S42_ChangeInsa, the same as MainMenu_BASIC does.
        Intent intent = new Intent(this, S42_ChangeInsa.class);
        intent.putExtra("in_gbn","");
        startActivity(intent);
    }

    public void Click_Left2(View target) {

        Intent intent = new Intent(this, S31_CustInfo.class);
        startActivity(intent);
    }

    public void Click_Left3(View target) {

        Intent intent = new Intent(this, S41_ChangePwd.class);
        startActivity(intent);
    }

    public void Click_Left4(View target) {

        Intent intent = new Intent(this, S22_AlarmSetup.class);
        startActivity(intent);
    }

}

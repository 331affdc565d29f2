/*
 * Shows the CSO new-trade and transfer-request section. The Left buttons jump to the sibling CSO
 * sections, and the Right buttons open the new-trade, transfer, other-transfer and request-report
 * screens without extras. Each resume sends the user to MainActivity when the employee code in
 * GUserClass is null or empty. The main button returns to MainMenu and closes this screen.
 */
package com.elnerel.cardapp_sdp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;

public class MainMenu_CSO_NEW extends AppCompatActivity {
    private GFunctionClass comclass = new GFunctionClass();
    float touchPoint = 0f;
    String Str_APP_GBN ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_cso_new);

        GUserClass guserclass = (GUserClass) getApplicationContext();
        String Str_Body_Img = guserclass.getG_Body_Img();

        Str_APP_GBN = guserclass.getG_APP_GBN();

    }

    protected void onResume() {
        super.onResume();
        // Repeated on every resume, so returning from a child screen after logout still redirects.
        LoginCheck();
    }

    public void LoginCheck() {
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();

        if ((str_empcd == null) || (str_empcd.equals(""))) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }


    public void Click_Main(View target) {
        // The only button here that finishes this screen; all the others stack their target on top
        // of it.
        Intent intent = new Intent(this, MainMenu.class);  //시작화면
        intent.putExtra("in_chk_all", "N");
        startActivity(intent);
        finish();
    }
    public void Click_Left1(View target) {
        // The rate table is the only target given an extra, "in_chk_all" set to "N".
        Intent intent = new Intent(this, S60_RateTable.class);
        intent.putExtra("in_chk_all", "N");
        startActivity(intent);
    }
    /**
     * There is no Left3 handler, because Left3 is the slot that opens this screen from its
     * siblings.
     */
    public void Click_Left2(View target) {
        Intent intent = new Intent(this, MainMenu_CSO_EDI.class);
        startActivity(intent);
    }
    public void Click_Left4(View target) {
        Intent intent = new Intent(this, MainMenu_CSO_CON.class);
        startActivity(intent);
    }
    public void Click_Left5(View target) {
        Intent intent = new Intent(this, S53_Record_Calculate.class);
        startActivity(intent);
    }

    public void Click_Right1(View target) {
        // Each Right button opens one request screen directly; none of them writes labels to
        // GUserClass first.
        Intent intent = new Intent(this, S71_NewTrade_Request.class);
        startActivity(intent);
    }
    public void Click_Right2(View target) {
        Intent intent = new Intent(this, S72_Transfer_Request.class);
        startActivity(intent);
    }
    public void Click_Right3(View target) {
        Intent intent = new Intent(this, S73_OtherTransfer_Request.class);
        startActivity(intent);
    }
    public void Click_Right4(View target) {
        Intent intent = new Intent(this, S74_Request_Report.class);
        startActivity(intent);
    }

}

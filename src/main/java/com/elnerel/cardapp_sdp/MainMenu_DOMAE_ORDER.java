/*
 * Order menu with two columns of buttons. Left buttons jump to sibling wholesale screens,
 * including the collection menu, and right buttons open five order-related screens. Each button
 * starts its target directly without storing menu labels in GUserClass and leaves this menu
 * underneath; only Click_Main finishes it. The app-type value is read from the shared GUserClass
 * object at creation, and each resume verifies that an employee code is present.
 */
package com.elnerel.cardapp_sdp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;

public class MainMenu_DOMAE_ORDER extends AppCompatActivity {

    private GFunctionClass comclass = new GFunctionClass();
    float touchPoint = 0;
    String Str_APP_GBN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_menu_domae_order);

        GUserClass guserclass = (GUserClass) getApplicationContext();
        guserclass.getG_Body_Img();
        // Captured once in onCreate, so a later change in GUserClass is not seen until the
        // activity is recreated.
        Str_APP_GBN = guserclass.getG_APP_GBN();
    }

    @Override
    protected void onResume() {
        super.onResume();

        LoginCheck();
    }

    public void LoginCheck(){
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();

        // A null or empty employee code counts as logged out, so the code opens MainActivity and
        // finishes this screen.
        if(str_empcd == null || str_empcd.equals("")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public void Click_Main(View target){
        Intent intent = new Intent(this, MainMenu.class);
        // MainMenu receives in_chk_all set to "N", and finishing removes this menu from the back
        // stack.
        intent.putExtra("in_chk_all", "N");
        startActivity(intent);
        finish();
    }

    public void Click_Left1(View target){
        Intent intent = new Intent(this, S01_CardApproval_INIS.class);
        startActivity(intent);
    }

    public void Click_Left2(View target){
        Intent intent = new Intent(this, S17_ProdInfo.class);
        startActivity(intent);
    }

    public void Click_Left4(View target){
        // This menu stays underneath, so alternating with the collection menu adds one activity
        // per switch.
        Intent intent = new Intent(this, MainMenu_DOMAE_COLL.class);
        startActivity(intent);
    }

    public void Click_Left5(View target){
        Intent intent = new Intent(this, S54_Domae_Calculate.class);
        startActivity(intent);
    }

    public void Click_Left6(View target){
        Intent intent = new Intent(this, S55_Buy.class);
        startActivity(intent);
    }

    public void Click_Right1(View target){
        Intent intent = new Intent(this, S36_Order_Input.class);
        startActivity(intent);
    }

    public void Click_Right2(View target){
        Intent intent = new Intent(this, S37_OrderList.class);
        startActivity(intent);
    }

    public void Click_Right3(View target){
        Intent intent = new Intent(this, S34_Delivery.class);
        startActivity(intent);
    }

    public void Click_Right4(View target){
        Intent intent = new Intent(this, S32_CustPassbook.class);
        startActivity(intent);
    }

    public void Click_Right5(View target){
        Intent intent = new Intent(this, S33_CustSaleReport.class);
        startActivity(intent);
    }
}

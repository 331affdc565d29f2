/*
 * Collection submenu with five buttons. Each one writes the group label and its item label to the
 * shared GUserClass application object, then opens a payment or collection screen. Click_Top
 * finishes this screen, and each resume checks the stored employee code, redirecting to
 * MainActivity when it is missing.
 */
package com.elnerel.cardapp_sdp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;

public class MainMenu_DOMAE_SUB02 extends AppCompatActivity {

    private GFunctionClass comclass = new GFunctionClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_menu_domae_sub02);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including after back from a launched screen, so a cleared login is
        // caught then too.
        LoginCheck();
    }

    public void LoginCheck(){
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();

        // Null and empty both mean logged out, and the submenu finishes after opening
        // MainActivity.
        if(str_empcd == null || str_empcd.equals("")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public void Click_Top(View target){

        // Closes only this submenu; opened from the wholesale menu's collection button, the user
        // lands back there.
        finish();

    }

    public void Click_Menu1(View target){
        Go_Intent_Activity("menu1", "신용카드결제");
    }

    public void Click_Menu2(View target){
        Go_Intent_Activity("menu2", "결제내역조회");
    }

    public void Click_Menu3(View target){
        Go_Intent_Activity("menu3", "결제요청서");
    }

    public void Click_Menu4(View target){
        Go_Intent_Activity("menu4", "거래처정보(가상계좌)");
    }

    public void Click_Menu5(View target){
        Go_Intent_Activity("menu5", "금융할인");
    }

    public void Go_Intent_Activity(String str_menu, String str_menu_nm){
        GUserClass guserclass = (GUserClass) getApplicationContext();

        // The group label is set first, then the item label, and the search name is reset to empty
        // so no earlier value carries over.
        guserclass.setG_UP_MENU_NM("도매-수금관리");
        guserclass.setG_MENU_NM(str_menu_nm);
        guserclass.setG_SEARCH_NM("");
        guserclass.setG_AD3030();

        Intent intent = null;

        if(str_menu.equals("menu1")){
            intent = new Intent(this, S01_CardApproval_INIS.class);
        }
        else if(str_menu.equals("menu2")){
            intent = new Intent(this, S11_CardApproval_Search.class);
        }
        else if(str_menu.equals("menu3")){
            intent = new Intent(this, S23_CollRequest.class);
        }
        else if(str_menu.equals("menu4")){
            intent = new Intent(this, S24_Cust_AccountNO.class);
        }
        else if(str_menu.equals("menu5")){
            intent = new Intent(this, S25_CollDisCount.class);
        }

        // These are the same targets as MainMenu_DOMAE_COLL's right buttons, in a different order:
        // here menu4 opens S24 and menu5 opens S25, while there Right5 opens S24 and Right4 opens
        // S25.
        startActivity(intent);
    }
}

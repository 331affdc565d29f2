/*
 * Lists the CSO consulting sub-menu. Its three buttons go through Go_Intent_Activity, which
 * records the labels in GUserClass and then opens the start, search or per-customer consulting
 * screen on top of this one. The top button only finishes this screen. Each resume redirects to
 * MainActivity when the employee code is null or empty.
 */
package com.elnerel.cardapp_sdp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;

public class MainMenu_CSO_SUB_CON extends AppCompatActivity {
    private GFunctionClass comclass = new GFunctionClass();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_cso_sub_con);
    }

    protected void onResume() {
        super.onResume();
        // Checked on every resume, not just on creation.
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

    public void Click_Top(View target) {
        // Returns to the screen that opened this menu.
        finish();
    }

    public void Click_Menu1(View target) {
        Go_Intent_Activity("menu1", "컨설팅시작");
    }
    public void Click_Menu2(View target) {
        Go_Intent_Activity("menu2", "컨설설팅조회");
    }
    public void Click_Menu3(View target) {
        Go_Intent_Activity("menu3", "거래처별컨설팅");
    }


    /**
     * Writes the parent label "CSO-컨설팅", the chosen label and an empty search name, and calls
     * setG_AD3030, before starting the target. This screen stays underneath, so Back from the
     * target returns here.
     */
    public void Go_Intent_Activity(String str_menu,String str_menu_nm){

        GUserClass guserclass = (GUserClass) getApplicationContext();
        guserclass.setG_UP_MENU_NM("CSO-컨설팅");
        guserclass.setG_MENU_NM(str_menu_nm);
        guserclass.setG_SEARCH_NM("");
        guserclass.setG_AD3030();

        Intent intent =null;

        if (str_menu.equals("menu1")){
            intent = new Intent(this,S64_Consult_Start.class);
        }else if (str_menu.equals("menu2")){
            intent = new Intent(this,S69_Consult_Search.class);
        }else if (str_menu.equals("menu3")){
            intent = new Intent(this,S63_Cust_Consult.class);
        }
        startActivity(intent);
    }
}

/*
 * Entry screen for the consulting menu. Each time it returns to the foreground it checks that an
 * employee code is stored in the application object. Its two buttons record menu labels there and
 * then open either the new-customer or the existing-customer consulting screen.
 */
package com.elnerel.cardapp_sdp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;

public class S64_Consult_Start extends AppCompatActivity {

    private GFunctionClass comclass = new GFunctionClass();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lays64_consult_start);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume, not only on creation, so returning to this screen after
        // the stored code was cleared also leads back to the login screen.
        LoginCheck();
    }
    /**
     * A null or empty employee code opens MainActivity and finishes this screen, so it does not
     * stay on the back stack behind the login screen.
     */
    public void LoginCheck() {
        GUserClass guserclass = (GUserClass)getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();
        if(str_empcd==null || str_empcd.equals("")) {
            Intent intent = new Intent(S64_Consult_Start.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }
    public void Click_Top(View target) {
        finish();
    }
    public void Click_Menu1(View target) {
        Go_Intent_Activity("menu1","신규처");
    }
    public void Click_Menu2(View target) {
        Go_Intent_Activity("menu2","기존처");
    }
    /**
     * The menu labels are written to the shared application object before the next screen starts,
     * so that screen can read them. The search name is reset to empty on each visit.
     */
    public void Go_Intent_Activity(String str_menu,String str_menu_nm) {
        GUserClass guserclass = (GUserClass)getApplicationContext();
        guserclass.setG_UP_MENU_NM("CSO-컨설팅");
        guserclass.setG_MENU_NM(str_menu_nm);
        guserclass.setG_SEARCH_NM("");
        guserclass.setG_AD3030();
        Intent intent = null;
        if (str_menu.equals("menu1")) {
            intent = new Intent(S64_Consult_Start.this, S65_Consult_New.class);
        }
        else if (str_menu.equals("menu2")) {
            intent = new Intent(S64_Consult_Start.this, S67_Consult_Cust.class);
        }
        startActivity(intent);
    }
}

/*
 * Lists the sub-menu for CSO performance registration and statistics upload. Every menu button
 * goes through Go_Intent_Activity, which records the labels in GUserClass and then opens the
 * target on top of this screen. The top button only finishes, which returns to whatever screen
 * started this one. Each resume redirects to MainActivity when the employee code is null or empty.
 */
package com.elnerel.cardapp_sdp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;

public class MainMenu_CSO_SUB extends AppCompatActivity {
    private GFunctionClass comclass = new GFunctionClass();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_cso_sub);
    }

    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a session cleared while a child screen was open is caught on
        // return.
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
        // Finishing pops back to the screen that started this one; MainMenu_CSO keeps itself on
        // the stack when it opens this menu.
        finish();
    }

    public void Click_Menu1(View target) {
        Go_Intent_Activity("menu1", "1.실적등록");
    }
    public void Click_Menu2(View target) {
        Go_Intent_Activity("menu2", "2.통계업로드");
    }
    public void Click_Menu3(View target) {
        Go_Intent_Activity("menu3", "3.통계업로드현황");
    }
    public void Click_Menu4(View target) {
        Go_Intent_Activity("menu4", "4.통계이미지조회");
    }
    public void Click_Menu5(View target) {
        Go_Intent_Activity("menu5", "5.실적조회");
    }

    /**
     * Sets the parent label, the chosen label, an empty search name and setG_AD3030 in GUserClass
     * before navigating, so the target reads fresh values. menu1 to menu3 and menu5 open in-app
     * screens, and menu4 opens a web page.
     */
    public void Go_Intent_Activity(String str_menu,String str_menu_nm){

        GUserClass guserclass = (GUserClass) getApplicationContext();
        guserclass.setG_UP_MENU_NM("CSO-실적등록및통계업로드");
        guserclass.setG_MENU_NM(str_menu_nm);
        guserclass.setG_SEARCH_NM("");
        guserclass.setG_AD3030();

        Intent intent =null;

        if (str_menu.equals("menu1")){
            intent = new Intent(this,S51_Record_Input.class);
        }else if (str_menu.equals("menu2")){
            intent = new Intent(this,S51_Record_Upload.class);
        }else if (str_menu.equals("menu3")){
            intent = new Intent(this,S52_Record_File.class);
        } else if (str_menu.equals("menu4")){  //통계이미지조회 (웹 페이지)
            // Code and name come from the same GUserClass just updated above and are appended as
            // the Emp_No and Kor_Nm query parameters.
            String emp_cd = guserclass.getGEmpCD();
            String kor_nm = guserclass.getGEmpNM();

            String StrURL = "http://b2b.company.example/SPC_A01/S54_File.asp?Emp_No=" + emp_cd + "&Kor_Nm=" + kor_nm;

            // ACTION_VIEW hands the URI to an external handler such as a browser rather than an
            // activity of this app.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StrURL));
        } else if (str_menu.equals("menu5")){   //실적조회
            intent = new Intent(this,S51_Record_Search.class);
        }
        startActivity(intent);
    }
}

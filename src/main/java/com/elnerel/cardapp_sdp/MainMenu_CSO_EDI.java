/*
 * Shows the CSO performance-registration and statistics section. The Left buttons jump to the
 * sibling CSO sections, and the Right buttons open the record input, upload, file status and
 * search screens. One Right button opens a web page built from the logged-in employee's code and
 * name. Each resume sends the user to MainActivity when the employee code is null or empty.
 */
package com.elnerel.cardapp_sdp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;

public class MainMenu_CSO_EDI extends AppCompatActivity {
    private GFunctionClass comclass = new GFunctionClass();
    float touchPoint = 0f;
    String Str_APP_GBN ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_cso_edi);

        GUserClass guserclass = (GUserClass) getApplicationContext();
        String Str_Body_Img = guserclass.getG_Body_Img();

        Str_APP_GBN = guserclass.getG_APP_GBN();

    }

    protected void onResume() {
        super.onResume();
        LoginCheck();
    }

    public void LoginCheck() {
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();

        // A null or an empty employee code sends the user back to MainActivity and closes this
        // screen.
        if ((str_empcd == null) || (str_empcd.equals(""))) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }


    public void Click_Main(View target) {
        // Returns to MainMenu and finishes this screen; the other buttons keep it on the back
        // stack.
        Intent intent = new Intent(this, MainMenu.class);  //시작화면
        intent.putExtra("in_chk_all", "N");
        startActivity(intent);
        finish();
    }
    public void Click_Left1(View target) {
        Intent intent = new Intent(this, S60_RateTable.class);
        intent.putExtra("in_chk_all", "N");
        startActivity(intent);
    }
    /**
     * There is no Left2 handler, because Left2 is the slot that opens this screen from its
     * siblings.
     */
    public void Click_Left3(View target) {
        Intent intent = new Intent(this, MainMenu_CSO_NEW.class);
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
        Intent intent = new Intent(this, S51_Record_Input.class);
        startActivity(intent);
    }
    public void Click_Right2(View target) {
        Intent intent = new Intent(this, S51_Record_Upload.class);
        startActivity(intent);
    }
    public void Click_Right3(View target) {
        Intent intent = new Intent(this, S52_Record_File.class);
        startActivity(intent);
    }
    public void Click_Right4(View target) {
        GUserClass guserclass = (GUserClass) getApplicationContext();
        // Code and name are read from GUserClass at click time, so they reflect the current login.
        String emp_cd = guserclass.getGEmpCD();
        String kor_nm = guserclass.getGEmpNM();

        // The two values are appended directly as the Emp_No and Kor_Nm query parameters.
        String StrURL = "http://b2b.company.example/SPC_A01/S54_File.asp?Emp_No=" + emp_cd + "&Kor_Nm=" + kor_nm;

        // ACTION_VIEW hands the URI to whichever installed app handles it, usually a browser,
        // instead of an in-app screen.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StrURL));
        startActivity(intent);
    }
    public void Click_Right5(View target) {
        Intent intent = new Intent(this, S51_Record_Search.class);
        startActivity(intent);
    }
}

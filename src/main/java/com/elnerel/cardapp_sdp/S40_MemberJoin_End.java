/*
 * Shows the final screen of member sign-up from the lays40_memberjoin_end layout. Its one action,
 * Click_img, opens MainActivity. The handler, query-result and progress fields are declared here
 * but are not read or written by any of the shown methods.
 */
package com.elnerel.cardapp_sdp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.util.ArrayList;

public class S40_MemberJoin_End extends AppCompatActivity {

    private GFunctionClass comclass = new GFunctionClass();

    private final Handler handler = new Handler();

    private final Handler handler_date = new Handler();

    private final Handler handler_search = new Handler();

    private final Handler handler_save = new Handler();

    private ArrayList<ReturnClass> G_SQL_Data;

    private ArrayList<ReturnClass> G_SQL_Data_Save;

    private ArrayList<ReturnClass> G_SQL_Data_Date;

    private ArrayList<ReturnClass> G_SQL_Data_CustInfo;

    private ArrayList<ReturnClass> G_SQL_Data_MakeCustInfo;

    private ArrayList<ReturnClass> G_SQL_Data_ProdInfo;

    ProgressDialog progressDialog;                      // 프로그래스 로딩 팝업창
    String Gstr_empcd;                                  // 접속한 사번

    String Str_GWebUrl;                                  // 웹서비스 접속 도메인

    private final int PROGRESS_DIALOG = 0;

    String G_StrURL_Save;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lays40_memberjoin_end);
    }
    @Override
    protected void onResume()
    {
        super.onResume();
    }
    /**
     * Starts MainActivity on top of this screen without calling finish(), so this activity stays
     * in the back stack behind it.
     */
    public void Click_img(View target) {
        Intent intent;
        intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }
}

/*
 * Runs the login screen: it checks that ID and password are filled in, shows a spinner dialog and
 * sends the login request on a background thread. The worker builds a GET URL from the URL-encoded
 * ID and password plus the device's ANDROID_ID, fetches rows through DB_ExcuteSQL, and keeps the
 * first row's status and message in fields. It then posts back to the main thread through the
 * shared Handler. There, on success, the user fields of that row are copied into the app-wide
 * GUserClass, the dialog is removed and MainMenu opens with any notification extras.
 */
package com.elnerel.cardapp_sdp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.DB_ExcuteSQL;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 로그인 화면 (앱 시작 화면)
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Written by the background thread and read on the main thread after handler.post, so it holds
     * the rows of the most recent login request.
     */
    private ArrayList<ReturnClass> SQL_Data;

    private GFunctionClass comclass = new GFunctionClass();

    /**
     * Column 0 of the first row; set to "" when no rows come back, which leads updateGUI_Login to
     * the cannot-connect message.
     */
    String str_Result;
    /**
     * Column 1 of the first row, shown only when the status is "ERROR"; it is not cleared when no
     * rows return.
     */
    String str_ResultMsg;

    ProgressDialog progressDialog;                      // 프로그래스 로딩 팝업창
    private final int PROGRESS_DIALOG = 0;

    /**
     * Created during construction on the main thread, so posted runnables run on the UI thread.
     */
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //버전 표시
        TextView tv_version = (TextView) findViewById(R.id.tv_version);
        tv_version.setText("Ver " + BuildConfig.VERSION_NAME);

        // 암호가림(transformation method 사용)
        EditText et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_pwd.setTransformationMethod(new PasswordTransformationMethod());
    }

    //알림에서 다시 열렸을 때 알림 정보 갱신
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes updateGUI_Login read the extras of the newest intent,
        // not the one that first created the activity.
        setIntent(intent);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case PROGRESS_DIALOG:
                // A new dialog is built on each login because removeDialog drops the cached one
                // after every attempt.
                progressDialog = new ProgressDialog(this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("로그인 중입니다..");
                return progressDialog;
            default:
                return null;
        }
    }

    /**
     * 로그인 버튼 클릭시
     * @param target
     */
    public void Click_Login(View target) {
        EditText et_id = (EditText) findViewById(R.id.et_id);
        EditText et_pwd = (EditText) findViewById(R.id.et_pwd);

        // An empty field returns before the dialog and thread start, so no request is sent.
        if (et_id.getText().toString().equals("")) {
            comclass.MessageBox("알림!", "아이디를 입력해 주세요!", "확인", this);
            et_id.requestFocus();
            return;
        }

        if (et_pwd.getText().toString().equals("")) {
            comclass.MessageBox("알림!", "비밀번호를 입력해 주세요!", "확인", this);
            et_pwd.requestFocus();
            return;
        }

        showDialog(PROGRESS_DIALOG);
        // The network call runs off the UI thread; its result comes back through
        // doUpdateGUI_Login.
        Thread thread_login = new Thread(null, doBackground_login, "Background");
        thread_login.start();
    }

    /**
     * 회원가입 버튼 클릭시
     * @param target
     */
    public void Click_Join(View target) {
        Intent intent = new Intent(this, S40_MemberJoin.class);
        startActivity(intent);
    }

    private Runnable doBackground_login = new Runnable() {
        public void run() {
            doBackground_login();
        }
    };

    private void doBackground_login() {
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String Str_GWebUrl = guserclass.getGWEB_Url();
        String phoneNum = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        EditText et_id = (EditText) findViewById(R.id.et_id);
        EditText et_pwd = (EditText) findViewById(R.id.et_pwd);

        String str_id = et_id.getText().toString();
        String str_pwd = et_pwd.getText().toString();

        try {
            // Encoding stops characters from breaking the query: an ID of "a&b" becomes "a%26b"
            // instead of starting a new parameter.
            str_id = URLEncoder.encode(str_id, "utf-8");
            str_pwd = URLEncoder.encode(str_pwd, "utf-8");
        } catch (UnsupportedEncodingException e) {e.printStackTrace();}

        String StrParam = "?id=" + str_id + "&pwd=" + str_pwd + "&phoneNum=" + phoneNum;
        String StrURL = Str_GWebUrl + "/Android/cardapproval/S00_Login.asp" + StrParam;

        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();
        SQL_Data = UES1.GetData();

        // A null or empty result still posts the UI update, so the dialog gets dismissed.
        if (SQL_Data == null || SQL_Data.size() == 0) {
            str_Result = "";
        } else {
            str_Result = SQL_Data.get(0).GetText(0);
            str_ResultMsg = SQL_Data.get(0).GetText(1);
        }

        handler.post(doUpdateGUI_Login);
    }

    public Runnable doUpdateGUI_Login = new Runnable() {
        public void run() {
            updateGUI_Login();

            // Runs after updateGUI_Login even when it returned early with a message, so a failed
            // attempt also clears the spinner.
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    public void updateGUI_Login() {
        // Only the exact status "성공" continues to store the login; "ERROR" shows the server's
        // message and any other value shows a generic one.
        if (str_Result.equals("ERROR")) {
            comclass.MessageBox("알림!", str_ResultMsg, "확인", this);
            return;
        } else if (!str_Result.equals("성공")) {
            comclass.MessageBox("알림!", "서버에 접속할 수 없습니다. 잠시 후 다시 시도해 주세요!", "확인", this);
            return;
        }

        //로그인 정보 저장
        ReturnClass row = SQL_Data.get(0);
        // Columns 2 to 20 of the first row map to these setters in this order, so a change in the
        // server's column order puts values in the wrong fields.
        GUserClass guserclass = (GUserClass) getApplicationContext();
        guserclass.setGEmpCD(row.GetText(2));
        guserclass.setGEmpNM(row.GetText(3));
        guserclass.setGDeptCD(row.GetText(4));
        guserclass.setGDeptNM(row.GetText(5));
        guserclass.setGCompany_Type(row.GetText(6));
        guserclass.setGMenu_Right(row.GetText(7));
        guserclass.setGDEPT_SO_CD(row.GetText(8));
        guserclass.setGDis_Right(row.GetText(9));
        guserclass.setGBond_Right(row.GetText(10));
        guserclass.setG_ID(row.GetText(11));
        guserclass.setG_HPNO(row.GetText(12));
        guserclass.setG_DOMAE_KOR_NM(row.GetText(13));
        guserclass.setG_DOMAE_HPNO(row.GetText(14));
        guserclass.setG_CSO_KOR_NM(row.GetText(15));
        guserclass.setG_CSO_HPNO(row.GetText(16));
        guserclass.setG_Main_Img(row.GetText(17));
        guserclass.setG_Body_Img(row.GetText(18));
        guserclass.setGWidth(row.GetText(19));    //이 폰에 저장된 전표 크기
        guserclass.setGHeight(row.GetText(20));
        guserclass.setG_APP_GBN("sdp");

        //메인 메뉴 이동 (알림으로 열린 경우 알림 화면 정보 전달)
        Intent in = getIntent();
        Intent intent = new Intent(this, MainMenu.class);
        // getStringExtra gives null for any extra missing from an intent that did not come from a
        // notification.
        intent.putExtra("in_page", in.getStringExtra("intent_code"));
        intent.putExtra("in_gbn", in.getStringExtra("detail_code"));
        intent.putExtra("in_no", in.getStringExtra("detail_no"));
        startActivity(intent);
        // Finishing removes the login screen, so Back from MainMenu does not return to it.
        finish();
    }
}

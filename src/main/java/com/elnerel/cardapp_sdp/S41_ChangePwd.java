/*
 * Lets a signed-in user change their password and, if they type one, their login ID on a remote
 * web service. onCreate reads the service base URL from the app-wide GUserClass, and InitMain
 * fills in the current ID and masks the password fields. onResume sends the user back to
 * MainActivity if there is no employee code. Click_Save checks the inputs and starts a background
 * thread, doBackground_save, which builds an encoded GET URL, runs it through DB_ExcuteSQL and
 * stores the status and message in fields. That thread then posts updateGUI_Save to the main
 * thread, where the reply is shown and the views are updated.
 */
package com.elnerel.cardapp_sdp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.DB_ExcuteSQL;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class S41_ChangePwd extends AppCompatActivity {

    private ArrayList<ReturnClass> SQL_Data;

    private ArrayList<ReturnClass> G_SQL_Data_SS1030;

    private GFunctionClass comclass = new GFunctionClass();

    String GUBUN;

    /**
     * Set by the background save from the first reply row (columns 0 and 1), then read by
     * updateGUI_Save on the UI thread after the handler post.
     */
    String str_Result;
    String str_ResultMsg;

    String Str_GWebUrl;
    String BILLSAVEYN;

    /**
     * Made while the activity is built on the main thread, so Runnables posted to it from the save
     * thread run on the UI thread.
     */
    private final Handler handler = new Handler();

    private final Handler handler_ss1030 = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lays41_changepwd);

        GUserClass guserclass = (GUserClass) getApplicationContext();
        Str_GWebUrl =    guserclass.getGWEB_Url();

        InitMain();

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The check runs on every resume, not just on creation, so coming back to this screen
        // after the session was cleared also redirects.
        LoginCheck();
    }

    public void Click_Top(View target)
    {
        finish();
    }

    public void LoginCheck()
    {
        GUserClass guserclass = (GUserClass) getApplicationContext();

        String str_empcd = guserclass.getGEmpCD();

        // A null or empty employee code opens MainActivity and closes this screen, so no change
        // can be sent without a signed-in user.
        if (str_empcd == null || str_empcd.equals(""))
        {
            Intent intent;
            intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Fills et_id1 with the current ID from the shared user object. et_id2 stays empty, and any
     * text later typed into it is taken as a new ID.
     */
    public void InitMain()
    {
        EditText et_id1;
        et_id1 =   (EditText)findViewById(R.id.et_id1);
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_id = guserclass.getG_ID();
        et_id1.setText(str_id);

        // 암호가림(transformation method 사용)
        EditText et_pwd1;
        EditText et_pwd2;
        EditText et_pwd3;

        et_pwd1 =  (EditText)findViewById(R.id.et_pwd1);
        et_pwd2 =  (EditText)findViewById(R.id.et_pwd2);
        et_pwd3 =  (EditText)findViewById(R.id.et_pwd3);

        // One transformation instance is shared by all three fields, and each one shows dots
        // instead of the typed characters.
        PasswordTransformationMethod PassWtm = new PasswordTransformationMethod();
        et_pwd1.setTransformationMethod(PassWtm);
        et_pwd2.setTransformationMethod(PassWtm);
        et_pwd3.setTransformationMethod(PassWtm);
    }

    private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {
        return false;
    }

    /**
     * Only the current password is required, and the new and confirm values must match exactly.
     * Two empty new-password fields still pass this check and are sent to the server as they are.
     */
    public void Click_Save(View target)
    {
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_emp_no = guserclass.getGEmpCD();
        String  Str_GWebUrl = guserclass.getGWEB_Url();

        EditText et_pwd1;
        EditText et_pwd2;
        EditText et_pwd3;
        et_pwd1 =   (EditText)findViewById(R.id.et_pwd1);
        et_pwd2 =   (EditText)findViewById(R.id.et_pwd2);
        et_pwd3 =   (EditText)findViewById(R.id.et_pwd3);

        String str_pwd1 = et_pwd1.getText().toString();
        String str_pwd2 = et_pwd2.getText().toString();
        String str_pwd3 = et_pwd3.getText().toString();

        if ( str_pwd1.equals(""))
        {
            String strTitle = "알림!";
            String strMsg = "현재 비밀번호를 입력해 주세요!";
            String strButton = "확인";

            comclass.MessageBox(strTitle, strMsg, strButton, this);
            et_pwd1.requestFocus();
            return;
        }

        str_pwd2.equals("");
        str_pwd3.equals("");

        if ( !str_pwd2.equals(str_pwd3))
        {
            String strTitle = "알림!";
            String strMsg = "새비밀번호와 비밀번호확인이 일치하지않습니다!";
            String strButton = "확인";

            comclass.MessageBox(strTitle, strMsg, strButton, this);
            et_pwd2.requestFocus();
            return;
        }

        // The network request runs off the UI thread, and its result comes back only through the
        // handler post at the end of doBackground_save.
        Thread thread_save
                = new Thread(null, doBackground_save,"Background");
        thread_save.start();
    }
    private Runnable doBackground_save = new Runnable(){
        public void run() {
            doBackground_save();
        }
    };

    private void doBackground_save()
    {
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_emp_no = guserclass.getGEmpCD();
        guserclass.getGWEB_Url();

        EditText et_id1;
        EditText et_id2;
        EditText et_pwd1;
        EditText et_pwd2;
        EditText et_pwd3;

        et_id1 = (EditText)findViewById(R.id.et_id1);
        et_id2  =  (EditText)findViewById(R.id.et_id2);
        et_pwd1 =   (EditText)findViewById(R.id.et_pwd1);
        et_pwd2 =   (EditText)findViewById(R.id.et_pwd2);
        et_pwd3 =   (EditText)findViewById(R.id.et_pwd3);

        String str_id1 = et_id1.getText().toString();
        String str_id2 = et_id2.getText().toString();
        String str_pwd1 = et_pwd1.getText().toString();
        String str_pwd2 = et_pwd2.getText().toString();
        String str_pwd3 = et_pwd3.getText().toString();

        // Each value is percent-encoded as UTF-8 so that &, = or spaces in the input cannot split
        // the query string; for example "a&b c" becomes "a%26b+c". The employee code is added
        // without encoding.
        try {
            str_id1 =   URLEncoder.encode(str_id1, "utf-8");
            str_id2 =   URLEncoder.encode(str_id2, "utf-8");
            str_pwd1 =  URLEncoder.encode(str_pwd1, "utf-8");
            str_pwd2 =  URLEncoder.encode(str_pwd2, "utf-8");
            str_pwd3 =  URLEncoder.encode(str_pwd3, "utf-8");
        } catch (UnsupportedEncodingException e) {e.printStackTrace();}

        String StrParam = "?emp_no=" + str_emp_no + "&pwd1=" + str_pwd1  + "&pwd2=" + str_pwd2  + "&pwd3=" + str_pwd3 + "&id1="+ str_id1 + "&id2="+ str_id2;

        String StrURL = "";

        String Str_APP_GBN = guserclass.getG_APP_GBN();
        // The app variant picks the server script: "sdp" uses the cardapproval path and any other
        // value uses the app_co path. Str_GWebUrl here is the field set in onCreate, not the local
        // variable of the same name in Click_Save.
        if (Str_APP_GBN.equals("sdp"))
            StrURL =  Str_GWebUrl + "/Android/cardapproval/S41_PWD_Update.asp" + StrParam;
        else
            StrURL =  Str_GWebUrl + "/Android/app_co/S41_PWD_Update_co.asp" + StrParam;

        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();

        // The reply is read as at least one row whose first column is the status word and whose
        // second column is the message shown to the user.
        SQL_Data = UES1.GetData();
        str_Result     = SQL_Data.get( 0).GetText(0);
        str_ResultMsg  = SQL_Data.get( 0).GetText(1);

        // Posting hands the stored result to updateGUI_Save on the main thread, where dialogs and
        // views may be touched.
        handler.post(doUpdateGUI_Save);
    }
    public Runnable doUpdateGUI_Save = new Runnable() {
        public void run() {
            updateGUI_Save();
        }
    };

    public void updateGUI_Save()
    {
        EditText et_id1;
        EditText et_id2;

        et_id1 =   (EditText)findViewById(R.id.et_id1);
        et_id2 =   (EditText)findViewById(R.id.et_id2);

        String str_id2 = et_id2.getText().toString();

        EditText et_pwd1;
        EditText et_pwd2;
        EditText et_pwd3;
        et_pwd1 =   (EditText)findViewById(R.id.et_pwd1);
        et_pwd2 =   (EditText)findViewById(R.id.et_pwd2);
        et_pwd3 =   (EditText)findViewById(R.id.et_pwd3);

        // There are three outcomes. "ERROR" shows the server message and keeps all inputs. "성공"
        // shows the message, applies a new ID if one was typed and clears the password fields. Any
        // other status shows a fixed failure message.
        if (str_Result.equals("ERROR"))
        {
            comclass.MessageBox("알림!", str_ResultMsg, "확인", this);
            return;
        }
        else if (str_Result.equals("성공"))
        {
            comclass.MessageBox("알림!", str_ResultMsg, "확인", this);

            // A non-empty new ID becomes the app-wide ID and moves into the current-ID field, and
            // the new-ID field is cleared, so a later change starts from the updated ID.
            if (!str_id2.equals("")) {

                GUserClass guserclass = (GUserClass) getApplicationContext();
                guserclass.setG_ID(str_id2);

                et_id1.setText(str_id2);
                et_id2.setText("");
            }

            et_pwd1.setText("");
            et_pwd2.setText("");
            et_pwd3.setText("");
        }
        else
        {
            comclass.MessageBox("알림!", "취소 실패! 앱 종료후 다시 시작해주세요!", "확인", this);
        }
    }

}

/*
 * Shows a card approval request read-only from the launching intent, lets the user sign in an
 * on-screen area, and sends the approval in two steps. A tap on the approve button sends the card
 * data to a server script on a worker thread. The result comes back to the UI thread, where a
 * success saves a JPEG capture of the signature area and loads a payment page in a WebView with
 * the returned sequence number. The page reports its outcome through a JavaScript bridge, which
 * either shows a message or moves on to an invoice or search screen. The isbtnclick flag, the
 * sequence number and the customer email and phone fetched at start are shared across these steps.
 */
package com.elnerel.cardapp_sdp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.DB_ExcuteSQL;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Fields carry state between the worker threads, the UI thread and the WebView callback, and each
 * hand-off back to the views goes through a Handler post.
 */
public class S02_CardApproval_Sign extends AppCompatActivity {

    private GFunctionClass comclass = new GFunctionClass();

    private WebView mWebView;    // 웹뷰 선언

    String str_custcd;
    String str_chkowner;

    // 승인 요청 진행 여부 (중복 클릭 확인용)
    private int isbtnclick=0;

    /**
     * Status and message from the insert script, written by doBackground_1 and read by updateGUI_1
     * after the post; the status is compared against "ERROR" and "성공".
     */
    String str_Result_1;
    String str_ResultMsg_1;

    /**
     * Sequence number the insert script returns on success; it identifies the request to the
     * payment page and to the invoice screen.
     */
    String Gstr_SEQ;
    /**
     * Filled by the SetCustEmailHpNo thread from the first result row and null until that thread
     * finishes; both values are forwarded to the invoice screen.
     */
    String Cust_Email;
    String Cust_HpNo;

    /**
     * Copy of the approval amount text as received from the intent, commas included.
     */
    String Collect_Amount;
    String APP_YMD;

    /**
     * Both handlers are created while the activity is constructed on the main thread, so they post
     * to the main looper; handler serves the insert result and handler_js the JavaScript bridge.
     */
    private final Handler handler = new Handler();
    private final Handler handler_js = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lays02_cardapproval_sign_main);

        // InitMain must run first because it sets str_custcd, which the lookup thread puts into
        // its query.
        InitMain();

        SetCustEmailHpNo();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so returning to this screen after the session is cleared
        // redirects to login; on first launch this runs after onCreate has already started the
        // lookup thread.
        LoginCheck();
    }

    //로그인 확인
    public void LoginCheck(){

        //임의 전역변수 사용해서 담당자 사번 가져오기
        GUserClass guserclass = (GUserClass)getApplicationContext();

        String str_empcd = guserclass.getGEmpCD();
        // A null or empty employee code counts as logged out.
        if (str_empcd==null || str_empcd.equals("")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public void InitMain(){
        EditText et_custcd = (EditText)findViewById(R.id.et_custcd);
        EditText et_custnm = (EditText)findViewById(R.id.et_custnm);
        EditText et_cardno1 = (EditText)findViewById(R.id.et_cardno1);
        EditText et_cardno2 = (EditText)findViewById(R.id.et_cardno2);
        EditText et_cardno3 = (EditText)findViewById(R.id.et_cardno3);
        EditText et_cardno4 = (EditText)findViewById(R.id.et_cardno4);
        EditText et_expiredate_yy = (EditText)findViewById(R.id.et_expiredate_yy);
        EditText et_expiredate_mm = (EditText)findViewById(R.id.et_expiredate_mm);
        EditText et_installmentcd = (EditText)findViewById(R.id.et_installmentcd);
        EditText et_installmentnm = (EditText)findViewById(R.id.et_installmentnm);
        EditText et_owner = (EditText)findViewById(R.id.et_owner);
        EditText et_approvalamt = (EditText)findViewById(R.id.et_approvalamt);

        // 키보드 입력불가
        et_custnm.setFocusableInTouchMode(false);
        // The customer code and installment code fields are not in this list and stay focusable in
        // touch mode; doBackground_1 later reads whatever text they hold.
        et_cardno1.setFocusableInTouchMode(false);
        et_cardno2.setFocusableInTouchMode(false);
        et_cardno3.setFocusableInTouchMode(false);
        et_cardno4.setFocusableInTouchMode(false);
        et_expiredate_yy.setFocusableInTouchMode(false);
        et_expiredate_mm.setFocusableInTouchMode(false);
        et_approvalamt.setFocusableInTouchMode(false);
        et_installmentnm.setFocusableInTouchMode(false);
        et_owner.setFocusableInTouchMode(false);

        Intent intent = getIntent();

        // Kept in a field rather than a local because the lookup thread in SetCustEmailHpNo reads
        // it; in_chkowner is kept the same way for both request URLs.
        str_custcd = intent.getStringExtra("in_custcd");
        String str_custnm = intent.getStringExtra("in_custnm");
        String str_cardno1 = intent.getStringExtra("in_cardno1");
        String str_cardno2 = intent.getStringExtra("in_cardno2");
        String str_cardno3 = intent.getStringExtra("in_cardno3");
        String str_cardno4 = intent.getStringExtra("in_cardno4");
        String str_expiredate_yy = intent.getStringExtra("in_expiredate_yy");
        String str_expiredate_mm = intent.getStringExtra("in_expiredate_mm");
        String str_approvalamt = intent.getStringExtra("in_approvalamt");
        String str_owner = intent.getStringExtra("in_owner");
        String str_installmentcd = intent.getStringExtra("in_installmentcd");
        String str_installmentnm = intent.getStringExtra("in_installmentnm");
        str_chkowner = intent.getStringExtra("in_chkowner");

        Collect_Amount = str_approvalamt;

        et_custcd.setText(str_custcd);
        et_custnm.setText(str_custnm);
        et_cardno1.setText(str_cardno1);
        et_cardno2.setText(str_cardno2);
        et_cardno3.setText(str_cardno3);
        et_cardno4.setText(str_cardno4);
        et_expiredate_yy.setText(str_expiredate_yy);
        et_expiredate_mm.setText(str_expiredate_mm);
        et_approvalamt.setText(str_approvalamt);
        et_owner.setText(str_owner);
        et_installmentcd.setText(str_installmentcd);
        et_installmentnm.setText(str_installmentnm);

    }

    public void SetCustEmailHpNo() {

        //네트워크 통신 메소드는 메인스레드에서 동작 불가능.(오류 발생시킴) 일단스레드로 시작.
        new Thread(() -> {
            GUserClass guserclass = (GUserClass)getApplicationContext();
            String StrParam = "";
            String Str_Weburl = guserclass.getGWEB_Url();

            StrParam  = "?custcd=" + str_custcd;

            String StrURL = "";
            StrURL = Str_Weburl + "/Android/cardapproval/S02_CardApproval_GetCustEmail_Sims.asp" + StrParam;

            ArrayList<ReturnClass> SQL_Data_SaveResult = new ArrayList<>();

            DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
            DBSQL_1.SetURL(StrURL);
            DBSQL_1.ExcuteSQL();
            SQL_Data_SaveResult = DBSQL_1.GetData();

            // Only the first row is read: column 0 is the email and column 1 the mobile number.
            // These fields are written from this thread and read later on the UI thread when Msg
            // builds the invoice intent.
            Cust_Email = SQL_Data_SaveResult.get(0).GetText(0);
            Cust_HpNo = SQL_Data_SaveResult.get(0).GetText(1);

        }).start();
    }

    public void Click_CardApproval(View target) { //카드 승인 동의 버튼 클릭

        // The flag stays 1 from here until updateGUI_1 reports a failure or the payment page calls
        // back through the bridge, so a second tap during either request only shows a notice.
        if (isbtnclick==1){
            comclass.MessageBox("알림!", "승인요청 중입니다!","확인", this);
            return;
        }

        isbtnclick = 1;
        // The insert request runs on a named worker thread because network calls are refused on
        // the main thread.
        Thread thread_1 = new Thread(null, doBackground_1, "Background");
        thread_1.start();
    }

    private Runnable doBackground_1 = new Runnable() {
        @Override
        public void run() {
            doBackground_1();
        }
    };

    /**
     * Reads the on-screen values again instead of the intent extras, so the request reflects the
     * current text of the fields that remain editable.
     */
    private void doBackground_1() {

        EditText et_custcd = (EditText)findViewById(R.id.et_custcd);
        EditText et_cardno1 = (EditText)findViewById(R.id.et_cardno1);
        EditText et_cardno2 = (EditText)findViewById(R.id.et_cardno2);
        EditText et_cardno3 = (EditText)findViewById(R.id.et_cardno3);
        EditText et_cardno4 = (EditText)findViewById(R.id.et_cardno4);
        EditText et_expiredate_yy = (EditText)findViewById(R.id.et_expiredate_yy);
        EditText et_expiredate_mm = (EditText)findViewById(R.id.et_expiredate_mm);
        EditText et_installmentcd = (EditText)findViewById(R.id.et_installmentcd);
        EditText et_approvalamt = (EditText)findViewById(R.id.et_approvalamt);
        EditText et_owner = (EditText)findViewById(R.id.et_owner);

        String str_custcd = et_custcd.getText().toString();
        // The four card number parts are joined with no separator, for example 1234, 5678, 9012
        // and 3456 become 1234567890123456.
        String str_cardno = et_cardno1.getText().toString() +
                            et_cardno2.getText().toString() +
                            et_cardno3.getText().toString() +
                            et_cardno4.getText().toString();
        String str_expiredate = et_expiredate_yy.getText().toString() +
                                et_expiredate_mm.getText().toString();
        String str_installment = et_installmentcd.getText().toString();
        String str_approvalamt = et_approvalamt.getText().toString();
        String str_owner = et_owner.getText().toString();

        GUserClass guserclass = (GUserClass)getApplicationContext();

        String str_empcd = guserclass.getGEmpCD();
        guserclass.getGCompany_Type();

        // Strips thousands separators, so a displayed 1,200,000 is sent as 1200000.
        str_approvalamt = str_approvalamt.replace(",", "");

        try {
            // Card number and owner name are URL encoded because the owner can hold spaces or
            // non-ASCII letters; UTF-8 is always supported, so the catch path would only leave the
            // raw values in place.
            str_cardno = URLEncoder.encode(str_cardno, "utf-8");
            str_owner = URLEncoder.encode(str_owner, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String StrParam = "";
        String Str_Weburl = guserclass.getGWEB_Url();
        StrParam = "?cardno=" + str_cardno +
                "&expireddate=" + str_expiredate +
                "&cust_cd=" + str_custcd +
                "&chk_owner=" + str_chkowner;

        StrParam = StrParam + "&insertid=" + str_empcd  +
                "&approvalamt=" + str_approvalamt +
                "&installment=" + str_installment +
                "&owner=" + str_owner + "&flag=0";
        String StrURL = "";

        StrURL = Str_Weburl + "/Android/cardapproval/S02_CardApproval_Insert_Sims.asp" + StrParam;

        // 카드 정보가 포함된 파라미터는 로그에 남기지 않음
        Log.e("ERROR_APP", "StrURL=" + Str_Weburl + "/Android/cardapproval/S02_CardApproval_Insert_Sims.asp");

        ArrayList<ReturnClass> SQL_Data_SaveResult = new ArrayList<>();

        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();
        SQL_Data_SaveResult = DBSQL_1.GetData();

        // The first row's column 0 holds the status and column 1 either the error text or, on
        // success, the new sequence number.
        str_Result_1 = SQL_Data_SaveResult.get(0).GetText(0);
        str_ResultMsg_1 = SQL_Data_SaveResult.get(0).GetText(1);

        // 결과 처리는 UI 스레드에서 수행
        handler.post(doUpdateGUI_1);

    }

    public Runnable doUpdateGUI_1 = new Runnable() {
        @Override
        public void run() {
            updateGUI_1();
        }
    };

    public void updateGUI_1() {

        // Three outcomes: ERROR shows the server's message, the success literal continues to
        // payment, and any other status shows a fixed failure text; both failure paths clear
        // isbtnclick so the user can try again.
        if (str_Result_1.equals("ERROR")) {
            isbtnclick = 0;
            comclass.MessageBox("알림!", str_ResultMsg_1,"확인", this);
        } else {

            if (str_Result_1.equals("성공")) {
                Gstr_SEQ= str_ResultMsg_1;
                // The signature image is saved before the payment page is requested; isbtnclick
                // stays set until the page answers through the bridge.
                SaveFile_Sign(Gstr_SEQ);
                Requst_CardApproval();
            } else {
                isbtnclick = 0;
                comclass.MessageBox("알림!", "카드 승인 실패! 앱 종료후 다시 시작해주세요!(BEFORE)","확인", this);
            }
        }

    }

    /**
     * Runs on the UI thread from updateGUI_1 and depends on Gstr_SEQ having been set there just
     * before.
     */
    public void Requst_CardApproval() {

        EditText et_custcd = (EditText)findViewById(R.id.et_custcd);
        EditText et_cardno1 = (EditText)findViewById(R.id.et_cardno1);
        EditText et_cardno2 = (EditText)findViewById(R.id.et_cardno2);
        EditText et_cardno3 = (EditText)findViewById(R.id.et_cardno3);
        EditText et_cardno4 = (EditText)findViewById(R.id.et_cardno4);
        EditText et_expiredate_yy = (EditText)findViewById(R.id.et_expiredate_yy);
        EditText et_expiredate_mm = (EditText)findViewById(R.id.et_expiredate_mm);
        EditText et_installmentcd = (EditText)findViewById(R.id.et_installmentcd);
        EditText et_approvalamt = (EditText)findViewById(R.id.et_approvalamt);
        EditText et_owner = (EditText)findViewById(R.id.et_owner);

        String str_custcd = et_custcd.getText().toString();
        String str_cardno = et_cardno1.getText().toString() +
                et_cardno2.getText().toString() +
                et_cardno3.getText().toString() +
                et_cardno4.getText().toString();
        String str_expiredate = et_expiredate_yy.getText().toString() +
                et_expiredate_mm.getText().toString();
        String str_installment = et_installmentcd.getText().toString();
        String str_approvalamt = et_approvalamt.getText().toString();
        String str_owner = et_owner.getText().toString();

        GUserClass guserclass = (GUserClass)getApplicationContext();

        String str_empcd = guserclass.getGEmpCD();
        guserclass.getGCompany_Type();

        str_approvalamt = str_approvalamt.replace(",", "");

        try {
            str_cardno = URLEncoder.encode(str_cardno, "utf-8");
            str_owner = URLEncoder.encode(str_owner, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String Str_Weburl = guserclass.getGWEB_Url();

        String StrParam_Inis ="";
        // The expiry string must be at least six characters: with yy 2027 and mm 09 it is 202709,
        // so param2 takes 09 as the month and param3 takes 27 as the two-digit year; a shorter
        // string throws StringIndexOutOfBoundsException.
        StrParam_Inis = "?param0=" + str_approvalamt +
                "&param1=" + str_cardno +
                "&param2=" + (str_expiredate.substring(4,6)) +
                "&param3=" + (str_expiredate.substring(2,4)) +
                "&param4=" + str_installment;

        // gannap_cust is sent empty; seq ties the payment to the row created by the insert script.
        StrParam_Inis = StrParam_Inis +
                "&seq=" + Gstr_SEQ +
                "&cust_cd=" + str_custcd +
                "&chk_owner=" + str_chkowner +
                "&gannap_cust=" +
                "&insertid=" + str_empcd + "&owner=" + str_owner + "&flag=0";

        String StrURL_Inis = "";

        StrURL_Inis = Str_Weburl + "/Android/card_inis/a1_card_apply.asp" + StrParam_Inis;

        // 카드 정보가 포함된 파라미터는 로그에 남기지 않음
        Log.e("ERROR_APP","StrParam_Inis="+Str_Weburl + "/Android/card_inis/a1_card_apply.asp");

        // Binds mWebView, which is null until this call, so it must precede the settings and
        // bridge setup below.
        setLayout();

        mWebView.getSettings().setJavaScriptEnabled(true);  // 자바스크립트 사용 활성화 (이게 없으면 결재화면이 정상 동작하지 않음)

        //안드로이드에서 js에서 호출 할 함수 등록
        mWebView.addJavascriptInterface(new S02_CardApproval_Sign.AndroidBridge(), "android");

        mWebView.loadUrl(StrURL_Inis);

        // The chrome client is attached right after the load is issued; from then on each
        // JavaScript alert is confirmed at once, so the page's script continues without waiting on
        // a dialog.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // 알림창을 띄우지 않고 바로 확인 처리
                result.confirm();

                return true;            // false: '확인' 버튼만 나오는 다이얼로그를 띄움. true인 경우엔 핸들러에서 직접처리
            }
        });

    }

    private void setLayout() {
        mWebView = (WebView) findViewById(R.id.webview);
    }

    /**
     * Registered under the name android, so the payment page calls android.callAndroid(code,
     * message, kind) to report its outcome.
     */
    private class AndroidBridge{
        //안드로이드 상에서 js에서 호출 할 함수 등록

        @JavascriptInterface
        //js 함수 파라미터로 받는 형태
        public void callAndroid(final String arg_cd, final String arg_nm, final String arg_gbn) {
            // Bridge methods are called on a WebView worker thread, so the work is posted to the
            // main thread before touching isbtnclick or showing dialogs.
            handler_js.post(new Runnable() {
                @Override
                public void run() {
                    Log.e("ERROR_APP","run--------------------------------------");
                   // Any answer from the page, success or not, frees the approve button again.
                   isbtnclick = 0;
                   // A kind of Cancel goes to Msg_2; every other kind is treated as an approval
                   // result.
                   if (arg_gbn.equals("Cancel")){
                       Msg_2(arg_cd,arg_nm);
                   } else {
                       Msg(arg_cd,arg_nm);
                   }
                }
            });
        }
    }

    public void Msg_2(String arg_cd, String arg_nm) {
        // Code 00 means the cancel went through and only a short toast appears; any other code
        // shows the message in a dialog. The screen stays open either way.
        if (arg_cd.equals("00")) {
            Toast.makeText(getApplicationContext(), arg_nm, Toast.LENGTH_SHORT).show();
        } else {
            comclass.MessageBox("알림!", arg_nm,"확인", S02_CardApproval_Sign.this);
        }
    }

    public void Msg(String arg_cd, String arg_nm) {
        // Code 00 is a completed approval; other codes only show the message and keep the screen
        // open for another try.
        if (arg_cd.equals("00")) {
            comclass.MessageBox("알림!", arg_nm,"확인", S02_CardApproval_Sign.this);

            // finish() only schedules closing, so the code below still runs and starts the next
            // screen.
            finish();

            // Below API 24 the flow goes to the search screen; from 24 on it opens the invoice
            // screen with the sequence number, a signed flag of Y and the customer email and phone
            // fetched at start.
            if (Build.VERSION.SDK_INT < 24) {

                Intent intent = new Intent(getApplicationContext(), S11_CardApproval_Search.class);
                startActivity(intent);
            } else {

                Intent intent = new Intent(getApplicationContext(), S03_CardInvoice.class);
                intent.putExtra("in_seq",Gstr_SEQ);
                intent.putExtra("in_gubun","1");
                intent.putExtra("in_signyn","Y");
                intent.putExtra("in_email",Cust_Email);
                intent.putExtra("in_hpno",Cust_HpNo);
                startActivity(intent);
                finish();
            }

        } else {
            comclass.MessageBox("알림!", arg_nm,"확인", S02_CardApproval_Sign.this);
        }
    }

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Asks for read and write external storage together when write access is not yet granted; the
     * answer arrives in onRequestPermissionsResult with request code 1.
     */
    public static void verifyStoragePermissions(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    /**
     * Captures the drawing cache of the ll_sign layout and writes it as a JPEG at quality 100
     * under the app's external Pictures directory.
     */
    public void SaveFile_Sign(String SEQ){

        // 화면 캡쳐해서 이미지 저장
        LinearLayout ll_sign = (LinearLayout)findViewById(R.id.ll_sign);
        ll_sign.buildDrawingCache();
        Bitmap captureView = ll_sign.getDrawingCache();
        FileOutputStream fos;
        // The file name is fixed, so each signature replaces the previous one in the same folder.
        String fileName ="sdp_sign.jpg";

        String filePath = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/SDPharma/Invoice/";

        // Creates the folder path, parents included, before the stream is opened; otherwise
        // FileOutputStream throws FileNotFoundException for a missing folder.
        makeDirectory(filePath);

        try {
            fos = new FileOutputStream(filePath + fileName );
            captureView.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the File for the path whether or not it already existed; mkdirs creates any missing
     * parent folders in one call.
     */
    private File makeDirectory(String dir_path){
        File dir = new File(dir_path);
        if (!dir.exists())
        {
            dir.mkdirs();
        }

        return dir;
    }

}

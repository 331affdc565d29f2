/*
 * Shows one card approval record, lets the user cancel a same-day approval through a web page, and
 * opens invoice sending. onCreate starts a background thread that fetches the record by sequence
 * number; the result is posted back to the UI thread and copied into the form and into public
 * fields. Click_ApprovalCancel and Click_SendInvoice read APPYMD and Flag, which only
 * updateGUI_Search sets, so they depend on the fetch having returned a row. The cancel page
 * reports its outcome through a JavaScript bridge, which hops back onto the UI thread before
 * showing the result.
 */
package com.elnerel.cardapp_sdp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.DB_ExcuteSQL;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.util.ArrayList;
import java.util.Calendar;

public class S12_CardApproval_Detail extends AppCompatActivity {
    /**
     * Base web address taken from the application object in InitMain; every request URL here
     * starts with it.
     */
    String Str_GWebUrl;
    /**
     * Id passed to showDialog and matched in onCreateDialog, so the spinner can be shown and later
     * removed by id.
     */
    private final int PROGRESS_DIALOG = 0;
    /**
     * Created in onCreateDialog and dismissed in doUpdateGUI_Search.
     */
    ProgressDialog progressDialog;
    private WebView mWebView;
    private GFunctionClass comclass = new GFunctionClass();
    /**
     * Rows returned by the detail request; only the first row is ever read.
     */
    private ArrayList<ReturnClass> G_SQL_Data;
    private ArrayList<ReturnClass> G_SQL_Data_SS1030;
    public String TRAN_NO;
    public String SEQ;
    public String Flag;
    public String HP_NO;
    public String Cust_Email;
    public String APPYMD;
    public String G_StrURL_Inis;
    public String CANCELYMD;
    public String BILLSAVEYN;
    private String Card_Owner;
    private Context Content;

    private int isbtnclick = 0;
    /**
     * Created with the activity on the main thread, so its posts run on the UI thread; both the
     * fetch result and the JavaScript bridge use it.
     */
    private final Handler handler = new Handler();
    private final Handler handler_cancel = new Handler();
    private final Handler handler_ss1030 = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lays12_cardapproval_detail);

        // InitMain must run first because the fetch builds its URL from SEQ and Str_GWebUrl.
        InitMain();
        SelectGetApprovalInfo();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, not only on creation.
        LoginCheck();
    }

    /**
     * An empty or missing employee code sends the user to MainActivity and closes this screen.
     */
    public void LoginCheck() {
        GUserClass guserclass = ((GUserClass) getApplicationContext());
        String str_empcd = guserclass.getGEmpCD();
        if (str_empcd == null || str_empcd.equals("")) {
            Intent intent = new Intent(S12_CardApproval_Detail.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public void Click_Top(View target) {
        finish();
    }

    public void InitMain() {
        Intent getintent = getIntent();
        // Without the extra, SEQ is null and string concatenation later puts the text "null" into
        // the query.
        SEQ = getintent.getStringExtra("in_seq");

        //웹연동 선언
        GUserClass guserclass = ((GUserClass) getApplicationContext());
        Str_GWebUrl = guserclass.getGWEB_Url();
    }

    /**
     * showDialog runs on the UI thread right after the thread starts; the posted result cannot run
     * until this call returns, so progressDialog already exists when it is dismissed.
     */
    public void SelectGetApprovalInfo() {
        Thread thread_search = new Thread(null, doBackground_search, "Background");
        thread_search.start();
        showDialog(PROGRESS_DIALOG);
    }

    private Runnable doBackground_search = new Runnable() {
        @Override
        public void run() {
            doBackground_search();
        }
    };

    /**
     * Runs on the background thread and waits for the request; for SEQ "15" the URL ends in
     * S12_CardApproval_Detail.asp?seq=15.
     */
    private void doBackground_search() {
        String StrParam = "?seq=" + SEQ;
        String StrURL = Str_GWebUrl + "/Android/cardapproval/S12_CardApproval_Detail.asp" + StrParam;

        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();
        this.G_SQL_Data = UES1.GetData();

        //UI thread에 결과데이터 반환
        handler.post(doUpdateGUI_Search);
    }

    /**
     * removeDialog after dismiss drops the cached dialog, so the next showDialog builds a new one
     * through onCreateDialog.
     */
    public Runnable doUpdateGUI_Search = new Runnable() {
        public void run() {
            updateGUI_Search();
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    public void updateGUI_Search() {

        // With no data the form stays blank and Flag, APPYMD and the other fields stay null.
        if (G_SQL_Data == null || G_SQL_Data.isEmpty()) {
            return;
        }
        String str_Tranno = G_SQL_Data.get(0).GetText(0);
        String str_CustNM = G_SQL_Data.get(0).GetText(1);
        String str_CardNo1 = G_SQL_Data.get(0).GetText(2);
        String str_CardNo2 = G_SQL_Data.get(0).GetText(3);
        // Columns 4 and 8 are read but not kept; column 20 is skipped entirely.
        G_SQL_Data.get(0).GetText(4);
        // The third card number group is always shown masked, whatever the row holds.
        String str_CardNo3 = "****";
        String str_CardNo4 = G_SQL_Data.get(0).GetText(5);
        String str_Expiredyy = G_SQL_Data.get(0).GetText(6);
        String str_Expiredmm = G_SQL_Data.get(0).GetText(7);
        G_SQL_Data.get(0).GetText(8);
        String str_AppAmount = G_SQL_Data.get(0).GetText(9);
        String str_Installment = G_SQL_Data.get(0).GetText(10);
        String str_CardOwner = G_SQL_Data.get(0).GetText(11);
        String str_CardOwneryn = G_SQL_Data.get(0).GetText(12);
        Cust_Email = G_SQL_Data.get(0).GetText(13);
        String str_FlagNm = G_SQL_Data.get(0).GetText(14);
        String str_Reason = G_SQL_Data.get(0).GetText(15);
        Flag = G_SQL_Data.get(0).GetText(16);
        HP_NO = G_SQL_Data.get(0).GetText(17);
        APPYMD = G_SQL_Data.get(0).GetText(18);
        CANCELYMD = G_SQL_Data.get(0).GetText(19);
        BILLSAVEYN = G_SQL_Data.get(0).GetText(21);

        EditText et_tranno = (EditText) findViewById(R.id.et_tranno);
        EditText et_custnm = (EditText) findViewById(R.id.et_custnm);
        EditText et_cardno1 = (EditText) findViewById(R.id.et_cardno1);
        EditText et_cardno2 = (EditText) findViewById(R.id.et_cardno2);
        EditText et_cardno3 = (EditText) findViewById(R.id.et_cardno3);
        EditText et_cardno4 = (EditText) findViewById(R.id.et_cardno4);
        EditText et_expiredate_yy = (EditText) findViewById(R.id.et_expiredate_yy);
        EditText et_expiredate_mm = (EditText) findViewById(R.id.et_expiredate_mm);
        EditText et_approvalamt = (EditText) findViewById(R.id.et_approvalamt);
        EditText et_installmentnm = (EditText) findViewById(R.id.et_installmentnm);
        EditText et_owner = (EditText) findViewById(R.id.et_owner);
        CheckBox chk_owner = (CheckBox) findViewById(R.id.chk_owner);
        EditText et_note = (EditText) findViewById(R.id.et_note);

        TRAN_NO = str_Tranno;

        et_tranno.setText(str_Tranno);
        et_custnm.setText(str_CustNM);
        et_cardno1.setText(str_CardNo1);
        et_cardno2.setText(str_CardNo2);
        et_cardno3.setText(str_CardNo3);
        et_cardno4.setText(str_CardNo4);
        et_expiredate_yy.setText(str_Expiredyy);
        et_expiredate_mm.setText(str_Expiredmm);
        et_approvalamt.setText(str_AppAmount);
        et_installmentnm.setText(str_Installment);
        et_owner.setText(str_CardOwner);

        // Only the exact value "1" marks the cardholder as the owner.
        if (str_CardOwneryn.equals("1")) {
            chk_owner.setChecked(true);
        } else {
            chk_owner.setChecked(false);
        }

        // The note shows the status name on one line and the reason on the next.
        String Str_Note = str_FlagNm + "\n" + str_Reason;
        et_note.setText(Str_Note);

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case PROGRESS_DIALOG:
                progressDialog = new ProgressDialog(S12_CardApproval_Detail.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("잠시만기다려주세요");
                return progressDialog;
            default:
                return null;
        }
    }

    public void Click_ApprovalCancel(View target) {
        EditText et_tranno = (EditText) findViewById(R.id.et_tranno);
        String str_tranno = et_tranno.getText().toString();

        // Builds today as a yyyyMMdd string to compare with APPYMD.
        Calendar calendar = Calendar.getInstance();

        String strYear = Integer.toString(calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from zero, so March gives 2, plus 1 is 3, which is padded to "03";
        // a day of 7 becomes "07".
        String strMonth = Integer.toString(calendar.get(Calendar.MONTH) + 1);
        String strDay = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
        if (Integer.parseInt(strMonth) < 10) {
            strMonth = "0" + strMonth;
        }
        if (Integer.parseInt(strDay) < 10) {
            strDay = "0" + strDay;
        }
        String strDate = strYear + strMonth + strDay;

        // Only an approval made today can be cancelled; any other date shows a notice and nothing
        // is sent.
        if (!APPYMD.equals(strDate)) {
            comclass.MessageBox("알림!", "당일 승인건만 취소가 가능합니다. \n" +
                    "당일 승인건이 아닌 경우 예시상사 경영지원팀으로" +
                    "문의해주세요 !", "확인", this);
        } else {
            // mWebView is looked up only here, so the WebView is used only after this call.
            setLayout();

            GUserClass guserclass = ((GUserClass) getApplicationContext());// 전역변수 접근
            String Str_Weburl = guserclass.getGWEB_Url();

            String StrParam_Inis = "?tran_no=" + str_tranno;
            String StrURL_Inis = Str_Weburl + "/Android/card_inis/a2_card_cancel.asp" + StrParam_Inis;

            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);

            // Registered as "android", so the page can call android.callAndroid to report its
            // result.
            mWebView.addJavascriptInterface(new S12_CardApproval_Detail.AndroidBridge(), "android");
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    result.confirm();
                    return true;
                }
            });

            mWebView.loadUrl(StrURL_Inis);

            // 취소 요청중 MSG 출력
            comclass.MessageBox("알림!", "카드승인취소 요청 중 입니다. 잠시만 기다려주세요", "확인", this);
        }
    }

    /**
     * Code "00" shows the message, closes this screen and opens the search screen; any other code
     * only shows the message and stays.
     */
    public void Msg_2(String arg_cd, String arg_nm) {
        if (arg_cd.equals("00")) {
            comclass.MessageBox("알림!", arg_nm, "확인", this);
            finish();

            Intent intent = new Intent(getApplicationContext(), S11_CardApproval_Search.class);
            startActivity(intent);
        } else {
            comclass.MessageBox("알림!", arg_nm, "확인", this);
        }
    }

    /**
     * Same steps as Msg_2, used when the page's type is not "Cancel".
     */
    public void Msg(String arg_cd, String arg_nm) {
        if (arg_cd.equals("00")) {
            comclass.MessageBox("알림!", arg_nm, "확인", this);
            finish();

            Intent intent = new Intent(getApplicationContext(), S11_CardApproval_Search.class);
            startActivity(intent);
        } else {
            comclass.MessageBox("알림!", arg_nm, "확인", this);
        }
    }

    /* An instance of this class will be registered as a JavaScript interface */
    private class AndroidBridge {
        @JavascriptInterface
        public void callAndroid(final String arg_cd, final String arg_nm, final String arg_gbn) {
            // must be called on the UI thread
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // "Cancel" routes to Msg_2, every other type to Msg.
                    if (arg_gbn.equals("Cancel")) {
                        Msg_2(arg_cd, arg_nm);
                    } else {
                        Msg(arg_cd, arg_nm);
                    }
                }
            });
        }
    }


    private void setLayout() {
        mWebView = (WebView) findViewById(R.id.webview);
    }

    public void Click_SendInvoice(View target) {
        int i_build_sdk = Build.VERSION.SDK_INT;
        // Below API level 24 sending is blocked and the message shows the device's level.
        if (i_build_sdk < 24) {
            comclass.MessageBox("알림!", "현재 안드로이드 버전에서는 전표를 발송 할 수 없습니다.(sdk버전:" + i_build_sdk + ")", "확인", this);
        } else {
            Intent intent = new Intent(getApplicationContext(), S03_CardInvoice.class);
            // Flag "1" or "2" is forwarded as in_gubun with no signature; any other flag value
            // gets a notice instead.
            if (Flag.equals("1")) {
                intent.putExtra("in_seq", SEQ);
                intent.putExtra("in_gubun", "1");
                intent.putExtra("in_signyn", "N");
                intent.putExtra("in_email", Cust_Email);
                startActivity(intent);
            } else if (Flag.equals("2")) {
                intent.putExtra("in_seq", SEQ);
                intent.putExtra("in_gubun", "2");
                intent.putExtra("in_signyn", "N");
                intent.putExtra("in_email", Cust_Email);
                startActivity(intent);
            } else {
                comclass.MessageBox("알림", "승인오류 및 거절 건은 전표를 발송할수 없습니다!", "확인", this);
            }
        }
    }

    private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {

        return false;
    }
}

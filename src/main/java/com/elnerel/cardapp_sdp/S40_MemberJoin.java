/*
 * Runs a member sign-up form. It wires auto-advancing focus between the phone and birth-date
 * fields, and if the launching intent carries an in_gbn extra it prefills the form from a server
 * lookup keyed by the logged-in employee code. Each server call runs on a new background thread
 * that builds a GET URL, stores the returned rows in an activity field, then posts a Runnable to a
 * main-thread Handler that reads that field and updates the views. A road-name search fills an
 * address picker. An SMS page loads in a WebView that calls back through AndroidBridge, and
 * Click_Save submits the validated form.
 */
package com.elnerel.cardapp_sdp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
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

public class S40_MemberJoin extends AppCompatActivity {

    //com_module
    private GFunctionClass comclass = new GFunctionClass();


    //DB Class
    private ArrayList<ReturnClass> SQL_Data;
    /**
     * Rows from the postcode search, with column 0 the postcode and column 1 the address text;
     * updateGUI_Post reads it to build the picker labels and again in the item listener by
     * position, so a new search replaces the rows the open picker maps to.
     */
    private ArrayList<ReturnClass> G_SQL_Data_Post;
    private ArrayList<ReturnClass> G_SQL_Data_SS1030;

    //LS변수
    String Str_GWebUrl;
    String GUBUN;
    String BILLSAVEYN;
    /**
     * Written from columns 0 and 1 of the first returned row by both doBackground_search and
     * doBackground_save; only updateGUI_Save reads them, after the handler post has ordered the
     * write before the read.
     */
    String str_Result;
    String str_ResultMsg;

    //WebView
    private WebView mWebView;

    //Handler
    private final Handler handler = new Handler();
    private final Handler handler_ss1030 = new Handler();
    /**
     * Handler() binds to the thread that constructs the activity, the main thread, so callAndroid
     * can hop onto the UI thread through it before showing an alert.
     */
    private final Handler handler_js = new Handler();


    //progressbar
    ProgressDialog progressDialog;
    private final int PROGRESS_DIALOG = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lays40_memberjoin);

        // The Application object is cast to GUserClass, which supplies the base web URL and the
        // employee code used in the requests built here.
        GUserClass guserclass = (GUserClass) getApplicationContext();
        Str_GWebUrl = guserclass.getGWEB_Url();

        InitMain();
        // The lookup runs only when the launching intent has a non-null in_gbn extra; its value is
        // not inspected.
        if (getIntent().getStringExtra("in_gbn") != null) Search();

        final EditText et_ro = (EditText) findViewById(R.id.et_ro);

        //소프트키보드 입력 이벤트
        et_ro.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a postcode lookup; returning true for
                // every action marks the event as consumed so the editor's default action handling
                // does not run.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        Search_Post();
                }
                return true;
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();

        LoginCheck();
    }


    /**
     * Takes a View so it can serve as a click handler; finish returns to whichever activity
     * started this screen.
     */
    public void Click_Top(View target) {
        finish();
    }

    public void LoginCheck() {

    }

    public void InitMain() {

        EditText et_hpno2 = (EditText) findViewById(R.id.et_hpno2);
        EditText et_hpno3 = (EditText) findViewById(R.id.et_hpno3);
        EditText et_birth1 = (EditText) findViewById(R.id.et_birth1);
        EditText et_birth2 = (EditText) findViewById(R.id.et_birth2);
        EditText et_birth3 = (EditText) findViewById(R.id.et_birth3);
        EditText et_ro = (EditText) findViewById(R.id.et_ro);
        EditText et_id = (EditText) findViewById(R.id.et_id);


        // Each call pairs a field with the next one in entry order and a length: 4 for the middle
        // and last phone parts, which lead on to the ID field, then 4 for the birth year and 2
        // each for month and day, which lead on to the road-name field.
        GFunctionClass.AutoFocus(et_hpno2, et_hpno3, 4);
        GFunctionClass.AutoFocus(et_hpno3, et_id, 4);

        GFunctionClass.AutoFocus(et_birth1, et_birth2, 4);
        GFunctionClass.AutoFocus(et_birth2, et_birth3, 2);
        GFunctionClass.AutoFocus(et_birth3, et_ro, 2);

    }

    public void Search(){
        // The blocking request runs on its own thread, and the result reaches the views only
        // through the handler post at the end of doBackground_search.
        new Thread(null, doBackground_search, "Background").start();
    }

    private Runnable doBackground_search = new Runnable() {
        @Override
        public void run() {
            doBackground_search();
        }
    };

    private void doBackground_search() {

        GUserClass guserclass = (GUserClass) getApplicationContext();

        String str_emp_no = guserclass.getGEmpCD();
        // The employee code is appended unencoded as emp_no, e.g. code 1234 gives ?emp_no=1234
        // after the fixed search path.
        String StrParam = "?" + "emp_no=" + str_emp_no;
        String StrURL = Str_GWebUrl + "/Android/cardapproval/S42_Insa_Search.asp" + StrParam;

        //생성자를 통해 SQL문 생성
        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();

        SQL_Data = UES1.GetData();
        // Reading row 0 requires at least one returned row; an empty list throws
        // IndexOutOfBoundsException on this background thread and nothing is posted to the UI.
        str_Result = SQL_Data.get(0).GetText(0);
        str_ResultMsg = SQL_Data.get(0).GetText(1);

        // handler was created on the main thread, so updateGUI_Search runs there and can touch
        // views; SQL_Data is written before the post, so the UI side reads the filled list.
        handler.post(doUpdateGUI_Search);
    }

    public Runnable doUpdateGUI_Search = new Runnable() {
        public void run() {
            updateGUI_Search();
        }
    };

    public void updateGUI_Search() {

        EditText et_kor_nm = (EditText) findViewById(R.id.et_kor_nm);
        EditText et_hpno2 = (EditText) findViewById(R.id.et_hpno2);
        EditText et_hpno3= (EditText) findViewById(R.id.et_hpno3);

        EditText et_birth1 = (EditText) findViewById(R.id.et_birth1);
        EditText et_birth2 = (EditText) findViewById(R.id.et_birth2);
        EditText et_birth3= (EditText) findViewById(R.id.et_birth3);

        EditText et_postcode = (EditText) findViewById(R.id.et_postcode);
        EditText et_address1 = (EditText) findViewById(R.id.et_address1);
        EditText et_address2= (EditText) findViewById(R.id.et_address2);


        // Column layout of row 0: 0 name, 1 to 3 birth year, month and day, 4 postcode, 5 and 6
        // the two address lines, 7 and 8 the middle and last phone parts; no first phone part is
        // returned.
        String str_kor_nm = SQL_Data.get(0).GetText(0);
        String str_birth1 = SQL_Data.get(0).GetText(1);
        String str_birth2 = SQL_Data.get(0).GetText(2);
        String str_birth3 = SQL_Data.get(0).GetText(3);
        String str_postcode = SQL_Data.get(0).GetText(4);
        String str_address1 = SQL_Data.get(0).GetText(5);
        String str_address2 = SQL_Data.get(0).GetText(6);

        String str_hpno2 = SQL_Data.get(0).GetText(7);
        String str_hpno3 = SQL_Data.get(0).GetText(8);

        // The server sends the literal text NONE for a missing value; each field is then cleared
        // instead of showing the marker, e.g. postcode NONE leaves the postcode box empty while
        // address1 Seoul is shown as is.
        if ( str_kor_nm.equals("NONE") ) { et_kor_nm.setText("");   }
        else                             { et_kor_nm.setText(str_kor_nm);          }

        if ( str_hpno2.equals("NONE") ) { et_hpno2.setText("");   }
        else                             { et_hpno2.setText(str_hpno2);          }

        if ( str_hpno3.equals("NONE") ) { et_hpno3.setText("");   }
        else                             { et_hpno3.setText(str_hpno3);          }

        if ( str_birth1.equals("NONE") ) { et_birth1.setText("");   }
        else                             { et_birth1.setText(str_birth1);          }

        if ( str_birth2.equals("NONE") ) { et_birth2.setText("");   }
        else                             { et_birth2.setText(str_birth2);          }

        if ( str_birth3.equals("NONE") ) { et_birth3.setText("");   }
        else                             { et_birth3.setText(str_birth3);          }

        if ( str_postcode.equals("NONE") ) { et_postcode.setText("");   }
        else                             { et_postcode.setText(str_postcode);          }

        if ( str_address1.equals("NONE") ) { et_address1.setText("");   }
        else                             { et_address1.setText(str_address1);          }

        if ( str_address2.equals("NONE") ) { et_address2.setText("");   }
        else                             { et_address2.setText(str_address2);          }

    }

    private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {

        return false;
    }

    /**
     * Button path into the same lookup the keyboard's search action starts, with the same
     * empty-input check.
     */
    public void Click_PostCode(View target) {
        Search_Post();
    }


    //우편번호조회 클릭
    public void Search_Post() {

        final EditText et_ro = (EditText) findViewById(R.id.et_ro);

        // An empty road name stops here with an alert and returns focus to the field, so neither
        // the request thread nor the progress dialog is started.
        if ( et_ro.getText().toString().equals("")) {
            comclass.MessageBox("알림!", "검색할 도로명을 입력해 주세요!","확인",this);
            et_ro.requestFocus();
            return;
        }

        // The request thread starts first, then the activity's managed dialog registered under
        // PROGRESS_DIALOG is requested through the deprecated showDialog API.
        Thread thread_post = new Thread(null, doBackground_post, "Background");
        thread_post.start();
        showDialog(PROGRESS_DIALOG);

    }

    private Runnable doBackground_post = new Runnable() {

        @Override
        public void run() {
            doBackground_post();
        }
    };

    private void doBackground_post() {

        // The road name is read from the view on the background thread and then URL-encoded as
        // UTF-8, e.g. a space becomes + and each Hangul syllable becomes three %XX escapes; if
        // encoding throws, the raw text is sent unchanged.
        EditText et_ro = (EditText) findViewById(R.id.et_ro);
        String str_ro = et_ro.getText().toString();

        try {
            str_ro = URLEncoder.encode(str_ro, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        //전송 URL
        String StrParam = "?" + "ro=" + str_ro;
        String StrURL = Str_GWebUrl + "/Android/_inc/Select_PostCode.asp" + StrParam;

        //생성자를 통해 SQL문 생성
        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();

        // The whole row list is kept in a field, not a local, because the picker's click listener
        // looks rows up by position long after this method returns.
        G_SQL_Data_Post = DBSQL_1.GetData();


        handler.post(doUpdateGUI_Post);
    }

    public Runnable doUpdateGUI_Post = new Runnable() {
        public void run() {
            updateGUI_Post();
        }
    };

    public void updateGUI_Post() {

        final EditText et_postcode = (EditText) findViewById(R.id.et_postcode);
        final EditText et_address1 = (EditText) findViewById(R.id.et_address1);

        if (IsNull(G_SQL_Data_Post)) {
            return;
        }

        // One label per row, taken from the address text in column 1; an empty result gives a
        // picker with a title and button but no items.
        int rowcount = G_SQL_Data_Post.size();
        String[] Str_Data = new String[rowcount];

        for (int i = 0; i < rowcount; i++) {
            Str_Data[i] = G_SQL_Data_Post.get(i).GetText(1);
        }

        //다이얼로그생성
        final AlertDialog.Builder adb_post = new AlertDialog.Builder(this);
        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
        // Each item uses a shared text-view layout; the adapter keeps row order, so item position
        // equals the row index in G_SQL_Data_Post, which the click listener depends on.
        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<>(this, LayOutResId_ViewStyle, Str_Data);

        //얼럿다이얼로그 타이틀셋팅
        adb_post.setTitle("주소");

        //아답터 설정
        adb_post.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // which is the tapped position, so postcode and address come from the same row
                // that produced the label; picking an item also closes the dialog.
                String str_code = G_SQL_Data_Post.get(which).GetText(0);
                String str_name = G_SQL_Data_Post.get(which).GetText(1);

                et_postcode.setText(str_code);
                et_address1.setText(str_name);
            }
        });

        //확인버튼
        adb_post.setNegativeButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        adb_post.show();
        return;

    }

    /**
     * Applies the same checks as Click_Save in the same order, stopping at the first failure with
     * an alert and focus on that field; the first phone part and the consent box are not checked
     * here.
     */
    public void Click_SMS(View target) {

        EditText et_kor_nm = (EditText) findViewById(R.id.et_kor_nm);
        EditText et_hpno1 = (EditText) findViewById(R.id.et_hpno1);
        EditText et_hpno2 = (EditText) findViewById(R.id.et_hpno2);
        EditText et_hpno3 = (EditText) findViewById(R.id.et_hpno3);
        EditText et_id = (EditText) findViewById(R.id.et_id);
        EditText et_pwd1 = (EditText) findViewById(R.id.et_pwd1);
        EditText et_pwd2 = (EditText) findViewById(R.id.et_pwd2);


        String str_kor_nm = et_kor_nm.getText().toString();
        String str_hpno1 = et_hpno1.getText().toString();
        String str_hpno2 = et_hpno2.getText().toString();
        String str_hpno3 = et_hpno3.getText().toString();
        String str_id = et_id.getText().toString();
        String str_pwd1 = et_pwd1.getText().toString();
        String str_pwd2 = et_pwd2.getText().toString();


        if ( str_kor_nm.equals("")) {
            comclass.MessageBox("알림!", "담당자를 입력해 주세요!","확인",this);

            et_kor_nm.requestFocus();
            return;
        }

        if ( str_hpno2.equals("")) {
            comclass.MessageBox("알림!", "연락처를 입력해 주세요!","확인",this);

            et_hpno2.requestFocus();
            return;
        }

        if ( str_hpno3.equals("")) {
            comclass.MessageBox("알림!", "연락처를 입력해 주세요!","확인",this);

            et_hpno3.requestFocus();
            return;
        }

        if ( str_id.equals("")) {
            comclass.MessageBox("알림!", "아이디를 입력해 주세요!","확인",this);

            et_id.requestFocus();
            return;
        }

        if ( str_pwd1.equals("")) {
            comclass.MessageBox("알림!", "비밀번호를 입력해 주세요!","확인",this);

            et_pwd1.requestFocus();
            return;
        }

        if ( str_pwd2.equals("")) {
            comclass.MessageBox("알림!", "비밀번호확인을 입력해 주세요!","확인",this);

            et_pwd2.requestFocus();
            return;
        }


        // The two passwords must match exactly, case included; on a mismatch focus goes back to
        // the first password box.
        if ( !str_pwd1.equals(str_pwd2)) {
            comclass.MessageBox("알림!", "비밀번호가 일치하지않습니다!","확인",this);

            et_pwd1.requestFocus();
            return;
        }

        // setLayout must run first because mWebView is assigned only there; JavaScript is enabled
        // and the bridge is registered under the name android before loading, so the page's script
        // can call window.android.callAndroid.
        setLayout();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new AndroidBridge(), "android");

        // Values are concatenated as typed, e.g. name Kim, id kim01 and phone 010, 1234, 5678 give
        // ?kor_nm=Kim&id=kim01&hpno1=010&hpno2=1234&hpno3=5678.
        String StrParam = "?" + "kor_nm=" + str_kor_nm +"&id="+str_id;

                StrParam += "&hpno1=" + str_hpno1 + "&hpno2=" + str_hpno2 + "&hpno3=" + str_hpno3;

        // The query string is appended to a fixed SMS request page address, not to Str_GWebUrl.
        String StrURL_MessageME = "portal.example/sms/sms_request.asp"+ StrParam;

        mWebView.loadUrl(StrURL_MessageME);
        // Any JavaScript alert from the page is confirmed at once, and returning true suppresses
        // WebView's own alert dialog, so page alerts are not shown to the user.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }
        });
    }

    private void setLayout() {
        // Looks the WebView up again on every call, so each Click_SMS reuses the same view from
        // the layout and loads a fresh request into it.
        mWebView = (WebView) findViewById(R.id.webview);
    }

    private class AndroidBridge {
        @JavascriptInterface
        public void callAndroid(final String arg_cd, final String arg_nm, final String arg_gbn) {
            handler_js.post(new Runnable() {
                @Override
                public void run() {

                    Msg(arg_cd,arg_nm);
                    return;

                }
            });
        }
    }


    /**
     * Shows the page-supplied text arg_nm in an alert; it must run on the main thread, which the
     * bridge ensures by posting through handler_js.
     */
    public void Msg(final String arg_cd, final String arg_nm){

        comclass.MessageBox("알림!", arg_nm,"확인",this);
        return;

    }

    /**
     * The consent text appears only when the click leaves the box checked; unchecking it shows
     * nothing.
     */
    public void Click_ChkBox(View target) {

        CheckBox chk_agree = (CheckBox) findViewById(R.id.chk_agree);
        if ( chk_agree.isChecked() ) {
            // The text is built line by line with explicit line breaks so it wraps readably in the
            // alert: the items collected, the purpose of use, and the retention basis and period.
            String Str_msg="\n";
            Str_msg=Str_msg+"1. 개인정보의 수집 및 이용목적\n\n";
            Str_msg=Str_msg+"  회사는 서비스 제공을 위해 아래와 같은\n";
            Str_msg=Str_msg+"  개인정보를 수집하고 있습니다.\n\n";
            Str_msg=Str_msg+"  수집항목 : (회원가입시)\n";
            Str_msg=Str_msg+"  이름,아이디,비밀번호,휴대폰번호 \n\n";

            Str_msg=Str_msg+"2. 개인정보의 수집 및 이용목적\n\n";
            Str_msg=Str_msg+"  회사는 수집한 개인정보를 다음의 목적\n";
            Str_msg=Str_msg+"  을 위해 활용합니다.\n\n";
            Str_msg=Str_msg+"  회원 관리 : 서비스 이용에 따른 본인\n";
            Str_msg=Str_msg+"  확인, 개인 식별, 불량회원의 부정 이용\n";
            Str_msg=Str_msg+"  방지와 비인가 사용 방지, 가입 의사\n";
            Str_msg=Str_msg+"  확인, 민원처리, 고지사항 전달 \n\n";

            Str_msg=Str_msg+"3. 개인정보의 보유 및 이용기간  \n\n";
            Str_msg=Str_msg+"  원칙적으로, 개인정보 수집 및 이용목적\n";
            Str_msg=Str_msg+"  이 달성된 후에는 해당 정보를 지체없이\n";
            Str_msg=Str_msg+"  파기합니다.\n";
            Str_msg=Str_msg+"  단, 다음의 정보에 대해서는 아래의 이유\n";
            Str_msg=Str_msg+"  로 명시한 기간 동안 보존합니다.\n\n";
            Str_msg=Str_msg+"  보존 항목 : \n";
            Str_msg=Str_msg+"  이름,아이디,비밀번호,휴대전화번호\n\n";
            Str_msg=Str_msg+"  보존근거 : 이용자의 권리 남용, 악용 \n";
            Str_msg=Str_msg+"  방지를 위한 경우를 대비 \n\n";
            Str_msg=Str_msg+"  보존기간 : 1년\n\n";
            Str_msg=Str_msg+"  상법, 전자상거래등에서의 소비자보호\n";
            Str_msg=Str_msg+"  에 관한 법률 등 관계 법령의 규정에\n";
            Str_msg=Str_msg+"  의거한 보존기간 \n";


            comclass.MessageBox("개인정보수집 및 이용동의", Str_msg, "확인", this);

        }
    }


    /**
     * Repeats Click_SMS's checks and adds the consent check; only a fully valid form starts the
     * save thread, and the values read here serve validation only because doBackground_save reads
     * the views again.
     */
    public void Click_Save(View target) {

        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_emp_no = guserclass.getGEmpCD();
        String str_web_url= guserclass.getGWEB_Url();

        EditText et_kor_nm = (EditText) findViewById(R.id.et_kor_nm);
        EditText et_hpno2 = (EditText) findViewById(R.id.et_hpno2);
        EditText et_hpno3 = (EditText) findViewById(R.id.et_hpno3);
        EditText et_id = (EditText) findViewById(R.id.et_id);
        EditText et_pwd1 = (EditText) findViewById(R.id.et_pwd1);
        EditText et_pwd2 = (EditText) findViewById(R.id.et_pwd2);
        EditText et_smsno = (EditText) findViewById(R.id.et_smsno);
        CheckBox chk_agree = (CheckBox) findViewById(R.id.chk_agree);

        String str_kor_nm = et_kor_nm.getText().toString();
        String str_hpno2 = et_hpno2.getText().toString();
        String str_hpno3 = et_hpno3.getText().toString();
        String str_id = et_id.getText().toString();
        String str_pwd1 = et_pwd1.getText().toString();
        String str_pwd2 = et_pwd2.getText().toString();



        if ( str_kor_nm.equals("")) {
            comclass.MessageBox("알림!", "담당자를 입력해 주세요!","확인",this);

            et_kor_nm.requestFocus();
            return;
        }

        if ( str_hpno2.equals("")) {
            comclass.MessageBox("알림!", "연락처를 입력해 주세요!","확인",this);

            et_hpno2.requestFocus();
            return;
        }

        if ( str_hpno3.equals("")) {
            comclass.MessageBox("알림!", "연락처를 입력해 주세요!","확인",this);

            et_hpno3.requestFocus();
            return;
        }

        if ( str_id.equals("")) {
            comclass.MessageBox("알림!", "아이디를 입력해 주세요!","확인",this);

            et_id.requestFocus();
            return;
        }

        if ( str_pwd1.equals("")) {
            comclass.MessageBox("알림!", "비밀번호를 입력해 주세요!","확인",this);

            et_pwd1.requestFocus();
            return;
        }

        if ( str_pwd2.equals("")) {
            comclass.MessageBox("알림!", "비밀번호확인을 입력해 주세요!","확인",this);

            et_pwd2.requestFocus();
            return;
        }


        if ( !str_pwd1.equals(str_pwd2)) {
            comclass.MessageBox("알림!", "비밀번호가 일치하지않습니다!","확인",this);

            et_pwd1.requestFocus();
            return;
        }

        // Consent is checked last, so missing or mismatched field values are reported before the
        // consent reminder.
        if ( !chk_agree.isChecked() ) {
            comclass.MessageBox("알림!", "개인정보수집 및 이용동의(필수) 항목에 체크해주세요!","확인",this);
            return;
        }


        // No progress dialog is shown for the save; the outcome appears only when updateGUI_Save
        // runs.
        Thread thread_save = new Thread(null, doBackground_save, "Background");
        thread_save.start();


    }

    private Runnable doBackground_save = new Runnable() {

        @Override
        public void run() {
            doBackground_save();
        }
    };

    /**
     * Reads every field straight from the views on this background thread, including the second
     * name box and the SMS code, neither of which the click handler validated.
     */
    private void doBackground_save() {


        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_emp_no = guserclass.getGEmpCD();
        String str_web_url= guserclass.getGWEB_Url();

        EditText et_kor_nm = (EditText) findViewById(R.id.et_kor_nm);
        EditText et_hpno1 = (EditText) findViewById(R.id.et_hpno1);
        EditText et_hpno2 = (EditText) findViewById(R.id.et_hpno2);
        EditText et_hpno3 = (EditText) findViewById(R.id.et_hpno3);
        EditText et_id = (EditText) findViewById(R.id.et_id);
        EditText et_pwd1 = (EditText) findViewById(R.id.et_pwd1);
        EditText et_pwd2 = (EditText) findViewById(R.id.et_pwd2);
        EditText et_smsno = (EditText) findViewById(R.id.et_smsno);

        EditText et_kor_nm2 = (EditText) findViewById(R.id.et_kor_nm2);

        String str_kor_nm = et_kor_nm.getText().toString();
        String str_kor_nm2 = et_kor_nm2.getText().toString();
        String str_hpno1 = et_hpno1.getText().toString();
        String str_hpno2 = et_hpno2.getText().toString();
        String str_hpno3 = et_hpno3.getText().toString();
        String str_id = et_id.getText().toString();
        String str_pwd1 = et_pwd1.getText().toString();
        String str_pwd2 = et_pwd2.getText().toString();
        String str_smsno = et_smsno.getText().toString();

        // Name, second name, ID and both passwords are UTF-8 URL-encoded, and the phone parts and
        // SMS code are sent as typed; if encoding throws partway, the fields already encoded stay
        // encoded and the rest stay raw.
        try {
            str_kor_nm = URLEncoder.encode(str_kor_nm, "utf-8");
            str_kor_nm2 = URLEncoder.encode(str_kor_nm2, "utf-8");
            str_id = URLEncoder.encode(str_id, "utf-8");
            str_pwd1 = URLEncoder.encode(str_pwd1, "utf-8");
            str_pwd2 = URLEncoder.encode(str_pwd2, "utf-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Encoding keeps a value from splitting the query, e.g. id a&b becomes a%26b, so the
        // server still sees one id parameter.
        String StrParam = "?" + "kor_nm=" + str_kor_nm +"&id="+str_id;
        StrParam=StrParam+"&pwd1="+str_pwd1+"&pwd2="+str_pwd2+"&smsno="+str_smsno+"&kor_nm2="+str_kor_nm2;
        String StrParam1 = StrParam+"&hpno1=" + str_hpno1 + "&hpno2=" + str_hpno2 + "&hpno3=" + str_hpno3;
        // The full query goes to the save endpoint under Str_GWebUrl; the reply's first row
        // carries a status in column 0 and a message in column 1.
        String StrURL = Str_GWebUrl + "/Android/cardapproval/S40_MemberJoin_Save.asp" + StrParam1;

        //생성자를 통해 SQL문 생성
        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();

        SQL_Data = UES1.GetData();
        // As in doBackground_search, an empty reply throws here before any UI update is posted,
        // leaving the screen unchanged.
        str_Result = SQL_Data.get(0).GetText(0);
        str_ResultMsg = SQL_Data.get(0).GetText(1);

        handler.post(doUpdateGUI_Save);
    }

    public Runnable doUpdateGUI_Save = new Runnable() {
        public void run() {
            updateGUI_Save();
        }
    };

    public void updateGUI_Save() {


        Intent intent = getIntent();
        String in_gbn = intent.getStringExtra("in_gbn");

        // The status is matched as exact strings: ERROR shows the server's own message, the Korean
        // word for success opens S40_MemberJoin_End, and any other value shows a fixed failure
        // alert. finish is not called, so this form stays on the back stack beneath the end
        // screen.
        if (str_Result.equals("ERROR")) {
            comclass.MessageBox("알림!", str_ResultMsg, "확인", this);
            return;

        }

        if (str_Result.equals("성공")) {

            Intent i = new Intent(S40_MemberJoin.this, S40_MemberJoin_End.class);
            startActivity(i);

        } else {

            comclass.MessageBox("알림!", "취소 실패! 앱 종료후 다시 시작해주세요!", "확인", this);

        }



    }



}

package com.elnerel.cardapp_sdp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.util.ArrayList;

/**
 * Shows one record's detail in a WebView. The page can call back into the app through the
 * "android" bridge.
 */
public class S16_Detail extends AppCompatActivity{

    //정의 -------------------------------------S

    /*[변수 정의]*/
    String Str_GWebUrl;
    ProgressDialog progressDialog;
    private final Handler handler = new Handler();          //핸들러 생성
    private final Handler handler_ss1030 = new Handler();   //핸들러 생성
    private final Handler handler_js = new Handler();   //javascipt Interface 관련 handler
    private final int PROGRESS_DIALOG = 0;
    private ArrayList<ReturnClass> SQL_Data;
    private ArrayList<ReturnClass> G_SQL_Data_SS1030;   // 코드 다이얼로그에 쓰일 데이터
    private ArrayList<ReturnClass> G_SQL_Data_CustInfo;

    private GFunctionClass comclass = new GFunctionClass();    /*해당 액티비티에서 쓰일 공통 함수 클래스 선언 */
    String GUBUN;
    EditText et_appdate;
    String BILLSAVEYN;
    //정의 -------------------------------------E

    private WebView mWebView;

    /* onCreate */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lays16_detail);                    //메인 XML을 띄운다

        //전역변수(웹서버주소)
        final GUserClass guserclass = (GUserClass)getApplicationContext();
        Str_GWebUrl = guserclass.getGWEB_Url();

        //메인 초기화
        InitMain();
    }

    /* onResume */
    @Override
    protected void onResume() {
        super.onResume();
        // Only the login is checked on resume. The page is loaded once in onCreate and is not
        // reloaded.
        LoginCheck();//화면이 포커스(Resume) 받을때 로그인 체크
    }

    /*로그인여부체크(세션관리)*/
    //로그인이 안되어있으면 로그인 First 페이지로 이동
    public void LoginCheck()
    {
        GUserClass guserclass = (GUserClass)getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();
        if(str_empcd==null || str_empcd.equals("")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /* 로고 버튼 클릭이벤트 */
    public void Click_Top(View target) { finish(); }

    /* 해당 메인 초기화 */
    public void InitMain() {

        Search_Det();   //상세조회
    }


    //html 띄우기
    private void setLayout(){
        mWebView = (WebView)findViewById(R.id.webview);

    }

    /* 검색 */
    public void Search_Det(){
        //4. 넘어온 인수를 변수에 저장 (idx, gbn)
        Intent intent = getIntent();
        String str_idx = intent.getStringExtra("in_idx");          //idx
        String str_gbn = intent.getStringExtra("in_gbn");     //gbn

        String StrParam = "?idx="+ str_idx ;

        final GUserClass guserclass = (GUserClass)getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();                          //인증된 사번 가져오기

        String StrURL;
        // A missing "in_gbn" becomes "" so the equals check below does not throw.
        if   (str_gbn == null )  str_gbn = "" ;

        if(str_gbn.equals("2")){
            StrURL = "http://b2b.portal.example/SPC_A01/S16_View_Trade.asp"+ StrParam +"&emp_no=" + str_empcd;	//쿼리실행
        }else{
            StrURL = "http://b2b.portal.example/SPC_A01/S16_View_Trade.asp"+ StrParam +"&emp_no=" + str_empcd;	//쿼리실행
        }
        // mWebView is only assigned here, so this call must come before any use of it.
        setLayout();

        // JavaScript and the bridge are set up before loadUrl. Injected objects only appear to
        // page scripts after a load, so moving them after loadUrl would hide android.callAndroid
        // from the first page.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new AndroidBridge(), "android");
        mWebView.loadUrl(StrURL);
        mWebView.setWebChromeClient (new WebChromeClient() {

            // alert()을 재정의합니다
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result)  {

                // 기존 자바스크립트 alert () 가 나오지않도록 result.confirm() 필수!

                result.confirm();

                // Confirming and returning true means the page's alert() shows nothing, its
                // message is dropped, and the script continues.
                return true;
            }
        });

    }

    // 브리지 클래서의 @JavascriptInterface를 통해서 자바스크립트가 네이티브 코드를 호출할 수 있다.
    private class AndroidBridge{
        /**
         * Bridge methods are called on a WebView background thread, not the main thread.
         */
        @JavascriptInterface
        public void callAndroid(final String arg_gbn, final String arg_prod_nm){
            // handler_js was created on the main thread, so go_notice runs there.
            handler_js.post(new Runnable() {
                @Override
                public void run() {
                    go_notice(arg_gbn, arg_prod_nm) ;

                }
            });
        }
    }

    /**
     * "09" opens S55_Buy with no extras. "01" and every other code open S81_NoticeCSO with the
     * product name.
     */
    public void go_notice(String str_gbn, String str_pro_nm){
        //str_gbn :    01->공지, 09->구매(S55_Buy), 그 외->공지

        if(str_gbn.equals("01")) { //공지
            Intent intent = new Intent(getApplicationContext(), S81_NoticeCSO.class);
            intent.putExtra("in_pro_nm", str_pro_nm);
            startActivity(intent);
        }else if(str_gbn.equals("09")){
            Intent intent = new Intent(getApplicationContext(), S55_Buy.class);
            startActivity(intent);
        }else{
            Intent intent = new Intent(getApplicationContext(), S81_NoticeCSO.class);
            intent.putExtra("in_pro_nm", str_pro_nm);
            startActivity(intent);
        }
    }


    // 데이터 없음 여부 확인 (항상 false 반환)
    private boolean IsNull( ArrayList<ReturnClass> SQL_Data_SS1030) {
        return false;
    }

}

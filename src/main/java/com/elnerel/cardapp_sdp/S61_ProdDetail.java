/*
 * Shows the detail screen for one product code passed in the launching Intent. A worker thread
 * fetches the product row from the configured web base URL, and a Handler posts it back to the UI
 * thread. There it fills text fields, status colours, a promotion card, an attached image and
 * three WebViews. Filling that row starts two more fetches, for the ingredient-code list and for
 * the user's record list, and loads an RX panel keyed by insurance code. Each fetch pairs a worker
 * Runnable with a GUI Runnable posted through handler, sharing one progress dialog built by
 * onCreateDialog. Several click handlers read state that the first search sets (G_SQL_Data,
 * G_Insure_CD, the text fields), so they assume that search has finished.
 */
package com.elnerel.cardapp_sdp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.elnerel.cardapp_sdp.com_module.CompersonAdapter;
import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.DB_ExcuteSQL;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class S61_ProdDetail extends AppCompatActivity {

    private Context	Content;
    private String Card_Owner;
    private WebView mWebView;
    /**
     * Product fields copied from the Intent extras; G_Sungbun_cd and G_SIM_CODE are filled later
     * from the first result row and feed the code search and the detail and AI WebView URLs.
     */
    public String Str_Pro_Nm,Str_Make_Nm,Str_SungBun_nm,Str_pro_cd,Str_Chk_All,G_Sungbun_cd,G_SIM_CODE;
    /**
     * Web base URL, employee code and phone number copied from the application object in InitMain;
     * every server request builds its query string from these.
     */
    String Str_GWebUrl,Str_Empno,Str_HPNO;
    private GFunctionClass comclass = new GFunctionClass();
    /**
     * updateGUI_Search sets G_file_url1 to the attachment image URL, or to an empty string when
     * column 18 is NONE.
     */
    public String G_file_url1,G_file_url2,G_file_url3,G_file_url4,G_file_url5;
    /**
     * Result lists returned by DB_ExcuteSQL.GetData; updateGUI_Search indexes the first row of
     * G_SQL_Data by column position 0 to 24, so the server's column order is part of the contract.
     */
    private ArrayList<ReturnClass>	G_SQL_Data_Record,G_SQL_Data_Save,G_SQL_Data;
    private ArrayList<ReturnClass>	G_SQL_Data_Code,G_SQL_Data_RX;
    /**
     * The single id passed to every showDialog and removeDialog call; onCreateDialog maps it to
     * the spinner dialog.
     */
    private final int PROGRESS_DIALOG = 0;
    /**
     * Assigned in onCreateDialog; each GUI runnable dismisses whichever instance this field
     * currently holds.
     */
    ProgressDialog progressDialog;
    private int isbtnclick = 0;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it from
     * worker threads run on the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_cancel = new Handler();
    private final Handler handler_ss1030 = new Handler();
    /**
     * G_star holds "white" or "gold". It starts white, becomes gold when the search row marks the
     * product as starred, and updateGUI_Save flips it after each save.
     */
    public  String G_star = "white",G_Insure_CD;
    public String BILLSAVEYN, CANCELYMD,APPYMD,HP_NO,Flag,TRAN_NO,Cust_Email,G_StrURL_Inis;
    /**
     * Index i in tabs matches child i of viewFlipper: basic info, detail, AI summary, AI detail.
     * switchTab relies on this order.
     */
    private Button[] tabs;
    private ViewFlipper viewFlipper;
    private WebView webDetail, webAiSummary, webAiDetail;
    int click_i1 = 0;
    int click_i2 = 0;
    int click_i3 = 0;
    int click_i4 = 0;


    /**
     * Each feature uses a pair of runnables: a worker that fetches on a background thread and then
     * posts the matching GUI runnable to handler.
     */
    private Runnable doBackground_search = new Runnable() {
        @Override
        public void run() {
            doBackground_search();
        }
    };

    /**
     * Runs on the UI thread. It fills the screen first, then dismisses and removes the dialog so
     * that the next showDialog call builds a fresh one through onCreateDialog.
     */
    public Runnable doUpdateGUI_Search = new Runnable() {
        @Override
        public void run() {
            updateGUI_Search();
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };
    private Runnable doBackground_search_code = new Runnable() {
        @Override
        public void run() {
            doBackground_search_code();
        }
    };
    /**
     * Same shape as doUpdateGUI_Search, for the list of items that share the ingredient code.
     */
    public Runnable doUpdateGUI_Search_Code = new Runnable() {
        @Override
        public void run() {
            doUpdateGUI_Search_Code();
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };
    private Runnable doBackground_search_record = new Runnable() {
        @Override
        public void run() {
            doBackground_search_record();
        }
    };
    /**
     * Same shape as doUpdateGUI_Search, for the user's record list.
     */
    public Runnable doUpdateGUI_Search_Record = new Runnable() {
        @Override
        public void run() {
            doUpdateGUI_Search_Record();
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };
    private Runnable doBackground_save = new Runnable() {
        @Override
        public void run() {
            doBackground_save();
        }
    };
    /**
     * Updates the star icon and toast after the favourite save request has returned.
     */
    public Runnable doUpdateGUI_Save = new Runnable() {
        @Override
        public void run() {
            updateGUI_Save();
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // InitMain must run before SelectGetApprovalInfo, because the worker reads Str_pro_cd and
        // the URL fields that InitMain sets.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lays61_proddetail);
        InitMain();
        // The flipper, tabs and WebViews are looked up after the search thread starts. This works
        // because the result is posted to the main looper and cannot run until onCreate returns.
        SelectGetApprovalInfo();

        // ✅ ViewFlipper 연결
        viewFlipper = findViewById(R.id.view_flipper);

        // ✅ 탭 버튼들
        tabs = new Button[]{
                findViewById(R.id.btn_tab_basic),
                findViewById(R.id.btn_tab_detail),
                findViewById(R.id.btn_tab_ai_sum),
                findViewById(R.id.btn_tab_ai_detail)
        };

        // ✅ WebView
        webDetail = findViewById(R.id.web_detail);
        webAiSummary = findViewById(R.id.web_ai_summary);
        webAiDetail = findViewById(R.id.web_ai_detail);

        // 탭 클릭 이벤트
        for (int i = 0; i < tabs.length; i++) {
            // Copied to a final local so each listener keeps its own tab index instead of the loop
            // variable.
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTab(index);
                }
            });
        }

        // 초기 탭
        switchTab(0);


    }


    /**
     * Enables JavaScript and sets a plain WebViewClient so that followed links load inside this
     * WebView rather than in an external browser, then loads the URL. updateGUI_Search calls it
     * for the detail WebView and both AI WebViews.
     */
    private void initWebView(WebView v_webView,String url) {
        v_webView.getSettings().setJavaScriptEnabled(true); // JS 허용
        v_webView.setWebViewClient(new WebViewClient()); // WebViewClient는 액티비티 내부 열기

        v_webView.loadUrl(url);
    }

    /**
     * Variant of switchTab that changes the flipper child and the button styles but resets no
     * scroll position; onCreate wires the tabs to switchTab, not to this method.
     */
    private void switchTab_(int index) {
        // viewFlipper로 화면 전환
        viewFlipper.setDisplayedChild(index);

        // 선택된 버튼은 볼드 처리, 나머지는 해제
        for (int i = 0; i < tabs.length; i++) {
            if (i == index) {
                tabs[i].setSelected(true);
                tabs[i].setTypeface(null, Typeface.BOLD);
            } else {
                tabs[i].setSelected(false);
                tabs[i].setTypeface(null, Typeface.NORMAL);
            }
        }
    }

    /**
     * Index 0 resets the outer ScrollView because the basic tab scrolls with the page. Indices 1
     * to 3 reset their own WebView to the top. Any other index matches no case, but still reaches
     * setDisplayedChild and the button loop.
     */
    private void switchTab(int index) {
        // 화면 전환
        viewFlipper.setDisplayedChild(index);

        // 바깥 ScrollView 가져오기
        ScrollView svRoot = findViewById(R.id.svRoot);

        // 탭별로 optional - 특정 WebView 맨 위로
        switch (index) {
            case 0: // 기본정보
                svRoot.scrollTo(0, 0);
                break;
            case 1: // 상세정보
                if (webDetail != null) {
                    webDetail.scrollTo(0, 0);
                }
                break;
            case 2: // AI 요약
                if (webAiSummary != null) {
                    webAiSummary.scrollTo(0, 0);
                }
                break;
            case 3: // AI 상세분석
                if (webAiDetail != null) {
                    webAiDetail.scrollTo(0, 0);
                }
                break;
        }

        // 선택 버튼 효과
        for (int i = 0; i < tabs.length; i++) {
            if (i == index) {
                tabs[i].setSelected(true);
                tabs[i].setTypeface(null, Typeface.BOLD);
            } else {
                tabs[i].setSelected(false);
                tabs[i].setTypeface(null, Typeface.NORMAL);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // LoginCheck may call finish, but this method still goes on to set the button's
        // visibility.
        LoginCheck();

        GUserClass guserclass = (GUserClass)getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();

        Button btn_domae_jaego               = findViewById(R.id.btn_domae_jaego);
        // btn_domae_jaego is visible only for the four employee codes listed; a null code or any
        // other code hides it.
        if(str_empcd != null && (str_empcd.equals("20121848") || str_empcd.equals("2016001") || str_empcd.equals("2022301")
                || str_empcd.equals("2022261")) ) {
            btn_domae_jaego.setVisibility((View.VISIBLE));
        }else{
            btn_domae_jaego.setVisibility((View.GONE));
        }
    }

    //------------------------------------------------------
// 2.Login 페이지체크
//------------------------------------------------------
    public void LoginCheck()
    {
        GUserClass guserclass = (GUserClass)getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();

        // A null or empty employee code means no user is logged in: the method opens MainActivity
        // and closes this screen.
        if (str_empcd == null || str_empcd.equals(""))
        {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Closes this screen and returns to the previous activity on the back stack.
     */
    public void Click_Top(View target) {
        // 판클릭 ---------------------------------------------------------------------------------
        finish();
    }


// 1. Main --------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

    //------------------------------------------------------
// 1.Init
//------------------------------------------------------
    public void InitMain()
    {
        // getStringExtra returns null for any extra the caller did not put.
        Intent intent = getIntent();
        Str_pro_cd   = intent.getStringExtra("in_pro_cd"); //run
        Str_Make_Nm  = intent.getStringExtra("in_make_nm"); //run업체
        Str_Pro_Nm   = intent.getStringExtra("in_prod_nm"); //run제품명
        Str_SungBun_nm   = intent.getStringExtra("in_sungbun_nm"); //run성분
        Str_Chk_All   = intent.getStringExtra("in_chk_all");


        // The application object is a GUserClass, which holds the logged-in user's settings shared
        // across screens.
        GUserClass guserclass = (GUserClass)getApplicationContext();
        Str_GWebUrl = guserclass.getGWEB_Url();
        Str_Empno    = guserclass.getGEmpCD();
        Str_HPNO     = guserclass.getG_HPNO();


    }

    //------------------------------------------------------
// 1.기초정보 검색
//------------------------------------------------------
    public void SelectGetApprovalInfo(){

        // The worker starts before the dialog is shown. The GUI runnable still cannot dismiss it
        // early, because it is posted to the main thread, which stays busy until this method
        // returns.
        Thread thread_search = new Thread(null, doBackground_search, "Background");
        thread_search.start();

        showDialog(PROGRESS_DIALOG);

    }

    // ----------------------------------------------------------------------------------------------------
    private void doBackground_search() {

        try {
            // Replaces the field itself with its UTF-8 form-encoded value, so every later read of
            // Str_pro_cd sees the encoded text.
            Str_pro_cd = URLEncoder.encode(Str_pro_cd, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        // The query carries the product code, employee number, phone number and the chk_all flag
        // passed in the Intent.
        String StrParam = "?pro_cd="  + Str_pro_cd + "&emp_no=" + Str_Empno + "&hpno=" + Str_HPNO + "&chk_all=" + Str_Chk_All;
        String StrURL   = Str_GWebUrl + "/Android/cardapproval/S61_ProdDetail_Search_new.asp" + StrParam;

        Log.e("ERROR_LOG",StrURL);
        // SetURL, ExcuteSQL and GetData are called in that order on a new instance; the list from
        // GetData replaces G_SQL_Data before the GUI runnable reads it.
        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();
        G_SQL_Data       = UES1.GetData();

        handler.post(doUpdateGUI_Search);
    }
    // ----------------------------------------------------------------------------------------------------
    public void updateGUI_Search() {

        // Expects at least one result row; an empty list would throw at get(0) on the UI thread.
        String str_Sungbun_cd = G_SQL_Data.get(0).GetText(0);
        String Str_make_nm    = G_SQL_Data.get(0).GetText(1);
        String str_prod_nm    = G_SQL_Data.get(0).GetText(2);
        String str_sungbun_nm    = G_SQL_Data.get(0).GetText(3);
        String str_geubyeo    = G_SQL_Data.get(0).GetText(4);
        String str_insure_amt    = G_SQL_Data.get(0).GetText(5);
        String str_rate    = G_SQL_Data.get(0).GetText(6);
        String str_insure_cd  = G_SQL_Data.get(0).GetText(7);
        String str_bigo        = G_SQL_Data.get(0).GetText(8);
        String str_prod_state    = G_SQL_Data.get(0).GetText(9);
        String str_start_ym     = G_SQL_Data.get(0).GetText(10);
        String str_end_ym = G_SQL_Data.get(0).GetText(11);
        String str_promotion_note = G_SQL_Data.get(0).GetText(12);
        String str_rate_change     = G_SQL_Data.get(0).GetText(13);
        String str_price_change     = G_SQL_Data.get(0).GetText(14);
        String str_maintain_price     = G_SQL_Data.get(0).GetText(15);
        String str_maintain_price_rate     = G_SQL_Data.get(0).GetText(16);
        String str_file_path     = G_SQL_Data.get(0).GetText(17);
        String str_file_1     = G_SQL_Data.get(0).GetText(18);


        // Columns 19 to 22 are read and the values discarded.
        G_SQL_Data.get(0).GetText(19);
        G_SQL_Data.get(0).GetText(20);
        G_SQL_Data.get(0).GetText(21);
        G_SQL_Data.get(0).GetText(22);

        String str_star     = G_SQL_Data.get(0).GetText(23);
        G_SIM_CODE = G_SQL_Data.get(0).GetText(24);

        // "1" in column 23 marks the product as already starred, so the gold icon is shown and
        // G_star is set to gold. Any other value leaves the white default.
        if(str_star.equals("1")){
            G_star = "gold";
            ImageButton img_star   = (ImageButton) findViewById(R.id.img_btn_star);
            img_star.setImageResource(R.drawable.star_gold);
        }
        // ----------------------
        //   변수 초기화
        String ls_url1 = "";
        String ls_url2 = "";


        // The detail tab's URL is built from G_SIM_CODE, so that WebView depends on column 24 of
        // the search row.
        ls_url1 = "https://nedrug.mfds.go.kr/pbp/CCBBB01/getItemDetailCache?cacheSeq=" + G_SIM_CODE;
        initWebView(webDetail, ls_url1);

        // Both AI URLs use the same parameters; the product and maker names are appended as
        // received, without encoding.
        ls_url1 = "http://203.0.113.10/prod_ai/ai_summary.php?emp_no=" + Str_Empno + "&ref_code=" + G_SIM_CODE + "&ref_name=" + str_prod_nm + "&insure_cd=" + str_insure_cd + "&make_nm=" + Str_make_nm;
        ls_url2 = "http://203.0.113.10/prod_ai/ai_detail.php?emp_no=" + Str_Empno + "&ref_code=" + G_SIM_CODE + "&ref_name=" + str_prod_nm + "&insure_cd=" + str_insure_cd + "&make_nm=" + Str_make_nm;
        initWebView(webAiSummary, ls_url1);
        initWebView(webAiDetail, ls_url2);
        Log.e("ERROR_LOG","ls_url1=" + ls_url1);

        EditText et_sungbun_cd     = (EditText)findViewById(R.id.et_sungbun_cd);
        EditText et_make_nm          = (EditText)findViewById(R.id.et_make_nm);
        EditText et_prod_nm  = (EditText)findViewById(R.id.et_prod_nm);
        EditText et_sungbun_nm    = (EditText)findViewById(R.id.et_sungbun_nm);
        EditText et_gbn_nm    = (EditText)findViewById(R.id.et_gbn_nm);
        EditText et_amt         = (EditText)findViewById(R.id.et_amt);
        EditText et_rate         = (EditText)findViewById(R.id.et_rate);

        EditText et_insurecode         = (EditText)findViewById(R.id.et_insurecode);

        EditText et_note        = (EditText)findViewById(R.id.et_note);
        EditText et_prod_state   = (EditText)findViewById(R.id.et_prod_state);
        EditText et_promotion    = (EditText)findViewById(R.id.et_promotion);
        EditText et_change    = (EditText)findViewById(R.id.et_change);
        EditText et_maintain_price    = (EditText)findViewById(R.id.et_maintain_price);

        // Kept in a field because showWebViewDialog builds the RX dialog URL from it.
        G_Insure_CD = str_insure_cd;

        et_sungbun_cd.setText(str_Sungbun_cd);
        et_make_nm.setText(Str_make_nm);
        et_prod_nm.setText(str_prod_nm);
        et_sungbun_nm.setText("성분 : " + str_sungbun_nm);
        et_gbn_nm.setText(str_geubyeo);
        et_amt.setText(str_insure_amt);
        et_rate.setText(str_rate);
        et_insurecode.setText("보험코드 : " + str_insure_cd);

        // NONE is the server's marker for no value in several columns; here it becomes empty text.
        if(str_bigo.equals("NONE")) {
            et_note.setText("");
        }else{
            et_note.setText(str_bigo);
        }

        // NONE hides the state field. The value 납품중 keeps the default text colour, and any other
        // state text is shown in red.
        if(str_prod_state.equals("NONE")) {
            et_prod_state.setText("");
            et_prod_state.setVisibility(View.GONE );
        }else if(str_prod_state.equals("납품중")){
            et_prod_state.setText(str_prod_state);
        }else{
            et_prod_state.setTextColor(Color.parseColor("#FF0000"));
            et_prod_state.setText(str_prod_state);
        }


        // The start and end values are split after the fourth character, and 년 and 월 are added
        // after each part. The range goes on one line and the promotion note on the next. A value
        // shorter than four characters would make substring throw.
        if(str_start_ym.equals("NONE")) {
            et_promotion.setText("");
        }else{
            et_promotion.setText(str_start_ym.substring(0,4)+"년"+str_start_ym.substring(4)+"월"+"~"+
                    str_end_ym.substring(0,4)+"년"+str_end_ym.substring(4)+"월"+"\n" +str_promotion_note);
        }

        // Rate and price change are "0" when absent. For example, rate "0" and price "0" give
        // empty text, a nonzero rate with price "0" shows only the rate, and a nonzero price shows
        // the rate and price on two lines, or the price alone when the rate is "0".
        if(!str_rate_change.equals("0") && str_price_change.equals("0")) {
            et_change.setText(str_rate_change );
        }else if(!str_price_change.equals("0")) {
            if(!str_rate_change.equals("0")) {
                et_change.setText(str_rate_change + "\n" + str_price_change);
            }else{
                et_change.setText(str_price_change);
            }
        }else{
            et_change.setText("");
        }

        // Column 15 equal to "1" shows 약가유지. "0" shows the rate from column 16 in red, with NONE
        // turned into empty text first. Any other value clears the field.
        if(str_maintain_price_rate.equals("NONE")) {
            str_maintain_price_rate = "";
        }
        if(str_maintain_price.equals("1")) {
            et_maintain_price.setText("약가유지" );
        }else if(str_maintain_price.equals("0")) {
            et_maintain_price.setText(str_maintain_price_rate);
            et_maintain_price.setTextColor(Color.parseColor("#FF0000"));
        }else{
            et_maintain_price.setText("");
        }


        CardView CardMainInfo = (CardView)findViewById(R.id.card_info);

        // The info card is hidden only when promotion, change and note are all empty; any one of
        // them keeps it visible.
        if(et_promotion.getText().toString().equals("")
                && et_change.getText().toString().equals("")
                && et_note.getText().toString().equals("")) {
            CardMainInfo.setVisibility(View.GONE);
        }else{
            CardMainInfo.setVisibility(View.VISIBLE);
        }
        ImageView imageView_server = (ImageView) findViewById(R.id.imageView_server);

        // NONE in column 18 hides the image and clears G_file_url1. Otherwise the URL joins the
        // path column and the file name, and setImg downloads it.
        if(str_file_1.equals("NONE")) {
            imageView_server.setVisibility(View.GONE);
            G_file_url1 = "";
        }else{
            setImg("http://b2b.vendor.example/cso/" + str_file_path + "/" + str_file_1 , imageView_server);
            G_file_url1 = "http://b2b.vendor.example/cso/" + str_file_path + "/" + str_file_1;
        }


        // 성분코드 조회 ==========================0
        // ----------------------------------------------
        G_SQL_Data_Code   = new ArrayList<ReturnClass>();
        // Stored in a field because doBackground_search_code reads it on its own thread; starting
        // that thread makes this write visible there.
        G_Sungbun_cd = str_Sungbun_cd;
        Search_Code();
        //--------------------------------------------------


        // 기록 조회 ==========================0
        // ----------------------------------------------
        G_SQL_Data_Record   = new ArrayList<ReturnClass>();
        // The record search runs in parallel with the code search; both show the same dialog id,
        // and each GUI runnable dismisses whatever instance progressDialog holds.
        Search_Record();

        //--- RX검색 -------------------------------------
        final TableLayout tbl_codeRx_t = (TableLayout) findViewById(R.id.tbl_codeRx_t);

        // An empty insurance code skips the RX load. In both branches the RX table stays hidden;
        // the non-empty branch also loads the RX WebView and plays the animated logo.
        if(str_insure_cd.equals("")) {
            tbl_codeRx_t.setVisibility((View.GONE));
        }else{
            Search_RXPlus(str_insure_cd, "D");//보험코드 값, Type = D
            tbl_codeRx_t.setVisibility((View.GONE));

            ImageView gifImageView = findViewById(R.id.my_image);
            // Glide ties the GIF load to this activity's lifecycle through with(this) and decodes
            // the drawable resource as an animated GIF.
            Glide.with(this)
                    .asGif()
                    .load(R.drawable.docplerx_logo_ani)
                    .into(gifImageView);
        }
    }

    //==== 보험코드 RX Plus =================================================================
    public void Search_RXPlus(String str_insure_cd,String str_Type) {

        // Loads into the layout's webview through a local variable that shadows the mWebView
        // field. Unlike initWebView, it sets no WebViewClient here.
        String url_sdp = "https://www.vendor.example:8091/prod_ai/rxplus_new.php?mdsCd=" +str_insure_cd + "&typ=" + str_Type;
        WebView mWebView = (WebView)findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.loadUrl(url_sdp);
        Log.e("ERROR_LOG",url_sdp);


    }

    /**
     * Opens the RX dialog of type A and then records the action label through AD3030_Hist;
     * Click_RXB and Click_RXC differ only in the type letter and the label.
     */
    public void Click_RXA(View target) {
        // ---- web 에서 제공받는 RX Plus ----------------------------------
        showWebViewDialog("A");
        //---- 기록 ---------------------------------------------

        AD3030_Hist("RX+:일반원칙");
    }

    public void Click_RXB(View target) {
        // ---- web 에서 제공받는 RX Plus ----------------------------------
        showWebViewDialog("B");
        //---- 기록 ---------------------------------------------

        AD3030_Hist("RX+:관련고시");

    }
    public void Click_RXC(View target) {
        // ---- web 에서 제공받는 RX Plus ----------------------------------
        showWebViewDialog("C");
        //---- 기록 ---------------------------------------------

        AD3030_Hist("RX+:전산심사");

    }


    /**
     * Takes the product name from the on-screen field rather than from the extras. It stores the
     * CSO parent menu, the given label and that name on the shared application object, then calls
     * setG_AD3030.
     */
    public void AD3030_Hist(String gbn){
        EditText et_prod_nm    = (EditText)findViewById(R.id.et_prod_nm);
        String str_prod_nm = et_prod_nm.getText().toString();

        GUserClass guserclass = (GUserClass)getApplicationContext();
        guserclass.setG_UP_MENU_NM("CSO");
        guserclass.setG_MENU_NM(gbn);
        guserclass.setG_SEARCH_NM(str_prod_nm);
        guserclass.setG_AD3030();//기록ON

    }

    /**
     * Builds the URL from G_Insure_CD, which is null until updateGUI_Search has run. The dialog's
     * WebView uses a plain WebViewClient, so links stay inside the dialog.
     */
    private void showWebViewDialog(String str_Type) {
        String str_rul = "http://b2b.vendor.example/RXPlus/rxplus2.asp?mdsCd=" + G_Insure_CD + "&typ=" + str_Type;
        Log.e("ERROR_LOG",str_rul);
        // Dialog 설정
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.webview_dialog_rx); // 레이아웃 설정
        // setCancelable(true) lets the back key close the dialog, and by default a touch outside
        // closes it as well; the close button dismisses it explicitly.
        dialog.setCancelable(true);              // 외부 터치 시 닫기 가능

        // 레이아웃 요소 가져오기
        WebView wv_dialog    = dialog.findViewById(R.id.wv_dialog);
        Button closeButton = dialog.findViewById(R.id.close_button);

        // WebView 설정
        wv_dialog.setWebViewClient(new WebViewClient()); // 기본 브라우저에서 열리지 않도록 설정
        wv_dialog.loadUrl(str_rul);//웹사이트 주소
        wv_dialog.getSettings().setJavaScriptEnabled(true); // JavaScript 활성화

        // 닫기 버튼 클릭 이벤트
        closeButton.setOnClickListener(view -> dialog.dismiss());

        // Dialog 표시
        dialog.show();
    }


    /**
     * Hands the URL to whichever installed app handles ACTION_VIEW for it, usually a browser, so
     * it leaves this app.
     */
    public void Click_Company(View target) {
        // 판클릭 ---------------------------------------------------------------------------------
        String Url = "https://rx.docple.com";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(Url));
        startActivity(intent);
    }

    public void Click_Call(View target) {


        // ACTION_DIAL only opens the dialer with the number filled in; the user must start the
        // call, and no call permission is needed.
        String tel = "tel:" + "15550000";
        startActivity(new Intent("android.intent.action.DIAL", Uri.parse(tel)));
    }

    /**
     * Opens the chat page through ACTION_VIEW, so any app registered for that link or a browser
     * handles it.
     */
    public void Click_Kakao(View target) {
        // 판클릭 ---------------------------------------------------------------------------------
        String kakaoChatUrl = "https://pf.kakao.com/_example/chat";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(kakaoChatUrl));
        startActivity(intent);
    }

    // 3. 성분코드 검색 --------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    public void Search_Code() {
        // Called from updateGUI_Search, after G_Sungbun_cd has been set from the first search row.
        Thread thread_search_code = new Thread(null, doBackground_search_code, "Background");
        thread_search_code.start();
        showDialog(PROGRESS_DIALOG);
    }

    private void doBackground_search_code() {


        // Reads the ingredient code that updateGUI_Search stored before starting this thread, and
        // encodes a local copy so the field stays unchanged.
        String str_code = G_Sungbun_cd;

        try {
            str_code = URLEncoder.encode(str_code, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        String StrParam = "?code="  + str_code;
        String StrURL   = Str_GWebUrl + "/Android/cardapproval/S61_ProdDetail_Search_Code.asp" + StrParam;
        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();

        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();
        G_SQL_Data_Code  = UES1.GetData();

        handler.post(doUpdateGUI_Search_Code);
    }

    public void doUpdateGUI_Search_Code() {

        // Taken before binding; the same count later sizes the list.
        int rowcount = G_SQL_Data_Code.size();

        int LayOutResId_ViewList = R.layout.lays61_proddetail_list;

        LayoutInflater  vi 			   	 	 = ( LayoutInflater ) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // CompersonAdapter binds each ReturnClass row to lays61_proddetail_list; the list inside
        // the page is given a fixed height below instead of scrolling on its own.
        CompersonAdapter m_adapter     = new CompersonAdapter(this, LayOutResId_ViewList, G_SQL_Data_Code, vi);
        ListView 		 MyListView_1 = (ListView) findViewById(R.id.list1);

        MyListView_1.setAdapter(m_adapter);

        //----
        //=== 데이터가 없을때--
        //==============================================================
        if (IsNull(G_SQL_Data_Code)) {
            return;
        }

        //=============================================================

        //--- 행 수에 따라 길이 변화------------------------------------
        final View LoadPage = findViewById(R.id.list1);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) LoadPage.getLayoutParams();
        // Each row is given 36 dp. For example, 3 rows give 108 dp, which ConvertDPtoPX turns into
        // 216 px at density 2.0; an empty result gives a height of 0.
        params.height = ConvertDPtoPX(this, rowcount * 36);
        params.gravity = Gravity.CENTER;
        LoadPage.setLayoutParams(params);
        //-------------------------------------------------------------

    }


    // 4. 기록조회 --------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    public void Search_Record() {
        // Also started from updateGUI_Search, so it runs after the basic search and alongside the
        // code search.
        Thread thread_search_record = new Thread(null, doBackground_search_record, "Background");
        thread_search_record.start();
        showDialog(PROGRESS_DIALOG);
    }

    private void doBackground_search_record() {


        // Reads Str_pro_cd as it stands when the thread runs and encodes a local copy.
        String str_code = Str_pro_cd;

        try {
            str_code = URLEncoder.encode(str_code, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The field is reset here on the worker thread and then replaced by GetData's list.
        G_SQL_Data_Record  = new ArrayList<ReturnClass>();
        String StrParam = "?code="  + str_code + "&emp_no=" + Str_Empno;
        String StrURL   = Str_GWebUrl + "/Android/cardapproval/S61_ProdDetail_Search_Record.asp" + StrParam;
        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();

        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();
        G_SQL_Data_Record  = UES1.GetData();

        handler.post(doUpdateGUI_Search_Record);
    }

    public void doUpdateGUI_Search_Record() {

        int rowcount = G_SQL_Data_Record.size();

        int LayOutResId_ViewList = R.layout.lays61_proddetail_list2;

        LayoutInflater  vi 			   	 	 = ( LayoutInflater ) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Binds rows to lays61_proddetail_list2, a different row layout from the code list.
        CompersonAdapter m_adapter     = new CompersonAdapter(this, LayOutResId_ViewList, G_SQL_Data_Record, vi);
        ListView 		 MyListView_2 = (ListView) findViewById(R.id.list2);

        MyListView_2.setAdapter(m_adapter);

        //=== 데이터가 없을때--
        //==============================================================
        if (IsNull(G_SQL_Data_Record)) {
            return;
        }
        //=============================================================
        //----
        //=== 기록이 없을때--
        if(rowcount==0) {
            // With no records, the whole record table is hidden; the height step below then sets
            // the list to 0.
            final TableLayout tbl_record = (TableLayout) findViewById(R.id.tbl_record);
            tbl_record.setVisibility((View.GONE));

        }
        //==============================================================

        //--- 행 수에 따라 길이 변화-----------------------------------
        rowcount = G_SQL_Data_Record.size();
        // Same sizing rule as the code list, 36 dp per row.
        final View LoadPage = findViewById(R.id.list2);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) LoadPage.getLayoutParams();
        params.height = ConvertDPtoPX(this, rowcount * 36);
        params.gravity = Gravity.CENTER;
        LoadPage.setLayoutParams(params);
        //-------------------------------------------------------------

    }

    // ----------------------------------------------------------------------------------
    private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {
        return false;
    }

    // ----------------------------------------------------------------------------------
    public void setImg(String Url, ImageView imgview) {

        // Copied to locals so the anonymous thread can capture them.
        String    imageUrl = Url;
        final ImageView imageView_server = imgview;

        // The network read runs on a new thread because Android forbids network access on the main
        // thread.
        Thread Thread1 = new Thread() {
            //추가 Thread를 생성함
            @Override
            public void run() {
                try {
                    // Opens an HTTP connection, decodes the response stream into a Bitmap and
                    // posts it to the view's UI thread. On IOException the trace is printed and
                    // the view keeps its current image.
                    URL url = new URL(imageUrl);
                    //imageUrl의 해당 이미지를 가져옴
                    HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                    conn.connect();
                    //입력 스트림을 가져옴

                    InputStream is = conn.getInputStream();
                    //그 스트림을 bitmap으로 decode함
                    final Bitmap bitmap = BitmapFactory.decodeStream(is);
                    //이미지를 보여줄 서버 이미지뷰에 코드로 작성한 bitmap을 set함
                    imageView_server.post(() -> imageView_server.setImageBitmap(bitmap));

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        Thread1.start(); // Thread start

    }

    //첨부 이미지 클릭
    public void Click_IMG1(View view) {

        // Each image click opens its stored URL through ACTION_VIEW in whichever app handles it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(G_file_url2));
        startActivity(intent);
    }

    public void Click_IMG2(View view) {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(G_file_url3));
        startActivity(intent);
    }

    public void Click_IMG3(View view) {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(G_file_url4));
        startActivity(intent);
    }

    public void Click_IMG4(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(G_file_url5));
        startActivity(intent);
    }




    //==== dp->px 변환 function ====================================================
    public static int ConvertDPtoPX(Context context, int dp)
    {
        // Converts dp to pixels with the display density and rounds to the nearest int; for
        // example, 36 dp at density 1.5 gives 54 px.
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

    //---------------------------------------------------------------------------- Dialogz
    @Override
    protected Dialog onCreateDialog(int id) {
        // Only PROGRESS_DIALOG builds a dialog; any other id returns null, so no dialog is shown
        // for it.
        switch (id) {
            case PROGRESS_DIALOG:

                // Built anew after each removeDialog and kept in progressDialog so that the GUI
                // runnables can dismiss it.
                progressDialog = new ProgressDialog(S61_ProdDetail.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("처리중입니다..");
                return progressDialog;
            default:
                return null;
        }
    }
    //------------------------------------------------------
// 5. 요율표 버튼 클릭
//------------------------------------------------------
    public void Click_RateTable(View target) {
        // 판클릭 ---------------------------------------------------------------------------------
        Intent intent = new Intent(getApplicationContext(), S60_RateTable.class);

        // Passes on the same five extras this screen received, so the rate table can query the
        // same product.
        intent.putExtra("in_pro_cd"   , Str_pro_cd);
        intent.putExtra("in_make_nm"  , Str_Make_Nm);
        intent.putExtra("in_prod_nm"  , Str_Pro_Nm );
        intent.putExtra("in_sungbun_nm", Str_SungBun_nm );
        intent.putExtra("in_chk_all"  , Str_Chk_All );

        startActivity(intent);
    }

    //------------------------------------------------------
// 6. 동일성분  버튼 클릭
//------------------------------------------------------
    public void Click_SameProd(View target) {


        Intent intent = new Intent(getApplicationContext(), S62_SameSungbun.class);
        // Reads the ingredient code from the first search row, so this needs the basic search to
        // have returned at least one row.
        String str_Sungbun_cd = G_SQL_Data.get(0).GetText(0);

        intent.putExtra("in_pro_cd"   , Str_pro_cd);
        intent.putExtra("in_sungbun_cd", str_Sungbun_cd);
        intent.putExtra("in_make_nm"  , Str_Make_Nm);
        intent.putExtra("in_prod_nm"  , Str_Pro_Nm );
        intent.putExtra("in_sungbun_nm", Str_SungBun_nm );
        intent.putExtra("in_chk_all"  , Str_Chk_All );

        startActivity(intent);
    }


    //------------------------------------------------------
// 7. 관심제품등록
//------------------------------------------------------
    public void Click_Star(View target) {
        // Starts the favourite save on a worker thread; the star only changes once the server call
        // has returned.
        Thread thread_save = new Thread(null, doBackground_save, "Background");
        thread_save.start();
        showDialog(PROGRESS_DIALOG);

    }

    private void doBackground_save() {


        try {
            Str_pro_cd = URLEncoder.encode(Str_pro_cd, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        // gubun carries G_star as it was before the click: white means the user is adding the
        // favourite, and gold means removing it.
        String StrParam = "?pro_cd="  + Str_pro_cd + "&emp_no=" + Str_Empno + "&hpno=" + Str_HPNO + "&gubun=" + G_star;
        String StrURL   = Str_GWebUrl + "/Android/cardapproval/S61_ProdDetail_Save_star.asp" + StrParam;
        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();

        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();
        G_SQL_Data_Save = UES1.GetData();

        handler.post(doUpdateGUI_Save);
    }

    /**
     * Flips the icon, the toast and G_star together, so the next click sends the new state; for
     * example, white leads to a gold icon, the added message and G_star set to gold.
     */
    public void updateGUI_Save() {
        ImageButton img_star   = (ImageButton) findViewById(R.id.img_btn_star);



        if(G_star.equals("white")) {
            img_star.setImageResource(R.drawable.star_gold);
            Toast.makeText(getApplicationContext(), "관심제품으로 등록되었습니다!", Toast.LENGTH_SHORT).show();
            G_star = "gold";
        }else{
            img_star.setImageResource(R.drawable.star_white);
            Toast.makeText(getApplicationContext(), "관심제품에서 삭제되었습니다!", Toast.LENGTH_SHORT).show();
            G_star = "white";
        }
    }

    //------------------------------------------------------
// 8. 고정 거래처 요청
//------------------------------------------------------
    public void Click_Domae_Jaego(View target) {

        // The product name and insurance code are read from the text fields that updateGUI_Search
        // filled, not from the Intent extras.
        EditText et_prod_nm    = (EditText)findViewById(R.id.et_prod_nm);
        String str_prod_nm = et_prod_nm.getText().toString();

        EditText et_insurecode    = (EditText)findViewById(R.id.et_insurecode);
        String str_insurecode = et_insurecode.getText().toString();

        // Replaces Str_pro_cd and Str_HPNO with encoded values in their fields, so later requests
        // see the encoded text; the product name and insurance code are encoded as locals.
        try {
            Str_pro_cd = URLEncoder.encode(Str_pro_cd, "utf-8");
            str_prod_nm = URLEncoder.encode(str_prod_nm, "utf-8");
            Str_HPNO    = URLEncoder.encode(Str_HPNO, "utf-8");
            str_insurecode    = URLEncoder.encode(str_insurecode, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String str_url = "http://b2b.vendor.example/SPC_A01/S61_jaego_prod.asp?sub_pro_cd=" + Str_pro_cd +
                "&sub_pro_nm=" +  str_prod_nm + "&insert_id=" + Str_Empno + "&hpno=" + Str_HPNO + "&insert_gbn=app" + "&insure_cd=" + str_insurecode;
        // The request page opens outside this app, in whichever handler takes ACTION_VIEW for the
        // URL.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str_url));
        startActivity(intent);
    }

    //------------------------------------------------------
// 9. 제품 요율표 요청
//------------------------------------------------------
    public void Click_Url(View target) {

        // Same steps as Click_Domae_Jaego, without the insurance code, against the rate-table
        // request page.
        EditText et_prod_nm    = (EditText)findViewById(R.id.et_prod_nm);
        String str_prod_nm = et_prod_nm.getText().toString();

        try {
            Str_pro_cd = URLEncoder.encode(Str_pro_cd, "utf-8");
            str_prod_nm = URLEncoder.encode(str_prod_nm, "utf-8");
            Str_HPNO    = URLEncoder.encode(Str_HPNO, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String str_url = "http://b2b.vendor.example/SPC_A01/S61_File_prod.asp?sub_pro_cd=" + Str_pro_cd +
                "&sub_pro_nm=" +  str_prod_nm + "&insert_id=" + Str_Empno + "&hpno=" + Str_HPNO + "&insert_gbn=app";

        // Opens the rate-table request page outside this app through ACTION_VIEW.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str_url));
        startActivity(intent);
    }

    //------------------------------------------------------
// 10. 전달하기 클릭
//------------------------------------------------------
    public void Click_Copy_Url(View target) {

        //---- 기록 ---------------------------------------------
        AD3030_Hist("전달하기");

        // The action is recorded first; the shared link then carries the product code, the encoded
        // name from the field, the employee number and the phone number.
        EditText et_prod_nm    = (EditText)findViewById(R.id.et_prod_nm);
        String str_prod_nm = et_prod_nm.getText().toString();

        try {
            Str_pro_cd = URLEncoder.encode(Str_pro_cd, "utf-8");
            str_prod_nm = URLEncoder.encode(str_prod_nm, "utf-8");
            Str_HPNO    = URLEncoder.encode(Str_HPNO, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // ACTION_SEND with text/plain puts the link in EXTRA_TEXT, so any app that accepts plain
        // text can receive it.
        Intent intent = new Intent(Intent.ACTION_SEND);
        String StrURL = "http://b2b.vendor.example/SPC_A01/S61_File_app.asp?sub_pro_cd=" + Str_pro_cd + "&sub_pro_nm=" +  str_prod_nm + "&insert_id=" + Str_Empno + "&hpno=" + Str_HPNO + "&insert_gbn=app";
        intent.putExtra(Intent.EXTRA_TEXT, StrURL);
        intent.setType("text/plain");
        // createChooser always shows the app picker, titled Send, instead of reusing a default
        // app.
        startActivity(Intent.createChooser(intent, "Send"));
    }

}

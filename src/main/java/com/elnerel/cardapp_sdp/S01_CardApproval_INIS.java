/*
 * A card-approval entry screen: the user picks a customer through a server lookup, types the card
 * number, expiry, amount and owner, picks an installment plan from a code list, and on save the
 * values are checked in order and handed by Intent to S02_CardApproval_Sign. Each lookup runs on a
 * background thread that builds a URL from the web base URL in GUserClass and runs DB_ExcuteSQL.
 * It then posts a Runnable through a main-thread Handler, which builds an AlertDialog list and
 * writes the picked row into EditTexts. Fields such as G_SQL_Data_CustInfo, G_SQL_Data_SS1030,
 * et_ss1030_cd/nm and Card_Owner carry state between the worker thread, the dialog and later
 * clicks. onResume re-checks the login every time the screen comes to the front.
 */
package com.elnerel.cardapp_sdp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.DB_ExcuteSQL;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class S01_CardApproval_INIS extends AppCompatActivity {
    /**
     * Used only for the MessageBox alerts that GO_NEXT shows when a check fails.
     */
    private GFunctionClass comclass = new GFunctionClass();
    private WebView mWebView;
    private int isbtnclick = 0;

    /**
     * A Handler created at field init on the main thread is bound to the main looper, so Runnables
     * posted from the lookup threads run on the UI thread, where dialogs can be built.
     */
    private final Handler handler = new Handler();
    /**
     * Shared by the installment lookup and every showPopUp_SS1030 call; both post their
     * dialog-building Runnable through it.
     */
    private final Handler handler_ss1030 = new Handler();
    /**
     * Set to a name only when a row is picked in the customer dialog, and reset to empty by
     * CardAPP_Init; Click_ChkOwner copies it into the owner field when the box is ticked.
     */
    private String Card_Owner;

    /**
     * Rows from the customer lookup, written on the worker thread and read by updateGUI_Cust;
     * columns used are 0 code, 1 name, 2 owner and 5 the value shown in the balance field.
     */
    private ArrayList<ReturnClass> G_SQL_Data_CustInfo;

    /**
     * Rows for the installment list; column 0 is the code and column 1 the display name.
     */
    private ArrayList<ReturnClass> G_SQL_Data_SS1030;
    /**
     * Title and big_cd for the installment lookup, set by Click_Installment before its thread
     * starts, because the worker and the dialog read them from here.
     */
    private String str_ss1030_Title;
    private String str_ss1030_BigCD;

    /**
     * Target fields for the installment pick, assigned in Click_Installment and written in the
     * dialog's click handler.
     */
    private EditText et_ss1030_cd;
    private EditText et_ss1030_nm;

    private Context Content;

    private ViewGroup rootLayout;

    /**
     * Id passed to showDialog and matched in onCreateDialog to build the spinner.
     */
    final private int PROGRESS_DIALOG = 0;
    ProgressDialog progressDialog;

    private boolean keyboardListenersAttached = false;
    // Scrolls to the top when the keyboard is hidden, to the bottom when it is shown
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Worked case: root 2000 px, layout 1900 px and content top 100 px give a diff of 100,
            // which is not above 100. A keyboard of 800 px shrinks the layout to 1100 px, so the
            // diff becomes 900, which is greater.
            int heightDiff = rootLayout.getRootView().getHeight() - rootLayout.getHeight();
            int contentViewTop = getWindow().findViewById(android.R.id.content).getTop();

            if(heightDiff <= contentViewTop){
                // Posting defers the scroll until the current layout pass ends, so fullScroll
                // works with the new sizes.
                rootLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        ((ScrollView) rootLayout).fullScroll(View.FOCUS_UP);
                    }
                });
            } else {
                rootLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        ((ScrollView) rootLayout).fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Must come before the Init calls, since each of them looks up views with findViewById.
        setContentView(R.layout.lays01_cardapproval_inis);

        InitMain();
        CardAPP_Init();
        InitMain2();
        setSize();

        EditText et_cust_nm = (EditText) findViewById(R.id.et_custnm);
        // The search key on the keyboard runs the same lookup as the customer button. Returning
        // true consumes every editor action, search or not, so the default IME handling never runs
        // for this field.
        et_cust_nm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch(actionId)     {
                    case EditorInfo.IME_ACTION_SEARCH:
                        Search_Cust();
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Closing this activity returns to whichever screen is below it in the back stack.
     */
    public void Click_Top(View target){
        finish();
    }
    /**
     * Tapping the name field wipes all customer fields once it holds four or more characters. For
     * example, a picked name such as "Shop1 Co" is cleared so a new search term can be typed,
     * while a short "AB" stays as it is.
     */
    public void Click_et_cust_nm(View target){
        final EditText et_cust_cd = (EditText)findViewById(R.id.et_custcd);
        final EditText et_cust_nm = (EditText)findViewById(R.id.et_custnm);
        final EditText et_jangoamt = (EditText)findViewById(R.id.et_jangoamt);
        final EditText et_owner = (EditText)findViewById(R.id.et_owner);

        String str_cust_nm = et_cust_nm.getText().toString();
        if (str_cust_nm.length() > 3){
            et_cust_cd.setText("");
            et_cust_nm.setText("");
            et_jangoamt.setText("");
            et_owner.setText("");
        }
    }
    public void setSize(){
    }

    @Override
    protected void onResume(){
        super.onResume();
        LoginCheck();
    }

    /**
     * The application context is cast to GUserClass, which holds the session values read here and
     * in the lookups. A null or empty employee code sends the user to MainActivity and finishes
     * this screen; because onResume calls this, the check repeats on every return.
     */
    public void LoginCheck(){
        GUserClass guserclass = ((GUserClass)getApplicationContext());
        String str_empcd = guserclass.getGEmpCD();
        if(str_empcd == null || str_empcd.equals("")){
            Intent intent = new Intent(this, com.elnerel.cardapp_sdp.MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Chains the card groups, expiry and amount through GFunctionClass.AutoFocus with a per-field
     * length: 4 for each card group and for the year, 2 for the month. This matches the 4+2 expiry
     * length that GO_NEXT checks.
     */
    public void InitMain(){
        final EditText et_cardno1 = (EditText)findViewById(R.id.et_cardno1);
        final EditText et_cardno2 = (EditText)findViewById(R.id.et_cardno2);
        final EditText et_cardno3 = (EditText)findViewById(R.id.et_cardno3);
        final EditText et_cardno4 = (EditText)findViewById(R.id.et_cardno4);
        final EditText et_expiredate_yy = (EditText)findViewById(R.id.et_expiredate_yy);
        final EditText et_expiredate_mm = (EditText)findViewById(R.id.et_expiredate_mm);
        final EditText et_approvalamt = (EditText)findViewById(R.id.et_approvalamt);

        GFunctionClass.AutoFocus(et_cardno1, et_cardno2, 4);
        GFunctionClass.AutoFocus(et_cardno2, et_cardno3, 4);
        GFunctionClass.AutoFocus(et_cardno3, et_cardno4, 4);
        GFunctionClass.AutoFocus(et_cardno4, et_expiredate_yy, 4);
        GFunctionClass.AutoFocus(et_expiredate_yy, et_expiredate_mm, 4);
        GFunctionClass.AutoFocus(et_expiredate_mm, et_approvalamt, 2);

        GFunctionClass.MoneyComma(et_approvalamt);

        final EditText et_installmentnm = (EditText)findViewById(R.id.et_installmentnm);
        final EditText et_owner = (EditText)findViewById(R.id.et_owner);

        // Tapping these two fields does not give them focus. The installment name is filled from
        // the dialog, and Click_ChkOwner makes the owner field touch-focusable again when the box
        // is unticked.
        et_installmentnm.setFocusableInTouchMode(false);
        et_owner.setFocusableInTouchMode(false);
    }

    /**
     * Fills the customer fields from Intent extras only when in_cust_cd is non-empty; otherwise
     * the cleared values from CardAPP_Init stay. Card_Owner is not set on this path.
     */
    public void InitMain2(){
        Intent intent = getIntent();
        String str_cust_cd = intent.getStringExtra("in_cust_cd");
        String str_cust_nm = intent.getStringExtra("in_cust_nm");
        String str_owner_nm = intent.getStringExtra("in_owner_nm");
        String str_jango = intent.getStringExtra("in_jango");

        if(str_cust_cd != null && !str_cust_cd.equals("")) {
            final EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
            final EditText et_custnm = (EditText) findViewById(R.id.et_custnm);
            final EditText et_owner = (EditText) findViewById(R.id.et_owner);
            final EditText et_jango = (EditText) findViewById(R.id.et_jangoamt);

            et_custcd.setText(str_cust_cd);
            et_custnm.setText(str_cust_nm);
            et_owner.setText(str_owner_nm);
            et_jango.setText(str_jango);
        }
    }

    /**
     * Uses the generic code-list popup with big_cd "A843" and writes the pick into the VAN code
     * and name fields.
     */
    public void Click_Van (View target){
        final EditText et_van_cd = (EditText)findViewById(R.id.et_van_cd);
        final EditText et_van_nm = (EditText)findViewById(R.id.et_van_nm);

        showPopUp_SS1030(this, "A843", et_van_cd, et_van_nm, "구분(VAN사)");
    }

    public void Click_Cust(View target){
        Search_Cust();
    }

    /**
     * isbtnclick_cust is set to 1 before the thread starts and is set back to 0 only after the
     * worker finishes, so repeat taps or search-key presses during a lookup return at once.
     * showDialog then shows the spinner built in onCreateDialog.
     */
    public void Search_Cust(){
        if (isbtnclick_cust == 1 ){
            return;
        }
        isbtnclick_cust = 1;
        Thread thread = new Thread(null, doBackground_cust, "Background");
        thread.start();
        showDialog(PROGRESS_DIALOG);
    }

    /**
     * Starts the same customer lookup, but without the re-entry flag and without showing the
     * spinner.
     */
    public void Click_Cust() {
        Thread thread = new Thread(null, doBackground_cust, "Background");
        thread.start();
    }

    private int isbtnclick_cust = 0;
    /**
     * Order: the lookup posts the dialog update, then the spinner is dismissed and removed, so the
     * next showDialog builds a fresh one through onCreateDialog. Last, the flag is cleared so a
     * new search may start.
     */
    private Runnable doBackground_cust = new Runnable(){
        public void run(){
            doBackground_cust();
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
            isbtnclick_cust = 0;
        }
    };

    /**
     * Reads the typed name and URL-encodes it as UTF-8 so spaces and Korean text survive in the
     * query; for example "A B" becomes "A+B". If encoding throws, the raw name is sent. The
     * employee code is appended without encoding.
     */
    private void doBackground_cust(){
        final EditText et_custcd = (EditText)findViewById(R.id.et_custcd);
        final EditText et_custnm = (EditText)findViewById(R.id.et_custnm);
        final EditText et_owner = (EditText)findViewById(R.id.et_owner);

        GUserClass guserclass = ((GUserClass)getApplicationContext());
        String str_empcd = guserclass.getGEmpCD();
        String str_cust_nm = et_custnm.getText().toString();
        String str_weburl = guserclass.getGWEB_Url();
        
        try {
            str_cust_nm = URLEncoder.encode(str_cust_nm, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The resulting query string has the form ?emp_no=<code>&cust_nm=<encoded name>, appended
        // to the session's web base URL and the customer lookup page path.
        String StrParam = "?emp_no=" + str_empcd + "&cust_nm=" + str_cust_nm;
        String StrURL = str_weburl + "/Android/_inc/Select_CUSTINFO_Sims.asp" + StrParam;
        Log.e("ERROR_KYJ", "StrURL=" + StrURL);

        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        // ExcuteSQL runs here on the worker thread, and GetData is read right after it, before the
        // result is handed to the UI thread.
        DBSQL_1.ExcuteSQL();
        G_SQL_Data_CustInfo = DBSQL_1.GetData();
        handler.post(doUpdateGUI_Cust);
    }

    public Runnable doUpdateGUI_Cust = new Runnable() {
        public void run() {
            updateGUI_Cust();
        }
    };

    /**
     * Lists each row as "name(owner/code)"; for example a row ["C001", "Shop1", "OwnerA"] shows as
     * "Shop1(OwnerA/C001)". The adapter keeps row order, so a click index maps straight back to
     * the same row in G_SQL_Data_CustInfo.
     */
    public void updateGUI_Cust(){
        EditText et_custcd = (EditText)findViewById(R.id.et_custcd);
        EditText et_custnm = (EditText)findViewById(R.id.et_custnm);
        EditText et_owner = (EditText)findViewById(R.id.et_owner);
        EditText et_jangoamt = (EditText)findViewById(R.id.et_jangoamt);

        if(IsNull(G_SQL_Data_CustInfo)) return;
        int rowcount = G_SQL_Data_CustInfo.size();
        String[] Str_Data = new String[rowcount];
        for(int i = 0; i < rowcount; i++) {
            Str_Data[i] = G_SQL_Data_CustInfo.get(i).GetText(1) + "(" + G_SQL_Data_CustInfo.get(i).GetText(2) + "/" + G_SQL_Data_CustInfo.get(i).GetText(0) + ")";
        }
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
        final ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this, LayOutResId_ViewStyle, Str_Data);
        adb.setTitle("거래처(대표자/코드)");
        // A pick fills code, name, owner and balance, and remembers the owner for the checkbox. It
        // then moves focus to the first card group and forces the soft keyboard open so the card
        // number can be typed at once.
        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String str_code = G_SQL_Data_CustInfo.get(which).GetText(0);
                String str_name = G_SQL_Data_CustInfo.get(which).GetText(1);
                String str_owner = G_SQL_Data_CustInfo.get(which).GetText(2);
                String str_jango = G_SQL_Data_CustInfo.get(which).GetText(5);
                et_custcd.setText(str_code);
                et_custnm.setText(str_name);
                et_owner.setText(str_owner);
                et_jangoamt.setText(str_jango);
                Card_Owner = str_owner;

                final EditText et_cardno1 = (EditText)findViewById(R.id.et_cardno1);
                et_cardno1.requestFocus();
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        });
        // This button only closes the list; nothing is written when no row was picked.
        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {}}
        );
        adb.show();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch(id) {
            case PROGRESS_DIALOG:
                progressDialog = new ProgressDialog(S01_CardApproval_INIS.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("처리중입니다..");
                return progressDialog;
            default:
                return null;
        }
    }

    /**
     * The target fields, big_cd "A835" and title are stored before the thread starts, because both
     * the worker and updateGUI_ss1030 read them from fields. No spinner is shown for this lookup.
     */
    public void Click_Installment(View target){
        et_ss1030_cd = (EditText)findViewById(R.id.et_installmentcd);
        et_ss1030_nm = (EditText)findViewById(R.id.et_installmentnm);

        str_ss1030_BigCD = "A835";
        str_ss1030_Title = "할부개월";

        Thread thread = new Thread(null, doBackground_ss1030, "Background");
        thread.start();
    }

    private Runnable doBackground_ss1030 = new Runnable(){
        public void run(){
            doBackground_ss1030();
        }
    };

    /**
     * The same code-list page is queried with big_cd as the only parameter; the codes passed here
     * are fixed ASCII strings, so they are not encoded.
     */
    private void doBackground_ss1030(){
        GUserClass guserclass = ((GUserClass)getApplicationContext());
        String Str_Weburl = guserclass.getGWEB_Url();
        String StrParam = "?big_cd=" + str_ss1030_BigCD;
        String StrURL = Str_Weburl + "/Android/_inc/Select_SS1030.asp" + StrParam;
        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();
        G_SQL_Data_SS1030 = DBSQL_1.GetData();
        handler_ss1030.post(doUpdateGUI_ss1030);
    }
    
    public Runnable doUpdateGUI_ss1030 = new Runnable() {
        public void run() {
            updateGUI_ss1030();
        }
    };

    /**
     * Shows column 1 of each row. A pick writes column 0 into et_ss1030_cd and column 1 into
     * et_ss1030_nm; for the installment list, CardAPP_Init's default is the pair "00" / "일시불".
     */
    public void updateGUI_ss1030(){
        if(IsNull(G_SQL_Data_SS1030)) return;
        int rowcount = G_SQL_Data_SS1030.size();
        String[] Str_Data = new String[rowcount];
        for(int i = 0; i < rowcount; i++) {
            Str_Data[i] = G_SQL_Data_SS1030.get(i).GetText(1);
        }
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
        final ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this, LayOutResId_ViewStyle, Str_Data);
        adb.setTitle(str_ss1030_Title);
        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String str_code = G_SQL_Data_SS1030.get(which).GetText(0);
                String str_name = G_SQL_Data_SS1030.get(which).GetText(1);
                et_ss1030_cd.setText(str_code);
                et_ss1030_nm.setText(str_name);
            }
        });
        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {}}
        );
        adb.show();
    }

    /**
     * Works like the installment path, but big_cd, the two target fields and the title are
     * captured parameters, and the rows stay in a local final list. Each popup therefore keeps its
     * own data instead of sharing fields with other lookups.
     */
    public void showPopUp_SS1030 (Context context, String big_cd, EditText et_cd, EditText et_nm, String title){
        new Thread(null, new Runnable() {
            public void run() {
        GUserClass guserclass = ((GUserClass)getApplicationContext());
        String Str_Weburl = guserclass.getGWEB_Url();
        String StrParam = "?big_cd=" + big_cd;
        String StrURL = Str_Weburl + "/Android/_inc/Select_SS1030.asp" + StrParam;
        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();
        final ArrayList<ReturnClass> SQL_Data_SS1030;
        SQL_Data_SS1030 = DBSQL_1.GetData();
        handler_ss1030.post(new Runnable() {
            public void run() {

        if(IsNull(SQL_Data_SS1030)) return;
        int rowcount = SQL_Data_SS1030.size();
        String[] Str_Data = new String[rowcount];
        for(int i = 0; i < rowcount; i++) {
            Str_Data[i] = SQL_Data_SS1030.get(i).GetText(1);
        }
        AlertDialog.Builder adb = new AlertDialog.Builder(S01_CardApproval_INIS.this);
        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
        final ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(S01_CardApproval_INIS.this, LayOutResId_ViewStyle, Str_Data);
        adb.setTitle(title);
        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String str_code = SQL_Data_SS1030.get(which).GetText(0);
                String str_name = SQL_Data_SS1030.get(which).GetText(1);
                et_cd.setText(str_code);
                et_nm.setText(str_name);
            }
        });
        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {}}
        );
        adb.show();
            }
        });
            }
        }, "Background").start();
    }

    /**
     * Returns false for every argument, so the guard before each list dialog always lets the code
     * go on to read the list.
     */
    private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {return false;}

    /**
     * Ticked: the owner field is locked and filled from Card_Owner. Unticked: it is cleared and
     * made editable. With no customer picked, Card_Owner is empty, so ticking leaves a locked
     * empty field, and GO_NEXT then stops at the owner check.
     */
    public void Click_ChkOwner(View target){
        final CheckBox chk_owner = (CheckBox)findViewById(R.id.chk_owner);
        final EditText et_owner = (EditText)findViewById(R.id.et_owner);

        if (chk_owner.isChecked()){
            et_owner.setFocusableInTouchMode(false);
            et_owner.setText(Card_Owner);
            et_owner.setEnabled(false);
        }else{
            et_owner.setFocusableInTouchMode(true);
            et_owner.setText("");
            et_owner.setEnabled(true);
        }
    }

    public void Click_Save(View target){
        GO_NEXT();
    }
    /**
     * Checks run in a fixed order: customer, card number, expiry, installment, amount, owner. The
     * first failure shows an alert, may move focus, and returns, so later checks and the Intent
     * are skipped.
     */
    private void GO_NEXT() {

        final EditText et_custcd = (EditText)findViewById(R.id.et_custcd);
        final EditText et_custnm = (EditText)findViewById(R.id.et_custnm);
        final EditText et_cardno1 = (EditText)findViewById(R.id.et_cardno1);
        final EditText et_cardno2 = (EditText)findViewById(R.id.et_cardno2);
        final EditText et_cardno3 = (EditText)findViewById(R.id.et_cardno3);
        final EditText et_cardno4 = (EditText)findViewById(R.id.et_cardno4);
        final EditText et_expiredate_yy = (EditText)findViewById(R.id.et_expiredate_yy);
        final EditText et_expiredate_mm = (EditText)findViewById(R.id.et_expiredate_mm);
        final EditText et_installmentcd = (EditText)findViewById(R.id.et_installmentcd);
        final EditText et_installmentnm = (EditText)findViewById(R.id.et_installmentnm);
        final EditText et_approvalamt = (EditText)findViewById(R.id.et_approvalamt);
        final EditText et_owner = (EditText)findViewById(R.id.et_owner);

        String str_cardno1 = et_cardno1.getText().toString();
        String str_cardno2 = et_cardno2.getText().toString();
        String str_cardno3 = et_cardno3.getText().toString();
        String str_cardno4 = et_cardno4.getText().toString();

        String str_expiredate_yy = et_expiredate_yy.getText().toString();
        String str_expiredate_mm = et_expiredate_mm.getText().toString();

        String str_custcd = et_custcd.getText().toString();
        String str_custnm = et_custnm.getText().toString();
        // Joins the four groups only for the length check; the groups are still sent separately.
        String str_cardno = et_cardno1.getText().toString() + et_cardno2.getText().toString() + et_cardno3.getText().toString() + et_cardno4.getText().toString();
        String str_installmentcd = et_installmentcd.getText().toString();
        String str_installmentnm = et_installmentnm.getText().toString();
        String str_approvalamt = et_approvalamt.getText().toString();
        String str_owner = et_owner.getText().toString();

        CheckBox chk_owner = (CheckBox)findViewById(R.id.chk_owner);
        // The ticked state travels as "1" and the unticked state as "2" in in_chkowner.
        String str_chkowner = "";
        if(chk_owner.isChecked()) {
            str_chkowner = "1";
        }else{
            str_chkowner = "2";
        }

        if(str_custcd.equals("")){
            comclass.MessageBox("알림!", "거래처를 선택해 주세요!", "확인", this);
            return;
        }
        // Fewer than 13 digits in total fails, and focus goes to the first short group. For
        // example, 11 digits (4+4+3) reaches the 8 branch and focuses the third group, while
        // 4+4+4+1 = 13 passes.
        if(str_cardno.length() < 13){
            comclass.MessageBox("알림!", "카드번호를 확인 해 주세요!", "확인", this);
            if(str_cardno.length() >= 12){ et_cardno4.requestFocus(); }
            else if(str_cardno.length() >= 8){ et_cardno3.requestFocus(); }
            else if(str_cardno.length() >= 4){ et_cardno2.requestFocus(); }
            else { et_cardno1.requestFocus(); }
            return;
        }
        // A one-digit month is padded, so "3" becomes "03". This padded value is also what is sent
        // as in_expiredate_mm; with an empty year the total length is 2, so focus goes to the year
        // field.
        if(str_expiredate_mm.length() == 1)
            str_expiredate_mm = "0" + str_expiredate_mm;
        String str_expiredate = et_expiredate_yy.getText().toString() + str_expiredate_mm;
        if(str_expiredate.length() < 6){
            comclass.MessageBox("알림!", "유효기간을 확인해 주세요!", "확인", this);
            if (str_expiredate.length() >= 4) { et_expiredate_mm.requestFocus(); }
            else { et_expiredate_yy.requestFocus(); }
            return;
        }
        // CardAPP_Init presets the code "00", so this fails only if the field has been emptied.
        if(str_installmentcd.equals("")){
            comclass.MessageBox("알림!", "할부 기간을 선택해 주세요!", "확인", this);
            return;
        }
        if(str_approvalamt.equals("")){
            comclass.MessageBox("알림!", "금액을 입력해 주세요!", "확인", this);
            et_approvalamt.requestFocus();
            return;
        }
        if(str_owner.equals("")){
            comclass.MessageBox("알림!", "소유자를 입력해 주세요!", "확인", this);
            et_owner.requestFocus();
            return;
        }
        // Card groups and the year and month go out as separate extras; the joined strings above
        // serve only the checks.
        Intent intent = new Intent(this, S02_CardApproval_Sign.class);
        intent.putExtra("in_custcd", str_custcd);
        intent.putExtra("in_custnm", str_custnm);
        intent.putExtra("in_cardno1", str_cardno1);
        intent.putExtra("in_cardno2", str_cardno2);
        intent.putExtra("in_cardno3", str_cardno3);
        intent.putExtra("in_cardno4", str_cardno4);
        intent.putExtra("in_expiredate_yy", str_expiredate_yy);
        intent.putExtra("in_expiredate_mm", str_expiredate_mm);
        intent.putExtra("in_installmentcd", str_installmentcd);
        intent.putExtra("in_installmentnm", str_installmentnm);
        intent.putExtra("in_approvalamt", str_approvalamt);
        intent.putExtra("in_owner", str_owner);
        intent.putExtra("in_chkowner", str_chkowner);

        // This activity is not finished here, so going back from the next screen returns to the
        // filled form.
        startActivity(intent);
    }

    public void Click_Init(View v){
        CardAPP_Init();
    }

    /**
     * Resets the form to its defaults. The year starts as "20", so two more digits make the four
     * that the expiry check counts. The installment plan starts as code "00" and the owner box
     * starts ticked.
     */
    public void CardAPP_Init(){
        final EditText et_custcd = (EditText)findViewById(R.id.et_custcd);
        final EditText et_custnm = (EditText)findViewById(R.id.et_custnm);
        final EditText et_jangoamt = (EditText)findViewById(R.id.et_jangoamt);
        final EditText et_cardno1 = (EditText)findViewById(R.id.et_cardno1);
        final EditText et_cardno2 = (EditText)findViewById(R.id.et_cardno2);
        final EditText et_cardno3 = (EditText)findViewById(R.id.et_cardno3);
        final EditText et_cardno4 = (EditText)findViewById(R.id.et_cardno4);
        final EditText et_expiredate_yy = (EditText)findViewById(R.id.et_expiredate_yy);
        final EditText et_expiredate_mm = (EditText)findViewById(R.id.et_expiredate_mm);
        final EditText et_installmentcd = (EditText)findViewById(R.id.et_installmentcd);
        final EditText et_installmentnm = (EditText)findViewById(R.id.et_installmentnm);
        final EditText et_approvalamt = (EditText)findViewById(R.id.et_approvalamt);
        final EditText et_owner = (EditText)findViewById(R.id.et_owner);
        final CheckBox chk_owner = (CheckBox)findViewById(R.id.chk_owner);

        et_cardno1.setText("");
        et_cardno2.setText("");
        et_cardno3.setText("");
        et_cardno4.setText("");

        et_expiredate_yy.setText("20");
        et_expiredate_mm.setText("");

        et_custcd.setText("");
        et_custnm.setText("");
        et_jangoamt.setText("");

        et_installmentcd.setText("00");
        et_installmentnm.setText("일시불");

        et_approvalamt.setText("");
        et_owner.setText("");
        chk_owner.setChecked(true);

        // Cleared so that a later tick of the owner box cannot bring back the previous customer's
        // owner.
        Card_Owner = "";
    }
}

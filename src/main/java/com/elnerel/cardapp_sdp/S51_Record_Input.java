/*
 * Drives a record-entry screen: the user looks up a customer, a manufacturer and a product, then
 * saves or deletes a monthly quantity for that product. Each lookup or write builds a query URL
 * from the field values and the base URL held by GUserClass, and runs DB_ExcuteSQL on a new
 * background thread. The thread stores the returned rows in a field and posts a Runnable to a
 * Handler made on the main thread. That Runnable builds the choice dialog or list, then dismisses
 * the spinner opened by showDialog. Customer, manufacturer and search results must be chosen in
 * order, because later queries read the codes that earlier choices wrote into the EditTexts.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.CompersonAdapter;
import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.DB_ExcuteSQL;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

public class S51_Record_Input extends AppCompatActivity {
    /**
     * Rows of the latest search, bound to list1; each row's checked flag marks the item that a
     * delete will remove.
     */
    private ArrayList<ReturnClass> G_SQL_Data;
    /**
     * Result rows of the most recent save, delete or new-trade request; row 0 carries a status in
     * column 0 and a message in column 1.
     */
    private ArrayList<ReturnClass> G_SQL_Data_Save;

    private GFunctionClass comclass = new GFunctionClass();

    /**
     * Shared by the customer and manufacturer lookups, so its columns depend on which background
     * method last filled it.
     */
    private ArrayList<ReturnClass> G_SQL_Data_CustInfo;
    /**
     * Year-month rows for the picker dialog; column 0 is written into the field and column 1 is
     * shown.
     */
    private ArrayList<ReturnClass> G_SQL_Data_Date;
    private ArrayList<ReturnClass> G_SQL_Data_MakeCustInfo;
    private ArrayList<ReturnClass> G_SQL_Data_ProdInfo;
    /**
     * Full request URL built on the UI thread just before a save thread starts; the thread reads
     * it back, so it must be set first.
     */
    String G_StrURL_Save;
    /**
     * Set by onCreateDialog each time PROGRESS_DIALOG is created, and dismissed by the
     * doUpdateGUI_* Runnables.
     */
    ProgressDialog progressDialog;
    /**
     * Created when the activity is constructed on the main thread, so Runnables posted to it from
     * worker threads run on the UI thread.
     */
    private final Handler handler = new Handler();
    /**
     * Used only by the year-month lookup, which shows no spinner.
     */
    private final Handler handler_date = new Handler();
    private final Handler handler_search = new Handler();
    private final Handler handler_save = new Handler();

    /**
     * Id passed to showDialog and removeDialog; onCreateDialog builds the spinner only for this
     * id.
     */
    private final int PROGRESS_DIALOG = 0;

    String Gstr_empcd;
    String Str_GWebUrl;
    /**
     * Target field for the year-month picker, chosen before the lookup thread starts so that the
     * shared dialog code knows which field to fill.
     */
    private EditText et_ss1030_et_yymm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lays51_record_input);
        InitMain();

        // Pressing the keyboard search key in the name field starts the matching lookup, so the
        // user does not need to tap a button.
        EditText et_cust_nm = (EditText) findViewById(R.id.et_custnm);
        et_cust_nm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH: {
                        Click_Cust();
                        break;
                    }
                }
                // Returns true for every editor action, including ones other than search, so the
                // default IME handling never runs for these fields.
                return true;
            }

        });

        EditText et_make_nm = (EditText) findViewById(R.id.et_makenm);
        et_make_nm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH: {
                        Click_Make();
                        break;
                    }
                }
                return true;
            }

        });

        EditText et_prod_nm = (EditText) findViewById(R.id.et_prodnm);
        et_prod_nm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH: {
                        Click_Prod();
                        break;
                    }
                }
                return true;
            }

        });

    }

    /**
     * Login is checked on every resume, not only at creation, so returning to this screen after
     * the session is cleared also redirects.
     */
    protected void onResume() {
        super.onResume();
        LoginCheck();
    }

    /**
     * Sends the user to MainActivity and closes this screen when the app-wide employee code is
     * null or empty.
     */
    public void LoginCheck() {
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();

        // An empty string counts the same as null here; either one ends the screen.
        if (str_empcd == null || str_empcd.equals("")) {
            Intent intent = new Intent(S51_Record_Input.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public void Click_Top(View target) {
        finish();
    }

    /**
     * Fills both year-month fields with the same previous-month value and caches the employee code
     * and web URL that later queries read.
     */
    public void InitMain() {
        EditText et_yymm = (EditText) findViewById(R.id.et_yymm);

        EditText et_yymm_sil = (EditText) findViewById(R.id.et_yymm_sil);
        final Calendar calendar = Calendar.getInstance();
        String strYear = Integer.toString(calendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so its raw value is the number of the previous month: in
        // March it is 2, giving "02".
        String strMonth = Integer.toString(calendar.get(Calendar.MONTH));
        String strDay = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));

        // January gives 0, which is turned into "12" of the previous year, so the label never
        // reads month 00.
        if (Integer.parseInt(strMonth) == 0) {
            strMonth = "12";
            strYear = Integer.toString(Integer.parseInt(strYear) - 1);
        }
        // Pads to two digits, e.g. 7 becomes "07", so the text always has the form yyyy-MM.
        if (Integer.parseInt(strMonth) < 10) strMonth = "0" + strMonth;
        if (Integer.parseInt(strDay) < 10) strDay = "0" + strDay;

        // For example, a month index of 2 in year Y produces "Y-02".
        String str_Date = strYear + "-" + strMonth;
        et_yymm.setText(str_Date);
        et_yymm_sil.setText(str_Date);

        // Str_GWebUrl is read here once; the cust, make, prod, search and save requests build
        // their URLs from it.
        GUserClass guserclass = (GUserClass) getApplicationContext();
        Gstr_empcd = guserclass.getGEmpCD();
        Str_GWebUrl = guserclass.getGWEB_Url();

    }

    /**
     * Tapping the quantity field empties it so that a new number can be typed without deleting the
     * old one.
     */
    public void Click_et_qty(View target) {
        EditText et_qty = (EditText) findViewById(R.id.et_qty);
        et_qty.setText("");
    }

    /**
     * The thread is started before the spinner is shown; its result is posted to the main looper
     * and only runs after this click handler returns, by which time progressDialog is set.
     */
    public void Click_Cust(View target) {
        Thread thread_cust = new Thread(null, doBackground_cust, "Background");
        thread_cust.start();
        showDialog(PROGRESS_DIALOG);
    }

    //실제 호출되는 부분
    public void Click_Cust() {
        // Same flow as the View overload, without the View parameter, so the keyboard listener can
        // call it.
        Thread thread_cust = new Thread(null, doBackground_cust, "Background");
        thread_cust.start();
        showDialog(PROGRESS_DIALOG);
    }

    /**
     * Tapping the name clears the customer code and name only when the name has more than three
     * characters; "abcd" is cleared, "abc" is kept for further typing.
     */
    public void Click_et_cust_nm(View target) {
        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        EditText et_custnm = (EditText) findViewById(R.id.et_custnm);
        String str_cust_nm = et_custnm.getText().toString();
        // Both code and name are cleared together, so a stale code can never remain beside an
        // edited name.
        if (str_cust_nm.length() > 3) {
            et_custcd.setText("");
            et_custnm.setText("");
        }
    }

    public void Click_et_make_nm(View target) {
        EditText et_makecd = (EditText) findViewById(R.id.et_makecd);
        EditText et_makenm = (EditText) findViewById(R.id.et_makenm);
        String str_cust_nm = et_makenm.getText().toString();
        if (str_cust_nm.length() > 3) {
            et_makecd.setText("");
            et_makenm.setText("");
        }
    }

    public void Click_et_prod_nm(View target) {
        EditText et_prodcd = (EditText) findViewById(R.id.et_prodcd);
        EditText et_prodnm = (EditText) findViewById(R.id.et_prodnm);
        String str_nm = et_prodnm.getText().toString();
        if (str_nm.length() > 3) {
            et_prodcd.setText("");
            et_prodnm.setText("");
        }
    }

    /**
     * Worker-thread entry point; the Runnable wrapper lets the same method be handed to Thread.
     */
    private final Runnable doBackground_cust = new Runnable() {
        public void run() {
            doBackground_cust();
        }
    };

    /**
     * Runs off the UI thread: it reads the employee code and typed name, fetches matching
     * customers and leaves the rows in G_SQL_Data_CustInfo.
     */
    private void doBackground_cust() {
        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        EditText et_custnm = (EditText) findViewById(R.id.et_custnm);

        EditText et_owner = (EditText) findViewById(R.id.et_owner);

        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();
        String str_cust_nm = et_custnm.getText().toString();

        try {
            // The name may hold non-ASCII text, so it is percent-encoded before it goes into the
            // query string; UTF-8 support is required by the Java platform.
            str_cust_nm = URLEncoder.encode(str_cust_nm, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }



        // Only the name is encoded; the employee code is appended as it is.
        String StrParam = "?emp_no="+str_empcd+"&cust_nm=" + str_cust_nm;
        String StrURL = Str_GWebUrl+"/Android/_inc/Select_CUSTINFO_Record.asp" + StrParam;

        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();
        // GetData's rows replace the previous lookup; updateGUI_Cust reads them after the post
        // below.
        G_SQL_Data_CustInfo = DBSQL_1.GetData();

        // Hands control back to the UI thread, since dialogs must be built there.
        handler.post(doUpdateGUI_Cust);
    }

    /**
     * Builds the picker first, then closes the spinner; removeDialog discards the instance so the
     * next showDialog creates a new one and reassigns progressDialog.
     */
    public final Runnable doUpdateGUI_Cust = new Runnable() {
        public void run() {
            updateGUI_Cust();
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    /**
     * Lists each customer as name(column 2/code) and, on a tap, writes column 0 into the code
     * field and column 1 into the name field.
     */
    public void updateGUI_Cust() {
        final EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        final EditText et_custnm = (EditText) findViewById(R.id.et_custnm);

        if (IsNull(G_SQL_Data_CustInfo)) {
            return;
        }

        int rowcount = G_SQL_Data_CustInfo.size();
        String[] Str_Data = new String[rowcount];

        for (int i = 0; i < rowcount; i++) {
            // For a row with code "C1", name "N" and column 2 "R", the text is "N(R/C1)".
            Str_Data[i] = G_SQL_Data_CustInfo.get(i).GetText(1) + "(" + G_SQL_Data_CustInfo.get(i).GetText(2) + "/" + G_SQL_Data_CustInfo.get(i).GetText(0) + ")";
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this, LayOutResId_ViewStyle, Str_Data);
        adb.setTitle("거래처(대표자/코드)");

        // The index 'which' matches the row index because Str_Data was built in row order.
        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                final String str_code = G_SQL_Data_CustInfo.get(which).GetText(0);
                final String str_name = G_SQL_Data_CustInfo.get(which).GetText(1);

                et_custcd.setText(str_code);
                et_custnm.setText(str_name);

                KeyBoard_Down();
            }
        });

        // The button has an empty listener; the dialog closes itself, and the fields keep their
        // values.
        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        adb.show();

    }

    /**
     * Any view token in this window works for hiding the keyboard; the customer name field is used
     * for every lookup.
     */
    public void KeyBoard_Down(){
        EditText et_cust_nm = (EditText) findViewById(R.id.et_custnm);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_cust_nm.getWindowToken(), 0);
    }

    /**
     * A manufacturer lookup is filtered by customer, so it stops with a message when no customer
     * code is set.
     */
    public void Click_Make(View target) {
        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        // Only an empty code stops the lookup; the name field is not checked.
        if(et_custcd.getText().toString().equals("")) {
            comclass.MessageBox("알림!", "거래처를 선택해 주세요!", "확인", S51_Record_Input.this);
            return;
        }

        // Same thread-then-spinner order as Click_Cust.
        Thread thread_make = new Thread(null, doBackground_make, "Background");
        thread_make.start();
        showDialog(PROGRESS_DIALOG);
    }

    //실제 호출되는 부분
    public void Click_Make() {
        // Keyboard-search version of Click_Make, with the same customer check.
        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        if(et_custcd.getText().toString().equals("")) {
            comclass.MessageBox("알림!", "거래처를 선택해 주세요!", "확인", S51_Record_Input.this);
            return;
        }

        Thread thread_make = new Thread(null, doBackground_make, "Background");
        thread_make.start();
        showDialog(PROGRESS_DIALOG);
    }

    private final Runnable doBackground_make = new Runnable() {
        public void run() {
            doBackground_make();
        }
    };

    /**
     * Sends the selected customer code and the encoded manufacturer name, and stores the rows in
     * the same field the customer lookup uses.
     */
    private void doBackground_make() {
        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        EditText et_makenm = (EditText) findViewById(R.id.et_makenm);

        String str_cust_cd = et_custcd.getText().toString();
        String str_make_nm = et_makenm.getText().toString();

        try {
            str_make_nm = URLEncoder.encode(str_make_nm, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The customer code comes from the field filled by updateGUI_Cust.
        String StrParam = "?cust_cd=" +str_cust_cd +"&make_nm=" + str_make_nm;
        String StrURL = Str_GWebUrl+"/Android/_inc/Select_CUSTINFO_Make.asp" + StrParam;

        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();
        // Overwrites any customer rows; updateGUI_Make reads this field expecting manufacturer
        // columns.
        G_SQL_Data_CustInfo = DBSQL_1.GetData();

        handler.post(doUpdateGUI_Make);
    }

    /**
     * Closes the spinner after the dialog is built, as in doUpdateGUI_Cust.
     */
    public final Runnable doUpdateGUI_Make = new Runnable() {
        public void run() {
            updateGUI_Make();
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    /**
     * Shows manufacturer names; the tapped row's flag in column 3 and count in column 4 decide
     * whether it is blocked, offered as a new trade request, or accepted.
     */
    public void updateGUI_Make() {
        final EditText et_makecd = (EditText) findViewById(R.id.et_makecd);
        final EditText et_makenm = (EditText) findViewById(R.id.et_makenm);

        if (IsNull(G_SQL_Data_CustInfo)) {
            return;
        }

        int rowcount = G_SQL_Data_CustInfo.size();
        String[] Str_Data = new String[rowcount];


        for (int i = 0; i < rowcount; i++) {
            // Only the name, column 1, is shown; code and flags stay in the row for the click
            // handler.
            Str_Data[i] = G_SQL_Data_CustInfo.get(i).GetText(1);
        }
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;

        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this, LayOutResId_ViewStyle, Str_Data);
        adb.setTitle("제조사(거래여부)");

        // The keyboard is hidden before any branch, so it is closed whichever message appears.
        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                final String str_code = G_SQL_Data_CustInfo.get(which).GetText(0);
                final String str_name = G_SQL_Data_CustInfo.get(which).GetText(1);
                // Column 3 is a status code; "X" and "N" are the values tested below.
                final String str_gbn = G_SQL_Data_CustInfo.get(which).GetText(3);
                final String str_cnt = G_SQL_Data_CustInfo.get(which).GetText(4);

                KeyBoard_Down();

                // "X" blocks the choice: ShowMsg() clears manufacturer and product fields.
                if(str_gbn.equals("X")){

                    ShowMsg();

                }
                else if(str_gbn.equals("N")&&str_cnt.equals("0")){
                    // "N" with a count of "0" asks whether to submit a request; no product is
                    // known yet, so empty product values are passed.
                    ShowMsg(str_code, str_name, "", "");
                }
                else {
                    // Any other flag, or "N" with a non-zero count, accepts the choice.
                    et_makecd.setText(str_code);
                    et_makenm.setText(str_name);
                    // Accepting a manufacturer refreshes the list at once for the current
                    // customer, month and manufacturer.
                    Search();
                }
            }
        });

        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {


            public void onClick(DialogInterface dialog, int which) {

            }
        });
        adb.show();


    }

    /**
     * Shows the block message and empties manufacturer and product, so no product of a blocked
     * manufacturer stays selected.
     */
    public void ShowMsg(){
        comclass.MessageBox("알림!", "거래불가 제약사입니다!","확인",S51_Record_Input.this);
        EditText et_makecd = (EditText) findViewById(R.id.et_makecd);
        EditText et_makenm = (EditText) findViewById(R.id.et_makenm);
        EditText et_prodcd = (EditText) findViewById(R.id.et_prodcd);
        EditText et_prodnm = (EditText) findViewById(R.id.et_prodnm);
        et_makecd.setText("");
        et_makenm.setText("");
        et_prodcd.setText("");
        et_prodnm.setText("");
        }

     /**
      * Asks whether to request the manufacturer; "yes" fills the four fields and sends the
      * request, "no" empties only the manufacturer fields.
      */
     public void ShowMsg(final String str_code, final String str_name, final String str_pro_cd, final String str_pro_nm){
         final EditText et_makecd = (EditText) findViewById(R.id.et_makecd);
         final EditText et_makenm = (EditText) findViewById(R.id.et_makenm);
         final EditText et_prodcd = (EditText) findViewById(R.id.et_prodcd);
         final EditText et_prodnm = (EditText) findViewById(R.id.et_prodnm);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("알림");
        builder.setMessage("거래중인 제약사가 아닙니다. 코드 조회를 신청하시겠습니까?");
        // The product arguments are empty when called from the manufacturer picker and filled when
        // called from the product picker.
        builder.setPositiveButton("예", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialogInterface,int i){
                et_makecd.setText(str_code);
                et_makenm.setText(str_name);

                et_prodcd.setText(str_pro_cd);
                et_prodnm.setText(str_pro_nm);

               // Sends the request with the manufacturer code; the customer code is read from its
               // field inside Save_NewTrade.
               Save_NewTrade(str_code);
            }
        });
        // Product fields are left as they are when the user declines.
        builder.setNegativeButton("아니오",new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialogInterface,int i){
                et_makecd.setText("");
                et_makenm.setText("");
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Builds the new-trade request URL into G_StrURL_Save and starts the worker with a spinner.
     */
    public void Save_NewTrade(String str_make_cust_cd){
        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);

        String str_cust_cd = et_custcd.getText().toString();

        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_emp_no =guserclass.getGEmpCD();
        String str_weburl =guserclass.getGWEB_Url();

        // doorpharma is always sent with an empty value.
        String StrParam = "?cust_cd=" + str_cust_cd +"&make_cust_cd="+str_make_cust_cd + "&doorpharma=";

        StrParam=StrParam+"&emp_no="+str_emp_no;

        // This URL uses the base URL read from GUserClass now, not the Str_GWebUrl cached in
        // InitMain.
        G_StrURL_Save = str_weburl + "/Android/cardapproval/S71_NewTrade_Save.asp" + StrParam;

        // Thread is started before the spinner, as in the other requests.
        Thread thread_new_save = new Thread(null, doBackground_new_save, "Background");
        thread_new_save.start();
        showDialog(PROGRESS_DIALOG);
    }

    private final Runnable doBackground_new_save = new Runnable() {
        public void run() {
            doBackground_new_save();
        }
    };

    /**
     * Runs the request and stores the reply in G_SQL_Data_Save, which the save/delete path also
     * uses.
     */
    private void doBackground_new_save() {
        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(G_StrURL_Save);
        UES1.ExcuteSQL();
        // A later save replaces this value, since both paths share the field.
        G_SQL_Data_Save = UES1.GetData();

        handler.post(doUpdateGUI_new_Save);
    }

    /**
     * Calls updateGUI_new_Save and then closes the spinner opened by Save_NewTrade.
     */
    public final Runnable doUpdateGUI_new_Save = new Runnable() {
        public void run() {
            updateGUI_new_Save();
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    /**
     * Runs on the UI thread once the new-trade request has finished.
     */
    public void updateGUI_new_Save(){
    }

    /**
     * Picks the first year-month field as target and fetches choices; no spinner is shown, and
     * doUpdateGUI_date dismisses none.
     */
    public void Click_Date(View target) {
        // The target must be set before the thread starts, because updateGUI_date writes the
        // choice into this field.
        et_ss1030_et_yymm = (EditText) findViewById(R.id.et_yymm);
        Thread thread_ss1030 = new Thread(null, doBackground_date, "Background");
        thread_ss1030.start();

    }

    public void Click_Date_Sil(View target) {
        Date_Sil();
    }

    /**
     * Same lookup as Click_Date, aimed at the second year-month field, which is the one Search
     * sends.
     */
    public void Date_Sil() {
        // Replaces any earlier target, so the last field asked for gets the next choice.
        et_ss1030_et_yymm = (EditText) findViewById(R.id.et_yymm_sil);
        Thread thread_ss1030 = new Thread(null, doBackground_date, "Background");
        thread_ss1030.start();

    }

    private final Runnable doBackground_date = new Runnable() {
        public void run() {
            doBackground_date();
        }
    };

    /**
     * Fetches the list of selectable year-months with no parameters and posts the result to
     * handler_date.
     */
    private void doBackground_date() {
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String Str_Weburl = guserclass.getGWEB_Url();

        String StrParam = "";
        String StrURL = Str_Weburl + "/Android/_inc/Select_DatePicker.asp" + StrParam;

        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();
        // Shared field; whichever target was set last receives the choice.
        G_SQL_Data_Date = DBSQL_1.GetData();

        // Posted to handler_date, so the dialog is built on the UI thread.
        handler_date.post(doUpdateGUI_date);
    }

    /**
     * Only builds the dialog; there is no spinner to dismiss on this path.
     */
    public final Runnable doUpdateGUI_date = new Runnable() {
        public void run() {
            updateGUI_date();
        }
    };

    /**
     * Lists the label column and, on a tap, writes column 0 into et_ss1030_et_yymm.
     */
    public void updateGUI_date() {

        if (IsNull(G_SQL_Data_Date)) {
            return;
        }

        int rowcount = G_SQL_Data_Date.size();
        String[] Str_Data = new String[rowcount];

        for (int i = 0; i < rowcount; i++) {
            // Column 1 is the shown label; column 0, the value stored in the field, keeps the
            // yyyy-MM form that InitMain uses.
            Str_Data[i] = G_SQL_Data_Date.get(i).GetText(1);
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this, LayOutResId_ViewStyle, Str_Data);

        adb.setTitle("년월");

        // Index 'which' lines up with the row, since labels were added in row order.
        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                final String str_code = G_SQL_Data_Date.get(which).GetText(0);
                final String str_name = G_SQL_Data_Date.get(which).GetText(1);

                // Only column 0 is used; str_name is read and not used.
                et_ss1030_et_yymm.setText(str_code);

            }
        });

        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

            }
        });
        adb.show();

    }

    /**
     * Does the same year-month fetch as doBackground_date but on the calling thread, then shows
     * the picker and writes column 0 into the given field.
     */
    public void showPopUp_DatePicker(Context context, final EditText et_nm) {
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String Str_Weburl = guserclass.getGWEB_Url();

        String StrParam = "";
        String StrURL = Str_Weburl + "/Android/_inc/Select_DatePicker.asp" + StrParam;

        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();
        // The rows are held in a final local so that the click listener can use them after this
        // method returns.
        final ArrayList<ReturnClass> SQL_Data_SS1030 = DBSQL_1.GetData();

        if (IsNull(SQL_Data_SS1030)) {
            return;
        }

        int rowcount = SQL_Data_SS1030.size();
        String[] Str_Data = new String[rowcount];

        for (int i = 0; i < rowcount; i++) {
            Str_Data[i] = SQL_Data_SS1030.get(i).GetText(1);
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this, LayOutResId_ViewStyle, Str_Data);

        adb.setTitle("년월");

        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int which) {
                // Column 0 is written into the field, matching updateGUI_date.
                final String str_name = SQL_Data_SS1030.get(which).GetText(0);

                et_nm.setText(str_name);

            }
        });

        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

            }
        });
        adb.show();

    }

    /**
     * A product lookup needs a customer; the manufacturer code is read but does not stop the
     * lookup when empty.
     */
    public void Click_Prod(View target) {
        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        if(et_custcd.getText().toString().equals("")) {
            comclass.MessageBox("알림!", "거래처를 선택해 주세요!", "확인", S51_Record_Input.this);
            return;
        }

        EditText et_makecd = (EditText) findViewById(R.id.et_makecd);
        String str_make_cd = et_makecd.getText().toString();

        str_make_cd.equals("");

        // Same thread-then-spinner order as the other lookups.
        Thread thread_prod = new Thread(null, doBackground_prod, "Background");
        thread_prod.start();
        showDialog(PROGRESS_DIALOG);
    }

    //실제 호출되는 부분
    public void Click_Prod() {
        // Keyboard-search version of Click_Prod with the same customer check.
        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        if(et_custcd.getText().toString().equals("")) {
            comclass.MessageBox("알림!", "거래처를 선택해 주세요!", "확인", S51_Record_Input.this);
            return;
        }

        EditText et_makecd = (EditText) findViewById(R.id.et_makecd);
        String str_make_cd = et_makecd.getText().toString();

        str_make_cd.equals("");

        Thread thread_prod = new Thread(null, doBackground_prod, "Background");
        thread_prod.start();
        showDialog(PROGRESS_DIALOG);
    }

    private final Runnable doBackground_prod = new Runnable() {
        public void run() {
            doBackground_prod();
        }
    };

    /**
     * Sends product code, encoded product name, customer code and manufacturer code; an empty
     * manufacturer code is sent as an empty value.
     */
    private void doBackground_prod() {
        EditText et_prodcd = (EditText) findViewById(R.id.et_prodcd);
        EditText et_prodnm = (EditText) findViewById(R.id.et_prodnm);

        String str_prodcd = et_prodcd.getText().toString();
        String str_prodnm = et_prodnm.getText().toString();

        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        String str_cust_cd = et_custcd.getText().toString();

        EditText et_makecd = (EditText) findViewById(R.id.et_makecd);
        String str_make_cd = et_makecd.getText().toString();

        try {
            str_prodnm = URLEncoder.encode(str_prodnm, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Only the product name is URL-encoded; codes are appended as typed.
        String StrParam = "?sub_pro_cd=" + str_prodcd + "&sub_pro_nm=" + str_prodnm + "&cust_cd=" + str_cust_cd+"&make_cd="+str_make_cd;
        String StrURL = Str_GWebUrl+"/Android/_inc/Select_PRODINFO_RECORD.asp" + StrParam;

        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();
        G_SQL_Data_ProdInfo = DBSQL_1.GetData();

        // The rows in G_SQL_Data_ProdInfo are read by updateGUI_Prod on the UI thread.
        handler.post(doUpdateGUI_Prod);
    }

    public final Runnable doUpdateGUI_Prod = new Runnable() {
        public void run() {
            updateGUI_Prod();
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    /**
     * Shows products as column 4-name(column 2); the chosen row's flags in columns 5 and 7 decide
     * among block, request, or accept.
     */
    public void updateGUI_Prod() {
        final EditText et_makecd = (EditText) findViewById(R.id.et_makecd);
        final EditText et_makenm = (EditText) findViewById(R.id.et_makenm);

        final EditText et_prodcd = (EditText) findViewById(R.id.et_prodcd);
        final EditText et_prodnm = (EditText) findViewById(R.id.et_prodnm);

        // Manufacturer code and name are captured now, when the dialog is built, and passed on if
        // the user asks for a request.
        final String str_makecd = et_makecd.getText().toString();
        final String str_makenm = et_makenm.getText().toString();

        if (IsNull(G_SQL_Data_ProdInfo)) {
            return;
        }

        final AlertDialog.Builder adb = new AlertDialog.Builder(this);
        int rowcount = G_SQL_Data_ProdInfo.size();
        String[] Str_Data = new String[rowcount];

        for (int i = 0; i < rowcount; i++) {
            // For a row with column 4 "M", name "P" and column 2 "100", the text is "M-P(100)".
            Str_Data[i] = G_SQL_Data_ProdInfo.get(i).GetText(4)+"-"+G_SQL_Data_ProdInfo.get(i).GetText(1)+"("+G_SQL_Data_ProdInfo.get(i).GetText(2)+")";
        }

        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this, LayOutResId_ViewStyle, Str_Data);

        adb.setTitle("제약사-제품명(개별단가)");

        // The click handler reads flags from the same row index as the tapped label.
        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                final String str_code = G_SQL_Data_ProdInfo.get(which).GetText(0);
                final String str_name = G_SQL_Data_ProdInfo.get(which).GetText(1);
                // Column 5 is the status and column 7 the count; these differ from the
                // manufacturer lookup, which uses columns 3 and 4.
                final String str_gbn = G_SQL_Data_ProdInfo.get(which).GetText(5);
                final String str_cnt = G_SQL_Data_ProdInfo.get(which).GetText(7);

                KeyBoard_Down();

                // "X" clears manufacturer and product through ShowMsg().
                if(str_gbn.equals("X")){

                    ShowMsg();

                }
                else if(str_gbn.equals("N") && str_cnt.equals("0")) {

                    // "N" with count "0" offers a request, filling manufacturer and product only
                    // when the user says yes.
                    ShowMsg(str_makecd, str_makenm, str_code, str_name);
                }
                else {
                    // Accepting a product fills its fields but does not search again, unlike
                    // accepting a manufacturer.
                    et_prodcd.setText(str_code);
                    et_prodnm.setText(str_name);

                }
            }
        });

        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        adb.show();
    }

    // Never reports missing data; callers proceed regardless
    private boolean IsNull(final ArrayList<ReturnClass> sQL_Data_SS1030) {
        return false;
    }

    /**
     * Button entry point for the same search used after a manufacturer is chosen and after each
     * save.
     */
    public void Click_Search(View target) {
        Search();
    }

    /**
     * Checks that a customer is set and then starts the list query; the worker thread reads the
     * field values itself.
     */
    public void Search() {
        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        EditText et_custnm = (EditText) findViewById(R.id.et_custnm);

        EditText et_yymm_sil = (EditText) findViewById(R.id.et_yymm_sil);
        EditText et_prodcd = (EditText) findViewById(R.id.et_prodcd);
        EditText et_prodnm = (EditText) findViewById(R.id.et_prodnm);
        EditText et_qty = (EditText) findViewById(R.id.et_qty);

        String str_cust_cd = et_custcd.getText().toString();
        String str_yymm_sil = et_yymm_sil.getText().toString();

        // With no customer code, the name is cleared as well, so the screen shows no half-selected
        // customer.
        if(str_cust_cd.equals("")){
            comclass.MessageBox("알림!", "거래처를 선택해 주세요!", "확인", S51_Record_Input.this);
            et_custnm.setText("");
            return;
        }

        // Thread is started before the spinner, as elsewhere.
        Thread thread_search = new Thread(null, doBackground_search, "Background");
        thread_search.start();
        showDialog(PROGRESS_DIALOG);
    }

    private final Runnable doBackground_search = new Runnable() {
        public void run() {
            doBackground_search();
        }
    };

    /**
     * Queries saved records for the second year-month, customer, manufacturer and product codes,
     * and stores the rows in G_SQL_Data.
     */
    private void doBackground_search() {
        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);
        EditText et_custnm = (EditText) findViewById(R.id.et_custnm);

        EditText et_yymm_sil = (EditText) findViewById(R.id.et_yymm_sil);

        EditText et_makecd = (EditText) findViewById(R.id.et_makecd);

        EditText et_prodcd = (EditText) findViewById(R.id.et_prodcd);
        EditText et_prodnm = (EditText) findViewById(R.id.et_prodnm);
        EditText et_qty = (EditText) findViewById(R.id.et_qty);

        String str_cust_cd = et_custcd.getText().toString();
        String str_make_cd =et_makecd.getText().toString();
        String str_prod_cd = et_prodcd.getText().toString();

        String str_yymm_sil = et_yymm_sil.getText().toString();

        // Empty manufacturer or product codes are sent as empty values; the month sent is
        // et_yymm_sil, not et_yymm.
        String StrParam = "?yyyymm=" + str_yymm_sil+"&cust_cd="+str_cust_cd+"&make_cd="+str_make_cd+"&prod_cd="+str_prod_cd;
        String StrURL = Str_GWebUrl+"/Android/cardapproval/S51_Record_Input_Search.asp" + StrParam;

        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();
        // Replaces the old rows, so checked flags from the last list are lost; a delete then needs
        // a new selection.
        G_SQL_Data = UES1.GetData();

        handler.post(doUpdateGUI_Search);
    }

    /**
     * Fills the list before closing the spinner; the Runnable and the method share a name, but the
     * call resolves to the method.
     */
    public final Runnable doUpdateGUI_Search = new Runnable() {
        public void run() {
            doUpdateGUI_Search();
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    /**
     * Binds G_SQL_Data to list1 and makes a tap select one row and copy its code, name and
     * quantity into the edit fields.
     */
    public void doUpdateGUI_Search(){
        EditText et_prodcd = (EditText) findViewById(R.id.et_prodcd);
        EditText et_prodnm = (EditText) findViewById(R.id.et_prodnm);
        EditText et_qty = (EditText) findViewById(R.id.et_qty);

        // An empty result only adds a toast; the adapter is still bound, so the list is cleared.
        if(G_SQL_Data.size()==0){
            Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
        }

        // CompersonAdapter draws each row with the lays51_record_input_list layout.
        int LayOutResId_ViewList = R.layout.lays51_record_input_list;
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final CompersonAdapter m_adapter = new CompersonAdapter(this, LayOutResId_ViewList, G_SQL_Data, layoutInflater);

        ListView MyListView_1 = (ListView) findViewById(R.id.list1);
        MyListView_1.setAdapter(m_adapter);
        // Selection is kept in the row objects, not the ListView, so UpdateProd can find it later.
        MyListView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Unchecking every row first keeps at most one row checked at a time.
                for (int i = 0; i < G_SQL_Data.size(); i++) {
                    G_SQL_Data.get(i).setIsChecked(false);
                }
                G_SQL_Data.get(position).setIsChecked(true);
                m_adapter.notifyDataSetChanged();

                // A row whose code is "TOTAL" is a summary line; choosing it empties the fields
                // instead of loading values.
                if(G_SQL_Data.get(position).GetText(0).equals("TOTAL")){
                    et_prodcd.setText("");
                    et_prodnm.setText("");
                    et_qty.setText("");
                }else {
                    et_prodcd.setText(G_SQL_Data.get(position).GetText(0));
                    et_prodnm.setText(G_SQL_Data.get(position).GetText(1));
                    et_qty.setText(G_SQL_Data.get(position).GetText(2));
                }
            }
        });
    }


    /**
     * Save passes "save", which requires a product and a non-zero quantity from the fields.
     */
    public void Click_Prod_Save(View target) {
        UpdateProd("save");
    }

    public void Click_Prod_Del(View target) {
        UpdateProd("delete");
    }

    /**
     * Checks the inputs for a save or delete, builds the request URL into G_StrURL_Save, and
     * starts the worker with a spinner.
     */
    public void UpdateProd(String gubun) {
        EditText et_yymm = (EditText) findViewById(R.id.et_yymm);
        EditText et_yymm_sil = (EditText) findViewById(R.id.et_yymm_sil);
        EditText et_custcd = (EditText) findViewById(R.id.et_custcd);

        EditText et_custnm = (EditText) findViewById(R.id.et_custnm);

        String str_cust_cd = et_custcd.getText().toString();
        String str_yymm = et_yymm.getText().toString();
        String str_yymm_sil = et_yymm_sil.getText().toString();

        // Both actions need a customer; the name is cleared with the message.
        if(str_cust_cd.equals("")){
            comclass.MessageBox("알림!", "거래처를 선택해 주세요!", "확인", S51_Record_Input.this);
            et_custnm.setText("");
            return;
        }

        EditText et_prodcd = (EditText) findViewById(R.id.et_prodcd);
        EditText et_prodnm = (EditText) findViewById(R.id.et_prodnm);

        EditText et_qty = (EditText) findViewById(R.id.et_qty);

        String str_sub_prod_cd = et_prodcd.getText().toString();
        String str_sub_prod_nm = et_prodnm.getText().toString();
        String str_qty = et_qty.getText().toString();

        // For a save, the product and quantity come from the edit fields.
        if(gubun.equals("save")){
            if(str_sub_prod_cd.equals("")){
                comclass.MessageBox("알림!", "제품을 선택해 주세요!", "확인", S51_Record_Input.this);
                et_prodnm.setText("");
                return;
            }

            // Blocks exactly "", "0", "00" and "000"; any other text, such as "5", passes.
            if(str_qty.equals("0")||str_qty.equals("")||str_qty.equals("00")||str_qty.equals("000")){
                comclass.MessageBox("알림!", "수량을 입력해 주세요!", "확인", S51_Record_Input.this);
                return;
            }
        }else{
            // For a delete, the product comes from the checked list row, not the fields, and the
            // quantity field is still sent.
            int i_selectcount = 0;
            // The null test lets a delete before any search reach the message below.
            for(int i= 0; G_SQL_Data != null && i< G_SQL_Data.size(); i++){
                if(G_SQL_Data.get(i).getIsChecked()){
                    str_sub_prod_cd = G_SQL_Data.get(i).GetText(0);
                    str_sub_prod_nm = G_SQL_Data.get(i).GetText(1);
                    i_selectcount = i_selectcount  + 1;
                }
            }
            // With no row checked, the delete stops with a message and nothing is sent.
            if(i_selectcount == 0){
                comclass.MessageBox("알림!", "삭제할 품목을 선택하세요!", "확인", S51_Record_Input.this);
                return;
            }
        }

        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_emp_no = guserclass.getGEmpCD();

        // Only the quantity is URL-encoded; the other values are appended as they are.
        try {
            str_qty = URLEncoder.encode(str_qty, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Both year-month fields are sent, with gubun telling the server whether to save or
        // delete.
        String StrParam = "?yyyymm=" + str_yymm+"&yyyymm_sil="+str_yymm_sil+"&cust_cd="+str_cust_cd+"&sub_prod_cd="+str_sub_prod_cd+"&qty="+str_qty+"&gubun="+gubun;
        StrParam=StrParam+"&emp_no="+str_emp_no;

        // Stored in a field because the worker thread reads it; it is written before the thread
        // starts.
        G_StrURL_Save = Str_GWebUrl+"/Android/cardapproval/S51_Record_Input_Save.asp" + StrParam;

        // Same thread-then-spinner order as the other requests.
        Thread thread_save = new Thread(null, doBackground_save, "Background");
        thread_save.start();
        showDialog(PROGRESS_DIALOG);
    }

    private final Runnable doBackground_save = new Runnable() {
        public void run() {
            doBackground_save();
        }
    };

    /**
     * Runs the save or delete request and keeps the reply rows for updateGUI_Save.
     */
    private void doBackground_save() {
        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(G_StrURL_Save);
        UES1.ExcuteSQL();
        G_SQL_Data_Save = UES1.GetData();

        handler.post(doUpdateGUI_Save);
    }

    /**
     * Shows the result and starts a new search before this Runnable dismisses the current spinner.
     */
    public final Runnable doUpdateGUI_Save = new Runnable() {
        public void run() {
            updateGUI_Save();
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    /**
     * Reads the status from row 0 of the reply and picks one of three outcomes.
     */
    public void updateGUI_Save(){
        EditText et_prodcd = (EditText) findViewById(R.id.et_prodcd);
        EditText et_prodnm = (EditText) findViewById(R.id.et_prodnm);
        EditText et_qty = (EditText) findViewById(R.id.et_qty);

        // Row 0 column 0 is the status word and column 1 the message shown to the user.
        String str_Result = G_SQL_Data_Save.get(0).GetText(0);
        String str_ResultMsg = G_SQL_Data_Save.get(0).GetText(1);

        // "ERROR" shows the server's message and reloads the list, keeping the entered fields.
        if(str_Result.equals("ERROR")){
            comclass.MessageBox("알림!", str_ResultMsg,"확인",S51_Record_Input.this);
            Search();
        }else if(str_Result.equals("성공")){
            // The status "성공" shows the message as a toast, clears product and quantity, and
            // reloads the list.
            Toast.makeText(getApplicationContext(), str_ResultMsg, Toast.LENGTH_SHORT).show();
            et_prodcd.setText("");
            et_prodnm.setText("");
            et_qty.setText("");

            Search();
        }else {
            // Any other status shows a fixed message and does not reload the list.
            comclass.MessageBox("알림!", "취소 실패! 앱 종료후 다시 시작해주세요!", "확인", S51_Record_Input.this);
            return;
        }
    }

    /**
     * Called by showDialog; because each update Runnable calls removeDialog, a new spinner is
     * built for every request.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case PROGRESS_DIALOG:
                // Storing the new instance in the field is what lets the update Runnables dismiss
                // it.
                progressDialog = new ProgressDialog(S51_Record_Input.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("처리중입니다..");
                return progressDialog;
            default:
                return null;
        }

    }
}

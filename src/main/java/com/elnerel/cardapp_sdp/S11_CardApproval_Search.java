/*
 * Shows a searchable list of card approvals for the logged-in employee, fetched from the web
 * service by month, approval code and customer name. Each query runs on a new background thread
 * that builds a URL from the base address in GUserClass, fetches rows through DB_ExcuteSQL into a
 * field, then posts a Runnable to a Handler so the screen is updated on the main thread. Two
 * pickers, one for year-month and one for approval status, fill the filter fields the same way.
 * The shared fields are written by the background thread before the post and read by the posted
 * Runnable. Tapping a result row can open S12_CardApproval_Detail with that row's sequence value.
 */
package com.elnerel.cardapp_sdp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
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
import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.DB_ExcuteSQL;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

public class S11_CardApproval_Search extends AppCompatActivity {

    /**
     * Handlers created during construction attach to the main thread's looper, so Runnables posted
     * to them from worker threads run on the UI thread; there is one per query type.
     */
    private final Handler handler = new Handler();
    private final Handler handler_ss1030 = new Handler();
    private final Handler handler_date = new Handler();

    /**
     * Dialog id passed to showDialog and matched in onCreateDialog; progressDialog keeps the
     * created instance so the search result Runnable can dismiss it.
     */
    private final int PROGRESS_DIALOG  = 0;
    ProgressDialog progressDialog;

    /**
     * Rows for the approval-status picker, written by doBackground_ss1030 and read in
     * updateGUI_ss1030 and in its item listener.
     */
    private ArrayList<ReturnClass> G_SQL_Data_SS1030;
    /**
     * Search result rows, written by the background thread and read by the list adapter and the
     * item click listener.
     */
    private ArrayList<ReturnClass> SQL_Data;

    /**
     * Target fields for the pickers, captured on the UI thread before the background query starts
     * and written when a dialog item is chosen.
     */
    private EditText et_ss1030_cd, et_ss1030_nm, et_ss1030_et_yymm;

    String Str_GWebUrl;

    private ArrayList<ReturnClass> G_SQL_Data_Date;
    /**
     * Code group sent as big_cd and the dialog title for the status picker; both are set in
     * Click_AppYN before the thread starts so the background request can read them.
     */
    private String str_ss1030_BigCD, str_ss1030_Title;

    String GUBUN, BILLSAVEYN;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lays11_cardapproval_search);

        // The base web address is read once here for the search URL, while the picker queries read
        // it again from GUserClass.
        GUserClass guserclass = (GUserClass) getApplicationContext();
        Str_GWebUrl = guserclass .getGWEB_Url();

        InitMain();

        // Runs after InitMain so the first query uses the default month and the "Y" status code.
        Search();

        EditText et_cust_nm = (EditText) findViewById(R.id.et_cust_nm);
        et_cust_nm.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the search IME action starts a query, but returning true consumes every
                // editor action on this field.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        Search();
                        break;
                }
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, not only on create, so an empty or null employee code sends the
        // user to MainActivity and closes this screen.
        LoginCheck();
    }

    public void LoginCheck(){
        GUserClass guserclass = (GUserClass)getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();

        if(str_empcd == null || str_empcd.equals("")){
            Intent intent = new Intent(this, MainActivity .class);
            startActivity(intent);
            finish();
        }
    }

    //Top 이동
    public void Click_Top(View target) {
        finish();
    }

    //상호명 이동
    public void Click_et_cust_nm(View target){
     EditText et_cust_nm  = (EditText) findViewById(R.id.et_cust_nm);

        String str_cust_nm = et_cust_nm .getText().toString();

        // A name of four or more characters is cleared on tap, e.g. "abcd" becomes empty while
        // "abc" stays.
        if(str_cust_nm.length() > 3){
            et_cust_nm .setText("");
        }
    }


    //초기값
    public void InitMain(){

        EditText et_appdate = (EditText) findViewById(R.id.et_appdate);
        Calendar calendar = Calendar.getInstance();

        String strYear = Integer.toString(calendar.get(Calendar.YEAR));

        // Calendar.MONTH is zero-based, so March gives 2 and becomes "3", and the padding below
        // makes it "03". The field ends up as the year, a dash and the two-digit month, and Search
        // later strips the dash.
        String strMonth = Integer.toString(calendar.get(Calendar.MONTH) + 1);
        String strDay = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));

        if (Integer.parseInt(strMonth) < 10) {
            strMonth = "0" + strMonth;
        }
        if (Integer.parseInt(strDay) < 10) {
            strDay = "0" + strDay;
        }

        String str_AppDate = strYear + "-" + strMonth;

        et_appdate.setText(str_AppDate);

        EditText et_appyncd = (EditText) findViewById(R.id.et_appyncd);
        EditText et_appynnm = (EditText) findViewById(R.id.et_appynnm);

        // The default status code and its name are set together; the code field is what Search
        // sends as appyn.
        et_appyncd.setText("Y");
        et_appynnm.setText("승인");

        // Touching these fields does not give them focus, so their values come from the picker
        // dialogs rather than typing.
        et_appdate.setFocusableInTouchMode(false);
        et_appynnm.setFocusableInTouchMode(false);
    }

    public void Click_Date(View target){
        // Stored in a field because the dialog's item listener, created later in updateGUI_date,
        // writes the chosen code into it.
        et_ss1030_et_yymm = (EditText) findViewById(R.id.et_appdate);

        Thread thread_ss1030 = new Thread(null, doBackground_date, "Background");
        thread_ss1030.start();
    }

    private Runnable doBackground_date = new Runnable() {
        public void run() {
            doBackground_date();
        }
    };

    private void doBackground_date() {
        GUserClass guserclass = (GUserClass)getApplicationContext();

        String Str_Weburl = guserclass.getGWEB_Url();
        // gbn=1 is sent as a fixed parameter, and the reply rows feed the year-month list.
        String StrParam = "?gbn=1";
        String StrURL = Str_Weburl + "/Android/_inc/Select_DatePicker.asp" + StrParam;

        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();
        G_SQL_Data_Date = DBSQL_1.GetData();

        handler_date.post(doUpdateGUI_date);
    }

    public Runnable doUpdateGUI_date = new Runnable() {
        public void run() {
            updateGUI_date();
        }
    };

    public void updateGUI_date(){

        if(IsNull(G_SQL_Data_Date)){
            return;
        }else{

            int rowcount;
            rowcount = G_SQL_Data_Date.size();

            String[] Str_Data = new String[rowcount];

            // Column 1 of each row is the label shown. The listener below reads column 0 at the
            // same index, so labels and codes stay aligned by position.
            for(int i =0; i < rowcount; i++)
            {
                Str_Data[i] = G_SQL_Data_Date.get(i).GetText(1);
            }

            //alertdialog 생성
            AlertDialog.Builder adb = new AlertDialog.Builder(this);

            int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
            ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this, LayOutResId_ViewStyle , Str_Data   );

            adb.setTitle("년월");
            adb.setAdapter(adapter_ss1030, new DialogInterface .OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    String str_code = G_SQL_Data_Date.get(which).GetText(0);
                    String str_name = G_SQL_Data_Date.get(which).GetText(1);

                    // Only the code is written, replacing the default text; Search sends it after
                    // removing any dashes.
                    et_ss1030_et_yymm.setText(str_code);
                }
            });

            // This button only closes the dialog, while choosing a list item also closes it and
            // applies the value.
            adb.setNegativeButton("확인", new
                    DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            adb.show();
        }
    }


    public void Click_AppYN(View target){

        et_ss1030_cd = (EditText) findViewById(R.id.et_appyncd);
        et_ss1030_nm = (EditText) findViewById(R.id.et_appynnm);

        str_ss1030_BigCD = "A837";
        str_ss1030_Title = "구분";

        Thread thread_ss1030 = new Thread(null, doBackground_ss1030, "Background");
        thread_ss1030.start();
    }

    private Runnable doBackground_ss1030 = new Runnable() {
        public void run() {
            doBackground_ss1030();
        }
    };

    private void doBackground_ss1030() {
        GUserClass guserclass = (GUserClass)getApplicationContext();

        String Str_Weburl = guserclass.getGWEB_Url();
        // big_cd comes from str_ss1030_BigCD, set in Click_AppYN, and is appended without URL
        // encoding.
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

    public void updateGUI_ss1030(){

        if(IsNull(G_SQL_Data_SS1030)){
            return;
        }else{

            int rowcount;
            rowcount = G_SQL_Data_SS1030.size();

            String[] Str_Data = new String[rowcount];

            for(int i =0; i < rowcount; i++)
            {
                Str_Data[i] = G_SQL_Data_SS1030.get(i).GetText(1);
            }

            //alertdialog 생성
            AlertDialog.Builder adb = new AlertDialog.Builder(this);

            int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
            ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this, LayOutResId_ViewStyle , Str_Data   );

            adb.setTitle(str_ss1030_Title);
            adb.setAdapter(adapter_ss1030, new DialogInterface .OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    String str_code = G_SQL_Data_SS1030.get(which).GetText(0);
                    String str_name = G_SQL_Data_SS1030.get(which).GetText(1);

                    // The code goes to the field that Search sends as appyn and the name to the
                    // field beside it, both taken from the same row index.
                    et_ss1030_cd.setText(str_code);
                    et_ss1030_nm.setText(str_name);
                }
            });

            adb.setNegativeButton("확인", new
                    DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            adb.show();
        }
    }

    private boolean IsNull(ArrayList<ReturnClass> G_SQL_Data_SS1030) {
        return false;
    }


    public void Click_ApprovalSearch(View target) {
        Search();
    }


    //Btn Search
    public void Search(){

        EditText et_cust_nm = (EditText) findViewById(R.id.et_cust_nm);

        //soft keyboard down
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard opened by the name field before the query starts.
        imm.hideSoftInputFromWindow(et_cust_nm .getWindowToken(), 0);

        Thread thread_search = new Thread(null, doBackground_search, "Background");
        thread_search.start();
        // Called after start but still on the UI thread. The result Runnable is posted to this
        // same thread and cannot run before this returns, so progressDialog is already set when it
        // is dismissed.
        showDialog(PROGRESS_DIALOG);
    }

    private Runnable doBackground_search = new Runnable() {
        public void run() {
            doBackground_search();
        }
    };

    private void doBackground_search() {

        EditText et_appdate = (EditText) findViewById(R.id.et_appdate);
        EditText et_appyncd = (EditText) findViewById(R.id.et_appyncd);
        EditText et_cust_nm = (EditText) findViewById(R.id.et_cust_nm);

        String str_appdate = et_appdate.getText().toString();
        String str_appyncd = et_appyncd.getText().toString();
        String str_cust_nm = et_cust_nm.getText().toString();

        try {
            // Only the customer name is percent-encoded, as UTF-8, with spaces becoming "+". If
            // encoding throws, the raw text is sent.
            str_cust_nm = URLEncoder.encode(str_cust_nm, "utf-8");
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        GUserClass guserclass = (GUserClass)getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();
        String str_company_type = guserclass.getGCompany_Type();

        // The dash is removed from the year-month value, e.g. a year followed by "-03" becomes
        // that year followed by "03".
        str_appdate = str_appdate .replace("-", "");

        // The request carries the month, the status code, the employee code from GUserClass and
        // the encoded name; all values except the name go unencoded.
        String StrParam = "?appdate=" + str_appdate + "&appyn=" + str_appyncd + "&emp_no=" + str_empcd + "&cust_nm=" + str_cust_nm ;
        String StrURL =Str_GWebUrl + "/Android/cardapproval/S11_CardApproval_Search.asp"+ StrParam;

        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();
        SQL_Data = UES1.GetData();

        handler.post(doUpdateGUI_Search);
    }

    public Runnable doUpdateGUI_Search = new Runnable() {
        public void run() {
            doUpdateGUI_Search();
            // Dismisses after the list is rebuilt. removeDialog discards the stored dialog, so the
            // next showDialog calls onCreateDialog again and builds a new instance.
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    public void doUpdateGUI_Search(){

        // An empty result shows a toast but still sets an empty adapter, which clears the rows of
        // any earlier search.
        if (SQL_Data.size() == 0) {
            Toast toast =  Toast.makeText(getApplicationContext(),"자료가 존재하지 않습니다.", Toast.LENGTH_SHORT);
            toast.show();
        }

        //Adapter
        int LayOutResId_ViewList = R.layout.lays11_cardapproval_search_list;
        LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CompersonAdapter m_adapter = new CompersonAdapter(this  ,LayOutResId_ViewList, SQL_Data, vi);

        //ListView 생성
        ListView MyListView_1=(ListView) findViewById(R.id.list1);
        MyListView_1.setAdapter(m_adapter); //리스트뷰에 어댑터 부착

        // The listener reads SQL_Data at tap time and uses arg2 as the row index into it.
        MyListView_1 .setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // Rows whose column 4 is "현금입금" or "가상계좌" do nothing on tap, while other rows go
                // on to the detail screen.
                if(SQL_Data.get(arg2).GetText(4).equals("현금입금") || SQL_Data.get(arg2).GetText(4).equals("가상계좌")){

                }else{
                    int i_build_sdk = Build.VERSION.SDK_INT;

                    // On API levels 21 to 23 the tap returns without opening the detail screen.
                    if(i_build_sdk == 21 || i_build_sdk == 22  || i_build_sdk == 23){
                        return;
                    }

                    Intent intent = new Intent(getApplicationContext(), S12_CardApproval_Detail .class);

                    // Column 0 of the tapped row is passed to the detail screen as the "in_seq"
                    // extra.
                    String str_seq = SQL_Data.get(arg2).GetText(0);
                    intent.putExtra("in_seq", str_seq);
                    startActivity(intent);
                }
            }
        });
    }

    //프로그래스 다이얼로그
    @Override
    protected Dialog onCreateDialog(int id) {
        switch(id) {
            case PROGRESS_DIALOG:
                // Built only for PROGRESS_DIALOG; any other id falls through to return null, so no
                // dialog is shown.
                progressDialog = new ProgressDialog(S11_CardApproval_Search.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("처리중입니다..");
                return progressDialog;
            default:

        }
        return null;
    }
}

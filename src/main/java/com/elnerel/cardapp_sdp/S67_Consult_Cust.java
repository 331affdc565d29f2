/*
 * Drives a screen where the user picks a customer and a year-month, loads a server list of makers,
 * checks some of them and saves the choice before moving on to S68_Consult_Cust_Prod. Most lookups
 * follow one path: a click handler starts a worker Thread, the worker builds a query URL from the
 * screen fields and the login data in GUserClass, runs it through DB_ExcuteSQL and stores the rows
 * in a field, then posts a Runnable to a main-thread Handler that builds a pick dialog or the
 * list. The click handler shows the progress spinner with showDialog and the posted Runnable
 * dismisses it, except for the year-month lookups, which show none. The maker selection lives in
 * each ReturnClass row of G_SQL_Data as its isChecked flag, with g_cnt holding the count shown on
 * screen.
 */
package com.elnerel.cardapp_sdp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.DB_ExcuteSQL;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

public class S67_Consult_Cust extends AppCompatActivity
{
    /**
     * Built by onCreateDialog on each showDialog(PROGRESS_DIALOG) and dismissed by the update
     * Runnables; removeDialog then discards it, so the next showDialog creates a new spinner and
     * reassigns this field.
     */
    ProgressDialog progressDialog;
    private GFunctionClass comclass=new GFunctionClass();
    /**
     * Rows of the maker search; each row's isChecked flag is the selection that PersonAdapter
     * paints and Save reads. Init replaces it with an empty list rather than null.
     */
    private ArrayList<ReturnClass> G_SQL_Data;
    private ArrayList<ReturnClass> G_SQL_Data_Date;
    private ArrayList<ReturnClass> G_SQL_Data_ProdInfo;
    private ArrayList<ReturnClass> G_SQL_Data_MakeCustInfo;
    /**
     * Shared by the customer and maker lookups: each fetch overwrites it, and the matching pick
     * dialog reads rows back from it by tapped position, so a second lookup replaces the rows the
     * first one showed.
     */
    private ArrayList<ReturnClass> G_SQL_Data_CustInfo;
    private ArrayList<ReturnClass> G_SQL_Data_Save;
    /**
     * Created while the activity is constructed on the main thread, so this no-argument Handler is
     * bound to the main looper and the Runnables posted by worker threads run where views and
     * dialogs may be touched.
     */
    private final Handler handler = new Handler();
    private final Handler handler_date = new Handler();
    private final Handler handler_search = new Handler();
    private final Handler handler_save = new Handler();
    // 년월 선택 결과를 넣을 입력칸
    private EditText et_ss1030_et_yymm;
    /**
     * Id passed to showDialog and removeDialog; onCreateDialog builds a spinner only for this id
     * and returns null for any other.
     */
    private final int PROGRESS_DIALOG = 0;

    String Str_GWebUrl;
    String Gstr_HPNO;
    String Gstr_empcd;

    PersonAdapter m_adapter = null;
    /**
     * Number of checked maker rows shown in tv_cnt; a row tap moves it by one, Click_All sets it
     * to the row count or zero, and Init resets it.
     */
    Integer g_cnt = 0;
    /**
     * 0 means the next Click_All checks every row, 1 means it clears them; Click_All flips it on
     * each run.
     */
    Integer g_all = 0;

    /**
     * Built on the main thread by Save and read by doBackground_save on the worker, so the whole
     * save request is fixed before that thread starts.
     */
    String G_StrURL_Save;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lays67_consult_cust);

        // Runs before the listener is attached so the month fields and the cached employee number,
        // phone number and web address are set before any search can start.
        InitMain();

        // 검색 키 감지
        EditText et_cust_nm = (EditText)findViewById(R.id.et_custnm);
        et_cust_nm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action starts the customer lookup; returning true for
                // every action means this field consumes all editor actions, including the ones it
                // ignores.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        Click_Cust();
                        break;
                }
                return true;
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Checked on every resume, not only on create, so coming back to this screen after the
        // login data is gone sends the user to MainActivity.
        LoginCheck();
    }

    public void LoginCheck()
    {
        //==========================================================================
        // 로그인 정보 가져오기
        //==========================================================================
        GUserClass guserclass =((GUserClass)getApplicationContext());
        String str_empcd = guserclass.getGEmpCD();

        if (str_empcd == null || str_empcd.equals("")) // 로그인 안한상태
        {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            // finish removes this screen, so going back from the login screen does not return here
            // without a login.
            finish();
        }
    }

    public void Click_Top(View target)
    {
        finish();
    }

    //==========================================================================

    //==========================================================================
    // Main 초기화
    //==========================================================================
    public void InitMain()
    {
        EditText et_yymm = (EditText)findViewById(R.id.et_yymm);
        EditText et_yymm_sil = (EditText)findViewById(R.id.et_yymm_sil);

        // 현재날짜 구하기
        Calendar calendar = Calendar.getInstance();
        String strYear =  Integer.toString(calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so the raw value is the previous month's number: in March
        // it gives 2, which becomes "YYYY-02".
        String strMonth = Integer.toString(calendar.get(Calendar.MONTH)); // 0부터 시작
        String strDay = Integer.toString(calendar.get(Calendar.DATE));

        // In January MONTH is 0, which is turned into "12" of the year before, so the default is
        // still the previous month.
        if (Integer.parseInt(strMonth) == 0)
        {
            strMonth = "12";
            strYear =  Integer.toString(Integer.parseInt(strYear) - 1);
        }

        // Pads to two digits so the text is always YYYY-MM, e.g. 2 becomes "02"; 10 to 12 stay as
        // they are.
        if (Integer.parseInt(strMonth) < 10)
            strMonth = "0" + strMonth;

        if (Integer.parseInt(strDay) < 10)
            strDay = "0" + strDay;

        // Both month fields start on the same previous month; the picker can later change either
        // one on its own.
        String str_Date = strYear + "-" + strMonth;

        et_yymm.setText(str_Date);
        et_yymm_sil.setText(str_Date);

        // Caches the login data used by the search request; Init calls this method again, so these
        // fields are refreshed on every reset.
        GUserClass guserclass =((GUserClass)getApplicationContext());
        Gstr_empcd = guserclass.getGEmpCD();
        Gstr_HPNO = guserclass.getG_HPNO();
        Str_GWebUrl = guserclass.getGWEB_Url();
    }
    //==========================================================================

    //==========================================================================
    // 거래처 Search
    //==========================================================================
    private Runnable doBackground_cust = new Runnable()
    {
        public void run()
        {
            doBackground_cust();
        }
    };

    public void Click_Cust(View target)
    {
        // 거래처 리스트 생성
        Thread thread_cust = new Thread( null, doBackground_cust, "Background" );
        thread_cust.start();

        // showDialog runs after start, but the worker's result is posted to the main thread and
        // cannot run until this click handler returns, so progressDialog already exists when
        // doUpdateGUI_Cust dismisses it.
        showDialog(PROGRESS_DIALOG);
    }

    /**
     * Same as Click_Cust(View); used by the keyboard search action, which has no view to pass.
     */
    public void Click_Cust()
    {
        // 거래처 리스트 생성
        Thread thread_cust = new Thread( null, doBackground_cust, "Background" );
        thread_cust.start();

        showDialog(PROGRESS_DIALOG);
    }

    /**
     * Clearing the code together with the name keeps a previous customer code from surviving a new
     * name search; Search refuses to run while the code is empty.
     */
    public void Click_et_cust_nm(View target)
    {
        EditText et_custcd = (EditText)findViewById(R.id.et_custcd);
        EditText et_custnm = (EditText)findViewById(R.id.et_custnm);

        et_custcd.setText("");
        et_custnm.setText("");
    }

    /**
     * Same reset for the maker code and name pair, so the maker lookup starts from an empty
     * filter.
     */
    public void Click_et_make_nm(View target)
    {
        EditText et_makecd = (EditText)findViewById(R.id.et_makecd);
        EditText et_makenm = (EditText)findViewById(R.id.et_makenm);

        et_makecd.setText("");
        et_makenm.setText("");
    }

    /**
     * Runs on the worker thread and reads the typed name at the moment it runs, then fetches the
     * matching customers for the logged-in employee.
     */
    private void doBackground_cust()
    {
        EditText et_custcd = (EditText)findViewById(R.id.et_custcd);
        EditText et_custnm = (EditText)findViewById(R.id.et_custnm);
        EditText et_owner = (EditText)findViewById(R.id.et_owner);

        // 로그인 정보 가져오기
        GUserClass guserclass =((GUserClass)getApplicationContext());
        String str_empcd = guserclass.getGEmpCD();

        String str_cust_nm = et_custnm.getText().toString();
        try
        {
            // UTF-8 percent-encoding lets non-ASCII names pass in the query string; if encoding
            // throws, the raw text is sent unchanged.
            str_cust_nm = URLEncoder.encode(str_cust_nm, "utf-8");
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        // The employee number is appended as it is, e.g. employee E1 and name "a b" give
        // ?emp_no=E1&cust_nm=a+b.
        String StrParam = "?emp_no="+ str_empcd + "&cust_nm=" + str_cust_nm;
        String StrURL = Str_GWebUrl + "/Android/_inc/Select_CUSTINFO_Record.asp" + StrParam;

        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();

        // A null result makes updateGUI_Cust return without opening a dialog.
        G_SQL_Data_CustInfo = DBSQL_1.GetData();

        handler.post(doUpdateGUI_Cust);
    }

    public Runnable doUpdateGUI_Cust = new Runnable() {
        public void run()
        {
            updateGUI_Cust();
            // The spinner is dismissed after the update even when updateGUI_Cust returned early on
            // null data, so a failed lookup still clears the progress display.
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    public void updateGUI_Cust()
    {
        final EditText et_custcd = (EditText)findViewById(R.id.et_custcd);
        final EditText et_custnm = (EditText)findViewById(R.id.et_custnm);

        // Only null stops here; an empty result still opens a dialog with no items.
        if (IsNull(G_SQL_Data_CustInfo)) return;

        int rowcount = G_SQL_Data_CustInfo.size();
        String[] Str_Data = new String[rowcount];

        for(int i=0;i<rowcount;i++)
        {
            // Each item shows column 1 followed by columns 2 and 0 in parentheses, e.g. a row
            // (C01, Name, Rep) reads "Name(Rep/C01)".
            Str_Data[i] = G_SQL_Data_CustInfo.get(i).GetText(1) + "(" + G_SQL_Data_CustInfo.get(i).GetText(2) + "/" + G_SQL_Data_CustInfo.get(i).GetText(0) + ")";
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(this);

        final int LayOutResId_ViewStyle				= R.layout.lays00_textview_style;

        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this, LayOutResId_ViewStyle , Str_Data);

        adb.setTitle("거래처(대표자/코드)");

        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped position, and it matches the row index because Str_Data was
                // built in the same order as the rows.
                String str_code = G_SQL_Data_CustInfo.get(which).GetText(0);
                String str_name = G_SQL_Data_CustInfo.get(which).GetText(1);

                et_custcd.setText(str_code);
                et_custnm.setText(str_name);

                // Hides the keyboard once a customer is picked, since the name field usually still
                // has focus from typing.
                KeyBoard_Down();
            }
        })

                .setNegativeButton("확인",new DialogInterface.OnClickListener() {
                    // The confirm button only closes the dialog and leaves the fields unchanged.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })

                .show();
    }

    /**
     * Hides the soft keyboard for the window that holds the customer name field; used after a
     * customer or maker pick and before a search.
     */
    public void KeyBoard_Down()
    {
        EditText et_cust_nm = (EditText)findViewById(R.id.et_custnm);

        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_cust_nm.getWindowToken(), 0);
    }
    //==========================================================================

    //==========================================================================
    // 제조사 Search
    //==========================================================================
    private Runnable doBackground_make = new Runnable()
    {
        public void run()
        {
            doBackground_make();
        }
    };

    public void Click_Make(View target)
    {
        // 제조사 리스트 생성
        Thread thread_make = new Thread( null, doBackground_make, "Background" );
        thread_make.start();

        showDialog(PROGRESS_DIALOG);
    }

    public void Click_Make()
    {
        // 제조사 리스트 생성
        Thread thread_make = new Thread( null, doBackground_make, "Background" );
        thread_make.start();

        showDialog(PROGRESS_DIALOG);
    }

    // 제조사/계약여부 클릭
    private void doBackground_make()
    {
        // Filters makers by the chosen customer code and the typed maker name; only the name is
        // encoded, and the code is sent as typed.
        EditText et_custcd = (EditText)findViewById(R.id.et_custcd);
        EditText et_makenm = (EditText)findViewById(R.id.et_makenm);

        String str_cust_cd = et_custcd.getText().toString();
        String str_make_nm = et_makenm.getText().toString();

        try
        {
            str_make_nm = URLEncoder.encode(str_make_nm, "utf-8");
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        String StrParam = "?cust_cd="+ str_cust_cd + "&make_nm=" + str_make_nm;
        String StrURL = Str_GWebUrl + "/Android/_inc/Select_CUSTINFO_Make.asp" + StrParam;

        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();

        // Writes into the same buffer as the customer lookup, which is why both pick dialogs read
        // G_SQL_Data_CustInfo.
        G_SQL_Data_CustInfo = DBSQL_1.GetData();

        handler.post(doUpdateGUI_Make);
    }

    public Runnable doUpdateGUI_Make = new Runnable() {
        public void run()
        {
            updateGUI_Make();
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    // 제조사/계약여부 클릭
    public void updateGUI_Make()
    {
        final EditText et_makecd = (EditText)findViewById(R.id.et_makecd);
        final EditText et_makenm = (EditText)findViewById(R.id.et_makenm);


        // As with customers, only a null result skips the dialog; the spinner is still dismissed
        // by doUpdateGUI_Make.
        if (IsNull(G_SQL_Data_CustInfo)) return;

        int rowcount = G_SQL_Data_CustInfo.size();
        String[] Str_Data = new String[rowcount];

        for(int i=0;i<rowcount;i++)
        {
            // Only column 1 is listed; column 0, the code, is read back by position when a row is
            // tapped.
            Str_Data[i] = G_SQL_Data_CustInfo.get(i).GetText(1);
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(this);

        final int LayOutResId_ViewStyle				= R.layout.lays00_textview_style;

        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this, LayOutResId_ViewStyle , Str_Data);

        adb.setTitle("제조사(거래여부)");

        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String str_code = G_SQL_Data_CustInfo.get(which).GetText(0);
                String str_name = G_SQL_Data_CustInfo.get(which).GetText(1);
                String str_fr_yymm = G_SQL_Data_CustInfo.get(which).GetText(3);
                String str_to_yymm = G_SQL_Data_CustInfo.get(which).GetText(4);

                KeyBoard_Down();


                // Column 0 goes to the maker code field and column 1 to the maker name field.
                et_makecd.setText(str_code);
                et_makenm.setText(str_name);

            }
        })

                .setNegativeButton("확인",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })

                .show();
    }
    //==========================================================================

    //==========================================================================
    // 달력 이동 이벤트
    //==========================================================================
    public void Click_Date(View target)
    {
        // The target field is chosen before the thread starts, and updateGUI_date writes into
        // whichever field was set last.
        et_ss1030_et_yymm = (EditText)findViewById(R.id.et_yymm);

        // 년월 리스트 생성
        Thread thread_ss1030 = new Thread( null, doBackground_date, "Background" );
        // No progress dialog is shown for this lookup, and doUpdateGUI_date dismisses none.
        thread_ss1030.start();
    }

    public void Click_Date_Sil(View target)
    {
        Date_Sil();
    }

    public void Date_Sil()
    {
        et_ss1030_et_yymm = (EditText)findViewById(R.id.et_yymm_sil);

        // 년월 리스트 생성
        Thread thread_ss1030 = new Thread( null, doBackground_date, "Background" );
        thread_ss1030.start();
    }

    private Runnable doBackground_date = new Runnable()
    {
        public void run()
        {
            doBackground_date();
        }
    };

    private void doBackground_date()
    {
        // Reads the web address from GUserClass directly instead of the cached Str_GWebUrl, and
        // the request carries no parameters.
        GUserClass guserclass =((GUserClass)getApplicationContext());
        String Str_Weburl = guserclass.getGWEB_Url();

        String StrParam = "";
        String StrURL = Str_Weburl + "/Android/_inc/Select_DatePicker.asp" + StrParam;

        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();

        G_SQL_Data_Date = DBSQL_1.GetData();

        handler_date.post(doUpdateGUI_date);
    }

    public Runnable doUpdateGUI_date = new Runnable()
    {
        public void run()
        {
            updateGUI_date();
        }
    };

    public void updateGUI_date()
    {
        // A null result opens nothing, and since no spinner was shown there is nothing left to
        // dismiss.
        if (IsNull(G_SQL_Data_Date)) return;

        int rowcount = G_SQL_Data_Date.size();
        String[] Str_Data = new String[rowcount];

        for (int i = 0; i < rowcount; i++)
        {
            // Column 1 is the label shown in the list; column 0 is the value written into the
            // target field on tap.
            Str_Data[i] = G_SQL_Data_Date.get(i).GetText(1);
        }


        AlertDialog.Builder adb = new AlertDialog.Builder(this);

        final int LayOutResId_ViewStyle = R.layout.lays00_textview_style;

        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this, LayOutResId_ViewStyle, Str_Data);

        adb.setTitle("년월");

        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String str_code = G_SQL_Data_Date.get(which).GetText(0);
                String str_name = G_SQL_Data_Date.get(which).GetText(1);

                et_ss1030_et_yymm.setText(str_code);

            }
        })

                .setNegativeButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })

                .show();
    }

    // 년월 Date Picker
    public void showPopUp_DatePicker(Context context, final EditText et_nm)
    {
        // Fetches and shows the year-month list in one call on the caller's thread, unlike the
        // Click_Date path, which fetches on a worker and builds the dialog from the handler; the
        // tapped row's column 0 goes into et_nm.
        GUserClass guserclass =((GUserClass)getApplicationContext());
        String Str_Weburl = guserclass.getGWEB_Url();

        String StrParam = "";
        String StrURL = Str_Weburl + "/Android/_inc/Select_DatePicker.asp" + StrParam;

        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();

        final ArrayList<ReturnClass> SQL_Data_SS1030 = DBSQL_1.GetData();

        if (IsNull(SQL_Data_SS1030)) return;

        int rowcount = SQL_Data_SS1030.size();
        String[] Str_Data = new String[rowcount];

        for(int i=0;i<rowcount;i++)
        {
            Str_Data[i] = SQL_Data_SS1030.get(i).GetText(1);
        }


        AlertDialog.Builder adb = new AlertDialog.Builder(this);

        final int LayOutResId_ViewStyle				= R.layout.lays00_textview_style;

        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this, LayOutResId_ViewStyle , Str_Data);

        adb.setTitle("년월");

        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String str_name = SQL_Data_SS1030.get(which).GetText(0);

                et_nm.setText(str_name);

            }
        })

                .setNegativeButton("확인",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })

                .show();
    }
    //==========================================================================

    private boolean IsNull(ArrayList<ReturnClass>  Datas) {
        // Tests only for null; callers that must reject an empty list check its size separately.
        return Datas == null;
    }

    //==========================================================================
    // 검색 LIST
    //==========================================================================
    public void Click_Search(View target)
    {
        Search();
    }

    public void Search()
    {
        EditText et_custcd = (EditText)findViewById(R.id.et_custcd);

        // A customer code is required, and the customer pick dialog is what fills it, so a typed
        // name alone does not pass this check.
        if (et_custcd.getText().toString().equals("")) {
            comclass.MessageBox("알림!", "거래처를 선택해주세요!", "확인", this);
            return;
        }

        // Hides the keyboard before the spinner appears so the result list is not covered.
        KeyBoard_Down();

        Thread thread_search = new Thread( null, doBackground_search, "Background" );
        thread_search.start();

        showDialog(PROGRESS_DIALOG);
    }

    private Runnable doBackground_search = new Runnable()
    {
        public void run()
        {
            doBackground_search();
        }
    };

    private void doBackground_search()
    {
        // 거래처 검색
        EditText et_custcd = (EditText)findViewById(R.id.et_custcd);
        EditText et_custnm = (EditText)findViewById(R.id.et_custnm);
        EditText et_yymm = (EditText)findViewById(R.id.et_yymm);
        CheckBox chk_cust = (CheckBox) findViewById(R.id.chk_cust);

        String str_cust = "";
        // The checkbox state travels to the server as chk_cust=Y or as an empty value.
        if (chk_cust.isChecked()) str_cust = "Y";
        else str_cust = "";

        String str_cust_cd = et_custcd.getText().toString();
        String str_cust_nm = et_custnm.getText().toString();
        String str_yymm = et_yymm.getText().toString();

        try
        {
            str_cust_nm = URLEncoder.encode(str_cust_nm, "utf-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        // Month, customer code, employee number, phone number and checkbox flag form the query,
        // e.g. ?yyyymm=YYYY-MM&cust_cd=C01&emp_no=E1&hpno=…&chk_cust=Y.
        String StrParam = "?yyyymm=" + str_yymm + "&cust_cd=" + str_cust_cd + "&emp_no=" + Gstr_empcd + "&hpno=" + Gstr_HPNO + "&chk_cust=" + str_cust;
        String StrURL = Str_GWebUrl + "/Android/cardapproval/S67_Consult_Cust_Search.asp" + StrParam;

        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();

        G_SQL_Data = UES1.GetData();

        handler.post(doUpdateGUI_Search);
    }

    public Runnable doUpdateGUI_Search = new Runnable() {
        public void run()
        {
            doUpdateGUI_Search();
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    public void doUpdateGUI_Search()
    {
        final EditText et_prodcd = (EditText)findViewById(R.id.et_prodcd);
        final EditText et_prodnm = (EditText)findViewById(R.id.et_prodnm);
        final EditText et_qty = (EditText)findViewById(R.id.et_qty);

        // A null result stops before any adapter is set, so the previous list stays on screen.
        if (IsNull(G_SQL_Data))
        {
            Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        // An empty result shows the notice but goes on to bind an adapter over the empty list,
        // which clears the list on screen.
        if (G_SQL_Data.size() == 0) // 1줄도 안찾어졌을때
        {
            Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
        }

        int LayOutResId_ViewList=R.layout.lays67_consult_cust_list;
        LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The adapter wraps G_SQL_Data itself, so flipping a row's isChecked flag and calling
        // notifyDataSetChanged is enough to repaint that row.
        m_adapter = new PersonAdapter(this, LayOutResId_ViewList, G_SQL_Data, vi);

        ListView MyListView_1 = (ListView)findViewById(R.id.list1);
        MyListView_1.setAdapter(m_adapter);

        MyListView_1.setOnItemClickListener(new ListView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3)
            {
                // A tap at a position equal to the row count is ignored; any other tap flips that
                // row's flag and moves g_cnt by one in the same direction, keeping the count equal
                // to the number of checked rows.
                if(G_SQL_Data.size() != arg2) // 마지막 추가한 row
                {
                    TextView tv_cnt = (TextView)findViewById(R.id.tv_cnt);

                    if (G_SQL_Data.get(arg2).getIsChecked() == true)
                    {
                        G_SQL_Data.get(arg2).setIsChecked(false);
                        g_cnt = g_cnt - 1;
                    }
                    else
                    {
                        G_SQL_Data.get(arg2).setIsChecked(true);
                        g_cnt = g_cnt + 1;
                    }

                    m_adapter.notifyDataSetChanged();

                    tv_cnt.setText("선택 제조사 수 [ " + g_cnt + " ] ");

                }
            }
        });


    }
    //==========================================================================

    //==========================================================================
    // 선택/전체해제
    //==========================================================================
    public void Click_All(View target)
    {
        CheckBox chk_cust = (CheckBox)findViewById(R.id.chk_cust);

        if (IsNull(G_SQL_Data))
        {
            Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        if (G_SQL_Data.size() == 0) // 1줄도 안찾어졌을때
        {
            Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Checking all sets g_cnt to the row count, e.g. 5 rows give 5, and clearing sets it to 0;
        // the chk_cust label then names the opposite action for the next click.
        if (g_all == 0)
        {
            g_cnt = 0;

            for (int i = 0; i < G_SQL_Data.size(); i++)
            {
                G_SQL_Data.get(i).setIsChecked(true);
                g_cnt = g_cnt + 1;
            }

            g_all = 1;
            chk_cust.setText("전체해제");
        }
        else
        {
            g_cnt = 0;

            for (int i = 0; i < G_SQL_Data.size(); i++)
            {
                G_SQL_Data.get(i).setIsChecked(false);
            }

            g_all = 0;
            chk_cust.setText("전체선택");
        }

        // Repaints every row from the changed flags before the count label is updated.
        m_adapter.notifyDataSetChanged();

        TextView tv_cnt = (TextView)findViewById(R.id.tv_cnt);
        tv_cnt.setText("선택 제조사 수 [ " + g_cnt + " ] ");
    }
    //==========================================================================

    //==========================================================================
    // 다음단계
    //==========================================================================
    public void Click_Next(View target)
    {
       Save();
    }

    public void Save()
    {
        EditText et_yymm = (EditText)findViewById(R.id.et_yymm);
        EditText et_custcd = (EditText)findViewById(R.id.et_custcd);

        String str_yyyymm =et_yymm.getText().toString();
        String str_custcd =et_custcd.getText().toString();
        String str_make_cd = "";

        // The null test sits in the loop condition, so a screen with no search result falls
        // through to the empty-selection message.
        for (int i=0; G_SQL_Data != null && i < G_SQL_Data.size(); i++)
        {
            if (G_SQL_Data.get(i).getIsChecked())
            {
                // Each checked row's column 0 is appended with a trailing comma, e.g. checked
                // codes M1 and M3 give "M1,M3,".
                str_make_cd = str_make_cd + G_SQL_Data.get(i).GetText(0) + ",";
            }
        }

        if (str_make_cd.equals(""))
        {
            comclass.MessageBox("알림!","제조사를 선택해주세요!","확인", this);
            return;
        }

        try
        {
            str_yyyymm = URLEncoder.encode(str_yyyymm, "utf-8");
            // Encoding turns each comma into %2C, so "M1,M3," is sent as "M1%2CM3%2C"; the
            // customer code is added without encoding.
            str_make_cd = URLEncoder.encode(str_make_cd, "utf-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        // 실행
        GUserClass guserclass =((GUserClass)getApplicationContext());

        String str_emp_no = guserclass.getGEmpCD();
        String str_weburl = guserclass.getGWEB_Url();
        String str_HPNO = guserclass.getG_HPNO();

        // idx is always sent as 0 from this screen, and the reply supplies the idx passed on to
        // the next screen.
        String StrParam = "?idx=" + "0" + "&cust_cd="+ str_custcd +  "&yyyymm="+ str_yyyymm +  "&make_cd_list="+ str_make_cd + "&emp_no="+ str_emp_no + "&hpno="+ str_HPNO;
        // Stored in a field because the worker thread started next reads it from there.
        G_StrURL_Save = str_weburl + "/Android/cardapproval/S67_Consult_Cust_Save.asp" + StrParam;

        Thread thread_save = new Thread( null, doBackground_save, "Background" );
        thread_save.start();

        showDialog(PROGRESS_DIALOG);
    }

    private Runnable doBackground_save = new Runnable()
    {
        public void run()
        {
            doBackground_save();
        }
    };

    private void doBackground_save()
    {
        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(G_StrURL_Save);
        UES1.ExcuteSQL();
        G_SQL_Data_Save = UES1.GetData();

        handler.post(doUpdateGUI_Save);
    }

    public Runnable doUpdateGUI_Save = new Runnable() {
        public void run() {
            updateGUI_Save();
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    public void updateGUI_Save()
    {
        EditText et_cust_nm = (EditText)findViewById(R.id.et_custnm);

        String str_cust_nm = et_cust_nm.getText().toString();

        // A null or empty reply counts as failure and shows the fixed failure message.
        if (IsNull(G_SQL_Data_Save) || G_SQL_Data_Save.size() == 0)
        {
            comclass.MessageBox("알림!","취소 실패! 앱 종료후 다시 시작해주세요!","확인", this);
            return;
        }

        // The first row carries the outcome: column 0 is the status, 1 the message, 2 the idx, 3
        // the value passed as in_con_idx, and 4 the work date.
        String str_Result = G_SQL_Data_Save.get(0).GetText(0);
        String str_ResultMsg =  G_SQL_Data_Save.get(0).GetText(1);
        String str_idx =  G_SQL_Data_Save.get(0).GetText(2);
        String str_con_no =  G_SQL_Data_Save.get(0).GetText(3);
        String str_work_ymd = G_SQL_Data_Save.get(0).GetText(4);

        // Only the exact statuses ERROR and 성공 are recognised; any other status gets the fixed
        // failure message.
        if (str_Result.equals("ERROR"))
        {
            comclass.MessageBox("알림!", str_ResultMsg,"확인", this);
            return;
        }
        else if (str_Result.equals("성공"))
        {
            // The customer name comes from the field when the reply arrives, not when Save ran;
            // this screen stays open under the next one and runs LoginCheck again on return.
            Intent intent = new Intent(this, S68_Consult_Cust_Prod.class);
            intent.putExtra("in_idx", str_idx);
            intent.putExtra("in_cust_nm", str_cust_nm);
            intent.putExtra("in_work_ymd", str_work_ymd);
            intent.putExtra("in_con_idx", str_con_no);
            startActivity(intent);
        }
        else
        {
            comclass.MessageBox("알림!","취소 실패! 앱 종료후 다시 시작해주세요!","확인", this);
        }
    }
    //==========================================================================

    //==========================================================================
    // 초기화
    //==========================================================================
    public void Click_Init(View target)
    {
        Init();
    }

    public void Init()
    {
        // Also reloads the login-derived fields and sets both month fields back to the previous
        // month.
        InitMain();

        EditText et_custcd = (EditText)findViewById(R.id.et_custcd);
        EditText et_custnm = (EditText)findViewById(R.id.et_custnm);
        TextView tv_cnt = (TextView)findViewById(R.id.tv_cnt);
        CheckBox chk_cust = (CheckBox)findViewById(R.id.chk_cust);

        et_custcd.setText("");
        et_custnm.setText("");
        chk_cust.setChecked(false);

        // An empty list instead of null makes Click_All report no data through its size check and
        // lets Save find nothing checked.
        ArrayList<ReturnClass> empty_list = new ArrayList<ReturnClass>();
        G_SQL_Data = empty_list;
        // A plain ArrayAdapter over the empty list replaces the maker rows on screen.
        ArrayAdapter empty_adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, empty_list);

        ListView MyListView_1 = (ListView)findViewById(R.id.list1);
        MyListView_1.setAdapter(empty_adapter);

        // Resets the counter and its label to zero to match the now empty selection.
        g_cnt = 0;
        tv_cnt.setText("선택 제조사 수 [ " + g_cnt + " ] ");
    }
    //==========================================================================


    //==========================================================================
    // PROGRESS DIGLOG 생성
    //==========================================================================
    protected Dialog onCreateDialog(int id)
    {
        // The framework calls this on the first showDialog for an id; because each update Runnable
        // calls removeDialog, it runs again for every lookup that shows the spinner.
        switch(id)
        {
            case PROGRESS_DIALOG:
                progressDialog = new ProgressDialog(S67_Consult_Cust.this);
                progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("처리중입니다..");
                return progressDialog;
            default:
                return null;
        }
    }
    //==========================================================================

    //==========================================================================
    // LIST
    //==========================================================================
    class PersonAdapter extends ArrayAdapter<ReturnClass>
    {
        /**
         * The same list object the activity passes in from G_SQL_Data, so flag changes made by the
         * activity show up here on the next repaint.
         */
        private ArrayList<ReturnClass> items;
        int LayOutResIdView;

        public PersonAdapter(Context context, int textViewResourceId, ArrayList<ReturnClass> items, LayoutInflater vi) {
            super(context, textViewResourceId, items);

            this.items = items;

            LayOutResIdView = textViewResourceId;
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Reuses convertView when the ListView supplies one and inflates the row layout only
            // when it does not.
            View v = convertView;

            if (v == null)
            {
                LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(LayOutResIdView, null);
            }

            ReturnClass p = items.get(position);

            if (p != null)
            {
                CheckBox tv_1 = (CheckBox)v.findViewById(R.id.tv_1);
                TextView tv_2 = (TextView)v.findViewById(R.id.tv_2);
                TextView tv_3 = (TextView)v.findViewById(R.id.tv_3);
                TextView tv_4 = (TextView)v.findViewById(R.id.tv_4);

                // Column 1 fills the second view, columns 2 and 3 share the third on two lines,
                // and columns 4 and 5 share the fourth.
                if (tv_2 != null) {tv_2.setText( p.GetText(1));}
                if (tv_3 != null) {tv_3.setText(p.GetText(2) + "\n" + p.GetText(3));}
                if (tv_4 != null) {tv_4.setText( p.GetText(4) + "\n" + p.GetText(5)); }

                // Both branches set the checkbox and all three backgrounds because row views are
                // recycled: a reused view would otherwise keep the yellow highlight of the row it
                // last showed.
                if (p.getIsChecked())
                {
                    tv_1.setChecked(true);
                    tv_2.setBackgroundColor(Color.rgb(255, 255, 0));
                    tv_3.setBackgroundColor(Color.rgb(255, 255, 0));
                    tv_4.setBackgroundColor(Color.rgb(255, 255, 0));

                }
                else
                {
                    tv_1.setChecked(false);
                    tv_2.setBackgroundColor(Color.rgb(255, 255, 255));
                    tv_3.setBackgroundColor(Color.rgb(255, 255, 255));
                    tv_4.setBackgroundColor(Color.rgb(255, 255, 255));
                }
            }

            return v;
        }
    }
    //==========================================================================
}

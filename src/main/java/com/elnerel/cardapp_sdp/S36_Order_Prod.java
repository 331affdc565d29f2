/*
 * Lets the user search products for one customer page by page, type order quantities into ten
 * fixed table rows, and submit the order to a web service. Search hides the keyboard and runs the
 * product query on a worker thread through DB_ExcuteSQL, stores the rows in SQL_Data, then posts
 * back through handler so the rows are drawn on the main thread. Make_End reads the quantity
 * fields by the same row index as SQL_Data, checks order units, and sends a save request the same
 * way. Shared state is SQL_Data, the paging pair Gi_page/Gi_max_page and GStr_prod_nm_bef. Each
 * request shows PROGRESS_DIALOG and its GUI runnable dismisses it.
 */
package com.elnerel.cardapp_sdp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TableRow;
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

public class S36_Order_Prod extends AppCompatActivity
{
	/**
	 * Built on the main thread with the activity, so runnables the worker threads post to it run
	 * on the UI thread.
	 */
	private final Handler handler = new Handler();

    String BILLSAVEYN;

    private ArrayList<ReturnClass> G_SQL_Data_SS1030;
    private ArrayList<ReturnClass> G_SQL_Data_CustInfo;
    public String str_last_cust_nm;
    /**
     * Base web address from the application object, used as the prefix of both the search and the
     * save URL.
     */
    String Str_GWebUrl;
    /**
     * Customer code taken from the launching intent and sent with every search and save request.
     */
    String GStr_cust_cd;

    String GUBUN;

    ProgressDialog progressDialog;

    /**
     * Dialog id passed to showDialog and answered by onCreateDialog with a spinner.
     */
    private final int PROGRESS_DIALOG = 0;
    public int pos = 0;

    /**
     * Product name of the previous search, compared in doBackground_search to decide whether
     * paging restarts at page 1.
     */
    String GStr_prod_nm_bef = "";

    /**
     * Current page sent to the server; Gi_max_page is set from the first result row and bounds
     * Click_Next.
     */
    int Gi_page = 1;
    int Gi_max_page = 1;

    private GFunctionClass comclass = new GFunctionClass();

    EditText et_appdate;

    /**
     * Written by Make_End on the main thread and read by the save worker thread that Make_End then
     * starts.
     */
    String G_StrURL_Save;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lays36_order_prod);

        GUserClass guserclass = (GUserClass) getApplicationContext();
        Str_GWebUrl = guserclass.getGWEB_Url(); // 전역변수값 이용

        // Fills the customer code and the search text from the intent before onResume runs the
        // first search.
        InitMain();

        EditText et_prod_nm = (EditText)findViewById(R.id.et_prod_nm);

        et_prod_nm.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The keyboard search key starts a search; every action returns true, so the event
                // is always reported as handled.
                switch(actionId){

                    case EditorInfo.IME_ACTION_SEARCH:

                        Search();

                        break;

                    default:
                        return true;
                }

                return true;
            }
        });

       et_prod_nm.addTextChangedListener(new TextWatcher(){

           @Override
           public void beforeTextChanged(CharSequence chars, int start, int count, int after){}

           @Override
           public void  onTextChanged(CharSequence chars, int start, int before, int count)
           {}
           @Override
           public void afterTextChanged(Editable editable)
            {
                String et_prod_nm_str = et_prod_nm.getText().toString();
            }

       });


        // One quantity field per table row 1 to 10, the same ten rows that doUpdateGUI_Search and
        // Init_list address by built id names.
        setEditText((EditText) findViewById(R.id.et_tbl14));
        setEditText((EditText) findViewById(R.id.et_tbl24));
        setEditText((EditText) findViewById(R.id.et_tbl34));
        setEditText((EditText) findViewById(R.id.et_tbl44));
        setEditText((EditText) findViewById(R.id.et_tbl54));

        setEditText((EditText) findViewById(R.id.et_tbl64));
        setEditText((EditText) findViewById(R.id.et_tbl74));
        setEditText((EditText) findViewById(R.id.et_tbl84));
        setEditText((EditText) findViewById(R.id.et_tbl94));
        setEditText((EditText) findViewById(R.id.et_tbl104));

    }

    /**
     * When a quantity field gains focus and holds exactly "0", it is emptied so typing replaces
     * the zero that Init_list writes.
     */
    public void setEditText(final EditText ed_qty)
    {
        ed_qty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                   if(ed_qty.getText().toString().equals("0"))
                   {
                       ed_qty.setText("");
                   }
                }
                }
        });
    }

    public void Click_Top(View target)
    {
        finish();
    }

    public void Click_et_cust_nm(View target)
    {
        EditText et_cust_nm = (EditText)findViewById(R.id.et_cust_nm);

        String str_cust_nm = et_cust_nm.getText().toString();

        // Clears the customer name field only when it holds two or more characters.
        if(str_cust_nm.length() > 1)
        {
            et_cust_nm.setText("");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();;
        // Runs before Search so a missing login sends the user back to MainActivity; Search runs
        // on every resume, including the first start.
        LoginCheck();

        Search();
    }


    public void LoginCheck()
    {
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();

        // A null or empty employee code counts as not logged in.
        if (str_empcd == null || str_empcd.equals(""))
        {
            Intent intent = new Intent(S36_Order_Prod.this, MainActivity.class);
            startActivity(intent);

            finish();
        }
    }

    public void InitMain()
    {
        Intent intent = getIntent();

        GStr_cust_cd = intent.getStringExtra("in_cust_cd"); // 거래처코드

        String str_prod_nm = intent.getStringExtra("in_prod_nm"); // 제품명

        EditText et_prod_nm = (EditText) findViewById(R.id.et_prod_nm);
        et_prod_nm.setText(str_prod_nm);



    }



	private boolean IsNull(ArrayList<ReturnClass> Liuss1030)
		{
		boolean Blcheck=false;

		return Blcheck;
		}

    public void Click_Search(View target)
    {
       Search();
    }


	public void Search()
	{
        EditText et_prod_nm = (EditText) findViewById(R.id.et_prod_nm);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_prod_nm.getWindowToken(), 0);

        // The HTTP query runs off the main thread; the progress dialog is shown right after the
        // thread starts.
        Thread thread_search = new Thread(null, doBackground_search, "Background");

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

    private ArrayList<ReturnClass> SQL_Data;

    private void doBackground_search()
    {
        EditText et_prod_nm = (EditText) findViewById(R.id.et_prod_nm);

        String str_prod_nm = et_prod_nm.getText().toString();

        // A changed search text restarts paging, e.g. on page 3 of one name, typing another name
        // searches page 1.
        if(!GStr_prod_nm_bef.equals(str_prod_nm))
        {
            Gi_max_page = 1;
            Gi_page = 1;
        }

        GStr_prod_nm_bef = str_prod_nm;

        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();          // 전역변수값 이용
        String str_HPNO = guserclass.getG_HPNO();          // 전역변수값 이용

        try
        {
            // Encodes the name for the query string; if encoding fails the raw text is sent.
            str_prod_nm = URLEncoder.encode(str_prod_nm, "utf-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }


        // Request carries employee, encoded name, phone number, customer, current page and a fixed
        // gbn of 10.
        String StrParam = "?emp_no=" + str_empcd + "&prod_nm=" + str_prod_nm + "&hpno=" + str_HPNO + "&cust_cd=" + GStr_cust_cd+ "&page="+ Gi_page + "&gbn=10";

        String StrURL = Str_GWebUrl + "/Android/_inc/Select_PRODINFO_Sims2.asp" + StrParam;
        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();

        //SQL 입력;
        UES1.SetURL(StrURL);
        //쿼리 실행
        UES1.ExcuteSQL();
        //결과값 받음
        SQL_Data = UES1.GetData();

        //Post 개념으로 결과 출력,지정
        handler.post(doUpdateGUI_Search);
    }

    /**
     * Runs on the main thread after the search thread posts it; fills the table first, then closes
     * the progress dialog.
     */
    public Runnable doUpdateGUI_Search = new Runnable() {
        public void run() {
            doUpdateGUI_Search();

            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    public void doUpdateGUI_Search()
    {
        // No rows: a toast is shown and every row is hidden with its quantity reset to "0";
        // Gi_max_page keeps its old value.
        if(SQL_Data.size() == 0)
        {
            Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();

            Init_list();
            return;
        }
        else
        {
            // Column 6 of the first row is read as the total page count used by Click_Next.
            Gi_max_page =   Integer.parseInt(SQL_Data.get(0).GetText(6));

            String str_pakagename = this.getPackageName();

            // Row i fills views whose ids end in i+1, e.g. row 0 uses tv_tbl11, tv_tbl12, tv_tbl13
            // and et_tbl14, so a page is expected to hold at most ten rows.
            for(int i = 0 ; i< SQL_Data.size(); i++)
            {
                int view_i = i + 1;

                String str_tv1 = "tv_tbl" + view_i + "1";
                int tv_id1 = getResources().getIdentifier(str_tv1, "id", str_pakagename);
                TextView tv1 = (TextView) findViewById(tv_id1);
                // Columns 1 and 2 are shown on two lines; column 2 is also the name used in the
                // order unit message of Make_End.
                tv1.setText(SQL_Data.get(i).GetText(1) + "\n"+ SQL_Data.get(i).GetText(2));

                String str_orderqty = "";

                // Column 7 is the order unit; a non-zero unit such as "12" is shown under column 3
                // as "(12)".
                if(!SQL_Data.get(i).GetText(7).equals("0"))
                {
                    str_orderqty = "(" + SQL_Data.get(i).GetText(7) + ")";
                }

                String str_tv2 = "tv_tbl" + view_i + "2";
                int tv_id2 = getResources().getIdentifier(str_tv2, "id", str_pakagename);
                TextView tv2 = (TextView) findViewById(tv_id2);
                tv2.setText(SQL_Data.get(i).GetText(3) + "\n"+ str_orderqty);

                String str_tv3 = "tv_tbl" + view_i + "3";
                int tv_id3 = getResources().getIdentifier(str_tv3, "id", str_pakagename);
                TextView tv3 = (TextView) findViewById(tv_id3);

                // When both column 8 and the price in column 4 are "0", a price inquiry label
                // replaces the price.
                if(SQL_Data.get(i).GetText(8).equals("0") && SQL_Data.get(i).GetText(4).equals("0"))
                {
                    tv3.setText("단가문의");
                }
                else
                {
                    tv3.setText(SQL_Data.get(i).GetText(4));
                }

                String str_tv4 = "et_tbl" + view_i +"4";
                int tv_id4 = getResources().getIdentifier(str_tv4, "id", str_pakagename);
                EditText et_tv4 = (EditText) findViewById(tv_id4);
                // The quantity field is prefilled from column 5.
                et_tv4.setText(SQL_Data.get(i).GetText(5));
            }

            for(int i = 0 ; i< 10; i++)
            {
                int view_i = i + 1;
                String str_tbl1 = "tbl_" + view_i;
                int tbl1 = getResources().getIdentifier(str_tbl1, "id", str_pakagename);

                String str_tblline1 = "tbl_line" + view_i;
                int tblline1 = getResources().getIdentifier(str_tblline1, "id", str_pakagename);

                // Rows past the result count are hidden, e.g. 4 results leave rows 1 to 4 visible
                // and 5 to 10 invisible; INVISIBLE keeps their layout space.
                if(i>SQL_Data.size()-1)
                {
                    TableRow tblrow = (TableRow)findViewById(tbl1);
                    tblrow.setVisibility(View.INVISIBLE);

                    TableRow tblrowline = (TableRow)findViewById(tblline1);
                    tblrowline.setVisibility(View.INVISIBLE);
                }
                else
                {
                    TableRow tblrow = (TableRow)findViewById(tbl1);
                    tblrow.setVisibility(View.VISIBLE);

                    TableRow tblrowline = (TableRow)findViewById(tblline1);
                    tblrowline.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Hides all ten rows and their separator lines and puts "0" in every quantity field.
     */
    public void Init_list()
    {
        String str_pakagename = this.getPackageName();

        for(int i = 0 ; i< 10; i++)
        {
            int view_i = i + 1;

            String str_tbl1 = "tbl_" + view_i;
            int tbl1 = getResources().getIdentifier(str_tbl1, "id", str_pakagename);
            TableRow tblrow = (TableRow)findViewById(tbl1);
            tblrow.setVisibility(View.INVISIBLE);

            String str_tblline1 = "tbl_line" + view_i;
            int tblline1 = getResources().getIdentifier(str_tblline1, "id", str_pakagename);
            TableRow tblrowline = (TableRow)findViewById(tblline1);
            tblrowline.setVisibility(View.INVISIBLE);

            String str_tv4 = "et_tbl" + view_i +"4";
            int tv_id4 = getResources().getIdentifier(str_tv4, "id", str_pakagename);
            EditText et_tv4 = (EditText) findViewById(tv_id4);
            et_tv4.setText("0");
        }
    }

    public void Click_Bef(View target)
    {
        // From page 1 the page drops to 0, is put back to 1 and no search runs.
        Gi_page = Gi_page - 1;

        if(Gi_page == 0)
        {
            Gi_page = 1;
            Toast.makeText(getApplicationContext(), "이전 페이지가 없습니다!", Toast.LENGTH_SHORT).show();
            return;
        }

        Search();
    }

    public void Click_Next(View target)
    {
        // Past the last page, e.g. page 3 of 3 becoming 4, the page is put back to 3 and no search
        // runs.
        Gi_page = Gi_page + 1;
        if(Gi_page > Gi_max_page)
        {
            Gi_page =  Gi_max_page;

            Toast.makeText(getApplicationContext(), "다음 페이지가 없습니다!", Toast.LENGTH_SHORT).show();
            return;
        }

        Search();
    }

    public void Click_Make_End(View target)
    {
        Make_End();
    }

    /**
     * Uses SQL_Data from the last search, so the quantity in row i belongs to SQL_Data row i; an
     * empty result adds no entries and ends in the quantity prompt below.
     */
    public void Make_End()
	{
        // 제품코드,수량,단가| 형식으로 연결
        String str_prodlist = "";

        String str_pakagename = this.getPackageName();

        for(int i = 0; i< SQL_Data.size(); i++)
        {
            int view_i = i + 1;

            String str_tv4 = "et_tbl" + view_i +"4";
            int tv_id4 = getResources().getIdentifier(str_tv4, "id", str_pakagename);
            EditText et_tv4 = (EditText) findViewById(tv_id4);

            String str_qty = et_tv4.getText().toString();
            // Empty and "0" quantities are skipped and do not appear in the order.
            if(!str_qty.equals("") && !str_qty.equals("0"))
            {
                if(!SQL_Data.get(i).GetText(7).equals("0"))
                {
                    // A quantity must be a multiple of the order unit, e.g. 25 with unit 12 leaves
                    // 1 and stops the whole order with a message, while 24 passes.
                    int chk_qty = Integer.parseInt(str_qty) % Integer.parseInt(SQL_Data.get(i).GetText(7));

                    if(chk_qty !=0)
                    {
                        comclass.MessageBox("알림!","주문수량을 확인해주세요!\n" + SQL_Data.get(i).GetText(2) + " 제품의 주문단위는 " + SQL_Data.get(i).GetText(7) + "개 입니다.",  "확인", this);
                        return;
                    }
                }

                // Appends code (column 0), quantity and price (column 4) with thousands commas
                // removed, e.g. a price of "1,500" is sent as "1500", each entry ended by "|".
                str_prodlist =  str_prodlist + SQL_Data.get(i).GetText(0) + "," +  str_qty + "," + SQL_Data.get(i).GetText(4).replace(",","") + "|";
            }

        }

        if(str_prodlist.equals(""))
        {
            comclass.MessageBox("알림!","주문 할 제품의 수량을 입력해주세요!",  "확인", this);
            return;
        }

        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_emp_no = guserclass.getGEmpCD();          // 전역변수값 이용

        try
        {
            // Encoded so the commas and pipes of the list survive as one query parameter.
            str_prodlist = URLEncoder.encode(str_prodlist, "utf-8");
        }
        catch ( UnsupportedEncodingException e )
        {
            e.printStackTrace();
        }

        String StrParam = "?cust_cd=" + GStr_cust_cd + "&prodlist=" + str_prodlist;

        StrParam += "&emp_no=" + str_emp_no;

        G_StrURL_Save = Str_GWebUrl + "/Android/cardapproval/S36_Order_Prod_Save.asp" + StrParam;

        Thread thread_save = new Thread(null, doBackground_save, "Background");

        thread_save.start();
        // Same progress dialog as the search; doUpdateGUI_Save dismisses it.
        showDialog(PROGRESS_DIALOG);
    }

    private Runnable doBackground_save = new Runnable() {

        public void run() {
            doBackground_save();
        }
    };

    private ArrayList<ReturnClass> SQL_Data_Save;

    /**
     * Runs on the worker thread; only the response is stored here, and all UI work is posted to
     * the main thread.
     */
    private void doBackground_save()
	{
		DB_ExcuteSQL UES1 = new DB_ExcuteSQL();

		//SQL 입력
		UES1.SetURL(G_StrURL_Save);
//쿼리 실행
		UES1.ExcuteSQL();
//결과값 받음
		SQL_Data_Save = UES1.GetData();
//Post 개념으로 결과 출력,지정
		handler.post(doUpdateGUI_Save);
	}

    /**
     * Shows the save outcome and then closes the progress dialog, both on the main thread.
     */
    public Runnable doUpdateGUI_Save = new Runnable() {
        public void run() {
            doUpdateGUI_Save();

            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    public void doUpdateGUI_Save()
	{
        // A null or empty response is reported with the general failure message.
        if(SQL_Data_Save == null || SQL_Data_Save.size() == 0)
        {
            comclass.MessageBox("알림!", "취소 실패! 앱 종료후 다시 시작해주세요!",  "확인", this);
            return;
        }

        // The first row holds the status in column 0 and a message in column 1.
        String str_Result = SQL_Data_Save.get(0).GetText(0);
        String str_ResultMsg = SQL_Data_Save.get(0).GetText(1);

        // "ERROR" shows the server message, "성공" opens the continue dialog, and any other status
        // shows the general failure message.
        if(str_Result.equals("ERROR"))
        {
            comclass.MessageBox("알림!", str_ResultMsg,  "확인", this);
        }
        else if(str_Result.equals("성공"))
        {

            showDialog(str_ResultMsg);

        }
        else
        {
            comclass.MessageBox("알림!", "취소 실패! 앱 종료후 다시 시작해주세요!",  "확인", this);
        }

	}

    /**
     * Asks whether to keep searching: continue only clears the product name field and starts no
     * search, while close returns RESULT_OK to the caller and finishes.
     */
    void showDialog(String str_Msg)
	{
        AlertDialog.Builder msgBuilder=new AlertDialog.Builder(this)
                .setTitle(str_Msg)
                .setMessage("제품 검색을 계속 하시겠습니까?")
                .setPositiveButton("계속", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        EditText et_prod_nm = (EditText) findViewById(R.id.et_prod_nm);
                        et_prod_nm.setText("");
                    }
                })
                .setNegativeButton("검색창닫기", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });

        AlertDialog msgDlg=msgBuilder.create();
        msgDlg.show();
	}

    @Override
    protected Dialog onCreateDialog(int id)
	{
        // A new spinner is built each time because removeDialog drops the cached dialog after
        // every request, and progressDialog is kept so the GUI runnables can dismiss it.
        switch (id) {
            case PROGRESS_DIALOG:
                progressDialog = new ProgressDialog(S36_Order_Prod.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("처리중입니다..");
                return progressDialog;
            default:
                return null;
        }
    }
}

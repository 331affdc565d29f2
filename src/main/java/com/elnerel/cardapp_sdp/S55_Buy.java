/*
 * Shows a list of item rows for the signed-in employee, filtered by a date range and a product
 * name and fetched from a server page, with requested and received quantities and dates. On each
 * resume the screen checks for a logged-in employee and reruns the search. The search button and
 * the keyboard search action also run it. Search starts a worker thread that reads the three input
 * fields, builds a query string, runs the request through DB_ExcuteSQL and stores the rows in
 * SQL_Data. It then posts doUpdateGUI_Search to the main-thread handler, which binds the list and
 * closes the progress dialog that Search opened.
 */
package com.elnerel.cardapp_sdp;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.DatePicker;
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

public class S55_Buy extends AppCompatActivity {
    /**
     * Created on the main thread while the activity is constructed, so runnables posted to it from
     * the worker thread run on the main thread, where views may be touched.
     */
    private final Handler handler = new Handler();
    private final Handler handler_ss1030 = new Handler();
    /**
     * Assigned by onCreateDialog when Search calls showDialog, and dismissed by doUpdateGUI_Search
     * once the rows are bound.
     */
    ProgressDialog progressDialog;
    private final int PROGRESS_DIALOG = 0;
    private GFunctionClass comclass = new GFunctionClass();
    /**
     * SQL_Data is written by the worker thread and read on the main thread after the post; each
     * ReturnClass is one server row, read by column index.
     */
    private ArrayList<ReturnClass> SQL_Data, G_SQL_Data_SS1030, G_SQL_Data_CustInfo;
    String GUBUN, BILLSAVEYN;

    /**
     * Target of the shared date listener; Click_AppDate1 and Click_AppDate2 point it at the field
     * to fill before opening the picker.
     */
    EditText et_appdate;
    /**
     * Also seeds the picker, and onDateSet writes the chosen date back into it, so the next picker
     * opens on the last date picked for either field.
     */
    Calendar calendar = Calendar.getInstance();   //현재 날짜/시간 등의 각종 정보 얻기
    /**
     * Formats the picked date as yyyy-MM-dd with zero padding, so month index 2 and day 5 become
     * "03" and "05".
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            String strYear = Integer.toString(calendar.get(Calendar.YEAR));
            // Add one because Calendar months are zero-based.
            String strMonth = Integer.toString(calendar.get(Calendar.MONTH) + 1);
            String strDay = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
            if (Integer.parseInt(strMonth) < 10) {
                strMonth = "0" + strMonth;
            }
            if (Integer.parseInt(strDay) < 10) {
                strDay = "0" + strDay;
            }
            String strDate = strYear + "-" + strMonth + "-" + strDay;
            et_appdate.setText(strDate);
        }

    };

    String Str_GWebUrl;

    /**
     * Reads the server base URL once; every search URL is built on it. InitMain fills the default
     * dates before the first onResume search reads them.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lays55_buy);

        GUserClass guserclass = ((GUserClass) this.getApplicationContext());
        Str_GWebUrl = guserclass.getGWEB_Url();

        InitMain();

        EditText et_prod_nm = (EditText)findViewById(R.id.et_prod_nm);
        // The keyboard's search action runs the same search as the button; returning true consumes
        // every action, the others included.
        et_prod_nm.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId){
                    case EditorInfo.IME_ACTION_SEARCH:
                        Search();

                        break;
                    default:
                        break;
                }
                return true;
            }
        });

    }

    public void Click_Top(View target){ this.finish(); }

    /**
     * Clears the product filter on tap only when it holds more than three characters; shorter text
     * is kept.
     */
    public void Click_et_prod_nm(View target){
        EditText et_prod_nm = (EditText)findViewById(R.id.et_prod_nm);
        String str_pro_nm = et_prod_nm.getText().toString();
        if(str_pro_nm.length() > 3) {
            et_prod_nm.setText("");
        }
    }

    /**
     * Runs on first show and on every return to this screen, so the list is fetched again each
     * time.
     */
    protected void onResume() {
        super.onResume();
        LoginCheck();
        Search();
    }

    /**
     * A null or empty employee code counts as signed out; the user is sent to MainActivity and
     * this screen is closed.
     */
    public void LoginCheck(){
        GUserClass guserclass = ((GUserClass) this.getApplicationContext());
        String str_empcd = guserclass.getGEmpCD();
        if(str_empcd == null || str_empcd.equals("")){
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The default range runs from one month before today through today. Calendar.add also rolls
     * the year back, so a January today gives a December start in the previous year.
     */
    public void InitMain(){
        EditText et_appdate1 = (EditText)findViewById(R.id.et_appdate1);
        EditText et_appdate2 = (EditText)findViewById(R.id.et_appdate2);

        Calendar calendar = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -1);   //한달 전 계산

        String strYear = Integer.toString(cal.get(Calendar.YEAR));
        String strMonth = Integer.toString(cal.get(Calendar.MONTH) + 1);
        String strDay = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));

        String strYear_2 = Integer.toString(calendar.get(Calendar.YEAR));
        String strMonth_2 = Integer.toString(calendar.get(Calendar.MONTH) + 1);
        String strDay_2 = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));

        if (Integer.parseInt(strMonth) < 10) {
            strMonth = "0" + strMonth;
        }

        if (Integer.parseInt(strMonth_2) < 10) {
            strMonth_2 = "0" + strMonth_2;
        }
        if (Integer.parseInt(strDay) < 10) {
            strDay = "0" + strDay;
        }
        if (Integer.parseInt(strDay_2) < 10) {
            strDay_2 = "0" + strDay_2;
        }
        String str_AppDate1 = strYear + "-" + strMonth + "-" + strDay;
        String str_AppDate2 = strYear_2 + "-" + strMonth_2 + "-" + strDay_2;
        et_appdate1.setText(str_AppDate1);
        et_appdate2.setText(str_AppDate2);
        // With touch focus off the keyboard does not open, so these fields change only through the
        // click handlers and the picker.
        et_appdate1.setFocusableInTouchMode(false);
        et_appdate2.setFocusableInTouchMode(false);
    }


    /**
     * The picker opens on the shared calendar, not on the text already in the field.
     */
    public void Click_AppDate1(View target){

        et_appdate = (EditText)findViewById(R.id.et_appdate1);
        new DatePickerDialog(this, date
                , calendar.get(Calendar.YEAR)
                , calendar.get(Calendar.MONTH)
                , calendar.get(Calendar.DATE)).show();
    }

    public void Click_AppDate2(View target){

        et_appdate = (EditText)findViewById(R.id.et_appdate2);
        new DatePickerDialog(this, date
                , calendar.get(Calendar.YEAR)
                , calendar.get(Calendar.MONTH)
                , calendar.get(Calendar.DATE)).show();
    }


    private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {
        return false;

        }

        /**
         * Hides the soft keyboard using the product field's window token so that the dialog and
         * the list are not covered.
         */
        public void KeyBoard_Down(){
            EditText et_prod_nm = (EditText)findViewById(R.id.et_prod_nm);
            // 키보드를 내리기
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_prod_nm.getWindowToken(), 0);
        }

    public void Click_Search(View target){
        Search();
    }

    /**
     * The thread starts before showDialog, but its result is posted to the main thread. So the
     * update cannot run until this method returns and the dialog exists.
     */
    public void Search(){

        KeyBoard_Down();

        // Initialize a new Thread
        Thread thread_search = new Thread(null, doBackground_search, "Background");

        // Start the thread
        thread_search.start();
        // Start the progress dialog
        showDialog(PROGRESS_DIALOG);
    }

    /* 안드로이드에선 메인쓰레드에서 네트웍을 사용지 못한다. 예외가 발생한다.
     * 서브쓰레드에서 네트웍을 사용하고 메인쓰레드에서 가져온 데이터를 출력해야 하기 때문에 사용한다,
     **/

    private Runnable doBackground_search = new Runnable()
    {
        public void run()
        {
            doBackground_search();
        }
    };

    /**
     * Runs on the worker thread. The dashes are stripped so yyyy-MM-dd is sent as yyyyMMdd.
     */
    private void doBackground_search() {
        EditText et_appdate1 = (EditText)findViewById(R.id.et_appdate1);
        EditText et_appdate2 = (EditText)findViewById(R.id.et_appdate2);
        EditText et_prod_nm = (EditText)findViewById(R.id.et_prod_nm);

        String str_appdate1 = et_appdate1.getText().toString();
        String str_appdate2 = et_appdate2.getText().toString();
        String str_prod_nm = et_prod_nm.getText().toString();

        str_appdate1 = str_appdate1.replace("-", "");
        str_appdate2 = str_appdate2.replace("-", "");

        GUserClass guserclass = ((GUserClass) this.getApplicationContext());
        String str_empcd = guserclass.getGEmpCD();

        // Only the product name is URL-encoded; if encoding fails, the text is sent as typed.
        try {
            str_prod_nm = URLEncoder.encode(str_prod_nm, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String StrParam;
        StrParam = "?emp_no=" + str_empcd +"&prod_nm=" + str_prod_nm+ "&appdate1=" + str_appdate1 + "&appdate2=" + str_appdate2 ;

        String StrURL;
        StrURL = Str_GWebUrl + "/Android/cardapproval/S55_Buy_Search.asp" + StrParam;


        // The rows are stored in SQL_Data before the post, so the main-thread update sees this
        // search's result.
        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();
        SQL_Data = UES1.GetData();

        handler.post(doUpdateGUI_Search);
    }

    /**
     * Binds the list first, then dismisses and removes the dialog so the next showDialog builds a
     * new one through onCreateDialog.
     */
    public Runnable doUpdateGUI_Search = new Runnable() { //메인에서만 실행
        public void run() {
            doUpdateGUI_Search();
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }

    };

    /**
     * An empty result shows a no-data toast but still binds a new adapter, which clears the rows
     * of the previous search.
     */
    public void doUpdateGUI_Search() {

        if(SQL_Data.size() == 0)
            Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();


        int LayOutResId_ViewList = R.layout.lays55_buy_list;

        LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        PersonAdapter m_adapter = new PersonAdapter(S55_Buy.this, LayOutResId_ViewList, SQL_Data, vi);

        ListView MyListView_1 = (ListView)findViewById(R.id.list1);
        MyListView_1.setAdapter(m_adapter);
        MyListView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            }
        });
    }

    /**
     * Called by showDialog; it builds the spinner dialog and keeps it in progressDialog so the
     * update runnable can dismiss it. Other ids get no dialog.
     */
    protected Dialog onCreateDialog(int id) {
        switch(id) {
            case PROGRESS_DIALOG:
                progressDialog = new ProgressDialog(S55_Buy.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("처리중입니다..");
                return progressDialog;
            default:
                return null;
        }
    }

    // //////////////////////////////////////////////////////////
    // VIEW를 생성 하기 위해서 쓰이는 클래스 - 각항목의 뷰를 생성하기 위해서 새로 재정의 한 ArrayAdapter를
    // 만들어 이용한다.
    // //////////////////////////////////////////////////////////
    class PersonAdapter extends ArrayAdapter<ReturnClass> {
        /**
         * The same list object as SQL_Data; getView reads rows from it by position.
         */
        private ArrayList<ReturnClass> items;
        int LayOutResIdView;

        public PersonAdapter(Context context, int textViewResourceId,
                             ArrayList<ReturnClass> items, LayoutInflater vi) {
            super(context, textViewResourceId, items);
            this.items = items;
            LayOutResIdView = textViewResourceId;
        }

        /**
         * Reuses convertView when given and inflates the row layout otherwise. Column 0 goes to
         * tv_1, and columns 1 and 2 go on two lines of tv_2.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(LayOutResIdView, null);
            }
            ReturnClass p = items.get(position);
            if (p != null) {
                TextView tv_1 = (TextView) v.findViewById(R.id.tv_1);
                TextView tv_2 = (TextView) v.findViewById(R.id.tv_2);
                TextView tv_3 = (TextView) v.findViewById(R.id.tv_3);
                TextView tv_4 = (TextView) v.findViewById(R.id.tv_4);

                if (tv_1 != null) {
                    tv_1.setText(p.GetText(0));
                }
                if (tv_2 != null) {
                    tv_2.setText(p.GetText(1) + "\n" + p.GetText(2));
                }
                // Column 6 is the received quantity. "0" shows only the requested quantity from
                // column 3; any other value adds a second line, so 3 requested and 2 received
                // shows both.
                String str_in_qty = p.GetText(6);
                if (tv_3 != null) {
                    if (str_in_qty.equals("0")) {
                        tv_3.setText("요청:" + p.GetText(3));
                    } else {
                        tv_3.setText("요청:" + p.GetText(3) + "\n" + "입고:" + p.GetText(6));

                    }
                }

                // Column 5 holds a receipt date or the marker NONE; with NONE only the expected
                // date from column 4 is shown.
                String str_in_ymd = p.GetText(5);
                if(tv_4 != null){
                    if(str_in_ymd.equals("NONE")){
                        tv_4.setText("예상:" + p.GetText(4));
                    }else{
                        tv_4.setText("예상:" + p.GetText(4)+ "\n" + "입고:" +p.GetText(5));
                    }
                }
            }
            return v;
        }

    }



}

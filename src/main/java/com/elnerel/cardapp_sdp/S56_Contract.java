/*
 * Lists the signed-in employee's customer rows with a previous-day balance and three checklist
 * columns colored by state, and opens upload pages in an external viewer. Each resume checks the
 * login and runs Search. Search fetches rows on a worker thread through DB_ExcuteSQL into
 * SQL_Data, then posts doUpdateGUI_Search to the main-thread handler, which binds the list and
 * closes the progress dialog. Tapping a row passes its customer code and name to FileUpload.
 * Click_Save_File1 opens a general upload page with no customer.
 */
package com.elnerel.cardapp_sdp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.DB_ExcuteSQL;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.util.ArrayList;

public class S56_Contract extends AppCompatActivity {
    /**
     * Created on the main thread, so results posted from the worker thread are handled there.
     */
    private final Handler handler = new Handler();
    private final Handler handler_ss1030 = new Handler();
    /**
     * Set by onCreateDialog when Search calls showDialog, and dismissed after the list is bound.
     */
    ProgressDialog progressDialog;
    private final int PROGRESS_DIALOG = 0;
    private GFunctionClass comclass = new GFunctionClass();
    /**
     * SQL_Data is also read by the row click listener, so a tapped position indexes the current
     * result.
     */
    private ArrayList<ReturnClass> SQL_Data, G_SQL_Data_SS1030, G_SQL_Data_CustInfo;
    String GUBUN, BILLSAVEYN;

    EditText et_appdate;


    String Str_GWebUrl;

    /**
     * Reads the server base URL used by Search; the upload pages use their own fixed address
     * instead.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lays56_contract);

        GUserClass guserclass = ((GUserClass) this.getApplicationContext());
        Str_GWebUrl = guserclass.getGWEB_Url();

        InitMain();



    }

    public void Click_Top(View target){ this.finish(); }

    protected void onResume() {
        super.onResume();
        LoginCheck();
        Search();
    }

    /**
     * A null or empty employee code sends the user to MainActivity and closes this screen.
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

    public void InitMain(){
    }

    /**
     * Opens the page through ACTION_VIEW in whatever app handles the link; the employee code fills
     * both emp_no and insert_id, and this activity stays open.
     */
    public void Click_Save_File1(View target){
        GUserClass guserclass = ((GUserClass) this.getApplicationContext());
        String str_emp_no = guserclass.getGEmpCD();
        String str_kor_nm = guserclass.getGEmpNM();
        String StrURL = "http://b2b.example/SPC_A01/E21_File30.asp?emp_no="+str_emp_no+"&kor_nm="+str_kor_nm+"&insert_gbn=도매&insert_id="+str_emp_no;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StrURL));
        startActivity(intent);
    }


    /**
     * Same page pattern with the chosen customer's code and name appended; called from a row tap.
     */
    public void FileUpload(String str_cust_cd,String str_cust_nm){
        GUserClass guserclass = ((GUserClass) this.getApplicationContext());
        String str_emp_no = guserclass.getGEmpCD();
        String str_kor_nm = guserclass.getGEmpNM();
        String StrURL = "http://b2b.example/SPC_A01/E22_File30.asp?emp_no="+str_emp_no
                +"&kor_nm="+str_kor_nm+"&insert_gbn=도매&insert_id="+str_emp_no
                + "&cust_code="+str_cust_cd + "&cust_name=" +str_cust_nm;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StrURL));
        startActivity(intent);
    }


    private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {
        return false;

    }

    /**
     * Needs an et_file1 view in the activity layout, because its window token is used to hide the
     * keyboard.
     */
    public void KeyBoard_Down(){
        EditText et_prod_nm = (EditText)findViewById(R.id.et_file1);
        // 키보드를 내리기
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_prod_nm.getWindowToken(), 0);
    }

    public void Click_Search(View target){
        Search();
    }

    /**
     * The thread starts before showDialog, but its result runs on the main thread only after this
     * method returns, so the dialog exists by then.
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
     * Runs on the worker thread and sends only the employee code as the query.
     */
    private void doBackground_search() {

        GUserClass guserclass = ((GUserClass) this.getApplicationContext());
        String str_empcd = guserclass.getGEmpCD();

        String StrParam;
        StrParam = "?emp_no=" + str_empcd;

        String StrURL;
        StrURL = Str_GWebUrl + "/Android/cardapproval/S56_Contract_Search.asp" + StrParam;


        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();
        SQL_Data = UES1.GetData();

        handler.post(doUpdateGUI_Search);
    }

    /**
     * Binds the rows, then dismisses and removes the dialog so the next search creates a new one.
     */
    public Runnable doUpdateGUI_Search = new Runnable() { //메인에서만 실행
        public void run() {
            doUpdateGUI_Search();
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }

    };

    /**
     * An empty result only shows the toast and leaves any earlier list and adapter in place; rows
     * are bound only when there is data.
     */
    public void doUpdateGUI_Search() {

        if(SQL_Data.size() == 0)
            Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
        else{

            int LayOutResId_ViewList = R.layout.lays56_contract_list;

            LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            PersonAdapter m_adapter = new PersonAdapter(S56_Contract.this, LayOutResId_ViewList, SQL_Data, vi);

            ListView MyListView_1 = (ListView)findViewById(R.id.list1);
            MyListView_1.setAdapter(m_adapter);
            MyListView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {


                    // arg2 is the tapped position; the adapter holds this same list, so it is also
                    // the SQL_Data index. Column 0 is the customer code and column 1 the name.
                    String str_cust_cd = SQL_Data.get(arg2).GetText(0);
                    String str_cust_nm = SQL_Data.get(arg2).GetText(1);

                    FileUpload(str_cust_cd, str_cust_nm);
                }
            });


        }




    }

    /**
     * Builds the spinner dialog for showDialog and keeps it for the update runnable; other ids get
     * no dialog.
     */
    protected Dialog onCreateDialog(int id) {
        switch(id) {
            case PROGRESS_DIALOG:
                progressDialog = new ProgressDialog(S56_Contract.this);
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
         * The same list object as SQL_Data, read by position in getView.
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
         * Reuses or inflates the row view. Column 1 and the balance from column 3 go in tv_1,
         * column 2 in tv_2, checklist columns 4 to 6 in tv_3 to tv_5, and column 7 in et_file1.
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
                TextView tv_5 = (TextView) v.findViewById(R.id.tv_5);

                TextView et_file1 = (TextView) v.findViewById(R.id.et_file1);

                if (tv_1 != null) {
                    tv_1.setText(" " + p.GetText(1) + "\n"+" 전일잔고 : " + p.GetText(3) + "원");
                }
                if (tv_2 != null) {
                    tv_2.setText(p.GetText(2));
                }

                if (tv_3 != null) {
                    tv_3.setText(p.GetText(4));
                }

                if (tv_4 != null) {
                    tv_4.setText(p.GetText(5));
                }
                if (tv_5 != null) {
                    tv_5.setText(p.GetText(6));
                }
                // 체크리스트 현황
                if (p.GetText(4).equals("X")){
                    // "X" gives a light red background (255,200,200) and any other value light
                    // green (200,255,200). The color is set on every call because a recycled row
                    // keeps the previous row's background.
                    tv_3.setBackgroundColor(Color.rgb(255, 200, 200));
                }else{
                    tv_3.setBackgroundColor(Color.rgb(200, 255, 200));
                }
                if (p.GetText(5).equals("X")){
                    tv_4.setBackgroundColor(Color.rgb(255, 200, 200));
                }else{
                    tv_4.setBackgroundColor(Color.rgb(200, 255, 200));
                }

                if (p.GetText(6).equals("X")){
                    tv_5.setBackgroundColor(Color.rgb(255, 200, 200));
                }else{
                    tv_5.setBackgroundColor(Color.rgb(200, 255, 200));
                }

                if (et_file1 != null) {
                    // NONE marks no file and empties the field, so a recycled row does not show
                    // the previous row's text.
                    if(p.GetText(7).equals("NONE")){
                        et_file1.setText("");
                    }else{
                        et_file1.setText(p.GetText(7));
                    }
                }
            }
            return v;
        }

    }



}

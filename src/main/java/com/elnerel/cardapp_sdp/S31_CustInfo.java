/*
 * Lets a logged-in employee search customers by name and shows the matches in a list. The search
 * key on the name field or the search button calls Search, which hides the keyboard, starts a
 * background thread and shows a spinner dialog. The thread builds a query URL from the stored base
 * web address, the employee code and the URL-encoded name, runs it through DB_ExcuteSQL, and
 * stores the rows in SQL_Data. It then posts to a main-thread handler, which fills list1 through
 * PersonAdapter and dismisses the dialog. onResume sends the user to MainActivity whenever no
 * employee code is stored.
 */
package com.elnerel.cardapp_sdp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.DB_ExcuteSQL;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class S31_CustInfo extends AppCompatActivity {

    /**
     * Base web address read from the application object in onCreate; the search URL is built on
     * it.
     */
    String Str_GWebUrl;

    /**
     * Written by the background thread and read on the main thread only after the handler post, so
     * the rows are in place before the list is built.
     */
    private ArrayList<ReturnClass> SQL_Data;
    String GUBUN, BILLSAVEYN;
    private ArrayList<ReturnClass> G_SQL_Data_SS1030;

    /**
     * Created with the activity on the main thread, so runnables posted here run on the UI thread,
     * where views may be changed.
     */
    private final Handler handler = new Handler();
    private final Handler handler_ss1030 = new Handler();

    ProgressDialog progressDialog;
    /**
     * Id passed to showDialog and removeDialog; onCreateDialog builds the spinner for it.
     */
    private final int PROGRESS_DIALOG = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lays31_custinfo);
        // The application object is cast to GUserClass, which holds session values such as the
        // base address and employee code.
        GUserClass guserclass = (GUserClass)getApplicationContext();
        Str_GWebUrl = guserclass.getGWEB_Url();
        InitMain();

        final EditText et_custnm = findViewById(R.id.et_custnm);
        // Only the IME search action starts a search, but returning true consumes every editor
        // action.
        et_custnm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch(actionId){
                    case EditorInfo.IME_ACTION_SEARCH:
                        Search();
                        break;
                }
                return true;
            }
        });
    }

    protected void onResume(){
        super.onResume();
        // Checked on every resume, not only on creation, so coming back to this screen after the
        // session is cleared also redirects.
        LoginCheck();
    }

    public void LoginCheck(){
        GUserClass guserclass = (GUserClass)getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();
        // A null or empty employee code counts as logged out; finish removes this screen so Back
        // does not return to it.
        if(str_empcd==null || str_empcd.equals("")){
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public void Click_Top(View target){
        finish();
    }

    public void Click_et_cust_nm(View target){
        EditText et_custnm = findViewById(R.id.et_custnm);
        et_custnm.setText("");
    }

    public void InitMain(){
    }
    private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {
        return false;
    }

    public void Click_Search(View target){
        Search();
    }

    public void Search(){

        final EditText et_custnm = findViewById(R.id.et_custnm);
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_custnm.getWindowToken(), 0);

        // The dialog is shown after the thread starts, but the result arrives by handler post,
        // which runs only after this main-thread call ends, so progressDialog exists before it is
        // dismissed.
        Thread thread_search = new Thread(null, doBackground_search,"Background");
        thread_search.start();
        showDialog(PROGRESS_DIALOG);
    }

    private Runnable doBackground_search = new Runnable(){
        public void run() {
            doBackground_search();
        }
    };

    private void doBackground_search() {
        final EditText et_custnm = findViewById(R.id.et_custnm);
        String str_custnm = et_custnm.getText().toString();

        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();
        guserclass.getGCompany_Type();
        try {
            // Encodes spaces and non-ASCII characters for the query string, for example a space
            // becomes "+".
            str_custnm = URLEncoder.encode(str_custnm, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // With employee code 1001 and name "a b", this gives ?emp_no=1001&cust_nm=a+b.
        String StrParam = "?emp_no="+str_empcd+"&cust_nm="+str_custnm;
        String StrURL = Str_GWebUrl+"/Android/cardapproval/S31_CustInfo.asp"+StrParam;

        Log.e("ERROR_KYJ", "StrURL="+StrURL);

        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();
        SQL_Data = UES1.GetData();
        // Returns control to the main thread, where the list and dialog can be touched.
        handler.post(doUpdateGUI_Search);
    }

    public Runnable doUpdateGUI_Search = new Runnable() {
        public void run() {
            doUpdateGUI_Search();

            // removeDialog drops the cached dialog so the next Search gets a fresh one from
            // onCreateDialog.
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    public void doUpdateGUI_Search(){

        // An empty result only adds a short toast; the adapter is still set, so earlier rows are
        // cleared from the list.
        if(SQL_Data.size()==0){
            Toast toast = Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.",Toast.LENGTH_SHORT);
            toast.show();
        }

        PersonAdapter m_adapter;
        ListView MyListView_1;
        int LayOutResId_ViewList;

        LayOutResId_ViewList = R.layout.lays31_custinfo_list;
        LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        m_adapter = new PersonAdapter(S31_CustInfo.this, LayOutResId_ViewList, SQL_Data, vi);

        MyListView_1 = findViewById(R.id.list1);
        MyListView_1.setAdapter(m_adapter);

        MyListView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    /**
     * Binds each ReturnClass row to the given row layout, wrapping SQL_Data directly.
     */
    class PersonAdapter extends ArrayAdapter<ReturnClass>{
        private ArrayList<ReturnClass> items;
        int LayOutResIdView;
        public PersonAdapter(Context context, int textViewResourceId, ArrayList<ReturnClass> items, LayoutInflater vi) {
            super(context, textViewResourceId, items);
            this.items = items;
            LayOutResIdView = textViewResourceId;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Reuses a recycled row view when one is given and inflates only when none is
            // available.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(LayOutResIdView, null);
            }
            ReturnClass p = items.get(position);
            if (p != null) {
                TextView tv_1 = v.findViewById(R.id.tv_1);
                TextView tv_2 = v.findViewById(R.id.tv_2);
                TextView tv_3 = v.findViewById(R.id.tv_3);
                // Columns 0 to 2 of the row go to tv_1 to tv_3, and any view the layout lacks is
                // skipped.
                if(tv_1 != null){
                    tv_1.setText(p.GetText(0));
                }
                if(tv_2 != null){
                    tv_2.setText(p.GetText(1));
                }
                if(tv_3 != null){
                    tv_3.setText(p.GetText(2));
                }
            }
            return v;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only PROGRESS_DIALOG is known; any other id yields no dialog.
        switch(id) {
            case PROGRESS_DIALOG:
                // Kept in a field so the result runnable can dismiss it.
                progressDialog = new ProgressDialog(S31_CustInfo.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("처리중입니다..");
                return progressDialog;
            default:
                return null;
        }
    }
}

/*
 * Searches products by maker name and product name on the web server, lists the rows returned and
 * opens a detail screen for a tapped row. onCreate fills the two search fields from the launching
 * intent's extras and wires the keyboard search action to Search. onResume sends the user to
 * MainActivity when no employee code is stored. Search hides the keyboard, starts a thread that
 * builds the query URL and fetches rows into G_SQL_Data, and shows a progress dialog. The handler
 * then brings control back to the main thread, which binds the rows to the list and closes the
 * dialog.
 */
package com.elnerel.cardapp_sdp;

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

public class S17_ProdInfo extends AppCompatActivity {

    private GFunctionClass comclass = new GFunctionClass();
    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper; the
     * fetch thread posts doUpdateGUI_Search through it so the list is updated on the UI thread.
     */
    private final Handler handler = new Handler();
    private final Handler handler_search = new Handler();
    private final Handler handler_save = new Handler();
    /**
     * Dialog id passed to showDialog and removeDialog and matched in onCreateDialog.
     */
    private final int PROGRESS_DIALOG = 0;
    private final Handler handler_date = new Handler();
    /**
     * Rows from the last search: written by the fetch thread, then read by the list binding and by
     * the item click listener, which indexes it by the tapped position.
     */
    private ArrayList<ReturnClass> G_SQL_Data;
    private ArrayList<ReturnClass> G_SQL_Data_Date;
    String G_StrURL_Save;
    ProgressDialog progressDialog;
    String   Gstr_empcd;
    String   Gstr_HPNO;
    String   Str_GWebUrl;
    EditText et_appdate;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lays17_prodinfo);
        InitMain();
        EditText et_make_nm = (EditText) findViewById(R.id.et_make_nm);
        // The keyboard's search action runs the same search as the button; the listener returns
        // true for every action id, so the field consumes all editor actions, not just search.
        et_make_nm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH: {
                        Search();
                        break;
                    }
                }
                return true;
            }
        });
        EditText et_prod_nm = (EditText) findViewById(R.id.et_prod_nm);
        et_prod_nm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH: {
                        Search();
                        break;
                    }
                }
                return true;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        LoginCheck();
    }

    public void Click_Top(View target) {
        finish();
    }

    // 로그인 유무 체크
    public void LoginCheck() {
        // A null or empty employee code means no login, so the user is sent to MainActivity and
        // this screen is finished; since onResume calls this, the check repeats each time the
        // screen comes to the front.
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();
        if (str_empcd == null || str_empcd.equals("")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    // MakeNM
    public void Click_et_make_nm(View target){
        // The field is cleared on tap only when it holds more than three characters, e.g. a
        // 4-character name is cleared but a 3-character one is kept.
        EditText et_make_nm =(EditText) findViewById(R.id.et_make_nm);
        String  str_make_nm = et_make_nm.getText().toString();
        if(str_make_nm.length() > 3){
            et_make_nm.setText("");
        }
    }

    // ProdNM
    public void Click_et_prod_nm(View target){
        // Same rule as the maker field: text longer than three characters is cleared on tap.
        EditText et_prod_nm =(EditText) findViewById(R.id.et_prod_nm);
        String  str_pro_nm = et_prod_nm.getText().toString();
        if(str_pro_nm.length() > 3){
            et_prod_nm.setText("");
        }
    }



    //최초 Activity가 시작되었을때 , 최초 1번만 실행한다.
    public void InitMain() {
        // 로그인 정보 가져온다
        GUserClass guserclass = (GUserClass)getApplicationContext();
        // Login values are copied into fields because the fetch thread uses them to build the
        // query string.
        Gstr_empcd =  guserclass.getGEmpCD();
        Gstr_HPNO   = guserclass.getG_HPNO();
        Str_GWebUrl = guserclass.getGWEB_Url();

        // 전달인자를 받는다
        Intent intent = getIntent();
        // These extras let the detail and related screens reopen this search with the earlier
        // terms filled in; an absent extra gives null.
        String str_make_nm = intent.getStringExtra("in_make_nm");
        String str_pro_nm = intent.getStringExtra("in_prod_nm");

        EditText et_make_nm =(EditText) findViewById(R.id.et_make_nm);
        EditText et_prod_nm =(EditText) findViewById(R.id.et_prod_nm);

        et_make_nm.setText(str_make_nm);
        et_prod_nm.setText(str_pro_nm);
    }


    //조회 버튼 클릭 했을때 , 검색 수행
    public void Click_Search(View target) {
        Search();
    }

    public void Search(){
        EditText et_make_nm = (EditText)findViewById(R.id.et_make_nm);
        // Closes the soft keyboard before the results load.
        InputMethodManager imm= (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_make_nm.getWindowToken(), 0);

        // The request runs on its own thread; the dialog is shown right after start, and because
        // the result arrives through handler.post, which can run only after this main-thread call
        // returns, onCreateDialog has already set progressDialog before the update dismisses it.
        Thread thread_search = new Thread(null, doBackground_search, "Background");
        thread_search.start();
        showDialog(PROGRESS_DIALOG);
    }

    private Runnable doBackground_search = new Runnable() {
        public void run() {
            doBackground_search(); //값을 불러오고
        }
    };

    // Web서버로 부터 Data를 가져온다.
    private void doBackground_search() {
        // Reads the current text of both fields; an empty field sends an empty parameter.
        EditText et_make_nm =(EditText) findViewById(R.id.et_make_nm);
        EditText et_prod_nm =(EditText) findViewById(R.id.et_prod_nm);


        String str_make_nm = et_make_nm.getText().toString();
        String str_prod_nm = et_prod_nm.getText().toString();

        // UTF-8 encoding turns spaces into + and non-ASCII characters into %XX bytes; every Java
        // platform supports UTF-8, so the catch only satisfies the checked exception.
        try {
            str_make_nm = URLEncoder.encode(str_make_nm, "utf-8");
            str_prod_nm = URLEncoder.encode(str_prod_nm, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // For maker text "abc" and an empty product field, this yields
        // ?make_nm=abc&prod_nm=&emp_no= followed by the login code and &hpno= followed by the
        // stored number.
        String StrParam ="?make_nm="+str_make_nm + "&prod_nm="+str_prod_nm + "&emp_no="+Gstr_empcd + "&hpno="+Gstr_HPNO;
        String StrURL = Str_GWebUrl + "/Android/cardapproval/S17_ProdInfo_Search.asp"+StrParam;
        // DB_ExcuteSQL is given the full URL, ExcuteSQL performs the request and GetData returns
        // the rows as ReturnClass records, all on the fetch thread.
        DB_ExcuteSQL UES1 =  new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();
        G_SQL_Data = UES1.GetData();
        handler.post(doUpdateGUI_Search);
    }

    /**
     * Binds the rows first, then dismisses and removes the dialog so the next showDialog builds a
     * fresh one through onCreateDialog.
     */
    public Runnable doUpdateGUI_Search = new Runnable() {
        public void run() {
            doUpdateGUI_Search();
            // 화면에 보여준다
            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };



    public void doUpdateGUI_Search() {
        EditText et_make_nm = (EditText) findViewById(R.id.et_make_nm);
        EditText et_prod_nm = (EditText) findViewById(R.id.et_prod_nm);

        // The search texts are read when results are bound, not when a row is tapped, so the
        // detail screen receives these values even if the fields are edited later.
        final String str_make_nm =et_make_nm.getText().toString();
        final String str_prod_nm =et_prod_nm.getText().toString();

        // An empty result still gets an empty adapter after the toast, which clears rows left from
        // the previous search.
        if (G_SQL_Data.size() == 0) {
            Toast toast = Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT);
            toast.show();
        }

        int LayOutResId_ViewList = R.layout.lays17_prodinfo_list;
        LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new adapter and click listener replace the old ones on every search.
        PersonAdapter m_adapter = new PersonAdapter(this, LayOutResId_ViewList, G_SQL_Data, vi);

        ListView MyListView_1 = (ListView)findViewById(R.id.list1);
        MyListView_1.setAdapter(m_adapter);
        MyListView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // 항목 선택 시 상품 상세 화면으로 이동
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                GUserClass useclass = (GUserClass)getApplicationContext();
                String  Gstr_SUB_CD =  useclass.getGEmpCD();
                String  Gstr_EmpNM =  useclass.getGEmpNM();
                // The tapped position indexes G_SQL_Data directly, matching the adapter's order;
                // column 0 is the product code sent as in_pro_cd.
                String Str_pro_cd = G_SQL_Data.get(arg2).GetText(0);
                Intent intent = new Intent(getApplicationContext(), S18_ProdDetail.class);
                intent.putExtra("in_pro_cd", Str_pro_cd);
                intent.putExtra("in_make_nm" ,  str_make_nm);
                intent.putExtra("in_prod_nm" , str_prod_nm);
                startActivity(intent);
            }
        });
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only PROGRESS_DIALOG is built; it is also stored in progressDialog so the update
        // runnable can dismiss it.
        switch (id) {
            case PROGRESS_DIALOG: {
                progressDialog = new ProgressDialog(S17_ProdInfo.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("처리중입니다..");
                return progressDialog;
            }
            default:
                return null;
        }
    }


    /**
     * Shows one ReturnClass row per list item using the item layout passed to the constructor.
     */
    class PersonAdapter extends ArrayAdapter<ReturnClass> {

        private ArrayList<ReturnClass> items;
        int LayOutResIdView;

        public PersonAdapter(Context context, int textViewResourceId, ArrayList<ReturnClass> items, LayoutInflater vi) {
            super(context, textViewResourceId, items);
            this.items = items;
            LayOutResIdView = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused when the list supplies one, and a new one is inflated
            // only when none is available; for a non-null row all five text views are rewritten,
            // so no text from an earlier row remains.
            View v = convertView;
            // if없으면 생성
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(LayOutResIdView, null);
            }

            ReturnClass p = items.get(position);
            if (p != null) {
                // get 컨트롤
                TextView tv_sub_prod_cd = (TextView) v.findViewById(R.id.tv_sub_prod_cd);
                TextView tv_1 = (TextView) v.findViewById(R.id.tv_1);

                TextView tv_2 = (TextView) v.findViewById(R.id.tv_2);
                TextView tv_3 = (TextView) v.findViewById(R.id.tv_3);
                TextView tv_4 = (TextView) v.findViewById(R.id.tv_4);

                // Each view is null-checked, so an item layout lacking an id just skips it;
                // columns used: 0 code, 1 and 2 on two lines, 5 under the stock label, 7 under the
                // rate label with a percent sign, and 6 and 8 as the two amounts beside the fixed
                // labels in tv_3.
                if (tv_sub_prod_cd != null) {tv_sub_prod_cd.setText(p.GetText(0)); }
                if (tv_1 != null) { tv_1.setText(p.GetText(1) + "\n"
                        + p.GetText(2)); }
                if (tv_2 != null) { tv_2.setText("전일재고 : " + p.GetText(5) + "\n"
                        + " 정산율 : " + p.GetText(7)+ "%"); }
                if (tv_3 != null) { tv_3.setText("기준가 : " +"\n"+ "정산금 : "); }
                if (tv_4 != null) { tv_4.setText(p.GetText(6)+"원 " + "\n" + p.GetText(8)+"원 "); }

            }
            return v;
        }
    }


}

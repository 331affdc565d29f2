/*
 * Lists rows fetched from the web server for the code in the in_sungbun_cd extra together with the
 * current product code, and opens the detail screen for a tapped row. InitMain keeps the product
 * code and the maker and product names from the launching intent so they can be forwarded; the
 * in_sungbun_cd value is read from the intent again on the fetch thread. onResume checks the login
 * and then runs Search, which starts the fetch thread and shows a progress dialog. The handler
 * brings the rows back to the main thread, where they are bound to the list and the dialog is
 * closed. Two buttons forward the same three extras to the search screen and the detail screen.
 */
package com.elnerel.cardapp_sdp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class S19_SameSungbun extends AppCompatActivity {
    private GFunctionClass comclass = new GFunctionClass();
    /**
     * Created with the activity on the main thread, so runnables posted from the fetch thread run
     * on the UI thread.
     */
    private final Handler handler = new Handler();
    private final Handler handler_search = new Handler();
    private final Handler handler_save = new Handler();
    private final int PROGRESS_DIALOG = 0;
    private final Handler handler_date = new Handler();
    private ArrayList<ReturnClass> G_SQL_Data;
    private ArrayList<ReturnClass> G_SQL_Data_Date;
    String G_StrURL_Save;
    ProgressDialog progressDialog;
    String   Gstr_empcd;
    String   Gstr_HPNO;
    String   Str_GWebUrl;
    EditText et_appdate;
    public String Str_Make_Nm;
    public String Str_Pro_Nm;
    public String Str_pro_cd;
    public String Str_SungBun_nm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lays19_samesungbun);
        InitMain();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoginCheck();
        // Search runs on every resume, including the first, so the list is fetched again each time
        // the user returns to this screen.
        Search();
    }

    // 로그인 유무 체크
    public void LoginCheck() {
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();
        // A null or empty employee code means no login: the user is sent to MainActivity and this
        // screen is finished.
        if (str_empcd == null || str_empcd.equals("")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    // 상위 단말로
    public void Click_Top(View target) {
        finish();
    }

    //최초 Activity가 시작되었을때 , 최초 1번만 실행한다.
    public void InitMain() {
        // 전달인자를 받는다
        Intent intent = getIntent();

        // The three extras are kept for forwarding to the next screens; the product code is also a
        // query parameter.
        Str_pro_cd = intent.getStringExtra("in_pro_cd");
        Str_Make_Nm = intent.getStringExtra("in_make_nm");
        Str_Pro_Nm = intent.getStringExtra("in_prod_nm");

        // 로그인 정보 가져온다
        GUserClass guserclass = (GUserClass)getApplicationContext();
        Gstr_empcd = guserclass.getGEmpCD();
        Gstr_HPNO   = guserclass.getG_HPNO();
        Str_GWebUrl = guserclass.getGWEB_Url();
    }

    public void Click_Search(View target) {
        Search();
    }

    public void Search(){
        // 1. 스레드 이용하여 웹에서 새로 받아옴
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
        final Intent intent = getIntent();
        // Read from the intent on the fetch thread rather than stored in InitMain.
        String str_sungbun_cd = intent.getStringExtra("in_sungbun_cd");

        try {
            // UTF-8 encoding turns spaces into + and non-ASCII characters into %XX bytes; the
            // catch only satisfies the checked exception.
            str_sungbun_cd = URLEncoder.encode(str_sungbun_cd, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        // Parameters in order: the encoded code, the login employee code, the product code from
        // the intent, and the stored phone number.
        String StrParam ="?sungbun_cd="+str_sungbun_cd + "&emp_no="+Gstr_empcd + "&pro_cd="+ Str_pro_cd + "&hpno="+Gstr_HPNO ;
        String StrURL = Str_GWebUrl + "/Android/cardapproval/S19_SameSungBun_Search.asp"+StrParam;

        DB_ExcuteSQL UES1 =  new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();
        G_SQL_Data = UES1.GetData();
        // Hands the result to the main thread, where the list and dialog can be updated.
        handler.post(doUpdateGUI_Search);
    }


    /**
     * Binds the rows, then dismisses and removes the dialog so the next Search creates it anew
     * through onCreateDialog.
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
        // An empty result shows a toast and still installs an empty adapter, clearing earlier
        // rows.
        if (G_SQL_Data.size() == 0) {
            Toast toast = Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT);
            toast.show();
        }

        int LayOutResId_ViewList = R.layout.lays19_samesungbun_list;
        LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        PersonAdapter m_adapter = new PersonAdapter(this, LayOutResId_ViewList, G_SQL_Data, vi);

        ListView MyListView_1 = (ListView)findViewById(R.id.list1);
        MyListView_1.setAdapter(m_adapter);
        MyListView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // 항목 선택 시 상품 상세 화면으로 이동
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                GUserClass useclass = (GUserClass)getApplicationContext();
                // Column 0 of the tapped row becomes in_pro_cd for the detail screen, while the
                // maker and product names from the launching intent pass through unchanged.
                String str_sub_pro_cd = G_SQL_Data.get(arg2).GetText(0);

                Intent intent = new Intent(getApplicationContext(), S18_ProdDetail.class);
                intent.putExtra("in_pro_cd", str_sub_pro_cd);
                intent.putExtra("in_make_nm" ,  Str_Make_Nm);
                intent.putExtra("in_prod_nm" , Str_Pro_Nm);
                startActivity(intent);
            }
        });
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only PROGRESS_DIALOG is built; it is stored in progressDialog so the update runnable can
        // dismiss it.
        switch (id) {
            case PROGRESS_DIALOG: {
                progressDialog = new ProgressDialog(S19_SameSungbun.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("처리중입니다..");
                return progressDialog;
            }
            default:
                return null;
        }
    }


    // 정산율 표로 가기
    public void Click_RateTable(View target){
        // Opens the search screen, which fills its two fields from in_make_nm and in_prod_nm so
        // the user lands on the earlier search terms.
        Intent intent = new Intent(getApplicationContext(), S17_ProdInfo.class);
        intent.putExtra("in_pro_cd", Str_pro_cd);
        intent.putExtra("in_make_nm" ,  Str_Make_Nm);
        intent.putExtra("in_prod_nm" , Str_Pro_Nm);
        startActivity(intent);
    }

    // 상품 기본정보 화면으로 가기
    public void Click_ProdDetail(View target) {
        // Opens the detail screen for this screen's own product code, not a tapped row.
        Intent intent = new Intent(getApplicationContext(), S18_ProdDetail.class);
        intent.putExtra("in_pro_cd", Str_pro_cd);
        intent.putExtra("in_make_nm" ,  Str_Make_Nm);
        intent.putExtra("in_prod_nm" , Str_Pro_Nm);
        startActivity(intent);
    }


    /**
     * Same row binding as the search screen, except the rate label shows column 8 and the second
     * amount shows column 9.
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
            // A recycled row view is reused when supplied, and a new one is inflated only
            // otherwise; for a non-null row all five text views are rewritten.
            View v = convertView;
            // if없으면 생성
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(LayOutResIdView, null);
            }

            ReturnClass p = items.get(position);
            if (p != null) {


                TextView tv_sub_prod_cd = (TextView) v.findViewById(R.id.tv_sub_prod_cd);
                TextView tv_1 = (TextView) v.findViewById(R.id.tv_1);
                TextView tv_2 = (TextView) v.findViewById(R.id.tv_2);
                TextView tv_3 = (TextView) v.findViewById(R.id.tv_3);
                TextView tv_4 = (TextView) v.findViewById(R.id.tv_4);

                // Each view is null-checked, so an item layout lacking one of these ids skips it;
                // columns 0, 1 and 2 fill the code and the two-line name, and 5 fills the stock
                // label.
                if (tv_sub_prod_cd != null) {tv_sub_prod_cd.setText(p.GetText(0)); }
                if (tv_1 != null) { tv_1.setText(p.GetText(1) + "\n"
                        + p.GetText(2)); }
                if (tv_2 != null) { tv_2.setText("전일재고 : " + p.GetText(5) + "\n"
                        + " 정산율 : " + p.GetText(8)+ "%"); }
                if (tv_3 != null) { tv_3.setText("기준가 : " +"\n"+ "정산금 : "); }
                if (tv_4 != null) { tv_4.setText(p.GetText(6)+"원 " + "\n" + p.GetText(9)+"원 "); }


            }
            return v;
        }
    }


}

/*
 * Shows a list of rows fetched from a web page for the code passed in the intent, and lets the
 * user open a detail or rate-table screen from it. onCreate reads intent extras and session values
 * from the application object. onResume checks the login and calls Search, which starts a
 * background thread. That thread builds a query from the extras, the session values and two
 * checkboxes, loads rows through DB_ExcuteSQL into G_SQL_Data, and posts to the main-thread
 * handler, which binds the list and dismisses the progress dialog. Row taps and the buttons open
 * other screens and forward the same extras.
 */
package com.elnerel.cardapp_sdp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class S62_SameSungbun extends AppCompatActivity {
    EditText et_appdate;
    String G_StrURL_Save;

    /**
     * Str_pro_cd starts as the intent extra but is overwritten when a row is tapped, so the
     * buttons afterwards forward the tapped row's code.
     */
    public String Str_pro_cd;
    public String Str_Make_Nm, Str_Pro_Nm, Str_SungBun_nm, Str_Chk_All;
    private GFunctionClass comclass = new GFunctionClass();
    /**
     * Created on the main thread with the activity, so runnables posted to it from the background
     * thread run on the UI thread.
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
     * Written by the search thread and read on the UI thread by the adapter and the item click
     * listener; each row's columns are read by index through GetText.
     */
    private ArrayList<ReturnClass> G_SQL_Data;
    private ArrayList<ReturnClass> G_SQL_Data_Date;
    /**
     * Assigned by onCreateDialog and dismissed when the search result is posted back.
     */
    ProgressDialog progressDialog;
    String Gstr_empcd;
    String Str_GWebUrl,Str_HPNO;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lays62_samesungbun);

        // Runs before the first onResume, so the fields used by Search are filled by then.
        InitMain();                                    // 초기실행
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        LoginCheck();           // 로그인 여부 체크

        // Runs on every resume, so the list is reloaded each time the user comes back from the
        // detail or rate-table screen.
        Search();
    }

    public void Click_Top(View target)
    {
        finish();
    }

    //로그인 여부 체크
    public void LoginCheck()
    {
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();

        // A null or empty employee code counts as not logged in and sends the user to
        // MainActivity.
        if(str_empcd == null || str_empcd.equals(""))
        {
            // 대기 (초기화면 가기)
            Intent intent = new Intent(S62_SameSungbun.this, MainActivity.class);
            startActivity(intent);

            finish();
        }
    }

    public void InitMain()
    {
        Intent intent = getIntent();
        Str_pro_cd = intent.getStringExtra("in_pro_cd");
        Str_Make_Nm = intent.getStringExtra("in_make_nm");
        Str_Pro_Nm = intent.getStringExtra("in_prod_nm");
        Str_SungBun_nm = intent.getStringExtra("in_sungbun_nm");
        Str_Chk_All = intent.getStringExtra("in_chk_all");

        GUserClass guserclass = (GUserClass) getApplicationContext();
        Gstr_empcd = guserclass.getGEmpCD();
        Str_GWebUrl = guserclass.getGWEB_Url();
        Str_HPNO=guserclass.getG_HPNO();
    }

    public void Click_Search(View target)
    {
        Search();
    }

    public void Search()
    {
        // 작업진행 표시
        Thread thread_search = new Thread(null, doBackground_search, "Background");
        // The result is posted to the main handler and can only run after this method returns, so
        // showDialog below has already created progressDialog before the dismiss.
        thread_search.start();

        // 대기창 띄우기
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
        // Background 작업하는데로 Call
        Intent intent = getIntent();
        // The code is read from the intent on every search rather than kept in a field.
        String str_sungbun_cd = intent.getStringExtra("in_sungbun_cd");

        try
        {
            // Only this value is URL-encoded; if encoding throws, the raw value is sent.
            str_sungbun_cd = URLEncoder.encode(str_sungbun_cd, "utf-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        //소드아웃 여부 Y:체크, 미체크 시 빈 값
        String str_soldout = "";
        String str_promotion = "";
        // Each checked box becomes "Y" and each unchecked box becomes an empty parameter.
        CheckBox chk_soldout = findViewById(R.id.chk_soldout);
        CheckBox chk_promotion = findViewById(R.id.chk_promotion);

        if(chk_soldout.isChecked())
        {
            str_soldout= "Y";
        }

        if(chk_promotion.isChecked())
        {
            str_promotion = "Y";
        }

        // Example: a code "A B" is encoded as "A+B". With both boxes unchecked, the query ends
        // with "&soldout=&promotion=". A null field is appended as the text "null".
        String StrParam = "?sungbun_cd="+str_sungbun_cd+"&emp_no="+Gstr_empcd+"&pro_cd="+Str_pro_cd+"&hpno="+Str_HPNO+"&chk_all="+Str_Chk_All;
        StrParam =StrParam+ "&soldout="+str_soldout+"&promotion="+str_promotion;

        String StrURL = Str_GWebUrl +"/Android/cardapproval/S62_SameSungBun_Search_new.asp"+StrParam;
        // Writes the full request URL to the log at error level under the tag ERROR_DEV.
        Log.e("ERROR_DEV", StrURL);
        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        // The request runs synchronously on this background thread; GetData returns the parsed
        // rows afterwards.
        UES1.ExcuteSQL();
        G_SQL_Data = UES1.GetData();

        // 화면 갱신
        handler.post(doUpdateGUI_Search);
    }


    public Runnable doUpdateGUI_Search = new Runnable()
    {
        public void run()
        {
            // 화면 갱신
            doUpdateGUI_Search();

            // 대기창 Dismiss
            progressDialog.dismiss();
            // Removing the dialog drops the cached instance, so the next showDialog calls
            // onCreateDialog again and stores a fresh dialog.
            removeDialog(PROGRESS_DIALOG);
        }
    };

    public void doUpdateGUI_Search()
    {
        // An empty result only shows a toast; the adapter is still set, so the list is cleared.
        if(G_SQL_Data.size() == 0)
        {
            Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
        }

        int LayOutResId_ViewList = R.layout.lays62_samesungbun_list;
        LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        PersonAdapter m_adapter = new PersonAdapter(S62_SameSungbun.this, LayOutResId_ViewList, G_SQL_Data, vi);

        ListView MyListView_1 = (ListView) findViewById(R.id.list1);

        MyListView_1.setAdapter(m_adapter);

        MyListView_1.setOnItemClickListener(
                new ListView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        final GUserClass applicationContext = (GUserClass)getApplicationContext();
                        // Column 0 of the tapped row becomes the code sent to the detail screen;
                        // the other extras are forwarded unchanged.
                        Str_pro_cd = G_SQL_Data.get(arg2).GetText(0);

                        Intent intent = new Intent(getApplicationContext(), S61_ProdDetail.class);

                        intent.putExtra("in_pro_cd", Str_pro_cd);

                        intent.putExtra("in_make_nm", Str_Make_Nm);
                        intent.putExtra("in_prod_nm", Str_Pro_Nm);
                        intent.putExtra("in_sungbun_nm", Str_SungBun_nm);
                        intent.putExtra("in_chk_all", Str_Chk_All);

                        startActivity(intent);

                    }
                }
        );
    }

    /**
     * Maps each row to a list item by column index. Columns 0 to 4 and 10 are shown as text, and
     * columns 5 to 9 decide which badges are visible.
     */
    class PersonAdapter extends ArrayAdapter<ReturnClass>
    {
        private ArrayList<ReturnClass> items;
        int LayOutResIdView;

        public PersonAdapter(Context context, int textViewResourceId, ArrayList<ReturnClass> items, LayoutInflater vi)
        {
            super(context, textViewResourceId, items);
            this.items = items;
            LayOutResIdView = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View v = convertView;
            // Reuses a recycled row view when the list supplies one, and inflates the layout only
            // when it does not.
            if (v == null)
            {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(LayOutResIdView, null);
            }

            ReturnClass p = items.get(position);

            if (p != null)
            {
                TextView tv_1 = (TextView) v.findViewById(R.id.tv_sub_prod_cd);
                TextView tv_2 = (TextView) v.findViewById(R.id.tv_make_nm);
                TextView tv_3 = (TextView) v.findViewById(R.id.tv_prod_nm);
                TextView tv_4 = (TextView) v.findViewById(R.id.tv_susu_rate);
                TextView tv_5 = (TextView) v.findViewById(R.id.tv_amt);
                TextView tv_6 = (TextView) v.findViewById(R.id.tv_soldout);
                TextView tv_7 = (TextView) v.findViewById(R.id.tv_promotion);
                TextView tv_8 = (TextView) v.findViewById(R.id.tv_change);
                TextView tv_9 = (TextView) v.findViewById(R.id.tv_price_red);
                TextView tv_10 = (TextView) v.findViewById(R.id.tv_price_blue);
                TextView tv_11 = (TextView) v.findViewById(R.id.tv_rndamt);

                // Each view is null-checked, so a layout without one of these ids still renders
                // the rest.
                if (tv_1 != null) {
                    tv_1.setText(p.GetText(0));
                }

                if (tv_2 != null) {
                    tv_2.setText(p.GetText(1));
                }

                if (tv_3 != null)
                {
                    tv_3.setText(p.GetText(2));
                }

                if (tv_4 != null)
                {
                    tv_4.setText("수수료율 : " + p.GetText(3));
                }

                if (tv_5 != null)
                {
                    tv_5.setText("기준가 : " + p.GetText(4) + "원");
                }

                if (tv_11 != null)
                {
                    tv_11.setText("수수료 : " + p.GetText(10) + "원");
                }

                if (tv_6 != null)
                {
                    // A value of "0" hides the badge with INVISIBLE, which keeps its space in the
                    // row; any other value is shown as the badge text.
                    if(p.GetText(5).equals("0"))
                    {
                        tv_6.setVisibility(View.INVISIBLE);
                    }
                    else
                    {
                        tv_6.setVisibility(View.VISIBLE);
                        tv_6.setText(p.GetText(5));
                    }

                }

                if (tv_7 != null)
                {
                    if(p.GetText(6).equals("0"))
                    {
                        tv_7.setVisibility(View.INVISIBLE);
                    }
                    else
                    {
                        tv_7.setVisibility(View.VISIBLE);
                        tv_7.setText(p.GetText(6));
                    }
                }

                if (tv_8 != null)
                {
                    // Column 7 wins over column 8. For example, column 7 "0" and column 8 "X"
                    // shows "X", and both "0" hides the view.
                    if(!p.GetText(7).equals("0"))
                    {
                        tv_8.setVisibility(View.VISIBLE);
                        tv_8.setText(p.GetText(7));
                    }
                    else if(!p.GetText(8).equals("0"))
                    {
                        tv_8.setVisibility(View.VISIBLE);
                        tv_8.setText(p.GetText(8));
                    }
                    else
                    {
                        tv_8.setVisibility(View.INVISIBLE);
                    }
                }

                if (tv_9 != null)
                {
                    // Column 9 "0" shows the red label and removes the blue one; "1" does the
                    // reverse. Any other value leaves the red view's space empty and removes the
                    // blue one.
                    if(p.GetText(9).equals("0"))
                    {
                        tv_10.setVisibility(View.GONE);
                        tv_9.setVisibility(View.VISIBLE);
                        tv_9.setText("약가인하");
                    }
                    else if(p.GetText(9).equals("1"))
                    {
                        tv_9.setVisibility(View.GONE);
                        tv_10.setVisibility(View.VISIBLE);
                        tv_10.setText("약가유지");
                    }
                    else
                    {
                        tv_9.setVisibility(View.INVISIBLE);
                        tv_10.setVisibility(View.GONE);
                    }
                }
            }
            return v;
        }
    }
    
    @Override
    protected Dialog onCreateDialog(int id)
    {
        // Called by showDialog the first time the id is used, and again after removeDialog. It
        // stores the spinner dialog in progressDialog so the search callback can dismiss it.
        // Unknown ids fall through to return null.
        switch (id)
        {
            case PROGRESS_DIALOG:
                progressDialog = new ProgressDialog(S62_SameSungbun.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("처리중입니다..");
                return progressDialog;
            default:
        }
        return null;
    }

    public void Click_RateTable(View target)
    {
        Intent intent = new Intent(getApplicationContext(), S60_RateTable.class);

        // Str_pro_cd may already hold a tapped row's code instead of the original intent extra.
        intent.putExtra("in_pro_cd", Str_pro_cd);
        intent.putExtra("in_make_nm", Str_Make_Nm);
        intent.putExtra("in_prod_nm", Str_Pro_Nm);
        intent.putExtra("in_sungbun_nm", Str_SungBun_nm);
        intent.putExtra("in_chk_all", Str_Chk_All);

        startActivity(intent);
    }

    public void Click_ProdDetail(View target)
    {
        Intent intent = new Intent(getApplicationContext(), S61_ProdDetail.class);

        // Forwards the same extras as a row tap, but uses the current Str_pro_cd rather than a row
        // chosen here.
        intent.putExtra("in_pro_cd", Str_pro_cd);
        intent.putExtra("in_make_nm", Str_Make_Nm);
        intent.putExtra("in_prod_nm", Str_Pro_Nm);
        intent.putExtra("in_sungbun_nm", Str_SungBun_nm);
        intent.putExtra("in_chk_all", Str_Chk_All);

        startActivity(intent);
    }
}

/*
 * Shows one employee's monthly settlement figures for a chosen year-month, plus a per-day
 * breakdown list, both fetched from web endpoints. Tapping search clears the screen and fetches
 * the summary row on a background thread, then posts back through a handler to fill the amount
 * fields. Only when a summary row arrives does it start a second background fetch for the list,
 * which is bound through PersonAdapter. The year-month field is prefilled on create and can be
 * replaced from a server-supplied picker. The employee code and base URL come from the application
 * object, and login is checked again on every resume.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.DB_ExcuteSQL;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.util.ArrayList;
import java.util.Calendar;

public class S54_Domae_Calculate extends AppCompatActivity {
    /**
     * Base URL and employee code, read once in InitMain and joined into both search URLs; the date
     * picker paths read the URL from the application object again instead.
     */
    String Str_GWebUrl;
    String Gstr_empcd;
    private GFunctionClass comclass = new GFunctionClass();
    private ArrayList<ReturnClass> G_SQL_Data_Date;
    private ArrayList<ReturnClass> G_SQL_Data_List;
    /**
     * Summary rows of the last search, written on a worker thread and read by doUpdateGUI_Search
     * only after the worker posts to the handler.
     */
    private ArrayList<ReturnClass> G_SQL_Data;

    private ArrayList<ReturnClass> G_SQL_Data_CustInfo;
    private ArrayList<ReturnClass> G_SQL_Data_ProdInfo;

    /**
     * These handlers are created while the activity is constructed on the main thread, so
     * runnables posted to them run there and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_search = new Handler();
    private final Handler handler_date = new Handler();
    private final Handler handler_save = new Handler();

    /**
     * Id passed to showDialog; onCreateDialog builds the spinner for it and stores it in
     * progressDialog so the update runnables can dismiss it.
     */
    private final int PROGRESS_DIALOG = 0;
    ProgressDialog progressDialog;

    String G_StrURL_Save;

    /**
     * Target field for the year-month chosen in the Click_Date list; it is set in Click_Date
     * before the fetch thread starts so the dialog callback can reach it.
     */
    private EditText et_ss1030_et_yymm;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lays54_domae_calculate);
        InitMain();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just on create, so a session cleared while the screen was in
        // the background sends the user back to login.
        LoginCheck();
    }

    public void Click_Top(View target) {
        this.finish();
    }

    public void LoginCheck() {
        //현재 저장된 로그인 정보 확인후 로그인 정보가 없을 경우 MainActivity호출 후 Finish
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();
        // Null and empty codes both count as logged out; finishing removes this screen so pressing
        // back does not return to it.
        if (str_empcd == null || str_empcd.equals("")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            this.finish();
        }

    }

    public void InitMain() {
        EditText et_yymm = (EditText) findViewById(R.id.et_yymm);

        Calendar calendar = Calendar.getInstance();

        String strYear = Integer.toString(calendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so the number taken here is the previous month's calendar
        // number: in March it is 2, so the field shows February.
        String strMonth = Integer.toString(calendar.get(Calendar.MONTH));
        String strDay = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));

        // January gives 0, which has no previous month in the same year, so it becomes 12 of the
        // year before.
        if (Integer.parseInt(strMonth) == 0) {
            strMonth = "12";
            strYear = Integer.toString(Integer.parseInt(strYear) - 1);
        }

        // Pads single digits, e.g. 2 becomes "02", so the field text is always in yyyy-MM form.
        if (Integer.parseInt(strMonth) < 10) {
            strMonth = "0" + strMonth;
        }
        if (Integer.parseInt(strDay) < 10) {
            strDay = "0" + strDay;
        }

        String str_Date = strYear + "-" + strMonth;

        et_yymm.setText(str_Date);

        // Cached here because the background search methods build their URLs from these fields
        // rather than reading the application object.
        GUserClass guserclass = (GUserClass) getApplicationContext();
        Gstr_empcd = guserclass.getGEmpCD();
        Str_GWebUrl = guserclass.getGWEB_Url();
    }

    public void Click_Date(View target) {
        et_ss1030_et_yymm = (EditText) findViewById(R.id.et_yymm);
        // The picker entries come from the network, so they are fetched off the main thread and
        // shown later through handler_date.
        Thread thread_ss1030 = new Thread(null, doBackground_date, "Background");
        thread_ss1030.start();
    }

    private Runnable doBackground_date = new Runnable() {
        public void run() {
            doBackground_date();
        }
    };

    private void doBackground_date() {
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String Str_Weburl = guserclass.getGWEB_Url();
        //IP변수,프로시저,파라미터 값 설정
        final String StrParam = "";
        final String StrURL = Str_Weburl + "/Android/_inc/Select_DatePicker.asp" + StrParam;
        //SQL에 접속할 함수 선언 및 사용
        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        // ExcuteSQL runs the request on this worker thread, and GetData then yields the rows as
        // ReturnClass objects.
        DBSQL_1.ExcuteSQL();
        //입력받은 자료 저장
        G_SQL_Data_Date = DBSQL_1.GetData();

        // Dialogs and views may only be touched on the main thread, so the result is handed over
        // through the handler.
        handler_date.post(doUpdateGUI_date);
    }

    public Runnable doUpdateGUI_date = new Runnable() {
        public void run() {
            updateGUI_date();
        }
    };

    public void updateGUI_date() {

        if (IsNull(G_SQL_Data_Date)) return;


        //메뉴에 입력받은 자료 편입
        int rowcount =G_SQL_Data_Date.size();
        // Column 1 of each row is the label shown in the list; column 0 is the value written back
        // when a row is selected.
        String[] Str_Data = new String[rowcount];

        for (int i = 0; i < rowcount; i++) {
            Str_Data[i] = G_SQL_Data_Date.get(i).GetText(1);
        }
        //변수에 보여질 레이아웃 선언
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;

        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this, LayOutResId_ViewStyle, Str_Data);
        adb.setTitle("년월");
        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // which is the tapped position, and it matches the row index because the adapter
                // was built from the rows in the same order.
                String str_code = G_SQL_Data_Date.get(which).GetText(0);
                String str_name = G_SQL_Data_Date.get(which).GetText(1);

                et_ss1030_et_yymm.setText(str_code);
            }
        });
        // The only button just closes the dialog; choosing a row also dismisses it after setting
        // the field.
        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        adb.show();

    }


    /**
     * Same picker as the Click_Date path but run on the calling thread; the rows are kept in a
     * local final list, so the click callback reads them without any shared field.
     */
    public void showPopUp_DatePicker(Context context, EditText et_nm) {

        GUserClass guserclass = (GUserClass) getApplicationContext();
        String Str_Weburl = guserclass.getGWEB_Url();
        //IP변수,프로시저,파라미터 값 설정
        final String StrParam = "";
        final String StrURL = Str_Weburl + "/Android/_inc/Select_DatePicker.asp" + StrParam;
        //SQL에 접속할 함수 선언 및 사용
        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();
        //입력받은 자료 저장
        final ArrayList<ReturnClass> SQL_Data_SS1030 = DBSQL_1.GetData();

        if (IsNull(SQL_Data_SS1030)) return;

        int rowcount = SQL_Data_SS1030.size();
        String[] Str_Data = new String[rowcount];

        for (int i = 0; i < rowcount; i++) {
            Str_Data[i] = SQL_Data_SS1030.get(i).GetText(1);
        }
        //변수에 보여질 레이아웃 선언
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;

        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this, LayOutResId_ViewStyle, Str_Data);
        adb.setTitle("년월");
        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String str_name = SQL_Data_SS1030.get(which).GetText(0);
                // Writes the column 0 code into whichever field the caller passed, so one routine
                // can serve several date inputs.
                et_nm.setText(str_name);

            }
        });
        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        adb.show();

    }

    private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {
        return false;
    }


    public void Click_Search(View target) {
        Search();

    }

    /**
     * Blanks every result field and swaps in an empty list adapter, so values from an earlier
     * month are not left on screen if the new search finds nothing.
     */
    public void Init() {
        EditText et_susuamt_1 = (EditText) findViewById(R.id.et_susuamt_1);
        EditText et_jojungamt = (EditText) findViewById(R.id.et_jojungamt);
        EditText et_jojungnote = (EditText) findViewById(R.id.et_jojungnote);
        EditText et_susuamt_2 = (EditText) findViewById(R.id.et_susuamt_2);
        EditText et_vatamt = (EditText) findViewById(R.id.et_vatamt);
        EditText et_supplyamt = (EditText) findViewById(R.id.et_supplyamt);
        EditText et_soamt = (EditText) findViewById(R.id.et_soamt);
        EditText et_localamt = (EditText) findViewById(R.id.et_localamt);
        EditText et_jigubamt = (EditText) findViewById(R.id.et_jigubamt);
        EditText et_susuamt_bef = (EditText) findViewById(R.id.et_susuamt_bef);
        EditText et_jigubymd = (EditText) findViewById(R.id.et_jigubymd);
        et_susuamt_1.setText("");
        et_jojungamt.setText("");
        et_jojungnote.setText("");
        et_susuamt_2.setText("");
        et_vatamt.setText("");
        et_supplyamt.setText("");
        et_soamt.setText("");
        et_localamt.setText("");
        et_jigubamt.setText("");
        et_susuamt_bef.setText("");
        et_jigubymd.setText("");

        ArrayList empty_list = new ArrayList();
        ArrayAdapter empty_adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, empty_list);
        ListView MyListView_1 = (ListView) findViewById(R.id.list1);
        MyListView_1.setAdapter(empty_adapter);
    }

    public void Search() {
        Init();
        Thread thread_search = new Thread(null, doBackground_search, "Background");
        thread_search.start();
        // The spinner is shown after the worker starts; the runnable that handles the summary
        // dismisses it.
        showDialog(PROGRESS_DIALOG);
    }

    private Runnable doBackground_search = new Runnable() {
        public void run() {
            doBackground_search();
        }
    };

    private void doBackground_search() {
        EditText et_yymm = (EditText) findViewById(R.id.et_yymm);

        // The field text is passed unchanged, dash included, together with the cached employee
        // code.
        String str_yymm = et_yymm.getText().toString();
        final String StrParam = "?yyyymm=" + str_yymm + "&emp_no=" + Gstr_empcd;
        final String StrURL = Str_GWebUrl + "/Android/cardapproval/S54_Domae_Calculate_Search.asp" + StrParam;

        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();
        G_SQL_Data = UES1.GetData();

        handler.post(doUpdateGUI_Search);

    }

    /**
     * Fills the fields first, then dismisses and removes the spinner; removeDialog drops the
     * cached dialog, so the next showDialog builds a new one through onCreateDialog.
     */
    public Runnable doUpdateGUI_Search = new Runnable() {
        public void run() {

            doUpdateGUI_Search();

            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    public void doUpdateGUI_Search() {

        EditText et_susuamt_1 = (EditText) findViewById(R.id.et_susuamt_1);
        EditText et_jojungamt = (EditText) findViewById(R.id.et_jojungamt);
        EditText et_jojungnote = (EditText) findViewById(R.id.et_jojungnote);
        EditText et_susuamt_2 = (EditText) findViewById(R.id.et_susuamt_2);
        EditText et_vatamt = (EditText) findViewById(R.id.et_vatamt);
        EditText et_supplyamt = (EditText) findViewById(R.id.et_supplyamt);
        EditText et_soamt = (EditText) findViewById(R.id.et_soamt);
        EditText et_localamt = (EditText) findViewById(R.id.et_localamt);
        EditText et_jigubamt = (EditText) findViewById(R.id.et_jigubamt);
        EditText et_susuamt_bef = (EditText) findViewById(R.id.et_susuamt_bef);
        EditText et_jigubymd = (EditText) findViewById(R.id.et_jigubymd);

        EditText et_accymd = (EditText) findViewById(R.id.et_accymd);
        TableLayout tbl_accymd = (TableLayout) findViewById(R.id.tbl_accymd);

        // An empty result stops here, so the list request below is made only when a summary row
        // exists.
        if (G_SQL_Data.size() == 0) {
            Toast toast = Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT);

            toast.show();
            return;
        }

        // Only the first row is used; columns 0 to 10 map in order to the eleven amount and date
        // fields.
        et_susuamt_1.setText(G_SQL_Data.get(0).GetText(0));
        et_jojungamt.setText(G_SQL_Data.get(0).GetText(1));
        et_jojungnote.setText(G_SQL_Data.get(0).GetText(2));
        et_susuamt_2.setText(G_SQL_Data.get(0).GetText(3));
        et_vatamt.setText(G_SQL_Data.get(0).GetText(4));
        et_supplyamt.setText(G_SQL_Data.get(0).GetText(5));
        et_soamt.setText(G_SQL_Data.get(0).GetText(6));
        et_localamt.setText(G_SQL_Data.get(0).GetText(7));
        et_jigubamt.setText(G_SQL_Data.get(0).GetText(8));
        et_susuamt_bef.setText(G_SQL_Data.get(0).GetText(9));
        et_jigubymd.setText(G_SQL_Data.get(0).GetText(10));

        // Column 11 decides which amounts are shown in red; values other than "1" or "2" leave the
        // colors and the column 12 date row as the previous search set them.
        String str_free_gbn = G_SQL_Data.get(0).GetText(11);

        // "1" marks et_susuamt_2, et_supplyamt and et_vatamt in red, resets et_jigubamt to black,
        // and shows the extra date row filled from column 12.
        if (str_free_gbn.equals("1")) {
            et_susuamt_2.setTextColor(Color.rgb(255, 0, 0));
            et_supplyamt.setTextColor(Color.rgb(255, 0, 0));
            et_vatamt.setTextColor(Color.rgb(255, 0, 0));
            et_jigubamt.setTextColor(Color.rgb(0, 0, 0));
            tbl_accymd.setVisibility(View.VISIBLE);
            et_accymd.setText(G_SQL_Data.get(0).GetText(12));
        } else if (str_free_gbn.equals("2")) {
            et_jigubamt.setTextColor(Color.rgb(255, 0, 0));
            et_susuamt_2.setTextColor(Color.rgb(0, 0, 0));
            et_supplyamt.setTextColor(Color.rgb(0, 0, 0));
            et_vatamt.setTextColor(Color.rgb(0, 0, 0));
            tbl_accymd.setVisibility(View.GONE);
            et_accymd.setText("");
        }
        // The list fetch is chained here, after the summary is shown, so no list request is sent
        // for a search whose summary was empty.
        Thread thread_search_list = new Thread(null, doBackground_search_list, "Background");
        thread_search_list.start();
        showDialog(PROGRESS_DIALOG);
    }

    private Runnable doBackground_search_list = new Runnable() {
        public void run() {
            doBackground_search_list();
        }
    };

    private void doBackground_search_list() {
        EditText et_yymm = (EditText) findViewById(R.id.et_yymm);
        String str_yymm = et_yymm.getText().toString();

        final String StrParam = "?yyyymm=" + str_yymm + "&emp_no=" + Gstr_empcd;
        final String StrURL = Str_GWebUrl + "/Android/cardapproval/S54_Domae_Calculate_Search_list.asp" + StrParam;

        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
        UES1.SetURL(StrURL);
        UES1.ExcuteSQL();
        G_SQL_Data_List = UES1.GetData();


        // Posted to handler_search; its runnable binds the list on the main thread and dismisses
        // the spinner.
        handler_search.post(doUpdateGUI_Search_list);


    }

    public Runnable doUpdateGUI_Search_list = new Runnable() {
        public void run() {

            doUpdateGUI_Search_list();

            progressDialog.dismiss();
            removeDialog(PROGRESS_DIALOG);
        }
    };

    public void doUpdateGUI_Search_list() {

        // An empty result only shows a toast; the adapter is still bound below, leaving an empty
        // list on screen.
        if (G_SQL_Data_List.size() == 0) {
            Toast toast = Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT);

            toast.show();
        }

            int LayOutResId_ViewList = R.layout.lays54_domae_calculate_list;
            LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The adapter holds the list from this search, so the rows shown are the rows just
            // fetched.
            final PersonAdapter m_adapter = new PersonAdapter(this, LayOutResId_ViewList, G_SQL_Data_List, vi);

            ListView MyListView_1 = (ListView) findViewById(R.id.list1);
            MyListView_1.setAdapter(m_adapter);
            // Tapping a row triggers no action; the listener body does nothing.
            MyListView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });
        }


    @Override
    protected Dialog onCreateDialog(int id) {
        // Only PROGRESS_DIALOG is handled; any other id yields null, so no dialog is shown.
        switch (id) {// (id == PROGRESS_DIALOG) 처럼 사용 가능
            case PROGRESS_DIALOG:
                // The field is reassigned each time the dialog is built, so the dismiss calls
                // reach the most recently built spinner.
                progressDialog = new ProgressDialog(this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("처리중입니다..");
                return progressDialog;
            default:
                return null;
        }
    }


    /**
     * Binds each list row's eight columns: columns 0 to 6 fill four text views, and column 7 flags
     * total rows.
     */
    class PersonAdapter extends ArrayAdapter<ReturnClass> {
        private ArrayList<ReturnClass> items;

        int LayOutResIdView;

        public PersonAdapter(Context context, int textViewResourceId, ArrayList<ReturnClass> items, LayoutInflater vi) {
            super(context, textViewResourceId, items);
            this.items = items;

            LayOutResIdView = textViewResourceId;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view when one is given and inflates the stored layout only
            // otherwise.
            View v = convertView;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(LayOutResIdView, null);
            }
            ReturnClass p = items.get(position);

            if (p != null) {
                TextView tv_1 = (TextView) v.findViewById(R.id.tv_1);  // 일자
                TextView tv_2 = (TextView) v.findViewById(R.id.tv_2);  // 처리구분
                TextView tv_3 = (TextView) v.findViewById(R.id.tv_3);  // 처리건수
                TextView tv_4 = (TextView) v.findViewById(R.id.tv_4);  // 처리금액

                if (tv_1 != null) {
                    tv_1.setText(p.GetText(0));
                }
                if (tv_2 != null) {
                    tv_2.setText(p.GetText(1));
                }
                if (tv_3 != null) {
                    // Joins only the nonzero counts, each on its own line; for example, columns 2
                    // to 5 holding "3","0","2","0" give "회전:3\n택배:2\n". The last category gets no
                    // trailing newline.
                    String str_txt = "";
                    if (!p.GetText(2).equals("0")) {
                        str_txt = "회전:" + p.GetText(2) + "\n";
                    }
                    if (!p.GetText(3).equals("0")) {
                        str_txt += "카드:" + p.GetText(3) + "\n";
                    }
                    if (!p.GetText(4).equals("0")) {
                        str_txt += "택배:" + p.GetText(4) + "\n";
                    }
                    if (!p.GetText(5).equals("0")) {
                        str_txt += "금융:" + p.GetText(5);
                    }
                    tv_3.setText(str_txt);
                }
                if (tv_4 != null) {
                    tv_4.setText(p.GetText(6));
                }
                // Both branches set all four backgrounds because a recycled view keeps the color
                // of the row it last showed; a total row ("1") turns yellow and any other value
                // turns white.
                if (p.GetText(7).equals("1")) { // 1인경우 합계부분
                    tv_1.setBackgroundColor(Color.rgb(255, 230, 0));
                    tv_2.setBackgroundColor(Color.rgb(255, 230, 0));
                    tv_3.setBackgroundColor(Color.rgb(255, 230, 0));
                    tv_4.setBackgroundColor(Color.rgb(255, 230, 0));
                } else {
                    tv_1.setBackgroundColor(Color.rgb(255, 255, 255));
                    tv_2.setBackgroundColor(Color.rgb(255, 255, 255));
                    tv_3.setBackgroundColor(Color.rgb(255, 255, 255));
                    tv_4.setBackgroundColor(Color.rgb(255, 255, 255));
                }
            }

            return v;
        }
    }

}

/*
 * Shows a month field and a list of per-customer sales figures for the logged-in employee. Both
 * network lookups run on a new Thread each time: one fills a year-month picker from the server,
 * the other fetches report rows for the chosen month. Each thread stores its rows in a field and
 * posts a Runnable to a Handler, which builds the picker dialog or binds the list on the main
 * thread. A search shows a managed progress dialog that is dismissed and removed once the list is
 * bound. Each resume sends the user back to MainActivity if no employee code is set.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.R;
import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.DB_ExcuteSQL;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.util.ArrayList;
import java.util.Calendar;

public class S33_CustSaleReport  extends AppCompatActivity{
	/**
	 * These Handlers are created while the activity is constructed on the main thread, so
	 * Runnables posted to them from worker threads run on the UI thread.
	 */
	private final Handler handler = new Handler();
	private final Handler handler_date	= new Handler();
    private final Handler handler_ss1030= new Handler();

    /**
     * The rows are written by the date worker thread and read later by updateGUI_date and by the
     * picker's click listener.
     */
    private ArrayList<ReturnClass> G_SQL_Data_SS1030;
    private ArrayList<ReturnClass> G_SQL_Data_Date	;
	/**
	 * Set by Click_Date before the worker starts, and written by the picker when an entry is
	 * tapped.
	 */
	private EditText et_ss1030_et_yymm;

	String BILLSAVEYN;
    String GUBUN;
	String Str_GWebUrl;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lays33_custsalereport);

		GUserClass guserclass = (GUserClass) getApplicationContext();
		// The server base URL is cached once here for the report search, while the date lookup
		// reads it again from GUserClass.
		Str_GWebUrl	= guserclass.getGWEB_Url();
		InitMain();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		LoginCheck();
	}
	
	/**
	 * Runs from onResume, so the check repeats on every return to this screen, not just on
	 * creation.
	 */
	public void LoginCheck(){
		// GUserClass 인스턴스화
		GUserClass guserclass = (GUserClass) getApplicationContext();
		String str_empcd = guserclass.getGEmpCD();

		if (str_empcd == null || str_empcd.equals("")) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}
	/**
	 * Finishing the activity returns to whatever is below it on the back stack.
	 */
	public void Click_Top(View target){
		finish();  
	}

	/**
	 * Calendar.MONTH is zero-based, so index 2 becomes 3 and is padded to "03", giving "YYYY-03"
	 * in the field.
	 */
	public void InitMain() {
        EditText et_appdate = (EditText)findViewById(R.id.et_appdate);
        Calendar calendar = Calendar.getInstance();
        String strYear 	= Integer.toString(calendar.get(Calendar.YEAR));
        String strMonth = Integer.toString(calendar.get(Calendar.MONTH) + 1);
        String strDay 	= Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
		if(Integer.parseInt(strMonth) < 10){	strMonth = "0" + strMonth;	}
		if(Integer.parseInt(strDay) < 10){	strDay = "0" + strDay;		}
		String str_AppDate = strYear + "-" + strMonth ;
        et_appdate.setText(str_AppDate);
        // Keeps the soft keyboard from editing the field, so its text comes from this default or
        // from the picker.
        et_appdate.setFocusableInTouchMode(false);
	}



    public void Click_Date(View target) {
        et_ss1030_et_yymm = (EditText) findViewById(R.id.et_appdate);
        // The lookup blocks on network I/O, which Android does not allow on the main thread, so it
        // runs on a separate thread.
        Thread thread_ss1030 = new Thread(null, doBackground_date, "Background");
        thread_ss1030.start();
    }

	private Runnable doBackground_date = new Runnable() {
		public void run() {
			doBackground_date();
		}
	};

	public Runnable doUpdateGUI_date = new Runnable() {
		public void run() {
			updateGUI_date();
		}
	};

    private void doBackground_date(){
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String Str_Weburl 		= guserclass.getGWEB_Url();


        String StrParam = "?gbn=1" ;

        String StrURL = Str_Weburl + "/Android/_inc/Select_DatePicker.asp" + StrParam;

        DB_ExcuteSQL DBSQL_1 = new DB_ExcuteSQL();
        DBSQL_1.SetURL(StrURL);
        DBSQL_1.ExcuteSQL();
        // GetData holds the rows parsed by ExcuteSQL, which has already returned by this point.
        G_SQL_Data_Date = DBSQL_1.GetData();

        handler_date.post(doUpdateGUI_date);
    }

	/**
	 * Column 1 of each row is shown as the label, and column 0 is written into the field when it
	 * is tapped. The label array keeps row order, so the "which" index from the adapter points
	 * back into G_SQL_Data_Date.
	 */
	public void updateGUI_date() {
		if(IsNull(G_SQL_Data_Date)) {return;}
		int rowcount = G_SQL_Data_Date.size();
		String[] Str_Data = new String[rowcount];
		for(int i = 0 ; i < rowcount  ; i++){
			Str_Data[i] = G_SQL_Data_Date.get(i).GetText(1);
		}
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        int LayOutResId_ViewStyle = R.layout.lays00_textview_style;
        ArrayAdapter<String> adapter_ss1030 = new ArrayAdapter<String>(this,LayOutResId_ViewStyle,Str_Data);

        adb.setTitle("년월");
        adb.setAdapter(adapter_ss1030, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String str_code = G_SQL_Data_Date.get(which).GetText(0);
                String str_name = G_SQL_Data_Date.get(which).GetText(1);
                et_ss1030_et_yymm.setText(str_code);
            }
        });
        // The button has no action of its own, and clicking an AlertDialog button dismisses the
        // dialog.
        adb.setNegativeButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        adb.show();
    }

    private boolean IsNull(ArrayList<ReturnClass> sQL_Data_SS1030) {
		return false;
    }

	public void Click_ApprovalSearch(View target){

		
		Search();
	}
	/**
	 * showDialog creates and shows the dialog within this main-thread call, and the worker's
	 * posted Runnable cannot run until it returns. So progressDialog is set before
	 * doUpdateGUI_Search dismisses it.
	 */
	public void Search(){
		Thread thread_search = new Thread(null, doBackground_search, "Background");
		thread_search.start();

		showDialog(PROGRESS_DIALOG);
	}

    ProgressDialog progressDialog;
    /**
     * The id links showDialog, onCreateDialog and removeDialog in the managed-dialog API.
     */
    private final int PROGRESS_DIALOG = 0;

    private ArrayList<ReturnClass> SQL_Data;
	private Runnable doBackground_search = new Runnable() {
		public void run() {
			doBackground_search();
		}
	};

	private void doBackground_search(){

        EditText et_appdate = (EditText)findViewById(R.id.et_appdate);

        String str_appdate = et_appdate.getText().toString();

		GUserClass guserclass = (GUserClass) getApplicationContext();
		String str_empcd = guserclass.getGEmpCD();
		String str_companycd = guserclass.getGCompany_Type();

		// Removes the dash, so "YYYY-03" is sent as "YYYY03".
		str_appdate = str_appdate.replace("-","");

		String StrParam = "?appdate=" + str_appdate + "&emp_no="+str_empcd;

		String StrURL = Str_GWebUrl + "/Android/cardapproval/S33_CustSaleReport.asp"+StrParam;
		Log.e("ERROR_KYJ","StrURL="+StrURL);

		DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
		UES1.SetURL(StrURL);
		UES1.ExcuteSQL();
		SQL_Data = UES1.GetData();

		handler.post(doUpdateGUI_Search);
	}

	public void doUpdateGUI_Search(){
		// An empty result still reaches the adapter step below, so the list is cleared as well as
		// the toast being shown.
		if(SQL_Data.size() == 0) { Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT).show(); }

        int LayOutResId_ViewList = R.layout.lays33_custsalereport_list;
        LayoutInflater vi;
        vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        PersonAdapter m_adapter = new PersonAdapter(this,LayOutResId_ViewList,SQL_Data,vi);
        ListView listView = (ListView)findViewById(R.id.list1);
        listView.setAdapter(m_adapter);
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		switch (id)
		{
			case PROGRESS_DIALOG:

				progressDialog = new ProgressDialog(this);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setMessage("처리중입니다..");
				return progressDialog;
			default:
				return null;
			}
	}

	
	/**
	 * Binds the list first, then dismisses the spinner and removes the managed dialog so it is not
	 * restored later.
	 */
	public Runnable doUpdateGUI_Search = new Runnable() {		public void run() {			doUpdateGUI_Search();
			progressDialog.dismiss();
			removeDialog(PROGRESS_DIALOG);
			}
		};
		
	/**
	 * Maps each ReturnClass row to a list item with four text views, and reuses recycled views
	 * when the ListView passes one in.
	 */
	class PersonAdapter extends ArrayAdapter<ReturnClass> 
	{
		private ArrayList<ReturnClass> items;
		int LayOutResIdView;
		public PersonAdapter(Context context, int textViewResourceId, ArrayList<ReturnClass> items, LayoutInflater vi ) 
		{
			super(context, textViewResourceId, items);
			this.items = items;
			this.LayOutResIdView	= textViewResourceId;
		}
 
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(LayOutResIdView, null);
			}
			ReturnClass p = items.get(position);
			if (p != null) {

                TextView tv_1 = (TextView)v.findViewById(R.id.tv_1);
                TextView tv_2 = (TextView)v.findViewById(R.id.tv_2);
                TextView tv_3 = (TextView)v.findViewById(R.id.tv_3);
                TextView tv_4 = (TextView)v.findViewById(R.id.tv_4);
				
				if(tv_1 != null){
                    tv_1.setText(p.GetText(0));
				}
				if(tv_2 != null){
                    // Column 4 is shown under the "회전일" label with the "일" suffix.
                    tv_2.setText("회전일 \n" + p.GetText(4) + "일");
				}
				if(tv_3 != null){
					// Fixed labels (sales, collection, balance), one per line, that line up with
					// the three lines written into tv_4.
					tv_3.setText("판매 : \n수금 : \n잔고 : ");
				}
                if(tv_4 != null){
                    // Columns 1, 2 and 5 fill the lines next to the labels in tv_3, in that order.
                    tv_4.setText(p.GetText(1) + "\n" + p.GetText(2)+ "\n" + p.GetText(5) );
                }

				// When column 3 is "1" the row is highlighted yellow. The else branch resets it to
				// white, because a recycled view would otherwise keep the highlight from an
				// earlier row.
				if(p.GetText(3).equals("1")){
                    tv_1.setBackgroundColor(Color.rgb(255, 230, 0));
                    tv_2.setBackgroundColor(Color.rgb(255, 230, 0));
                    tv_3.setBackgroundColor(Color.rgb(255, 230, 0));
                    tv_4.setBackgroundColor(Color.rgb(255, 230, 0));

				}else{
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

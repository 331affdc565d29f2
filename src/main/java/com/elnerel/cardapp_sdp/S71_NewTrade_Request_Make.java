/*
 * Lets the user search a server list by name, tick one or more rows, and return the chosen codes
 * plus a summary name to the calling screen. Search hides the keyboard, shows a progress dialog
 * and fetches rows on a background thread through DB_ExcuteSQL; a Handler then runs
 * doUpdateGUI_Search on the main thread to bind the rows and dismiss the dialog. The selection
 * lives in shared state: each row's check flag, the counter pos, and two comma-terminated lists
 * kept in the et_cust_cd_list and et_cust_nm_list fields. Make_End reads that state to build the
 * result.
 */
package com.elnerel.cardapp_sdp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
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
import java.util.regex.Pattern;

public class S71_NewTrade_Request_Make extends AppCompatActivity {

	/**
	 * Str_GWebUrl is the server base URL, read from the application object in onCreate and used to
	 * build the request URL.
	 */
	String Str_GWebUrl, GUBUN, BILLSAVEYN;

	/**
	 * Built during activity construction on the main thread, so posts from the search thread run
	 * on the UI thread.
	 */
	private final Handler handler = new Handler();
	private ArrayList<ReturnClass> G_SQL_Data_CustInfo, G_SQL_Data_SS1030;
	private final Handler handler_ss1030 = new Handler();
	/**
	 * Rows of the latest search, replaced on each search and shared by the click listener and the
	 * adapter.
	 */
	private ArrayList<ReturnClass> SQL_Data;

	final private int PROGRESS_DIALOG = 0;
	ProgressDialog progressDialog;

	EditText et_appdate;

	private GFunctionClass comclass = new GFunctionClass();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lays71_newtrade_request_make);

		GUserClass guserclass = (GUserClass)getApplicationContext();
		Str_GWebUrl = guserclass.getGWEB_Url();

		InitMain();

		Search();

		final EditText et_cust_nm = (EditText) findViewById(R.id.et_cust_nm);
		// The IME search action reruns Search; returning true consumes every editor action.
		et_cust_nm.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				switch(actionId){
					case EditorInfo.IME_ACTION_SEARCH:
						Search();
						break;
				}
				return true;

			}
		});

		et_cust_nm.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				String keyword=  et_cust_nm.getText().toString();
			}
		});
	}

	public void Click_Top(View v){

		finish();

	}

	/**
	 * Clears the name field on tap only when it holds two or more characters.
	 */
	public void Click_et_cust_nm(View v){
		final EditText et_cust_nm = (EditText) findViewById(R.id.et_cust_nm);
		String str_cust_nm = et_cust_nm.getText().toString();
		if (str_cust_nm.length() > 1){
			et_cust_nm.setText("");
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Rechecks login on every resume, not only at creation.
		LoginCheck();

	}

	public void LoginCheck(){
		GUserClass guserclass = (GUserClass) getApplicationContext();

		String str_empcd = guserclass.getGEmpCD();

		// A null or empty employee code sends the user to MainActivity and closes this screen.
		if (str_empcd == null || str_empcd.equals("")) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}

	public void InitMain() {

	}

	private boolean IsNull(ArrayList<ReturnClass> SQL_Data_SS1030) {
		return false;
	}

	public void Click_Search(View v) {

		Search();

	}

	/**
	 * Number of ticked rows, excluding the ALL row; Make_End treats zero as nothing selected.
	 */
	public int pos = 0;
	public String str_last_cust_nm;

	public void Search() {
		final EditText et_cust_nm = (EditText) findViewById(R.id.et_cust_nm);

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_cust_nm.getWindowToken(), 0);

		// The dialog is shown after the thread starts. The result is posted to the main thread,
		// which is still busy in Search, so the dialog exists before doUpdateGUI_Search dismisses
		// it.
		Thread thread_search = new Thread(null, doBackground_search, "Background");
		thread_search.start();

		showDialog(PROGRESS_DIALOG);

	}

	private Runnable doBackground_search = new Runnable() {
		@Override
		public void run() {
			doBackground_search();
		}

	};

	private void doBackground_search(){

		EditText et_cust_nm = (EditText) findViewById(R.id.et_cust_nm);
		String str_cust_nm = et_cust_nm.getText().toString();

		GUserClass guserclass = (GUserClass)getApplicationContext();
		String str_empcd = guserclass.getGEmpCD();
		String str_HPNO = guserclass.getG_HPNO();

		// Encoding keeps spaces and non-ASCII names intact in the query; if encoding fails, the
		// raw name is sent.
		try {
			str_cust_nm = URLEncoder.encode(str_cust_nm,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		String StrParam = "?emp_no="+str_empcd+"&cust_nm="+str_cust_nm+"&hpno="+str_HPNO;

		String StrURL = Str_GWebUrl+ "/Android/cardapproval/S71_MakeList.asp"+StrParam;
		DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
		UES1.SetURL(StrURL);
		UES1.ExcuteSQL();
		SQL_Data = UES1.GetData();

		handler.post(doUpdateGUI_Search);
	}

	/**
	 * Runs on the main thread and dismisses and removes the progress dialog only after the list is
	 * bound.
	 */
	public Runnable doUpdateGUI_Search = new Runnable() {
		@Override
		public void run() {
			doUpdateGUI_Search();

			progressDialog.dismiss();
			removeDialog(PROGRESS_DIALOG);
		}
	};

	public void doUpdateGUI_Search(){

		final EditText et_cnt = (EditText) findViewById(R.id.et_cnt);
		final EditText et_cust_nm_list = (EditText) findViewById(R.id.et_cust_nm_list);
		final EditText et_cust_cd_list = (EditText) findViewById(R.id.et_cust_cd_list);

		// An empty result only shows a toast; an empty adapter is still set, which clears the old
		// list.
		if (SQL_Data.size() == 0 ) {
			Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
		}
		final int LayOutResId_ViewList = R.layout.lays71_newtrade_request_make_list;

		LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new adapter is built on each search, but the code list field survives, so getView
		// re-ticks rows whose codes are already selected.
		final PersonAdapter m_adapter = new PersonAdapter(this, LayOutResId_ViewList, SQL_Data, vi);

		ListView MyListView_1 = (ListView) findViewById(R.id.list1);
		MyListView_1.setAdapter(m_adapter);


		MyListView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String str_cust_nm_list = et_cust_nm_list.getText().toString();
				String str_cust_cd_list = et_cust_cd_list.getText().toString();
				// Each tap toggles the tapped row and keeps pos and both lists in step with the
				// row flags.
				if (SQL_Data.get(position).getIsChecked()) {

					// Unticking the ALL row clears every flag, the counter and both lists.
					if (SQL_Data.get(position).GetText(0).equals("ALL")) {
							pos = 0;
							str_last_cust_nm = "";
							str_cust_cd_list = "";
							str_cust_nm_list = "";
							for (int i = 0; i < SQL_Data.size(); i++) {
								SQL_Data.get(i).setIsChecked(false);
							}
					} else {
						pos--;
						SQL_Data.get(position).setIsChecked(false);

						if (pos == 0) {
							str_last_cust_nm = "";
							str_cust_cd_list = "";
							str_cust_nm_list = "";
						} else {
							// Removes one entry from a comma-terminated list. For example,
							// removing B from "A,B,C," turns ",A,B,C," into ",A,C,", then drops
							// the leading comma to give "A,C,". Pattern.quote matches the name and
							// code literally.
							str_cust_nm_list = ("," + str_cust_nm_list).replaceFirst(Pattern.quote("," + SQL_Data.get(position).GetText(1) + ","), ",").substring(1);
							str_cust_cd_list = ("," + str_cust_cd_list).replaceFirst(Pattern.quote("," + SQL_Data.get(position).GetText(0) + ","), ",").substring(1);
						}
					}

				} else {

					if (SQL_Data.get(position).GetText(0).equals("ALL")) {

							// Ticking ALL counts every row but one, which matches a single ALL
							// row, and rebuilds both lists from the non-ALL rows.
							pos = SQL_Data.size()-1;
							str_last_cust_nm = "";
							str_cust_cd_list = "";
							str_cust_nm_list = "";
							for (int i = 0; i < SQL_Data.size(); i++) {
								SQL_Data.get(i).setIsChecked(true);
								if (!SQL_Data.get(i).GetText(0).equals("ALL")) {
									str_cust_cd_list += SQL_Data.get(i).GetText(0) + ",";
									str_cust_nm_list += SQL_Data.get(i).GetText(1) + ",";
								}
							}

					} else {
						pos++;

						SQL_Data.get(position).setIsChecked(true);

						str_last_cust_nm = SQL_Data.get(position).GetText(1);
						// Each entry ends with a comma, so ticking A then C gives "A,C,". The
						// removal code and getView's contains check depend on that trailing comma.
						str_cust_cd_list += SQL_Data.get(position).GetText(0) + ",";
						str_cust_nm_list += SQL_Data.get(position).GetText(1) + ",";

					}
				}
				et_cnt.setText(pos + "개 선택  ");
				et_cust_cd_list.setText(str_cust_cd_list);
				et_cust_nm_list.setText(str_cust_nm_list);

				// Redraws the rows so the checkboxes reflect the changed flags.
				m_adapter.notifyDataSetChanged();
			}

		});

	}

	public void Click_Make_End(View v){
		Make_End();
	}

	public void Make_End() {
		// With nothing ticked, a message box is shown and the screen stays open.
		if ( pos == 0) {
			comclass.MessageBox("알림!", "선택된 제조사가 없습니다!", "확인", this);
		} else {
			EditText et_cust_cd_list = (EditText) findViewById(R.id.et_cust_cd_list);
			EditText et_cust_nm_list = (EditText) findViewById(R.id.et_cust_nm_list);
			String str_make_cd = et_cust_cd_list.getText().toString();
			String str_make_nm_list = et_cust_nm_list.getText().toString();
			// Despite its name, commaCount is the index of the first comma, so the display name is
			// the first selected name.
			int commaCount = str_make_nm_list.indexOf(",");
			String str_make_nm = str_make_nm_list.substring(0, commaCount);

			// For names "A,B,C," and pos 3, the result is "A" followed by a suffix carrying 2, the
			// count of the other selections.
			if (pos != 1){
				str_make_nm += "외 " + (pos-1) + "개";
			}

			// make_cd carries the full comma-terminated code list; make_nm carries only the
			// summary text.
			Intent intent = new Intent();
			intent.putExtra("make_cd", str_make_cd);
			intent.putExtra("make_nm", str_make_nm);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Binds each row's code (GetText(0)) to tv_1 and its name (GetText(1)) to the tv_2 checkbox.
	 */
	class PersonAdapter extends ArrayAdapter<ReturnClass> {
		int LayOutResIdView;

		private ArrayList<ReturnClass> items;
		public PersonAdapter(Context context, int textViewResourceId, ArrayList<ReturnClass> items, LayoutInflater vi) {
			super(context, textViewResourceId, items);
			this.items = items;

			LayOutResIdView = textViewResourceId;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row view when one is given and inflates the row layout otherwise.
			View v = convertView;
			EditText et_cust_cd_list = (EditText) findViewById(R.id.et_cust_cd_list);

			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(LayOutResIdView, null);
			}

			ReturnClass p = items.get(position);
			String str_cust_cd_list = et_cust_cd_list.getText().toString();

			if (p != null) {
				final TextView tv_1 = (TextView) v.findViewById(R.id.tv_1);
				final CheckBox tv_2 = (CheckBox) v.findViewById(R.id.tv_2);

				if (tv_1 != null) {
					tv_1.setText(p.GetText(0));
				}

				if (tv_2 != null) {
					tv_2.setText(p.GetText(1));
				}

				// The checkbox starts from the row flag and may then be forced on by the code-list
				// check below.
				if(p.getIsChecked()) {
					tv_2.setChecked(true);
				}
				else
				{
					tv_2.setChecked(false);
				}

				// Items whose code is already in the selected code list are shown as checked
				if (("," + str_cust_cd_list).contains("," + p.GetText(0) + ",")) {
					tv_2.setChecked(true);
					// Writes the flag back to the row so a later tap on it is treated as an
					// untick.
					if (SQL_Data.size() != 0){
						SQL_Data.get(position).setIsChecked(true);
					}
				}
			}
			return v;
		}
	}
	/**
	 * Because removeDialog runs after each search, a fresh spinner dialog is built here for every
	 * search.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case PROGRESS_DIALOG:
				progressDialog = new ProgressDialog(S71_NewTrade_Request_Make.this);

				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setMessage("처리중입니다..");
				return progressDialog;

			default:
				return null;
		}
	}

}

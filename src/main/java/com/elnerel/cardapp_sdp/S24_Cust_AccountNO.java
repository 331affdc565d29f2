/*
 * Activity that searches customers by name on a web endpoint and lets the logged-in user pick one
 * and share its account details as text. Search hides the keyboard, starts a background thread
 * that builds the query URL and fetches rows through DB_ExcuteSQL, then posts to the UI handler,
 * which binds the rows to the list and dismisses the progress dialog. Tapping a row marks it as
 * the only selection, fills the account field and composes Str_SendMsg, which Click_Send shares.
 * SQL_Data is written by the worker thread and read on the UI thread, and the adapter shares that
 * same list.
 */
package com.elnerel.cardapp_sdp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.DB_ExcuteSQL;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class S24_Cust_AccountNO extends AppCompatActivity {
    private GFunctionClass comclass = new GFunctionClass();
	/**
	 * Created with the activity on the main thread, so runnables posted to it run on the UI
	 * thread.
	 */
	private final Handler handler = new Handler();
    private final Handler handler_ss1030 = new Handler();
    String Str_GWebUrl, Str_SendMsg, BILLSAVEYN, GUBUN;
    ProgressDialog progressDialog;
    /**
     * Id passed to showDialog and matched in onCreateDialog.
     */
    private final int PROGRESS_DIALOG = 0;
    private ArrayList<ReturnClass> SQL_Data, G_SQL_Data_SS1030;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lays24_cust_accountno);

		GUserClass guserclass = (GUserClass)getApplicationContext();
		// Base URL read once per creation; every search request is built on it.
		Str_GWebUrl = guserclass.getGWEB_Url();



		InitMain();

	      final EditText et_custnm = (EditText)findViewById(R.id.et_custnm);
			// Only the IME search action starts a search, but returning true consumes every editor
			// action.
			et_custnm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					switch(actionId) {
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

	@Override
	protected void onResume() {
		super.onResume();

		// Checked on every resume, so coming back to this screen without an employee code
		// redirects to MainActivity.
		LoginCheck();
	}

	public void LoginCheck(){
		GUserClass guserclass = (GUserClass)getApplicationContext();

	    String str_empcd = guserclass.getGEmpCD();

		// A null or empty employee code counts as logged out: open MainActivity and close this
		// screen.
		if(str_empcd == null || str_empcd.equals("")){
			Intent intent = new Intent(S24_Cust_AccountNO.this, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}

	public void Click_Top(View target){
		finish();
	}

	/**
	 * Clears only the search text; the current list and chosen account stay.
	 */
	public void Click_et_cust_nm(View target){
	  	EditText et_custnm = (EditText)findViewById(R.id.et_custnm);
	  	et_custnm.setText(""); 
	}

	public void InitMain(){

	}

    private boolean IsNull(ArrayList<ReturnClass> SS1030) {

        return false;
    }

    public void Click_Search(View target){
    	Search();
    }

    public void Search(){
      	EditText et_custnm = (EditText)findViewById(R.id.et_custnm);
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_custnm.getWindowToken(),0);
		// The network call runs off the main thread. showDialog runs before the result can be
		// shown, because the post is queued on the main thread and this method is still running
		// there.
		Thread thread = new Thread(null, doBackground_search, "Background");
		thread.start();
		showDialog(PROGRESS_DIALOG);
    }

    private Runnable doBackground_search = new Runnable() {

		public void run() {
			doBackground_search();
		}
    };

    private void doBackground_search(){
      	EditText et_custnm = (EditText)findViewById(R.id.et_custnm);
      	String str_custnm = et_custnm.getText().toString();

      	GUserClass guserclass = (GUserClass)getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();
        String str_gubuntype = guserclass.getGCompany_Type();


       	try {
            // If encoding fails, the raw name is sent unencoded.
            str_custnm = URLEncoder.encode(str_custnm,"utf-8");
        } catch (UnsupportedEncodingException e) {
			e.printStackTrace();
        }


       	// Only the name is encoded, e.g. emp_no 123 and name "A B" give "?emp_no=123&cust_nm=A+B".
       	String StrParam = "?emp_no=" + str_empcd + 		
       					  "&cust_nm=" + str_custnm ;		

      	String StrURL = Str_GWebUrl + "/Android/cardapproval/S24_CustAccountNO.asp" + StrParam;
        Log.e("ERROR_APP", "StrURL="+ StrURL);
  		DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
		UES1.SetURL(StrURL);
		UES1.ExcuteSQL();

		// Replaces the list reference; a new adapter is built on it in doUpdateGUI_Search.
		SQL_Data = UES1.GetData();

		handler.post(doUpdateGUI_Search); 
    }

    public Runnable doUpdateGUI_Search = new Runnable() {

    	public void run() {

    		// The list is bound first; progressDialog was set by onCreateDialog when showDialog
    		// ran.
    		doUpdateGUI_Search();

    		progressDialog.dismiss();
			removeDialog(PROGRESS_DIALOG);

    	}
    };

    public void doUpdateGUI_Search(){
      	EditText et_accountno = (EditText)findViewById(R.id.et_accountno);

	  	// An empty result still binds an empty adapter, which clears the previous list.
	  	if(SQL_Data.size() ==0){
	  		Toast.makeText(getApplicationContext(), "자료가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
		}

		int LayOutResId_ViewList = R.layout.lays24_cust_accountno_list;
		LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final PersonAdapter m_adapter = new PersonAdapter(this, LayOutResId_ViewList , SQL_Data , vi);
		ListView MyListView_1 = (ListView)findViewById(R.id.list1);
		MyListView_1.setAdapter(m_adapter);

		MyListView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Clearing every flag before setting the tapped one keeps exactly one row
				// highlighted.
				for(int i = 0; i < SQL_Data.size(); i++){
					SQL_Data.get(i).setIsChecked(false);
			 	}

				// A row whose column 5 is "X" empties the account field and message, so Click_Send
				// refuses it.
				if( ((ReturnClass)SQL_Data.get(arg2)).GetText(5).equals("X")){
                    et_accountno.setText("");
                    Str_SendMsg = "";
				}else{
                    et_accountno.setText(((ReturnClass)SQL_Data.get(arg2)).GetText(4));

                    // Message is columns 0, 5, 4 and 6, one per line; column 4 is also what the
                    // account field shows.
                    Str_SendMsg = ((ReturnClass)SQL_Data.get(arg2)).GetText(0) + "\n"
                            + ((ReturnClass)SQL_Data.get(arg2)).GetText(5) + "\n"
                            + ((ReturnClass)SQL_Data.get(arg2)).GetText(4) + "\n"
                            + ((ReturnClass)SQL_Data.get(arg2)).GetText(6);
				}

				((ReturnClass)SQL_Data.get(arg2)).setIsChecked(true);
				// Redraws rows so the new highlight appears.
				m_adapter.notifyDataSetChanged();
			}
		});
    }

    public void Click_Send(View target){
      	EditText et_accountno = (EditText)findViewById(R.id.et_accountno);
      	// An empty account field means no usable row is selected, so a notice is shown instead of
      	// sharing.
      	if(et_accountno.getText().toString().equals("")){
      		comclass.MessageBox("알림!", "거래처를 선택해 주세요!\n계좌번호가 없을경우 영업지원팀으로 문의해주시기 바랍니다!", "확인", this);
      		return;
      	}
  	  	// Hands the message to any app accepting plain text through a chooser.
  	  	Intent intent = new Intent(android.content.Intent.ACTION_SEND);
  	  	intent.putExtra(Intent.EXTRA_TEXT, Str_SendMsg);
  	  	intent.setType("text/plain");
  	  	startActivity(Intent.createChooser(intent, "Send"));
    }


    /**
     * Renders a result row: columns 0 and 1 in tv_1, 2 and 3 in tv_2, 4 in tv_3.
     */
    class PersonAdapter extends ArrayAdapter<ReturnClass> {
    	private ArrayList<ReturnClass> items;
    	int LayOutResIdView;
    	 public PersonAdapter(Context context, int textViewResourceId, ArrayList<ReturnClass> objects , LayoutInflater Inflater) {
    		 super(context, textViewResourceId, objects);
    		 this.items = objects;
    	     LayOutResIdView = textViewResourceId;
    	}

    	 public View getView(int position, View convertView, ViewGroup parent) {
    		 View v = convertView;
    		 // Inflates only when there is no recycled view to reuse.
    		 if (v == null) {
    			LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    			v = vi.inflate(LayOutResIdView, null);
    		 }
    		 ReturnClass p = items.get(position);
    		 if (p != null) {
    			TextView tv_1 = (TextView) v.findViewById(R.id.tv_1);
    			TextView tv_2 = (TextView) v.findViewById(R.id.tv_2);

    			TextView tv_3 = (TextView) v.findViewById(R.id.tv_3);

    			if (tv_1 != null) {
    				tv_1.setText(p.GetText(0) +"\n"+ p.GetText(1));
    			}
    			if (tv_2 != null) {
    				tv_2.setText(p.GetText(2) + "\n" + p.GetText(3));
    			}
    			if (tv_3 != null) {
    				tv_3.setText(p.GetText(4));
				}

    			// Both branches set a colour because a recycled view keeps the background of the
    			// row it last showed; selected rows are yellow, the rest white.
    			if(p.getIsChecked()){
    				tv_1.setBackgroundColor(Color.rgb(255, 230, 000));
    				tv_2.setBackgroundColor(Color.rgb(255, 230, 000));
    				tv_3.setBackgroundColor(Color.rgb(255, 230, 000));
    			}else{

				    tv_1.setBackgroundColor(Color.rgb(255, 255, 255));
					tv_2.setBackgroundColor(Color.rgb(255, 255, 255));
					tv_3.setBackgroundColor(Color.rgb(255, 255, 255));
    			}
    		 }
    		 return v;
    	 }
    }

    //프로그레스바.
    @Override
    protected Dialog onCreateDialog(int id) {

        // Only PROGRESS_DIALOG builds a dialog, a spinner; other ids get null.
        switch (id) {
        case PROGRESS_DIALOG:
            progressDialog = new ProgressDialog(S24_Cust_AccountNO.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("처리중입니다..");
            return progressDialog;
        default:
            return null;
        }
    }



}

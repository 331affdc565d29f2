/*
 * Shows up to two files that the signed-in employee has uploaded, and lets them upload either
 * missing one through the browser. On each resume it checks the stored employee code, then a
 * background thread asks the server for the file names and paths and posts the result to the main
 * thread. There, each slot either keeps its upload button or hides it and shows the file in a
 * WebView. The server base URL and employee code come from the application object and are cached
 * by InitMain in onCreate, before any search runs.
 */
package com.elnerel.cardapp_sdp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.DB_ExcuteSQL;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.util.ArrayList;

public class C10_CSO_SINGO extends AppCompatActivity 
{
	String Str_GWebUrl,Gstr_empcd;
	private ArrayList<ReturnClass> SQL_Data;
	private ArrayList<ReturnClass> G_SQL_Data;	
	private ArrayList<ReturnClass> G_SQL_Data_MakeCustInfo;
	private ArrayList<ReturnClass> G_SQL_Data_CustInfo;
	private ArrayList<ReturnClass> G_SQL_Data_ProdInfo;
	private ArrayList<ReturnClass> G_SQL_Data_Date;
	private ArrayList<ReturnClass> G_SQL_Data_Save;
	private GFunctionClass comclass = new GFunctionClass();
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it run
	 * on the UI thread, where views may be changed.
	 */
	private final Handler handler = new Handler();
	private final Handler handler_date = new Handler();
	private final Handler handler_search = new Handler();
	private final Handler handler_save = new Handler();
	
	ProgressDialog progressDialog;
	String G_StrURL_Save;
	private final int PROGRESS_DIALOG = 0;
	String str_file1,str_file2,str_file_path1,str_file_path2;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layc10_cso_singo);
		InitMain();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Runs on every resume, so the file status is fetched again after the user comes back from
		// the browser upload page.
		LoginCheck();
		Search_FileName();
	}
	public void Search_FileName()
	{
		// The server request runs on its own thread because Android does not allow network calls
		// on the main thread.
		Thread thread_search = new Thread(null, doBackground_search, "Background");
	    thread_search.start();
	}
	private Runnable doBackground_search = new Runnable() 
	{
	    public void run() 
	    {
	    	doBackground_search();
	    }
	};
	// Loads the two uploaded file names and their paths for the current employee
	private void doBackground_search()
	{	
    	GUserClass guserclass = ((GUserClass) getApplicationContext());
    	String str_emp_no 	= 	guserclass.getGEmpCD();
    	guserclass.getGWEB_Url(); 
        String StrParam = "?emp_no=" 		+ str_emp_no;
         
        String StrURL = (Str_GWebUrl + "/Android/cp/C10_Search.asp"+ StrParam).toString();
        DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
		UES1.SetURL(StrURL);
	    UES1.ExcuteSQL();
        
	    SQL_Data  	   			= UES1.GetData(); 	  
	 
	    // Only the first returned row is read: columns 0 and 1 hold the file names, and columns 2
	    // and 3 hold their paths.
	    str_file1 	= SQL_Data.get(0).GetText(0);
	    str_file2 	= SQL_Data.get(0).GetText(1);
	    str_file_path1 	= SQL_Data.get(0).GetText(2);
	    str_file_path2 	= SQL_Data.get(0).GetText(3);
	    // The view update is handed to the main thread, since this worker thread may not touch
	    // views; the four fields written above are read there.
	    handler.post(doUpdateGUI_Search);
	   
	}
	public Runnable doUpdateGUI_Search = new Runnable() 
	{
	    public void run() 
	    {
	    	updateGUI_Search();	       
	    }
	};
	public void updateGUI_Search() 
    {
    	
        EditText et_1 	= (EditText) findViewById(R.id.et_1);
        EditText et_2 	= (EditText) findViewById(R.id.et_2);
        
        Button btn_file_up1 	= (Button) findViewById(R.id.btn_file_up1);
        Button btn_file_up2 	= (Button) findViewById(R.id.btn_file_up2);
        WebView webview1 		= (WebView) findViewById(R.id.webview1);
        WebView webview2 		= (WebView) findViewById(R.id.webview2);
        String StrURL;
        // "NONE" marks an empty slot. The name is blanked so the text box shows nothing and the
        // upload button stays visible. Otherwise the button is hidden and the WebView loads a
        // viewer page with the path and name appended.
        if (str_file1.equals("NONE")) 
        {
        	str_file1 = "";
        }
        else
        {	
        	btn_file_up1.setVisibility(View.GONE);
        	btn_file_up1.setVisibility(View.GONE);
        	webview1.setVisibility(WebView.VISIBLE);
        	StrURL = "http://files.portal.example/SPC_A01/S52_File_View.asp?File_Path=" +str_file_path1+"&File_Name="+str_file1;	
        	webview1.getSettings().setJavaScriptEnabled(true);			
			webview1.loadUrl(StrURL);
        }
        	
        
        // The second slot follows the same rule as the first, using its own button, WebView and
        // path.
        if (str_file2.equals("NONE")) 
        {
        	str_file2 = "";
        } 
        else 
        {	        	
        	btn_file_up2.setVisibility(View.GONE);
        	btn_file_up2.setVisibility(View.GONE);
        	webview2.setVisibility(WebView.VISIBLE);
        	String StrURL2 = "http://files.portal.example/SPC_A01/S52_File_View.asp?File_Path=" +str_file_path2+"&File_Name="+str_file2;	
        	webview2.getSettings().setJavaScriptEnabled(true);			
        	webview2.loadUrl(StrURL2);
        }
        
        et_1.setText(str_file1);
        et_2.setText(str_file2);    
        
    }
	public void LoginCheck()
	{
		String str_empcd = ((GUserClass) getApplicationContext()).getGEmpCD();
		// A missing or empty employee code sends the user back to MainActivity and closes this
		// screen.
		if(str_empcd == null || str_empcd.equals("")){
			Intent intent = new Intent(C10_CSO_SINGO.this, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}
	public void Click_Top(View target) 
    {     		 
    	finish();
    }
	public void InitMain() 
	{ 
		GUserClass guserclass =((GUserClass) getApplicationContext()); 
		Gstr_empcd = guserclass.getGEmpCD();	 
		Str_GWebUrl = guserclass.getGWEB_Url();
	}
	
	/**
	 * Opens the upload page in an external browser and passes the employee number and name.
	 * insert_gbn=1 selects the first slot.
	 */
	public void Click_File_UP1(View target) 
	{
		String StrURL;
		GUserClass guserclass = ((GUserClass) getApplicationContext());
		String str_emp_no = guserclass.getGEmpCD();
		String str_emp_nm = guserclass.getGEmpNM();
		
		StrURL = "http://files.portal.example/SPC_A01/E25_File30.asp?" +
				"Emp_No="		+str_emp_no+
				"&Kor_Nm="		+str_emp_nm+
				"&insert_id="	+str_emp_no+
				"&insert_gbn2="	+"ERP"+
				"&insert_gbn="	+"1";
        
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StrURL));
		startActivity(intent);	
	}
	/**
	 * Same as Click_File_UP1 except that insert_gbn=2 targets the second slot.
	 */
	public void Click_File_UP2(View target) 
	{
		String StrURL;
		GUserClass guserclass = ((GUserClass) getApplicationContext());
		String str_emp_no = guserclass.getGEmpCD();
		String str_emp_nm = guserclass.getGEmpNM();
		
		StrURL = "http://files.portal.example/SPC_A01/E25_File30.asp?" +
				"Emp_No="		+str_emp_no+
				"&Kor_Nm="		+str_emp_nm+
				"&insert_id="	+str_emp_no+
				"&insert_gbn2="	+"ERP"+
				"&insert_gbn="	+"2";
        
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StrURL));
		startActivity(intent);	
		
	}
}

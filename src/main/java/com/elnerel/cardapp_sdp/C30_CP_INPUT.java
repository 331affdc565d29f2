/*
 * Screen that, on creation, caches the signed-in employee code and the web base URL from the
 * application object, and on each resume sends the user to MainActivity when no employee code is
 * set. Its two click handlers either close the screen or open the MainMenu_CP_SUB01 screen.
 */
package com.elnerel.cardapp_sdp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.util.ArrayList;

public class C30_CP_INPUT extends AppCompatActivity {

	private ArrayList<ReturnClass> G_SQL_Data_CustInfo;
	private ArrayList<ReturnClass> G_SQL_Data;
	private ArrayList<ReturnClass> G_SQL_Data_Date;
	private ArrayList<ReturnClass> G_SQL_Data_ProdInfo;
	private ArrayList<ReturnClass> G_SQL_Data_Save;
	private ArrayList<ReturnClass> G_SQL_Data_MakeCustInfo;
	private GFunctionClass comclass = new GFunctionClass();


	// 여기는 쓰레드 관련
	private final android.os.Handler handler = new android.os.Handler();
	private final android.os.Handler handler_date = new android.os.Handler();
	private final android.os.Handler handler_search = new android.os.Handler();
	private final android.os.Handler handler_save = new android.os.Handler();
	ProgressDialog progressDialog;
	private final int PROGRESS_DIALOG = 0;

	String G_StrURL_Save;

	// 여기는 사용자 정보
	String Gstr_empcd;
	String Str_GWebUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layc30_cp_input);

		InitMain();
	}


	@Override
	protected void onResume() {
		super.onResume();

		LoginCheck();
	}

	public void LoginCheck() {

		GUserClass guserclass = ((GUserClass)getApplicationContext());
		String  str_empcd = guserclass.getGEmpCD();

		// A null or empty employee code means no login; the screen hands over to MainActivity and
		// finishes itself.
		if( str_empcd==null || str_empcd.equals("") ) {

			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);

			finish();
		}
	}

	public void Click_Top(View target) {
		finish();
	}

	/**
	 * Runs once from onCreate; unlike LoginCheck, it does not run again when the screen resumes.
	 */
	public void InitMain() {	

		GUserClass guserclass = ((GUserClass)getApplicationContext());
		Gstr_empcd = guserclass.getGEmpCD();			
		Str_GWebUrl=guserclass.getGWEB_Url();

	}


	/**
	 * Starts MainMenu_CP_SUB01 on top of this screen without finishing it, so Back returns here.
	 */
	public void Click_img(View target) {		

		Intent intent = new Intent(this, MainMenu_CP_SUB01.class);
		startActivity(intent);
	}
}

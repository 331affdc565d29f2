/*
 * Shows the CSO section of the menu, where each of six left-side entries opens the same
 * S14_Alarm_Trade screen and tells it which list to show through the in_gbn extra. Before
 * launching, the chosen menu name is recorded in the application-wide GUserClass. onResume returns
 * the user to MainActivity whenever no employee code is stored.
 */
package com.elnerel.cardapp_sdp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;

public class MainMenu_TOT_ProdNotice extends AppCompatActivity {
	private GFunctionClass comclass = new GFunctionClass();

	Button btn_left20, btn_left30, btn_left40;
	
	Button btn_left21,btn_left22,btn_left23,btn_left24;
	Button btn_left31,btn_left32,btn_left33,btn_left34;
	Button btn_left41,btn_left42,btn_left43,btn_left44;
	
	float  touchPoint = 0;
	
	Button btn_left20_s, btn_left30_s, btn_left40_s;
	Boolean b_left0 = true,b_left1=true,b_left2=true,b_left3=true,
			b_left4=true,b_left5=true,b_left6=true;
	
	String Str_APP_GBN;
	
	@Override
 protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_tot_prodnotice);
	 
		InitMain();
	 }

	public void InitMain() {
	}
	@Override
 protected void onResume() {
  super.onResume();
  // Checked on every resume, so a cleared session sends the user back to login even when this
  // screen was already open.
  LoginCheck();
 }
	
	
	public void LoginCheck(){
		// user 이전 단계 값 가져오기  
		GUserClass guserclass = (GUserClass)getApplicationContext();
		
		String str_empcd = guserclass.getGEmpCD();
		if (str_empcd == null || str_empcd.equals("")){
			Intent intent = new Intent(MainMenu_TOT_ProdNotice.this, MainActivity.class);  // 액티비티 호출
			startActivity(intent); 
			finish();
		} 
	}
	
	
	/**
	 * Goes back to MainMenu with in_chk_all set to "N" and finishes this screen.
	 */
	public void Click_Main(View target){
		
		Intent intent = new Intent(MainMenu_TOT_ProdNotice.this, MainMenu.class);
		intent.putExtra("in_chk_all",    "N");
		startActivity(intent); 
		finish(); 
	}
	
	
	/**
	 * The names passed here become G_MENU_NM for the target screen, while the key alone decides
	 * which in_gbn code is sent.
	 */
	public void Click_Left10(View target){
		Go_Intent_Activity("menu1", "요율표");
	}
	public void Click_Left20(View target){
		Go_Intent_Activity("menu2", "실적등록및통계업로드");
	}

	public void Click_Left30(View target){
		Go_Intent_Activity("menu3", "신규/이관 신청");
	}

	public void Click_Left40(View target){
		Go_Intent_Activity("menu4", "거래처별컨설팅");
	}
	
	public void Click_Left50(View target){
		Go_Intent_Activity("menu5", "정산서조회");
	}	
	
	public void Click_Left60(View target){
		Go_Intent_Activity("menu6", "미사용");
	}	
	
	
	/**
	 * Sets the parent-menu label, the menu name and an empty search name in GUserClass. It then
	 * maps the key to an in_gbn code equal to its digit; for example "menu4" opens S14_Alarm_Trade
	 * with in_gbn "4".
	 */
	public void Go_Intent_Activity(String str_menu,String str_menu_nm) {
		GUserClass guserclass = (GUserClass)getApplicationContext();
		
		guserclass.setG_UP_MENU_NM("CSO");
		guserclass.setG_MENU_NM(str_menu_nm);
		guserclass.setG_SEARCH_NM("");
		guserclass.setG_AD3030();
		
    	Intent intent = null;
    	if (str_menu.equals("menu1")) {
    		intent = new Intent(MainMenu_TOT_ProdNotice.this, S14_Alarm_Trade.class);
    		intent.putExtra("in_gbn",    "1");
    	}
    	else if (str_menu.equals("menu2")) {
    		intent = new Intent(MainMenu_TOT_ProdNotice.this, S14_Alarm_Trade.class);
    		intent.putExtra("in_gbn",    "2");
    	}
    	else if (str_menu.equals("menu3")) {
    		intent = new Intent(MainMenu_TOT_ProdNotice.this, S14_Alarm_Trade.class);
    		intent.putExtra("in_gbn",    "3");
    	} 
    	else if (str_menu.equals("menu4")) {
    		intent = new Intent(MainMenu_TOT_ProdNotice.this, S14_Alarm_Trade.class);
    		intent.putExtra("in_gbn",    "4");
    	} 
    	
    	else if (str_menu.equals("menu5")) {
    		intent = new Intent(MainMenu_TOT_ProdNotice.this, S14_Alarm_Trade.class);
    		intent.putExtra("in_gbn",    "5");
    	}
    	else if (str_menu.equals("menu6")) {  
    		intent = new Intent(MainMenu_TOT_ProdNotice.this, S14_Alarm_Trade.class);
    		intent.putExtra("in_gbn",    "6");
    	}
    	
    	startActivity(intent); 
	}
	
	
	public void Go_Intent_Activity2(String str_menu,String str_menu_nm) {
    	if (str_menu.equals("menu1")) {
    	}
    	else if (str_menu.equals("menu2")) {  
    	}
    	else if (str_menu.equals("menu3")) {      
    	}
    	else if (str_menu.equals("menu4")) {      
    	}
    	else if (str_menu.equals("menu5")) {      
    	}	
    	else if (str_menu.equals("menu6")) {   
    	}

	}	
	
	public void Click_All(View target){

	}
	
}

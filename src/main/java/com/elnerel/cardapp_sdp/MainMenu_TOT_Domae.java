/*
 * Shows the wholesale section of the main menu. Tapping a left-side entry records the chosen menu
 * in the application-wide GUserClass and opens the matching screen. The two group headers, orders
 * (entries 31–35) and collections (entries 41–45), expand and collapse their sub-entries in place
 * instead. onCreate hides every sub-entry, and onResume sends the user back to MainActivity
 * whenever no employee code is stored. The flags b_left3 and b_left4 hold each group's state, with
 * true meaning collapsed so the next toggle expands; Click_All forces both flags and then reuses
 * the same toggle routine.
 */
package com.elnerel.cardapp_sdp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;

public class MainMenu_TOT_Domae extends AppCompatActivity {
	private GFunctionClass comclass = new GFunctionClass();

	Button btn_left20, btn_left30, btn_left40;
	
	Button btn_left21,btn_left22,btn_left23,btn_left24,btn_left25;
	Button btn_left31,btn_left32,btn_left33,btn_left34,btn_left35;
	Button btn_left41,btn_left42,btn_left43,btn_left44,btn_left45;
	
	float  touchPoint = 0;
	
	Button btn_left20_s, btn_left30_s, btn_left40_s;
	/**
	 * Group state flags: b_left0 drives the expand-all switch and b_left3/b_left4 the two groups,
	 * with true meaning the next action will expand; the other flags are not read in this class.
	 */
	Boolean b_left0 = true,b_left1=true,b_left2=true,b_left3=true,
			b_left4=true,b_left5=true,b_left6=true,b_left7=true;
	
	String Str_APP_GBN;
	
	@Override
 protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_tot_domae);
	 
		InitMain();
	 }

	/**
	 * Looks up the order and collection headers, their expanded-state twins (suffix _s) and their
	 * sub-entries, then hides everything except the plain headers. The screen therefore opens with
	 * both groups collapsed, which matches b_left3 and b_left4 starting as true. It must run after
	 * setContentView, or findViewById has no layout to search.
	 */
	public void InitMain() {

		btn_left30 = (Button)findViewById(R.id.btn_left30); 
		btn_left30_s = (Button)findViewById(R.id.btn_left30_s); 
		btn_left31 = (Button)findViewById(R.id.btn_left31); 
		btn_left32 = (Button)findViewById(R.id.btn_left32); 
		btn_left33 = (Button)findViewById(R.id.btn_left33);
		btn_left34 = (Button)findViewById(R.id.btn_left34); 
		btn_left35 = (Button)findViewById(R.id.btn_left35); 
		
		btn_left40 = (Button)findViewById(R.id.btn_left40); 
		btn_left40_s = (Button)findViewById(R.id.btn_left40_s); 
		btn_left41 = (Button)findViewById(R.id.btn_left41); 
		btn_left42 = (Button)findViewById(R.id.btn_left42); 
		btn_left43 = (Button)findViewById(R.id.btn_left43); 
		btn_left44 = (Button)findViewById(R.id.btn_left44); 
		btn_left45 = (Button)findViewById(R.id.btn_left45); 
		
		btn_left30_s.setVisibility(View.GONE);
		btn_left31.setVisibility(View.GONE);
		btn_left32.setVisibility(View.GONE);
		btn_left33.setVisibility(View.GONE);
		btn_left34.setVisibility(View.GONE);
		btn_left35.setVisibility(View.GONE);
		
		btn_left40_s.setVisibility(View.GONE);
		btn_left41.setVisibility(View.GONE);
		btn_left42.setVisibility(View.GONE);
		btn_left43.setVisibility(View.GONE);
		btn_left44.setVisibility(View.GONE);
		btn_left45.setVisibility(View.GONE);
	}
	@Override
 protected void onResume() {
  super.onResume();
  // Runs on every return to the foreground, not just at start, so a session cleared while this
  // screen was in the background is caught here.
  LoginCheck();
 }
	
	
	public void LoginCheck(){
		// user 이전 단계 값 가져오기  
		GUserClass guserclass = (GUserClass)getApplicationContext();
		
		String str_empcd = guserclass.getGEmpCD();
		// A null or empty employee code means nobody is logged in: open MainActivity and finish
		// this screen so Back cannot return to it.
		if (str_empcd == null || str_empcd.equals("")){
			Intent intent = new Intent(MainMenu_TOT_Domae.this, MainActivity.class);  // 액티비티 호출
			startActivity(intent); 
			finish();
		} 
	}
	
	
	/**
	 * Returns to MainMenu with in_chk_all set to "N" and finishes this activity, so the menus
	 * replace each other rather than stacking up.
	 */
	public void Click_Main(View target){
		
		Intent intent = new Intent(MainMenu_TOT_Domae.this, MainMenu.class);
		intent.putExtra("in_chk_all",    "N");
		startActivity(intent); 
		finish(); 
	}
	

	
	public void Click_Left10(View target){
		Go_Intent_Activity("menu1", "신용카드결제");
	}
	public void Click_Left20(View target){
		Go_Intent_Activity("menu2", "제품정보");
	}

	/**
	 * Group headers call Go_Intent_Activity2, which toggles their sub-entries instead of launching
	 * a screen.
	 */
	public void Click_Left30(View target){
		Go_Intent_Activity2("menu3", "주문관리");
	}
	public void Click_Left31(View target){
		Go_Intent_Activity("menu31", "주문등록");
	}
	public void Click_Left32(View target){
		Go_Intent_Activity("menu32", "주문내역");
	}
	public void Click_Left33(View target){
		Go_Intent_Activity("menu33", "배송조회(거래명세서)");
	}
	public void Click_Left34(View target){
		Go_Intent_Activity("menu34", "매출원장");
	}
	public void Click_Left35(View target){
		Go_Intent_Activity("menu35", "월판수현황");
	}	
	
	public void Click_Left40(View target){
		Go_Intent_Activity2("menu4", "수금관리");
	}
	public void Click_Left41(View target){
		Go_Intent_Activity("menu41", "신용카드결제");
	}
	public void Click_Left42(View target){
		Go_Intent_Activity("menu42", "결제내역조회");
	}
	public void Click_Left43(View target){
		Go_Intent_Activity("menu43", "결제요청서");
	}
	public void Click_Left44(View target){
		Go_Intent_Activity("menu44", "금융할인");
	}
	public void Click_Left45(View target){
		Go_Intent_Activity("menu45", "거래처정보(가상계좌)");
	}
	
	public void Click_Left50(View target){
		Go_Intent_Activity("menu5", "정산서조회");
	}	
	
	public void Click_Left60(View target){
		Go_Intent_Activity("menu6", "매입요청관리");
	}	
	
	public void Click_Left70(View target){
		Go_Intent_Activity("menu7", "계약서");
	}
	
	
	
	/**
	 * Records the navigation context in GUserClass before launching, where the target screen can
	 * read it: a fixed parent-menu label, the menu name passed in, an empty search name, and a
	 * setG_AD3030 call. The key then picks the target activity; for example "menu42" opens
	 * S11_CardApproval_Search, and both "menu1" and "menu41" open S01_CustList.
	 */
	public void Go_Intent_Activity(String str_menu,String str_menu_nm) {
		GUserClass guserclass = (GUserClass)getApplicationContext();
		
		guserclass.setG_UP_MENU_NM("도매");
		guserclass.setG_MENU_NM(str_menu_nm);
		guserclass.setG_SEARCH_NM("");
		guserclass.setG_AD3030();
		
    	Intent intent = null;
    	if (str_menu.equals("menu1")) {
    		intent = new Intent(MainMenu_TOT_Domae.this, S01_CustList.class);
    	}

    	else if (str_menu.equals("menu2")) {
    		intent = new Intent(MainMenu_TOT_Domae.this, S17_ProdInfo.class);
    	}  
    	
    	else if (str_menu.equals("menu3")) {
    	}  
    	
    	else if (str_menu.equals("menu31")) {
    		intent = new Intent(MainMenu_TOT_Domae.this, S36_Order_Input.class);
    	}
    	else if (str_menu.equals("menu32")) {
    		intent = new Intent(MainMenu_TOT_Domae.this, S37_OrderList.class);
    	}
    	else if (str_menu.equals("menu33")) {
    		intent = new Intent(MainMenu_TOT_Domae.this, S34_Delivery.class);
    	}
    	else if (str_menu.equals("menu34")) {
    		intent = new Intent(MainMenu_TOT_Domae.this, S32_CustPassbook.class);
    	}
    	else if (str_menu.equals("menu35")) {
    		intent = new Intent(MainMenu_TOT_Domae.this, S33_CustSaleReport.class);
    	} 
    	
    	else if (str_menu.equals("menu4")) {
    	}  
    	else if (str_menu.equals("menu41")) {
    		intent = new Intent(MainMenu_TOT_Domae.this, S01_CustList.class);
    	} 
    	else if (str_menu.equals("menu42")) {
    		intent = new Intent(MainMenu_TOT_Domae.this, S11_CardApproval_Search.class);
    	} 
    	else if (str_menu.equals("menu43")) {
    		intent = new Intent(MainMenu_TOT_Domae.this, S23_CollRequest.class);
    	} 
    	else if (str_menu.equals("menu44")) {
    		intent = new Intent(MainMenu_TOT_Domae.this, S25_CollDisCount.class);
    	} 
    	else if (str_menu.equals("menu45")) {
    		intent = new Intent(MainMenu_TOT_Domae.this, S24_Cust_AccountNO.class);
    	} 
    	
    	else if (str_menu.equals("menu5")) {
    		intent = new Intent(MainMenu_TOT_Domae.this, S54_Domae_Calculate.class);
    	}
    	else if (str_menu.equals("menu6")) {
    		intent = new Intent(MainMenu_TOT_Domae.this, S55_Buy.class);
    	}
    	else if (str_menu.equals("menu7")) {
    		intent = new Intent(MainMenu_TOT_Domae.this, S56_Contract.class);
    	}
    	
    	startActivity(intent); 
	}
	
	
	// 하위 메뉴 펼치기/접기
	public void Go_Intent_Activity2(String str_menu,String str_menu_nm) {

    	// Only "menu3" and "menu4" change anything; the other keys match empty branches and leave
    	// the view as it is.
    	if (str_menu.equals("menu1")) {
    	}
    	else if (str_menu.equals("menu2")) {  
    	}
    	else if (str_menu.equals("menu3")) {
    		// When collapsed (true), show sub-entries 31–35, swap header btn_left30 for its
    		// expanded twin btn_left30_s, and flip the flag so the next tap collapses; the else
    		// branch undoes exactly these steps.
    		if (b_left3 == true) {
    			b_left3 = false;
				btn_left31.setVisibility(View.VISIBLE);
				btn_left32.setVisibility(View.VISIBLE);
				btn_left33.setVisibility(View.VISIBLE);
				btn_left34.setVisibility(View.VISIBLE);
				btn_left35.setVisibility(View.VISIBLE);
				btn_left30.setVisibility(View.GONE);
				btn_left30_s.setVisibility(View.VISIBLE);
			}
			else {
				b_left3 = true;
				btn_left31.setVisibility(View.GONE);
				btn_left32.setVisibility(View.GONE);
				btn_left33.setVisibility(View.GONE);
				btn_left34.setVisibility(View.GONE);
				btn_left35.setVisibility(View.GONE);
				btn_left30.setVisibility(View.VISIBLE);
				btn_left30_s.setVisibility(View.GONE);
				}
    	}  
    	
    	else if (str_menu.equals("menu4")) {      
    		// Same toggle for the collections group, using entries 41–45 and headers btn_left40
    		// and btn_left40_s.
    		if (b_left4 == true) {
    			b_left4 = false;
				btn_left41.setVisibility(View.VISIBLE);
				btn_left42.setVisibility(View.VISIBLE);
				btn_left43.setVisibility(View.VISIBLE);
				btn_left44.setVisibility(View.VISIBLE);
				btn_left45.setVisibility(View.VISIBLE);
				btn_left40.setVisibility(View.GONE);
				btn_left40_s.setVisibility(View.VISIBLE);
			}
			else {
				b_left4 = true;
				btn_left41.setVisibility(View.GONE);
				btn_left42.setVisibility(View.GONE);
				btn_left43.setVisibility(View.GONE);
				btn_left44.setVisibility(View.GONE);
				btn_left45.setVisibility(View.GONE);
				btn_left40.setVisibility(View.VISIBLE);
				btn_left40_s.setVisibility(View.GONE);
				}
    	}	
    	else if (str_menu.equals("menu5")) {      
    	}
    	else if (str_menu.equals("menu6")) {   
    	}

	}	
	
	/**
	 * Expand-all/collapse-all switch. It presets both group flags and then calls the toggle, so
	 * the result does not depend on each group's prior state. On opening, flags set to true make
	 * the toggle expand both groups and leave the flags false. On closing, flags set to false make
	 * it collapse both groups and leave the flags true.
	 */
	public void Click_All(View target){
		// The open and close buttons stand for the switch's two states; INVISIBLE keeps their
		// layout space, unlike GONE.
		Button btn_all   = (Button)findViewById(R.id.btn_all_open);
		Button btn_close = (Button)findViewById(R.id.btn_all_colse);
		if (b_left0 == true) {
			b_left0 = false;
			btn_all.setVisibility(View.INVISIBLE);
			btn_close.setVisibility(View.VISIBLE);
			b_left3 = true; // 3번 open
			b_left4 = true; // 4번 open
		} else {
			b_left0 = true;
			btn_all.setVisibility(View.VISIBLE);
			btn_close.setVisibility(View.INVISIBLE);
			b_left3 = false; // 3번 close
			b_left4 = false; // 4번 close
		}
		
		Go_Intent_Activity2("menu3","");
		Go_Intent_Activity2("menu4","");
	}
	
}

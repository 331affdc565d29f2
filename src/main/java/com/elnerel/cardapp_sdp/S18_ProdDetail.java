/*
 * Shows the detail screen for one product. InitMain reads the product code and names from the
 * launching intent and the web URL, employee code and phone number from the application object.
 * SelectGetApprovalInfo then runs a server query on a worker thread and keeps the rows in
 * G_SQL_Data. The result is posted back to the UI thread, where updateGUI_Search fills the form,
 * shows or hides the insurance, price and tip parts, and builds up to six image URLs. Horizontal
 * swipes on the image view step through the non-empty URLs with go_set_img, and setImg downloads
 * each picture on its own thread. onResume sends the user back to MainActivity whenever no
 * employee code is set.
 */
package com.elnerel.cardapp_sdp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.DB_ExcuteSQL;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class S18_ProdDetail extends AppCompatActivity {
	
	private GFunctionClass comclass = new GFunctionClass();
	
	private String Card_Owner;
	public String HP_NO;
	public String CANCELYMD;
	public String APPYMD;
	public String BILLSAVEYN;
	public String TRAN_NO;
	public String Cust_Email;

	private Context Content;
	/**
	 * Dialog id shared by showDialog, removeDialog and onCreateDialog; the progress dialog is
	 * built only for this value.
	 */
	private final int PROGRESS_DIALOG = 0;
	ProgressDialog progressDialog;
	private int isbtnclick = 0;

	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it from
	 * the worker thread run on the UI thread.
	 */
	private final Handler handler = new Handler();
	private final Handler handler_cancel = new Handler();
	private final Handler handler_ss1030 = new Handler();

	private ArrayList<ReturnClass>	 	G_SQL_Data_SS1030;

	/**
	 * Server rows for the product; updateGUI_Search and Click_SameProd read only row 0, by column
	 * position.
	 */
	private ArrayList<ReturnClass>	 	G_SQL_Data;
	public String Str_pro_cd;
	public String Str_Make_Nm;
	public String Str_Pro_Nm;
	public String Str_SungBun_nm;
	String Str_GWebUrl ;
	String Str_Empno;
	String Gstr_HPNO;

	/**
	 * Full image URLs for swipe paging, filled by updateGUI_Search; an empty string marks a
	 * missing picture so go_set_img skips it.
	 */
	public String G_file_url1 ;
	public String G_file_url2 ;
	public String G_file_url3 ;
	public String G_file_url4 ;
	public String G_file_url5 ;
	public String G_file_url_cso ;
	public String G_StrURL_Inis;
	public String Flag;

	private WebView mWebView;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lays18_proddetail);

		InitMain();
		SelectGetApprovalInfo();
		
		ImageView imageView_server = (ImageView) findViewById(R.id.imageView_server);

		// 해당엘리멘트의 터치처리
		imageView_server.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event){
				// Only DOWN and UP matter here: DOWN records the start X and UP compares the end X
				// with it.
				int action = event.getAction();	// 어떤 액션이 일어났는지 가져온다
				float curX = event.getX();		// 터치된 X좌표
				float curY = event.getY();		// 터치된 Y좌표
				boolean flag = true;
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						touchPoint = curX;
						break;
					case MotionEvent.ACTION_MOVE:
						break;
					case MotionEvent.ACTION_UP:
						touchPoint = touchPoint - curX;
						// A horizontal move under one pixel counts as a tap, so no image changes
						// and the UP event is reported as not handled.
						if(Math.abs(touchPoint) < 1){flag = false; break; }
						// Worked example: down at x=300 and up at x=120 gives 300-120=180, a
						// leftward swipe, so the next image is shown; up at x=420 gives -120 and
						// the previous one.
						if(touchPoint > 0){
							go_set_img("1"); 
						}else{
							go_set_img("2");
						}										
						break;
				}
				// ACTION_DOWN returns true, which is what lets the view keep receiving the MOVE
				// and UP events of the same gesture.
				return flag;
			
			}
		});

	}//onCreate
	
	/**
	 * Holds the X of ACTION_DOWN, then is overwritten with the start-minus-end distance on
	 * ACTION_UP.
	 */
	float touchPoint   = 0;
	/**
	 * Index of the image on screen: 0 is the cso picture and 1 to 5 match G_file_url1 to
	 * G_file_url5.
	 */
	int img_point = 0;
	/**
	 * Moves one step in the ring 0,1,2,3,4,5,0 ("1" forward, anything else backward), skipping at
	 * most one empty slot. Worked example: at 1 going forward with url2 empty and url3 set,
	 * img_point jumps to 3. If both candidate URLs are empty, img_point and the picture stay
	 * unchanged.
	 */
	public void go_set_img(String str_gbn){
		
		ImageView imageView_server = (ImageView) findViewById(R.id.imageView_server);
		
		if(str_gbn == "1"){
			//왼쪽으로가기
			if(img_point==0){
				if(!G_file_url1.equals("")){img_point = 1; setImg(G_file_url1,imageView_server); }
				else if(!G_file_url2.equals("")){img_point=2;setImg(G_file_url2,imageView_server);}
			}else if(img_point ==1 ){
				if(!G_file_url2.equals("")){img_point = 2;setImg(G_file_url2,imageView_server);}
				else if(!G_file_url3.equals("")){img_point = 3;setImg(G_file_url3,imageView_server);}
			}else if(img_point ==2 ){
				if(!G_file_url3.equals("")){img_point = 3;setImg(G_file_url3,imageView_server);}
				else if(!G_file_url4.equals("")){img_point = 4;setImg(G_file_url4,imageView_server);}
			}else if(img_point ==3 ){
				if(!G_file_url4.equals("")){img_point = 4;setImg(G_file_url4,imageView_server);}
				else if(!G_file_url5.equals("")){img_point = 5;setImg(G_file_url5,imageView_server);}
			}else if(img_point ==4 ){
				if(!G_file_url5.equals("")){img_point = 5;setImg(G_file_url5,imageView_server);}
				else if(!G_file_url_cso.equals("")){img_point = 0;setImg(G_file_url_cso,imageView_server);}
			}else if(img_point ==5 ){
				if(!G_file_url_cso.equals("")){img_point = 0;setImg(G_file_url_cso,imageView_server);}
				else if(!G_file_url1.equals("")){img_point = 1;setImg(G_file_url1,imageView_server);}
			}				
			
		}else{
			//오른쪽으로가기
			if(img_point==0){
				if(!G_file_url5.equals("")){img_point = 5; setImg(G_file_url5,imageView_server); }
				else if(!G_file_url4.equals("")){img_point = 4;setImg(G_file_url4,imageView_server);}
			}else if(img_point ==1 ){
				if(!G_file_url_cso.equals("")){img_point = 0;setImg(G_file_url_cso,imageView_server);}
				else if(!G_file_url5.equals("")){img_point = 5;setImg(G_file_url5,imageView_server);}
			}else if(img_point ==2 ){
				if(!G_file_url1.equals("")){img_point = 1;setImg(G_file_url1,imageView_server);}
				else if(!G_file_url_cso.equals("")){img_point = 0;setImg(G_file_url_cso,imageView_server);}
			}else if(img_point ==3 ){
				if(!G_file_url2.equals("")){img_point = 2;setImg(G_file_url2,imageView_server);}
				else if(!G_file_url1.equals("")){img_point = 1;setImg(G_file_url1,imageView_server);}
			}else if(img_point ==4 ){
				if(!G_file_url3.equals("")){img_point = 3;setImg(G_file_url3,imageView_server);}
				else if(!G_file_url2.equals("")){img_point = 2;setImg(G_file_url2,imageView_server);}
			}else if(img_point ==5 ){
				if(!G_file_url4.equals("")){img_point = 4;setImg(G_file_url4,imageView_server);}
				else if(!G_file_url3.equals("")){img_point = 3;setImg(G_file_url3,imageView_server);}
			}				
			
		}
		// Runs even when no step was taken, so the highlight always matches img_point.
		setTextViewColor(img_point);
	}
	
	/**
	 * Turns all six labels black, then highlights the one for idx; an idx outside 0 to 5 leaves
	 * every label black.
	 */
	public void setTextViewColor(int idx){
		
		TextView tv_img0 = (TextView) findViewById(R.id.tv_img0);
		TextView tv_img1 = (TextView) findViewById(R.id.tv_img1);
		TextView tv_img2 = (TextView) findViewById(R.id.tv_img2);
		TextView tv_img3 = (TextView) findViewById(R.id.tv_img3);
		TextView tv_img4 = (TextView) findViewById(R.id.tv_img4);
		TextView tv_img5 = (TextView) findViewById(R.id.tv_img5);
		
		tv_img0.setTextColor(Color.parseColor("#000000"));  			
		tv_img1.setTextColor(Color.parseColor("#000000"));  			
		tv_img2.setTextColor(Color.parseColor("#000000"));
		tv_img3.setTextColor(Color.parseColor("#000000"));  			
		tv_img4.setTextColor(Color.parseColor("#000000"));
		tv_img5.setTextColor(Color.parseColor("#000000"));
		
		if(idx == 0){
			tv_img0.setTextColor(Color.parseColor("#4e9179"));  			
		}else if(idx == 1){
			tv_img1.setTextColor(Color.parseColor("#4e9179"));
		}else if(idx == 2){
			tv_img2.setTextColor(Color.parseColor("#4e9179"));  			
		}else if(idx == 3){
			tv_img3.setTextColor(Color.parseColor("#4e9179"));
		}else if(idx == 4){
			tv_img4.setTextColor(Color.parseColor("#4e9179"));
		}else if(idx == 5){
			tv_img5.setTextColor(Color.parseColor("#4e9179"));
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Running the check on every resume also catches a logout that happened while another
		// screen was on top.
		LoginCheck();

	}
	
	public void LoginCheck() {
		// 로그인 여부 확인
		GUserClass guserclass = (GUserClass) getApplicationContext();
		String str_empcd = guserclass.getGEmpCD() ;
		// A null or empty employee code means no login, so the activity goes to MainActivity and
		// closes itself.
		if(str_empcd == null || str_empcd.equals("")){
			Intent intent = new Intent(this,MainActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	/**
	 * Used as a layout click handler; it only closes this screen.
	 */
	public void Click_Top(View target){
		finish();
	}
	

	public void InitMain() {


		Intent in = this.getIntent();
		Str_pro_cd = in.getStringExtra("in_pro_cd");
		Str_Make_Nm = in.getStringExtra("in_make_nm");
		Str_Pro_Nm = in.getStringExtra("in_prod_nm");
		
		// 웹url 정보 가져오기
		GUserClass guserclass = (GUserClass) getApplicationContext();
		Str_GWebUrl = guserclass.getGWEB_Url();
		// These values go into the search query built in doBackground_search.
		Str_Empno = guserclass.getGEmpCD();
		Gstr_HPNO = guserclass.getG_HPNO();
		
		
		final EditText et_exp_amt= (EditText) findViewById(R.id.et_exp_amt);
		final EditText et_exp_jungsan_amt= (EditText) findViewById(R.id.et_exp_jungsan_amt);
		
		//금액에 컴마 삽입하기
		GFunctionClass.MoneyComma(et_exp_amt);
		GFunctionClass.MoneyComma(et_exp_jungsan_amt);
		
		et_exp_amt.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable arg0) {
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			// Recomputes the expected settlement on each change: entered amount minus the amount
			// in et_amt. Worked example: "15,000" entered with et_amt at "12,000 원" gives
			// 15000-12000=3000, shown as "3,000 원"; a smaller entry gives a negative value such as
			// "-3,000 원".
			public void onTextChanged(CharSequence s, int start, int before, int count) {	
				String str_exp_amt =et_exp_amt.getText().toString();

				// Clearing the entered amount also clears the result instead of parsing an empty
				// string.
				if(str_exp_amt.equals("")){
					et_exp_jungsan_amt.setText("");	
				}else{ //선입력 금액이 있다면...
					
					str_exp_amt = str_exp_amt.replace(",", "");
					str_exp_amt = str_exp_amt.replace(" 원", "");
					
					EditText et_amt = (EditText) findViewById(R.id.et_amt);
					
					String str_amt = et_amt.getText().toString();
					str_amt = str_amt.replace(",", "");
					str_amt = str_amt.replace(" 원", "");
					// Both texts must be plain integers once commas and the " 원" suffix are
					// removed, because Integer.parseInt throws otherwise.
					int i_amt =  Integer.parseInt(str_amt);
					int i_exp_amt =  Integer.parseInt(str_exp_amt);
					int i_exp_jungsan_amt = i_exp_amt - i_amt;
					

					DecimalFormat format = new DecimalFormat("###,###");
					et_exp_jungsan_amt.setText(format.format(i_exp_jungsan_amt)+" 원");

				}
			}        
		});
		
		
	}	
	
	
	public void SelectGetApprovalInfo(){

		// 제품정보 조회를 백그라운드로 실행
		Thread thread_search = new Thread(null, doBackground_search, "Background");
		thread_search.start();
		// The dialog is created here on the UI thread before onCreate returns. The handler's
		// posted update can only run after that, so progressDialog is already set when
		// doUpdateGUI_Search dismisses it.
		showDialog(PROGRESS_DIALOG);
	}
	
	// 정산기준가 정보조회
	private Runnable doBackground_search = new Runnable() {
		public void run() {
			doBackground_search();

		}
	};
	/**
	 * Runs on the worker thread: it builds the query URL, then calls DB_ExcuteSQL in the order set
	 * URL, run, get data. Only then does it post the UI update, so views are never touched off the
	 * UI thread.
	 */
	private void doBackground_search() {

		try {
			// Str_pro_cd is replaced by its UTF-8 URL-encoded form, so Click_RateTable and
			// Click_SameProd later pass the encoded value on.
			Str_pro_cd = URLEncoder.encode(Str_pro_cd,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		String StrParam = "?pro_cd="+ Str_pro_cd +
				"&emp_no=" + Str_Empno +
				"&hpno=" + Gstr_HPNO ;
		String StrURL = Str_GWebUrl + "/Android/cardapproval/S18_ProdDetail_Search.asp" + StrParam;

		// 수신 데이터 셋팅
		DB_ExcuteSQL UES1 = new DB_ExcuteSQL();
		UES1.SetURL(StrURL);			// 1.URL 지정
		UES1.ExcuteSQL();				// 2.SQL 실행
		G_SQL_Data = UES1.GetData();
		
		// G_SQL_Data is written before this post, so the UI runnable sees the finished result.
		handler.post(doUpdateGUI_Search); 
		

	}

	// UI에 값넣어주기..
	public Runnable doUpdateGUI_Search = new Runnable() {
		public void run() {
			updateGUI_Search();
			// The dialog is dismissed and then removed, so a later showDialog builds a fresh one
			// through onCreateDialog.
			progressDialog.dismiss();
			removeDialog(PROGRESS_DIALOG);        		        	
		}
	};
/**
 * Maps the 24 positional columns of row 0 onto the form. The text "NONE" in a column means no
 * value, and the code shows an empty field or hides the widget for it.
 */
public void updateGUI_Search() {
		
		// -- [ 결과값 셋팅 ]
		String str_Sungbun_cd = G_SQL_Data.get(0).GetText(0); 
		String Str_make_nm  = G_SQL_Data.get(0).GetText(1);  
		String str_prod_nm   = G_SQL_Data.get(0).GetText(2);  
		String str_sungbun_nm  = G_SQL_Data.get(0).GetText(3); 
		String str_geubyeo   = G_SQL_Data.get(0).GetText(4);  
		String str_insure_amt  = G_SQL_Data.get(0).GetText(5); 
		String str_rate        = G_SQL_Data.get(0).GetText(6);
		String str_insure_cd   = G_SQL_Data.get(0).GetText(7);
		String str_bigo        = G_SQL_Data.get(0).GetText(8);
		String str_file_cso    = G_SQL_Data.get(0).GetText(9);   
		String str_file_1      = G_SQL_Data.get(0).GetText(10); 
		String str_file_2      = G_SQL_Data.get(0).GetText(11);  
		String str_file_3      = G_SQL_Data.get(0).GetText(12);  
		String str_file_4      = G_SQL_Data.get(0).GetText(13);  
		String str_file_5      = G_SQL_Data.get(0).GetText(14);
		String str_d_rate = G_SQL_Data.get(0).GetText(15);  //할인율
		String str_d_amt = G_SQL_Data.get(0).GetText(16);  //할인금액
		String str_prod_grade = G_SQL_Data.get(0).GetText(17);  //제품군(4:정산율 별도문의)
		String str_insu_yn = G_SQL_Data.get(0).GetText(18);  //보험여부
		String str_insu_amt = G_SQL_Data.get(0).GetText(19);  //보험가입금액
		String str_sdp_sale_amt = G_SQL_Data.get(0).GetText(20);  //에스디피 매출가
		String str_jungsan_amt = G_SQL_Data.get(0).GetText(21);  //정산금액
		String str_price = G_SQL_Data.get(0).GetText(22);  //판매액, NONE일경우 textView와 editview 미출력						
		String str_tip = G_SQL_Data.get(0).GetText(23);  //팁[비고], NONE일경우 textView와 editview 미출력						
	
		
		// -- [  UI Component 선언 ] 
		EditText  et_sungbun_cd =  (EditText) findViewById(R.id.et_sungbun_cd);
		EditText  et_make_nm  =  (EditText) findViewById(R.id.et_make_nm);
		EditText  et_prod_nm  =  (EditText) findViewById(R.id.et_prod_nm);
		EditText  et_sungbun_nm  =  (EditText) findViewById(R.id.et_sungbun_nm);
		EditText  et_gbn_nm  =      (EditText) findViewById(R.id.et_gbn_nm);
		EditText  et_amt  =         (EditText) findViewById(R.id.et_amt);
		EditText  et_rate  =        (EditText) findViewById(R.id.et_rate);
		EditText  et_insurecode  =  (EditText) findViewById(R.id.et_insurecode);
		EditText  et_note  =        (EditText) findViewById(R.id.et_note);
		EditText et_note2  =        (EditText) findViewById(R.id.et_note2);
		EditText et_d_rate  =        (EditText) findViewById(R.id.et_d_rate);
		EditText et_d_amt  =        (EditText) findViewById(R.id.et_d_amt);
		EditText et_sdpamt  =        (EditText) findViewById(R.id.et_sdpamt);
		EditText et_jungsan_amt  =        (EditText) findViewById(R.id.et_jungsan_amt);
		EditText et_price  =        (EditText) findViewById(R.id.et_price);
		EditText et_tip  =        (EditText) findViewById(R.id.et_tip);

		et_d_rate.setText(str_d_rate+"%");
		et_d_amt.setText(str_d_amt);
		
		// -- [ 각  Layout component 값 셋팅 ]   
		et_make_nm.setText(Str_make_nm);
		et_prod_nm.setText(str_prod_nm);
		et_gbn_nm.setText(str_geubyeo);
		et_rate.setText(str_rate);
		
		//보험으로 가입시킨 금액 일때와 아닐때 분기.
		TableLayout tbl_insu1  =        (TableLayout) findViewById(R.id.tbl_insu1);
		TableLayout tbl_insu2  =        (TableLayout) findViewById(R.id.tbl_insu2);

		// Only "N" selects the non-insured table and column 5 as the amount; any other value shows
		// the insured table and uses column 19. et_amt is the base the expected-settlement watcher
		// subtracts.
		if(str_insu_yn.equals("N")){
			tbl_insu1.setVisibility(View.VISIBLE);
			tbl_insu2.setVisibility(View.GONE);
			et_amt.setText(str_insure_amt);}
		else{
			tbl_insu1.setVisibility(View.GONE);
			tbl_insu2.setVisibility(View.VISIBLE);			
			et_amt.setText(str_insu_amt);    			  			    		
		}
		  			  
	if (str_Sungbun_cd.equals("NONE")){
		et_sungbun_cd.setText("");
		}else{
		et_sungbun_cd.setText(str_Sungbun_cd);}
	if (str_sungbun_nm.equals("NONE")){
		et_sungbun_nm.setText("");
		}else{
		et_sungbun_nm.setText(str_sungbun_nm);}
	if (str_insure_cd.equals("NONE")){
		et_insurecode.setText("");
		}else{
		et_insurecode.setText(str_insure_cd);}
	
	
	if (str_bigo.equals("NONE")){
		et_note.setText("");
		et_note2.setText("");
		}else{
		et_note.setText(str_bigo);
		et_note2.setText(str_bigo);
		}
	
	et_sdpamt.setText(str_sdp_sale_amt);
    et_jungsan_amt.setText(str_jungsan_amt);
    
    TextView tv_price = (TextView) findViewById(R.id.tv_price);
    
    if (str_price.equals("NONE")){
    	et_price.setVisibility(View.GONE); //판매액
    	tv_price.setVisibility(View.GONE); //판매액
    	et_price.setText(""); //판매액
    }else{
    	et_price.setVisibility(View.VISIBLE);
    	tv_price.setVisibility(View.VISIBLE); //판매액
    	et_price.setText(str_price); //판매액
    }
    
    TextView tv_tip = (TextView) findViewById(R.id.tv_tip);
    
    if (str_tip.equals("NONE")){
    	et_tip.setVisibility(View.GONE);
    	tv_tip.setVisibility(View.GONE);
    	et_tip.setText("");
    }else{
    	et_tip.setVisibility(View.VISIBLE);
    	tv_tip.setVisibility(View.VISIBLE);
    	et_tip.setText(str_tip);
    }
    
    TextView tv_msg = (TextView) findViewById(R.id.tv_msg);
    
    // Product grade "4" overrides the insurance-dependent messages.
    if(str_prod_grade.equals("4")){
    	tv_msg.setText("해당 제품의 정산율, 정산금액은 별도 문의바랍니다!");
    }else{
    	
    	if(str_insu_yn.equals("Y")){
    		// Only the insured layout gets the hint about entering a delivery price to see the
    		// expected settlement.
    		tv_msg.setText("납품가를 입력시 예상 정산금을 확인할수있습니다."
    		+"\n"+"정산금액은 매입가 변동시 달라질수있습니다!!!!");
    	}else{
    		tv_msg.setText("정산금액은 매입가 변동시 달라질수있습니다!!!!");
    	}
    	
    	
    
    }
	  
	//사진뷰 영역~~~~~
	
	TextView tv_img0 = (TextView) findViewById(R.id.tv_img0);  			
	TextView  tv_img1  =        (TextView) findViewById(R.id.tv_img1);  			
	TextView tv_img2 = (TextView) findViewById(R.id.tv_img2);
	TextView  tv_img3  =        (TextView) findViewById(R.id.tv_img3);  			
	TextView tv_img4 = (TextView) findViewById(R.id.tv_img4);
	TextView  tv_img5 =        (TextView) findViewById(R.id.tv_img5);
	
	ImageView imageView_server = (ImageView) findViewById(R.id.imageView_server);
	
	
	//최상위 뷰부터 하나씩 처리를 해준다.
	if (str_file_cso.equals("NONE")){
		imageView_server.setVisibility(View.GONE);
		G_file_url_cso="";
		tv_img0.setVisibility(View.GONE);  			
	}else{
		tv_img0.setVisibility(View.VISIBLE);  			
		tv_img0.setTextColor(Color.parseColor("#4e9179")); //최초색변경		
		setImg("http://images.vendor.example/cso/"+str_file_cso, imageView_server);
		G_file_url_cso="http://images.vendor.example/cso/"+"/"+str_file_cso;
		img_point=0;
	}
	
	//그다음은 에스디피 사진을 생각해본다. 사진이 있으면 적용, 없으면 다음사진 확인. 
	if (str_file_1.equals("NONE")){
		G_file_url1="";
		tv_img1.setVisibility(View.GONE);  			
	}else{
		tv_img1.setVisibility(View.VISIBLE);
		// Files 1 to 5 are only recorded here; none of them loads until a swipe asks for it,
		// except file 1 in the case below.
		G_file_url1="http://images.vendor.example/cso/도매제품"+"/"+str_file_1;
	}
	
	//첫 이미지가 없고 1번 사진이 있으면 1번 사진을 먼저 보여준다.
	if (str_file_cso.equals("NONE") && !str_file_1.equals("NONE")){
		tv_img1.setTextColor(Color.parseColor("#4e9179")); //최초색변경
		imageView_server.setVisibility(View.VISIBLE);
		setImg(G_file_url1,imageView_server);
	}
	
	
	
	if (str_file_2.equals("NONE")){
		G_file_url2="";
		tv_img2.setVisibility(View.GONE);  			
	}else{
		tv_img2.setVisibility(View.VISIBLE);
		G_file_url2="http://images.vendor.example/cso/도매제품"+"/"+str_file_2;
	}
	
	
	
	if (str_file_3.equals("NONE")){
		G_file_url3="";
		tv_img3.setVisibility(View.GONE);  			
	}else{
		tv_img3.setVisibility(View.VISIBLE);
		G_file_url3="http://images.vendor.example/cso/도매제품"+"/"+str_file_3;
	}
	
	if (str_file_4.equals("NONE")){
		G_file_url4="";
		tv_img4.setVisibility(View.GONE);  			
	}else{
		tv_img4.setVisibility(View.VISIBLE);
		G_file_url4="http://images.vendor.example/cso/도매제품"+"/"+str_file_4;
	}

	
	
	if (str_file_5.equals("NONE")){
		G_file_url5="";
		tv_img5.setVisibility(View.GONE);  			
	}else{
		tv_img5.setVisibility(View.VISIBLE);
		G_file_url5="http://images.vendor.example/cso/도매제품"+"/"+str_file_5;
	}
	
		}
	
	
	//이미지 url내용을 받아서 해당이미지 표출해주기.
	public void setImg(String Url, ImageView imgview){
		// Worked through on the UI thread: the tag is set to this URL before the download thread
		// starts. Each later call replaces the tag, so when an older, slower download finishes,
		// its tag check fails and its bitmap is dropped instead of overwriting the newer picture.
		final String imageUrl = Url;
		final ImageView imageView_server = imgview;	
		Thread Thread1 = new Thread(){
			@Override
			public void run(){
				try {
					URL url = new URL(imageUrl);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.connect();


					InputStream is = conn.getInputStream();
					final Bitmap loaded = BitmapFactory.decodeStream(is);
					// The bitmap is decoded on the worker thread but applied through post, because
					// a view may only be changed from the UI thread.
					imageView_server.post(new Runnable() {
						@Override
						public void run() {
							if (imageUrl.equals(imageView_server.getTag())) {
								imageView_server.setImageBitmap(loaded);
							}
						}
					});

				} catch (IOException e) {
					// On a network or stream error the stack trace is printed and the view keeps
					// its current picture.
					e.printStackTrace();
				}
			}
		};

		imageView_server.setTag(imageUrl);
		Thread1.start();
		
	}	
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id) {
			// Spinner dialog with no cancel handling; it stays until doUpdateGUI_Search dismisses
			// it.
			case PROGRESS_DIALOG:
				progressDialog = new ProgressDialog(S18_ProdDetail.this);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setMessage("처리중입니다..");
				dialog = progressDialog;
				break;
			default:
				 // Any other id yields no dialog.
				 dialog = null;
		}
		 return dialog;
	}

	/**
	 * Opens S17_ProdInfo with the same three extras this screen was started with, after the
	 * product code has been URL-encoded.
	 */
	public void Click_RateTable(View target){

		Intent intent = new Intent(getApplicationContext(),S17_ProdInfo.class);
		
		intent.putExtra("in_pro_cd", Str_pro_cd);
		intent.putExtra("in_make_nm", Str_Make_Nm);
		intent.putExtra("in_prod_nm", Str_Pro_Nm);
		startActivity(intent);
		
	}
	
	public void Click_SameProd(View target){

		Intent intent = new Intent(getApplicationContext(),S19_SameSungbun.class);
		
		// Column 0 of row 0 is the same code shown in et_sungbun_cd, including the literal "NONE"
		// when absent. It needs the search result, because G_SQL_Data is empty until the
		// background query finishes.
		String str_Sungbun_cd = G_SQL_Data.get(0).GetText(0); 
		
		intent.putExtra("in_pro_cd", Str_pro_cd);
		intent.putExtra("in_sungbun_cd", str_Sungbun_cd);
		intent.putExtra("in_make_nm", Str_Make_Nm);
		intent.putExtra("in_prod_nm", Str_Pro_Nm);
		startActivity(intent);
		
	}
	
}

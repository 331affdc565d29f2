package com.elnerel.cardapp_sdp.com_module;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class GFunctionClass {
	
	/**
     * 사용자에게 메시지를 출력하기 위한 메소드.
     * 
     * 예) MessageBox("TITLE","내용", "닫기", Activity.this);
	 * 
	 * @param Title     TITLE.
	 * @param Message   Message.
	 * @param Billuame: 버튼이름.
	 * @param activityName: Activity-ID
     */
	public void MessageBox(String Title, String Message, String Billuame, Context activityName) 
	{
		// The context must be able to show a dialog, as the Activity.this example does.
		AlertDialog.Builder d =new AlertDialog.Builder(activityName);
		
		d.setTitle(Title);
		d.setMessage(Message);
		// The empty listener leaves the button only to dismiss the dialog.
		d.setNeutralButton(Billuame,new DialogInterface.OnClickListener() 
		{
		  @Override
		  public void onClick(DialogInterface dialog, int which) 
		  {
			  
		  }
		});
		
		d.show();
	}

	/**
     * EditText Auto Focus 기능
	 * <p> From_EditText에 지정한 글자수(콤마 제외)가 입력되면 To_EditText로 포커스를 옮긴다.
	 * 
	 * 사용법: OnCreate안에 사용
	 * AutoFocus(EditText from, EditText to, 글자수);.
	 * 
	 * @param From_EditText  From.
	 * @param To_EditText    To.
	 * @param LenCount       글자 길이.
	 */
    public static void AutoFocus(final EditText From_EditText, final EditText To_EditText, final int LenCount) { 
		   
		From_EditText.addTextChangedListener(new TextWatcher() {
		 public void afterTextChanged(Editable s) {     // 텍스트가 변경된 후 발생하는 이벤트 
		 } 
		  
		 public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		 } 
		  
		 // Commas are not counted, so "1,234" counts as 4. Focus moves only when the count equals
		 // LenCount exactly, and it moves again on every edit that lands on that count.
		 public void onTextChanged(CharSequence s, int start, int before, int count) { // 텍스트가 변경되었을때 발생하는 이벤트 
			 int Length1 = LenCount;
		 // 현재 필드에 적은 글자수를 StrLength 변수에 저장 
		 int StrLength = s.toString().replace(",", "").length();
		  
		 //지정한 글자수 입력이 완료되면 
		 if(StrLength == Length1) {
			 // 다음 필드로 focus 요청 
			 To_EditText.requestFocus();
			  
			//다음 EditText의 값을 etext 변수에 저장 
			 Editable etext = To_EditText.getText(); 
			 //커서를 끝으로 이동 
			 Selection.setSelection(etext, etext.length());
		 	}
			}
		});
	}
    
    /**
     * EditText에 금액 MoneyComma 기능
	 * <p> Editext에 금액입력하면,컴마(,)가 자동으로 출력     
     * 
	 * <blockquote><pre>
     * MoneyComma(EditText wantedmoney);
	 * </pre></blockquote>
	 * 
	 * @param et_EditText      금액을 입력할 EditText
     */   
    public static void MoneyComma(final EditText et_EditText) {
    	final EditText et_wantedmoney = et_EditText;
    	
    	et_wantedmoney.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			    public void onTextChanged(CharSequence s, int start, int before, int count) {
			        String stramt = s.toString();
			        // An empty field, or one holding only "-", is left as typed.
			        if (stramt.replace("-","").length() == 0) return;//입력값 없을 때 예외처리
			        
			        if (stramt.substring(0,1).equals("-")) {

				         stramt = stramt.replace("-","").replace(",","");		         
					     // setText below replaces the whole text and calls this watcher again with
					     // start 0. This check stops that second call from formatting again. It
					     // also leaves the first typed character unformatted.
					     if(start > 0) {
					            // After "-" and "," are removed, the text must be digits within
					            // long range.
					            stramt = String.format("%,d", Long.parseLong(stramt));	 
					            et_wantedmoney.setText("-"+stramt);
					            Editable e = et_wantedmoney.getText();
					            // The cursor goes to the end. For example, "-1234" becomes
					            // "-1,234" with the cursor at 6.
					            Selection.setSelection(e, stramt.length()+1);
					     }
					     
			        }else {
				         stramt = stramt.replace(",","");		         
				     if(start > 0) {
				            stramt = String.format("%,d", Long.parseLong(stramt));	 
				            et_wantedmoney.setText(stramt);
				            Editable e = et_wantedmoney.getText();
				            // For example, "12345" becomes "12,345" with the cursor at 6.
				            Selection.setSelection(e, stramt.length());
				     	}
			        }
				}

			@Override
			public void afterTextChanged(Editable APOSITION) {
			}
		});    	
    }
    
}

/*
 * Binds ReturnClass rows into a list row layout whose first child is a ViewGroup of column views,
 * and each column's tag decides how it is filled. Column i shows p.GetText(i). A CheckBox column
 * reads and writes the row's second check flag. A column tagged Color supplies a code that picks
 * the row's background. Backgrounds are painted twice, once per column in the first pass and then
 * over every column in a final pass, so the final pass decides the colour shown.
 */
package com.elnerel.cardapp_sdp.com_module;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import java.util.ArrayList;

/**
 * 공통으로 사용할 수 있는 Custom list 기능
 */
public class CompersonAdapter extends ArrayAdapter<ReturnClass> {	

	/**
	 * Same values as android.view.View.VISIBLE and android.view.View.INVISIBLE.
	 */
	public static final int VISIBLE   = 0x00000000;
	public static final int INVISIBLE = 0x00000004;
	
	/**
	 * Same list handed to the ArrayAdapter superclass, so position indexes match the adapter's
	 * rows.
	 */
	private ArrayList<ReturnClass> items;
	private LayoutInflater vi;
	
	/**
	 * Layout resource inflated for a row only when no recycled view is offered.
	 */
	int LayOutResIdView;
	
	/**
	 * 생성자
	 * 
	 * @param context      Context.
	 * @param textviewid   리스트 항목 레이아웃 ID.
	 * @param Items        검색에서 사용한 Array.
	 * @param vi:          LayoutInflater.
	 */
	public CompersonAdapter(Context context, int textviewid, ArrayList<ReturnClass> Items, LayoutInflater vi){
	 super(context, textviewid, Items);
	 this.items = Items; 
	 this.vi = vi;
	 this.LayOutResIdView = textviewid; //리스트 항목 레이아웃 ID.
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The layout root must be a ViewGroup. A recycled row is reused as is, and every column's
		// background is repainted below.
		ViewGroup v = (ViewGroup) convertView;
		int checkboxposigion = position;

		if (v == null) {  			
		v = (ViewGroup) vi.inflate(LayOutResIdView, null);							
		}
		
		ReturnClass p = items.get(position); 
		
		// Columns are the children of the root's first child, and column index i also indexes the
		// text taken with GetText(i).
		ViewGroup vg = (ViewGroup) v.getChildAt(0);	
		int group_row = vg.getChildCount();
		
		// Holds the text of the last column tagged Color. It stays empty when there is none, and
		// the final pass paints an empty code white.
		String ColorGubun = "";
		
		if (p != null) {
			for (int i = 0; i < group_row; i++) {
				View V_Color = vg.getChildAt(i);
				// An untagged column is handled like one tagged TextView. A tag other than the
				// handled ones leaves the column untouched in this pass.
				String ViewType = (String)V_Color.getTag();
				
				if (ViewType == null) {
					TextView TextView_Temp = (TextView)vg.getChildAt(i);
					if (TextView_Temp != null) {
						TextView_Temp.setText(p.GetText(i));
					}
					
					if (items.get(position).getIsChecked()) {
						V_Color.setBackgroundColor(Color.rgb(255, 255, 100));
						
					} else {
						V_Color.setBackgroundColor(Color.rgb(255, 255, 255)); // 하얀색
					}
					
				} else if (ViewType.equals("TextView")) { //TextView 일때 처리
					TextView TextView_Temp = (TextView)vg.getChildAt(i);
					if (TextView_Temp != null) {
						TextView_Temp.setText(p.GetText(i));
					}
					
					if (items.get(position).getIsChecked()) {
						V_Color.setBackgroundColor(Color.rgb(255, 255, 100));
						
					} else {
						V_Color.setBackgroundColor(Color.rgb(255, 255, 255)); // 하얀색
					}
							    		
				} else if (ViewType.equals("Color")) {
					TextView TextView_Temp = (TextView)vg.getChildAt(i);
					if (TextView_Temp != null) {
						TextView_Temp.setText(p.GetText(i));
					}
					
					if (items.get(position).getIsChecked()) {
						V_Color.setBackgroundColor(Color.rgb(255, 255, 100)); // 노란색
						
					} else {
						V_Color.setBackgroundColor(Color.rgb(255, 255, 255)); // 하얀색
					}
//					0 : 하얀색, 1 : 하늘색, 2:핑크색
					ColorGubun=(String)TextView_Temp.getText();
					
				} else if (ViewType.equals("CheckBox")) { //CheckBox 일때 처리		
					CheckBox CheckBox_Temp = (CheckBox)vg.getChildAt(i);
					if (CheckBox_Temp != null) {
						
						// The listener is replaced before setChecked below. On a recycled view, a
						// state change then fires this row's listener, which writes back the value
						// just read rather than changing the previous row's item.
						CheckBox_Temp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								items.get(checkboxposigion).setIsChecked2(isChecked);
							}
						});
					}
						
					if (items.get(checkboxposigion).getIsChecked2()) {
						CheckBox_Temp.setChecked(true);
					}else {
						CheckBox_Temp.setChecked(false);
					}	
					
					if (items.get(checkboxposigion).getIsChecked()) {
						CheckBox_Temp.setBackgroundColor(Color.rgb(255, 255, 100));
						
					} else {
						CheckBox_Temp.setBackgroundColor(Color.rgb(255, 255, 255)); // 하얀색
					}							
				} 								
			}			

			// Overrides the first pass. A checked row is yellow (255,255,100) across every column;
			// otherwise every column takes the colour chosen by ColorGubun.
			for (int i = 0; i < group_row; i++) {
				if (items.get(position).getIsChecked()) {
					View V_Color = vg.getChildAt(i);
					V_Color.setBackgroundColor(Color.rgb(255, 255, 100));					
				} else {										
					if (ColorGubun.equals("0")) 	{
						View V_Color = vg.getChildAt(i);
						V_Color.setBackgroundColor(Color.rgb(255, 255, 255)); // 하얀색
					} else if (ColorGubun.equals("1")) {
				    	View V_Color = vg.getChildAt(i);
						V_Color.setBackgroundColor(Color.rgb(192,255,255));
					} else 	if (ColorGubun.equals("2")) {
						View V_Color = vg.getChildAt(i);
						V_Color.setBackgroundColor(Color.rgb(255,192,255));
					}
			    	else
					{
						View V_Color = vg.getChildAt(i);
						V_Color.setBackgroundColor(Color.rgb(255, 255, 255));
					}					
				}				
			}
		}
		return v;
	}
}

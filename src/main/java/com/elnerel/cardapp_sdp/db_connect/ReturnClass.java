/*
 * Holds one result row as a list of column strings, plus two selection flags that the row's users
 * can set and read.
 */
package com.elnerel.cardapp_sdp.db_connect;

import java.util.ArrayList;

public class ReturnClass {

    private ArrayList<String> Column_Data = new ArrayList<String>();
    private boolean IsChecked = false;
    private boolean IsChecked2 = false;
    public boolean getIsChecked(){
        return IsChecked;
    }
    public void setIsChecked(boolean IsChecked){
        this.IsChecked = IsChecked;
    }
    public boolean getIsChecked2(){
        return IsChecked2;
    }
    public void setIsChecked2(boolean IsChecked2){
        this.IsChecked2 = IsChecked2;
    }

    /**
     * Pads with "" up to i and then appends, so SetData("x",2) on an empty list gives ["", "",
     * "x"]; if the list already has more than i entries, the value goes at the end, not at i.
     */
    public void SetData(String Data, int i)
    {
        if(i == 0 ) // Column_index i == 0 일 때 무조건 클리어
            Column_Data.clear();
        while(Column_Data.size() < i) // 비어 있는 컬럼은 빈 문자열로 채움
            Column_Data.add("");
        Column_Data.add(Data);
    }
    public void SetData2(String Data,int i)
    {
        Column_Data.set(i,Data);
    }

    private String ReturnText = null;

    /**
     * Each value gets a leading space, so ["a","b"] yields " a b".
     */
    public String GetText()
    {
        ReturnText = "";

        for(int i = 0; i<Column_Data.size(); i++)
        {
            ReturnText += " "+Column_Data.get(i);
        }
        return ReturnText;
    }

    /**
     * Gives "" instead of throwing when the index is out of range.
     */
    public String GetText(int index)
    {

        try {
            return Column_Data.get(index);
        }
        catch(Exception e){
            System.out.println("IndexOutOfBoundsException 에러 발생:");
            e.printStackTrace(System.out);
            return "";
        }
    }

    public void DelData(int i)
    {
        Column_Data.remove(i);
    }
}

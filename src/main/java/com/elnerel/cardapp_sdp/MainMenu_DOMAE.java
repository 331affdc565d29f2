/*
 * Top-level wholesale menu: six item buttons open wholesale screens, top tabs switch to the other
 * top-level menus, and a horizontal swipe on the main table switches to two neighbouring tabs.
 * Item launches go through Go_Intent_Activity, which records labels in the shared GUserClass
 * object and keeps this screen underneath. Tab launches go through Go_Intent_Activity_top, which
 * finishes this screen so tabs replace one another. Back asks whether to close the whole app, and
 * every resume re-checks the login.
 */
package com.elnerel.cardapp_sdp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TableLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;

public class MainMenu_DOMAE extends AppCompatActivity {

    private GFunctionClass comclass = new GFunctionClass();
    /**
     * Holds the X coordinate at touch-down and is then reused for the swipe distance at touch-up.
     */
    float touchPoint = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_domae);

        TableLayout tbl_main = (TableLayout)findViewById(R.id.tbl_main);

        // A horizontal swipe of at least 100px switches to the neighbouring top menu
        tbl_main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                final float curX = event.getX();
                final float curY = event.getY();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        touchPoint = curX;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        break;

                    case MotionEvent.ACTION_UP:
                        // The value is now start minus end. For example, a touch down at 300 and
                        // up at 150 gives 150, which is a leftward swipe. Down at 300 and up at
                        // 350 gives -50, which is too short.
                        touchPoint -= curX;

                        // Moves shorter than 100px return false and leave the event unconsumed.
                        if(Math.abs(touchPoint) < 100){
                            return false;
                        }

                        // A leftward swipe opens the alarm tab (key 3) and a rightward swipe opens
                        // the CSO tab (key 1). Both finish this screen.
                        if(touchPoint > 0){
                            Go_Intent_Activity_top("3" , "약품공지");
                        }
                        else{
                            Go_Intent_Activity_top("1" , "cso");
                        }

                    // ACTION_UP has no break and falls through to here, which only leaves the
                    // switch.
                    default:
                        break;
                }

                // Consuming ACTION_DOWN is what lets this listener receive the later MOVE and UP
                // events of the same gesture.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        LoginCheck();
    }

    public void LoginCheck(){
        GUserClass guserclass = (GUserClass) getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();

        // A null or empty employee code means logged out, so the code opens MainActivity and drops
        // this menu from the stack.
        if(str_empcd == null || str_empcd.equals("")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public void Click_SDP(View target){

        // Shares a download link as plain text through the system chooser, where the user picks
        // the sending app.
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        String StrURL = "http://www.company.example:7070/app_download.html";
        intent.putExtra(Intent.EXTRA_TEXT, StrURL);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "Send"));

    }

    public void Click_Top_1(View target){

        Go_Intent_Activity_top("1", "cso");

    }

    public void Click_Top_2(View target){

        // Tab 2 is this screen, so Go_Intent_Activity_top returns for it without launching
        // anything.
        Go_Intent_Activity_top("2", "도매");

    }

    public void Click_Top_3(View target){

        Go_Intent_Activity_top("3", "약품공지");

    }

    public void Click_Top_4(View target){

        Go_Intent_Activity_top("4", "게시판");

    }

    public void Click_Top_CP(View target){

        // Keys follow tab order, not method names: Click_Top_CP sends 5 and Click_Top_5 sends 6.
        Go_Intent_Activity_top("5", "cp");

    }

    public void Click_Top_5(View target){

        Go_Intent_Activity_top("6", "기본정보");

    }

    public void Go_Intent_Activity_top(String str_menu, String str_menu_nm){

        Intent intent = null;

        if(str_menu.equals("1")){
            intent = new Intent(this, MainMenu_CSO.class);
        }
        else if(str_menu.equals("2")){
            // Choosing the current tab does nothing, and returning early also skips the finish()
            // below.
            return;
        }
        else if(str_menu.equals("3")){
            intent = new Intent(this, MainMenu_Alarm.class);
        }
        else if(str_menu.equals("4")){
            intent = new Intent(this, MainMenu_Board.class);
        }
        else if(str_menu.equals("5")){
            intent = new Intent(this, MainMenu_CP.class);
        }
        else if(str_menu.equals("6")){
            intent = new Intent(this, MainMenu_BASIC.class);
        }

        startActivity(intent);

        // Finishing keeps top-level menus from piling up in the back stack when the user switches
        // tabs.
        finish();
    }

    @Override
    public void onBackPressed() {

        // The default back handling is never called, so back always shows the exit prompt instead
        // of closing this screen.
        showDialog();
    }

    void showDialog() {

        AlertDialog.Builder msgBuilder = new AlertDialog.Builder(this)
                .setTitle("APP 종료")
                .setMessage("APP을 종료하시겠습니까?")
                .setPositiveButton("예", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // finishAffinity closes every activity of this task, then System.exit ends
                        // the whole process.
                        finishAffinity();
                        System.runFinalization();
                        System.exit(0);
                    }
                })
                .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });

        AlertDialog msgDlg = msgBuilder.create();
        msgDlg.show();
    }

    public void Click_Menu1(View target){
        Go_Intent_Activity("menu1", "신용카드결제");
    }

    public void Click_Menu2(View target){
        Go_Intent_Activity("menu2", "제품정보");
    }

    public void Click_Menu3(View target){Go_Intent_Activity("menu3", "주문관리");}

    public void Click_Menu4(View target){
        Go_Intent_Activity("menu4", "수금관리");
    }

    public void Click_Menu5(View target){
        Go_Intent_Activity("menu5", "정산서조회");
    }

    public void Click_Menu6(View target){Go_Intent_Activity("menu6", "매입요청관리");}

    public void Go_Intent_Activity(String str_menu, String str_menu_nm){
        // The labels are stored before launch so the target screen can read them from GUserClass.
        // The search name is reset on every launch.
        GUserClass guserclass = (GUserClass) getApplicationContext();

        guserclass.setG_UP_MENU_NM("도매");
        guserclass.setG_MENU_NM(str_menu_nm);
        guserclass.setG_SEARCH_NM("");
        guserclass.setG_AD3030();

        Intent intent = null;

        if(str_menu.equals("menu1")){
            intent = new Intent(this, S01_CardApproval_INIS.class);
        }
        else if(str_menu.equals("menu2")){
            intent = new Intent(this, S17_ProdInfo.class);
        }
        else if(str_menu.equals("menu3")){
            intent = new Intent(this, MainMenu_DOMAE_SUB01.class);
        }
        else if(str_menu.equals("menu4")){
            intent = new Intent(this, MainMenu_DOMAE_SUB02.class);
        }
        else if(str_menu.equals("menu5")){
            intent = new Intent(this, S54_Domae_Calculate.class);
        }
        else if(str_menu.equals("menu6")){
            intent = new Intent(this, S55_Buy.class);
        }

        // This menu is not finished, so back from the opened screen returns here.
        startActivity(intent);
    }

}

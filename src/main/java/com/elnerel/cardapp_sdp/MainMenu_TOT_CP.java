/*
 * Shows a left-side menu of compliance screens. Most click handlers pass a menu key and a display
 * name to Go_Intent_Activity, which writes the names into the shared GUserClass application object
 * and starts the screen matching the key. The expenditure-report group (keys menu31 to menu38)
 * starts hidden. Go_Intent_Activity2 shows or hides it by flipping b_left3 on each call, and
 * Click_All presets that flag so the same toggle opens or closes the group. onResume runs
 * LoginCheck each time the screen comes forward and returns to MainActivity when no employee code
 * is stored.
 */
package com.elnerel.cardapp_sdp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;

public class MainMenu_TOT_CP extends AppCompatActivity {

    private GFunctionClass comclass = new GFunctionClass();
    String Str_APP_GBN;
    float touchPoint = 0;

    /**
     * True means the group is collapsed, so the next toggle opens it. In this class only b_left0
     * (the open-all state) and b_left3 are ever read; b_left2 and b_left4 are written by Click_All
     * but nothing here reads them.
     */
    Boolean b_left0 = true;
    Boolean b_left1 = true;
    Boolean b_left2 = true;
    Boolean b_left3 = true;
    Boolean b_left4 = true;
    Boolean b_left5 = true;
    Boolean b_left6 = true;

    /**
     * Only btn_left30, btn_left30_s and btn_left31 to btn_left38 are assigned in InitMain. The 20-
     * and 40-series fields are never assigned or read in this class, so they stay null.
     */
    Button btn_left20, btn_left20_s, btn_left21, btn_left22, btn_left23, btn_left24, btn_left25;
    Button btn_left30, btn_left30_s, btn_left31, btn_left32, btn_left33, btn_left34, btn_left35, btn_left36, btn_left37, btn_left38;
    Button btn_left40, btn_left40_s, btn_left41, btn_left42, btn_left43, btn_left44;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id that InitMain looks up must exist in this layout. findViewById returns null for
        // a missing id, and the setVisibility call that follows would then throw a
        // NullPointerException.
        setContentView(R.layout.activity_menu_tot_cp);

        // Must run after setContentView, because findViewById searches the view tree that
        // setContentView inflated.
        InitMain();
    }



    /**
     * Binds the expenditure-report header and its sub-buttons, then hides everything except
     * btn_left30. The group therefore opens collapsed, which matches the initial true value of
     * b_left3.
     */
    public void InitMain(){
        btn_left30  = (Button)findViewById(R.id.btn_left30);
        btn_left30_s  = (Button)findViewById(R.id.btn_left30_s);
        btn_left31  = (Button)findViewById(R.id.btn_left31);
        btn_left32  = (Button)findViewById(R.id.btn_left32);

        btn_left33  = (Button)findViewById(R.id.btn_left33);
        btn_left34  = (Button)findViewById(R.id.btn_left34);
        btn_left35  = (Button)findViewById(R.id.btn_left35);
        btn_left36  = (Button)findViewById(R.id.btn_left36);

        btn_left37  = (Button)findViewById(R.id.btn_left37);
        btn_left38  = (Button)findViewById(R.id.btn_left38);

        // btn_left30_s is the header variant shown while the group is open; btn_left30 remains as
        // the collapsed header.
        btn_left30_s.setVisibility(View.GONE);
        btn_left31.setVisibility(View.GONE);
        btn_left32.setVisibility(View.GONE);
        btn_left33.setVisibility(View.GONE);
        btn_left34.setVisibility(View.GONE);
        btn_left35.setVisibility(View.GONE);
        btn_left36.setVisibility(View.GONE);
        btn_left37.setVisibility(View.GONE);
        btn_left38.setVisibility(View.GONE);

    }



    @Override
    protected void onResume() {
        super.onResume();
        // Running the check here rather than only in onCreate repeats it whenever the user comes
        // back to this screen.
        LoginCheck();
    }

    /**
     * The cast requires the app's Application object to be a GUserClass. A null or empty employee
     * code starts MainActivity, and finish() removes this screen so Back cannot return to it.
     */
    public void LoginCheck(){
        //로그인 내용 가지고 있다가 관련 내용 있으면 패스 로그인 부분으로 보냄
        GUserClass guserclass = (GUserClass)getApplicationContext();
        String str_empcd = guserclass.getGEmpCD();

        if (str_empcd == null || str_empcd.equals("")){
            Intent intent = new Intent(MainMenu_TOT_CP.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Returns to MainMenu with the extra in_chk_all set to "N". finish() keeps this menu off the
     * back stack.
     */
    public void Click_Main(View target){
        Intent intent = new Intent(MainMenu_TOT_CP.this, MainMenu.class);
        intent.putExtra("in_chk_all","N");
        startActivity(intent);
        finish();
    }

    //CP 게시판----------------------------------------------------------------------------------------------//
    public void Click_Left00(View target){
        // The View argument is not read. It only gives the method the public void name(View) shape
        // that Android's layout onClick attribute looks for.
        Go_Intent_Activity("menu0","CP게시판");
    }

    //CSO 신고제도---------------------------------------------------------------------------------------//
    public void Click_Left10(View target){
        Go_Intent_Activity("menu1","CSO신고제");
    }

    // CP 교육-----------------------------------------------------------------------------------------------//
    public void Click_Left20(View target){
        Go_Intent_Activity("menu2","CP교육");
    }

    // 경제적지출보고--------------------------------------------------------------------------------------//

    public void Click_Left30(View target){
        // The group header goes to Go_Intent_Activity2 instead, so a tap toggles the eight
        // sub-buttons rather than opening a screen.
        Go_Intent_Activity2("menu3","경제적지출보고");
    }

    public void Click_Left31(View target){
        // Sub-items menu31 to menu38 each map to a distinct input screen in Go_Intent_Activity.
        Go_Intent_Activity("menu31","견본품");
    }

    public void Click_Left32(View target){
        Go_Intent_Activity("menu32","학술대회지원");
    }

    public void Click_Left33(View target){
        Go_Intent_Activity("menu33","임상시험");
    }

    public void Click_Left34(View target){
        Go_Intent_Activity("menu34","임상시험(첨단재생의료)");
    }

    public void Click_Left35(View target){
        Go_Intent_Activity("menu35","제품설명회(복수요양기관)");
    }

    public void Click_Left36(View target){
        Go_Intent_Activity("menu36","제품설명회(개별요양기관)");
    }

    public void Click_Left37(View target){
        Go_Intent_Activity("menu37","시판후조사");
    }

    public void Click_Left38(View target){
        Go_Intent_Activity("menu38","대금결제 조건에 따른 비용할인");
    }

    // 경제적지출보고조회-------------------------------------------------------------------------//
    public void Click_Left40(View target){
        // The search screen sits outside the collapsible group, so it opens directly.
        Go_Intent_Activity("menu4","경제적지출보고조회");
    }


    // 미사용-----------------------------------------------------------------------------------------------//
    public void Click_Left50(View target){
        Go_Intent_Activity("menu5","미사용");
    }


    // 미사용-----------------------------------------------------------------------------------------------//
    public void Click_Left60(View target){
        Go_Intent_Activity("menu6","미사용");
    }


    /**
     * Before building the intent, it stores the upper menu name "CSO", the given menu name and an
     * empty search name in GUserClass, then calls setG_AD3030. Because finish() is not called,
     * this menu stays beneath the started screen.
     */
    public void Go_Intent_Activity(String str_menu,String str_menu_nm){

        GUserClass guserclass = (GUserClass)getApplicationContext();
        guserclass.setG_UP_MENU_NM("CSO"); //상위 메뉴이름
        guserclass.setG_MENU_NM(str_menu_nm); //메뉴이름
        guserclass.setG_SEARCH_NM("");
        guserclass.setG_AD3030();

        Intent intent = null;

        // Keys are compared with equals, so matching is exact. For example, "menu31" skips the
        // "menu3" branch and reaches C31_INPUT.
        if (str_menu.equals("menu0")){ //CP 게시판
            intent = new Intent(MainMenu_TOT_CP.this, S81_NoticeCP.class);

        } else if (str_menu.equals("menu1")) {//CSO신고제
            intent = new Intent(MainMenu_TOT_CP.this, C10_CSO_SINGO.class);
        } else if (str_menu.equals("menu2")) {//CP교육
            intent = new Intent(MainMenu_TOT_CP.this, C20_CP_EDUCATION.class);
        } else if (str_menu.equals("menu3")) {//경제적지출보고
        } else if (str_menu.equals("menu31")) {//경제적지출보고 - 견본품
            intent = new Intent(MainMenu_TOT_CP.this, C31_INPUT.class);
        } else if (str_menu.equals("menu32")) {//경제적지출보고
            intent = new Intent(MainMenu_TOT_CP.this, C32_INPUT.class);
        } else if (str_menu.equals("menu33")) {//경제적지출보고
            intent = new Intent(MainMenu_TOT_CP.this, C33_INPUT1.class);
        } else if (str_menu.equals("menu34")) {//경제적지출보고
            intent = new Intent(MainMenu_TOT_CP.this, C33_INPUT2.class);
        } else if (str_menu.equals("menu35")) {//경제적지출보고
            intent = new Intent(MainMenu_TOT_CP.this, C34_INPUT1.class);
        } else if (str_menu.equals("menu36")) {//경제적지출보고
            intent = new Intent(MainMenu_TOT_CP.this, C34_INPUT2.class);
        } else if (str_menu.equals("menu37")) {//경제적지출보고
            intent = new Intent(MainMenu_TOT_CP.this, C35_INPUT.class);
        } else if (str_menu.equals("menu38")) {//경제적지출보고
            intent = new Intent(MainMenu_TOT_CP.this, C36_INPUT.class);

        } else if (str_menu.equals("menu4")) {//경제적지출보고 조회
            intent = new Intent(MainMenu_TOT_CP.this, C40_CP_Search.class);
        } else if (str_menu.equals("menu5")) {//미사용
        } else if (str_menu.equals("menu6")) {
        }
        startActivity(intent);
    }


    /**
     * Toggles a collapsible group instead of starting a screen, and str_menu_nm is never read.
     * Only the "menu3" branch has a body here, so calls with the other keys change nothing.
     */
    public void Go_Intent_Activity2(String str_menu,String str_menu_nm){


        if (str_menu.equals("menu1")) {

        } else if (str_menu.equals("menu2")) {//CP교육

        } else if (str_menu.equals("menu3")) {//경제적지출보고
            // Trace for two taps: the first finds true, shows all eight sub-buttons, swaps
            // btn_left30 for btn_left30_s and stores false. The second then takes the else branch
            // and restores the collapsed state and true.
            if (b_left3== true) {
                b_left3 = false;
                btn_left31.setVisibility(View.VISIBLE);
                btn_left32.setVisibility(View.VISIBLE);
                btn_left33.setVisibility(View.VISIBLE);
                btn_left34.setVisibility(View.VISIBLE);
                btn_left35.setVisibility(View.VISIBLE);
                btn_left36.setVisibility(View.VISIBLE);
                btn_left37.setVisibility(View.VISIBLE);
                btn_left38.setVisibility(View.VISIBLE);


                btn_left30.setVisibility(View.GONE);
                btn_left30_s.setVisibility(View.VISIBLE);
            } else {
                b_left3 = true;
                btn_left31.setVisibility(View.GONE);
                btn_left32.setVisibility(View.GONE);
                btn_left33.setVisibility(View.GONE);
                btn_left34.setVisibility(View.GONE);
                btn_left35.setVisibility(View.GONE);
                btn_left36.setVisibility(View.GONE);
                btn_left37.setVisibility(View.GONE);
                btn_left38.setVisibility(View.GONE);

                btn_left30.setVisibility(View.VISIBLE);
                btn_left30_s.setVisibility(View.GONE);
            }
        } else if (str_menu.equals("menu4")) {//경제적지출보고조회

        } else if (str_menu.equals("menu5")) {

        } else if (str_menu.equals("menu6")) {

        }
    }


    /**
     * Opens or closes every group at once. It presets each group flag to the value that makes the
     * next toggle go the wanted way, then runs the toggles.
     */
    public void Click_All(View target){



        // The open and close buttons are looked up on every call. INVISIBLE, unlike GONE, keeps
        // their layout space, so swapping them does not shift neighbouring views.
        Button btn_all = (Button)findViewById(R.id.btn_all_open);
        Button btn_close = (Button)findViewById(R.id.btn_all_colse);


        // Presetting b_left3 to true makes the toggle expand regardless of the current state. For
        // example, if the group is already open (false), it becomes true, the toggle shows the
        // sub-buttons again and leaves the flag false.
        if (b_left0== true) {
            b_left0 = false;
            b_left2 = true;
            b_left3 = true;
            b_left4 = true;

            btn_all.setVisibility(View.INVISIBLE);
            btn_close.setVisibility(View.VISIBLE);
        } else {
            // Presetting false makes each toggle collapse its group, even one that is already
            // closed.
            b_left0 = true;
            b_left2 = false;
            b_left3 = false;
            b_left4 = false;
            btn_all.setVisibility(View.VISIBLE);
            btn_close.setVisibility(View.INVISIBLE);
        }

        // These calls must come after the presets above. In this class only the menu3 call alters
        // the view.
        Go_Intent_Activity2("menu2","");
        Go_Intent_Activity2("menu3","");
        Go_Intent_Activity2("menu4","");



    }


}

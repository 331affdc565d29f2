/*
 * Android menu screen that opens other screens from a side menu with three collapsible groups,
 * keyed "menu2", "menu3" and "menu4". onCreate inflates the layout, then InitMain binds the
 * buttons and collapses every group. onResume sends the user back to MainActivity when the shared
 * GUserClass holds no employee code. Leaf clicks go through Go_Intent_Activity, which writes menu
 * names into the application-wide GUserClass before starting the matching activity or a browser
 * view. Group header clicks go through Go_Intent_Activity2, which flips the group's flag and swaps
 * button visibility. Click_All drives all three groups together through that same toggle.
 */
package com.elnerel.cardapp_sdp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerel.cardapp_sdp.com_module.GFunctionClass;
import com.elnerel.cardapp_sdp.com_module.GUserClass;

public class MainMenu_TOT extends AppCompatActivity {
    private GFunctionClass comclass = new GFunctionClass();
    /**
     * Each group has a header button (20, 30, 40), a "_s" header that replaces it while the group
     * is expanded, and child buttons. These fields stay null until InitMain runs.
     */
    Button btn_left20, btn_left20_s, btn_left21, btn_left22, btn_left23, btn_left24, btn_left25 ;
    Button btn_left30, btn_left30_s, btn_left31, btn_left32, btn_left33, btn_left34 ;
    Button btn_left40, btn_left40_s, btn_left41, btn_left42, btn_left43, btn_left44 ;
    String Str_APP_GBN;
    float touchPoint = 0 ;
    /**
     * True means the next Click_All expands every group. False means it collapses them.
     */
    Boolean b_left0 = true ;
    Boolean b_left1 = true ;
    /**
     * For b_left2 to b_left4, true means the group is collapsed and its next toggle expands it.
     * The initial true values match the hidden children set up in InitMain.
     */
    Boolean b_left2 = true ;
    Boolean b_left3 = true ;
    Boolean b_left4 = true ;
    Boolean b_left5 = true ;
    Boolean b_left6 = true ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_tot);
        InitMain();
    }

    /**
     * This must run after setContentView, because findViewById searches the inflated layout. Any
     * id missing from the layout would leave a null field, and the setVisibility calls below would
     * then throw NullPointerException.
     */
    public void InitMain() {
        btn_left20 = (Button)findViewById(R.id.btn_left20) ;
        btn_left20_s = (Button)findViewById(R.id.btn_left20_s) ;
        btn_left21 = (Button)findViewById(R.id.btn_left21) ;
        btn_left22 = (Button)findViewById(R.id.btn_left22) ;
        btn_left23 = (Button)findViewById(R.id.btn_left23) ;
        btn_left24 = (Button)findViewById(R.id.btn_left24) ;
        btn_left25 = (Button)findViewById(R.id.btn_left25) ;
        btn_left30 = (Button)findViewById(R.id.btn_left30) ;
        btn_left30_s = (Button)findViewById(R.id.btn_left30_s) ;
        btn_left31 = (Button)findViewById(R.id.btn_left31) ;
        btn_left32 = (Button)findViewById(R.id.btn_left32) ;
        btn_left33 = (Button)findViewById(R.id.btn_left33) ;
        btn_left34 = (Button)findViewById(R.id.btn_left34) ;
        btn_left40 = (Button)findViewById(R.id.btn_left40) ;
        btn_left40_s = (Button)findViewById(R.id.btn_left40_s) ;
        btn_left41 = (Button)findViewById(R.id.btn_left41) ;
        btn_left42 = (Button)findViewById(R.id.btn_left42) ;
        btn_left43 = (Button)findViewById(R.id.btn_left43) ;
        btn_left44 = (Button)findViewById(R.id.btn_left44) ;

        // Hiding every child and each "_s" header makes all groups start collapsed, in line with
        // b_left2 to b_left4 starting true.
        btn_left20_s.setVisibility(View.GONE);
        btn_left21.setVisibility(View.GONE);
        btn_left22.setVisibility(View.GONE);
        btn_left23.setVisibility(View.GONE);
        btn_left24.setVisibility(View.GONE);
        btn_left25.setVisibility(View.GONE);
        btn_left30_s.setVisibility(View.GONE);
        btn_left31.setVisibility(View.GONE);
        btn_left32.setVisibility(View.GONE);
        btn_left33.setVisibility(View.GONE);
        btn_left34.setVisibility(View.GONE);
        btn_left40_s.setVisibility(View.GONE);
        btn_left41.setVisibility(View.GONE);
        btn_left42.setVisibility(View.GONE);
        btn_left43.setVisibility(View.GONE);
        btn_left44.setVisibility(View.GONE);


    }

    @Override
    protected void onResume() {
        super.onResume();
        //Check : Login
        this.LoginCheck();
    }

    /**
     * This runs from onResume, so the check repeats each time the screen returns to the
     * foreground, not only on first launch. Both a null and an empty employee code count as logged
     * out.
     */
    public void LoginCheck() {
        GUserClass guserclass = ((GUserClass)getApplicationContext());
        String str_empcd = guserclass.getGEmpCD();
        if (str_empcd == null || str_empcd.equals("")) {
            Intent intent = new Intent(MainMenu_TOT.this, MainActivity.class);
            startActivity(intent);
            // finish() removes this menu from the back stack, so Back from the login screen does
            // not return to it.
            finish();
        }
    }

    /**
     * This returns to MainMenu with in_chk_all set to "N" and closes this screen.
     */
    public void Click_Main(View target) {
        //Main 화면으로 이동
        Intent intent=new Intent(MainMenu_TOT.this, MainMenu.class);
        intent.putExtra("in_chk_all", "N");
        startActivity(intent);
        finish();
    }

    public void Click_Left10(View target) {
        //메뉴클릭 (요율표)
        Go_Intent_Activity("menu1", "요율표");
    }

    /**
     * Group headers only expand or collapse their children through Go_Intent_Activity2. They open
     * no screen.
     */
    public void Click_Left20(View target) {
        //메뉴클릭 (실적등록및통계업로드 펼침/닫힘)
        Go_Intent_Activity2("menu2", "실적등록및통계업로드");
    }

    public void Click_Left21(View target) {
        //메뉴클릭 (통계등록)
        Go_Intent_Activity("menu21", "통계 등록");
    }

    public void Click_Left22(View target) {
        //메뉴클릭 (통계업로드)
        Go_Intent_Activity("menu22", "통계 업로드");
    }

    public void Click_Left23(View target) {
        //메뉴클릭 (통계업로드현황)
        Go_Intent_Activity("menu23", "통계 업료드 현황");
    }

    public void Click_Left24(View target) {
        //메뉴클릭 (이미지)
        Go_Intent_Activity("menu24", "통계 이미지 조회");
    }

    public void Click_Left25(View target) {
        //메뉴클릭 (실적조회)
        Go_Intent_Activity("menu25", "실적 조회");
    }

    public void Click_Left30(View target) {
        //메뉴클릭 (신규/이관 펼침/닫힘)
        Go_Intent_Activity2("menu3", "신규/이관 신청");
    }

    public void Click_Left31(View target) {
        //메뉴클릭 (신규거래)
        Go_Intent_Activity("menu31", "신규거래 조회신청");
    }

    public void Click_Left32(View target) {
        //메뉴클릭 (이관신청)
        Go_Intent_Activity("menu32", "이관신청(타업체->ACME)");
    }

    public void Click_Left33(View target) {
        //메뉴클릭 (이관신청2)
        Go_Intent_Activity("menu33", "이관신청(ACME->타업체)");
    }

    public void Click_Left34(View target) {
        //메뉴클릭 (신청현황)
        Go_Intent_Activity("menu34", "신청 현황");
    }

    public void Click_Left40(View target) {
        //메뉴클릭 (컨설팅 펼침/닫힘)
        Go_Intent_Activity2("menu4", "거래처별컨설팅");
    }

    public void Click_Left41(View target) {
        //메뉴클릭 (컨설팅신청)
        Go_Intent_Activity("menu41", "컨설팅 신청(신규처)");
    }

    public void Click_Left42(View target) {
        //메뉴클릭 (기존컨설팅)
        Go_Intent_Activity("menu42", "컨설팅 신청(기존처)");
    }

    public void Click_Left43(View target) {
        Go_Intent_Activity("menu43", "컨설팅 결과 조회");
    }

    public void Click_Left50(View target) {
        //메뉴클릭 (정산서조회)
        Go_Intent_Activity("menu5", "정산서조회");
    }

    /**
     * "menu6" matches no target in Go_Intent_Activity. The shared menu names are still
     * overwritten, but nothing starts.
     */
    public void Click_Left60(View target) {
        //메뉴클릭 (미사용)
         Go_Intent_Activity("menu6", "미사용");
    }

    /**
     * Maps a menu key to a target. For example, "menu25" from Click_Left25 opens
     * S51_Record_Search. The upper menu name, the menu name, the cleared search name and
     * setG_AD3030 are written to GUserClass on every call, before the key is matched, even when no
     * screen opens.
     */
    public void Go_Intent_Activity(String str_menu, String str_menu_nm) {
        Intent intent = null;
        GUserClass guserclass = ((GUserClass)getApplicationContext());
        guserclass.setG_UP_MENU_NM("CSO");
        guserclass.setG_MENU_NM(str_menu_nm);
        guserclass.setG_SEARCH_NM("");
        guserclass.setG_AD3030();

        // Keys are compared with equals on str_menu, so a null key would throw. Every caller shown
        // passes a literal.
        if (str_menu.equals("menu1")) {
            //요율표(테이블형식) 셋팅
            intent = new Intent(MainMenu_TOT.this, S60_RateTable.class);
            intent.putExtra("in_chk_all", "N");
        } else if (str_menu.equals("menu2")) {
            intent = new Intent(MainMenu_TOT.this, MainMenu_CSO_SUB.class);
        } else if (str_menu.equals("menu21")) {
            //실적등록
            intent = new Intent(MainMenu_TOT.this, S51_Record_Input.class);
        } else if (str_menu.equals("menu22")) {
            //실적업로드
            intent = new Intent(MainMenu_TOT.this, S51_Record_Upload.class);
        } else if (str_menu.equals("menu23")) {
            //실적업로드현황
            intent = new Intent(MainMenu_TOT.this, S52_Record_File.class);
        } else if (str_menu.equals("menu24")) {
            //업로드 이미지 확인
            String emp_cd = guserclass.getGEmpCD();
            String kor_nm = guserclass.getGEmpNM() ;
            // The employee code and name come from the logged-in GUserClass state and are appended
            // as the Emp_No and Kor_Nm query parameters.
            String StrURL = "http://b2b.example/SPC_A01/S54_File.asp?Emp_No=" + emp_cd + "&Kor_Nm=" + kor_nm;
            // This is an implicit ACTION_VIEW intent, so the URL opens in whichever installed app
            // handles it. If no app can, startActivity throws ActivityNotFoundException.
            intent = new  Intent("android.intent.action.VIEW", Uri.parse(StrURL));
        } else if (str_menu.equals("menu25")) {
            //실적조회
            intent = new Intent(MainMenu_TOT.this, S51_Record_Search.class);
        } else if (str_menu.equals("menu3")) {
            //신규거래(신규/업체변경)
            intent = new Intent(MainMenu_TOT.this, MainMenu_CSO_SUB_NEW.class);
        } else if (str_menu.equals("menu31")) {
            //신규거래 조회 신청
            intent = new Intent(MainMenu_TOT.this, S71_NewTrade_Request.class);
        } else if (str_menu.equals("menu32")) {
            //이관신청(타업체->자사)
            intent = new Intent(MainMenu_TOT.this, S72_Transfer_Request.class);
        } else if (str_menu.equals("menu33")) {
            //이관신청(자사->타업체)
            intent = new Intent(MainMenu_TOT.this, S73_OtherTransfer_Request.class);
        } else if (str_menu.equals("menu34")) {
            //신청현황
            intent = new Intent(MainMenu_TOT.this, S74_Request_Report.class);
        } else if (str_menu.equals("menu4")) {
            //거래처별 컨설팅
            intent = new Intent(MainMenu_TOT.this, MainMenu_CSO_SUB_CON.class);
        } else if (str_menu.equals("menu41")) {
            //신규처 컨설팅 신청 신규
            intent = new Intent(MainMenu_TOT.this, S65_Consult_New.class);
        } else if (str_menu.equals("menu42")) {
            //기존처 컨설팅
            intent = new Intent(MainMenu_TOT.this, S67_Consult_Cust.class);
        } else if (str_menu.equals("menu43")) {
            //컨설팅 결과조회
            intent = new Intent(MainMenu_TOT.this, S69_Consult_Search.class);
        } else if (str_menu.equals("menu5")) {
            //정산서
            intent = new Intent(MainMenu_TOT.this, S53_Record_Calculate.class);
        } else if (str_menu.equals("menu6")) {
            //미사용 메뉴
        }

        // The intent stays null for "menu6" and for any unmatched key, and this check skips
        // starting an activity.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Toggles one group. The flag is flipped first, and the visibility is then set from its old
     * value. str_menu_nm is ignored. Keys "menu1", "menu5" and "menu6" have no children and change
     * nothing.
     */
    public void Go_Intent_Activity2(String str_menu, String str_menu_nm) {
        if (str_menu.equals("menu1")) {
            //하위 메뉴 없음

        } else if (str_menu.equals("menu2")) {
            //실적등록및통계업로드 하위 메뉴 펼침/닫힘
            if (b_left2 == true) {
                // Example: on the first click b_left2 is true. The flag becomes false, the five
                // children and btn_left20_s appear, and btn_left20 is hidden. The next click
                // reverses all of this.
                b_left2 = false ;

                btn_left21.setVisibility(View.VISIBLE);
                btn_left22.setVisibility(View.VISIBLE);
                btn_left23.setVisibility(View.VISIBLE);
                btn_left24.setVisibility(View.VISIBLE);
                btn_left25.setVisibility(View.VISIBLE);
                btn_left20.setVisibility(View.GONE);
                btn_left20_s.setVisibility(View.VISIBLE);
            } else {
                b_left2 =true  ;

                btn_left21.setVisibility(View.GONE);
                btn_left22.setVisibility(View.GONE);
                btn_left23.setVisibility(View.GONE);
                btn_left24.setVisibility(View.GONE);
                btn_left25.setVisibility(View.GONE);
                btn_left20.setVisibility(View.VISIBLE);
                btn_left20_s.setVisibility(View.GONE);
            }

        } else if (str_menu.equals("menu3")) {
            //신규거래(신규/업체변경)
            if (b_left3 == true) {
                b_left3 = false ;

                btn_left31.setVisibility(View.VISIBLE);
                btn_left32.setVisibility(View.VISIBLE);
                btn_left33.setVisibility(View.VISIBLE);
                btn_left34.setVisibility(View.VISIBLE);
                btn_left30.setVisibility(View.GONE);
                btn_left30_s.setVisibility(View.VISIBLE);
            } else {
                b_left3 =true  ;

                btn_left31.setVisibility(View.GONE);
                btn_left32.setVisibility(View.GONE);
                btn_left33.setVisibility(View.GONE);
                btn_left34.setVisibility(View.GONE);
                btn_left30.setVisibility(View.VISIBLE);
                btn_left30_s.setVisibility(View.GONE);
            }

        } else if (str_menu.equals("menu4")) {
            //거래처별 컨설팅
            if (b_left4 == true) {
                b_left4 = false ;

                btn_left41.setVisibility(View.VISIBLE);
                btn_left42.setVisibility(View.VISIBLE);
                btn_left43.setVisibility(View.VISIBLE);
                btn_left44.setVisibility(View.VISIBLE);
                btn_left40.setVisibility(View.GONE);
                btn_left40_s.setVisibility(View.VISIBLE);
            } else {
                b_left4 =true  ;

                btn_left41.setVisibility(View.GONE);
                btn_left42.setVisibility(View.GONE);
                btn_left43.setVisibility(View.GONE);
                btn_left44.setVisibility(View.GONE);
                btn_left40.setVisibility(View.VISIBLE);
                btn_left40_s.setVisibility(View.GONE);
            }

        } else if (str_menu.equals("menu5")) {
            //하위 메뉴 없음

        } else if (str_menu.equals("menu6")) {
            //하위 메뉴 없음

        }
    }

    /**
     * The two buttons are looked up on every click rather than cached, and INVISIBLE keeps their
     * layout space while they are swapped.
     */
    public void Click_All(View target) {
        //전체 펼침/닫힘 버튼 클릭
        Button btn_all =  (Button)findViewById(R.id.btn_all_open) ;
        Button btn_close =  (Button)findViewById(R.id.btn_all_colse) ;

        if (b_left0 == true) {
            b_left0 = false ;

            btn_all.setVisibility(View.INVISIBLE) ;
            btn_close.setVisibility(View.VISIBLE) ;

            // The group flags are forced to the opposite of the wanted end state, because
            // Go_Intent_Activity2 flips them before acting. Example: if menu2 is already expanded
            // (b_left2 false) and b_left0 is true, b_left2 becomes true, the toggle expands it
            // again, and every group ends expanded whatever its prior state.
            b_left2 = true ;
            b_left3 = true ;
            b_left4 = true ;
        } else {
            b_left0 = true ;

            btn_all.setVisibility(View.VISIBLE) ;
            btn_close.setVisibility(View.INVISIBLE) ;

            b_left2 = false ;
            b_left3 = false ;
            b_left4 = false ;
        }

        // Each call touches only its own group's flag and buttons, so the order of these three
        // calls does not change the result.
        Go_Intent_Activity2("menu2", "");
        Go_Intent_Activity2("menu3", "");
        Go_Intent_Activity2("menu4", "");
    }
}

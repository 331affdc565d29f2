/*
 * Robolectric tests for every menu screen. MENUS lists each menu class with the outcome expected
 * from each named button, such as a screen with an optional in_gbn, a shared link (SEND), a web
 * page (VIEW), finish, a dialog message, or nothing. The main test walks each menu's view tree,
 * checks that the set of bound Click_ handlers equals the class's declared Click_ methods, then
 * clicks every shown button in turn and classifies what it did with outcome. Other tests check the
 * usage log table written through a JDBC connection to StubServer.DB_URL, swipe navigation,
 * session-based web URLs, and the redirect to sign-in when nobody is signed in.
 */
package com.elnerel.cardapp_sdp;

import static com.elnerel.cardapp_sdp.AppTest.clickBound;
import static com.elnerel.cardapp_sdp.AppTest.handler;
import static com.elnerel.cardapp_sdp.AppTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * The top bar shared by the six main menus; each entry is a handler name without Click_
     * followed by the expected outcome.
     */
    private static final String TOP = "Top_1=MainMenu_CSO Top_2=MainMenu_DOMAE Top_3=MainMenu_Alarm Top_4=MainMenu_Board Top_CP=MainMenu_CP Top_5=MainMenu_BASIC SDP=SEND ";
    /**
     * Prefixes for side menus, for back-only submenus, and for the full menus whose All button
     * opens nothing.
     */
    private static final String SIDE = "Main=MainMenu ", BACK = "Top=finish ", TOT = "Main=MainMenu All=- ";
    /**
     * In the full CSO menu, group headers such as Left20 and Left30 open nothing themselves and
     * only reveal the entries under them.
     */
    private static final String TOT_CSO = TOT + "Left10=S60_RateTable Left20=- Left21=S51_Record_Input Left22=S51_Record_Upload Left23=S52_Record_File Left24=VIEW"
            + " Left25=S51_Record_Search Left30=- Left31=S71_NewTrade_Request Left32=S72_Transfer_Request Left33=S73_OtherTransfer_Request Left34=S74_Request_Report"
            + " Left40=- Left41=S65_Consult_New Left42=S67_Consult_Cust Left43=S69_Consult_Search Left50=S53_Record_Calculate";

    /** Each menu and what each of its shown buttons (handler without "Click_") opens: a screen[:in_gbn], SEND, VIEW, finish, a message, or - (nothing). */
    private static final Object[][] MENUS = {
        {MainMenu_Alarm.class, TOP + alarm("Menu", 1)},
        {MainMenu_BASIC.class, TOP + "Menu1=S42_ChangeInsa Menu2=S31_CustInfo Menu3=S41_ChangePwd Menu4=S22_AlarmSetup"},
        {MainMenu_Board.class, TOP + "Menu1=S81_NoticeCSO Menu2=S83_FileCSO Menu3=S15_FCMAlarm Menu4=S84_Poster Menu5=S84_Poster"},
        {MainMenu_CP.class, TOP + "Menu1=C10_CSO_SINGO Menu2=준비중입니다! Menu3=C30_CP_INPUT Menu4=준비중입니다!"},
        {MainMenu_CSO.class, TOP + "Menu1=S60_RateTable Menu2=MainMenu_CSO_SUB_CON Menu3=MainMenu_CSO_SUB_NEW Menu4=MainMenu_CSO_SUB Menu5=S53_Record_Calculate"},
        {MainMenu_DOMAE.class, TOP + "Menu1=S01_CardApproval_INIS Menu2=S17_ProdInfo Menu3=MainMenu_DOMAE_SUB01 Menu4=MainMenu_DOMAE_SUB02 Menu5=S54_Domae_Calculate Menu6=S55_Buy"},
        {MainMenu_ALARM2.class, SIDE + alarm("Left", 1)},
        {MainMenu_BASIC2.class, SIDE + "Left1=S42_ChangeInsa Left2=S31_CustInfo Left3=S41_ChangePwd Left4=S22_AlarmSetup"},
        {MainMenu_BOARD2.class, SIDE + "Left1=S81_NoticeCSO Left2=S83_FileCSO Left3=S15_FCMAlarm Left4=S84_Poster"},
        {MainMenu_CP2.class, SIDE + "Left1=C10_CSO_SINGO Left2=VIEW Left4=C40_CP_Search Right1=C31_INPUT Right2=C32_INPUT Right31=C33_INPUT1 Right32=C33_INPUT2"
                + " Right41=C34_INPUT1 Right42=C34_INPUT2 Right5=C35_INPUT Right6=C36_INPUT"},
        {MainMenu_CSO_CON.class, SIDE + "Left1=S60_RateTable Left2=MainMenu_CSO_EDI Left3=MainMenu_CSO_NEW Left5=S53_Record_Calculate Right2=S65_Consult_New"
                + " Right3=S67_Consult_Cust Right4=S69_Consult_Search Right5=S63_Cust_Consult"},
        {MainMenu_CSO_EDI.class, SIDE + "Left1=S60_RateTable Left3=MainMenu_CSO_NEW Left4=MainMenu_CSO_CON Left5=S53_Record_Calculate Right1=S51_Record_Input"
                + " Right2=S51_Record_Upload Right3=S52_Record_File Right4=VIEW Right5=S51_Record_Search"},
        {MainMenu_CSO_NEW.class, SIDE + "Left1=S60_RateTable Left2=MainMenu_CSO_EDI Left4=MainMenu_CSO_CON Left5=S53_Record_Calculate Right1=S71_NewTrade_Request"
                + " Right2=S72_Transfer_Request Right3=S73_OtherTransfer_Request Right4=S74_Request_Report"},
        {MainMenu_DOMAE_COLL.class, SIDE + "Left1=S01_CardApproval_INIS Left2=S17_ProdInfo Left3=MainMenu_DOMAE_ORDER Left5=S54_Domae_Calculate Left6=S55_Buy"
                + " Right1=S01_CardApproval_INIS Right2=S11_CardApproval_Search Right3=S23_CollRequest Right4=S25_CollDisCount Right5=S24_Cust_AccountNO"},
        {MainMenu_DOMAE_ORDER.class, SIDE + "Left1=S01_CardApproval_INIS Left2=S17_ProdInfo Left4=MainMenu_DOMAE_COLL Left5=S54_Domae_Calculate Left6=S55_Buy"
                + " Right1=S36_Order_Input Right2=S37_OrderList Right3=S34_Delivery Right4=S32_CustPassbook Right5=S33_CustSaleReport"},
        {MainMenu_CP_SUB01.class, BACK + "Menu1=C31_INPUT Menu2=C31_INPUT Menu3=C31_INPUT Menu4=C31_INPUT Menu5=C31_INPUT Menu6=C31_INPUT"},
        {MainMenu_CSO_SUB.class, BACK + "Menu1=S51_Record_Input Menu2=S51_Record_Upload Menu3=S52_Record_File Menu4=VIEW Menu5=S51_Record_Search"},
        {MainMenu_CSO_SUB_CON.class, BACK + "Menu1=S64_Consult_Start Menu2=S69_Consult_Search Menu3=S63_Cust_Consult"},
        {MainMenu_CSO_SUB_NEW.class, BACK + "Menu1=S71_NewTrade_Request Menu2=S72_Transfer_Request Menu3=S73_OtherTransfer_Request Menu4=S74_Request_Report"},
        {MainMenu_DOMAE_SUB01.class, BACK + "Menu1=S36_Order_Input Menu2=S37_OrderList Menu3=S34_Delivery Menu4=S32_CustPassbook Menu5=S33_CustSaleReport"},
        {MainMenu_DOMAE_SUB02.class, BACK + "Menu1=S01_CardApproval_INIS Menu2=S11_CardApproval_Search Menu3=S23_CollRequest Menu4=S24_Cust_AccountNO Menu5=S25_CollDisCount"},
        {MainMenu_TOT.class, TOT_CSO},
        {MainMenu_TOT_CSO.class, TOT_CSO},
        {MainMenu_TOT_CP.class, TOT + "Left00=S81_NoticeCP Left10=C10_CSO_SINGO Left20=C20_CP_EDUCATION Left30=- Left31=C31_INPUT Left32=C32_INPUT Left33=C33_INPUT1"
                + " Left34=C33_INPUT2 Left35=C34_INPUT1 Left36=C34_INPUT2 Left37=C35_INPUT Left38=C36_INPUT Left40=C40_CP_Search"},
        {MainMenu_TOT_Domae.class, TOT + "Left10=S01_CustList Left20=S17_ProdInfo Left30=- Left31=S36_Order_Input Left32=S37_OrderList Left33=S34_Delivery"
                + " Left34=S32_CustPassbook Left35=S33_CustSaleReport Left40=- Left41=S01_CustList Left42=S11_CardApproval_Search Left43=S23_CollRequest"
                + " Left44=S25_CollDisCount Left45=S24_Cust_AccountNO Left50=S54_Domae_Calculate Left60=S55_Buy Left70=S56_Contract"},
        {MainMenu_TOT_Basic.class, TOT + "Left10=S42_ChangeInsa Left20=S31_CustInfo Left30=S41_ChangePwd Left40=S22_AlarmSetup"},
        {MainMenu_TOT_Board.class, TOT + "Left10=S81_NoticeCSO Left20=S83_FileCSO Left30=S15_FCMAlarm Left40=S84_Poster"},
        {MainMenu_TOT_ProdNotice.class, TOT + alarm("Left", 10)},
    };

    /**
     * Builds six alarm entries with in_gbn 1 to 6 on keys spaced by step; alarm("Left", 10) gives
     * Left10=S14_Alarm_Trade:1 up to Left60=S14_Alarm_Trade:6, each followed by a space.
     */
    private static String alarm(String key, int step) {
        StringBuilder s = new StringBuilder();
        for (int i = 1; i <= 6; i++) s.append(key).append(i * step).append("=S14_Alarm_Trade:").append(i).append(' ');
        return s.toString();
    }

    @Test
    public void everyShownMenuButtonOpensWhatItNames() throws Exception {
        // Signs in once for every menu, because all the menus below read the same session.
        signIn("sdp15", "1234");
        for (Object[] m : MENUS) {
            // The cast cannot be checked at runtime; each first element of MENUS is an Activity
            // class.
            Class<? extends Activity> c = (Class<? extends Activity>) m[0];
            Map<String, String> want = new TreeMap<>(), got = new TreeMap<>();
            // An entry that names the menu's own class is expected to open nothing, so "=Name "
            // becomes "=- "; for MainMenu_Alarm, Top_3=MainMenu_Alarm becomes Top_3=-. Entries are
            // split on runs of spaces and then on the equals sign.
            for (String kv : ((String) m[1]).replace("=" + c.getSimpleName() + " ", "=- ").trim().split(" +")) want.put(kv.split("=")[0], kv.split("=")[1]);
            TreeSet<String> bound = new TreeSet<>(), handlers = new TreeSet<>();
            // getDeclaredMethods sees only this class's own methods, so the handler set leaves out
            // any inherited Click_ methods.
            for (Method h : c.getDeclaredMethods()) if (h.getName().startsWith("Click_")) handlers.add(h.getName());
            Activity menu = open(c);
            // The first walk fills bound with every handler found in the tree, shown or hidden,
            // and counts only the shown buttons.
            int n = shownButtons(menu, bound).size();
            // Every declared Click_ method must be bound to some view, and no view may name a
            // handler the class lacks.
            assertEquals(c.getSimpleName(), handlers, bound);
            for (int i = 0; i < n; i++) {
                // A button such as Top=finish closes the menu, so a fresh one is opened before the
                // next click.
                if (menu.isFinishing()) menu = open(c);
                // Buttons are found again by index in each new tree; this relies on the
                // depth-first walk giving the same order every time.
                View v = shownButtons(menu, new TreeSet<>()).get(i);
                // The latest dialog is kept so that outcome can tell whether the click opened a
                // new one.
                AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
                v.performClick();
                // substring(6) strips the six letters of Click_, turning Click_Menu1 into Menu1.
                got.put(handler(v).substring(6), outcome(menu, before));
            }
            // TreeMap ordering makes the comparison independent of click order, and a missing or
            // extra button shows up as a map difference.
            assertEquals(c.getSimpleName(), want, got);
        }
        AppTest.settle();
    }

    @Test
    public void aMenuUseIsStoredAsARowByAD3030() {
        // This member's phone number and upper menu name are expected in the log rows.
        signIn("cso20", "5678");
        MainMenu_TOT_Domae menu = Robolectric.buildActivity(MainMenu_TOT_Domae.class).setup().get();
        // Left30 is a header; clicking it reveals Left31, which is then clicked twice.
        menu.findViewById(R.id.btn_left30).performClick();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.btn_left31).getVisibility());
        menu.findViewById(R.id.btn_left31).performClick();
        menu.findViewById(R.id.btn_left31).performClick();
        assertEquals(S36_Order_Input.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // Two clicks must give two log rows with the member's phone number and the upper menu;
        // polling waits for the rows to be written.
        AppTest.waitUntil(() -> uses("20001", "주문등록").equals("2 01077778888 도매"));
        // A menu never used has no rows, so COUNT gives 0 and both MAX columns give null.
        assertEquals("0 null null", uses("20001", "주문관리"));
    }

    @Test
    public void swipesAndWebPagesFollowTheSignedInUser() throws Exception {
        signIn("cso20", "5678");
        MainMenu_Alarm alarm = Robolectric.buildActivity(MainMenu_Alarm.class).setup().get();
        View tbl = alarm.findViewById(R.id.tbl_main);
        // A 50-pixel move starts nothing, while the 300-pixel moves to the right and to the left
        // open the neighbouring menus.
        swipe(tbl, 100, 150);
        assertNull(shadowOf(alarm).getNextStartedActivity());
        swipe(tbl, 100, 400);
        assertEquals(MainMenu_DOMAE.class.getName(), shadowOf(alarm).getNextStartedActivity().getComponent().getClassName());
        swipe(tbl, 400, 100);
        assertEquals(MainMenu_Board.class.getName(), shadowOf(alarm).getNextStartedActivity().getComponent().getClassName());

        MainMenu_CSO_SUB sub = Robolectric.buildActivity(MainMenu_CSO_SUB.class).setup().get();
        // The view buttons build their URL from the session, so the CSO file page ends with this
        // member's employee number and name.
        clickBound(sub, "Click_Menu4");
        assertTrue(opened(sub).endsWith("/SPC_A01/S54_File.asp?Emp_No=20001&Kor_Nm=이대리"));
        MainMenu_CP2 cp = Robolectric.buildActivity(MainMenu_CP2.class).setup().get();
        clickBound(cp, "Click_Left2");
        assertTrue(opened(cp).endsWith("/cp/cp_01.asp?Emp_No=20001"));
        AppTest.settle();
    }

    @Test
    public void menusSendWhoeverIsNotSignedInToTheSignIn() {
        // signIn(null, null) skips signing in, leaving the session empty for every menu below.
        signIn(null, null);
        for (Object[] m : MENUS) {
            Activity menu = Robolectric.buildActivity((Class<? extends Activity>) m[0]).setup().get();
            assertEquals(MainActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
            assertTrue(menu.isFinishing());
        }
    }

    /** Signs in (id null: nobody). */
    private static void signIn(String id, String pwd) {
        // A null id means nobody signs in, so the session stays empty.
        if (id != null) AppTest.signIn(id, pwd);
    }

    private static Activity open(Class<? extends Activity> c) {
        // Menus with an open-all button get it pressed, so the group entries hidden behind headers
        // become shown.
        Activity menu = Robolectric.buildActivity(c).setup().get();
        View all = menu.findViewById(R.id.btn_all_open);
        if (all != null) all.performClick();
        // Drains every intent started while opening, so outcome later sees only the one from the
        // click.
        while (shadowOf(menu).getNextStartedActivity() != null) { }
        return menu;
    }

    /**
     * Collects the shown views that have a handler and adds every handler name found, shown or
     * not, to bound.
     */
    private static ArrayList<View> shownButtons(Activity menu, TreeSet<String> bound) {
        ArrayList<View> views = new ArrayList<>();
        walk(menu.getWindow().getDecorView(), views, bound);
        return views;
    }

    private static void walk(View v, ArrayList<View> views, TreeSet<String> bound) {
        // handler gives the Click_ method a view is bound to, or null for a view with none.
        String h = handler(v);
        if (h != null) bound.add(h);
        if (h != null && v.isShown()) views.add(v);
        // Recurses depth first through child views in index order, which fixes the order of the
        // returned buttons.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), views, bound);
    }

    private static String outcome(Activity menu, AlertDialog before) {
        // The outcome is decided from the next started intent, or, when none was started, from the
        // activity's state and its dialogs.
        Intent next = shadowOf(menu).getNextStartedActivity();
        if (next == null) {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // With no intent: finish if the menu is closing, the message of a newly opened dialog,
            // otherwise "-".
            return menu.isFinishing() ? "finish" : d != before ? shadowOf(d).getMessage().toString() : "-";
        }
        if (Intent.ACTION_CHOOSER.equals(next.getAction())) {
            Intent send = next.getParcelableExtra(Intent.EXTRA_INTENT);
            // A chooser counts as SEND only when it wraps ACTION_SEND with http text; otherwise
            // the wrapped intent's string becomes the outcome, so the map comparison fails.
            return Intent.ACTION_SEND.equals(send.getAction()) && send.getStringExtra(Intent.EXTRA_TEXT).startsWith("http://") ? "SEND" : send.toString();
        }
        // An http view intent is reported as VIEW; any other data string is reported as it stands.
        if (Intent.ACTION_VIEW.equals(next.getAction())) return next.getDataString().startsWith("http://") ? "VIEW" : next.getDataString();
        String gbn = next.getStringExtra("in_gbn");
        String cn = next.getComponent().getClassName();
        // Otherwise the outcome is the simple class name, with ":" and in_gbn appended when in_gbn
        // is present and not empty, as in S14_Alarm_Trade:3.
        return cn.substring(cn.lastIndexOf('.') + 1) + (gbn == null || gbn.isEmpty() ? "" : ":" + gbn);
    }

    /** A swipe across the menu table below its buttons. */
    private static void swipe(View v, float fromX, float toX) {
        // Both events use the bottom pixel row of the view with event times 0 and 10, so only the
        // horizontal move between fromX and toX differs from one call to the next.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, v.getHeight() - 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, v.getHeight() - 1, 0));
    }

    /** Rows the menu log holds for that member and menu: count, phone number, upper menu. */
    private static String uses(String emp, String menuNm) {
        // Reads the log table straight from StubServer's database through JDBC with the member and
        // menu names placed into the query text.
        try (Connection db = DriverManager.getConnection(StubServer.DB_URL);
             ResultSet rs = db.createStatement().executeQuery("SELECT COUNT(*), MAX(HPNO), MAX(UP_MENU_NM) FROM TB_MENU_LOG WHERE EMP_NO = '"
                     + emp + "' AND MENU_NM = '" + menuNm + "'")) {
            // An aggregate query without GROUP BY returns exactly one row, even when no log row
            // matches.
            rs.next();
            // A null column comes back from getString as null and concatenates to the text null,
            // which gives "0 null null" for an unused menu.
            return rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3);
        } catch (java.sql.SQLException e) {
            // SQLException is checked, so it is rethrown unchecked so that waitUntil can call this
            // method from a lambda.
            throw new IllegalStateException(e);
        }
    }
}

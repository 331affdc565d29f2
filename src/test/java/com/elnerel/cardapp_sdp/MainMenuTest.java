/*
 * Robolectric tests for the main menu screen, run as different members to show how the department
 * changes what it shows. A regular department member sees alarms and the report buttons but no
 * top-product list. A CSO member sees the top-five list, a pop-up web view and no report buttons.
 * Other tests cover the contact dial, the banner page, the product shortcuts that follow the shown
 * maker image, and the cases of a member with no alarms and of nobody signed in. The open helper
 * builds the menu from the sign-in intent so its extras reach the menu.
 */
package com.elnerel.cardapp_sdp;

import static com.elnerel.cardapp_sdp.AppTest.opened;
import static com.elnerel.cardapp_sdp.AppTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * Builds the menu from the intent the login started, then waits for the alarm rows and settles
     * pending work before any checks.
     */
    private static MainMenu open(String id, String pwd) {
        MainMenu menu = Robolectric.buildActivity(MainMenu.class, AppTest.signIn(id, pwd)).setup().get();
        AppTest.waitForRows(menu, R.id.list1);
        AppTest.settle();
        return menu;
    }

    @Test
    public void dept15000SeesItsAlarmsAndReportButtonsButNoTopProducts() {
        MainMenu menu = open("sdp15", "1234");

        ListView alarms = menu.findViewById(R.id.list1);
        // Five alarms come back for this member; the title column reaches both the row data and
        // the inflated view.
        assertEquals(5, alarms.getAdapter().getCount());
        assertEquals("[거래제품] 아모디핀정5mg 단가 변경 안내", row(alarms, 0).GetText(1));
        View first = alarms.getAdapter().getView(0, null, alarms);
        assertEquals("[거래제품] 아모디핀정5mg 단가 변경 안내", AppTest.text(first, R.id.tv_title));
        // Clicking alarm row 1 starts S16_Detail with column 0 as in_idx and column 4 as in_gbn.
        shadowOf(alarms).performItemClick(1);
        Intent detail = shadowOf(menu).getNextStartedActivity();
        assertEquals(S16_Detail.class.getName(), detail.getComponent().getClassName());
        assertEquals(row(alarms, 1).GetText(0), detail.getStringExtra("in_idx"));
        assertEquals(row(alarms, 1).GetText(4), detail.getStringExtra("in_gbn"));

        // Both report buttons are shown for this department.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.btn_ad_report).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.btn_vist).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.list0).getVisibility()); // no records: no top-5
        assertEquals(View.GONE, menu.findViewById(R.id.tv_cso_title).getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog(); // column 5 is "N": no web-view pop-up
        assertTrue(dialog == null || dialog.findViewById(R.id.wv_dialog) == null);
    }

    @Test
    public void csoSeesItsTopProductsThePopUpAndNoReportButtons() {
        MainMenu menu = open("cso20", "5678");

        // The CSO member has four alarms.
        assertEquals(4, ((ListView) menu.findViewById(R.id.list1)).getAdapter().getCount());
        ListView top = menu.findViewById(R.id.list0);
        // Six rows: five ranked products plus a total row.
        assertEquals(6, top.getAdapter().getCount());
        String ym = row(top, 0).GetText(0);
        // The title is built from the first row's column 0, read as four digits of year followed
        // by two of month.
        assertEquals("CSO 거래제품 TOP 5 (" + ym.substring(0, 4) + "년" + ym.substring(4, 6) + "월 실적)", AppTest.text(menu, R.id.tv_cso_title));
        View best = top.getAdapter().getView(0, null, top);
        assertEquals("1", AppTest.text(best, R.id.tv_1));
        assertEquals("1위제품", AppTest.text(best, R.id.tv_5));
        View total = top.getAdapter().getView(5, null, top);
        // The total row leaves the rank blank and puts its label in the second view.
        assertEquals("", AppTest.text(total, R.id.tv_1));
        assertEquals("합계", AppTest.text(total, R.id.tv_2));
        // A top-product click opens a web page for this member's employee number.
        top.performItemClick(null, 0, 0);
        assertTrue(opened(menu).contains("S16_View_CSOTop.asp?emp_no=20001"));

        // The report button keeps its space while invisible, but the visit button is removed from
        // the layout.
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.btn_ad_report).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.btn_vist).getVisibility());
        // the first alarm row's column 5 is "Y": the web-view pop-up opens
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("http://b2b.company.example/RXPlus/popup.asp", shadowOf((WebView) popup.findViewById(R.id.wv_dialog)).getLastLoadedUrl());
    }

    @Test
    public void contactsDialBannerLoadsAndProductShortcutsFollowTheShownMaker() {
        MainMenu menu = open("sdp15", "1234");

        // The banner web view loads a page whose query carries the employee number and phone
        // number from the session.
        assertEquals("http://b2b.company.example/prodAD/list.asp?emp_no=15001&hpno=01011112222",
                shadowOf((WebView) menu.findViewById(R.id.webView)).getLastLoadedUrl());
        AppTest.waitUntil(() -> ((ImageView) menu.findViewById(R.id.gifImageView2)).getDrawable() != null); // Glide decodes its GIF
        // Tapping the image opens the contact panel; dialling the second contact starts
        // ACTION_DIAL with a tel URI and closes the panel.
        menu.findViewById(R.id.gifImageView2).performClick();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.contactLayout).getVisibility());
        assertEquals("최씨에스", AppTest.text(menu, R.id.contactA));
        menu.findViewById(R.id.contactB).performClick();
        Intent dial = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01033334444", dial.getDataString());
        assertEquals(View.GONE, menu.findViewById(R.id.contactLayout).getVisibility());

        // The maker label may end in a HOT! marker, which is stripped because the shortcut passes
        // only the bare name.
        String maker = AppTest.text(menu, R.id.tv_make_nm_add).replace(" HOT!", "");
        menu.findViewById(R.id.btn_add1).performClick();
        Intent prod = shadowOf(menu).getNextStartedActivity();
        assertEquals(S61_ProdDetail.class.getName(), prod.getComponent().getClassName());
        assertEquals(maker, prod.getStringExtra("in_make_nm"));
        // G_img_no is set to the image before the target, and Go_NextImg moves on to it, so the
        // fourth shortcut shows that maker; S61 must then fill its product-name field with the
        // shown text once it loads.
        for (int before : new int[] {14, 17}) { // the images before 구주제약's and 휴온스생명과학's
            menu.G_img_no = before;
            menu.Go_NextImg();
            String shown = AppTest.text(menu, R.id.tv_add4);
            menu.findViewById(R.id.btn_add4).performClick();
            S61_ProdDetail s61 = AppTest.open(S61_ProdDetail.class, shadowOf(menu).getNextStartedActivity());
            AppTest.waitUntil(() -> shown.equals(AppTest.text(s61, R.id.et_prod_nm)));
        }

        // The visit button opens a page for this member's employee number.
        menu.findViewById(R.id.btn_vist).performClick();
        assertTrue(opened(menu).contains("vi01.php?emp_no=15001"));
    }

    @Test
    public void aMemberWithoutAlarmsStillGetsTheMenu() {
        MainMenu menu = Robolectric.buildActivity(MainMenu.class, AppTest.signIn("sdp17", "2222")).setup().get();
        // With no alarms, waitForRows would never see a row, so the test waits only for the
        // adapter to be set.
        AppTest.waitUntil(() -> ((ListView) menu.findViewById(R.id.list1)).getAdapter() != null);
        assertEquals(0, ((ListView) menu.findViewById(R.id.list1)).getAdapter().getCount());
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.btn_ad_report).getVisibility());
    }

    @Test
    public void nobodySignedInIsSentToSignIn() {
        // With no one signed in, the menu hands over to MainActivity and finishes itself.
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();

        assertEquals(MainActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }
}

package com.elnerel.cardapp_sdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    private static <T extends Activity> T open(Class<T> screen) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("in_gbn", "");
        return Robolectric.buildActivity(screen, in).setup().get();
    }

    private static Intent clickRow(Activity a, ListView list, int i) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Opens the category pick-list of the screen and picks item i. */
    private static void pickCategory(Activity a, int i) {
        AppTest.settle();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        a.findViewById(R.id.et_catagori).performClick();
        AppTest.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
    }

    private static void search(View v) {
        if (v instanceof Button && "조회".equals(((Button) v).getText().toString())) v.performClick();
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) search(((ViewGroup) v).getChildAt(i));
    }

    private static String loggedView(String search) throws Exception {
        try (Connection c = DriverManager.getConnection(StubServer.DB_URL);
             ResultSet rs = c.createStatement().executeQuery("SELECT UP_MENU_NM || '/' || MENU_NM FROM TB_MENU_LOG WHERE SEARCH_NM = '" + search + "'")) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    @Test
    public void csoNoticesByCategoryOpenTheNoticePageAndLogTheView() throws Exception {
        AppTest.signIn("sdp15", "1234");
        S81_NoticeCSO s81 = open(S81_NoticeCSO.class);
        ListView list = AppTest.waitForRows(s81, R.id.list1);
        assertEquals(3, list.getAdapter().getCount());

        pickCategory(s81, 5);
        assertEquals("제약사정책", AppTest.text(s81, R.id.et_catagori));
        search(s81.getWindow().getDecorView());
        AppTest.waitUntil(() -> list.getAdapter().getCount() == 1);

        Intent detail = clickRow(s81, list, 0);
        assertEquals("1002", detail.getStringExtra("in_idx"));
        S82_Detail s82 = Robolectric.buildActivity(S82_Detail.class, detail).setup().get();
        assertEquals("http://portal.example/SPC_A01/S81_View.asp?idx=1002", shadowOf((WebView) s82.findViewById(R.id.webview)).getLastLoadedUrl());
        AppTest.waitUntil(() -> {
            try {
                return "CSO/공지사항-상세".equals(loggedView("아모디핀정5mg 정산 정책 변경"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void cpAndWholesaleNoticesListTheirOwnBoards() {
        AppTest.signIn("sdp15", "1234");
        S81_NoticeCP cp = open(S81_NoticeCP.class);
        ListView cpList = AppTest.waitForRows(cp, R.id.list1);
        assertEquals(2, cpList.getAdapter().getCount());
        assertEquals("공정경쟁규약 준수 안내", ((TextView) cpList.getAdapter().getView(0, null, cpList).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1102", clickRow(cp, cpList, 1).getStringExtra("in_idx"));

        S81_NoticeDomae domae = open(S81_NoticeDomae.class);
        ListView list = AppTest.waitForRows(domae, R.id.list1);
        assertEquals(2, list.getAdapter().getCount());
        ViewGroup cells = (ViewGroup) ((ViewGroup) list.getAdapter().getView(1, null, list)).getChildAt(0);
        assertEquals("한미글리아캡슐 생산 중단 안내", ((TextView) cells.getChildAt(1)).getText().toString());
        assertEquals("도매영업팀", ((TextView) cells.getChildAt(2)).getText().toString());
        assertEquals("도매", clickRow(domae, list, 0).getStringExtra("in_up_menu_nm"));
    }

    @Test
    public void fileBoardsListTheFilesOfTheYearByCategory() {
        AppTest.signIn("cso20", "5678");
        S83_FileCSO cso = open(S83_FileCSO.class);
        ListView csoList = AppTest.waitForRows(cso, R.id.list1);
        assertEquals(3, csoList.getAdapter().getCount());
        Intent detail = clickRow(cso, csoList, 0);
        assertEquals("5001", detail.getStringExtra("in_idx"));
        assertEquals("자료실-상세", detail.getStringExtra("in_menu_nm"));

        S83_FileDomae domae = open(S83_FileDomae.class);
        ListView list = AppTest.waitForRows(domae, R.id.list1);
        assertEquals(2, list.getAdapter().getCount());
        pickCategory(domae, 3);
        assertEquals("반품서식", AppTest.text(domae, R.id.et_catagori));
        search(domae.getWindow().getDecorView());
        AppTest.waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("5102", clickRow(domae, list, 0).getStringExtra("in_idx"));
    }

    @Test
    public void postersOfACategoryLoadIntoTheWebView() throws Exception {
        AppTest.signIn("sdp15", "1234");
        S84_Poster s84 = open(S84_Poster.class);
        pickCategory(s84, 1);
        assertEquals("전문의약품", AppTest.text(s84, R.id.et_catagori));
        ((EditText) s84.findViewById(R.id.et_title)).setText("포스터");
        search(s84.getWindow().getDecorView());

        String url = shadowOf((WebView) s84.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.contains("/Android/cardapproval/S84_Poster.asp?emp_no=15001&title=") && url.contains("&catagori=1&"));
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page, page.contains("아모디핀정 포스터") && page.contains("아토르바정 포스터"));
        assertFalse(page.contains("건강기능식품 포스터"));
    }
}

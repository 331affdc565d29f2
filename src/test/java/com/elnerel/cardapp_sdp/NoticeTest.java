/*
 * Drives the notice board, file board and poster screens under Robolectric. Every test signs in
 * and opens a screen. Most then wait for its list, may narrow it by picking a category and
 * pressing 조회, and check the extras of the Intent a tapped row yields. The CSO notice test also
 * reads the stub server's database over JDBC to see that opening a detail logged the view. The
 * poster test fetches the loaded page to check which posters it holds.
 */
package com.elnerel.cardapp_sdp;

import static com.elnerel.cardapp_sdp.AppTest.click;
import static com.elnerel.cardapp_sdp.AppTest.clickRow;
import static com.elnerel.cardapp_sdp.AppTest.loaded;
import static com.elnerel.cardapp_sdp.AppTest.open;
import static com.elnerel.cardapp_sdp.AppTest.pick;
import static com.elnerel.cardapp_sdp.AppTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    /** Opens the category pick-list of the screen (once the screen has settled) and picks item i. */
    private static void pickCategory(Activity a, int i) {
        AppTest.settle();
        pick(a, R.id.et_catagori, i);
    }

    /**
     * Returns the logged menu path as UP_MENU_NM/MENU_NM, joined by the SQL || operator, for the
     * first TB_MENU_LOG row whose SEARCH_NM matches, or null when none does.
     */
    private static String loggedView(String search) throws Exception {
        try (Connection c = DriverManager.getConnection(StubServer.DB_URL);
             ResultSet rs = c.createStatement().executeQuery("SELECT UP_MENU_NM || '/' || MENU_NM FROM TB_MENU_LOG WHERE SEARCH_NM = '" + search + "'")) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    @Test
    public void csoNoticesByCategoryOpenTheNoticePageAndLogTheView() throws Exception {
        AppTest.signIn("sdp15", "1234");
        S81_NoticeCSO s81 = open(S81_NoticeCSO.class, "in_gbn", "");
        ListView list = AppTest.waitForRows(s81, R.id.list1);
        // The unfiltered board shows 3 notices; category 5 with 조회 must cut the same adapter to 1,
        // which is why the count is polled below rather than read once.
        assertEquals(3, list.getAdapter().getCount());

        pickCategory(s81, 5);
        assertEquals("제약사정책", AppTest.text(s81, R.id.et_catagori));
        click(s81, "조회");
        AppTest.waitUntil(() -> list.getAdapter().getCount() == 1);

        Intent detail = clickRow(s81, list, 0);
        assertEquals("1002", detail.getStringExtra("in_idx"));
        S82_Detail s82 = Robolectric.buildActivity(S82_Detail.class, detail).setup().get();
        assertEquals("http://portal.example/SPC_A01/S81_View.asp?idx=1002", loaded(s82));
        // The log row is polled for until it names this notice's title with path CSO/공지사항-상세; the
        // checked exception is rethrown unchecked because the condition lambda cannot throw it.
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
        S81_NoticeCP cp = open(S81_NoticeCP.class, "in_gbn", "");
        ListView cpList = AppTest.waitForRows(cp, R.id.list1);
        assertEquals(2, cpList.getAdapter().getCount());
        assertEquals("공정경쟁규약 준수 안내", AppTest.text(cpList.getAdapter().getView(0, null, cpList), R.id.tv_title));
        assertEquals("1102", clickRow(cp, cpList, 1).getStringExtra("in_idx"));

        S81_NoticeDomae domae = open(S81_NoticeDomae.class, "in_gbn", "");
        ListView list = AppTest.waitForRows(domae, R.id.list1);
        assertEquals(2, list.getAdapter().getCount());
        // A wholesale row is a ViewGroup whose first child holds the cells, so cell 1 (the title)
        // and cell 2 (the team text) are read by position.
        ViewGroup cells = (ViewGroup) ((ViewGroup) list.getAdapter().getView(1, null, list)).getChildAt(0);
        assertEquals("한미글리아캡슐 생산 중단 안내", ((TextView) cells.getChildAt(1)).getText().toString());
        assertEquals("도매영업팀", ((TextView) cells.getChildAt(2)).getText().toString());
        assertEquals("도매", clickRow(domae, list, 0).getStringExtra("in_up_menu_nm"));
    }

    @Test
    public void fileBoardsListTheFilesOfTheYearByCategory() {
        AppTest.signIn("cso20", "5678");
        S83_FileCSO cso = open(S83_FileCSO.class, "in_gbn", "");
        ListView csoList = AppTest.waitForRows(cso, R.id.list1);
        assertEquals(3, csoList.getAdapter().getCount());
        Intent detail = clickRow(cso, csoList, 0);
        assertEquals("5001", detail.getStringExtra("in_idx"));
        assertEquals("자료실-상세", detail.getStringExtra("in_menu_nm"));

        S83_FileDomae domae = open(S83_FileDomae.class, "in_gbn", "");
        ListView list = AppTest.waitForRows(domae, R.id.list1);
        assertEquals(2, list.getAdapter().getCount());
        // Category 3 is 반품서식; 조회 narrows the list from 2 rows to 1, whose in_idx is 5102.
        pickCategory(domae, 3);
        assertEquals("반품서식", AppTest.text(domae, R.id.et_catagori));
        click(domae, "조회");
        AppTest.waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("5102", clickRow(domae, list, 0).getStringExtra("in_idx"));
    }

    @Test
    public void postersOfACategoryLoadIntoTheWebView() throws Exception {
        AppTest.signIn("sdp15", "1234");
        S84_Poster s84 = open(S84_Poster.class, "in_gbn", "");
        pickCategory(s84, 1);
        assertEquals("전문의약품", AppTest.text(s84, R.id.et_catagori));
        type(s84, R.id.et_title, "포스터");
        click(s84, "조회");

        String url = loaded(s84);
        // The URL doubles as the failure message; emp_no 15001 belongs to sdp15 and catagori=1 to
        // the picked item, while the title value is not compared, as only the text up to title= is
        // matched.
        assertTrue(url, url.contains("/Android/cardapproval/S84_Poster.asp?emp_no=15001&title=") && url.contains("&catagori=1&"));
        String page;
        // Fetching the page checks the filtering behind the URL: both posters matching the
        // category and title appear, and the 건강기능식품 poster does not.
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page, page.contains("아모디핀정 포스터") && page.contains("아토르바정 포스터"));
        assertFalse(page.contains("건강기능식품 포스터"));
    }
}

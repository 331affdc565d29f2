package com.elnerel.cardapp_sdp;

import static com.elnerel.cardapp_sdp.AppTest.pick;
import static com.elnerel.cardapp_sdp.AppTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** CP report lists: C40_CP_Search → C41_CP_Search_Det, and C40_SEARCH (the previous year's seeds, which no test changes). */
@RunWith(RobolectricTestRunner.class)
public class CpSearchTest {

    /**
     * Computed once when the class loads, from the device clock, so the expected year moves with
     * the date the tests run.
     */
    private static final String LAST_YEAR = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1);

    @Test
    public void c40ListsReportTypesOfAYearAndC41TheirReports() {
        AppTest.signIn("sdp15", "1234");
        C40_CP_Search c40 = Robolectric.buildActivity(C40_CP_Search.class).setup().get();
        ListView types = AppTest.waitForRows(c40, R.id.list1);
        assertEquals(8, types.getAdapter().getCount());
        // Item 1 of each pick-list is chosen; as the assertion below shows, item 1 of the date
        // list is the previous year, and picking a name also fills its code field.
        pick(c40, R.id.et_appdate1, 1);
        pick(c40, R.id.et_gubun_nm, 1);
        pick(c40, R.id.et_TradeYN_nm, 1);
        assertEquals(LAST_YEAR + " 1 신규상품 Y 거래", AppTest.text(c40, R.id.et_appdate1) + " " + AppTest.text(c40, R.id.et_gubun_cd) + " "
                + AppTest.text(c40, R.id.et_gubun_nm) + " " + AppTest.text(c40, R.id.et_TradeYN_cd) + " " + AppTest.text(c40, R.id.et_TradeYN_nm));
        c40.findViewById(R.id.btn_search).performClick();
        // The list already holds rows from the opening load, so the wait is on a value that only
        // the search result carries.
        AppTest.waitUntil(() -> row(types, 0).GetText(3).equals(LAST_YEAR));
        assertEquals("견본품제공 2건 / 학술대회지원 0건", row(types, 0).GetText(1) + " " + row(types, 0).GetText(2) + " / " + row(types, 1).GetText(1) + " " + row(types, 1).GetText(2));

        // The click only records the started intent; C41 is built from that intent so it gets the
        // extras C40 put in it.
        shadowOf(types).performItemClick(0);
        Intent toC41 = shadowOf(c40).getNextStartedActivity();
        C41_CP_Search_Det c41 = Robolectric.buildActivity(C41_CP_Search_Det.class, toC41).setup().get();
        ListView reports = AppTest.waitForRows(c41, R.id.list1);
        assertEquals("견본품제공 기관명칭 제품명 제공수량", AppTest.text(c41, R.id.tv_top) + " " + AppTest.text(c41, R.id.tv_title2) + " "
                + AppTest.text(c41, R.id.tv_title3) + " " + AppTest.text(c41, R.id.tv_title4));
        assertEquals(2, reports.getAdapter().getCount());
        View second = reports.getAdapter().getView(1, null, reports);
        assertEquals("2 서울온누리약국 아토르바정10mg 1 1", AppTest.text(second, R.id.tv_2) + " "
                + AppTest.text(second, R.id.tv_4) + " " + AppTest.text(second, R.id.tv_5) + " "
                + AppTest.text(second, R.id.tv_6) + " " + AppTest.text(second, R.id.tv_7));

        // Copies the first intent and overrides only in_gbn and in_title, so the second screen
        // differs only in the report type.
        Intent noReports = new Intent(toC41).putExtra("in_gbn", "2").putExtra("in_title", "학술대회지원");
        C41_CP_Search_Det empty = Robolectric.buildActivity(C41_CP_Search_Det.class, noReports).setup().get();
        // With no rows there is nothing for waitForRows to see, so the test waits for the no-data
        // toast instead.
        AppTest.waitUntil(() -> "자료가 존재하지 않습니다.".equals(ShadowToast.getTextOfLatestToast()));
        // Column titles follow in_gbn even when no data comes back: type 2 has a different second
        // title than type 1.
        assertEquals("주최기관", AppTest.text(empty, R.id.tv_title2));
    }

    @Test
    public void c40SearchListsTheReportTypesOfThePickedYear() {
        AppTest.signIn("sdp15", "1234");
        C40_SEARCH c40 = Robolectric.buildActivity(C40_SEARCH.class).setup().get();
        pick(c40, R.id.btn_year, 1);
        c40.findViewById(R.id.btn_search).performClick();
        ListView types = AppTest.waitForRows(c40, R.id.list1);
        assertEquals(LAST_YEAR + " " + LAST_YEAR, AppTest.text(c40, R.id.btn_year) + " " + AppTest.text(c40, R.id.et_year1));
        // Row views are nested: the adapter's view holds one ViewGroup whose first four TextViews
        // carry number, name, count and year.
        ViewGroup first = (ViewGroup) ((ViewGroup) types.getAdapter().getView(0, null, types)).getChildAt(0);
        assertEquals("1 견본품제공 2건 " + LAST_YEAR, ((TextView) first.getChildAt(0)).getText() + " " + ((TextView) first.getChildAt(1)).getText() + " "
                + ((TextView) first.getChildAt(2)).getText() + " " + ((TextView) first.getChildAt(3)).getText());
        // Row 7 is the last of the eight types and reports str_gbn=6, so position and gbn code are
        // not the same number.
        shadowOf(types).performItemClick(7);
        assertEquals("str_gbn=6", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Robolectric tests for the wholesale screens, signed in as one employee: the monthly settlement,
 * the purchase list, and the contract list. The settlement test moves the month picker between
 * three items and checks that the amounts, the date table and the empty-result message follow each
 * search. The purchase and contract screens load rows as soon as they open, so their tests wait
 * for rows without clicking search first. The contract test also checks the browser intents that a
 * row click and the register button start.
 */
package com.elnerel.cardapp_sdp;

import static com.elnerel.cardapp_sdp.AppTest.click;
import static com.elnerel.cardapp_sdp.AppTest.opened;
import static com.elnerel.cardapp_sdp.AppTest.pick;
import static com.elnerel.cardapp_sdp.AppTest.row;
import static com.elnerel.cardapp_sdp.AppTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** S54 wholesale settlement of a month, S55 purchases, S56 contracts. */
@RunWith(RobolectricTestRunner.class)
public class DomaeTest {

    @Test
    public void settlementOfLastMonthShowsItsAmountsAndDailyLines() {
        AppTest.signIn("sdp15", "1234");
        S54_Domae_Calculate a = Robolectric.buildActivity(S54_Domae_Calculate.class).setup().get();
        click(a, "조회");
        ListView list = AppTest.waitForRows(a, R.id.list1);
        // The default month's search fills the sales amount and paid amount fields besides the
        // daily lines.
        assertEquals("5,000,000", AppTest.text(a, R.id.et_soamt));
        assertEquals("237,818", AppTest.text(a, R.id.et_jigubamt));
        // The date table is shown for this month's result and hidden for the month picked below.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tbl_accymd).getVisibility());
        assertEquals(4, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        // The first line's third view lists one count per kind, each ended by a newline.
        assertEquals("회전:3\n카드:1\n", AppTest.text(first, R.id.tv_3));
        // The fourth row's last two columns hold a count and the month's amount.
        assertEquals("1", row(list, 3).GetText(7));
        assertEquals("5,000,000", row(list, 3).GetText(6));

        // Picker item 2 selects another month; waiting on its paid amount makes sure the new
        // result is in before the table's visibility is checked.
        pick(a, R.id.et_yymm, 2);
        click(a, "조회");
        AppTest.waitUntil(() -> "227,909".equals(AppTest.text(a, R.id.et_jigubamt)));
        assertEquals(View.GONE, a.findViewById(R.id.tbl_accymd).getVisibility());

        // Item 0 has no data: a toast reports it and the amount field is emptied instead of
        // keeping the earlier month's value.
        pick(a, R.id.et_yymm, 0);
        click(a, "조회");
        AppTest.waitUntil(() -> "자료가 존재하지 않습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", AppTest.text(a, R.id.et_soamt));
    }

    @Test
    public void purchasesOfTheLastMonthByProductName() {
        AppTest.signIn("sdp15", "1234");
        S55_Buy a = Robolectric.buildActivity(S55_Buy.class).setup().get();
        ListView list = AppTest.waitForRows(a, R.id.list1);
        assertEquals(3, list.getAdapter().getCount());
        // The third view shows only the request line when the row has no receipt yet.
        assertEquals("요청:50", AppTest.text(list.getAdapter().getView(0, null, list), R.id.tv_3));
        // A row with a receipt adds a second line for it.
        assertEquals("요청:20\n입고:20", AppTest.text(list.getAdapter().getView(1, null, list), R.id.tv_3));

        // A name fragment narrows the list to the single matching product, read from column 2.
        type(a, R.id.et_prod_nm, "아토");
        click(a, "조회");
        AppTest.waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("아토르바정10mg", row(list, 0).GetText(2));
    }

    @Test
    public void contractsListTheCustomersPapersAndOpenTheFilePages() {
        AppTest.signIn("sdp15", "1234");
        S56_Contract a = Robolectric.buildActivity(S56_Contract.class).setup().get();
        ListView list = AppTest.waitForRows(a, R.id.list1);
        assertEquals(4, list.getAdapter().getCount());
        View second = list.getAdapter().getView(1, null, list);
        // tv_1 joins the customer name and the previous balance on two lines, each starting with a
        // space.
        assertEquals(" 서울온누리약국\n 전일잔고 : 1,250,000원", AppTest.text(second, R.id.tv_1));
        assertEquals("C1001_계약서.pdf", AppTest.text(second, R.id.et_file1));
        // Column 5 of the third row marks that customer with X.
        assertEquals("X", row(list, 2).GetText(5));

        // A row click opens the file page in a browser intent that carries the employee number and
        // the row's customer code.
        list.performItemClick(null, 1, 1);
        Intent upload = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, upload.getAction());
        assertTrue(upload.getDataString(), upload.getDataString().contains("E22_File30.asp?emp_no=15001") && upload.getDataString().contains("cust_code=C1001"));
        // The register button opens another page for the same employee; opened returns the URL it
        // started.
        click(a, "계약서 등록");
        assertTrue(opened(a).contains("E21_File30.asp?emp_no=15001"));
    }
}

/*
 * Robolectric tests for three ledger screens, each opened after signing in as the same employee:
 * customer lookup by name, the passbook of one picked customer, and the monthly sales report per
 * customer. Each test fills fields and presses buttons through the AppTest helpers, then waits for
 * list rows because results come in after the click rather than at once. Assertions read either a
 * row's columns through row(list, i).GetText(n) or the text of a row view inflated from the
 * adapter.
 */
package com.elnerel.cardapp_sdp;

import static com.elnerel.cardapp_sdp.AppTest.click;
import static com.elnerel.cardapp_sdp.AppTest.pick;
import static com.elnerel.cardapp_sdp.AppTest.pickCustomer;
import static com.elnerel.cardapp_sdp.AppTest.row;
import static com.elnerel.cardapp_sdp.AppTest.shared;
import static com.elnerel.cardapp_sdp.AppTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** S31 customer information, S32 customer passbook, S33 monthly sales per customer. */
@RunWith(RobolectricTestRunner.class)
public class CustomerLedgerTest {

    @Test
    public void customerInfoFindsTheEmployeesCustomersByName() {
        AppTest.signIn("sdp15", "1234");
        S31_CustInfo a = Robolectric.buildActivity(S31_CustInfo.class).setup().get();
        // The name field takes a fragment, and both expected rows contain it.
        type(a, R.id.et_custnm, "서울");
        click(a, "조회");

        ListView list = AppTest.waitForRows(a, R.id.list1);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("서울온누리약국 (C1001)", AppTest.text(row, R.id.tv_1));
        // The third text view holds more than the balance, so only its ending is compared.
        assertTrue(AppTest.text(row, R.id.tv_3).endsWith("잔고 1,250,000원"));
    }

    @Test
    public void passbookShowsTheLedgerOfThePickedCustomerAndSendsItsPage() {
        AppTest.signIn("sdp15", "1234");
        S32_CustPassbook a = Robolectric.buildActivity(S32_CustPassbook.class).setup().get();
        click(a, "조회");
        // Searching before any customer is picked stops with a message and loads no rows.
        assertEquals("거래처를 선택해주세요!", AppTest.messageAfter(null));

        pickCustomer(a, "온누리");
        // Picking a customer fills its code field, and the next search uses that code.
        assertEquals("C1001", AppTest.text(a, R.id.et_custcd));
        click(a, "조회");
        ListView list = AppTest.waitForRows(a, R.id.list1);
        assertEquals(3, list.getAdapter().getCount());
        // The sixth column of the last of three rows carries the running balance.
        assertEquals("1,250,000", row(list, 2).GetText(5));

        // Ticking the daily box changes the query; waitUntil polls because the three old rows stay
        // until the new result replaces them.
        a.findViewById(R.id.chk_day).performClick();
        click(a, "조회");
        AppTest.waitUntil(() -> list.getAdapter().getCount() == 1);
        // In daily mode one row sums the day, so its name column summarises several products and
        // column 3 holds the day's amount.
        assertEquals("노바디핀정5mg 외 2건", row(list, 0).GetText(1));
        assertEquals("295,000", row(list, 0).GetText(3));

        click(a, "원장 보내기");
        // The ledger is shared as text, and the URL must carry the employee number, registration
        // number, daily flag and customer code together.
        String url = shared(a).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(url, url.contains("Emp_No=15001&Reg_No=1018112345") && url.contains("chk_day=Y") && url.contains("ven_cd=C1001"));
    }

    @Test
    public void saleReportComposesSalesCollectionsBalanceAndTotalOfAPickedMonth() {
        AppTest.signIn("sdp15", "1234");
        S33_CustSaleReport a = Robolectric.buildActivity(S33_CustSaleReport.class).setup().get();
        click(a, "조회");
        ListView list = AppTest.waitForRows(a, R.id.list1);
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        // The fifth view stacks sales, collections and balance on three newline-separated lines.
        assertEquals("295,000\n70,000\n1,250,000", AppTest.text(first, R.id.tv_4));
        // The second view puts the label and the turnover days on separate lines.
        assertEquals("회전일 \n127일", AppTest.text(first, R.id.tv_2));
        // The last row is the total row, so a report with two customers yields three rows.
        assertEquals("합계", row(list, 2).GetText(0));

        // Item 1 of the month picker is the previous month, checked against today's calendar moved
        // back one month and formatted yyyy-MM.
        pick(a, R.id.et_appdate, 1);
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        assertEquals(new SimpleDateFormat("yyyy-MM").format(last.getTime()), AppTest.text(a, R.id.et_appdate));
        click(a, "조회");
        // Waiting on the first row's new value makes sure the old month's rows are gone before the
        // total is read.
        AppTest.waitUntil(() -> "120,000".equals(row(list, 0).GetText(1)));
        assertEquals("183,000", row(list, 2).GetText(1));
    }
}

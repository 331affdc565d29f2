/*
 * Checks the collection screens as sdp15: a payment request built from month-end balances, sending
 * a customer's bank account number, and the month's collections with their discount. Each screen
 * needs a customer, chosen either by name search or by tapping a row. The text shared by the send
 * buttons is compared with the page URL the screen opened, so the two must stay in step.
 */
package com.elnerel.cardapp_sdp;

import static com.elnerel.cardapp_sdp.AppTest.click;
import static com.elnerel.cardapp_sdp.AppTest.clickForMessage;
import static com.elnerel.cardapp_sdp.AppTest.clickRow;
import static com.elnerel.cardapp_sdp.AppTest.indexOf;
import static com.elnerel.cardapp_sdp.AppTest.open;
import static com.elnerel.cardapp_sdp.AppTest.pick;
import static com.elnerel.cardapp_sdp.AppTest.row;
import static com.elnerel.cardapp_sdp.AppTest.shared;
import static com.elnerel.cardapp_sdp.AppTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

    @Before
    public void signIn() {
        AppTest.signIn("sdp15", "1234");
    }

    @Test
    public void collRequestShowsMonthEndBalancesAndSendsThePaymentPage() {
        S23_CollRequest s = open(S23_CollRequest.class);
        // Searching before a customer is chosen is refused. Picking the first name match fills the
        // customer code.
        assertEquals("거래처를 선택해주세요!", clickForMessage(s, "조회"));
        type(s, R.id.et_custnm, "온누리");
        pick(s, "검색", 0);
        assertEquals("C1001", AppTest.text(s, R.id.et_custcd));
        click(s, "조회");
        ListView list = AppTest.waitForRows(s, R.id.list1);
        assertEquals(3, list.getCount());
        // Row 0 is the month-end balance line. Its column 3 is the amount that the 전월말잔액 button
        // copies into the request field.
        ReturnClass balance = row(list, 0);
        assertEquals("월말잔액", balance.GetText(0));
        assertEquals("1,780,000", balance.GetText(3));
        assertEquals("1,000,000", row(list, 1).GetText(3));

        click(s, "전월말잔액");
        assertEquals("1,780,000", AppTest.text(s, R.id.et_request_amt));
        // The amount goes into the page query without separators, 1,780,000 → 1780000. 전송 then
        // shares that same URL as text.
        click(s, "결제요청");
        Intent view = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("/passbook/passbook02.asp", view.getData().getPath());
        assertEquals("1780000", view.getData().getQueryParameter("amt"));
        click(s, "전송");
        assertEquals(view.getData().toString(), shared(s).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void accountNumberIsSentOnlyForACustomerThatHasOne() {
        S24_Cust_AccountNO s = open(S24_Cust_AccountNO.class);
        click(s, "조회");
        ListView list = AppTest.waitForRows(s, R.id.list1);
        assertEquals(4, list.getCount());
        // A customer with no stored account leaves the field empty, so sending is refused with the
        // choose-customer message.
        clickRow(s, list, indexOf(list, "강남메디팜약국"));
        assertEquals("", AppTest.text(s, R.id.et_accountno));
        assertTrue(clickForMessage(s, "계좌전송").startsWith("거래처를 선택해 주세요!"));

        clickRow(s, list, indexOf(list, "서울온누리약국"));
        assertEquals("912-345678-01001", AppTest.text(s, R.id.et_accountno));
        click(s, "계좌전송");
        // The shared text is customer, bank, account and company, one per line.
        assertEquals("서울온누리약국\n국민은행\n912-345678-01001\n(주)예시제약", shared(s).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void collDiscountShowsTheMonthsCollectionsAndSendsThePassbookPage() {
        S25_CollDisCount s = open(S25_CollDisCount.class);
        assertEquals("거래처를 선택해주세요!", clickForMessage(s, "조회"));
        type(s, R.id.et_custnm, "온누리");
        pick(s, "검색", 0);
        click(s, "조회");
        ListView list = AppTest.waitForRows(s, R.id.list1);
        assertEquals(2, list.getCount());
        // Besides the rows, the summary fields show the month's collected total, 800,000, and
        // discount, 13,500.
        assertEquals("6,000", row(list, indexOf(list, "현금입금")).GetText(4));
        assertEquals("800,000", AppTest.text(s, R.id.et_coll_amt));
        assertEquals("13,500", AppTest.text(s, R.id.et_dis_amt));
        assertTrue(AppTest.text(s, R.id.tv_coll_amt).endsWith("월 수금액"));

        // Picking start-month row 0 and searching again changes the totals. The test waits for the
        // new collected amount, 530,000, before reading the discount.
        pick(s, R.id.et_appdate1, 0);
        click(s, "조회");
        AppTest.waitUntil(() -> AppTest.text(s, R.id.et_coll_amt).equals("530,000"));
        assertEquals("5,650", AppTest.text(s, R.id.et_dis_amt));

        // The passbook URL carries the customer name and the start month split into year and
        // month. Joined with a dash, they give back the field's text.
        click(s, "통장보기");
        Uri page = shadowOf(s).getNextStartedActivity().getData();
        assertEquals("/passbook/passbook03.asp", page.getPath());
        assertEquals("서울온누리약국", page.getQueryParameter("cust_nm"));
        assertEquals(AppTest.text(s, R.id.et_appdate1), page.getQueryParameter("StartYear") + "-" + page.getQueryParameter("StartMonth"));
        click(s, "전송");
        assertEquals(page.toString(), shared(s).getStringExtra(Intent.EXTRA_TEXT));
    }
}

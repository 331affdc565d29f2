/*
 * Covers the card-payment flow. A customer is chosen, the card form is filled, the signed request
 * goes to the card gateway page, and the invoice is produced; the search, detail, cancel and
 * monthly screens then read the stored approvals. Every test starts signed in as sdp15 through the
 * @Before method. Gateway replies are played by calling the web view's "android" bridge directly,
 * so each test decides whether a request is approved, declined or cancelled. The seq read from the
 * gateway URL links a request to its invoice and to its search row.
 */
package com.elnerel.cardapp_sdp;

import static com.elnerel.cardapp_sdp.AppTest.click;
import static com.elnerel.cardapp_sdp.AppTest.clickForMessage;
import static com.elnerel.cardapp_sdp.AppTest.clickRow;
import static com.elnerel.cardapp_sdp.AppTest.indexOf;
import static com.elnerel.cardapp_sdp.AppTest.loaded;
import static com.elnerel.cardapp_sdp.AppTest.open;
import static com.elnerel.cardapp_sdp.AppTest.pick;
import static com.elnerel.cardapp_sdp.AppTest.row;
import static com.elnerel.cardapp_sdp.AppTest.shared;
import static com.elnerel.cardapp_sdp.AppTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.elnerel.cardapp_sdp.com_module.GUserClass;
import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class CardApprovalTest {

    @Before
    public void signIn() {
        AppTest.signIn("sdp15", "1234");
    }

    /** Plays the card gateway page: it reports its result through the screen's "android" bridge. */
    static void gateway(Activity a, String code, String msg, String gbn) throws Exception {
        Object bridge = shadowOf((WebView) a.findViewById(R.id.webview)).getJavascriptInterface("android");
        Method m = bridge.getClass().getMethod("callAndroid", String.class, String.class, String.class);
        m.setAccessible(true);
        m.invoke(bridge, code, msg, gbn);
        AppTest.settle();
    }

    /** The card form, opened from the menu: customer and instalment picked, card typed; returns the sign screen it starts. */
    private static Intent fillForm(S01_CardApproval_INIS f, String yy) {
        type(f, R.id.et_custnm, "중앙");
        pick(f, "검색", 0);
        type(f, R.id.et_cardno1, "5327");
        type(f, R.id.et_cardno2, "8100");
        type(f, R.id.et_cardno3, "1111");
        type(f, R.id.et_cardno4, "2222");
        type(f, R.id.et_expiredate_yy, yy);
        type(f, R.id.et_expiredate_mm, "7");
        type(f, R.id.et_approvalamt, "250000");
        pick(f, R.id.et_installmentnm, 2);
        click(f, "결제");
        return shadowOf(f).getNextStartedActivity();
    }

    @Test
    public void custListOpensTheCardFormForTheTappedCustomer() {
        S01_CustList s = open(S01_CustList.class);
        ListView list = AppTest.waitForRows(s, R.id.list1);
        assertEquals(4, list.getCount());
        assertEquals("Y", row(list, indexOf(list, "한빛의원")).GetText(5));
        // Rows are found by content with indexOf rather than by position, so the order of server
        // rows does not matter. Tapping a row passes the customer's code and owner to the card
        // form, which then shows that customer's balance with thousands separators.
        Intent next = clickRow(s, list, indexOf(list, "서울온누리약국"));
        assertEquals(S01_CardApproval_INIS.class.getName(), next.getComponent().getClassName());
        assertEquals("C1001", next.getStringExtra("in_cust_cd"));
        assertEquals("박약사", next.getStringExtra("in_owner_nm"));
        S01_CardApproval_INIS f = open(S01_CardApproval_INIS.class, next);
        assertEquals("1,250,000", AppTest.text(f, R.id.et_jangoamt));
    }

    @Test
    public void cardFormChecksItsFieldsThenOpensTheSignScreen() {
        S01_CardApproval_INIS f = open(S01_CardApproval_INIS.class);
        // Checks run in order: customer code first, then card number, so typing only the code gets
        // past the first check. 초기화 clears the form so fillForm starts from empty fields.
        assertEquals("거래처를 선택해 주세요!", clickForMessage(f, "결제"));
        type(f, R.id.et_custcd, "C1002");
        assertEquals("카드번호를 확인 해 주세요!", clickForMessage(f, "결제"));
        click(f, "초기화");
        Intent sign = fillForm(f, "2028");
        assertEquals(S02_CardApproval_Sign.class.getName(), sign.getComponent().getClassName());
        assertEquals("C1002", sign.getStringExtra("in_custcd"));
        assertEquals("김중앙", sign.getStringExtra("in_owner"));
        // The month is padded to two digits, 7 → 07, and instalment row 2 goes out as code 03.
        assertEquals("07", sign.getStringExtra("in_expiredate_mm"));
        assertEquals("03", sign.getStringExtra("in_installmentcd"));
        assertEquals("1", sign.getStringExtra("in_chkowner"));
    }

    @Test
    public void signedApprovalShowsItsInvoiceThenAppearsInSearchAndDetail() throws Exception {
        S02_CardApproval_Sign s = open(S02_CardApproval_Sign.class, fillForm(open(S01_CardApproval_INIS.class), "2028"));
        // settle lets the sign screen finish starting before the request button is used. The
        // gateway page loads asynchronously, hence the wait for a loaded URL.
        AppTest.settle();
        click(s, "승인요청");
        AppTest.waitUntil(() -> loaded(s) != null);
        Uri page = Uri.parse(loaded(s));
        assertTrue(page.getPath().endsWith("/Android/card_inis/a1_card_apply.asp"));
        // The amount goes as plain digits and the year as its last two digits, 2028 → 28. seq
        // identifies this approval in every later step.
        assertEquals("250000", page.getQueryParameter("param0"));
        assertEquals("28", page.getQueryParameter("param3"));
        String seq = page.getQueryParameter("seq");

        // Code 00 is played as an approval. The screen then starts the invoice with the same seq
        // and the customer's email.
        gateway(s, "00", "승인되었습니다.", "Apply");
        Intent invoice = shadowOf(s).getNextStartedActivity();
        assertEquals(seq, invoice.getStringExtra("in_seq"));
        assertEquals("c1002@pharmacy.example", invoice.getStringExtra("in_email"));
        S03_CardInvoice inv = open(S03_CardInvoice.class, invoice);
        AppTest.waitUntil(() -> !AppTest.text(inv, R.id.tv_collamt).isEmpty());
        assertEquals("250,000원", AppTest.text(inv, R.id.tv_collamt));
        // The invoice screen writes the signature image under the app's external Pictures
        // directory and shows it in iv_sign.
        assertTrue(new java.io.File(inv.getExternalFilesDir("Pictures"), "SDPharma/Invoice/sdp_sign.jpg").exists());
        assertNotNull(((ImageView) inv.findViewById(R.id.iv_sign)).getDrawable());

        S11_CardApproval_Search search = open(S11_CardApproval_Search.class);
        ListView list = AppTest.waitForRows(search, R.id.list1);
        // The seq is searched with a space on each side, so seq 1 cannot match inside 12 or 21.
        Intent detail = clickRow(search, list, indexOf(list, " " + seq + " "));
        assertEquals(seq, detail.getStringExtra("in_seq"));
        S12_CardApproval_Detail d = open(S12_CardApproval_Detail.class, detail);
        AppTest.waitUntil(() -> !AppTest.text(d, R.id.et_note).isEmpty());
        assertEquals("서울중앙약국", AppTest.text(d, R.id.et_custnm));
        assertEquals("250,000", AppTest.text(d, R.id.et_approvalamt));
        // The note starts with the request step, showing the request was logged with the approval.
        assertTrue(AppTest.text(d, R.id.et_note).startsWith("승인요청"));
    }

    @Test
    public void refusedRequestsShowTheirMessages() throws Exception {
        S02_CardApproval_Sign s = open(S02_CardApproval_Sign.class, fillForm(open(S01_CardApproval_INIS.class), "2020"));
        // The expired year 2020 is refused on the device before any page loads, so loaded stays
        // null.
        assertEquals("유효기간이 지난 카드입니다.", clickForMessage(s, "승인요청"));
        assertNull(loaded(s));

        S02_CardApproval_Sign declined = open(S02_CardApproval_Sign.class, fillForm(open(S01_CardApproval_INIS.class), "2029"));
        click(declined, "승인요청");
        // While a request is pending, each further tap only repeats the in-progress message and
        // starts no new request.
        assertEquals("승인요청 중입니다!", clickForMessage(declined, "승인요청"));
        assertEquals("승인요청 중입니다!", clickForMessage(declined, "승인요청"));
        AppTest.waitUntil(() -> loaded(declined) != null);
        String seq = Uri.parse(loaded(declined)).getQueryParameter("seq");
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // Code 51 is played as a refusal. Its message appears in a new dialog and no invoice
        // starts. A later request loads the page with a different seq, so each attempt gets its
        // own number.
        gateway(declined, "51", "한도가 초과되었습니다.", "Apply");
        assertEquals("한도가 초과되었습니다.", AppTest.messageAfter(before));
        assertNull(shadowOf(declined).getNextStartedActivity());

        click(declined, "승인요청");
        AppTest.waitUntil(() -> !seq.equals(Uri.parse(loaded(declined)).getQueryParameter("seq")));
    }

    @Test
    public void searchFiltersByKindAndNameAndOpensOnlyCardRows() {
        S11_CardApproval_Search s = open(S11_CardApproval_Search.class);
        AppTest.settle();
        // Kind row 0 sets kind code A. With the name filter, every returned row must belong to the
        // matching customer.
        pick(s, R.id.et_appynnm, 0);
        assertEquals("A", AppTest.text(s, R.id.et_appyncd));
        type(s, R.id.et_cust_nm, "온누리");
        click(s, "조회");
        AppTest.settle();
        ListView list = AppTest.waitForRows(s, R.id.list1);
        for (int i = 0; i < list.getCount(); i++) assertEquals("서울온누리약국", row(list, i).GetText(2));
        // A cash-deposit row opens nothing, so clickRow returns null. The card row with seq 1
        // opens its detail.
        assertNull(clickRow(s, list, indexOf(list, "현금입금")));
        assertEquals("1", clickRow(s, list, indexOf(list, " 1 ")).getStringExtra("in_seq"));

        type(s, R.id.et_cust_nm, "없는약국");
        click(s, "조회");
        AppTest.settle();
        // A name that matches nothing gives a toast instead of rows.
        assertEquals("자료가 존재하지 않습니다.", ShadowToast.getTextOfLatestToast());
    }

    private static S12_CardApproval_Detail detail(String seq) {
        S12_CardApproval_Detail d = open(S12_CardApproval_Detail.class, "in_seq", seq);
        // The note filling marks the detail as loaded.
        AppTest.waitUntil(() -> !AppTest.text(d, R.id.et_note).isEmpty());
        return d;
    }

    @Test
    public void detailCancelsOnlySameDayApprovalsAndSendsOnlyApprovedInvoices() throws Exception {
        S12_CardApproval_Detail d = detail("1");
        // The third card-number group is masked as **** on the detail.
        assertEquals("****", AppTest.text(d, R.id.et_cardno3));
        click(d, "전표발송");
        Intent invoice = shadowOf(d).getNextStartedActivity();
        assertEquals(S03_CardInvoice.class.getName(), invoice.getComponent().getClassName());
        // Sending an approved row's invoice opens S03 with in_gubun 1.
        assertEquals("1", invoice.getStringExtra("in_gubun"));

        // Seq 1 is a same-day approval, so cancelling shows the wait message and loads the cancel
        // page with its transaction number. The Cancel reply then shows its message and returns to
        // the search screen.
        assertEquals("카드승인취소 요청 중 입니다. 잠시만 기다려주세요", clickForMessage(d, "승인취소"));
        Uri page = Uri.parse(loaded(d));
        assertTrue(page.getPath().endsWith("/Android/card_inis/a2_card_cancel.asp"));
        assertEquals("INIST0000001", page.getQueryParameter("tran_no"));
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        gateway(d, "00", "취소되었습니다.", "Cancel");
        assertEquals("취소되었습니다.", AppTest.messageAfter(before));
        assertEquals(S11_CardApproval_Search.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());

        // Seq 2 is older than today, so cancelling is refused and no page loads. Seq 3 is an error
        // or refused approval, so its invoice cannot be sent.
        S12_CardApproval_Detail yesterday = detail("2");
        assertTrue(clickForMessage(yesterday, "승인취소").startsWith("당일 승인건만 취소가 가능합니다."));
        assertNull(loaded(yesterday));
        assertEquals("승인오류 및 거절 건은 전표를 발송할수 없습니다!", clickForMessage(detail("3"), "전표발송"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080 x 1920 phone: the invoice image must fit the screen
    public void invoiceZoomsSavesItsSizeAndSharesItsImage() {
        // The amounts are formatted with separators and the won suffix, supply and VAT shown
        // apart. An approved row leaves the cancel date empty.
        S03_CardInvoice inv = open(S03_CardInvoice.class, "in_seq", "2", "in_gubun", "1", "in_signyn", "N", "in_email", "c1002@pharmacy.example");
        AppTest.waitUntil(() -> !AppTest.text(inv, R.id.tv_collamt).isEmpty());
        assertEquals("서울중앙약국", AppTest.text(inv, R.id.tv_cust_nm));
        assertEquals("1,000,000원", AppTest.text(inv, R.id.tv_supplyamt));
        assertEquals("100,000원", AppTest.text(inv, R.id.tv_vat));
        assertEquals("3개월", AppTest.text(inv, R.id.tv_installment));
        assertEquals("", AppTest.text(inv, R.id.tv_cancelymd));
        View paper = inv.findViewById(R.id.invoice_container);
        int width = paper.getLayoutParams().width;
        // ＋ scales the paper's layout width by 1.02 and truncates, so a width of 1000 becomes
        // 1020.
        click(inv, "＋");
        assertEquals((int) (width * 1.02), paper.getLayoutParams().width);
        assertEquals("저장되었습니다.", clickForMessage(inv, "크기저장"));
        // The size is saved through Double.toString of the int, so 1020 is stored as "1020.0".
        // After the next sign-in, the same setting reads "1020".
        assertEquals(Double.toString((int) (width * 1.02)), ((GUserClass) RuntimeEnvironment.getApplication()).getGWidht());
        AppTest.signIn("sdp15", "1234"); // the next sign-in on this phone brings the saved size back
        assertEquals(String.valueOf((int) (width * 1.02)), ((GUserClass) RuntimeEnvironment.getApplication()).getGWidht());

        click(inv, "전표발송");
        // Sending shares the invoice image through the app's FileProvider content URI, addressed
        // to the customer's email.
        Intent send = shared(inv);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content://com.elnerel.cardapp_sdp.fileprovider/invoice/sdp_invoice.jpg", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertEquals("c1002@pharmacy.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // in_gubun 2 shows a cancelled approval: the amount turns negative and the cancel date
        // appears as yyyy-MM-dd.
        S03_CardInvoice cancelled = open(S03_CardInvoice.class, "in_seq", "4", "in_gubun", "2", "in_signyn", "N", "in_email", "");
        AppTest.waitUntil(() -> !AppTest.text(cancelled, R.id.tv_collamt).isEmpty());
        assertEquals("-220,000원", AppTest.text(cancelled, R.id.tv_collamt));
        assertTrue(AppTest.text(cancelled, R.id.tv_cancelymd).matches("\\d{4}-\\d{2}-\\d{2}"));
    }

    @Test
    public void monthApprovalsAreSummedPerCustomer() {
        S21_MonthApproval_Search s = open(S21_MonthApproval_Search.class);
        click(s, "조회");
        ListView list = AppTest.waitForRows(s, R.id.list1);
        // Rows are summed per customer. Column 4 holds the month's total, 330,000 for the second
        // customer.
        ReturnClass hanbit = row(list, indexOf(list, "한빛의원"));
        assertEquals("1", hanbit.GetText(1));
        assertEquals("0", hanbit.GetText(2));
        assertEquals("330,000", row(list, indexOf(list, "서울온누리약국")).GetText(4));

        // A month without approvals, 2020-01, gives a toast instead of rows.
        type(s, R.id.et_appdate, "2020-01");
        click(s, "조회");
        AppTest.settle();
        assertEquals("자료가 존재하지 않습니다.", ShadowToast.getTextOfLatestToast());
    }
}

package com.elnerel.cardapp_sdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnerel.cardapp_sdp.db_connect.ReturnClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** S31 customer information, S32 customer passbook, S33 monthly sales per customer. */
@RunWith(RobolectricTestRunner.class)
public class CustomerLedgerTest {

    @Test
    public void customerInfoFindsTheEmployeesCustomersByName() {
        AppTest.signIn("sdp15", "1234");
        S31_CustInfo a = Robolectric.buildActivity(S31_CustInfo.class).setup().get();
        ((EditText) a.findViewById(R.id.et_custnm)).setText("서울");
        click(a, "조회");

        ListView list = AppTest.waitForRows(a, R.id.list1);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("서울온누리약국 (C1001)", ((TextView) row.findViewById(R.id.tv_1)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_3)).getText().toString().endsWith("잔고 1,250,000원"));
    }

    @Test
    public void passbookShowsTheLedgerOfThePickedCustomerAndSendsItsPage() {
        AppTest.signIn("sdp15", "1234");
        S32_CustPassbook a = Robolectric.buildActivity(S32_CustPassbook.class).setup().get();
        click(a, "조회");
        assertEquals("거래처를 선택해주세요!", AppTest.waitForDialog(null));

        pickCustomer(a, "온누리");
        assertEquals("C1001", AppTest.text(a, R.id.et_custcd));
        click(a, "조회");
        ListView list = AppTest.waitForRows(a, R.id.list1);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("1,250,000", row(list, 2).GetText(5));

        a.findViewById(R.id.chk_day).performClick();
        click(a, "조회");
        AppTest.waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("노바디핀정5mg 외 2건", row(list, 0).GetText(1));
        assertEquals("295,000", row(list, 0).GetText(3));

        click(a, "원장 보내기");
        Intent chooser = shadowOf(a).getNextStartedActivity();
        String url = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(url, url.contains("Reg_No=1018112345") && url.contains("chk_day=Y") && url.contains("ven_cd=C1001"));
    }

    @Test
    public void saleReportComposesSalesCollectionsBalanceAndTotalOfAPickedMonth() {
        AppTest.signIn("sdp15", "1234");
        S33_CustSaleReport a = Robolectric.buildActivity(S33_CustSaleReport.class).setup().get();
        click(a, "조회");
        ListView list = AppTest.waitForRows(a, R.id.list1);
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("295,000\n70,000\n1,250,000", ((TextView) first.findViewById(R.id.tv_4)).getText().toString());
        assertEquals("회전일 \n127일", ((TextView) first.findViewById(R.id.tv_2)).getText().toString());
        assertEquals("합계", row(list, 2).GetText(0));

        a.findViewById(R.id.et_appdate).performClick();
        AlertDialog months = dialogAfter(null);
        shadowOf(months).clickOnItem(1);
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        assertEquals(new SimpleDateFormat("yyyy-MM").format(last.getTime()), AppTest.text(a, R.id.et_appdate));
        click(a, "조회");
        AppTest.waitUntil(() -> "120,000".equals(row(list, 0).GetText(1)));
        assertEquals("183,000", row(list, 2).GetText(1));
    }

    static ReturnClass row(ListView list, int i) {
        return (ReturnClass) list.getAdapter().getItem(i);
    }

    /** Clicks the button with this label, as the user taps it. */
    static void click(Activity a, String label) {
        View b = find(a.getWindow().getDecorView(), label);
        assertTrue("no button " + label, b != null);
        b.performClick();
    }

    private static View find(View v, String label) {
        if (v instanceof Button && label.equals(((Button) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Waits for a new dialog other than the progress spinner (a pick-list or a message box). */
    static AlertDialog dialogAfter(AlertDialog before) {
        AppTest.waitUntil(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d != before && !(d instanceof ProgressDialog) && d.isShowing();
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String messageAfter(AlertDialog before) {
        return shadowOf(dialogAfter(before)).getMessage().toString();
    }

    /** Types a customer name, opens the customer pick-list and picks its first entry. */
    static void pickCustomer(Activity a, String name) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) a.findViewById(R.id.et_custnm)).setText(name);
        click(a, "거래처");
        shadowOf(dialogAfter(before)).clickOnItem(0);
        AppTest.settle();
    }
}

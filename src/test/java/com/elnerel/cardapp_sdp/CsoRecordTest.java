package com.elnerel.cardapp_sdp;

import static com.elnerel.cardapp_sdp.AppTest.lastMessage;
import static com.elnerel.cardapp_sdp.AppTest.opened;
import static com.elnerel.cardapp_sdp.AppTest.row;
import static com.elnerel.cardapp_sdp.AppTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** CSO records (S51 input, search, detail, upload), record files (S52) and the settlement (S53), signed in as cso20 (emp 20001). */
@RunWith(RobolectricTestRunner.class)
public class CsoRecordTest {

    @Test
    public void inputSavesAProductForACustomerAndDeletesIt() {
        AppTest.signIn("cso20", "5678");
        S51_Record_Input a = Robolectric.buildActivity(S51_Record_Input.class).setup().get();
        type(a, R.id.et_custnm, "제일");
        pick(a, R.id.btn_cust, 0);
        // Picking a customer fills its code field from the picked row.
        assertEquals("C2002", AppTest.text(a, R.id.et_custcd));
        type(a, R.id.et_makenm, "종근");
        pick(a, R.id.btn_make, 0);
        // Picking a maker loads the customer's saved products, so the list has rows before
        // anything is saved.
        ListView list = AppTest.waitForRows(a, R.id.list1);
        assertEquals("노바디핀정5mg", row(list, 0).GetText(1));
        type(a, R.id.et_prodnm, "글리아");
        pick(a, R.id.btn_prod, 0);
        assertEquals("P0007", AppTest.text(a, R.id.et_prodcd));

        // Saving without a quantity must be refused with a message.
        a.findViewById(R.id.btn_save).performClick();
        assertEquals("수량을 입력해 주세요!", AppTest.messageAfter(null));

        type(a, R.id.et_qty, "25");
        a.findViewById(R.id.btn_save).performClick();
        // The count goes from 2 to 3: one more product plus the TOTAL row kept last, which grows
        // from 60 to 85 by the 25 just saved.
        AppTest.waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("저장되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("종근당글리아티린캡슐 25 TOTAL 85", row(list, 1).GetText(1) + " " + row(list, 1).GetText(2)
                + " " + row(list, 2).GetText(0) + " " + row(list, 2).GetText(2));

        // The search screen shows the saved product as part of a 2-product maker line totalling
        // 85.
        S51_Record_Search search = Robolectric.buildActivity(S51_Record_Search.class).setup().get();
        type(search, R.id.et_custnm, "부산제일");
        search.findViewById(R.id.btn_search).performClick();
        ListView found = AppTest.waitForRows(search, R.id.list1);
        assertEquals("종근당 2품목 85", row(found, 1).GetText(1) + " " + row(found, 1).GetText(2) + " " + row(found, 1).GetText(3));

        // Selecting row 1, the product just saved, marks the row btn_del removes.
        list.performItemClick(null, 1, 0);
        a.findViewById(R.id.btn_del).performClick();
        AppTest.waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("삭제되었습니다.", ShadowToast.getTextOfLatestToast());
        // After the delete the TOTAL row is back at row 1 with 60, the amount before the save.
        assertEquals("TOTAL 60", row(list, 1).GetText(0) + " " + row(list, 1).GetText(2));
    }

    @Test
    public void inputMakerPickRefusesABlockedMakerAndRequestsACodeForAnUntradedOne() {
        AppTest.signIn("cso20", "5678");
        S51_Record_Input a = Robolectric.buildActivity(S51_Record_Input.class).setup().get();
        // The maker pick needs a customer first; without one it shows a message.
        a.findViewById(R.id.btn_make).performClick();
        assertEquals("거래처를 선택해 주세요!", AppTest.messageAfter(null));
        type(a, R.id.et_custnm, "동래");
        pick(a, R.id.btn_cust, 0);

        type(a, R.id.et_makenm, "한미");
        pick(a, R.id.btn_make, 0);
        // For this customer the maker is not traded yet, so the screen asks to request a code;
        // confirming fills et_makecd with M01.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("거래중인 제약사가 아닙니다. 코드 조회를 신청하시겠습니까?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the call started by the confirm finish before the code is read.
        AppTest.settle();
        assertEquals("M01", AppTest.text(a, R.id.et_makecd));

        // A second pick of the same maker no longer asks: no dialog but a progress dialog may be
        // showing, and the maker name is filled.
        type(a, R.id.et_makenm, "한미");
        pick(a, R.id.btn_make, 0);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog || !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("한미약품", AppTest.text(a, R.id.et_makenm));

        // With another customer the same kind of pick is blocked: a message shows and the maker
        // code stays empty.
        type(a, R.id.et_custnm, "바다");
        pick(a, R.id.btn_cust, 0);
        type(a, R.id.et_makenm, "동아");
        pick(a, R.id.btn_make, 0);
        assertEquals("거래불가 제약사입니다!", lastMessage());
        assertEquals("", AppTest.text(a, R.id.et_makecd));
    }

    @Test
    public void searchListsCustomersAndMakersOfTheMonthAndOpensTheirDetail() {
        AppTest.signIn("cso20", "5678");
        S51_Record_Search a = Robolectric.buildActivity(S51_Record_Search.class).setup().get();
        type(a, R.id.et_custnm, "바다");
        a.findViewById(R.id.btn_search).performClick();
        ListView list = AppTest.waitForRows(a, R.id.list1);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("부산바다약국 대웅제약 2품목", row(list, 0).GetText(0) + " " + row(list, 0).GetText(1) + " " + row(list, 0).GetText(2));

        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        // The detail screen gets the month shown on the search screen as in_yyyymm.
        assertEquals(AppTest.text(a, R.id.et_yymm), next.getStringExtra("in_yyyymm"));
        S51_Record_Detail d = Robolectric.buildActivity(S51_Record_Detail.class, next).setup().get();
        ListView rows = AppTest.waitForRows(d, R.id.list1);
        assertEquals(2, rows.getAdapter().getCount());
        TextView product = rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_4);
        // One text holds the product name, then quantity and amount on a second line: 40 pieces,
        // 840,000.
        assertEquals("가스모틴정5mg\n40개 / 840,000원", product.getText().toString());
    }

    @Test
    public void uploadListsTheMonthByMakerAndOpensTheFilePage() {
        AppTest.signIn("cso20", "5678");
        S51_Record_Upload a = Robolectric.buildActivity(S51_Record_Upload.class).setup().get();
        // Lets the opening load finish first, so the count awaited below belongs to the maker
        // search.
        AppTest.waitForRows(a, R.id.list1);
        type(a, R.id.et_makenm, "대웅");
        pick(a, R.id.btn_make, 0);
        a.findViewById(R.id.btn_search).performClick();
        ListView list = a.findViewById(R.id.list1);
        AppTest.waitUntil(() -> list.getAdapter().getCount() == 4);
        // Filtered to one maker the list has four rows; row 1 is a customer's TOTAL line.
        assertEquals("동래연합의원 TOTAL 2", row(list, 1).GetText(4) + " " + row(list, 1).GetText(5) + " " + row(list, 1).GetText(12));

        list.performItemClick(null, 2, 0);
        String url = opened(a);
        // The file page URL carries cso20's employee number, 20001, and the row's maker name and
        // customer code.
        assertTrue(url, url.startsWith("http://portal.example/SPC_A01/S52_File30.asp?Emp_No=20001"));
        assertTrue(url, url.contains("&Cust_CD2=대웅제약&cust_code=C2001"));
    }

    @Test
    public void fileStatusShowsSixMonthsPerCustomerAndMakerAndOpensTheFilePage() {
        AppTest.signIn("cso20", "5678");
        S52_Record_File a = Robolectric.buildActivity(S52_Record_File.class).setup().get();
        ListView list = AppTest.waitForRows(a, R.id.list1);
        assertEquals(4, list.getAdapter().getCount());
        String month = AppTest.text(a, R.id.et_yymm);
        // The third title ends with the month without its leading zero: a month part of 03 gives
        // 3월.
        assertTrue(AppTest.text(a, R.id.tv_title3).endsWith("\n" + Integer.parseInt(month.substring(5)) + "월"));
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("부산바다약국\n대웅제약", AppTest.text(row, R.id.tv_1));
        // Cells stack one mark per line, so the text is compared with its newlines.
        assertEquals("X\nO X\nX", AppTest.text(row, R.id.tv_3) + " " + AppTest.text(row, R.id.tv_4));

        list.performItemClick(null, 2, 0);
        String url = opened(a);
        // The file page gets the month split into StartYear and StartMonth, the month keeping its
        // leading zero.
        assertTrue(url, url.contains("&CUST_CD2=한미약품&StartYear=" + month.substring(0, 4) + "&StartMonth=" + month.substring(5)));
    }

    @Test
    public void settlementShowsTheMonthsAmountsAndListOpensTheDetail() {
        AppTest.signIn("cso20", "5678");
        S53_Record_Calculate a = Robolectric.buildActivity(S53_Record_Calculate.class).setup().get();
        a.findViewById(R.id.btn_search).performClick();
        ListView list = AppTest.waitForRows(a, R.id.list1);
        assertEquals(6, list.getAdapter().getCount());
        // The amounts chain: 2,930,000 plus 50,000 gives 2,980,000, minus 120,000 gives 2,860,000.
        assertEquals("2,930,000 + 50,000 = 2,980,000 - 120,000 = 2,860,000", AppTest.text(a, R.id.et_susuamt_1) + " + "
                + AppTest.text(a, R.id.et_jojungamt) + " = " + AppTest.text(a, R.id.et_susuamt_2) + " - "
                + AppTest.text(a, R.id.et_localamt) + " = " + AppTest.text(a, R.id.et_jigubamt));
        assertEquals("부산바다약국 대웅제약 999,000", row(list, 2).GetText(0) + " " + row(list, 2).GetText(1) + " " + row(list, 2).GetText(4));

        list.performItemClick(null, 2, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        // A settlement row opens the S51 record detail, passing the row's maker name.
        assertEquals(S51_Record_Detail.class.getName(), next.getComponent().getClassName());
        assertEquals("대웅제약", next.getStringExtra("in_make_nm"));

        // Item 3 of the month list has no data: the amounts are cleared and the list emptied
        // rather than keeping the earlier month.
        pick(a, R.id.et_yymm, 3);
        a.findViewById(R.id.btn_search).performClick();
        AppTest.waitUntil(() -> "자료가 존재하지 않습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", AppTest.text(a, R.id.et_susuamt_1));
        assertEquals(0, list.getAdapter().getCount());
    }

    /** Clicks the view that opens a pick-list, picks the item and lets the screen's calls finish. */
    private static void pick(Activity a, int id, int item) {
        AppTest.pick(a, id, item);
        AppTest.settle();
    }
}

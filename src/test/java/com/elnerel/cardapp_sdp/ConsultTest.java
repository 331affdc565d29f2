/*
 * Walks the consultation screens S63 to S69, signed in as seeded agents. Screen actions fire
 * through clickBound by handler names such as Click_Save rather than by view clicks. pick(n)
 * chooses row n of the dialog the last action opened and returns that dialog's items. newConsult
 * creates a consultation through S65 and returns the S66 intent, so tests that need a fresh
 * consultation build on it. rows(screen, n) is used with the row count the list should reach.
 */
package com.elnerel.cardapp_sdp;

import static com.elnerel.cardapp_sdp.AppTest.clickBound;
import static com.elnerel.cardapp_sdp.AppTest.dialogAfter;
import static com.elnerel.cardapp_sdp.AppTest.messageAfter;
import static com.elnerel.cardapp_sdp.AppTest.next;
import static com.elnerel.cardapp_sdp.AppTest.open;
import static com.elnerel.cardapp_sdp.AppTest.pick;
import static com.elnerel.cardapp_sdp.AppTest.row;
import static com.elnerel.cardapp_sdp.AppTest.rows;
import static com.elnerel.cardapp_sdp.AppTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Area H consultations: S63–S69, signed in as the seeded agents. */
@RunWith(RobolectricTestRunner.class)
public class ConsultTest {

    /** S65 as a user fills it for 행복한약국; answers the S66 intent it starts. */
    static Intent newConsult() {
        S65_Consult_New s65 = open(S65_Consult_New.class);
        type(s65, R.id.et_cust_nm, "행복");
        // The customer search opens a dialog of matches, and the first is picked.
        clickBound(s65, "Click_Cust");
        pick(0);
        // The business number is typed as three parts of 3, 2 and 5 digits, the 10 digits that are
        // checked.
        type(s65, R.id.et_reg_no1, "214");
        type(s65, R.id.et_reg_no2, "81");
        type(s65, R.id.et_reg_no3, "00003");
        type(s65, R.id.et_owner_nm, "서행복");
        clickBound(s65, "Click_Save");
        return next(s65);
    }

    @Test
    public void s63ShowsTheMonthsConsultedProductsOfTheChosenCustomer() {
        AppTest.signIn("sdp15", "1234");
        S63_Cust_Consult s63 = open(S63_Cust_Consult.class);
        type(s63, R.id.et_custnm, "온누리");
        clickBound(s63, "Click_Cust");
        // The picked entry's label joins the customer name, owner and code. Picking it fills
        // et_custcd.
        assertEquals("서울온누리약국(박약사/C1001)", pick(0)[0].toString());
        assertEquals("C1001", AppTest.text(s63, R.id.et_custcd));
        clickBound(s63, "Click_Search");

        ListView list = rows(s63, 3);
        assertEquals("아모디핀정5mg", row(list, 0).GetText(0));
        assertEquals("50", row(list, 0).GetText(5));
        assertEquals("1", row(list, 0).GetText(7));
        assertEquals("종근당글리아티린캡슐", row(list, 1).GetText(0));
    }

    @Test
    public void s64OpensTheNewOrTheExistingCustomersConsultation() {
        AppTest.signIn("sdp15", "1234");
        S64_Consult_Start s64 = open(S64_Consult_Start.class);
        // Menu1 leads to the new-customer screen S65, and Menu2 to the existing-customer screen
        // S67.
        clickBound(s64, "Click_Menu1");
        assertEquals(S65_Consult_New.class.getName(), next(s64).getComponent().getClassName());
        clickBound(s64, "Click_Menu2");
        assertEquals(S67_Consult_Cust.class.getName(), next(s64).getComponent().getClassName());
    }

    @Test
    public void s65SavesTheNewCustomerAndHandsItsIdxToS66() {
        AppTest.signIn("sdp15", "1234");
        Intent s66 = newConsult();
        assertEquals(S66_Consult_New_Prod.class.getName(), s66.getComponent().getClassName());
        // The new consultation's idx is at least 100. The work date has 8 characters, the same
        // form as the 20260101 used elsewhere.
        assertTrue(Integer.parseInt(s66.getStringExtra("in_idx")) >= 100);
        assertEquals("행복한약국", s66.getStringExtra("in_cust_nm"));
        assertEquals(8, s66.getStringExtra("in_work_ymd").length());
    }

    @Test
    public void s65ChecksTheBusinessNumberHereAndOnTheServer() {
        AppTest.signIn("sdp15", "1234");
        S65_Consult_New s65 = open(S65_Consult_New.class);
        type(s65, R.id.et_cust_nm, "새이웃의원");
        // Saving without a business number is refused. Parts of 3 + 2 + 3 digits, 8 in all, get
        // the 10-digit message as a second dialog, which is why the first is kept for
        // messageAfter.
        clickBound(s65, "Click_Save");
        assertEquals("사업자번호를 입력해 주세요!", messageAfter(null));
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        type(s65, R.id.et_reg_no1, "123");
        type(s65, R.id.et_reg_no2, "45");
        type(s65, R.id.et_reg_no3, "678");
        clickBound(s65, "Click_Save");
        assertEquals("사업자번호 10자리를 확인해 주세요.", messageAfter(first));
    }

    @Test
    public void s66AddsAndDeletesProductsAndAsksForTheirCodes() {
        AppTest.signIn("sdp15", "1234");
        S66_Consult_New_Prod s66 = open(S66_Consult_New_Prod.class, newConsult());
        assertEquals("행복한약국", AppTest.text(s66, R.id.et_custnm));
        ListView list = null;
        // Each product is searched, its first match is picked and saved, and the list grows by one
        // row: 1 after the first product, 2 after the second.
        for (String name : new String[] {"아토르바", "가스모틴"}) {
            type(s66, R.id.et_prodnm, name);
            clickBound(s66, "Click_Prod");
            pick(0);
            clickBound(s66, "Click_Prod_Save");
            list = rows(s66, name.equals("아토르바") ? 1 : 2);
        }
        assertEquals("추가되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("대웅제약", row(list, 0).GetText(1));
        assertEquals("아토르바정10mg", row(list, 0).GetText(2));
        assertEquals("S103", row(list, 1).GetText(7));

        // Selecting row 0 and deleting removes the first product, leaving the second at row 0.
        list.performItemClick(null, 0, 0);
        clickBound(s66, "Click_Prod_Del");
        list = rows(s66, 1);
        assertEquals("가스모틴정5mg", row(list, 0).GetText(2));

        // The code request shows a dialog titled with its confirmation. The negative button then
        // opens S74.
        clickBound(s66, "Click_Code_Search");
        AlertDialog asked = dialogAfter(null);
        assertEquals("코드조회가 신청되었습니다.", shadowOf(asked).getTitle().toString());
        asked.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(S74_Request_Report.class.getName(), next(s66).getComponent().getClassName());
    }

    @Test
    public void s66ChecksItsChoicesBeforeCalling() {
        AppTest.signIn("sdp15", "1234");
        S66_Consult_New_Prod s66 = open(S66_Consult_New_Prod.class, newConsult());
        clickBound(s66, "Click_Prod");
        // Each refusal is a new dialog, so each check reads the dialog after the one before: no
        // name to search, no row chosen to change, and no product added yet for the code request.
        assertEquals("검색 할 제품명을 입력해주세요!", messageAfter(null));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        clickBound(s66, "Click_Prod_Same");
        assertEquals("변경 할 제품을 선택해주세요!", messageAfter(d));
        d = ShadowAlertDialog.getLatestAlertDialog();
        clickBound(s66, "Click_Code_Search");
        assertEquals("상담 제품을 먼저 추가해 주세요.", messageAfter(d));
    }

    @Test
    public void s66SameChangesTheRowToTheChosenProductOfTheIngredient() {
        AppTest.signIn("cso20", "5678");
        Intent extras = new Intent().putExtra("in_idx", "3").putExtra("in_work_ymd", "20260101")
                .putExtra("in_row_no", "1").putExtra("in_sungbun_cd", "S102").putExtra("in_gbn", "1");
        S66_Consult_New_Prod_Same same = open(S66_Consult_New_Prod_Same.class, extras);
        // The extras name consultation 3, row 1 and ingredient S102. The list shows the two
        // products of that ingredient.
        ListView list = rows(same, 2);
        assertEquals("아토르바정10mg", row(list, 0).GetText(2));
        clickBound(same, "Click_Pro_Save");
        // Saving with no row chosen is refused. Tapping row 0 fills its product code, and the save
        // then finishes the screen with a toast.
        assertEquals("변경 할 품목을 선택해 주세요!", messageAfter(null));

        list.performItemClick(null, 0, 0);
        assertEquals("P0003", AppTest.text(same, R.id.et_pro_cd));
        clickBound(same, "Click_Pro_Save");
        AppTest.waitUntil(same::isFinishing);
        assertEquals("변경되었습니다.", ShadowToast.getTextOfLatestToast());

        // Reopening S66 for the same consultation shows row 0 now named after the chosen product.
        S66_Consult_New_Prod s66 = open(S66_Consult_New_Prod.class, extras.putExtra("in_cust_nm", "광안약국"));
        list = rows(s66, 2);
        assertEquals("아토르바정10mg", row(list, 0).GetText(2));
        assertEquals("유한메가트루정", row(list, 1).GetText(2)); // no ingredient: no same-ingredient products
        assertEquals("0", row(list, 1).GetText(5));
        assertEquals("0", row(list, 1).GetText(6));
    }

    @Test
    public void s67ChoosesTheCustomersMakersAndOpensS68() {
        AppTest.signIn("sdp15", "1234");
        S67_Consult_Cust s67 = open(S67_Consult_Cust.class);
        clickBound(s67, "Click_Search");
        // Search needs a customer and Next needs at least one maker. Each refusal comes as a new
        // dialog.
        assertEquals("거래처를 선택해주세요!", messageAfter(null));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        clickBound(s67, "Click_Next");
        assertEquals("제조사를 선택해주세요!", messageAfter(d));
        d = ShadowAlertDialog.getLatestAlertDialog();

        type(s67, R.id.et_custnm, "중앙");
        clickBound(s67, "Click_Cust");
        pick(0);
        clickBound(s67, "Click_Search");
        ListView list = rows(s67, 2);
        assertEquals("대웅제약", row(list, 1).GetText(1));
        clickBound(s67, "Click_Next");
        // Loading the makers selects none of them, so Next is still refused until rows are tapped.
        assertEquals("제조사를 선택해주세요!", messageAfter(d));

        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        // Tapping two rows selects both, as the count label shows, so makers are multi-choice.
        assertEquals("선택 제조사 수 [ 2 ] ", AppTest.text(s67, R.id.tv_cnt));
        clickBound(s67, "Click_Next");
        Intent s68 = next(s67);
        assertEquals(S68_Consult_Cust_Prod.class.getName(), s68.getComponent().getClassName());
        assertEquals("서울중앙약국", s68.getStringExtra("in_cust_nm"));
        // Init clears the selection, so Next is refused again. The S68 intent taken earlier still
        // opens with the products of the chosen makers.
        clickBound(s67, "Click_Init");
        AlertDialog beforeReset = ShadowAlertDialog.getLatestAlertDialog();
        clickBound(s67, "Click_Next");
        assertEquals("제조사를 선택해주세요!", messageAfter(beforeReset));

        S68_Consult_Cust_Prod prod = open(S68_Consult_Cust_Prod.class, s68);
        assertEquals("아모디핀정5mg", row(rows(prod, 4), 0).GetText(1));
    }

    @Test
    public void s68ChangesTheRateOfTheChosenProduct() {
        AppTest.signIn("cso20", "5678");
        Intent extras = new Intent().putExtra("in_idx", "4").putExtra("in_cust_nm", "부산바다약국")
                .putExtra("in_work_ymd", "20260101").putExtra("in_con_idx", "1");
        S68_Consult_Cust_Prod s68 = open(S68_Consult_Cust_Prod.class, extras);
        ListView list = rows(s68, 2);
        assertEquals("NONE", row(list, 0).GetText(2));
        // Changing a rate needs a chosen row. Tapping one fills its maker name.
        clickBound(s68, "Click_Rate_Change");
        assertEquals("목록에서 제품을 선택해 주세요.", messageAfter(null));

        list.performItemClick(null, 0, 0);
        assertEquals("대웅제약", AppTest.text(s68, R.id.et_make_nm));
        clickBound(s68, "Click_Rate_Change");
        // The change shows a toast and then reloads the list. The test waits for the new rate, 40
        // in column 6, in the reloaded rows.
        AppTest.waitUntil(() -> "요율이 변경되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        AppTest.waitUntil(() -> "40".equals(row(rows(s68, 2), 0).GetText(6)));
        assertEquals("아토르바정10mg", row(list, 0).GetText(2));
    }

    @Test
    public void s69ListsConsultationsAndOpensTheirProducts() {
        AppTest.signIn("sdp15", "1234");
        // A fresh consultation is made first, and S69's first list must hold its idx in column 6
        // of row 0.
        String idx = newConsult().getStringExtra("in_idx");
        S69_Consult_Search s69 = open(S69_Consult_Search.class);
        ListView list = s69.findViewById(R.id.list1);
        AppTest.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        assertEquals(idx, row(list, 0).GetText(6));

        type(s69, R.id.et_cust_nm, "온누리");
        // Gubun offers the kind filter in a dialog. Row 2, the existing-product kind, narrows the
        // list to one row, which opens S68 with that consultation's idx and con_idx.
        clickBound(s69, "Click_Gubun");
        assertEquals("기존상품", pick(2)[2].toString());
        clickBound(s69, "Click_Search");
        AppTest.waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("서울온누리약국", row(list, 0).GetText(2));
        list.performItemClick(null, 0, 0);
        Intent s68 = next(s69);
        assertEquals(S68_Consult_Cust_Prod.class.getName(), s68.getComponent().getClassName());
        assertEquals("2", s68.getStringExtra("in_idx"));
        assertEquals("1", s68.getStringExtra("in_con_idx"));

        type(s69, R.id.et_cust_nm, "행복");
        clickBound(s69, "Click_Gubun");
        // Kind row 1 finds the new consultation again. Tapping it opens S66, whereas the
        // existing-product row opened S68.
        pick(1);
        clickBound(s69, "Click_Search");
        AppTest.waitUntil(() -> list.getAdapter().getCount() > 0 && idx.equals(row(list, 0).GetText(6)));
        list.performItemClick(null, 0, 0);
        assertEquals(S66_Consult_New_Prod.class.getName(), next(s69).getComponent().getClassName());
    }
}

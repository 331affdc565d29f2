/*
 * Each test signs in, drives one order screen with the AppTest helpers and reads the outcome from
 * the dialogs, toasts and next-started Intents that Robolectric records. Dialog checks capture the
 * latest AlertDialog before an action and pass it to dialogAfter or messageAfter, so the dialog
 * that action raised is told apart from older ones. Baskets filled by S36 entry or its pop-ups are
 * read back in S39, and an ordered basket is found again through S37 and S38. The private helpers
 * chain these steps for product entry, pop-up saving and opening an order.
 */
package com.elnerel.cardapp_sdp;

import static com.elnerel.cardapp_sdp.AppTest.click;
import static com.elnerel.cardapp_sdp.AppTest.dialogAfter;
import static com.elnerel.cardapp_sdp.AppTest.loaded;
import static com.elnerel.cardapp_sdp.AppTest.messageAfter;
import static com.elnerel.cardapp_sdp.AppTest.next;
import static com.elnerel.cardapp_sdp.AppTest.open;
import static com.elnerel.cardapp_sdp.AppTest.pick;
import static com.elnerel.cardapp_sdp.AppTest.pickCustomer;
import static com.elnerel.cardapp_sdp.AppTest.row;
import static com.elnerel.cardapp_sdp.AppTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** S36 order entry and product pop-ups, S39 basket, S37 order list, S38 order detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @Test
    public void orderInputPutsPickedProductsInTheCustomersBasketAndOpensIt() {
        AppTest.signIn("sdp15", "1234");
        S36_Order_Input a = Robolectric.buildActivity(S36_Order_Input.class).setup().get();
        pickCustomer(a, "온누리");
        pickProduct(a, "아토르");
        assertEquals("P0003", AppTest.text(a, R.id.et_prodcd));
        click(a, "담기");
        // Pressing 담기 before any quantity is typed only shows the 수량 message.
        assertEquals("수량을 입력해 주세요!", messageAfter(null));

        // After quantity 3, the positive button keeps S36 open for a second product; after
        // quantity 2, the negative button starts the S39 basket for C1001 instead.
        AlertDialog saved = addQty(a, "3");
        assertEquals("장바구니에 담았습니다.", shadowOf(saved).getTitle().toString());
        saved.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        pickProduct(a, "가스");
        addQty(a, "2").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Intent basket = next(a);
        assertEquals(S39_Order_Basket.class.getName(), basket.getComponent().getClassName());
        assertEquals("C1001", basket.getStringExtra("in_cust_cd"));
        assertEquals("서울온누리약국 본점", basket.getStringExtra("in_delivery_nm"));

        // Both added products are listed, P0005 first; the row at index 1 holds quantity 3, so the
        // first-added product comes second.
        click(a, "조회");
        ListView list = AppTest.waitForRows(a, R.id.list1);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("P0005", row(list, 0).GetText(0));
        assertEquals("3", row(list, 1).GetText(4));
    }

    @Test
    public void productPopupChecksOrderUnitsPutsQuantitiesInTheBasketAndReturnsOk() {
        AppTest.signIn("sdp15", "1234");
        S36_Order_Prod a = open(S36_Order_Prod.class, "in_cust_cd", "C1003", "in_prod_nm", "5mg");
        AppTest.waitUntil(() -> AppTest.text(a, R.id.tv_tbl11).contains("가스모틴정5mg"));
        // With this search, table row 7 is filled and shown while row 8 stays hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tbl_7).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tbl_8).getVisibility());
        click(a, "주문 담기");
        assertEquals("주문 할 제품의 수량을 입력해주세요!", messageAfter(null));

        type(a, R.id.et_tbl14, "2");
        type(a, R.id.et_tbl24, "3");
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(a, "주문 담기");
        // Row 2's product orders in units of 10, so 3 is refused. At 10 both rows save, hence a
        // title counting 2 products, which C1003's basket then lists.
        assertEquals("주문수량을 확인해주세요!\n노바디핀정5mg 제품의 주문단위는 10개 입니다.", messageAfter(before));
        type(a, R.id.et_tbl24, "10");
        closeAfterSave(a, "2개 제품을 장바구니에 담았습니다.");

        S39_Order_Basket b = open(S39_Order_Basket.class, "in_cust_cd", "C1003");
        ListView list = AppTest.waitForRows(b, R.id.list1);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("10", row(list, 1).GetText(4));
    }

    @Test
    public void productPopupOfFivePagesOnAndShowsTheMemo() {
        AppTest.signIn("sdp15", "1234");
        S36_Order_Prod5 a = open(S36_Order_Prod5.class, "in_cust_cd", "C1004", "in_prod_nm", "5mg", "in_memo", "오전 배송");
        assertEquals("오전 배송", AppTest.text(a, R.id.et_memo));
        AppTest.waitUntil(() -> AppTest.text(a, R.id.tv_tbl51).contains("유니로바정 5mg"));
        // 다음 swaps in the next page, whose third row is hidden; on the last page it only toasts
        // that no next page exists.
        click(a, "다음");
        AppTest.waitUntil(() -> AppTest.text(a, R.id.tv_tbl11).contains("파누엘정2.5mg"));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tbl_3).getVisibility());
        click(a, "다음");
        assertEquals("다음 페이지가 없습니다!", ShadowToast.getTextOfLatestToast());

        // Only one row of that page gets a quantity, so the title counts 1 product.
        type(a, R.id.et_tbl24, "5");
        closeAfterSave(a, "1개 제품을 장바구니에 담았습니다.");
    }

    @Test
    public void basketSavedAsAnOrderAppearsInTheOrderListWithItsLines() {
        AppTest.signIn("sdp15", "1234");
        S39_Order_Basket b = open(S39_Order_Basket.class, "in_cust_cd", "C1002");
        ListView list = AppTest.waitForRows(b, R.id.list1);
        assertEquals(2, list.getAdapter().getCount());
        click(b, "삭제");
        assertEquals("제품을 선택해 주세요!", messageAfter(null));

        // Tapping row 1 loads its product code into et_prodcd, which 삭제 needs; without a tapped
        // row 삭제 only showed a message.
        list.performItemClick(null, 1, 1);
        assertEquals("P0001", AppTest.text(b, R.id.et_prodcd));
        click(b, "삭제");
        AppTest.waitUntil(() -> "삭제되었습니다.".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getCount() == 1);
        type(b, R.id.et_request, "오후 배송 부탁");
        // Ordering finishes the screen, loads a push-alarm page for C1002 and starts S37; the
        // request typed above is what openOrder matches to find this order.
        click(b, "주문하기");
        AppTest.waitUntil(b::isFinishing);
        assertEquals("주문이 저장되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("http://www.orderapp.example:7070/android/pushalarm_app.asp?cust_cd=C1002",
                loaded(b));
        Intent orders = shadowOf(b).getNextStartedActivity();
        assertEquals(S37_OrderList.class.getName(), orders.getComponent().getClassName());

        S38_OrderList_Detail d = openOrder(orders, "서울중앙약국", "오후 배송 부탁");
        assertEquals("오후 배송 부탁", AppTest.text(d, R.id.et_request));
        ListView lines = AppTest.waitForRows(d, R.id.list1);
        assertEquals(1, lines.getAdapter().getCount());
        assertEquals("유한메가트루정", row(lines, 0).GetText(0));
        assertEquals("180,000", row(lines, 0).GetText(4));
    }

    @Test
    public void confirmingAnOrderIsSeenOnReload() {
        AppTest.signIn("sdp15", "1234");
        Intent orders = new Intent(RuntimeEnvironment.getApplication(), S37_OrderList.class);
        // This order starts unconfirmed: its check box is hidden and the save button shown.
        S38_OrderList_Detail d = openOrder(orders, "서울온누리약국", "오전 중 배송 부탁드립니다");
        assertEquals(2, AppTest.waitForRows(d, R.id.list1).getAdapter().getCount());
        assertEquals(View.GONE, d.findViewById(R.id.chk_yn1).getVisibility());
        d.findViewById(R.id.btn_save).performClick();
        assertEquals("주문을 확인하였습니다.", messageAfter(null));
        assertEquals(View.GONE, d.findViewById(R.id.btn_save).getVisibility());

        // A fresh S37 and S38 reread the order, so the checked box and hidden save button show
        // that the confirmation was stored.
        S38_OrderList_Detail again = openOrder(orders, "서울온누리약국", "오전 중 배송 부탁드립니다");
        assertTrue(((CheckBox) again.findViewById(R.id.chk_yn1)).isChecked());
        assertEquals(View.GONE, again.findViewById(R.id.btn_save).getVisibility());
    }

    @Test
    public void emptyBasketIsNotOrderedAndDeleteAllAsksFirst() {
        AppTest.signIn("cso20", "5678");
        S39_Order_Basket empty = open(S39_Order_Basket.class, "in_cust_cd", "C2001");
        // C2001's basket is empty, seen as the no-data toast, and ordering it is refused.
        AppTest.waitUntil(() -> "자료가 존재하지 않습니다.".equals(ShadowToast.getTextOfLatestToast()));
        click(empty, "주문하기");
        assertEquals("장바구니에 담긴 제품이 없습니다.", messageAfter(null));

        S39_Order_Basket b = open(S39_Order_Basket.class, "in_cust_cd", "C2002");
        AppTest.waitForRows(b, R.id.list1);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // 전체삭제 clears C2002's basket only after the positive answer, then finishes the screen and
        // starts S36.
        click(b, "전체삭제");
        AlertDialog ask = dialogAfter(before);
        assertEquals("장바구니에 담긴 제품을 모두 삭제하시겠습니까?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTest.waitUntil(b::isFinishing);
        assertEquals("장바구니를 모두 삭제하였습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(S36_Order_Input.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }

    private static void pickProduct(Activity a, String name) {
        // Types part of a name and picks entry 0 of the 제품 list, which fills et_prodcd; for
        // example, 아토르 gives P0003.
        type(a, R.id.et_prodnm, name);
        pick(a, "제품", 0);
    }

    private static AlertDialog addQty(Activity a, String qty) {
        // The dialog returned is the one 담기 raised, found as the one newer than the dialog
        // captured here.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        type(a, R.id.et_qty, qty);
        click(a, "담기");
        return dialogAfter(before);
    }

    /** Saves the pop-up's quantities, answers 검색창닫기 and sees it return RESULT_OK. */
    private static void closeAfterSave(Activity a, String title) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(a, "주문 담기");
        AlertDialog saved = dialogAfter(before);
        // The title counts the products that got a quantity; the negative button closes the
        // pop-up.
        assertEquals(title, shadowOf(saved).getTitle().toString());
        saved.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppTest.waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    /** Opens the order list, taps the order of this customer with this request and opens its detail. */
    private static S38_OrderList_Detail openOrder(Intent orders, String cust, String request) {
        S37_OrderList l = Robolectric.buildActivity(S37_OrderList.class, orders).setup().get();
        ListView list = AppTest.waitForRows(l, R.id.list1);
        int i = 0;
        while (!(cust.equals(row(list, i).GetText(1)) && request.equals(row(list, i).GetText(7)))) i++;
        list.performItemClick(null, i, i);
        return Robolectric.buildActivity(S38_OrderList_Detail.class, shadowOf(l).getNextStartedActivity()).setup().get();
    }
}

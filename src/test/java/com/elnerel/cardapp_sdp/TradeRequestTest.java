package com.elnerel.cardapp_sdp;

import static com.elnerel.cardapp_sdp.AppTest.clickBound;
import static com.elnerel.cardapp_sdp.AppTest.messageAfter;
import static com.elnerel.cardapp_sdp.AppTest.next;
import static com.elnerel.cardapp_sdp.AppTest.open;
import static com.elnerel.cardapp_sdp.AppTest.pick;
import static com.elnerel.cardapp_sdp.AppTest.row;
import static com.elnerel.cardapp_sdp.AppTest.rows;
import static com.elnerel.cardapp_sdp.AppTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Area H trade requests: S71–S75, signed in as the seeded agent. */
@RunWith(RobolectricTestRunner.class)
public class TradeRequestTest {

    /** Opens the maker list as Click_Make_Cust does and hands back what S71_NewTrade_Request_Make returns. */
    private static void makers(Activity request, String codes, String names) {
        clickBound(request, "Click_Make_Cust");
        ShadowActivity.IntentForResult asked = shadowOf(request).getNextStartedActivityForResult();
        assertEquals(S71_NewTrade_Request_Make.class.getName(), asked.intent.getComponent().getClassName());
        shadowOf(request).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra("make_cd", codes).putExtra("make_nm", names));
    }

    @Test
    public void s71RequestsANewTradeWithTheMakersChosenFromTheList() {
        AppTest.signIn("sdp15", "1234");
        S71_NewTrade_Request s71 = open(S71_NewTrade_Request.class);
        type(s71, R.id.et_cust_nm, "새봄");
        clickBound(s71, "Click_Cust");
        pick(0);
        assertEquals("C1005", AppTest.text(s71, R.id.et_cust_cd));
        type(s71, R.id.et_reg_no1, "215");
        type(s71, R.id.et_reg_no2, "81");
        type(s71, R.id.et_reg_no3, "00001");
        type(s71, R.id.et_doorpharma, "봄약국");
        clickBound(s71, "Click_ADD1");
        assertEquals(View.VISIBLE, s71.findViewById(R.id.tbl_doorpharma2).getVisibility());
        type(s71, R.id.et_doorpharma2, "송파약국");

        clickBound(s71, "Click_Make_Cust");
        ShadowActivity.IntentForResult asked = shadowOf(s71).getNextStartedActivityForResult();
        S71_NewTrade_Request_Make make = open(S71_NewTrade_Request_Make.class, asked.intent);
        ListView list = rows(make, 11);
        list.performItemClick(null, 4, 4);
        list.performItemClick(null, 5, 5);
        assertEquals("2개 선택  ", AppTest.text(make, R.id.et_cnt));
        clickBound(make, "Click_Make_End");
        assertEquals(Activity.RESULT_OK, shadowOf(make).getResultCode());
        Intent chosen = shadowOf(make).getResultIntent();
        assertEquals("유한양행외 1개", chosen.getStringExtra("make_nm"));
        shadowOf(s71).receiveResult(asked.intent, Activity.RESULT_OK, chosen);
        assertEquals("M04,M05,", AppTest.text(s71, R.id.et_make_cust_cd));

        clickBound(s71, "Click_Save");
        S74_Request_Report s74 = open(S74_Request_Report.class, next(s71));
        assertEquals("2건 요청되었습니다.", ShadowToast.getTextOfLatestToast());
        ListView saved = s74.findViewById(R.id.list1);
        AppTest.waitUntil(() -> saved.getAdapter() != null && saved.getAdapter().getCount() >= 5);
        assertEquals("새봄약국", row(saved, 0).GetText(3));
        assertEquals("신규", row(saved, 0).GetText(2));
        assertEquals("동아에스티", row(saved, 0).GetText(4));
        assertEquals("유한양행", row(saved, 1).GetText(4));
    }

    @Test
    public void s71MakeChoosesAllOrNothing() {
        AppTest.signIn("sdp15", "1234");
        S71_NewTrade_Request_Make make = open(S71_NewTrade_Request_Make.class);
        ListView list = rows(make, 11);
        list.performItemClick(null, 0, 0);
        assertEquals("10개 선택  ", AppTest.text(make, R.id.et_cnt));
        assertEquals("M01,M02,M03,M04,M05,M06,M07,M08,M09,M10,", AppTest.text(make, R.id.et_cust_cd_list));
        list.performItemClick(null, 0, 0);
        assertEquals("0개 선택  ", AppTest.text(make, R.id.et_cnt));
        clickBound(make, "Click_Make_End");
        assertEquals("선택된 제조사가 없습니다!", messageAfter(null));
        assertFalse(make.isFinishing());
    }

    @Test
    public void s71ChecksTheRequestAndOpensTheFilePage() {
        AppTest.signIn("sdp15", "1234");
        S71_NewTrade_Request s71 = open(S71_NewTrade_Request.class);
        clickBound(s71, "Click_Save");
        assertEquals("병의원을 입력 해 주세요!", messageAfter(null));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();

        type(s71, R.id.et_cust_nm, "온누리");
        clickBound(s71, "Click_Cust");
        pick(0);
        assertEquals("12345", AppTest.text(s71, R.id.et_reg_no3));
        assertFalse(s71.findViewById(R.id.et_reg_no3).isEnabled());
        clickBound(s71, "Click_Save");
        assertEquals("제조사를 선택해 주세요!", messageAfter(d));
        d = ShadowAlertDialog.getLatestAlertDialog();
        makers(s71, "M01,", "한미약품");
        clickBound(s71, "Click_Save");
        assertEquals("이미 거래중인 제조사가 있습니다.", messageAfter(d));

        clickBound(s71, "Click_Save_File");
        Intent file = next(s71);
        assertEquals(Intent.ACTION_VIEW, file.getAction());
        assertEquals("http://b2b.example/SPC_A01/S71_File.asp?reg_no_1=101&reg_no_2=81&reg_no_3=12345"
                + "&cust_nm=서울온누리약국&emp_no=15001&kor_nm=김영업", file.getData().toString());
    }

    @Test
    public void s72RequestsATransferOfTheCustomersMaker() {
        AppTest.signIn("sdp15", "1234");
        S72_Transfer_Request s72 = open(S72_Transfer_Request.class);
        type(s72, R.id.et_cust_nm, "중앙");
        clickBound(s72, "Click_Cust");
        pick(0);
        makers(s72, "M05,", "동아에스티");
        assertEquals("동아에스티", AppTest.text(s72, R.id.et_make_cust_nm));
        clickBound(s72, "Click_Save");
        S74_Request_Report s74 = open(S74_Request_Report.class, next(s72));
        assertEquals("1건 요청되었습니다.", ShadowToast.getTextOfLatestToast());
        ListView saved = s74.findViewById(R.id.list1);
        AppTest.waitUntil(() -> saved.getAdapter() != null && saved.getAdapter().getCount() >= 4);
        assertEquals("서울중앙약국", row(saved, 0).GetText(3));
        assertEquals("이관", row(saved, 0).GetText(2));
    }

    @Test
    public void s73RequestsATransferFromAnotherAgentWithItsReason() {
        AppTest.signIn("sdp15", "1234");
        S73_OtherTransfer_Request s73 = open(S73_OtherTransfer_Request.class);
        clickBound(s73, "Click_Save");
        assertEquals("병의원을 선택해 주세요!", messageAfter(null));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();

        type(s73, R.id.et_cust_nm, "강남");
        clickBound(s73, "Click_Cust");
        pick(0);
        assertEquals("2208167890", AppTest.text(s73, R.id.et_reg_no));
        clickBound(s73, "Click_Make_Cust");
        assertEquals("종근당", pick(1)[1].toString());
        clickBound(s73, "Click_Save");
        assertEquals("요청사유를 입력해 주세요.", messageAfter(d));
        d = ShadowAlertDialog.getLatestAlertDialog();
        type(s73, R.id.et_emp_note, "담당자 변경");
        clickBound(s73, "Click_Save");
        assertEquals("이미 요청된 건입니다.", messageAfter(d));

        type(s73, R.id.et_make_cust_nm, "유한");
        clickBound(s73, "Click_Make_Cust");
        pick(0);
        assertEquals("M04", AppTest.text(s73, R.id.et_make_cust_cd));
        clickBound(s73, "Click_Save");
        assertEquals(S74_Request_Report.class.getName(), next(s73).getComponent().getClassName());
        assertEquals("타사이관 요청되었습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void s74ListsRequestsByTradeAndOpensTheDetail() {
        AppTest.signIn("sdp15", "1234");
        S74_Request_Report s74 = open(S74_Request_Report.class);
        ListView list = s74.findViewById(R.id.list1);
        AppTest.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        clickBound(s74, "Click_TradeYN");
        assertEquals("거래", pick(1)[1].toString());
        clickBound(s74, "Click_Search");
        AppTest.waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("서울중앙약국", row(list, 0).GetText(3));

        list.performItemClick(null, 0, 0);
        Intent detail = next(s74);
        assertEquals(S75_Request_Detail.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("in_idx"));
        assertEquals("이관", detail.getStringExtra("in_gubun"));
    }

    @Test
    public void s75ShowsTheRequestAndHidesTheReasonOfANewTrade() {
        AppTest.signIn("sdp15", "1234");
        S75_Request_Detail moved = open(S75_Request_Detail.class,
                new Intent().putExtra("in_idx", "2").putExtra("in_gubun", "이관"));
        AppTest.waitUntil(() -> !AppTest.text(moved, R.id.et_cust_nm).isEmpty());
        assertEquals("102-81-54321", AppTest.text(moved, R.id.et_reg_no));
        assertEquals("이관 승인되었습니다.\n다음 달부터 적용됩니다.", AppTest.text(moved, R.id.et_sdp_note));
        assertEquals("", AppTest.text(moved, R.id.et_doorpharma));
        assertEquals(View.VISIBLE, moved.findViewById(R.id.tbl_emp_note).getVisibility());

        S75_Request_Detail fresh = open(S75_Request_Detail.class,
                new Intent().putExtra("in_idx", "1").putExtra("in_gubun", "신규"));
        AppTest.waitUntil(() -> !AppTest.text(fresh, R.id.et_cust_nm).isEmpty());
        assertEquals("반포문전약국", AppTest.text(fresh, R.id.et_doorpharma));
        assertEquals("미거래", AppTest.text(fresh, R.id.et_TradeYN_nm));
        assertEquals(View.GONE, fresh.findViewById(R.id.tbl_emp_note).getVisibility());
    }
}

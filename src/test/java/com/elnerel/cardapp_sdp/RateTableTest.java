package com.elnerel.cardapp_sdp;

import static com.elnerel.cardapp_sdp.AppTest.open;
import static com.elnerel.cardapp_sdp.AppTest.opened;
import static com.elnerel.cardapp_sdp.AppTest.row;
import static com.elnerel.cardapp_sdp.AppTest.shared;
import static com.elnerel.cardapp_sdp.AppTest.text;
import static com.elnerel.cardapp_sdp.AppTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The commission rate table (S60), a product's detail (S61) and its same-ingredient products (S62), signed in as cso20. */
@RunWith(RobolectricTestRunner.class)
public class RateTableTest {

    @Test
    public void rateTableFindsProductsByIngredientAndOpensTheDetail() {
        AppTest.signIn("cso20", "5678");
        S60_RateTable a = open(S60_RateTable.class, "in_chk_all", "N");
        a.findViewById(R.id.btn_search).performClick();
        assertEquals("조회조건을 입력해주세요(제조사/제품명/성분명/프로모션/거래제품/관심제품)!", AppTest.messageAfter(null));

        type(a, R.id.et_sungbun_nm, "아토르바");
        a.findViewById(R.id.btn_search).performClick();
        ListView list = AppTest.waitForRows(a, R.id.list1);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("리피로우정10mg 수수료율 : 38.0% 수수료 : 15,960원 약가인하", text(row, R.id.tv_prod_nm) + " "
                + text(row, R.id.tv_susu_rate) + " " + text(row, R.id.tv_rndamt) + " " + text(row, R.id.tv_price_red));

        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(S61_ProdDetail.class.getName(), next.getComponent().getClassName());
        assertEquals("P0003 아토르바 Y", next.getStringExtra("in_pro_cd") + " " + next.getStringExtra("in_sungbun_nm") + " " + next.getStringExtra("in_chk_all"));
    }

    @Test
    public void rateTableFlagsKeepStarredTradedOrPromotedProducts() {
        AppTest.signIn("cso20", "5678");
        S60_RateTable a = Robolectric.buildActivity(S60_RateTable.class).setup().get();
        assertEquals("[아토르바정10mg, 모사원정5mg]", products(a, R.id.chk_star));
        assertEquals("[아토르바정10mg, 종근당글리아티린캡슐, 아모디핀정5mg]", products(a, R.id.chk_promotion));
        assertEquals("[아토르바정10mg, 모사원정5mg, 리피로우정10mg, 노바디핀정5mg, 종근당글리아티린캡슐, 아모디핀정5mg]",
                products(a, R.id.chk_trade, R.id.chk_soldout));
    }

    @Test
    public void detailShowsTheProductAndKeepsItsStar() {
        AppTest.signIn("cso20", "5678");
        S61_ProdDetail a = openDetail("P0003");
        assertEquals("아토르바정10mg 50.0% 15,000원", AppTest.text(a, R.id.et_prod_nm) + " " + AppTest.text(a, R.id.et_rate) + " " + AppTest.text(a, R.id.et_amt));
        assertEquals(2, ((ListView) a.findViewById(R.id.list1)).getAdapter().getCount());
        assertEquals(2, ((ListView) a.findViewById(R.id.list2)).getAdapter().getCount());
        assertTrue(shadowOf((WebView) a.findViewById(R.id.web_detail)).getLastLoadedUrl().endsWith("cacheSeq=201500003"));
        assertEquals("gold", a.G_star);
        assertEquals("요율변경 36%→38%\n약가변경 43,000→42,000", AppTest.text(openDetail("P0004"), R.id.et_change));

        a.findViewById(R.id.img_btn_star).performClick();
        AppTest.waitUntil(() -> "관심제품에서 삭제되었습니다!".equals(ShadowToast.getTextOfLatestToast()));
        S61_ProdDetail again = openDetail("P0003");
        assertEquals("white", again.G_star);
        again.findViewById(R.id.img_btn_star).performClick();
        AppTest.waitUntil(() -> "관심제품으로 등록되었습니다!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("gold", openDetail("P0003").G_star);

        a.findViewById(R.id.btn_call).performClick();
        assertEquals("tel:15550000", opened(a));
        a.findViewById(R.id.btn_kakao).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
        a.findViewById(R.id.btn_copy_url).performClick();
        assertTrue(shared(a).getStringExtra(Intent.EXTRA_TEXT).contains("sub_pro_cd=P0003"));
    }

    @Test
    public void sameIngredientListsProductsAndLeadsBack() {
        AppTest.signIn("cso20", "5678");
        S61_ProdDetail detail = openDetail("P0003");
        detail.findViewById(R.id.btn_sameprod).performClick();
        Intent same = shadowOf(detail).getNextStartedActivity();
        assertEquals("S102", same.getStringExtra("in_sungbun_cd"));
        S62_SameSungbun a = Robolectric.buildActivity(S62_SameSungbun.class, same).setup().get();
        ListView list = AppTest.waitForRows(a, R.id.list1);
        assertEquals(2, list.getAdapter().getCount());
        ((CheckBox) a.findViewById(R.id.chk_promotion)).setChecked(true);
        a.findViewById(R.id.btn_search).performClick();
        AppTest.waitUntil(() -> list.getAdapter().getCount() == 1);

        list.performItemClick(null, 0, 0);
        assertEquals("P0003", shadowOf(a).getNextStartedActivity().getStringExtra("in_pro_cd"));
        a.findViewById(R.id.btn_ratetable).performClick();
        assertEquals(S60_RateTable.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private static S61_ProdDetail openDetail(String code) {
        S61_ProdDetail a = open(S61_ProdDetail.class, "in_pro_cd", code, "in_make_nm", "", "in_prod_nm", "", "in_sungbun_nm", "아토르바", "in_chk_all", "Y");
        AppTest.waitForRows(a, R.id.list1); // codes and records come on two threads
        AppTest.waitForRows(a, R.id.list2);
        return a;
    }

    /** Searches with only the given flags checked; returns the product names found. */
    private static String products(Activity a, int... flags) {
        for (int id : new int[] {R.id.chk_star, R.id.chk_promotion, R.id.chk_trade, R.id.chk_soldout}) {
            ((CheckBox) a.findViewById(id)).setChecked(false);
        }
        for (int id : flags) ((CheckBox) a.findViewById(id)).setChecked(true);
        ListView list = a.findViewById(R.id.list1);
        list.setAdapter(null);
        a.findViewById(R.id.btn_search).performClick();
        AppTest.waitForRows(a, R.id.list1);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.append(i == 0 ? "" : ", ").append(row(list, i).GetText(2));
        }
        return "[" + names + "]";
    }
}

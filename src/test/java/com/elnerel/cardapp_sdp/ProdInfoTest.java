/*
 * Checks the product information screens under Robolectric: the S17 maker search list, the S18
 * product detail and the S19 list of products sharing an ingredient. detail builds S18 from an
 * Intent and returns once the product name is filled, so later reads see loaded data. Tests move
 * between screens by building each next activity from the Intent the previous one started.
 */
package com.elnerel.cardapp_sdp;

import static com.elnerel.cardapp_sdp.AppTest.click;
import static com.elnerel.cardapp_sdp.AppTest.clickRow;
import static com.elnerel.cardapp_sdp.AppTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProdInfoTest {

    private static S18_ProdDetail detail(Intent in) {
        S18_ProdDetail s18 = Robolectric.buildActivity(S18_ProdDetail.class, in).setup().get();
        AppTest.waitUntil(() -> AppTest.text(s18, R.id.et_prod_nm).length() > 0);
        return s18;
    }

    private static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void productsOfAMakerOpenTheirDetailWithImagesAndSameIngredientProducts() {
        AppTest.signIn("sdp15", "1234");
        S17_ProdInfo s17 = Robolectric.buildActivity(S17_ProdInfo.class).setup().get();
        type(s17, R.id.et_make_nm, "대웅");
        click(s17, "조회");
        ListView list = AppTest.waitForRows(s17, R.id.list1);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("아토르바정10mg\n대웅제약", AppTest.text(row, R.id.tv_1));
        // Each price line ends in a space; the 7,110 is 45% of 15,800 (15,800 × 0.45), matching
        // the rate and amount the detail then shows for P0003.
        assertEquals("15,800원 \n7,110원 ", AppTest.text(row, R.id.tv_4));

        Intent in = clickRow(s17, list, 1);
        assertEquals("P0003", in.getStringExtra("in_pro_cd"));
        S18_ProdDetail s18 = detail(in);
        assertEquals("아토르바스타틴", AppTest.text(s18, R.id.et_sungbun_nm));
        assertEquals("45%", AppTest.text(s18, R.id.et_rate));
        assertEquals("15,800", AppTest.text(s18, R.id.et_amt));
        // For this product, the first settlement table and the second image label are shown, while
        // the third image label and the price field are gone.
        assertEquals(View.VISIBLE, visibility(s18, R.id.tbl_insu1));
        assertEquals(View.VISIBLE, visibility(s18, R.id.tv_img2));
        assertEquals(View.GONE, visibility(s18, R.id.tv_img3));
        assertEquals(View.GONE, visibility(s18, R.id.tv_price));
        assertEquals("http://images.vendor.example/cso/도매제품/atorva_1.jpg", s18.G_file_url1);

        // 동일성분 passes ingredient code S102 to S19, which lists 2 products; the second, P0004,
        // opens a detail showing a message instead of settlement figures.
        click(s18, "동일성분");
        Intent same = shadowOf(s18).getNextStartedActivity();
        assertEquals("S102", same.getStringExtra("in_sungbun_cd"));
        S19_SameSungbun s19 = Robolectric.buildActivity(S19_SameSungbun.class, same).setup().get();
        ListView sameList = AppTest.waitForRows(s19, R.id.list1);
        assertEquals(2, sameList.getAdapter().getCount());
        Intent other = clickRow(s19, sameList, 1);
        assertEquals("P0004", other.getStringExtra("in_pro_cd"));
        assertEquals("해당 제품의 정산율, 정산금액은 별도 문의바랍니다!", AppTest.text(detail(other), R.id.tv_msg));

        // 정산율표 returns to S17 carrying P0003, the product whose detail led to this list.
        click(s19, "정산율표");
        Intent rates = shadowOf(s19).getNextStartedActivity();
        assertEquals(S17_ProdInfo.class.getName(), rates.getComponent().getClassName());
        assertEquals("P0003", rates.getStringExtra("in_pro_cd"));
    }

    @Test
    public void insuredProductShowsTheExpectedSettlementOfTheDeliveryPrice() {
        AppTest.signIn("cso20", "5678");
        S18_ProdDetail s18 = detail(new Intent(RuntimeEnvironment.getApplication(), S18_ProdDetail.class).putExtra("in_pro_cd", "P0002"));
        // For cso20 and P0002 the second table is used instead, showing amount 10,000 and price
        // 11,000.
        assertEquals(View.GONE, visibility(s18, R.id.tbl_insu1));
        assertEquals(View.VISIBLE, visibility(s18, R.id.tbl_insu2));
        assertEquals("10,000", AppTest.text(s18, R.id.et_amt));
        assertEquals("11,000", AppTest.text(s18, R.id.et_price));

        // Typing an expected amount fills the settlement at once: 12,000 minus the 10,000 amount
        // gives 2,000 원, and clearing the input empties the result rather than showing 0.
        type(s18, R.id.et_exp_amt, "12000");
        assertEquals("2,000 원", AppTest.text(s18, R.id.et_exp_jungsan_amt));
        type(s18, R.id.et_exp_amt, "");
        assertEquals("", AppTest.text(s18, R.id.et_exp_jungsan_amt));
    }

    @Test
    public void productWithoutIngredientHasNoSameIngredientProducts() {
        AppTest.signIn("sdp15", "1234");
        S18_ProdDetail s18 = detail(new Intent(RuntimeEnvironment.getApplication(), S18_ProdDetail.class).putExtra("in_pro_cd", "P0009"));
        // P0009 has an empty ingredient code, yet 동일성분 still starts S19, which finds nothing and
        // shows the no-data toast.
        assertEquals("", AppTest.text(s18, R.id.et_sungbun_cd));

        click(s18, "동일성분");
        Robolectric.buildActivity(S19_SameSungbun.class, shadowOf(s18).getNextStartedActivity()).setup();
        AppTest.waitUntil(() -> "자료가 존재하지 않습니다.".equals(ShadowToast.getTextOfLatestToast()));
    }
}

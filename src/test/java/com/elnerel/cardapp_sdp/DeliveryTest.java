/*
 * Robolectric tests for the delivery list and its detail screen, signed in as the same employee.
 * The list's row click starts the detail screen, and the test takes that started intent from the
 * shadow activity to build the detail activity by hand. What the detail page loads in its web view
 * depends on the kind of delivery in the clicked row: direct or parcel. The second test narrows
 * the list to one picked customer and a from date typed two months back.
 */
package com.elnerel.cardapp_sdp;

import static com.elnerel.cardapp_sdp.AppTest.click;
import static com.elnerel.cardapp_sdp.AppTest.loaded;
import static com.elnerel.cardapp_sdp.AppTest.pickCustomer;
import static com.elnerel.cardapp_sdp.AppTest.row;
import static com.elnerel.cardapp_sdp.AppTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** S34 deliveries by customer and dates, S35 a delivery's products and its direct/parcel page. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryTest {

    @Test
    public void deliveriesOpenTheirDetailWithTheDirectOrParcelPage() {
        AppTest.signIn("sdp15", "1234");
        S34_Delivery a = Robolectric.buildActivity(S34_Delivery.class).setup().get();
        click(a, "조회");
        ListView list = AppTest.waitForRows(a, R.id.list1);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("서울온누리약국", row(list, 0).GetText(1));
        // Column 3 holds the delivery kind that later decides which detail page is loaded.
        assertEquals("직배", row(list, 0).GetText(3));

        // Clicking row 0 only queues the intent; the detail activity is then built from it, and it
        // must carry the row's customer code.
        list.performItemClick(null, 0, 0);
        Intent direct = shadowOf(a).getNextStartedActivity();
        assertEquals("C1001", direct.getStringExtra("in_ven_cd"));
        S35_Delivery_Detail d = Robolectric.buildActivity(S35_Delivery_Detail.class, direct).setup().get();
        ListView lines = AppTest.waitForRows(d, R.id.list1);
        assertEquals(2, lines.getAdapter().getCount());
        assertEquals("노바디핀정5mg", row(lines, 0).GetText(1));
        // loaded returns what the detail screen put in its web view; a direct row selects the
        // direct-delivery page with the customer code appended.
        String page = loaded(d);
        assertTrue(page, page.contains("/S35_Delivery_Det_Search_JIKBAE.asp?ven_cd=C1001"));

        // Row 1 is a parcel delivery for a second customer, so its detail selects the parcel page
        // instead.
        list.performItemClick(null, 1, 1);
        S35_Delivery_Detail p = Robolectric.buildActivity(S35_Delivery_Detail.class, shadowOf(a).getNextStartedActivity()).setup().get();
        AppTest.waitForRows(p, R.id.list1);
        page = loaded(p);
        assertTrue(page, page.contains("/S35_Delivery_Det_Search_TAKBAE.asp?ven_cd=C1002"));
    }

    @Test
    public void onePickedCustomersDeliveriesBetweenTheDates() {
        AppTest.signIn("sdp15", "1234");
        S34_Delivery a = Robolectric.buildActivity(S34_Delivery.class).setup().get();
        pickCustomer(a, "온누리");
        // The from date is computed from today so the test keeps covering both deliveries whatever
        // day it runs.
        Calendar from = Calendar.getInstance();
        from.add(Calendar.MONTH, -2);
        type(a, R.id.et_appdate1, new SimpleDateFormat("yyyy-MM-dd").format(from.getTime()));
        click(a, "조회");
        ListView list = AppTest.waitForRows(a, R.id.list1);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("택배", row(list, 1).GetText(3));
        // Column 6 is the customer code, which shows the second row also belongs to the picked
        // customer.
        assertEquals("C1001", row(list, 1).GetText(6));
    }
}

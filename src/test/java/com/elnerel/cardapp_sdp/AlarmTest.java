/*
 * Exercises the alarm screens. Covered are the trade-alarm list filtered by alarm type, opening an
 * alarm's detail either by tapping a row or at once from a push's alarm number, the user's own
 * alarm list, the detail page's web-to-app buttons, and the on/off alarm settings. Each test signs
 * in as a seeded user and waits for the list rows to arrive. It then reads rows through adapter
 * views or checks the intents the screen starts.
 */
package com.elnerel.cardapp_sdp;

import static com.elnerel.cardapp_sdp.AppTest.click;
import static com.elnerel.cardapp_sdp.AppTest.clickForMessage;
import static com.elnerel.cardapp_sdp.AppTest.clickRow;
import static com.elnerel.cardapp_sdp.AppTest.loaded;
import static com.elnerel.cardapp_sdp.AppTest.open;
import static com.elnerel.cardapp_sdp.AppTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    @Test
    public void tradeAlarmsOfOneTypeListTheUsersAlarmsAndOpenTheDetailPage() {
        AppTest.signIn("sdp15", "1234");
        // in_gbn chooses the alarm type, which sets both the header text and the alarms listed.
        S14_Alarm_Trade s14 = open(S14_Alarm_Trade.class, "in_gbn", "1");
        ListView list = AppTest.waitForRows(s14, R.id.list1);

        assertEquals("    ＜    거래제품알림", AppTest.text(s14, R.id.tv_top));
        assertEquals(2, list.getAdapter().getCount());  // the alarm of 60 days ago is out of the month
        // Passing a null convertView to getView inflates a fresh row, so its title and colour can
        // be read without the list being laid out.
        TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_title);
        assertEquals("[거래제품] 아모디핀정5mg 단가 변경 안내", title.getText().toString());
        assertEquals(Color.rgb(250, 50, 50), title.getCurrentTextColor());

        // The detail intent carries the row's alarm index and a type of 2. S16 builds its page URL
        // from that index and the signed-in employee number.
        Intent detail = clickRow(s14, list, 1);
        assertEquals("102", detail.getStringExtra("in_idx"));
        assertEquals("2", detail.getStringExtra("in_gbn"));
        S16_Detail s16 = Robolectric.buildActivity(S16_Detail.class, detail).setup().get();
        assertEquals("http://b2b.portal.example/SPC_A01/S16_View_Trade.asp?idx=102&emp_no=15001", loaded(s16));

        // A title that matches nothing leaves no rows. The screen reports this with a toast after
        // the reply arrives, hence the wait rather than a direct check.
        type(s14, R.id.et_title, "없는제목");
        click(s14, "조회");
        AppTest.waitUntil(() -> "자료가 존재하지 않습니다.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPushWithAnAlarmNumberOpensItsDetailAtOnce() {
        AppTest.signIn("sdp15", "1234");
        // in_no names one alarm. The screen starts S16 for that alarm before its own list has
        // loaded, and it still loads the type-2 list.
        S14_Alarm_Trade s14 = open(S14_Alarm_Trade.class, "in_gbn", "2", "in_no", "104");

        Intent detail = shadowOf(s14).getNextStartedActivity();
        assertEquals(S16_Detail.class.getName(), detail.getComponent().getClassName());
        assertEquals("104", detail.getStringExtra("in_idx"));
        ListView list = AppTest.waitForRows(s14, R.id.list1);
        assertEquals("    ＜    품절/품절해소", AppTest.text(s14, R.id.tv_top));
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void ownAlarmsListEveryAlarmOfTheUser() {
        AppTest.signIn("cso20", "5678");
        S15_FCMAlarm s15 = Robolectric.buildActivity(S15_FCMAlarm.class).setup().get();
        ListView list = AppTest.waitForRows(s15, R.id.list1);

        // This user's list holds all four of their alarms. The last row's date text is ten
        // characters long.
        assertEquals(4, list.getAdapter().getCount());
        TextView date = list.getAdapter().getView(3, null, list).findViewById(R.id.tv_work_ymd);
        assertEquals(10, date.getText().length());
        assertEquals("201", clickRow(s15, list, 0).getStringExtra("in_idx"));
    }

    @Test
    public void detailPageButtonsOpenTheNoticesOfTheProductOrThePurchase() throws Exception {
        AppTest.signIn("sdp15", "1234");
        S16_Detail s16 = open(S16_Detail.class, "in_idx", "101");
        // This bridge's callAndroid takes two arguments, unlike the three of the gateway and SMS
        // bridges. Code 01 with a product name opens the notices for that name, and code 09 opens
        // the purchase screen.
        Object bridge = shadowOf((WebView) s16.findViewById(R.id.webview)).getJavascriptInterface("android");
        Method call = bridge.getClass().getMethod("callAndroid", String.class, String.class);
        call.setAccessible(true);

        call.invoke(bridge, "01", "아모디핀");
        // settle lets the started activity be recorded before getNextStartedActivity reads it.
        AppTest.settle();
        Intent notices = shadowOf(s16).getNextStartedActivity();
        assertEquals(S81_NoticeCSO.class.getName(), notices.getComponent().getClassName());
        S81_NoticeCSO s81 = Robolectric.buildActivity(S81_NoticeCSO.class, notices).setup().get();
        assertEquals(2, AppTest.waitForRows(s81, R.id.list1).getAdapter().getCount());

        call.invoke(bridge, "09", "");
        AppTest.settle();
        assertEquals(S55_Buy.class.getName(), shadowOf(s16).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A button counts as on only when its drawable was inflated from button_on. Any other resource
     * reads as off.
     */
    private static boolean isOn(S22_AlarmSetup a, int id) {
        return shadowOf(((ImageButton) a.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.button_on;
    }

    @Test
    public void alarmSettingsAreShownChangedSavedAndSeenOnReload() {
        AppTest.signIn("cso20", "5678");
        S22_AlarmSetup s22 = Robolectric.buildActivity(S22_AlarmSetup.class).setup().get();
        // Settings arrive asynchronously. Waiting for btn_new2 to turn on marks the load, and
        // settle lets the remaining buttons update before they are read.
        AppTest.waitUntil(() -> isOn(s22, R.id.btn_new2));
        AppTest.settle();
        assertEquals(true, isOn(s22, R.id.btn_pro3) && isOn(s22, R.id.btn_make3) && isOn(s22, R.id.btn_order3));

        // Each click toggles one button. The reload shows that turning order1 on turns order3 off,
        // so the order buttons keep a single choice.
        s22.findViewById(R.id.btn_new3).performClick();
        s22.findViewById(R.id.btn_order1).performClick();
        assertEquals("알림설정이 저장되었습니다.", clickForMessage(s22, "저장"));

        // A new S22 reads the settings back from the server, so its buttons reflect what was
        // saved.
        S22_AlarmSetup again = Robolectric.buildActivity(S22_AlarmSetup.class).setup().get();
        AppTest.waitUntil(() -> isOn(again, R.id.btn_new3));
        assertEquals(true, isOn(again, R.id.btn_order1) && !isOn(again, R.id.btn_order3) && isOn(again, R.id.btn_pro3));
    }
}

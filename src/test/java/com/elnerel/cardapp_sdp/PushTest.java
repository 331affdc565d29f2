/*
 * Tests how MainAlarmService turns Firebase messages into notifications and how pushed extras lead
 * to a screen after sign-in. push builds and creates the service and hands it a RemoteMessage made
 * from a data map and an optional notification part. Results are read back through Robolectric's
 * shadow of the NotificationManager. pushOrder sends an order push and returns the Intent saved in
 * the first notification's contentIntent, which the last test feeds to MainActivity.
 */
package com.elnerel.cardapp_sdp;

import static com.elnerel.cardapp_sdp.AppTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static ShadowNotificationManager notices() {
        return shadowOf(manager());
    }

    private static void push(Map<String, String> data, RemoteMessage.Notification n) {
        Robolectric.buildService(MainAlarmService.class).create().get().onMessageReceived(new RemoteMessage(data, n));
    }

    /**
     * Turns alternating key and value arguments into a map; an odd count throws
     * ArrayIndexOutOfBoundsException at the last key, and a repeated key keeps its later value.
     */
    private static Map<String, String> data(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private Intent pushOrder() {
        push(data("intent_code", "38", "detail_code", "202612", "detail_no", "7"),
                new RemoteMessage.Notification("주문 알림", "주문이 접수되었습니다."));
        // get(0) takes the first posted notification, so the push must have produced one.
        Notification n = notices().getAllNotifications().get(0);
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void pushShowsTheAppsNotificationThatOpensSignIn() {
        Intent open = pushOrder();

        assertEquals(1, notices().size());
        Notification n = notices().getAllNotifications().get(0);
        // The notification is posted on the 앱알림 channel, which must also exist on the manager, and
        // uses the custom notification layout.
        assertEquals("앱알림", n.getChannelId());
        assertNotNull(manager().getNotificationChannel("앱알림"));
        assertEquals("주문 알림", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(R.layout.notification, n.contentView.getLayoutId());
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("38", open.getStringExtra("intent_code"));
        assertEquals("202612", open.getStringExtra("detail_code"));
        assertEquals("7", open.getStringExtra("detail_no"));
    }

    @Test
    public void dataPayloadIsShownAndAMessageWithoutBodyIsNot() {
        // A data-only message with a title but no body posts nothing; adding a body posts one
        // whose text is that body.
        push(data("title", "품절 알림", "intent_code", "14"), null);
        assertEquals(0, notices().size());
        push(data("title", "품절 알림", "body", "아모디핀정 품절", "intent_code", "14"), null);
        assertEquals("아모디핀정 품절", notices().getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void afterSignInTheMainMenuOpensThePushedScreen() {
        AppTest.startServer();
        // The login screen starts with the pushed Intent, so intent_code 38 and the detail extras
        // must survive sign-in to reach MainMenu.
        MainActivity login = Robolectric.buildActivity(MainActivity.class, pushOrder()).setup().get();
        type(login, R.id.et_id, "cso20");
        type(login, R.id.et_pwd, "5678");
        login.findViewById(R.id.btn_login).performClick();
        AppTest.waitUntil(login::isFinishing);

        // MainMenu is only created, and that alone starts S38, with detail_code as in_so_ym and
        // detail_no as in_seq.
        MainMenu menu = Robolectric.buildActivity(MainMenu.class, shadowOf(login).getNextStartedActivity()).create().get();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(S38_OrderList_Detail.class.getName(), next.getComponent().getClassName());
        assertEquals("202612", next.getStringExtra("in_so_ym"));
        assertEquals("7", next.getStringExtra("in_seq"));
        AppTest.waitForRows(menu, R.id.list1); // the menu's searches end within this test, not in the next one
        AppTest.waitForRows(menu, R.id.list0);
    }
}

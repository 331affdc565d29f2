/*
 * Turns Firebase Cloud Messaging pushes into high-priority system notifications. onMessageReceived
 * takes the title and body from the notification payload first, fills either one from the data
 * payload when it is missing, and reads three routing codes from the data map. It calls
 * showNotification only when both title and body end up non-null. showNotification registers the
 * channel, wraps the routing codes as extras in a PendingIntent that opens MainActivity, and posts
 * a notification whose collapsed view comes from getCustomDesign.
 */
package com.elnerel.cardapp_sdp;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MainAlarmService extends FirebaseMessagingService {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Each value stays null unless a payload supplies it, and null routing codes still go into
        // the intent as null extras.
        String title = null;
        String body = null;

        String intent_code = null;
        String detail_code = null;
        String detail_no = null;

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {

            title = remoteMessage.getNotification().getTitle();
            body = remoteMessage.getNotification().getBody();

        }

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {

            String title_data  = remoteMessage.getData().get("title");
            String body_data = remoteMessage.getData().get("body");


            intent_code = remoteMessage.getData().get("intent_code");
            detail_code = remoteMessage.getData().get("detail_code");
            detail_no = remoteMessage.getData().get("detail_no");

            Log.e("ERROR_DEV", "Data - intent_code="+intent_code);
            Log.e("ERROR_DEV", "Data - detail_code="+detail_code);
            Log.e("ERROR_DEV", "Data - detail_no="+detail_no);

            // The notification payload wins. With notification title "A" and data title "B", the
            // title stays "A"; the data value is used only when the first payload gave none.
            if ( title == null ) {
                title   = title_data;
            }

            if ( body == null ) {
                body   = body_data;
            }
        }

        // A message lacking a title or a body in both payloads is dropped without posting
        // anything.
        if (title != null && body != null ) {

            showNotification(title, body, intent_code, detail_code, detail_no);
        }

    }

    /**
     * Fills the app's notification layout with the title, message and launcher icon; the result
     * becomes the custom collapsed content view of the notification.
     */
    private RemoteViews getCustomDesign(String title, String message) {

        RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.notification);

        remoteViews.setTextViewText(R.id.noti_title, title);
        remoteViews.setTextViewText(R.id.noti_message, message);
        remoteViews.setImageViewResource(R.id.noti_icon, R.mipmap.ic_launcher);


        Log.e("ERROR_DEV", "getCustomDesign   333333");

        return remoteViews;
    }


    private void showNotification(String title, String description, String intent_code, String detail_code, String detail_no) {

        // One string serves as both channel id and display name. The builder below must pass the
        // same id so the notification lands on this channel on Android 8.0 and later.
        final String CHANNEL_ID = "앱알림";
        final String CHANNEL_NAME = "앱알림";

        // The channel is created on every message. Registering an existing id again does not
        // change its importance, so repeated calls leave the first settings in place.
        NotificationManager notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);

        // 버전 오레오 이상일 경우
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // 1. 채널 생성(채널이름, 채널아이디, 채널중요도 지정)
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);

            // 2. 시스템에 채널 등록
            notificationManager.createNotificationChannel(channel);

        }

        // CLEAR_TOP with SINGLE_TOP removes activities above an existing MainActivity and hands it
        // this intent through onNewIntent, instead of stacking a new copy.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("intent_code",intent_code);
        intent.putExtra("detail_code",detail_code);
        intent.putExtra("detail_no",detail_no);

        // The request code is the current time in milliseconds cut to an int, so each notification
        // gets its own PendingIntent. With a shared code, FLAG_UPDATE_CURRENT would overwrite the
        // routing extras of earlier notifications still in the tray.
        int requestID = (int) System.currentTimeMillis();
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;

        // FLAG_IMMUTABLE exists from API 23, and API 31 and later require a mutability flag, so
        // getActivity depends on this branch there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestID, intent, flags );

        // setDefaults(0) turns off default sound, vibration and lights. The pattern {0} is a
        // single zero-length delay with no vibration segment.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_main_sdp)
                .setContentTitle(title)
                .setContentText(description)
                .setCustomContentView(getCustomDesign(title, description))
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setDefaults(0)
                .setVibrate(new long[] { 0 });

        // The time-based id makes each message a separate notification rather than a replacement;
        // two messages in the same millisecond share an id, and the second replaces the first.
        int notifyID = (int) System.currentTimeMillis();;
        notificationManager.notify(notifyID, builder.build());

    }

    /**
     * Posts a plain title-and-text notification on the same channel, with no tap action and no
     * custom view.
     */
    private void showNotification_old(String title, String description) {

        final String CHANNEL_ID = "앱알림";
        final String CHANNEL_NAME = "앱알림";

        NotificationManager notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);

        // 버전 오레오 이상일 경우
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);

            // 시스템에 채널 등록
            notificationManager.createNotificationChannel(channel);

        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_main_sdp)
                .setContentTitle(title)
                .setContentText(description)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        int notifyID = (int) System.currentTimeMillis();;
        notificationManager.notify(notifyID, builder.build());

    }

}

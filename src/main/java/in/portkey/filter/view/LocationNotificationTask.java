/*
 * Posts a fixed-text notification on a background thread; LocationToggleListener starts it only
 * when logging is enabled. It waits 100 ms, then builds an inbox-style notification with the app
 * colour, a large and a small icon, and one action that opens ConfigurePanelActivity through a
 * pending intent. It posts the result through the system notification service.
 */
package in.portkey.filter.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import in.portkey.filter.ConfigurePanelActivity;
import in.portkey.filter.R;

class LocationNotificationTask implements Runnable {
    final LocationToggleListener locationToggle;

    LocationNotificationTask(LocationToggleListener locationToggle) {
        this.locationToggle = locationToggle;
    }

    @Override
    public void run() {
        try {
            // An interrupt during the wait is only printed; the notification is still posted.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        android.support.v4.app.NotificationCompat.InboxStyle inboxStyle = new android.support.v4.app.NotificationCompat.InboxStyle().setBigContentTitle("big content title");
        inboxStyle.setSummaryText("summary text");
        inboxStyle.addLine("line 1");
        inboxStyle.addLine("line 2");
        android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(locationToggle.context)
                .setStyle(inboxStyle)
                .setColor(locationToggle.context.getResources().getColor(R.color.color_blue_dark))
                .setContentInfo("content info")
                .setContentText("content text")
                .setContentTitle("content title")
                .setLargeIcon(BitmapFactory.decodeResource(locationToggle.context.getResources(), R.drawable.calendar_off))
                .setNumber(666);
        // DEFAULT_ALL asks for the default sound, vibration and lights.
        builder.setDefaults(Notification.DEFAULT_ALL);
        // The builder methods return the same builder, so notificationBuilder and builder are one
        // object; auto-cancel removes the notification when it is tapped.
        android.support.v4.app.NotificationCompat.Builder notificationBuilder = builder.setAutoCancel(true).setSmallIcon(R.drawable.music_off)
                .setSubText("sub text")
                .setWhen(System.currentTimeMillis());
        Intent resultIntent = new Intent(locationToggle.context, ConfigurePanelActivity.class);
        // FLAG_UPDATE_CURRENT with request code 0 reuses a matching existing PendingIntent and
        // updates its extras instead of creating another.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        locationToggle.context,
                        0,
                        resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        Notification notification = notificationBuilder.addAction(new android.support.v4.app.NotificationCompat.Action(
                R.drawable.music_off, "music", resultPendingIntent)).build();
        NotificationManager mNotificationManager = (NotificationManager)
                locationToggle.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is fixed, so each post replaces the earlier notification with id 1 rather than
        // adding another.
        mNotificationManager.notify(1, notification);
    }
}

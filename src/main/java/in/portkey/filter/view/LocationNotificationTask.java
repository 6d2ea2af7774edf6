package in.portkey.filter.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import in.portkey.filter.ConfigurePanelActivity;
import in.portkey.filter.R;

/**
 * Posts a fixed notification whose tap opens ConfigurePanelActivity.
 */
class LocationNotificationTask implements Runnable {
    final LocationToggleListener locationToggle;

    LocationNotificationTask(LocationToggleListener locationToggle) {
        this.locationToggle = locationToggle;
    }

    @Override
    public void run() {
        // Waits 100 ms first. If interrupted, it logs the stack trace and still posts.
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        android.support.v4.app.bt bts = new android.support.v4.app.bt().a("big content title");
        bts.b("summary text");
        bts.c("line 1");
        bts.c("line 2");
        android.support.v4.app.br builder = new android.support.v7.a.ax(locationToggle.context)
                .a(bts)
                .e(locationToggle.context.getResources().getColor(R.color.color_blue_dark))
                .d("content info")
                .b("content text")
                .a((CharSequence) "content title")
                .a(BitmapFactory.decodeResource(locationToggle.context.getResources(), R.drawable.calendar_off))
                .b(666);
        builder.c(-1);
        android.support.v4.app.br notificationBuilder = builder.a(true).a(R.drawable.music_off)
                .c("sub text")
                .a(System.currentTimeMillis());
        Intent resultIntent = new Intent(locationToggle.context, ConfigurePanelActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across runs, replacing
        // its extras.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        locationToggle.context,
                        0,
                        resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        Notification notification = notificationBuilder.a(new android.support.v4.app.bn(
                R.drawable.music_off, "music", resultPendingIntent)).a();
        NotificationManager mNotificationManager = (NotificationManager)
                locationToggle.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fixed id 1, so each run replaces the previous notification instead of adding another.
        mNotificationManager.notify(1, notification);
    }
}

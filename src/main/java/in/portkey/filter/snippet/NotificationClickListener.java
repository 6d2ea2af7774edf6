/*
 * Wraps an app's own click listener on a notification view. Each click gathers a label or image id
 * plus the notification's id, key and package into a map, then calls the wrapped listener.
 */
package in.portkey.filter.snippet;

import android.annotation.TargetApi;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.portkey.filter.helper.SdkVersion;

import java.util.HashMap;

/**
 * View listener that is attached to buttons in a notification view. Collects
 * the click details and forwards the click to the original listener.
 */
final class NotificationClickListener implements View.OnClickListener {
    final View.OnClickListener delegate;
    final StatusBarNotification notification;
    NotificationClickListener( StatusBarNotification statusBarNotification, View.OnClickListener onClickListener ){
        notification = statusBarNotification;
        delegate = onClickListener;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    public void onClick(View view) {
        android.util.Log.i("quill", "our listener fired");
        HashMap<String, String> params = new HashMap<>();

        // Buttons are TextViews, so an action button records its label; an ImageButton is an
        // ImageView and records its view id instead.
        if( view instanceof TextView )
        {
            params.put("label", ((TextView) view).getText().toString());
        }

        if( view instanceof ImageView )
        {
            params.put("image", String.valueOf(view.getId()));
        }

        params.put("notificationId",String.valueOf(notification.getId()));

        // getKey is available only from KITKAT_WATCH, so older releases collect no key.
        if( SdkVersion.isAtLeast( Build.VERSION_CODES.KITKAT_WATCH ) )
            params.put( "notificationKey", String.valueOf( notification.getKey() ) );


        params.put("notificationApp", notification.getPackageName() );

        // The delegate is the listener that wrapActionClickListeners read off this view, so the
        // app's action still runs; a null delegate is skipped.
        if( delegate != null )
            delegate.onClick( view );
    }
}

/*
 * Service that, once created, draws a full-width dimmed overlay window holding an animated guide
 * layout and a confirm button, and logs that it was shown. The window manager, overlay and logger
 * are kept in package fields so GotItClickListener can log the click, remove the overlay and stop
 * this service. Any failure while building or showing the overlay is caught, printed and reported
 * without stopping the service.
 */
package in.portkey.filter.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import in.portkey.filter.R;
import in.portkey.filter.helper.EventLogger;

import com.crashlytics.android.Crashlytics;

public class NotificationPermissionGuide extends Service {

    FrameLayout overlay;
    WindowManager windowManager;
    EventLogger logger;

    /**
     * The window is added before the layout is inflated into it, so the guide views go straight
     * into the attached overlay. Adding a TYPE_SYSTEM_ERROR window needs the system alert window
     * permission; a refusal surfaces as an exception caught below.
     */
    public void showGuide(Context context) {
        try {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            overlay = new FrameLayout(this);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager
                    .LayoutParams
                    .TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                            | WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    PixelFormat.OPAQUE);

            params.gravity = Gravity.CENTER;
            params.dimAmount = 0.5f;

            windowManager.addView(overlay, params);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with overlay as root attaches the layout to it and returns the overlay, so
            // the findViewById calls search the whole guide.
            View view = inflater.inflate(R.layout.notification_permission_guide, overlay);
            ImageView img = (ImageView) view.findViewById(R.id.gotitimg);
            // The image's drawable must be an AnimationDrawable, or this cast throws into the
            // catch.
            AnimationDrawable animationDrawable = (AnimationDrawable) img.getDrawable();
            animationDrawable.start();

            logger.logEvent("Shown notification permission guide dialogue");

            Button button = (Button) view.findViewById(R.id.permission_got_it);
            button.setOnClickListener(new GotItClickListener(this, context));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Crashlytics.logException(throwable);
            Log.e("guide", "unable to show permission" + throwable.getMessage());
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The guide is shown from onCreate, so starting an instance that is already running does not
     * show it again; logger is set first because showGuide uses it.
     */
    @Override
    public void onCreate() {
        logger = EventLogger.getLogger(this);
        showGuide(getApplicationContext());
    }
}

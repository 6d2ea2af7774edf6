/*
 * Turns content-observer notifications for one system setting into a plain callback. The
 * constructor registers the observer at once, and each notification is forwarded without its
 * selfChange flag.
 */
package in.portkey.filter.helper;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

/**
 * Watches one Settings.System value from construction on and tells the callback of each change.
 */
class SettingsObserver extends ContentObserver {
    final SettingsChangeCallback callback;

    SettingsObserver(Context context, Handler handler, String settingName, SettingsChangeCallback callback) {
        super(handler);
        this.callback = callback;
        // Registration happens inside the constructor, so the callback field is assigned first.
        // With notifyForDescendants false, only changes to this exact setting URI are reported.
        context.getContentResolver().registerContentObserver(Settings.System.getUriFor(settingName), false, this);
    }

    @Override
    public void onChange(boolean selfChange) {
        callback.onChange();
    }
}

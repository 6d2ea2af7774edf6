/*
 * Registers itself for screen-on, screen-off and user-present broadcasts when constructed, and
 * passes each one to every listener in its list. It also answers direct questions about the
 * keyguard and the lock-screen privacy setting. register and unregister take FilterRules, while
 * addLockListener accepts any LockListener; all three share one list.
 */
package in.portkey.filter.helper;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks screen and keyguard state and tells its LockListeners. Screen on and off arrive only to
 * a receiver registered at run time, which the constructor does.
 */
public class LockHelper extends BroadcastReceiver {

    private final KeyguardManager keyguardManager;
    private final ContentResolver resolver;
    // Listeners may be added while others are being told, e.g. by a card bound in a callback.
    private final List<LockListener> listeners = new CopyOnWriteArrayList<>();

    public LockHelper(Context context) {
        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        resolver = context.getContentResolver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(this, filter);
    }

    public boolean isLocked() {
        return keyguardManager.isKeyguardLocked();
    }

    /**
     * True when the system setting hides notification content on the lock screen.
     */
    public boolean shouldHideWhenLocked() {
        // A missing setting reads as 1, meaning content is allowed, so only an explicit 0 hides
        // it.
        return Settings.Secure.getInt(resolver, "lock_screen_allow_private_notifications", 1) == 0;
    }

    public void addLockListener(LockListener listener) {
        // Duplicates are allowed, so a listener added twice is told twice.
        listeners.add(listener);
    }

    public void register(FilterRule rule) {
        listeners.add(rule);
    }

    public void unregister(FilterRule rule) {
        // Removes only one occurrence, so a rule registered twice is still told once.
        listeners.remove(rule);
    }

    /**
     * Screen off is followed by onLocked when the keyguard is up by then; unlocking comes as
     * ACTION_USER_PRESENT.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The loop walks a snapshot, so a listener added during the loop is first told on the next
        // broadcast.
        for (LockListener listener : listeners) {
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                listener.onScreenOff();
                // Checked once for each listener, after that listener's onScreenOff; if the
                // keyguard is not yet locked when the screen goes off, onLocked is not sent.
                if (isLocked()) {
                    listener.onLocked();
                }
            } else {
                // With this filter, the only remaining action is ACTION_USER_PRESENT.
                listener.onUnlocked();
            }
        }
    }
}

/*
 * Android notification listener that forwards posted and removed notifications to the panel,
 * briefly mutes the notification stream for the length of each alert sound, and logs metadata for
 * each event. The panel arrives through PanelConnectionCallback, registered with MainPanelManager
 * in startOnboarding, which sets panelProvider and replays the active notifications. Connection
 * state is guarded by lock: onListenerConnected cancels a pending unbind timeout and starts
 * onboarding once, onUnbind schedules a one second stop, and tearDown undoes the registration,
 * tracking, binding and receiver. Mute state shares muteLock with UnmuteTask so only the newest
 * scheduled unmute restores sound.
 */
package in.portkey.filter.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.util.ArrayMap;
import android.util.Log;

import in.portkey.filter.controller.MainPanelManager;
import in.portkey.filter.controller.NotificationController;
import in.portkey.filter.controller.ShadePanelController;
import in.portkey.filter.controller.ShadeCallbacks;
import in.portkey.filter.helper.CardHelper;
import in.portkey.filter.helper.EventLogger;
import in.portkey.filter.helper.PrefsKeys;
import in.portkey.filter.helper.SdkVersion;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Bridges the gap between the panel code and the Android Notification surfaces.
 */
public class NotificationListenerService extends android.service.notification.NotificationListenerService {

    String tag = getClass().getSimpleName();

    private Handler handler;
    private int retryAttempt = 1;

    /**
     * Set and cleared by PanelConnectionCallback; every use in this class checks it for null
     * first, since notifications can arrive before a panel is bound.
     */
    PanelProvider panelProvider;
    private boolean active = true;
    /**
     * Guards connected, unbindRunnable and teardown across onListenerConnected, onDestroy and
     * UnbindTimeoutTask.
     */
    Object lock = new Object();
    Runnable unbindRunnable = null;

    private static int instanceCounter = 0;
    private ServiceConnection serviceConnection;

    /**
     * Cache from sound Uri to its length in ms as an Integer, filled by getSoundDuration so each
     * Uri that opens is measured with MediaPlayer only once.
     */
    HashMap soundDurations = new HashMap();

    /**
     * Builds a flat string map of a notification's alert settings and identity for event logging.
     * Title and people are stored only as "true" or "false" for presence, never their text.
     * alert_once holds the masked flag bit, so it is either 0 or that bit's value rather than a
     * boolean. Keys that need newer APIs (group, key, category) are added only on those releases.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    public static Map buildNotificationInfo(final StatusBarNotification notification, final boolean isPosted, ContentResolver contentResolver) {
        Map info = new HashMap();

        if (notification.getNotification().sound != null) {
            info.put("sound", notification.getNotification().sound.toString());
        }
        if (notification.getNotification().vibrate != null) {
            info.put(
                    "vibrate", String.valueOf(notification.getNotification().vibrate.length)
            );
        }
        info.put("defaults", String.valueOf(notification.getNotification().defaults));
        info.put("alert_once", String.valueOf(notification.getNotification().flags & Notification.FLAG_ONLY_ALERT_ONCE));
        info.put("added", isPosted ? "true" : "false");
        info.put("time", String.valueOf(notification.getPostTime()));
        info.put("app", notification.getPackageName());
        // The device's Settings.Secure android_id is attached to every event map built here.
        info.put("device", Settings.Secure.getString(contentResolver, "android_id"));
        if (SdkVersion.isAtLeast(Build.VERSION_CODES.KITKAT_WATCH)) {
            if (notification.getNotification().getGroup() != null)
                info.put("group", notification.getNotification().getGroup());
        }
        if (notification.getNotification().extras.containsKey("android.title")) {
            info.put("title", String.valueOf(notification.getNotification().extras.get("android.title") != null));
        }
        if (notification.getNotification().extras.containsKey("android.people")) {
            info.put("people", String.valueOf(notification.getNotification().extras.get("android.people") != null));

        }
        if (notification.getNotification().extras.containsKey("android.template")) {
            info.put("template", String.valueOf(notification.getNotification().extras.get("android.template")));
        }

        info.put("priority", String.valueOf(notification.getNotification().priority));

        if (SdkVersion.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            info.put("category", notification.getNotification().category);
        }
        info.put("id", String.valueOf(notification.getId()));

        if (SdkVersion.isAtLeast(Build.VERSION_CODES.KITKAT_WATCH)) {
            info.put("key", String.valueOf(notification.getKey()));
        }
        info.put("flags", String.valueOf(notification.getNotification().flags));

        // Unlike alert_once above, this is compared against zero and stored as "true" or "false".
        info.put("isOnGoing", String.valueOf((notification.getNotification().flags & Notification.FLAG_ONGOING_EVENT) != 0));

        return info;
    }

    /**
     * Called once a panel is bound: starts controller tracking, posts the current notifications to
     * the panel on the main thread, then logs each of them. getActiveNotifications is called again
     * for the logging, so the logged set is a separate snapshot from the dispatched one. Logging
     * failures are caught one notification at a time; anything else thrown ends the whole pass
     * with only a log and a report.
     */
    final void processExistingNotifications() {

        try {
            if (panelProvider != null) {
                panelProvider.getController().startTracking();
            }

            dispatchActiveNotifications();

            for (StatusBarNotification notification : Arrays
                    .asList(getActiveNotifications())) {
                try {
                    eventLogger.logEvent("Notification added in service bulk", buildNotificationInfo(notification, true, getContentResolver()));

                } catch (Throwable t) {
                    Log.e(ShadePanelController.TAG, "Unable to send notification removal event info");
                    Crashlytics.logException(t);
                    t.printStackTrace();
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();

            Log.e(
                    tag,
                    "enable to retrieve exsting notifications/will restart service");
            Crashlytics.logException(e);
        }
    }

    AudioManager audioManager;
    /**
     * Keys are package, tag and id concatenated. An entry marks an alert-once notification that
     * has already triggered the mute, so later updates of it are not muted again;
     * onNotificationRemoved drops the entry.
     */
    public ArrayMap mutedNotifications;

    /**
     * Returns ms. With no sound Uri, the default duration applies only if DEFAULT_SOUND is set;
     * otherwise 0. A sound the app can't open also takes the default duration.
     * defaultSoundDuration stays 0 until startOnboarding has run.
     */
    public long getSoundDuration(StatusBarNotification notification) {
        long soundDuration = 0;
        Uri soundUri = notification.getNotification().sound;
        if (soundUri == null) {
            if ((notification.getNotification().defaults & Notification.DEFAULT_SOUND) != 0) {
                soundDuration = defaultSoundDuration;
            }
        } else {
            if (soundDurations.containsKey(soundUri)) {
                // Durations are kept as int. If getDuration reports -1 for an unknown length, that
                // -1 is cached and returned, and the caller's soundDuration > 0 check then skips
                // muting.
                soundDuration = (int) soundDurations.get(soundUri);
            } else {
                // Example: a 1500 ms custom sound is measured here once, cached as 1500, and later
                // posts with the same Uri reuse it without creating a player. A Uri that fails to
                // open is not cached and is tried again next time.
                MediaPlayer mediaPlayer = MediaPlayer.create(this, soundUri);
                if (mediaPlayer == null) {
                    return defaultSoundDuration;
                }
                soundDuration = mediaPlayer.getDuration();
                mediaPlayer.release();
                soundDurations.put(soundUri, (int) soundDuration);
            }

        }

        return soundDuration;
    }

    /**
     * A single instance, so removePanelListener in tearDown removes the same object that
     * startOnboarding added.
     */
    private final ShadeCallbacks listenerCallback = new PanelConnectionCallback(this);
    private EventLogger eventLogger;
    private Handler mainHandler;

    /**
     * Registers the panel callback, marks onboarding done in prefs on first run, asks
     * MainPanelManager to restart the panel (passing true only on that first run), then measures
     * the default notification ringtone into defaultSoundDuration. Reached from
     * onListenerConnected only when connected was false and the mainpanelDisabled pref is unset.
     */
    public synchronized void startOnboarding() {

        MainPanelManager mainPanelManager = MainPanelManager
                .getInstance(this);

        mainPanelManager.addPanelListener(listenerCallback);

        SharedPreferences settings = this.getSharedPreferences(
                PrefsKeys.PREFS_NAME, Context.MODE_PRIVATE);
        final boolean isOnboardingDone = settings.getBoolean(
                PrefsKeys.ONBOARDING_DONE, false);

        Log.v(tag, "Starting MainPanelService, isOnboardingDone = "
                + isOnboardingDone);

        // The flag is written before restartMainPanel but the value read earlier is what gets
        // passed, so only the first call ever passes true.
        if (!isOnboardingDone) {
            SharedPreferences.Editor edit = settings.edit();
            edit.putBoolean(PrefsKeys.ONBOARDING_DONE, true);
            edit.apply();
        }

        mainPanelManager.restartMainPanel(!isOnboardingDone);

        try {
            // MediaPlayer.create returns null when it cannot open the ringtone; getDuration then
            // throws and the catch sets the 2000 ms fallback.
            MediaPlayer mediaPlayer = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            defaultSoundDuration = mediaPlayer.getDuration();
            mediaPlayer.release();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Crashlytics.logException(throwable);
            defaultSoundDuration = 2000;
        }
    }

    /**
     * Takes the active notifications and, from KitKat Watch on, the current ranking now, but adds
     * them to the panel later on the main looper through NotificationBatchTask. mainHandler is set
     * in onCreate, so this relies on onCreate having run.
     */
    @SuppressLint("NewApi")
    public void dispatchActiveNotifications() {

        Runnable notificationTask = new NotificationBatchTask(this, Arrays
                .asList(getActiveNotifications()), SdkVersion.isAtLeast(Build.VERSION_CODES.KITKAT_WATCH) ? getCurrentRanking() : null);
        mainHandler.post(notificationTask);
    }

    /**
     * Lollipop and later cancel by key; earlier releases use the package, tag and id form.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void cancelNotificationCompat(StatusBarNotification sbn) {
        if (SdkVersion.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            cancelNotification(sbn.getKey());
        } else {
            cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
        }
    }

    /**
     * Tear down the panel and clean up listeners.
     */
    protected void tearDown() {
        Log.i(tag, "notifications no longer available");
        // Reset first so that a later onListenerConnected runs onboarding again.
        connected = false;
        MainPanelManager mainPanelManager = MainPanelManager
                .getInstance(this);

        mainPanelManager.removePanelListener(listenerCallback);
        NotificationController controller = null;
        if (panelProvider != null) {
            controller = panelProvider.getController();
            if (controller != null) {

                controller.stopTracking();
            }
        }
        // Cleared after unbinding; null means there is nothing to unbind.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
            serviceConnection = null;
        }

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that is caught and reported so stopSelf below still runs.
        try {
            unregisterReceiver(ringerReceiver);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Crashlytics.logException(throwable);
        }

        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(tag, "***onBind");
        IBinder iBinder = super.onBind(intent);
        // Before Lollipop the framework has no onListenerConnected callback, so it is invoked by
        // posting ListenerConnectedTask to the main looper after binding.
        if(!SdkVersion.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new ListenerConnectedTask(this
            ));
        }
        return iBinder;
    }

    Vibrator vibrator;

    BroadcastReceiver ringerReceiver;

    /**
     * Sets up the handlers, audio and vibrator services, the mute map and the ringer mode
     * receiver, then starts itself through startService on the application context. handler takes
     * the looper of the thread running onCreate, the main thread; unbind timeouts, unmutes and
     * vibration pulses are posted to it.
     */
    @Override
    public void onCreate() {
        handler = new Handler();

        mutedNotifications = new ArrayMap();

        super.onCreate();
        eventLogger = EventLogger.getLogger(this);

        mainHandler = new Handler(Looper.getMainLooper());
        Log.i(tag, "**********  notification listener service created");

        Log.i(tag, "**********  debugger conntected");
        Fabric.with(this, new Crashlytics());

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        ringerReceiver = new RingerModeReceiver(this);

        IntentFilter filter = new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION);
        registerReceiver(ringerReceiver, filter);

        Intent intent = new Intent(getApplicationContext(),
                NotificationListenerService.class);

        // Starting itself makes the service started as well as bound; tearDown's stopSelf ends
        // that started state.
        getApplicationContext().startService(intent);

    }

    @Override
    public void onDestroy() {
        // Pending events are flushed before the base teardown and the panel teardown below.
        eventLogger.flush();
        super.onDestroy();
        Log.i(tag, "*****onDestroy");

        // If the service is destroyed, always clean up
        synchronized (lock) {
            tearDown();
        }

    }

    /**
     * True between onListenerConnected and tearDown; makes onboarding run at most once per
     * connection.
     */
    boolean connected;
    Runnable pendingRunnable = null;

    @Override
    public void onListenerConnected() {

        Log.i(tag, "***onListenerConnected");
        synchronized (lock) {

            // A reconnect within the one second window set by onUnbind cancels the scheduled stop.
            if (unbindRunnable != null) {

                try {
                    handler.removeCallbacks(unbindRunnable);
                    unbindRunnable = null;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    Crashlytics.logException(throwable);
                }

            }

            if (!connected) {
                connected = true;

                eventLogger.logEvent("notification service connected");
                SharedPreferences sharedPreferences = getSharedPreferences
                        (PrefsKeys.PREFS_NAME, Context.MODE_PRIVATE);

                if (!sharedPreferences.getBoolean("mainpanelDisabled", false))
                    startOnboarding();
            }

        }

    }

    Object muteLock = new Object();

    Runnable unmuteRunnable;
    /**
     * Length in ms of the default notification ringtone, set in startOnboarding and read by
     * getSoundDuration.
     */
    int defaultSoundDuration;


    /**
     * Single-argument callback; forwards with a null ranking map.
     */
    @Override
    public synchronized void onNotificationPosted(
            final StatusBarNotification notification) {

        onNotificationPosted(notification, null);
    }

    @Override
    public void onNotificationPosted(
            final StatusBarNotification notification, RankingMap rankingMap) {

        long soundDuration = getSoundDuration(notification);
        Log.i(tag, "will  mute audio stream for " + soundDuration);

        // Runs only when the alert has a sound length. An alert-once notification passes only
        // while its key is absent from mutedNotifications. Example: a repost of an alert-once
        // notification already in the map skips this whole block, including the vibration pulses.
        if (soundDuration > 0 && (((notification.getNotification().flags & Notification.FLAG_ONLY_ALERT_ONCE) == 0) || (mutedNotifications.get(notification.getPackageName() + notification.getTag() + notification.getId()) == null))) {

            synchronized (muteLock) {
                Runnable pendingUnmuteRunnable = unmuteRunnable;

                // Mutes when the stream is audible, or when an earlier mute is still pending so
                // its window is extended. Each new mute replaces the pending UnmuteTask, so only
                // the last one unmutes. Example: posts at 0 ms and 500 ms, each with a 2000 ms
                // sound, keep the stream muted until 2500 ms.
                if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0
                        || pendingUnmuteRunnable != null) {

                    audioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, true);

                    // delete possible old runnable
                    if (pendingUnmuteRunnable != null) {
                        handler.removeCallbacks(pendingUnmuteRunnable);
                    }

                    unmuteRunnable = new UnmuteTask(this);

                    handler.postDelayed(unmuteRunnable, soundDuration);

                }

            }

            if ((notification.getNotification().flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0) {

                // Recorded after muting, so the next post with this package, tag and id is treated
                // as already alerted.
                mutedNotifications.put(notification.getPackageName() + notification.getTag() + notification.getId(), "1");

            }

            // The same VibrateTask runs once now and again at 10 ms and 100 ms on handler.
            Runnable runnable = new VibrateTask(this);

            runnable.run();

            handler.postDelayed(runnable, 10);
            handler.postDelayed(runnable, 100);

        }

        // On Lollipop and later the ranking tells whether this notification passes the current
        // interruption filter; CardHelper gets -1 when it does not and 0 when it does. Nothing is
        // set when the key has no ranking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            NotificationListenerService.Ranking ranking = new NotificationListenerService.Ranking();
            if (rankingMap.getRanking(notification.getKey(), ranking)) {


                if (!ranking.matchesInterruptionFilter()) {
                    CardHelper.setInterruptionFilter(-1, this);
                } else {
                    CardHelper.setInterruptionFilter(0, this);

                }
            }
        }

        Log.i(tag, notification.getNotification().when + ": onNotificationPosted " + notification.getPackageName());
        if (rankingMap != null) {
            Log.i(tag, "notification posted with ranking map" + rankingMap.toString());
        }

        try {
            if (panelProvider != null) {
                // soundDuration is 0 here when the notification has no sound to wait for.
                panelProvider.getPanel().addNotificationDelayed(
                        notification, rankingMap, true, soundDuration);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            Log.e(ShadePanelController.TAG, "Unable to process notification with error:-" + t.getMessage());
            Crashlytics.logException(t);
        }

        try {
            eventLogger.logEvent("Notification added in service", buildNotificationInfo(notification, true, getContentResolver()));

        } catch (Throwable t) {
            Log.e(ShadePanelController.TAG, "Unable to send notification removal event info");
            t.printStackTrace();
            Crashlytics.logException(t);
        }

    }

    /**
     * Clears the alert-once entry so a future post with the same package, tag and id can mute
     * again, then removes the card from the panel and logs the removal with isPosted false.
     */
    @Override
    public synchronized void onNotificationRemoved(final StatusBarNotification notification) {
        Log.i("Msg", "Notification Removed" + notification.getPackageName());

        if (mutedNotifications.get(notification.getPackageName() + notification.getTag() + notification.getId()) != null) {
            mutedNotifications.remove(notification.getPackageName() + notification.getTag() + notification.getId());
        }

        if (panelProvider != null)
            panelProvider.getPanel().removeNotification(notification);

        try {
            eventLogger.logEvent("Notification removed in service", buildNotificationInfo(notification, false, getContentResolver()));

        } catch (Throwable t) {
            Log.e(ShadePanelController.TAG, "Unable to send notification removal event info");
            t.printStackTrace();
            Crashlytics.logException(t);
        }

    }

    /**
     * If unbound and not reconnected within a second, stop the service.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(tag, "***onUnbind");
        // Kept in unbindRunnable so onListenerConnected can remove it from handler if the listener
        // reconnects first.
        unbindRunnable = new UnbindTimeoutTask(this);

        handler.postDelayed(unbindRunnable, 1000);

        return super.onUnbind(intent);
    }

}

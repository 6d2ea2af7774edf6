/*
 * Keeps the main panel service running and bound according to the mainpanelDisabled preference,
 * through one process-wide instance. The preference is the switch: switchOn and switchOff write
 * it, and PanelPreferenceListener sees the change and calls startMainPanel or stopMainPanel.
 * Starting launches the service and, 100 ms later on the main thread, PanelBindTask binds it
 * through a fresh PanelConnection, which stores panelService and tells every registered listener.
 * connection is changed only under the manager's own monitor, in stopMainPanel and PanelBindTask.
 */
package in.portkey.filter.controller;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.crashlytics.android.Crashlytics;

import in.portkey.filter.helper.PrefsKeys;
import in.portkey.filter.service.MainPanelService;
import in.portkey.filter.service.PanelProvider;

import java.util.ArrayList;
import java.util.List;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Starts, stops and binds the main panel service and informs panel listeners.
 */
public class MainPanelManager {

    /**
     * Also used by PanelBindTask and PanelConnection.
     */
    static final Logger log = LoggerFactory.getLogger(MainPanelManager.class);

    private static MainPanelManager instance;

    Context context;

    private boolean enabled = false;
    Handler handler;
    PanelProvider panelService;

    /**
     * Raw list; PanelConnection casts it to ShadeCallbacks when notifying, so only ShadeCallbacks
     * may be added.
     */
    List panelListeners = new ArrayList();

    /**
     * Held in a field because SharedPreferences keeps registered listeners only weakly; without
     * this reference the listener could be collected and preference changes would go unnoticed.
     */
    SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    SharedPreferences preferences;

    /**
     * Set by PanelBindTask and cleared by stopMainPanel or before a rebind, each time under the
     * manager's monitor; null means nothing is bound.
     */
    ServiceConnection connection;
    /**
     * Last known value of mainpanelDisabled; PanelPreferenceListener compares against it so that
     * only real changes start or stop the panel.
     */
    boolean disabled;

    /**
     * Returns singleton instance of this class.
     */
    public static MainPanelManager getInstance(Context context) {
        log.debug("getInstance");
        // Unsynchronized fast path, then a second check under the class lock so two first callers
        // cannot both construct. Later calls ignore their context argument.
        if (instance != null) return instance;
        synchronized (MainPanelManager.class) {
            if (instance != null) return instance;
            instance = new MainPanelManager(context);
            return instance;
        }
    }

    private MainPanelManager(Context context) {
        this.context = context;
        this.preferenceListener = new PanelPreferenceListener(this);
        preferences = context.getSharedPreferences(PrefsKeys.PREFS_NAME, Context.MODE_PRIVATE);
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
        disabled = preferences.getBoolean("mainpanelDisabled", false);
        // Main-looper handler used to delay binding, so PanelBindTask runs on the main thread.
        handler = new Handler(Looper.getMainLooper());
        if (!disabled)
            startMainPanel(false);
    }


    final void startMainPanel(boolean openDrawer) {
        log.debug("startMainPanel");
        Intent intent = new Intent(context, MainPanelService.class);
        // openDrawer reaches the service as the openShade extra; the same intent is reused later
        // for binding.
        intent.putExtra("in.portkey.notificationdatacollector.service.openShade", openDrawer);
        context.getApplicationContext().startService(intent);
        log.debug("started main panel service");

        // Bind to the started service after a short delay.

        handler.postDelayed(new PanelBindTask(this, intent), 100);
    }


    final void stopMainPanel() {
        log.debug("stopMainPanel");
        try {
            // Holding the manager's monitor keeps PanelBindTask from swapping connection midway.
            // Exceptions from unbinding or stopping are logged and swallowed.
            synchronized (this) {
                if (connection != null) {
                    // An explicit unbind gets no onServiceDisconnected, so listeners are told here.
                    if (panelService != null) {
                        connection.onServiceDisconnected(null);
                    }
                    context.getApplicationContext().unbindService(connection);
                    connection = null;
                }

                // Runs even when nothing was bound, so a started but not yet bound service is
                // still stopped.
                boolean res = context.getApplicationContext().stopService(
                        new Intent(context, MainPanelService.class));
                log.debug("stop main panel result" + res);
            }

        } catch (Exception exception) {
            Crashlytics.logException(exception);
            log.debug("stopMainPanel", exception);
        }
    }

    /**
     * Enables the panel.
     */
    public void switchOn() {
        log.debug("switchOn");

        // Clearing mainpanelDisabled starts the panel through PanelPreferenceListener, but only if
        // the preference was set before.
        setSwitchedOn(false);
    }

    /**
     * Adds a listener that is told when the panel service is bound.
     */
    public void addPanelListener(ShadeCallbacks l) {
        log.debug("addPanelListener");
        // A listener added after binding is told at once, since PanelConnection notifies only the
        // listeners already in the list when the connection is made.
        if (panelService != null) {
            l.onServiceBound(panelService);
        }
        panelListeners.add(l);
    }


    public void restartMainPanel(boolean openPanel) {
        // Stopping first unbinds the old connection and refreshes listeners before the new start
        // and its delayed bind.
        stopMainPanel();
        startMainPanel(openPanel);

    }

    /**
     * Disables the panel.
     */
    public void switchOff() {
        log.debug("switchOff");

        // Only writes the preference; PanelPreferenceListener reacts by calling stopMainPanel if
        // the panel was enabled.
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean("mainpanelDisabled", true);
        editor.apply();
    }

    public void removePanelListener(ShadeCallbacks l) {
        panelListeners.remove(l);
    }


    public void setSwitchedOn(boolean on) {
        log.debug("switchOn {}", on);
        // on is stored only in enabled; the preference write that follows is what restarts the
        // panel.
        this.enabled = on;
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean("mainpanelDisabled", false);
        editor.apply();

    }


}

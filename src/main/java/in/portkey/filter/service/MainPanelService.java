/*
 * Bound service that builds the panel objects when created and hands them to clients through
 * ServiceBinder and the PanelProvider methods. onCreate wires one ImportanceFilter into a
 * ShadePanelController, wraps that controller in a HandlerCardController, and gives the wrapper
 * and the filter to a HandlerDispatcher that serves as the panel. Start commands can ask the shade
 * controller to open the panel, and onDestroy destroys the controller and nulls every field.
 */
package in.portkey.filter.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import in.portkey.filter.controller.HandlerCardController;
import in.portkey.filter.controller.HandlerDispatcher;
import in.portkey.filter.controller.NotificationController;
import in.portkey.filter.controller.NotificationSink;
import in.portkey.filter.controller.ShadePanelController;
import in.portkey.filter.importance.ImportanceFilter;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

/**
 * Bootstraps the main panel and hands it out through {@link PanelProvider}.
 */
public class MainPanelService extends Service implements PanelProvider {

    /**
     * Returned by getPanel as a NotificationSink; null before onCreate and after onDestroy.
     */
    private HandlerDispatcher panel;

    /**
     * controller is the ShadePanelController itself, used to open and destroy the panel;
     * panelController is the HandlerCardController wrapping it, which getController hands out.
     */
    private NotificationController controller;
    private NotificationController panelController;

    /**
     * Created with the service, so every onBind returns the same binder, whose getService gives
     * back this instance.
     */
    private final ServiceBinder binder = new ServiceBinder(this);

    public MainPanelService() {
    }

    /**
     * Only an intent whose openShade extra is true opens the panel. A null intent, as on a
     * system restart, is ignored.
     */
    private void handleStartIntent(Intent intent) {
        if (intent != null) {
            boolean shouldOpenPanel = intent.getBooleanExtra(
                    "in.portkey.notificationdatacollector.service.openShade",
                    false);

            Log.v("MainPanelService", "shouldOpenPanel = " + shouldOpenPanel);

            if (shouldOpenPanel)
                controller.openPanel();
        }
    }

    @Override
    public NotificationSink getPanel() {
        return panel;
    }

    @Override
    public NotificationController getController() {
        return panelController;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.v("MainPanelService", "onBind");
        return binder;
    }

    @Override
    public void onCreate() {
        Log.v("MainPanelService", "mainpanel service created");
        Log.v("MainPanelService", "onCreate");

        super.onCreate();

        // Service callbacks run on the main thread, so this raises the priority of the main
        // thread, not of a worker.
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

        Fabric.with(this, new Crashlytics());

        final ImportanceFilter importanceFilter = new ImportanceFilter(this);

        controller = new ShadePanelController(this, this,
                importanceFilter);

        // Outside callers reach the shade controller only through this wrapper, since
        // getController returns it rather than controller.
        panelController = new HandlerCardController(controller);

        panel = new HandlerDispatcher(this, panelController,
                importanceFilter);

        // Called last, after the dispatcher has its controller and filter.
        panel.initHandler();

        Log.v("MainPanelService", "mainpanel service on create complete");

    }

    @Override
    public void onDestroy() {
        Log.v("MainPanelService", "onDestroy");
        super.onDestroy();
        // The controller is destroyed before the fields are cleared. Afterwards getPanel and
        // getController return null.
        controller.destroy();
        controller = null;
        panelController = null;
        panel = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v("MainPanelService", "onStartCommand() called");
        handleStartIntent(intent);
        // The base Service result is returned, so restart behaviour stays the framework default.
        return super.onStartCommand(intent, flags, startId);
    }
}

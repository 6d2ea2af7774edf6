package in.portkey.filter.service;

import in.portkey.filter.controller.NotificationController;
import in.portkey.filter.controller.NotificationSink;

/**
 * Provides access to the Panel and NotificationController
 *
 */
public interface PanelProvider {
    /**
     * Implemented by MainPanelService, where both return null after onDestroy.
     */
    public NotificationSink getPanel();
    public NotificationController getController();
}

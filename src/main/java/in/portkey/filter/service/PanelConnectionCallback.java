/*
 * Connects the listener service to the main panel: onServiceBound stores the provider, registers
 * the listener with its controller and replays the active notifications; refresh unregisters from
 * the controller and clears the provider so later notifications are no longer forwarded.
 */
package in.portkey.filter.service;

import in.portkey.filter.controller.ShadeCallbacks;

class PanelConnectionCallback extends ShadeCallbacks {

    final NotificationListenerService listenerService;
    PanelConnectionCallback(NotificationListenerService service) {
        listenerService = service;
    }

    @Override
    public void refresh() {
        if(listenerService.panelProvider.getController() != null)
        {
            listenerService.panelProvider.getController().setListenerService(null);
        }
        listenerService.panelProvider = null;
    }

    @Override
    public void onServiceBound(PanelProvider panelProvider) {
        listenerService.panelProvider = panelProvider;
        panelProvider.getController().setListenerService(listenerService);
        listenerService.processExistingNotifications();
    }
}

/*
 * Runnable that calls onListenerConnected on the listener service; onBind posts it to the main
 * looper on releases before Lollipop.
 */
package in.portkey.filter.service;

class ListenerConnectedTask implements Runnable {

    final NotificationListenerService listenerService;
    ListenerConnectedTask(NotificationListenerService service) {
        listenerService = service;
    }

    @Override
    public void run() {
        listenerService.onListenerConnected();
    }
}

/*
 * Starts a 1 ms vibration and cancels it at once; the posted-notification path runs it three
 * times, at 0, 10 and 100 ms.
 */
package in.portkey.filter.service;

class VibrateTask implements Runnable {


    final NotificationListenerService listenerService;

    VibrateTask(NotificationListenerService service) {
        listenerService = service;
    }

    @Override
    public void run() {
        listenerService.vibrator.vibrate(1);
        listenerService.vibrator.cancel();
    }
}

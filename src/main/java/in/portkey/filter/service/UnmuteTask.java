/*
 * Scheduled after each mute for the sound's length; under muteLock it unmutes the notification
 * stream only if it is still the newest scheduled unmute, so a task replaced by a later mute
 * leaves the stream muted.
 */
package in.portkey.filter.service;

import android.media.AudioManager;

class UnmuteTask implements Runnable {

    final NotificationListenerService listenerService;
    UnmuteTask(NotificationListenerService service) {
        listenerService = service;
    }

    @Override
    public void run() {
        synchronized (listenerService.muteLock) {
            if(equals(listenerService.unmuteRunnable)) {
                listenerService.audioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, false);
                listenerService.unmuteRunnable = null;
            }
        }
    }
}

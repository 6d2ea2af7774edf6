/*
 * First hop of HandlerDispatcher.processNotification: runs on LooperThread and reposts an
 * EnrichRunnable to HandlerDispatcher's handler, which initHandler must already have set.
 */
package in.portkey.filter.controller;

import in.portkey.filter.e.BaseNotification;

class EnrichTask implements Runnable {
    final HandlerDispatcher owner;
    final BaseNotification notification;
    final boolean redraw;

    EnrichTask(HandlerDispatcher owner, BaseNotification notification, boolean redraw) {
        this.owner = owner;
        this.notification = notification;
        this.redraw = redraw;
    }

    @Override
    public void run() {
        owner.handler.post(new EnrichRunnable(this));
    }
}

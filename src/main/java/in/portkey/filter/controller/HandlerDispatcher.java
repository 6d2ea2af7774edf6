/*
 * Makes every NotificationSink call asynchronous by passing it across two threads before
 * NotificationDispatcher does the work. Each call posts a task to LooperThread's handler; the task
 * then reposts a runnable to this HandlerThread's own handler, which calls the matching method on
 * dispatcher. The constructor blocks until LooperThread has its handler, then starts this thread,
 * and initHandler must be called before any queued task runs, since every task reads handler. Both
 * hops are single looper queues, so calls reach dispatcher in the order they were made.
 */
package in.portkey.filter.controller;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.importance.ImportanceFilter;

public class HandlerDispatcher extends HandlerThread implements NotificationSink {
    private Context context;
    private NotificationController controller;
    NotificationSink dispatcher;
    Handler handler;

    private LooperThread looperThread;

    public HandlerDispatcher(Context context, NotificationController controller, ImportanceFilter settings) {
        super(HandlerDispatcher.class.getName());
        this.context = context;
        this.controller = controller;
        // Passing itself means enrichers working inside NotificationDispatcher send their
        // follow-up calls back through these queues.
        this.dispatcher = new NotificationDispatcher(context, controller, this, settings);
        this.looperThread = new LooperThread(this);
        looperThread.start();
        // Waits on the LooperThread monitor, which its run notifies after creating the handler;
        // the loop also resumes waiting after an interrupt, so every post below finds a non-null
        // handler.
        synchronized (looperThread) {
            while (looperThread.handler == null) {
                try {
                    looperThread.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        start();
    }

    /**
     * getLooper blocks until this already started thread has its looper. Task run methods
     * dereference handler, so this must run before any of them.
     */
    public synchronized void initHandler() {
        handler = new Handler(getLooper());
    }


    @Override
    public void removeNotification(StatusBarNotification notification) {
        looperThread.handler.post(new RemoveTask(this,notification));
    }

    @Override
    public void processNotification(BaseNotification notification, boolean redraw) {
        looperThread.handler.post(new EnrichTask(this,notification, redraw));

    }

    @Override
    public boolean addNotification(StatusBarNotification notification, NotificationListenerService.RankingMap rankingMap, boolean redraw) {
        looperThread.handler.post(new AddTask(this, notification, rankingMap, redraw));
        // true only means the add was queued; the result of NotificationDispatcher.addNotification
        // is never reported.
        return true;
    }

    @Override
    public boolean addNotificationDelayed(StatusBarNotification notification, NotificationListenerService.RankingMap rankingMap, boolean redraw, long delay) {
        // The clock is read at queue time, so time spent waiting in LooperThread's queue counts
        // toward delay.
        long currentTime = System.currentTimeMillis();
        looperThread.handler.post(new DelayedAddTask(this, currentTime, delay, notification, rankingMap, redraw));
        return true;
    }


}

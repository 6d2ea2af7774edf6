package in.portkey.filter.controller;

import android.os.Handler;
import android.os.Looper;

class LooperThread extends Thread {
    public Handler handler;
    final HandlerDispatcher owner;

    LooperThread(HandlerDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Looper.prepare();

        // Created inside run; HandlerDispatcher waits for it before taking any call.
        synchronized (this) {
            handler = new Handler();
            notifyAll();
        }
        Looper.loop();
    }
}

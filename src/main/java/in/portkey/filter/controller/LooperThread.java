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

        // Created inside run, so handler is null until this thread has started and prepared its
        // looper.
        handler = new Handler();
        Looper.loop();
    }
}

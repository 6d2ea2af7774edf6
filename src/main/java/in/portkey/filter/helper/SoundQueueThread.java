/*
 * Single consumer loop for one SoundPlayer. It waits on the previous sound's latch, installs a
 * fresh latch, takes the next entry and hands it to play, so sounds play one at a time in queue
 * order. The loop never ends.
 */
package in.portkey.filter.helper;

import android.util.Log;

import java.util.concurrent.CountDownLatch;

class SoundQueueThread extends Thread {
    final SoundPlayer owner;
    SoundQueueThread(SoundPlayer player) {
        super();
        owner = player;

    }

    @Override
    public void run() {
        while(true) {

            // Wait until the previous sound has finished or was cancelled.
            if(owner.playbackLatch != null)
                try{owner.playbackLatch.await();}
                catch(InterruptedException e) {e.printStackTrace();}
            // The new latch is in place before the take, so every countdown made for this sound
            // reaches the latch the next pass waits on.
            owner.playbackLatch = new CountDownLatch(1);
            QueuedSound entry = owner.takeNext();
            if (entry != null) {
                Log.i(SoundPlayer.TAG,"playing next sound" + entry.uri.toString() + ":" + entry.id);
                owner.play(entry.uri, entry.vibratePattern, entry.attributes,entry.loop, entry.id);
            }
            else
            {
                // A null entry means the take was interrupted; counting down here keeps the next
                // await from blocking.
                owner.playbackLatch.countDown();
            }
        }

    }
}

/*
 * Each queued call becomes one task object holding this wrapper and the call's arguments, and the
 * Handler runs these tasks one at a time, in posting order, on its thread. Queued calls return
 * before the delegate acts, so a getter or rankOfGroup called right after one may not see the
 * change yet. getGroups is the only read that goes through the queue: it blocks on a
 * CountDownLatch for up to a second while CardSnapshotTask stores the delegate's groups in a
 * ResultHolder.
 */
package in.portkey.filter.controller;

import android.os.Handler;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.importance.ChangeProvider;
import in.portkey.filter.helper.EventLogger;
import in.portkey.filter.helper.SoundPlayer;
import in.portkey.filter.service.NotificationListenerService;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Forwards controller calls to the delegate, posting the mutating ones to the handler's thread.
 */
public class HandlerCardController implements NotificationController {
	/**
	 * The posted task classes reach the wrapped controller through this field.
	 */
	NotificationController delegate;
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this wrapper and
	 * throws if that thread has none; every posted task runs on that thread.
	 */
	Handler handler = new Handler();

	public HandlerCardController(NotificationController delegate) {
		this.delegate = delegate;
	}

	@Override
	public void startTracking() {
		handler.post(new ControllerResumeTask(this));
	}

	@Override
	public void stopTracking() {
		handler.post(new ControllerPauseTask(this));
	}

	@Override
	public void destroy() {
		handler.post(new ControllerDestroyTask(this));
	}

	@Override
	public void openPanel() {
		handler.post(new PanelOpenTask(this));
	}

	/**
	 * Getters, rankOfGroup and setListenerService run on the caller's thread, not the handler's.
	 */
	@Override
	public ChangeProvider getChangeProvider() {
		return delegate.getChangeProvider();
	}

	@Override
	public EventLogger getEventLogger() {
		return delegate.getEventLogger();
	}

	@Override
	public SoundPlayer getSoundPlayer() {
		return delegate.getSoundPlayer();
	}

	@Override
	public void notifyUpdate() {
		handler.post(new ControllerUpdateTask(this));
	}

	@Override
	public void cancelNotification(StatusBarNotification sbn) {
		handler.post(new NotificationPostTask(this, sbn));
	}

	@Override
	public void dismissNotification(BaseNotification entry) {
		handler.post(new NotificationEntryPostTask(this, entry));
	}

	@Override
	public synchronized void setListenerService(NotificationListenerService listener) {
		delegate.setListenerService(listener);
	}

	@Override
	public void closePanel() {
		handler.post(new PanelCloseTask(this));
	}

	@Override
	public void dropGroup(CardController group) {
		handler.post(new GroupDropTask(this, group));
	}

	@Override
	public void addGroupAt(CardController group, int index) {
		handler.post(new CardInsertTask(this, group, index));
	}

	@Override
	public int rankOfGroup(CardController group) {
		return delegate.rankOfGroup(group);
	}

	@Override
	public void addSnippet(CardController group, SnippetController item) {
		handler.post(new SnippetAddTask(this, group, item));
	}

	@Override
	public void removeSnippet(CardController group, SnippetController item) {
		handler.post(new SnippetRemoveTask(this, group, item));
	}

	@Override
	public CardController getCurrentGroup() {
		return delegate.getCurrentGroup();
	}

	@Override
	public ArrayList getGroups() {
		final CountDownLatch latch = new CountDownLatch(1);
		final ResultHolder result = new ResultHolder();
		handler.post(new CardSnapshotTask(this, result, latch));
		// waits up to a second for the handler thread to take the snapshot
		try {
			// A timeout returns false without throwing. Called on the handler's own thread, the
			// snapshot task cannot run until this method returns, so the wait lasts the full
			// second and the fallback is used.
			latch.await(1000, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			Log.e("threads", "elapsed timeout");
			Crashlytics.logException(e);
		}
		// The snapshot when the task ran in time; otherwise the groups as they are now.
		return result.value != null ? (ArrayList) result.value : delegate.getGroups();
	}
}

package in.portkey.filter.controller;

import android.util.Log;

import in.portkey.filter.Filter;
import in.portkey.filter.adapter.SnippetStackAdapter;
import in.portkey.filter.helper.LockListener;

/**
 * Keeps a card adapter's expansion in step with the lock state, using the same rule as
 * bindCardView, and redraws the shade so the rows show it. Screen on and off are ignored.
 */
class LockStateListener implements LockListener {
	final CardController outer;
	final SnippetStackAdapter adapter;

	LockStateListener(CardController outer, SnippetStackAdapter adapter) {
		this.outer = outer;
		this.adapter = adapter;
	}

	@Override
	public void onScreenOn() {
	}

	@Override
	public void onScreenOff() {
	}

	@Override
	public void onLocked() {
		Log.v(CardController.TAG, "phone locked, hiding sensitie information");
		if (Filter.getInstance().getHelper().shouldHideWhenLocked()) {
			adapter.setExpanded(true);
		} else {
			adapter.setExpanded(false);
		}
		outer.controller.notifyUpdate();
	}

	@Override
	public void onUnlocked() {
		Log.v(CardController.TAG, "phone unlocked, showing sensitive information");
		adapter.setExpanded(false);
		outer.controller.notifyUpdate();
	}
}

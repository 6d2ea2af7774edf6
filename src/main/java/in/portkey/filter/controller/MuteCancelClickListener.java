/*
 * Cancels a running mute countdown from the card's cancel button, resets the header progress and
 * logs a cancel event with the card's grouping.
 */
package in.portkey.filter.controller;

import android.view.View;

import com.crashlytics.android.Crashlytics;

import java.util.HashMap;

class MuteCancelClickListener implements View.OnClickListener {
	final CardController outer;
	final CardViewHolder card;

	MuteCancelClickListener(CardController outer, CardViewHolder card) {
		this.outer = outer;
		this.card = card;
	}

	@Override
	public void onClick(View v) {
		try {
			// Null when no countdown runs, so the click then does nothing.
			if (card.muteAnimator != null) {
				// Cancelling fires MuteAnimatorListener's cancel and end callbacks, which restore
				// the buttons and heading and skip the priority change.
				card.muteAnimator.cancel();
				card.headerProgress.setProgress(0);
				card.muteAnimator = null;
				HashMap eventAttrs = new HashMap();
				eventAttrs.put("grouping basis", outer.getKey().groupingValue);
				eventAttrs.put("grouping key", outer.getKey().groupingType.toString());
				outer.controller.getEventLogger().logEvent("cancelled mute/unmute", eventAttrs);
			}
			return;
		}
		catch (Exception ex) {
			// Any exception is logged and reported instead of reaching the view system.
			CardController.LOG.debug("exception in muteCancelButton on click listener", ex);
			Crashlytics.logException(ex);
			return;
		}
	}
}

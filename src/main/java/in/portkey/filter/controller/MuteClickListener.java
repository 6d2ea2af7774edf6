/*
 * Starts the card's mute countdown when the mute button is clicked; exceptions from
 * startMuteCountdown are reported to Crashlytics instead of being thrown.
 */
package in.portkey.filter.controller;

import android.view.View;

import com.crashlytics.android.Crashlytics;

class MuteClickListener implements View.OnClickListener {
	final CardController outer;
	final CardViewHolder card;
	private boolean cancelled;

	MuteClickListener(CardController outer, CardViewHolder card) {
		this.outer = outer;
		this.card = card;
		this.cancelled = false;
	}

	@Override
	public void onClick(View v) {
		try {
			outer.startMuteCountdown(card);
		} catch (Exception ex) {
			Crashlytics.logException(ex);
		}
	}
}

/*
 * Runs the card header through a mute countdown. On start it swaps the mute button for the cancel
 * button, and on cancel swaps them back and sets a flag. On end it restores the heading and,
 * unless cancelled, flips the card's priority through applyPriority.
 */
package in.portkey.filter.controller;

import android.animation.Animator;
import android.view.View;

import in.portkey.filter.R;
import in.portkey.filter.importance.Priority;

class MuteAnimatorListener implements Animator.AnimatorListener {
	final CardController outer;
	final CardViewHolder card;
	private boolean cancelled;

	MuteAnimatorListener(CardController outer, CardViewHolder card) {
		this.outer = outer;
		this.card = card;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		CardController.LOG.debug("onAnimationCancel");
		card.muteButton.setVisibility(View.VISIBLE);
		card.muteCancelButton.setVisibility(View.GONE);
		// Android calls onAnimationCancel before onAnimationEnd, so this flag stops the flip in
		// the end callback.
		cancelled = true;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		CardController.LOG.debug("onAnimationEnd");
		// Cleared so that a later cancel click finds no countdown and does nothing.
		card.muteAnimator = null;
		card.heading.setText(outer.heading);
		card.heading.setTextAppearance(outer.context, R.style.CardHeader);
		if (!cancelled) {
			// A muted card becomes important and an important one muted.
			if (outer.getPriority() == Priority.PRIORITY_FALSE) {
				outer.applyPriority(Priority.PRIORITY_TRUE);
			} else {
				outer.applyPriority(Priority.PRIORITY_FALSE);
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		CardController.LOG.debug("onAnimationRepeat");
	}

	@Override
	public void onAnimationStart(Animator animation) {
		CardController.LOG.debug("onAnimationStart");
		card.muteButton.setVisibility(View.GONE);
		card.muteCancelButton.setVisibility(View.VISIBLE);
	}
}

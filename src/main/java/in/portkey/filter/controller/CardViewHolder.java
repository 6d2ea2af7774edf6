/*
 * Looks up the views of one card once, by id, so CardController's binding and countdown code and
 * the mute listeners can reach them directly as fields. In the header-less layout the header ids
 * may be absent, and those fields are then read only by code that runs for grouped cards.
 */
package in.portkey.filter.controller;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.portkey.filter.R;

public class CardViewHolder extends RecyclerView.ViewHolder {
	/**
	 * Receives the snippet rows and separators, rebuilt on every bindCardView.
	 */
	LinearLayout snippetList;
	Button muteButton;
	TextView heading;
	ImageView cardIcon, cardAppIcon;
	FrameLayout defaultAvatarContainer;
	TextView defaultAvatarText;
	/**
	 * Its progress from 0 to 100 shows the mute countdown; a cancel resets it to 0.
	 */
	ProgressBar headerProgress;
	/**
	 * Non-null only while a mute countdown runs: startMuteCountdown sets it, and end or cancel
	 * clears it.
	 */
	ObjectAnimator muteAnimator;
	/**
	 * Visible only while a countdown runs: bind and cancel hide it, and the animation start shows
	 * it.
	 */
	Button muteCancelButton;

	public CardViewHolder(View itemView) {
		super(itemView);
		snippetList = (LinearLayout) itemView.findViewById(R.id.snippet_list);
		muteButton = (Button) itemView.findViewById(R.id.muteButton);
		heading = (TextView) itemView.findViewById(R.id.heading);
		cardIcon = (ImageView) itemView.findViewById(R.id.cardIcon);
		cardAppIcon = (ImageView) itemView.findViewById(R.id.cardAppIcon);
		defaultAvatarContainer = (FrameLayout) itemView.findViewById(R.id.default_avatar_container);
		defaultAvatarText = (TextView) itemView.findViewById(R.id.default_avatar_text);
		headerProgress = (ProgressBar) itemView.findViewById(R.id.headerBack);
		muteCancelButton = (Button) itemView.findViewById(R.id.muteCancelButton);
	}
}

/*
 * Holds the ordered SnippetController items of one card, binds them into a CardViewHolder and runs
 * the card's mute and unmute flow. The card's priority is not stored but read from its snippets on
 * each call to getPriority. A click on the mute button starts a two-second countdown in
 * startMuteCountdown; MuteAnimatorListener then calls applyPriority unless MuteCancelClickListener
 * cancelled it first. applyPriority records the change through the controller's ChangeProvider,
 * then either dismisses every entry and drops the group, or writes the new priority into the
 * entries. The grouping flag picks the layout and decides whether the header, the separators and
 * the mute listeners are bound at all.
 */
package in.portkey.filter.controller;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.provider.CallLog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import in.portkey.filter.Filter;
import in.portkey.filter.R;
import in.portkey.filter.adapter.SnippetStackAdapter;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.e.CallEntry;
import in.portkey.filter.e.ConversationKey;
import in.portkey.filter.e.DrawableCache;
import in.portkey.filter.e.EmailMessage;
import in.portkey.filter.e.NotificationInfo;
import in.portkey.filter.e.NotificationType;
import in.portkey.filter.e.AbstractTypedEntry;
import in.portkey.filter.e.ValueExtension;
import in.portkey.filter.importance.Priority;
import in.portkey.filter.helper.SdkVersion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CardController {
	public static final String TAG = CardController.class.getSimpleName();
	/**
	 * Shared slf4j logger, also used by MuteAnimatorListener and MuteCancelClickListener.
	 */
	static final Logger LOG = LoggerFactory.getLogger(CardController.class);
	/**
	 * True only for cards built by the four-argument constructor; it selects the header layout,
	 * the header binding, row separators and the mute listeners.
	 */
	private boolean grouping;
	Context context;
	/**
	 * Raw list of SnippetController; the order set by addSnippet lasts only until bindCardView
	 * sorts it with SnippetComparator.
	 */
	List snippets;
	/**
	 * Shown in the header and inside the countdown text; null for the shorter constructors.
	 */
	String heading = null;
	private ConversationKey key;
	private NotificationSink sink;
	/**
	 * -1 is the value for no color, so bindCardView leaves the list's layout background alone.
	 */
	private int backgroundColor;
	NotificationController controller;
	/**
	 * Created and registered with the helper on the first bindCardView only.
	 */
	LockStateListener lockListener;
	public SnippetStackAdapter adapter;

	/**
	 * No key and no heading; the three-argument constructor leaves grouping false, so the header
	 * branch of bindCardView, which reads key, is never taken for this card.
	 */
	public CardController(Context context, NotificationController controller) {
		this(context, null, controller);
		this.adapter = new SnippetStackAdapter(context, controller, this.snippets, this);
	}

	/**
	 * The four-argument constructor sets grouping true and this one resets it to false, so a keyed
	 * card made here uses the header-less layout and gets no mute listeners.
	 */
	public CardController(Context context, ConversationKey key, NotificationController controller) {
		this(context, key,null, controller);
		this.grouping = false;
		adapter = new SnippetStackAdapter(context, controller, this.snippets, this);
	}

	/**
	 * The only constructor that leaves grouping true; the other two run through it and then change
	 * grouping.
	 */
	public CardController(Context context, ConversationKey key, String heading, NotificationController controller) {
		this.grouping = true;
		this.backgroundColor = -1;

		this.context = context;
		this.snippets = new ArrayList();
		this.key = key;
		this.heading = heading;
		this.sink = sink;
		this.controller = controller;
		this.adapter = new SnippetStackAdapter(this.context, controller, this.snippets, this);
		Log.i("test", "Created controller with heading" + heading);
	}

	void startMuteCountdown(CardViewHolder holder) {
		// The animator is kept in the holder so MuteCancelClickListener can cancel it, and
		// MuteAnimatorListener acts when it ends.
		holder.muteAnimator = ObjectAnimator.ofInt(holder.headerProgress, "progress", 0, 100);
		String countdownText;
		// The text says what the flip will do: an important card will be muted, a muted one shown.
		// A heading of "Mail" on an important card gives "All Mail notifications will be muted".
		if (this.getPriority() == Priority.PRIORITY_TRUE) {
			countdownText = String.format("All %s notifications will be muted", this.heading);
		} else {
			countdownText = String.format("All %s notifications will be shown", this.heading);
		}
		holder.heading.setText(countdownText);
		holder.heading.setFocusable(true);
		holder.heading.requestFocus();
		holder.heading.setSelected(true);
		if (SdkVersion.isAtLeast(Build.VERSION_CODES.M)) {
			holder.heading.setTextAppearance(this.context, R.style.SmallCardHeaderLight);
		} else {
			holder.heading.setTextAppearance(this.context, R.style.SmallCardHeaderLight);
		}
		holder.muteAnimator.setDuration(2000);
		holder.muteAnimator.setInterpolator(new DecelerateInterpolator());
		holder.muteAnimator.addListener(new MuteAnimatorListener(this, holder));
		holder.muteAnimator.start();
	}

	/**
	 * wasImportant holds whether the priority was PRIORITY_TRUE before this change. getKey() must be
	 * non-null.
	 */
	void applyPriority(Priority newPriority) {
		boolean wasImportant = this.getPriority() == Priority.PRIORITY_TRUE;
		// Records the grouping and the priority before the change, as "true" or "false".
		HashMap eventAttrs = new HashMap();
		eventAttrs.put("grouping basis", this.getKey().groupingValue);
		eventAttrs.put("grouping key", this.getKey().groupingType.toString());
		eventAttrs.put("current priority", Boolean.toString(wasImportant));
		this.controller.getEventLogger().logEvent("Card mute unmute event", eventAttrs);
		// A muted card gets an add() change for its groupingType and groupingValue, an important
		// card a remove().
		if (!wasImportant) {
			this.controller.getChangeProvider().createChange(this.key.groupingType, this.key.groupingValue).add();
		} else {
			this.controller.getChangeProvider().createChange(this.key.groupingType, this.key.groupingValue).remove();
		}

		// Muting dismisses each entry through the controller. Unmuting only writes newPriority into
		// entries that carry a ValueExtension.
		Iterator iterator = this.snippets.iterator();
		while (iterator.hasNext()) {
			SnippetController snippet = (SnippetController) iterator.next();
			if (wasImportant) {
				this.controller.dismissNotification(snippet.getNotification().getEntry());
			} else {
				if (snippet.getNotification().getEntry().hasExtension(ValueExtension.class)) {
					((ValueExtension) snippet.getNotification().getEntry().getExtension(ValueExtension.class)).value =
						newPriority;
				}
			}
		}

		// The group is dropped only when muting, after each of its entries was passed to
		// dismissNotification. The mute listeners that lead here are bound only for grouped cards.
		if (wasImportant) {
			this.controller.dropGroup(this);
		}
		this.controller.notifyUpdate();
	}

	public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup, int viewType) {
		View v;
		if (this.grouping) {
			// bindCardView reads the header views only when grouping is true, which matches this
			// layout choice.
			v = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.card_view_layout, viewGroup, false);
		} else {
			v = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.card_view_layout_no_header, viewGroup, false);
		}
		return new CardViewHolder(v);
	}

	/**
	 * The first match wins: EmailMessage, then AbstractTypedEntry, then a CallEntry of MISSED_TYPE.
	 * Anything else is OTHER.
	 */
	public NotificationType getSnippetType(SnippetController item) {
		NotificationType type = NotificationType.OTHER;

		BaseNotification entry = item.getNotification().getEntry();
		if (entry.hasExtension(EmailMessage.class)) {
			type = NotificationType.EMAIl;
		} else if (entry.hasExtension(AbstractTypedEntry.class)) {
			type = NotificationType.MESSAGE;
		} else if (entry.hasExtension(CallEntry.class) && ((CallEntry) entry.getExtension(CallEntry.class)).callType == CallLog.Calls.MISSED_TYPE) {
			type = NotificationType.MISSED_CALL;
		}
		return type;
	}
	public ConversationKey getKey() {
		return key;
	}

	public void addSnippet(SnippetController item, int index) {
		NotificationInfo info = (NotificationInfo) item.getNotification().getEntry().getExtension(NotificationInfo.class);
		if (info != null) {
			Log.i(SoundTags.TAG, "Adding snippet controller for notification with title" + info.key);
		} else {
			Log.i(SoundTags.TAG, "Adding snippet controller for a non android notification");
		}
		// index must run from 0 to size(); outside that range ArrayList.add throws
		// IndexOutOfBoundsException.
		this.snippets.add(index, item);
	}

	public void bindCardView(CardViewHolder holder, SnippetStackAdapter adapter) {
		// Sorting before any row view is built makes row order follow SnippetComparator rather
		// than insertion order.
		Collections.sort(this.snippets, new SnippetComparator(this));
		if (this.backgroundColor != -1) {
			holder.snippetList.setBackgroundColor(this.backgroundColor);
		}

		// While locked, expansion follows shouldHideWhenLocked; an unlocked card is never
		// expanded. LockStateListener applies the same rule on later lock changes.
		if (Filter.getInstance().getHelper().isLocked()) {
			adapter.setExpanded(Filter.getInstance().getHelper().shouldHideWhenLocked());
		} else {
			adapter.setExpanded(false);
		}

		// The listener keeps the adapter passed on this first bind.
		if (this.lockListener == null) {
			this.lockListener = new LockStateListener(this, adapter);
			Filter.getInstance().getHelper().addLockListener(this.lockListener);
		}
		if (this.grouping) {
			Log.i(SoundTags.TAG, "Heading for card" + this.heading);
			holder.heading.setText(this.heading);
			// Only PRIORITY_FALSE gives the muted header and the unmute button; PRIORITY_TRUE,
			// which an empty card also reports, gives the normal header.
			if (this.getPriority().equals(Priority.PRIORITY_FALSE)) {
				holder.headerProgress.setProgressDrawable(this.context.getResources().getDrawable(R.drawable.header_background_muted));
				holder.heading.setTextAppearance(this.context, R.style.CardHeaderLight);
				holder.muteButton.setBackground(this.context.getResources().getDrawable(R.drawable.unmute_button));
			} else {
				holder.headerProgress.setProgressDrawable(this.context.getResources().getDrawable(R.drawable.header_background));
				holder.heading.setTextAppearance(this.context, R.style.CardHeader);
				holder.muteButton.setBackground(this.context.getResources().getDrawable(R.drawable.mute_button));
			}

			if (this.key != null && this.key.iconKey != null) {
				holder.defaultAvatarContainer.setVisibility(View.INVISIBLE);
				// PEOPLE groupings show the cached icon in cardIcon; any other grouping type shows
				// it in cardAppIcon.
				if (this.key.groupingType.name() == "PEOPLE") {
					holder.cardIcon.setVisibility(View.VISIBLE);
					holder.cardAppIcon.setVisibility(View.INVISIBLE);
					holder.cardIcon.setImageDrawable(DrawableCache.getInstance().getDrawable(this.key.iconKey));
				} else {
					holder.cardAppIcon.setVisibility(View.VISIBLE);
					holder.cardIcon.setVisibility(View.INVISIBLE);
					holder.cardAppIcon.setImageDrawable(DrawableCache.getInstance().getDrawable(this.key.iconKey));
				}
			} else {
				holder.cardAppIcon.setVisibility(View.INVISIBLE);
				// A name of digits with an optional leading sign, such as "12345" or "+4412",
				// shows cardIcon; "+44 12" contains a space and gets the initials avatar.
				if (this.key.displayName != null && this.key.displayName.toString().matches("^[+-]?\\d+$")) {
					holder.cardIcon.setVisibility(View.VISIBLE);
					holder.defaultAvatarContainer.setVisibility(View.INVISIBLE);
				} else {
					holder.cardIcon.setVisibility(View.INVISIBLE);
					holder.defaultAvatarContainer.setVisibility(View.VISIBLE);
				}

				// initials of the first and last word, or the first letter of the name
				CharSequence initials;
				// "first middle last" gives "FL" and "alice" gives "A". A null, empty or all-space
				// name uses "Unknown Number", giving "UN".
				String[] parts = org.apache.commons.lang3.StringUtils.isNotBlank(this.key.displayName)?this.key.displayName.trim().split(" "):"Unknown Number".trim().split(" ");
				// Splitting on single spaces keeps empty parts between repeated spaces: "Mary  Ann
				// Lee" gives [Mary, , Ann, Lee], so the initials are "ML".
				if (parts.length > 1 && parts[0].length() > 0 && parts[parts.length - 1].length() > 0) {
					initials = parts[0].substring(0, 1).toUpperCase() + parts[parts.length - 1].substring(0, 1).toUpperCase();
				} else {
					initials = org.apache.commons.lang3.StringUtils.isNotBlank(this.key.displayName) ? this.key.displayName.trim().substring(0, 1).toUpperCase(): "Unknown Number".trim().substring(0, 1).toUpperCase();
				}
				holder.defaultAvatarText.setText(initials);
			}
		}

		int count = adapter.getCount();
		// Holders are recycled, so rows left from an earlier bind are removed before this card's
		// rows go in.
		holder.snippetList.removeAllViewsInLayout();
		int index = 0;
		while (index < count) {
			adapter.getView(index, null, holder.snippetList);
			Log.v(TAG, String.format(
				"Found view",
				new Object[0]));
			++index;
		}
		index = 0;
		// Grouped cards get a 1-pixel light separator between rows but not after the last, so
		// three rows add five children.
		while (index < count) {
			View childView = adapter.getView(index, null, holder.snippetList);
			holder.snippetList.addView(childView);
			if (this.grouping) {
				if (index != count - 1) {
					View sepView = new View(this.context);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
					sepView.setLayoutParams(params);
					sepView.setBackgroundColor(this.context.getResources().getColor(R.color.light));
					holder.snippetList.addView(sepView);
				}
			}
			++index;
		}
		if (this.grouping) {
			// Cancel stays hidden until a countdown starts. The listeners are replaced on each
			// bind because a recycled holder may have shown another card.
			holder.muteCancelButton.setVisibility(View.GONE);
			holder.muteCancelButton.setOnClickListener(new MuteCancelClickListener(this, holder));
			holder.muteButton.setOnClickListener(new MuteClickListener(this, holder));
		}
	}

	// counts the snippets after the first four by type; a missed call counts each of its calls
	public HashMap countByType() {
		// Example: with six snippets, where the fifth is a message and the sixth a missed call
		// with two call dates, the result is {MESSAGE=1, MISSED_CALL=2}. Four or
		// fewer snippets give an empty map.
		HashMap<NotificationType, Integer> counts = new HashMap<>();
		int i = 0;
		for (Object itemObj: snippets) {
			SnippetController itemController = (SnippetController) itemObj;
			// i counts every snippet, so the first four in list order are skipped whatever their
			// type.
			if (i++ < 4) continue;

			NotificationType type = getSnippetType(itemController);
			// Any type other than MISSED_CALL adds 1.
			int calls = 1;
			if (type == NotificationType.MISSED_CALL) {
				BaseNotification notification = itemController.getNotification().getEntry();
				// getSnippetType already checked this for MISSED_CALL, so calls becomes the number
				// of call dates; an empty list adds 0 but still puts the key in the map.
				if (notification.hasExtension(CallEntry.class) && ((CallEntry) itemController.getNotification().getEntry().getExtension(CallEntry.class)).callType == CallLog.Calls.MISSED_TYPE) {
					calls = ((CallEntry) notification.getExtension(CallEntry.class)).callDates.size();
				}
			}

			if (counts.containsKey(type)) {
				counts.put(type, counts.get(type) + calls);
			} else {
				counts.put(type, calls);
			}
		}
		return counts;
	}

	public void removeSnippet(SnippetController item) {
		NotificationInfo info = (NotificationInfo) item.getNotification().getEntry().getExtension(NotificationInfo.class);
		if (info != null) {
			Log.i(SoundTags.TAG, "Removing snippet controller for notification with title" + info.key);
		} else {
			Log.i(SoundTags.TAG, "Removing snippet controller for a non android notification");
		}


		// Effects are stopped only for grouped cards and only when the item is in the list;
		// removing an absent item leaves the list unchanged.
		if (snippets.contains(item) && this.grouping) {
			item.stopEffects();
		}
		this.snippets.remove(item);
	}


	public List<SnippetController> getSnippets() {
		// A copy, so callers can iterate it while snippets are added or removed here; the elements
		// are the same controllers.
		return new ArrayList<>(snippets);
	}

	public void addSnippetAtEnd(SnippetController item) {
		this.addSnippet(item, this.snippets.size());
	}

	public boolean hasActiveSnippet() {
		boolean value = false;
		Iterator<SnippetController>it =
			this.snippets.iterator();
		// Stops at the first snippet whose notification is clearable; an empty card, or one with
		// only non-clearable snippets, gives false.
		while (it.hasNext()) {
			SnippetController item = it.next();
			if (!item.getNotification().isClearable()) continue;
			value = true;
			break;
		}
		return value;
	}

	public Priority getPriority() {
		Iterator<SnippetController>it =
			this.snippets.iterator();
		while (it.hasNext()) {
			SnippetController item = it.next();
			// Only a snippet whose ValueExtension equals PRIORITY_FALSE counts, and one such
			// snippet mutes the card: [no extension, TRUE, FALSE] gives PRIORITY_FALSE, and an
			// empty card gives PRIORITY_TRUE.
			if (!item.getNotification().getEntry().hasExtension(ValueExtension.class) || !((ValueExtension) item.getNotification().getEntry().getExtension(ValueExtension.class)).getValue().equals(
				Priority.PRIORITY_FALSE)) continue;
			return Priority.PRIORITY_FALSE;
		}
		return Priority.PRIORITY_TRUE;
	}
}

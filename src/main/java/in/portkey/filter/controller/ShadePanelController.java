/*
 * Runs a notification shade drawn as a window overlay. The constructor inflates the main layout
 * into the shade panel, wires the calendar, status and toggle views, builds the card list and adds
 * the layout through WindowManager. Notification cards and fixed-role cards (permission guide,
 * filler, placeholders, muted header, two dismiss-all cards) share one ordered list, cards, which
 * a CardsViewAdapter displays. notifyUpdate is the refresh path: it adjusts the dismiss cards,
 * drops empty cards, re-adds the fixed cards the current state calls for, sorts with a
 * CardComparator built on this controller, places the guide snippet on the first card and notifies
 * the adapter. Cancelling goes through cancelNotification, which asks the listener service to
 * cancel and then calls removeNotification, which consults ObserverRegistry and may cancel related
 * entries of the same package or group key.
 */
package in.portkey.filter.controller;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import in.portkey.filter.AppConstants;
import in.portkey.filter.R;
import in.portkey.filter.StatusColorActivity;
import in.portkey.filter.adapter.CardsViewAdapter;
import in.portkey.filter.d.SwipedNotificationsDb;
import in.portkey.filter.helper.AppInfoUtils;
import in.portkey.filter.helper.CalendarEvent;
import in.portkey.filter.helper.CalendarHelper;
import in.portkey.filter.helper.CardHelper;
import in.portkey.filter.helper.EventLogger;
import in.portkey.filter.helper.PhoneStateMonitor;
import in.portkey.filter.helper.SdkVersion;
import in.portkey.filter.helper.BatteryMonitor;
import in.portkey.filter.helper.SoundPlayer;
import in.portkey.filter.helper.ScreenUtils;
import in.portkey.filter.helper.registry.ObserverRegistry;
import in.portkey.filter.e.AddressedEntry;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.e.CallEntry;
import in.portkey.filter.e.EmailMessage;
import in.portkey.filter.e.Group;
import in.portkey.filter.e.AbstractTypedEntry;
import in.portkey.filter.e.NotificationType;
import in.portkey.filter.e.StatusBarEntry;
import in.portkey.filter.e.CategoryExtension;
import in.portkey.filter.e.TextExtension;
import in.portkey.filter.e.ValueExtension;
import in.portkey.filter.e.WrappedNotification;
import in.portkey.filter.e.WrapperRegistry;
import in.portkey.filter.importance.ChangeFactory;
import in.portkey.filter.importance.ChangeProvider;
import in.portkey.filter.importance.ImportanceFilter;
import in.portkey.filter.importance.Priority;
import in.portkey.filter.service.NotificationListenerService;
import in.portkey.filter.service.PanelProvider;
import in.portkey.filter.notification.ExpandToggleListener;
import in.portkey.filter.snippet.ClearAllSnippet;
import in.portkey.filter.snippet.ImportantGuideSnippet;
import in.portkey.filter.snippet.MutedGuideSnippet;
import in.portkey.filter.snippet.MutedHeaderSnippet;
import in.portkey.filter.snippet.MutedNoImportantSnippet;
import in.portkey.filter.snippet.MutedNoNewAlertSnippet;
import in.portkey.filter.snippet.NoImportantSnippet;
import in.portkey.filter.snippet.NoNewAlertSnippet;
import in.portkey.filter.snippet.PermissionSnippet;
import in.portkey.filter.snippet.TalkToUsSnippet;
import in.portkey.filter.view.BatteryStatusView;
import in.portkey.filter.view.ShadeLayout;
import in.portkey.filter.view.ShadePanel;
import in.portkey.filter.view.ShadeStateListener;
import in.portkey.filter.view.SwipeableLinearLayout;
import in.portkey.filter.view.ToggleController;
import in.portkey.a.FontCache;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SurfaceHolder.Callback ties the camera field's preview to a surface at the end of the class; the
 * NotificationController side is the handle passed as this to every CardController and snippet
 * built here.
 */
public class ShadePanelController implements SurfaceHolder.Callback,
		NotificationController {
	public static final String TAG = ShadePanelController.class
			.getSimpleName();
	/**
	 * Static and public, so the controller constructed last decides its value; the constructor
	 * takes it from the shade panel.
	 */
	public static IBinder windowToken;
	/**
	 * Static as well: the constructor assigns it through this, so every instance sees the Context
	 * of the controller constructed last.
	 */
	static Context context;
	public static final Logger LOG = LoggerFactory.getLogger(ShadePanelController.class);
	Camera camera;
	SurfaceHolder surfaceHolder;
	private WindowManager windowManager;
	private ShadeLayout shadeLayout;

	android.os.Handler shadeHandler = new ShadeHandler(this);
	/**
	 * Set true by updateCurrentEvent only when it shows an event and schedules the refresh timer;
	 * reset to false at the start of each call.
	 */
	boolean eventActive = false;
	/**
	 * One-shot Timer for the calendar refresh; updateCurrentEvent cancels the previous one before
	 * replacing it, and destroy cancels the last one.
	 */
	Timer refreshTimer;
	CardController extraCard = null;
	/**
	 * Card holding MutedGuideSnippet; rankOfGroup gives it 2, and the field survives removal so
	 * addNoNotificationsCard can reinsert the same card.
	 */
	CardController noNotificationsCard = null;
	/**
	 * Single SnippetController with ImportantGuideSnippet, created on first use by addGuideSnippet
	 * and moved between cards; cleanUpEmptyCards drops a card holding only this snippet.
	 */
	SnippetController guideSnippet = null;
	/**
	 * Dismiss-all card for muted cards (rank 5); created lazily by addClearMutedCard and, once
	 * made, kept in the list with its button shown or hidden until stopTracking removes it.
	 */
	CardController clearMutedCard = null;
	/**
	 * Dismiss-all card for important cards (rank 1), handled like clearMutedCard through its own
	 * add, show and hide methods.
	 */
	CardController clearImportantCard = null;
	/**
	 * Permission card from addGuideCard; while set, notifyUpdate adds no filler card and both
	 * placeholder scans stop on it.
	 */
	CardController guideCard = null;
	boolean mutedFlag = false;
	/**
	 * Card that currently holds guideSnippet, so addGuideSnippet can detach it before attaching it
	 * to a new first card.
	 */
	CardController guideSnippetCard = null;
	private PhoneStateWatcher cardListener;
	/**
	 * Shared listener handed to the muted header snippet when updateMutedHeader first builds the
	 * header card.
	 */
	ExpandToggleListener headerListener = new MutedSummaryListener(this);
	/**
	 * Built once by updateMutedHeader (rank 3) and reused; removing it from the list leaves this
	 * field set.
	 */
	private CardController mutedHeaderCard = null;
	int batteryLevel;
	ClearAllSnippet clearMutedSnippet = null;
	ClearAllSnippet clearImportantSnippet = null;
	int signalLevel;
	/**
	 * Assigned twice while constructing: setupCards stores a main-looper Handler, then the
	 * constructor replaces it with a ShadeMessageHandler.
	 */
	public Handler handler;
	/**
	 * Null until setListenerService runs; while null, cancelNotification skips the service-side
	 * cancel but still runs removeNotification.
	 */
	NotificationListenerService listenerService;
	KeyguardManager keyguardManager;

	@Override
	public ChangeProvider getChangeProvider() {
		return changeFactory;
	}

	/**
	 * Everything runs under the class lock, since it writes the static context and windowToken.
	 * Order matters: theme before inflation, views wired before setupCards, cards set up before
	 * the layout is added to WindowManager, and the close receiver registered last. It must run on
	 * a thread with a Looper, because the ChangeFactory gets a Handler made with the no-argument
	 * constructor.
	 */
	public ShadePanelController(Context context, PanelProvider provider, ImportanceFilter filter) {
		synchronized (ShadePanelController.class) {
			Log.i("running", "Shade panel controller initiatllizing");
			this.context = context;
			changeFactory = new ChangeFactory(new android.os.Handler(), filter);
			// Both contexts get an AppCompat theme before activity_main is inflated, because the
			// design-library widgets it holds (CollapsingToolbarLayout, AppBarLayout) need one to
			// inflate.
			context.setTheme(R.style.Theme_AppCompat_NoActionBar);
			context.getApplicationContext().setTheme(R.style.Theme_AppCompat_NoActionBar);
			shadeLayout = new ShadeLayout(context);
			serviceHelper = provider;
			windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			notificationStore = new SwipedNotificationsDb(context);
			shadePanel = shadeLayout.getShadePanel();
			soundPlayer = new SoundPlayer(context);
			eventTracker = EventLogger.getLogger(context);
			LayoutInflater li = (LayoutInflater) context
					.getApplicationContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
			Log.i("sin", context.getTheme().getClass().toString());
			Log.i("sin", context.getApplicationContext().getTheme().getClass().toString());
			// Inflating with a non-null root attaches the layout to shadePanel and returns the
			// root itself, so shadePeekContainer is the shade panel and the lookups below search
			// the whole panel.
			View shadePeekContainer = li.inflate(R.layout.activity_main,
					shadePanel);
			CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) shadePeekContainer.findViewById(R.id.toolbar);
			android.support.design.widget.AppBarLayout.LayoutParams params = (android.support.design.widget.AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
			// With these flags the toolbar scrolls off with the content, stops at its collapsed
			// height, comes back on any downward scroll and snaps to fully open or collapsed when
			// a scroll ends.
			params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
			collapsingToolbarLayout.setLayoutParams(params);
			 View togglesContainer  = shadePeekContainer.findViewById(R.id.togglesContainer);
			Log.i("running", "Scheduling timer");

			// Failures in calendar or status setup are only logged; construction goes on, leaving
			// batteryMonitor null, which destroy checks, and possibly the calendar view fields
			// unset.
			try {
				setupCalendarView(context, shadePeekContainer);
				setupStatusViews(context, shadePeekContainer);
			} catch (Exception e) {
				Crashlytics.logException(e);
			}
			FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
			fullScreenParams.topMargin = -ScreenUtils.getStatusBarHeight(context);
			windowToken = shadePanel.getWindowToken();
			// Creates cards and the adapter; it must precede addView and the receiver
			// registration, since notifyUpdate and the card methods assume cards is non-null.
			setupCards();
			// From here the overlay is on screen; destroy takes it off with removeView.
			windowManager.addView(this.shadeLayout, shadeLayout.getParams());
			analyticsTracker = EventLogger.getLogger(context);
			// Built after inflation because it needs togglesContainer from the inflated layout;
			// destroy calls its releaseHelpers first.
			togglesView = new ToggleController(context,
					togglesContainer, this);
			analyticsTracker.track("Shade panel created");
			handler = new ShadeMessageHandler(this);
			// Listens for the CLOSE_PANEL action; destroy unregisters it inside its own try block.
			this.closePanelReceiver = new ShadeReceiver(this);
			context.registerReceiver(closePanelReceiver, new IntentFilter(
					"in.portkey.filter.CLOSE_PANEL"));

		}
	}

	/**
	 * Keeps the BatteryMonitor in a field so destroy can stop it, while the PhoneStateMonitor is
	 * not stored. The stats listener gets both status views and joins the panel listeners, so
	 * shadePanel must already be set.
	 */
	private void setupStatusViews(Context context, View contentView) {
		BatteryStatusView batteryStatusView = (BatteryStatusView) contentView
				.findViewById(R.id.battery_status_view);
		ImageView networkStatusView = (ImageView) contentView
				.findViewById(R.id.network_status_view);
		batteryMonitor = new BatteryMonitor(context,
				new BatteryLevelListener(this));
		new PhoneStateMonitor(context,
				new SignalStrengthListener(this));
		addPanelListener(new ShadeStatsListener(this, batteryStatusView,
				networkStatusView));
	}

	/**
	 * Scans a copy of the list and stops at the first card that is an important notification card
	 * (PRIORITY_TRUE, rank 0), a muted one (PRIORITY_FALSE, rank 4) or the guide card; only when
	 * none exists is a card with the no-new-alert snippet and its muted variant put at index 0.
	 * Returns true when that card exists afterwards, false when the scan stopped. Example: a list
	 * holding only the muted header and dismiss cards gets the card and returns true.
	 */
	public synchronized boolean addNoNewAlertCard() {
		// add no new alerts snippet
		boolean shown = false;
		if (noNewAlertCard == null) {
			Iterator iterator = getGroups().iterator();
			CardController card;
			do {
				if (!iterator.hasNext()) {
					card = new CardController(context,this);
					NoNewAlertSnippet snippet = new NoNewAlertSnippet(new BaseNotification(AppConstants.packageName), this);
					SnippetController noNewAlertSnippetCopy = new SnippetController(context, snippet);
					card.addSnippet(noNewAlertSnippetCopy, 0);
					MutedNoNewAlertSnippet mutedSnippet = new MutedNoNewAlertSnippet(new BaseNotification(AppConstants.packageName), this);
					SnippetController mutedNoNewAlertSnippetCopy = new SnippetController(
							context, mutedSnippet);
					card.addSnippet(mutedNoNewAlertSnippetCopy, 1);
					this.addGroupAt(card, 0);
					noNewAlertCard = card;
					shown = true;
					break;
				}

				// Each clause is false for one stop condition; rankOfGroup is consulted only for
				// cards whose priority already matches, and fixed cards rank other than 0 or 4, so
				// they never stop the scan.
				card = (CardController) iterator.next();
			} while ((!card.getPriority().equals(Priority.PRIORITY_TRUE) || this
					.rankOfGroup(card) != 0)
					&& (!card.getPriority().equals(Priority.PRIORITY_FALSE) || this
							.rankOfGroup(card) != 4)
					&& !card.equals(guideCard));

		} else {
			shown = true;
		}
		return shown;
	}

	public synchronized void removeNoNewAlertCard() {
		if (noNewAlertCard != null) {
			Log.i(TAG, "will remove noNewAlert snipppet");
			this.removeGroup(noNewAlertCard);
			noNewAlertCard = null;
		}
	}

	/**
	 * Narrower scan than addNoNewAlertCard: only an important notification card (PRIORITY_TRUE,
	 * rank 0) or the guide card stops it, so muted cards do not. notifyUpdate calls it only after
	 * addNoNewAlertCard returned false; example: a list with muted cards but no important ones
	 * gets the no-important card at index 0. With the card already set it does nothing.
	 */
	public synchronized void addNoImportantCard() {
		if (noImportantCard == null) {
			Iterator iterator = getGroups().iterator();
			CardController card;
			do {
				if (!iterator.hasNext()) {
					card = new CardController(context,this);
					NoImportantSnippet noImportantSnippet = new NoImportantSnippet(new BaseNotification(AppConstants.packageName), this);
					SnippetController noImportantSnippetCopy = new SnippetController(context, noImportantSnippet);
					card.addSnippet(noImportantSnippetCopy, 0);
					MutedNoImportantSnippet mutedSnippet = new MutedNoImportantSnippet(new BaseNotification(AppConstants.packageName), this);
					SnippetController mutedNoImportantSnippetCopy = new SnippetController(
							context, mutedSnippet);
					card.addSnippet(mutedNoImportantSnippetCopy, 1);
					this.addGroupAt(card, 0);
					noImportantCard = card;
					break;
				}

				card = (CardController) iterator.next();
			} while ((!card.getPriority().equals(Priority.PRIORITY_TRUE) || this
					.rankOfGroup(card) != 0) && !card.equals(guideCard));
		}
	}

	/**
	 * The rank-4 check excludes fixed cards, which get other ranks by identity even when their
	 * priority is PRIORITY_FALSE.
	 */
	public synchronized boolean hasMutedCards() {
		Iterator iterator = getGroups().iterator();
		boolean hasMutedSnippets = false;
		while (iterator.hasNext()) {
			CardController card = (CardController) iterator.next();
			if (card.getPriority().equals(Priority.PRIORITY_FALSE)
					&& rankOfGroup(card) == 4) {
				hasMutedSnippets = true;
				break;
			}
		}
		return hasMutedSnippets;
	}

	public synchronized void removeNoImportantCard() {
		if (noImportantCard != null) {
			Log.i(TAG, "will remove noImportantNotification snipppet");
			this.removeGroup(noImportantCard);
			noImportantCard = null;
		}
	}

	/**
	 * The header is inserted at index 0 when missing; notifyUpdate sorts afterwards, so that index
	 * is not its final place.
	 */
	synchronized void updateMutedHeader() {
		if (hasMutedCards()) {
			Log.i(TAG, "will show muted header snipppet");
			if (mutedHeaderCard == null) {
				CardController card = new CardController(context,this);
				MutedHeaderSnippet header = new MutedHeaderSnippet(new BaseNotification(AppConstants.packageName), this);
				header.setListener(headerListener);
				SnippetController mutedHeaderCopy = new SnippetController(
						context, header);
				card.addSnippet(mutedHeaderCopy, 0);
				mutedHeaderCard = card;
			}
			if (!this.getGroups().contains(mutedHeaderCard)) {
				this.addGroupAt(mutedHeaderCard, 0);
			}
		} else {
			Log.i(TAG, "will remove muted header snipppet");

			if ((this.mutedHeaderCard != null)
					&& this.getGroups().contains(this.mutedHeaderCard)) {
				this.removeGroup(mutedHeaderCard);
			}
		}
	}

	/**
	 * Clearing the field lets addGuideCard build a new card later and lets notifyUpdate add the
	 * filler card.
	 */
	public synchronized void removeGuideCard() {
		if (guideCard != null) {
			Log.i(TAG, "will remove guide snipppet");
			this.removeGroup(guideCard);
			guideCard = null;
		}
	}

	/**
	 * Summarises PRIORITY_FALSE cards per NotificationType, from a copy of the list. Each snippet
	 * adds 1 to count, except a missed call (CallEntry of MISSED_TYPE), which adds its call
	 * count: missed calls with 3 and 1 calls give count 4. conversationNames takes the Group name
	 * first, otherwise the AddressedEntry recipient name.
	 */
	public HashMap groupByType() {
		// Walks a copy from getGroups; the do/while(true) only ends at the return when the
		// iterator is exhausted, so an empty list yields an empty map.
		Iterator iterator = getGroups().iterator();
		HashMap<NotificationType, TypeSummary> summaries = new HashMap<>();
		CardController card;
		do {
			if (!iterator.hasNext()) {
				return summaries;
			}

			card = (CardController) iterator.next();
			if (card.getPriority().equals(Priority.PRIORITY_FALSE)) {
				for (SnippetController snippet : (List<SnippetController>) card.getSnippets()) {
					BaseNotification entry = snippet.getNotification()
							.getEntry();
					// A CallEntry that is not a missed call is typed OTHER, so the branch below
					// applies only to missed calls and every other snippet counts 1.
					NotificationType type = this.getSnippetType(snippet);
					int count = 1;

					// need to consider number of calls if it's
					// missed call
					if (type == NotificationType.MISSED_CALL
							&& entry.hasExtension(CallEntry.class)
							&& ((CallEntry) snippet.getNotification()
									.getEntry().getExtension(CallEntry.class)).callType == CallLog.Calls.MISSED_TYPE) {
						// An empty callDates list adds 0, so a type can be present in the map with
						// count 0.
						count = ((CallEntry) entry
								.getExtension(CallEntry.class)).callDates.size();
					}

					TypeSummary summary;
					if (summaries.containsKey(type)) {
						summary = summaries.get(type);
					} else {
						summary = new TypeSummary();
						summaries.put(type, summary);
					}
					summary.count += count;
					summary.packageNames.add(entry.getPackageName());
					summary.appLabels.add(AppInfoUtils.getAppLabel(entry.getPackageName(),context));
					// With neither extension present, no conversation name is added for that
					// snippet.
					if (entry.hasExtension(
							Group.class)) {
						summary.conversationNames.add(((Group) entry
								.getExtension(Group.class)).group
								.name);
					} else if (entry.hasExtension(
							AddressedEntry.class)) {
						summary.conversationNames.add(((AddressedEntry) entry.getExtension(
								AddressedEntry.class)).getRecipient().name);
					}
				}
			}
		} while (true);

	}

	/**
	 * Makes sure the card exists; if creating it failed, clearMutedSnippet stays null and nothing
	 * is shown.
	 */
	public void showClearMutedCard() {
		if (clearMutedCard == null) {
			addClearMutedCard();
		}
		if (clearMutedSnippet != null) {
			clearMutedSnippet.showButton();
		}
	}

	/**
	 * Creates the dismiss card when absent, so hiding leaves the card in the list with its button
	 * hidden rather than removing it. If creation failed, clearMutedSnippet is null and the
	 * resulting exception is logged instead of thrown.
	 */
	public void hideClearMutedCard() {
		if (clearMutedCard == null) {
			addClearMutedCard();
		}
		Log.v(TAG, "removing clear all button");
		try {
			Log.i(TAG, "will remove dissmiss all card");
			clearMutedSnippet.hideButton();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			Crashlytics.logException(throwable);
		}
	}

	/**
	 * Mirror of showClearMutedCard for clearImportantCard and clearImportantSnippet.
	 */
	public void showClearImportantCard() {
		if (clearImportantCard == null) {
			addClearImportantCard();
		}
		if (clearImportantSnippet != null) {
			clearImportantSnippet.showButton();
		}
	}

	/**
	 * Same hide path as hideClearMutedCard, applied to the important dismiss card.
	 */
	public void hideClearImportantCard() {
		if (clearImportantCard == null) {
			addClearImportantCard();
		}
		Log.v(TAG, "removing clear all button");
		try {
			Log.i(TAG, "will remove dissmiss all card");
			clearImportantSnippet.hideButton();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			Crashlytics.logException(throwable);
		}
	}

	/**
	 * clearImportantCard is set only after every step succeeds, so a failure leaves it null and
	 * the next call retries. The index equals the list size, which appends the card;
	 * notifyUpdate's sort then places it by its rank of 1.
	 */
	public synchronized void addClearImportantCard() {
		if (clearImportantCard == null) {
			Log.v(TAG, "adding dismiss all snippent");
			try {
				Log.i(TAG, "will add dissmiss all card");
				CardController card = new CardController(context, this);
				clearImportantSnippet = new ClearAllSnippet(
						new BaseNotification(AppConstants.packageName), this,
						false);
				SnippetController clearImportantSnippetCopy = new SnippetController(
						context, clearImportantSnippet);
				card.addSnippetAtEnd(clearImportantSnippetCopy);
				this.addGroupAt(card, this.getGroups().size());
				clearImportantCard = card;
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				Crashlytics.logException(throwable);
			}
		}
	}

	/**
	 * Same as addClearImportantCard but the snippet is built with true; on failure the field
	 * stays null, so the next call tries again.
	 */
	public synchronized void addClearMutedCard() {
		if (clearMutedCard == null) {
			Log.v(TAG, "adding dismiss all snippent");
			try {
				Log.i(TAG, "will add dissmiss all card");
				CardController card = new CardController(context, this);
				clearMutedSnippet = new ClearAllSnippet(
						new BaseNotification(AppConstants.packageName), this,
						true);
				SnippetController clearMutedSnippetCopy = new SnippetController(
						context, clearMutedSnippet);
				card.addSnippetAtEnd(clearMutedSnippetCopy);
				this.addGroupAt(card, this.getGroups().size());
				clearMutedCard = card;
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				Crashlytics.logException(throwable);
			}
		}
	}

	SwipeableLinearLayout cardsView;
	/**
	 * Ordered card list handed to the CardsViewAdapter in setupCards; notifyUpdate sorts it in
	 * place and then calls notifyDataSetChanged.
	 */
	ArrayList cards;
	CardsViewAdapter cardsAdapter;
	NestedScrollView nestedScrollView;
	AppBarLayout appBarLayout;
	private ShadePanel shadePanel;
	BatteryMonitor batteryMonitor;
	ToggleController togglesView;
	SoundPlayer soundPlayer;
	PanelProvider serviceHelper;
	/**
	 * Store of swiped notification texts: dismissNotification writes to it and removeNotification
	 * checks it when deciding whether a wrapper is still live.
	 */
	SwipedNotificationsDb notificationStore;
	/**
	 * Lazily created by getCurrentGroup and not placed in cards by this class.
	 */
	CardController rawCard;
	/**
	 * Placeholder cards, both ranked -1; notifyUpdate removes both and then re-adds at most one of
	 * them on each pass.
	 */
	private CardController noNewAlertCard;
	private CardController noImportantCard;
	private EventLogger eventTracker;
	/**
	 * Same EventLogger.getLogger(context) call as eventTracker; used for the creation event and
	 * flushed in finalize.
	 */
	public  EventLogger analyticsTracker;
	ChangeFactory changeFactory;
	boolean batteryCharging;
	private final BroadcastReceiver closePanelReceiver;
	/**
	 * Written by setMutedExpanded; hasMutedDismissCard returns false while it is off.
	 */
	boolean mutedExpanded = false;
	/**
	 * TalkToUsSnippet card (rank 6), added by notifyUpdate whenever no guide card is present.
	 */
	private CardController fillerCard;
	/**
	 * Calendar views found in setupCalendarView and switched between by updateCurrentEvent.
	 */
	View eventContainer;
	View noEventContainer;
	TextView eventInfo;

	void setupCards() {
		cardsView = (SwipeableLinearLayout) shadePanel
				.findViewById(R.id.cards_view);

		// cards must exist before addGuideCard, which through hideClearMutedCard creates the
		// dismiss card and appends it to this list; the adapter is created afterwards with the
		// same list.
		cards = new ArrayList();
		addGuideCard();

		cardsAdapter = new CardsViewAdapter(cards, context,
				this);
		cardsView.setAdapter(cardsAdapter);
		nestedScrollView = (NestedScrollView) shadePanel
				.findViewById(R.id.nested_scroll_view);
		appBarLayout = (AppBarLayout) shadePanel
				.findViewById(R.id.appBarLayout);
		cardsView
				.setSwipeableLinearLayoutListener(new ShadeListListener(this));

		// ShadeTask runs 2000 ms later on this main-looper Handler; the constructor later replaces
		// the handler field, which does not withdraw the posted task.
		handler = new android.os.Handler(Looper.getMainLooper());
		handler.postDelayed(new ShadeTask(this), 2000);

	}

	/**
	 * Removes by position from the live list, so an index outside 0..size-1 throws
	 * IndexOutOfBoundsException. Unlike the field-based remove methods it clears no field; a card
	 * without key is logged as an empty group.
	 */
	public synchronized CardController removeCardAt(int index) {
		LOG.debug("entering removeCard pos");
		CardController card = (CardController) cards.remove(index);
		if (card.getKey() == null) {
			Log.i(TAG, "Removing empty group card");
		} else {
			Log.i(TAG, "Removed card for basis " + card.getKey().groupingType + " for " + card.getKey().groupingValue);
		}
		LOG.debug("exiting removeCard pos");
		return card;
	}

	/**
	 * Checks run in the order email, message, call, system. A CallEntry ends the chain: of
	 * MISSED_TYPE it is MISSED_CALL, otherwise OTHER, even if a CategoryExtension is also present.
	 */
	public NotificationType getSnippetType(SnippetController snippet) {
		NotificationType type = NotificationType.OTHER;
		BaseNotification entry = snippet.getNotification().getEntry();
		if (entry.hasExtension(
				EmailMessage.class)) {
			type = NotificationType.EMAIl;
		} else
		if (entry.hasExtension(AbstractTypedEntry.class)) {
				type = NotificationType.MESSAGE;
			} else
			if (entry.hasExtension(
					CallEntry.class)) {
				if (((CallEntry) entry.getExtension(
						CallEntry.class)).callType == CallLog.Calls.MISSED_TYPE) {
					type = NotificationType.MISSED_CALL;
				}
			} else if (entry.hasExtension(
					CategoryExtension.class)) {
				type = NotificationType.SYSTEM;
			}
		return type;
	}




	@Override
	public void openPanel() {
		shadePanel.expand();
	}

	/**
	 * Needs write access to system settings; on API 23 and above without that grant,
	 * Settings.System.putInt throws SecurityException.
	 */
	public synchronized void enableAutoBrightness(Context context,
			ContentResolver resolver) {
		Settings.System.putInt(resolver,
				Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
	}

	/**
	 * brightnessValue is read as a percentage and scaled to 0..255 with integer arithmetic before
	 * Math.round, so the result is floored: 50 gives 12750 / 100 = 127, and 100 gives 255. Manual
	 * mode is written first so the level applies; values outside 0..100 are not clamped.
	 */
	public synchronized void setBrightness(Context context,
			ContentResolver resolver, int brightnessValue) {
		Settings.System.putInt(resolver,
				Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, Math
				.round(brightnessValue * 255 / 100));
	}

	/**
	 * The fields eventContainer, noEventContainer and eventInfo must be found before
	 * updateCurrentEvent runs, since it writes to them. Each text view gets Roboto-Light from
	 * FontCache, and a keyguard listener joins the panel listeners.
	 */
	public void setupCalendarView(Context context, View contentView) {
		LOG.debug("entering setupCalendarView");

		eventContainer = contentView.findViewById(R.id.eventContainer);
		noEventContainer = contentView
				.findViewById(R.id.noEventContainer);
		eventInfo = (TextView) contentView.findViewById(R.id.eventInfo);
		updateCurrentEvent();
		keyguardManager = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
		TextClock textDateClock = (TextClock) contentView
				.findViewById(R.id.textDate);
		TextClock shortDateClock = (TextClock) contentView
				.findViewById(R.id.textDateShortDay);
		TextView noEventInfo = (TextView) contentView
				.findViewById(R.id.noEventInfo);
		// Same id as the eventInfo field, so the typeface lands on the view updateCurrentEvent
		// writes into.
		TextView eventInfo = (TextView) contentView
				.findViewById(R.id.eventInfo);

		textDateClock.setTypeface(FontCache.getInstance().getTypeface(context,"Roboto-Light.ttf"));
		shortDateClock.setTypeface(FontCache.getInstance().getTypeface(context,"Roboto-Light.ttf"));
		noEventInfo.setTypeface(FontCache.getInstance().getTypeface(context,"Roboto-Light.ttf"));
		eventInfo.setTypeface(FontCache.getInstance().getTypeface(context,"Roboto-Light.ttf"));
		addPanelListener(new ShadeKeyguardListener(this, context));
		LOG.debug("exiting setupCalendarView");
	}

	/**
	 * Three steps: group-summary handling in cancelGroupedDuplicates, then a scan of the cards for
	 * another snippet from the same package and group key, then, only if none is found, cancelling
	 * every other tracked entry of that group. Example: if another message of the group still has
	 * a card, nothing further is cancelled. The given notification itself is not removed by this
	 * method.
	 */
	@Override
	public void cancelNotification(StatusBarNotification statusBarNotification) {
		this.cancelGroupedDuplicates(statusBarNotification);
		Iterator<CardController> iterator = this.cards.iterator();
		// Check if this status bar notification is a duplicate
		boolean isDuplicate = false;
		while(iterator.hasNext()){
			CardController card = iterator.next();
			Iterator<SnippetController> snippetIterator = card.getSnippets().iterator();
			while (snippetIterator.hasNext()){
				SnippetController snippet = snippetIterator.next();
				BaseNotification entry = snippet.getNotification().getEntry();
				StatusBarNotification entryNotification;
				// A snippet matches only through a StatusBarEntry, either directly or as the
				// wrapped entry of a WrappedNotification; other entries are skipped.
				if(entry instanceof StatusBarEntry){
					entryNotification = ((StatusBarEntry)entry).statusBarNotification;
				}else if((entry instanceof WrappedNotification) && ((WrappedNotification) entry).getWrapped() instanceof StatusBarEntry){
					entryNotification = ((StatusBarEntry)((WrappedNotification) entry).getWrapped()).statusBarNotification;
				}else{
					continue;
				}
				// getGroupKey exists from API 20, so on older versions this test is skipped, no
				// duplicate is found and the listener pass below cancels nothing either.
				if(SdkVersion.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
					if (!statusBarNotification.equals(entryNotification) && statusBarNotification.getPackageName().equals(entryNotification.getPackageName()) && snippet.getNotification().getEntry().getGroupKey() != null && snippet.getNotification().getEntry().getGroupKey().equals(statusBarNotification.getGroupKey())) {
						isDuplicate = true;
						break;
					}
				}
			}
			if(isDuplicate){
				break;
			}
		}

		if(!isDuplicate) {
			ArrayList<BaseNotification> listeners = ObserverRegistry.getListeners();
			Iterator<BaseNotification> listenerIterator = listeners.iterator();
			while (listenerIterator.hasNext()) {
				BaseNotification entry = listenerIterator.next();
				StatusBarNotification entryNotification;
				if(entry instanceof StatusBarEntry){
					entryNotification = ((StatusBarEntry)entry).statusBarNotification;
				}else if((entry instanceof WrappedNotification) && ((WrappedNotification) entry).getWrapped() instanceof StatusBarEntry){
					entryNotification = ((StatusBarEntry)((WrappedNotification) entry).getWrapped()).statusBarNotification;
				}else{
					continue;
				}

			if(SdkVersion.isAtLeast(Build.VERSION_CODES.LOLLIPOP)){
					// Compares against the entry's own package and group key rather than those of
					// its StatusBarNotification; each match goes through cancelNotification and so
					// through removeNotification.
					if(!statusBarNotification.equals(entryNotification)&&statusBarNotification.getPackageName().equals(entry.getPackageName())&&statusBarNotification.getGroupKey()!=null&&statusBarNotification.getGroupKey().equals(entry.getGroupKey())){
						this.cancelNotification(entry);
					}
				}
			}
		}
	}

	@Override
	public void dropGroup(CardController card) {
		removeGroup(card);
	}

	/**
	 * Removes by equals and does nothing if the card is absent. It neither clears the field that
	 * names the card nor notifies the adapter; callers such as removeGuideCard null their own
	 * field, and notifyUpdate refreshes the view.
	 */
	public synchronized void removeGroup(CardController card) {
		LOG.debug("entering removeCard");
		if(card.getKey() == null) {
			Log.i(TAG, "Removing empty group card");
		}else{
			Log.i(TAG,"Removed card for basis "+card.getKey().groupingType + " for "+card.getKey().groupingValue);
		}
		LOG.debug("exiting removeCard");
		this.cards.remove(card);
	}

	/**
	 * index must lie within 0..size or ArrayList.add throws; fixed cards use 0 or size and rely on
	 * the later sort for their final place.
	 */
	@Override
	public synchronized void addGroupAt(CardController card, int index) {
		LOG.debug("entering addCard");
		if(card.getKey() == null) {
			Log.i(TAG, "Adding empty group card");
		}else{
			Log.i(TAG, "Adding card for basis " + card.getKey().groupingType + " for " + card.getKey().groupingValue);
		}
		this.cards.add(index, card);
		LOG.debug("exiting addCard");
	}

	/**
	 * A card emptied here stays in the list until cleanUpEmptyCards removes it on the next
	 * notifyUpdate.
	 */
	@Override
	public void removeSnippet(CardController card, SnippetController snippet) {
		if((card != null) && (snippet != null)) {
			card.removeSnippet(snippet);
		}
	}

	/**
	 * The text is stored as swiped before cancelling, which lets removeNotification treat a
	 * wrapper with that text as gone. Each step has its own catch, so a failed store write, for
	 * example with no TextExtension, still lets the cancel run.
	 */
	@Override
	public void dismissNotification(BaseNotification entry) {
		TextExtension textExtension = (TextExtension) entry
				.getExtension(TextExtension.class);
		try {
			notificationStore.addSwipedNotification(textExtension.text);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			Crashlytics.logException(throwable);
		}
		try {
			this.cancelNotification(entry);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			Crashlytics.logException(throwable);
		}
	}

	@Override
	public synchronized void setListenerService(NotificationListenerService listener) {
		listenerService = listener;
	}



	/**
	 * shadePanel must be set first; the constructor assigns it before setupCalendarView and
	 * setupStatusViews call this.
	 */
	public void addPanelListener(ShadeStateListener listener) {
		shadePanel.addListener(listener);
	}

	/**
	 * Writes mutedExpanded, the flag that isMutedExpanded returns and hasMutedDismissCard
	 * checks.
	 */
	public void setMutedExpanded(boolean expanded) {
		mutedExpanded = expanded;
	}

	/**
	 * Ranks: guide and both placeholders -1, important notification cards 0, clearImportantCard 1,
	 * noNotificationsCard 2, muted header 3, muted notification cards 4, clearMutedCard 5, filler
	 * 6. Identity checks run first, so a fixed card's priority is never read here; any other card
	 * whose priority is neither TRUE nor FALSE makes this throw, so every notification card needs
	 * one of those before notifyUpdate or the shouldShow checks run.
	 */
	@Override
	public synchronized int rankOfGroup(CardController card) {
		int rank = -1;
		if (card.equals(guideCard)) {
			rank = -1;
		} else if (card.equals(clearMutedCard)) {
			rank = 5;
		} else if (card.equals(fillerCard)) {
			rank = 6;
		} else if (card.equals(clearImportantCard)) {
			rank = 1;
		} else if (card.equals(noNotificationsCard)) {
			rank = 2;
		} else if (card.equals(mutedHeaderCard)) {
			rank = 3;
		} else if (card.equals(noImportantCard)
				|| card.equals(noNewAlertCard)) {
			rank = -1;
		} else {
			Priority priority = card.getPriority();
			if (priority.equals(Priority.PRIORITY_FALSE)) {
				rank = 4;
			} else if (priority.equals(Priority.PRIORITY_TRUE)) {
				rank = 0;
			} else {
				throw new RuntimeException("unknown card type");
			}
		}
		return rank;
	}

	/**
	 * Returns a new ArrayList of the current cards, so callers can remove cards while iterating
	 * it; changes to the copy do not reach the list.
	 */
	@Override
	public synchronized ArrayList<CardController> getGroups() {
		LOG.debug("enter/exit getCards");
		return new ArrayList(cards);
	}

	protected void cancelGroupedDuplicates(StatusBarNotification statusBarNotification) {
		// Runs only when android.support.v4.app.NotificationCompat.isGroupSummary accepts the notification. The listener pass
		// below then cancels every other tracked entry with the same package and group key, on API
		// 21 and above.
		if (android.support.v4.app.NotificationCompat.isGroupSummary(statusBarNotification.getNotification())) {
			Iterator<CardController> iterator = this.cards.iterator();
			while (iterator.hasNext()) {
				CardController card = iterator.next();
				Iterator<SnippetController> snippetIterator = card.getSnippets().iterator();
				while (snippetIterator.hasNext()) {
					SnippetController snippet = snippetIterator.next();
					BaseNotification entry = snippet.getNotification().getEntry();
					StatusBarNotification entryNotification;
					if (entry instanceof StatusBarEntry) {
						entryNotification = ((StatusBarEntry) entry).statusBarNotification;
					} else if ((entry instanceof WrappedNotification) && ((WrappedNotification) entry).getWrapped() instanceof StatusBarEntry) {
						entryNotification = ((StatusBarEntry) ((WrappedNotification) entry).getWrapped()).statusBarNotification;
					} else {
						continue;
					}

					if (!statusBarNotification.equals(entryNotification)&&!android.support.v4.app.NotificationCompat.isGroupSummary(entryNotification.getNotification())) {
						if(SdkVersion.isAtLeast(Build.VERSION_CODES.LOLLIPOP)){
						if (statusBarNotification.getPackageName().equals(entryNotification.getPackageName()) && snippet.getNotification().getEntry().getGroupKey() != null && snippet.getNotification().getEntry().getGroupKey().equals(statusBarNotification.getGroupKey())) {
							break;
						}
						}
					}
				}
			}
			ArrayList<BaseNotification> listeners = ObserverRegistry.getListeners();
			Iterator<BaseNotification> listenerIterator = listeners.iterator();
			while (listenerIterator.hasNext()) {
				BaseNotification entry = listenerIterator.next();
				StatusBarNotification entryNotification;
				if(entry instanceof StatusBarEntry){
					entryNotification = ((StatusBarEntry)entry).statusBarNotification;
				}else if((entry instanceof WrappedNotification) && ((WrappedNotification) entry).getWrapped() instanceof StatusBarEntry){
					entryNotification = ((StatusBarEntry)((WrappedNotification) entry).getWrapped()).statusBarNotification;
				}else{
					continue;
				}
				if(SdkVersion.isAtLeast(Build.VERSION_CODES.LOLLIPOP)){
					// cancelNotification leads into removeNotification, which may in turn cancel
					// further entries of the same package.
					if(!statusBarNotification.equals(entryNotification)&&statusBarNotification.getPackageName().equals(entry.getPackageName())&&statusBarNotification.getGroupKey()!=null&&statusBarNotification.getGroupKey().equals(entry.getGroupKey())){
						this.cancelNotification(entry);
					}
				}
			}
		}
	}


	@Override
	public void addSnippet(
			CardController card,
			SnippetController snippetController) {
		card.addSnippetAtEnd(snippetController);
	}

	/**
	 * Called by cancelNotification after any service cancel; it unwinds wrapper or group ties
	 * first, then clears the entry from ObserverRegistry's pending and listener lists.
	 */
	public synchronized void removeNotification(
			BaseNotification entry) {
		// Returns at once for an entry still registered in ObserverRegistry's listeners, so for
		// such entries cancelNotification only performs the service cancel and the analytics
		// event.
		Iterator iterator = ObserverRegistry.getListeners().iterator();
		while (iterator.hasNext()){
			BaseNotification listenerEntry = (BaseNotification) iterator.next();
			if(listenerEntry.equals(entry)){
				return;
			}
		}
		boolean duplicate;
		// For a wrapper: it is unregistered from the wrapped entry's WrapperRegistry, and the
		// wrapped entry is cancelled only when no remaining wrapper is live, meaning it has a
		// TextExtension whose text is not in the swiped store. Example: with two wrappers where
		// the other one's text was swiped, removing this one cancels the wrapped entry. Without a
		// WrapperRegistry this branch does nothing.
		if (entry instanceof WrappedNotification) {
			BaseNotification wrappedEntry = ((WrappedNotification) entry).getWrapped();
			if (wrappedEntry.hasExtension(WrapperRegistry.class)) {
				WrapperRegistry registry = (WrapperRegistry) wrappedEntry.getExtension(WrapperRegistry.class);
				registry.removeWrapper((WrappedNotification) entry);
				Iterator<WrappedNotification> wrapperIterator = registry.getWrappers().iterator();
				duplicate = false;
				while (wrapperIterator.hasNext()) {
					WrappedNotification wrapper = wrapperIterator.next();
					if (!wrapper.hasExtension(TextExtension.class)) {
						continue;
					}
					TextExtension textExtension = (TextExtension) wrapper.getExtension(TextExtension.class);
					if (this.notificationStore.isSwiped(textExtension.text)) {
						continue;
					}
					duplicate = true;
					break;
				}
				if (!duplicate) {
					this.cancelNotification(wrappedEntry);
					ArrayList<BaseNotification> listeners = ObserverRegistry.getListeners();
					Iterator<BaseNotification> listenerIterator = listeners.iterator();
					while (listenerIterator.hasNext()) {
						BaseNotification listener = listenerIterator.next();
						// Compares packages only, not group keys, so every other listener from the
						// same app is cancelled.
						if (!entry.equals(listener) && entry.getPackageName().equals(listener.getPackageName())) {
							this.cancelNotification(listener);
						}
					}
				}
			}
		} else if (entry instanceof StatusBarEntry&&entry.getGroupKey()!=null) {
			String expectedGroupKey = entry.getGroupKey();
			Iterator<CardController> cardIterator = this.cards.iterator();
			duplicate = false;
			while (cardIterator.hasNext()) {
				CardController card = cardIterator.next();
					Iterator<SnippetController> snippetIterator = card.getSnippets().iterator();
					while(snippetIterator.hasNext()){
						SnippetController snippet = snippetIterator.next();
						if (!entry.equals(snippet.getNotification().getEntry()) && snippet.getNotification().getEntry().getPackageName().equals(entry.getPackageName()) && snippet.getNotification().getEntry().getGroupKey() != null && snippet.getNotification().getEntry().getGroupKey().equals(expectedGroupKey)) {
							duplicate = true;
							break;
						}
					}
				if (duplicate) {
					break;
				}
			}
			if(!duplicate) {
				ArrayList<BaseNotification> listeners = ObserverRegistry.getListeners();
				Iterator listenerIterator = listeners.iterator();
				while (listenerIterator.hasNext()) {
					BaseNotification other = (BaseNotification) listenerIterator.next();
					if (!entry.equals(other) && entry.getPackageName().equals(other.getPackageName()) && entry.getGroupKey() != null && entry.getGroupKey().equals(other.getGroupKey())) {
						this.cancelNotification(other);
					}

				}
			}
		}
		ObserverRegistry.removePendingListener(entry);
		String packageName = entry.getPackageName();
		// if nothing else from the same package is pending, drop the entry and cancel the rest of the package
		Iterator<BaseNotification> iter = ObserverRegistry.getPendingListeners().iterator();
		// Example: pending holds A and B from one package; removing A leaves B, so duplicate is
		// true and A stays in the listeners.
		duplicate = false;
		while (iter.hasNext()) {
			BaseNotification p = iter.next();
			if ((!p.equals(entry))
					& packageName.equals(p.getPackageName())) {
				duplicate = true;
				break;
			}
		}
		if (!duplicate) {
			ObserverRegistry.removeListener(entry);
			ObserverRegistry.removePendingListener(entry);
			ArrayList<BaseNotification> listeners = ObserverRegistry.getListeners();
			Iterator<BaseNotification> listenerIterator = listeners.iterator();
			while (listenerIterator.hasNext()) {
				BaseNotification p = listenerIterator.next();
				if ((!p.equals(entry))
						& packageName.equals(p.getPackageName())) {
					this.cancelNotification(p);
				}
			}
		}
	}

	/**
	 * Returns the same lazily built card on every call; it is not placed in cards here.
	 */
	@Override
	public synchronized CardController getCurrentGroup() {
		LOG.debug("entering getRawCard");
		if (rawCard == null) {
			rawCard = new CardController(context, this);
		}
		LOG.debug("exiting getRawCard");
		return rawCard;
	}

	/**
	 * For a StatusBarEntry it records an analytics event, with an empty info map if building it
	 * fails, and asks the connected listener service to cancel; every entry type then goes to
	 * removeNotification. The lock is reentrant, so the nested synchronized calls through
	 * removeNotification and back here do not block.
	 */
	public synchronized void cancelNotification(BaseNotification entry) {
		Log.i("notification-management", "cancelling notification on service"
				+ entry.getPackageName() + "with id" + entry.getId());

		Map notificationInfo = new HashMap();
		if(entry instanceof StatusBarEntry) {
			StatusBarEntry statusBarEntry = (StatusBarEntry) entry;
			try {
				notificationInfo = NotificationListenerService.buildNotificationInfo(statusBarEntry.statusBarNotification, false, context.getContentResolver());
			} catch (Throwable t) {
				Crashlytics.logException(t);
				t.printStackTrace();
			}
			eventTracker.track("Notification swiped away by user",
					notificationInfo);
			StatusBarNotification statusBarNotification = statusBarEntry.statusBarNotification;
			if (this.listenerService != null) {
				this.listenerService.cancelNotificationCompat(statusBarNotification);
			}
		}

		this.removeNotification(entry);
	}

	/**
	 * Closes the StatusColorActivity instance before collapsing the panel.
	 */
	@Override
	public void closePanel() {
		StatusColorActivity.closeInstance();
		shadePanel.collapse();
	}

	/**
	 * The outer try logs any failure but skips every step after it, while removeView, the receiver
	 * unregistration and cardListener.release each have their own catch so one failure does not
	 * stop the rest. The cards list and adapter are left as they are; only the guide and dismiss
	 * fields are cleared.
	 */
	@Override
	public void destroy() {
		try {
			togglesView.releaseHelpers();
			try {
				windowManager.removeView(shadeLayout);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				Crashlytics.logException(throwable);
			}

			// Null when status setup did not run.
			if (batteryMonitor != null)
				batteryMonitor.stop();
			if (refreshTimer != null)
				refreshTimer.cancel();
			this.guideCard = null;
			this.clearMutedSnippet = null;
			this.clearMutedCard = null;
			this.clearImportantCard = null;
			this.clearImportantSnippet = null;
			try {
				if (cardListener != null) {
					cardListener.release();
				}
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				Crashlytics.logException(throwable);
			}
			try {
				context.unregisterReceiver(closePanelReceiver);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				Crashlytics.logException(throwable);
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			Crashlytics.logException(throwable);
		}
	}

	@Override
	public EventLogger getEventLogger() {
		return eventTracker;
	}

	@Override
	public SoundPlayer getSoundPlayer() {
		return soundPlayer;
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			this.analyticsTracker.flush();
		} catch (Exception e) {
			LOG.debug("mixpanelAPI.flush()",
					e);
		}
		super.finalize();
	}

	@Override
	public void startTracking() {
		LOG.debug("entering notificationListenerServiceConnected");
		// Removing the guide card first means the notifyUpdate that follows adds the filler card
		// and lets the placeholder scans run past it.
		removeGuideCard();
		notifyUpdate();

		LOG.debug("exiting notificationListenerServiceConnected");
	}

	@Override
	public synchronized void stopTracking() {
		LOG.debug("entering onDisconnect");

		// Trace: all cards but clearMutedCard are removed, addGuideCard puts the guide at index 0
		// and drops the filler, and notifyUpdate then finds the guide card, so neither placeholder
		// is added. The fields are cleared afterwards so the next connection builds fresh cards.
		try {
			removeNotificationCards();
			addGuideCard();
			notifyUpdate();
			fillerCard = null;
			noNewAlertCard = null;
			noImportantCard = null;
			// removeNotificationCards kept this card; it leaves the list with its field
			removeGroup(this.clearMutedCard);
			this.clearMutedCard = null;
			this.clearImportantCard = null;
		} catch (Throwable throwable) {
			Log.e(TAG, "unable to remove view");
			Crashlytics.logException(throwable);
		}
		LOG.debug("exiting onDisconnect");
	}

	@Override
	public synchronized void notifyUpdate() {
		LOG.debug("entering updateView");
		Log.i("notificationViewer", "Updating view\n\n");
		// Order matters: dismiss cards first, then empty-card cleanup, then both placeholders are
		// dropped so the add calls below judge the current cards afresh. clearMutedCard follows
		// hasMutedDismissCard (muted section expanded and an active PRIORITY_FALSE card);
		// clearImportantCard follows hasUnmutedDismissCard (an active PRIORITY_TRUE card).
		if (hasMutedDismissCard()) {
			showClearMutedCard();
		} else {
			hideClearMutedCard();
		}
		if (hasUnmutedDismissCard()) {
			showClearImportantCard();
		} else {
			hideClearImportantCard();
		}
		this.cleanUpEmptyCards();
		this.removeNoNewAlertCard();
		this.removeNoImportantCard();
		// This loop only logs each card's priority and any ValueExtension values; it changes
		// nothing.
		Iterator iterator = getGroups().iterator();
		while (iterator.hasNext()) {
			CardController card = (CardController) iterator.next();
			if (card.heading != null) {
				Log.i("prioirity", "card with heading" + card.heading + "has priority" + card.getPriority());
			}else if(card.getSnippets().size()>0){
				Log.i("prioirity", "card with snippets of " + ((SnippetController) card.getSnippets().get(0)).getNotification().getClass().toString() + "has priority" + card.getPriority());
			}
			for(SnippetController controller:(List<SnippetController>) card.snippets){
				if(controller.getNotification().getEntry().hasExtension(ValueExtension.class)){
					ValueExtension valueExtension = (ValueExtension)controller.getNotification().getEntry().getExtension(ValueExtension.class);
					Log.i("priority","snippet from package" + controller.getNotification().getEntry().getPackageName()+" is "+valueExtension.getValue());
				}
			}
		}

		// Runs after the cleanup, so a header left from an earlier pass is removed once no muted
		// cards remain.
		this.updateMutedHeader();
		if (this.shouldShowMutedAlert()) {
			addNoNotificationsCard();
		} else {
			removeNoNotificationsCard();
		}

		// With no guide card the filler card is added, only once, until removeFillerCard clears
		// it.
		if (guideCard == null) {
			addFillerCard();
		}
		// At most one placeholder is added: no-new-alert when there is no important, muted or
		// guide card, otherwise no-important when there are muted but no important cards. Example:
		// one muted card and nothing important gives the no-important card.
		if (!addNoNewAlertCard()) {
			addNoImportantCard();
		}

		// Sorting comes after every add, so cards inserted at index 0 or at the end reach their
		// places, and before addGuideSnippet, which attaches to whatever card is first after the
		// sort.
		Collections.sort(this.cards, new CardComparator(this));
		if (shouldShowUnmutedAlert()) {
			addGuideSnippet();
		} else {
			removeGuideSnippet();
		}
		// The single adapter refresh for everything changed above.
		this.cardsAdapter.notifyDataSetChanged();
		LOG.debug("exiting updateView");

	}

	/**
	 * Shows the current calendar event or the no-event view; eventContainer, noEventContainer and
	 * eventInfo must already be found.
	 */
	public void updateCurrentEvent() {
		LOG.debug("entering updateCurrentEvent");
		eventActive = false;
		CalendarEvent currentEvent = CalendarHelper.getCurrentEvent(context);
		if (currentEvent != null) {
			eventContainer.setVisibility(View.VISIBLE);
			noEventContainer.setVisibility(View.GONE);
			eventContainer.findViewById(R.id.textDateShortDay)
					.setOnClickListener(new ClearClickListener(this));
			SimpleDateFormat format = new SimpleDateFormat("h:mm a");
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date());
			// Start time is today's midnight plus startMinutes; the lenient Calendar carries
			// minutes past 59 into hours, so 570 shows as 9:30 AM in the h:mm a format.
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, currentEvent.startMinutes);
			String attendeeString = "";
			// Joins names as a list: [A] gives A, [A, B] gives A and B, [A, B, C] gives A, B and
			// C.
			for (int i = 0; i < currentEvent.attendees.length; i++) {
				if (i == 0) {
					attendeeString += currentEvent.attendees[i];
				} else if (i == (currentEvent.attendees.length - 1)) {
					attendeeString += " and " + currentEvent.attendees[i];
				} else {
					Log.i("calendar", "attenedee" + currentEvent.attendees[i]);
					attendeeString += ", " + currentEvent.attendees[i];
				}
			}
			Log.i("calendar", "attenedee count" + currentEvent.attendees.length);
			// With no attendees the text holds only the time and the title.
			if (currentEvent.attendees.length > 0) {
				eventInfo.setText(String.format("%s : %s with %s",
						format.format(calendar.getTime()), currentEvent.title,
						attendeeString));
			} else {
				eventInfo.setText(String.format("%s : %s",
						format.format(calendar.getTime()), currentEvent.title));
			}
			CalendarEventClickListener calendarEventClickListener = new CalendarEventClickListener(
					this, currentEvent);

			eventContainer.findViewById(R.id.eventClicker).setOnClickListener(
					calendarEventClickListener);

			// A one-shot Timer refreshes the event after refreshDelay milliseconds, which must not
			// be negative. Each call that finds an event replaces the previous Timer.
			if (refreshTimer != null)
				refreshTimer.cancel();
			refreshTimer = new Timer();
			eventActive = true;
			refreshTimer.schedule(new RefreshTimerTask(this),
					currentEvent.refreshDelay);
		} else {
			// With no event only the date view gets a click listener, and no refresh is scheduled.
			eventContainer.setVisibility(View.GONE);
			noEventContainer.setVisibility(View.VISIBLE);
			noEventContainer.findViewById(R.id.textDate).setOnClickListener(
					new ClearAndCloseClickListener(this));
		}
		LOG.debug("exiting updateCurrentEvent");

	}

	/**
	 * Removes everything except clearMutedCard, including the guide, filler, placeholder and
	 * clearImportantCard cards.
	 */
	public synchronized void removeNotificationCards() {
		LOG.debug("entering removeNotificationCards");
		Iterator<CardController> iterator = getGroups().iterator();
		while (iterator.hasNext()) {
			CardController card = iterator.next();
			if (!card.equals(clearMutedCard)) {
				removeGroup(card);
			}
		}
		LOG.debug("exiting removeNotificationCards");
	}

	/**
	 * Walks a copy. A card with no snippets is removed; a card whose only snippet is guideSnippet
	 * is removed too and CardHelper is told the guide card went. Both checks cannot hit one card,
	 * since the second needs exactly one snippet.
	 */
	public synchronized void cleanUpEmptyCards() {
		LOG.debug("entering cleanUpEmptyCards");
		Iterator<CardController> iterator = getGroups().iterator();
		while (iterator.hasNext()) {
			CardController card = iterator.next();
			if (card.getSnippets().size() == 0) {
				removeGroup(card);
			}
			if ((card.getSnippets().size() == 1)
					&& card.getSnippets().get(0).equals(guideSnippet)) {
				removeGroup(card);
				CardHelper.onGuideCardRemoved(context);
			}
		}
		LOG.debug("exiting cleanUpEmptyCards");
	}

	/**
	 * Always false while mutedExpanded is off, whatever the cards hold.
	 */
	public synchronized boolean hasMutedDismissCard() {
		LOG.debug("entering isMutedDismissEnabled");
		boolean enabled = false;
		if (isMutedExpanded()) {
			Iterator<CardController> iterator = getGroups().iterator();
			while (iterator.hasNext()) {
				CardController card = iterator.next();
				if (card.getPriority().equals(Priority.PRIORITY_FALSE)
						&& card.hasActiveSnippet()) {
					enabled = true;
					break;
				}
			}
			LOG.debug("exiting isMutedDismissEnabled");
		}
		return enabled;
	}

	/**
	 * True when any PRIORITY_TRUE card has an active snippet; unlike hasMutedDismissCard it
	 * ignores mutedExpanded.
	 */
	public synchronized boolean hasUnmutedDismissCard() {
		LOG.debug("entering isUnmutedDismissEnabled");
		boolean enabled = false;
		Iterator<CardController> iterator = getGroups().iterator();
		while (iterator.hasNext()) {
			CardController card = iterator.next();
			if (card.getPriority().equals(Priority.PRIORITY_TRUE)
					&& card.hasActiveSnippet()) {
				enabled = true;
			}
		}
		LOG.debug("exiting isUnmutedDismissEnabled");
		return enabled;
	}

	public synchronized boolean isMutedExpanded() {
		return mutedExpanded;
	}

	/**
	 * The card is built once and kept in the field; it is reinserted at index 0 whenever missing,
	 * and the sort in notifyUpdate moves it to its rank of 2.
	 */
	public synchronized void addNoNotificationsCard() {
		if (noNotificationsCard == null) {
			CardController card = new CardController(context,this);
			MutedGuideSnippet noNotificationsSnippet = new MutedGuideSnippet(new BaseNotification(AppConstants.packageName), this);
			SnippetController noNotificationsSnippetCopy = new SnippetController(
					context, noNotificationsSnippet);
			card.addSnippet(noNotificationsSnippetCopy, 0);
			noNotificationsCard = card;
		}
		if (!cards.contains(noNotificationsCard)) {
			this.addGroupAt(noNotificationsCard, 0);
		}
	}

	/**
	 * All three must hold: stored muted alert state 0, CardHelper's muted alert count below 3, and
	 * at least one muted notification card (rank 4). Example: a count of 3 gives false even with
	 * muted cards; the card scan runs only when both stored values allow it.
	 */
	public synchronized boolean shouldShowMutedAlert() {
		boolean willShow = CardHelper.getMutedAlertState(context) == 0;
		willShow = willShow && (CardHelper.getMutedAlertCount(context) < 3);
		if (willShow) {
			willShow = false;
			Iterator<CardController> iterator = getGroups().iterator();
			while (iterator.hasNext()) {
				CardController card = iterator.next();
				if (this.rankOfGroup(card) == 4) {
					willShow = true;
					break;
				}
			}
		}
		return willShow;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Keeps the holder and attaches the camera preview to it; an IOException is logged.
		surfaceHolder = holder;
		try {
			camera.setPreviewDisplay(surfaceHolder);
		} catch (IOException e) {
			e.printStackTrace();
			Crashlytics.logException(e);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stops the preview and drops the holder; any failure is only printed.
		try {
			camera.stopPreview();
			surfaceHolder = null;
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * Mirror of shouldShowMutedAlert for the unmuted stored values and important cards (rank 0);
	 * notifyUpdate uses it to add or remove the guide snippet.
	 */
	public synchronized boolean shouldShowUnmutedAlert() {
		boolean willShow = CardHelper.getUnmutedAlertState(context) == 0;
		willShow = willShow && (CardHelper.getUnmutedAlertCount(context) < 3);
		if (willShow) {
			willShow = false;
			Iterator<CardController> iterator = getGroups().iterator();
			while (iterator.hasNext()) {
				CardController card = iterator.next();
				if (this.rankOfGroup(card) == 0) {
					willShow = true;
					break;
				}
			}
		}
		return willShow;
	}

	/**
	 * Leaves noNotificationsCard set, so addNoNotificationsCard reuses the same card.
	 */
	public synchronized void removeNoNotificationsCard() {
		if (noNotificationsCard != null
				&& cards.contains(noNotificationsCard)) {
			this.removeGroup(noNotificationsCard);
		}
	}

	/**
	 * Puts guideSnippet at position 0 of the first card, which is the first card after
	 * notifyUpdate's sort. With an empty list it only logs an Error to Crashlytics.
	 */
	public synchronized void addGuideSnippet() {

		if (cards.size() < 1) {

			Crashlytics.logException(new Error("Can't show guide snippet with zero cards present"));
		} else {
			CardController firstCard = (CardController) cards.get(0);
			if (guideSnippet == null) {
				ImportantGuideSnippet guide = new ImportantGuideSnippet(new BaseNotification(AppConstants.packageName), this);
				guideSnippet = new SnippetController(

						context, guide);
			}

			// detach the snippet from the card that held it before
			if (guideSnippetCard != null) {
				guideSnippetCard.removeSnippet(guideSnippet);

			}
			// If firstCard already held the snippet, the removal above and this add just move it
			// back to position 0.
			firstCard.addSnippet(guideSnippet, 0);
			guideSnippetCard = firstCard;
		}
	}

	/**
	 * guideSnippetCard keeps pointing at the card, so a later addGuideSnippet removes from it
	 * again before adding.
	 */
	public synchronized void removeGuideSnippet() {
		if ((guideSnippetCard != null) && (guideSnippet != null)) {
			guideSnippetCard.removeSnippet(guideSnippet);
		}
	}

	/**
	 * Hiding the dismiss buttons creates both dismiss cards when absent; from setupCards this is
	 * how they first enter the list. The filler card is removed, and the permission card goes to
	 * index 0.
	 */
	synchronized void addGuideCard() {

		if (guideCard == null) {
			Log.i(TAG, "will show guide snipppet");
			hideClearMutedCard();
			hideClearImportantCard();
			removeFillerCard();
			CardController card = new CardController(context,this);
			PermissionSnippet permissionSnippet = new PermissionSnippet(new BaseNotification(AppConstants.packageName), this);
			SnippetController guideCopy = new SnippetController(context,
					permissionSnippet);
			card.addSnippet(guideCopy, 0);
			this.addGroupAt(card, 0);
			guideCard = card;
		}
	}

	/**
	 * Built once until removeFillerCard clears it; inserted at index 0 and moved to its rank of 6
	 * by the sort.
	 */
	public synchronized void addFillerCard() {

		if (fillerCard == null) {
			CardController card = new CardController(context,this);
			TalkToUsSnippet talkToUsSnippet = new TalkToUsSnippet(new BaseNotification(AppConstants.packageName), this);
			SnippetController fillerCopy = new SnippetController(context,
					talkToUsSnippet);
			card.addSnippet(fillerCopy, 0);
			this.addGroupAt(card, 0);
			fillerCard = card;
		}
	}

	public synchronized void removeFillerCard() {

		if (fillerCard != null) {
			this.removeGroup(fillerCard);
			fillerCard = null;
		}
		fillerCard = null;
	}

}

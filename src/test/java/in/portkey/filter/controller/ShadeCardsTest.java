/*
 * Drives the real MainPanelService under Robolectric and checks what the shade's card list shows
 * and does. Each test posts notifications through the service panel. post() then drains the main
 * looper until a card holds a snippet for that title, lays cardsView out at 1080 px wide, and
 * returns the card. find() and click() walk the laid-out view tree by visible text, and swiped()
 * asks the notification store whether a card's notifications were dismissed. setUp must start
 * tracking and mark com.example.app important before any post, so that package's cards land among
 * the important ones while other packages' cards sit behind the muted header.
 */
package in.portkey.filter.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.portkey.filter.R;
import in.portkey.filter.e.ChatScope;
import in.portkey.filter.e.NotificationInfo;

import in.portkey.filter.e.TextExtension;
import in.portkey.filter.helper.CardHelper;
import in.portkey.filter.importance.Priority;
import in.portkey.filter.service.MainPanelService;
import in.portkey.filter.snippet.ClearAllSnippet;
import in.portkey.filter.snippet.ImportantGuideSnippet;
import in.portkey.filter.snippet.MutedGuideSnippet;
import in.portkey.filter.snippet.MutedHeaderSnippet;
import in.portkey.filter.snippet.NoImportantSnippet;
import in.portkey.filter.snippet.NoNewAlertSnippet;
import in.portkey.filter.snippet.TalkToUsSnippet;
import in.portkey.filter.view.ExpandableNotificationRow;
import in.portkey.filter.view.SubmitNotificationActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The cards of the shade as MainPanelService builds it, with notifications posted through its
 * dispatcher.
 */
@RunWith(RobolectricTestRunner.class)
public class ShadeCardsTest {
    MainPanelService service;
    ShadePanelController shade;

    @Before
    public void setUp() {
        service = Robolectric.setupService(MainPanelService.class);
        // The service keeps its controller in a private field named controller; reading it by
        // reflection gives the tests the very instance the service drives.
        shade = ReflectionHelpers.getField(service, "controller");
        shade.startTracking();
        // com.example.app is marked important, so its cards show among the important ones
        shade.getChangeProvider().createChange(ChatScope.APP, "com.example.app").add();
    }

    /**
     * The content intent carries the action test.OPEN_ followed by the title, so a test can tell
     * which notification a tap opened from the started activity's action: title Sale gives
     * test.OPEN_Sale.
     */
    static Notification.Builder notification(int id, String title, String text) {
        Intent open = new Intent("test.OPEN_" + title);
        return new Notification.Builder(RuntimeEnvironment.getApplication(), "channel")
                .setSmallIcon(android.R.drawable.sym_def_app_icon).setContentTitle(title).setContentText(text)
                .setContentIntent(PendingIntent.getActivity(RuntimeEnvironment.getApplication(), id, open, PendingIntent.FLAG_IMMUTABLE));
    }

    CardController post(String pkg, int id, String title, String text) throws InterruptedException {
        return post(pkg, id, notification(id, title, text));
    }

    /**
     * Posts the built notification as coming from pkg, then waits for its card. It runs up to 300
     * rounds of draining the main looper and sleeping 50 ms, about 15 seconds, until some
     * snippet's NotificationInfo key equals the notification title. The extra 200 ms sleep and
     * second idle let updates arriving after the card settle before layOut gives the views their
     * bounds. A missing card fails the test; the trailing return only satisfies the compiler.
     */
    CardController post(String pkg, int id, Notification.Builder builder) throws InterruptedException {
        Notification n = builder.build();
        // The title must be set, since it is read back to match the card; a builder without one
        // fails here.
        String title = n.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
        service.getPanel().addNotification(new StatusBarNotification(pkg, pkg, id, null, 0, 0, 0, n,
                Process.myUserHandle(), System.currentTimeMillis()), null, true);
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (CardController card : shade.getGroups()) {
                for (SnippetController snippet : card.getSnippets()) {
                    NotificationInfo info = (NotificationInfo) snippet.getNotification().getEntry().getExtension(NotificationInfo.class);
                    if (info != null && title.equals(info.key)) {
                        Thread.sleep(200);
                        shadowOf(Looper.getMainLooper()).idle();
                        layOut();
                        return card;
                    }
                }
            }
            Thread.sleep(50);
        }
        fail("no card for " + pkg);
        return null;
    }

    /**
     * Measures cardsView at exactly 1080 px wide with unbounded height, then lays it out at its
     * measured height. Without this the views keep zero bounds, so the getTop sums and touch
     * coordinates in the swipe test would not hit the row.
     */
    void layOut() {
        shade.cardsView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        shade.cardsView.layout(0, 0, 1080, shade.cardsView.getMeasuredHeight());
    }

    /** The shown view with this text, or null. */
    static View find(View view, String text) {
        // A hidden or gone view hides its whole subtree, so text inside a collapsed section counts
        // as absent.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the whole trimmed text exactly, not a substring; the search is depth-first in
        // child order and returns the first hit.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the nearest ancestor of the shown text that has a click listener, since the text view
     * itself may have none. The text must be shown and some ancestor must listen. Afterwards the
     * looper is drained and the list laid out again, because a tap may add, remove or expand
     * cards.
     */
    void click(String text) {
        View view = find(shade.cardsView, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        layOut();
    }

    /**
     * Decides by the first snippet that carries a TextExtension, asking the store whether that
     * text was swiped; a card with no such snippet counts as not swiped. It still works after the
     * card has left the shade, because the controller keeps its snippets.
     */
    boolean swiped(CardController card) {
        for (SnippetController snippet : card.getSnippets()) {
            TextExtension text = (TextExtension) snippet.getNotification().getEntry().getExtension(TextExtension.class);
            if (text != null) {
                return shade.notificationStore.isSwiped(text.text);
            }
        }
        return false;
    }

    @Test
    public void cardShowsTheNotificationAndATapOpensIt() throws Exception {
        post("com.example.app", 1, "Sale", "50% off");

        assertNotNull(find(shade.cardsView, "50% off"));

        click("Sale");

        assertEquals("test.OPEN_Sale", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void conversationCardShowsTheMessageAndATapOpensIt() throws Exception {
        // This messaging package is not marked important, so its card sits under the muted header,
        // and the header must be opened before the message text is shown.
        CardController card = post("com.google.android.apps.messaging", 1, notification(1, "Carol", "see you").setAutoCancel(true));
        click("1 muted notification");

        click("see you");

        assertEquals("test.OPEN_Carol", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // an auto-cancel notification leaves the shade once opened
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(swiped(card));
    }

    @Test
    public void emailCardShowsSubjectBodyAndHowManyMore() throws Exception {
        Notification.Builder gmail = notification(1, "Bob", "Lunch");
        // The big text holds a first line, then a body ending in a count of further mails; the
        // card shows the body as At noon? and rewords +2 new as +2 more emails.
        gmail.getExtras().putCharSequence(Notification.EXTRA_BIG_TEXT, "Lunch\nAt noon? +2 new");
        gmail.getExtras().putStringArray(Notification.EXTRA_PEOPLE, new String[]{"mailto:bob@example.com"});
        post("com.google.android.gm", 1, gmail);

        assertNotNull(find(shade.cardsView, "At noon?"));
        assertNotNull(find(shade.cardsView, "+2 more emails"));
    }

    @Test
    public void swipingACardAwayDismissesItsNotifications() throws Exception {
        CardController card = post("com.example.app", 1, "Sale", "50% off");
        View row = find(shade.cardsView, "Sale");
        // Summing each view's top up to cardsView gives the row's y in cardsView coordinates; the
        // touch events aim 5 px below it.
        int y = 0;
        for (View view = row; view != shade.cardsView; view = (View) view.getParent()) {
            y += view.getTop();
        }
        long time = SystemClock.uptimeMillis();
        // A down at x 10, moves to 100 and 600, and an up at 600, all at one y and one timestamp,
        // make a 590 px horizontal drag across the 1080 px wide list.
        for (int[] event : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            shade.cardsView.dispatchTouchEvent(MotionEvent.obtain(time, time, event[0], event[1], y + 5, 0));
        }

        assertFalse(shade.getGroups().contains(card));
        assertTrue(swiped(card));
        assertNull(find(shade.cardsView, "Sale"));
        // the important guide rode on that card: swiped away, it stays away
        post("com.example.app", 2, "Sale 2", "60% off");
        assertNull(find(shade.cardsView, "Got it"));
    }

    @Test
    public void groupWithABlankNameShowsUnknownInitials() throws Exception {
        // Per the test name, this title leaves the group with a blank name, for which the avatar
        // text falls back to UN.
        CardController card = post("com.whatsapp", 1, "Ann@", "hi");
        click("1 muted notification");
        // The card's child index in cardsView is taken to follow its index in getGroups.
        View cardView = shade.cardsView.getChildAt(shade.getGroups().indexOf(card));
        assertEquals("UN", ((TextView) cardView.findViewById(R.id.default_avatar_text)).getText().toString());
    }

    @Test
    public void muteButtonCountsDownThenMutesTheCard() throws Exception {
        CardController card = post("com.example.app", 1, "Sale", "50% off");
        View cardView = shade.cardsView.getChildAt(shade.getGroups().indexOf(card));

        // Tapping mute first offers a cancel button. Only after the countdown, here 3 seconds of
        // looper time, does the card leave and the package become muted, so the next post from it
        // comes back with PRIORITY_FALSE.
        cardView.findViewById(R.id.muteButton).performClick();
        assertEquals(View.VISIBLE, cardView.findViewById(R.id.muteCancelButton).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertFalse(shade.getGroups().contains(card));
        assertEquals(Priority.PRIORITY_FALSE, post("com.example.app", 2, "Sale 2", "60% off").getPriority());
    }

    @Test
    public void mutedHeaderShowsAndHidesTheMutedCards() throws Exception {
        // com.example.muted was never marked important, so its card starts hidden behind the
        // collapsed muted header, which toggles on each tap.
        post("com.example.muted", 1, "Quiet", "shh");
        assertNull(find(shade.cardsView, "Quiet"));

        click("1 muted notification");
        assertNotNull(find(shade.cardsView, "Quiet"));

        click("1 muted notification");
        assertNull(find(shade.cardsView, "Quiet"));
    }

    @Test
    public void clearAllDismissesTheImportantCards() throws Exception {
        // The dismissal is read from the notification store through swiped(), not from the views.
        CardController card = post("com.example.app", 1, "Sale", "50% off");

        click("Clear all");

        assertTrue(swiped(card));
    }

    @Test
    public void fifthSnippetOnACardFoldsIntoASummaryThatExpandsOnTap() throws Exception {
        // Acknowledging the important guide keeps ImportantGuideSnippet off the card, so the card
        // holds only the five posted snippets.
        CardHelper.acknowledgeImportantGuide(RuntimeEnvironment.getApplication());
        for (int id = 1; id <= 5; id++) {
            post("com.example.app", id, "Sale " + id, "off");
        }
        // With five snippets, the first posted, Sale 1, is folded into a summary row whose text
        // counts the folded ones, here 1.
        assertNull(find(shade.cardsView, "Sale 1"));

        click("1 other notification");

        assertNotNull(find(shade.cardsView, "Sale 1"));
    }

    /**
     * Lists the class of each card's first snippet notification in shade.cards order; the
     * placeholder, guide, header and clear-all entries are told apart by these classes.
     */
    List<Class> firstSnippets() {
        List<Class> classes = new ArrayList<>();
        for (Object card : shade.cards) {
            classes.add(((CardController) card).getSnippets().get(0).getNotification().getClass());
        }
        return classes;
    }

    @Test
    public void placeholdersGuidesAndMutedHeaderTakeTheirRanks() throws Exception {
        // An empty shade still holds four placeholder cards, in this order.
        assertEquals(List.of(NoNewAlertSnippet.class, ClearAllSnippet.class, ClearAllSnippet.class, TalkToUsSnippet.class), firstSnippets());
        // the listener disconnects and connects again: still one of each
        shade.stopTracking();
        shade.startTracking();
        assertEquals(List.of(NoNewAlertSnippet.class, ClearAllSnippet.class, ClearAllSnippet.class, TalkToUsSnippet.class), firstSnippets());

        // One muted post replaces the no-new-alert card with the no-important one. It also adds
        // the muted guide, the muted header and the muted card itself, ahead of the second
        // clear-all.
        CardController muted = post("com.example.muted", 1, "Quiet", "shh");
        assertEquals(List.of(NoImportantSnippet.class, ClearAllSnippet.class, MutedGuideSnippet.class,
                MutedHeaderSnippet.class, muted.getSnippets().get(0).getNotification().getClass(),
                ClearAllSnippet.class, TalkToUsSnippet.class), firstSnippets());

        // An important post takes index 0, led by the important guide. Every card's rank must then
        // be at least the previous one's, so the list stays sorted by rankOfGroup.
        CardController important = post("com.example.app", 1, "Sale", "50% off");
        assertEquals(0, shade.cards.indexOf(important));
        assertEquals(ImportantGuideSnippet.class, firstSnippets().get(0));
        int rank = -1;
        for (Object card : shade.cards) {
            assertTrue(shade.rankOfGroup((CardController) card) >= rank);
            rank = shade.rankOfGroup((CardController) card);
        }
    }

    @Test
    public void lockedDeviceShowsOnlyThePublicRow() throws Exception {
        // With private notifications disallowed on the lock screen, a locked device swaps the row
        // for its public version, showing Contents hidden in place of the title; unlocking brings
        // the title back.
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "lock_screen_allow_private_notifications", 0);
        post("com.example.app", 1, notification(1, "Sale", "50% off").setStyle(new Notification.BigTextStyle()));
        assertNotNull(find(shade.cardsView, "Sale"));

        lock(true, Intent.ACTION_SCREEN_OFF);
        assertNull(find(shade.cardsView, "Sale"));
        assertNotNull(find(shade.cardsView, "Contents hidden"));

        lock(false, Intent.ACTION_USER_PRESENT);
        assertNotNull(find(shade.cardsView, "Sale"));
    }

    /**
     * Sets the shadow keyguard state before sending the broadcast, so receivers reacting to it
     * read the new state; idling delivers the broadcast before the caller asserts.
     */
    static void lock(boolean locked, String action) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class)).setKeyguardLocked(locked);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void longPressOnAnInboxRowWithStyledLinesOpensTheSubmitScreen() throws Exception {
        // A bold span over the first three characters makes the inbox line styled text; the long
        // press must still pass the full line text to the submit screen in the notification extra.
        SpannableString line = new SpannableString("Bob: lunch?");
        line.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, 0);
        post("com.example.app", 1, notification(1, "Sale", "50% off").setStyle(new Notification.InboxStyle().addLine(line)));
        View view = find(shade.cardsView, "Sale");
        // Climbs from the title to the enclosing ExpandableNotificationRow, which takes the long
        // press.
        while (!(view instanceof ExpandableNotificationRow)) {
            view = (View) view.getParent();
        }

        view.performLongClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SubmitNotificationActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("notification").contains("Bob: lunch?"));
    }

    @Test
    public void actionButtonSendsItsIntent() throws Exception {
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.app";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = "com.example.app";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        // The reply intent has its own action, test.REPLY, so the started activity shows that the
        // button fired this intent and not the content intent, whose action would be
        // test.OPEN_Sale.
        PendingIntent reply = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 9, new Intent("test.REPLY"), PendingIntent.FLAG_IMMUTABLE);
        post("com.example.app", 1, notification(1, "Sale", "50% off").addAction(android.R.drawable.ic_menu_send, "Reply", reply));

        click("Reply");

        assertEquals("test.REPLY", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }
}

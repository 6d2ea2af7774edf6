/*
 * Each test builds a fresh MainPanelService, feeds notifications to its NotificationSink and polls
 * the shade's card list until the expected card appears, since the work runs on dispatcher
 * threads. card picks a card by grouping type and value, entry reads its first snippet's entry,
 * and the assertions read the extension objects attached to that entry. Some tests first register
 * a content provider under a system authority, so contact or call-log lookups find planted rows.
 */
package in.portkey.filter.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import in.portkey.filter.d.NotificationKeysDb;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.e.CallEntry;
import in.portkey.filter.e.ChatScope;
import in.portkey.filter.e.ConversationEntry;
import in.portkey.filter.e.EmailMessage;
import in.portkey.filter.e.NotificationInfo;
import in.portkey.filter.e.StatusBarEntry;
import in.portkey.filter.e.TextExtension;
import in.portkey.filter.service.MainPanelService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Posts notifications through the panel the service builds (HandlerDispatcher, NotificationDispatcher,
 * NotificationEnricher, HandlerCardController, ShadePanelController) and reads the cards that come out.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationPipelineTest {
    MainPanelService service;
    NotificationSink panel;
    NotificationController shade;

    @Before
    public void setUp() {
        // setupService runs onCreate, so the panel and the controller are ready to read right
        // away.
        service = Robolectric.setupService(MainPanelService.class);
        panel = service.getPanel();
        // the shade itself: the handler wrapper's getGroups waits a second when called on its own thread
        shade = ((HandlerCardController) service.getController()).delegate;
    }

    static StatusBarNotification sbn(String pkg, int id, String tag, Notification notification) {
        // This constructor takes a score, 0 here, before the notification. With no tag, the
        // package and id tell posts apart, so the same id from one package stands for an update.
        return new StatusBarNotification(pkg, pkg, id, tag, 0, 0, 0, notification, Process.myUserHandle(), System.currentTimeMillis());
    }

    static Notification notification(String title, CharSequence text) {
        // Every notification goes to the channel named channel, with the default app icon.
        return new Notification.Builder(RuntimeEnvironment.getApplication(), "channel")
                .setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle(title).setContentText(text).build();
    }

    /** Runs the main looper while the dispatcher threads work, until done holds. */
    static void await(String what, BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of idling plus a 50 ms sleep, about 15 s, before the assertion fails
        // with the given message.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** The card with this key, once it holds a snippet. */
    CardController card(ChatScope type, String value) {
        // Iterates over a snapshot copy of the group list; cards whose key is null are skipped.
        for (CardController card : new ArrayList<>(shade.getGroups())) {
            if (card.getKey() != null && card.getKey().groupingType == type
                    && value.equals(card.getKey().groupingValue) && !card.getSnippets().isEmpty()) {
                return card;
            }
        }
        return null;
    }

    CardController awaitCard(ChatScope type, String value) throws InterruptedException {
        // card is called again after the wait, so the card returned is whichever one matches at
        // that moment.
        await("no " + type + " card for " + value, () -> card(type, value) != null);
        return card(type, value);
    }

    static BaseNotification entry(CardController card) {
        // Each test posts one notification per card, so the first snippet's entry is the one it
        // posted.
        return card.getSnippets().get(0).getNotification().getEntry();
    }

    @Test
    public void plainAppGoesOnAnAppCardWithAHash() throws Exception {
        panel.addNotification(sbn("com.example.app", 1, null, notification("Sale", "50% off")), null, true);

        BaseNotification entry = entry(awaitCard(ChatScope.APP, "com.example.app"));
        // The NotificationInfo key is expected to equal the title, and a TextExtension is expected
        // to be attached.
        assertEquals("Sale", ((NotificationInfo) entry.getExtension(NotificationInfo.class)).key);
        assertTrue(entry.hasExtension(TextExtension.class));
    }

    @Test
    public void gmailFromAContactKnownByEmailBecomesAMessageOnTheContactsCard() throws Exception {
        // Contacts lookups reach FakeContentProvider, which ignores the selection, so any email
        // lookup returns this one row whatever address it asks for.
        Robolectric.setupContentProvider(FakeContentProvider.class, ContactsContract.AUTHORITY);
        ContentValues contact = new ContentValues();
        contact.put(ContactsContract.Contacts.DISPLAY_NAME, "Robert Brown");
        contact.put(ContactsContract.CommonDataKinds.Email.HAS_PHONE_NUMBER, 1);
        contact.put(ContactsContract.Data.CONTACT_ID, 42L);
        // The email data URI's first path segment names the table that the email query reads back.
        service.getContentResolver().insert(ContactsContract.CommonDataKinds.Email.CONTENT_URI, contact);
        Notification n = notification("Bob", "Lunch");
        // Expected split of this big text: the first line is not part of the body, the trailing +2
        // new becomes unreadCount 2, and the body is what remains in between, with its trailing
        // space.
        n.extras.putCharSequence(Notification.EXTRA_BIG_TEXT, "Lunch\nAt noon? +2 new");
        n.extras.putStringArray(Notification.EXTRA_PEOPLE, new String[]{"mailto:bob@example.com"});
        panel.addNotification(sbn("com.google.android.gm", 2, null, n), null, true);

        // The card is keyed by the contact id found for the address and takes the contact's
        // display name as its heading.
        CardController card = awaitCard(ChatScope.PEOPLE, "#contact|42");
        assertEquals("Robert Brown", card.heading);
        EmailMessage message = (EmailMessage) entry(card).getExtension(EmailMessage.class);
        assertEquals("bob@example.com", message.email);
        assertEquals("At noon? ", message.body);
        assertEquals(2, message.unreadCount);
    }

    @Test
    public void gmailWithoutBigTextIsAMessageWithTheSubjectAsHeadline() throws Exception {
        // No contacts provider and no big text: the card is keyed by the title, the content text
        // becomes the headline and the body is empty.
        Notification n = notification("Ann", "Minutes");
        n.extras.putStringArray(Notification.EXTRA_PEOPLE, new String[]{"mailto:ann@example.com"});
        panel.addNotification(sbn("com.google.android.gm", 11, null, n), null, true);

        EmailMessage message = (EmailMessage) entry(awaitCard(ChatScope.PEOPLE, "Ann")).getExtension(EmailMessage.class);
        assertEquals("Minutes", message.headline);
        assertEquals("", message.body);
    }

    @Test
    public void hangoutsMessagesWithoutASummaryGoOnTheSendersCards() throws Exception {
        Notification n = notification("Eve", "lunch?");
        // The big text equals the content text and there is no summary line, so the message goes
        // on the card keyed by the title.
        n.extras.putCharSequence(Notification.EXTRA_BIG_TEXT, "lunch?");
        n.extras.putStringArray(Notification.EXTRA_PEOPLE, new String[]{"tel:%2B15550112"});
        panel.addNotification(sbn("com.google.android.talk", 12, null, n), null, true);
        assertEquals("lunch?", ((ConversationEntry) entry(awaitCard(ChatScope.PEOPLE, "Eve")).getExtension(ConversationEntry.class)).text);

        // an inbox line: the sender's span, then the message's
        SpannableString line = new SpannableString("Fay Lee see you");
        // Bold covers the first seven characters, the sender's name, and normal style covers the
        // rest. The message text starts at that span boundary, so it keeps its leading space.
        line.setSpan(new StyleSpan(Typeface.BOLD), 0, 7, 0);
        line.setSpan(new StyleSpan(Typeface.NORMAL), 7, line.length(), 0);
        Notification inbox = notification("2 new messages", "Fay Lee: see you");
        inbox.extras.putCharSequenceArray(Notification.EXTRA_TEXT_LINES, new CharSequence[]{line});
        panel.addNotification(sbn("com.google.android.talk", 13, null, inbox), null, true);
        assertEquals(" see you", ((ConversationEntry) entry(awaitCard(ChatScope.PEOPLE, "Fay Lee")).getExtension(ConversationEntry.class)).text);
    }

    @Test
    public void whatsappGroupMessageGoesOnTheGroupCard() throws Exception {
        // A title of the form sender@group puts the message on the group's card, with the sender's
        // name prefixed to the text.
        panel.addNotification(sbn("com.whatsapp", 3, null, notification("Ann@Team", "hi")), null, true);

        ConversationEntry message = (ConversationEntry) entry(awaitCard(ChatScope.PEOPLEGROUP, "Team")).getExtension(ConversationEntry.class);
        assertEquals("Ann: hi", message.text);
    }

    @Test
    public void whatsappMessageWithStyledTextGoesOnTheSendersCard() throws Exception {
        SpannableString text = new SpannableString("see you at one");
        // Bold on the first three characters changes nothing: the whole text arrives as the
        // message.
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, 0);
        panel.addNotification(sbn("com.whatsapp", 8, null, notification("Ann", text)), null, true);

        ConversationEntry message = (ConversationEntry) entry(awaitCard(ChatScope.PEOPLE, "Ann")).getExtension(ConversationEntry.class);
        assertEquals("see you at one", message.text);
    }

    @Test
    public void htcSmsWithoutBigTextGoesOnTheSendersCard() throws Exception {
        Notification n = notification("Dave", "on my way");
        // Only the content text and a tel: person are given; the card is keyed by the title.
        n.extras.putStringArray(Notification.EXTRA_PEOPLE, new String[]{"tel:%2B15550111"});
        panel.addNotification(sbn("com.htc.sense.mms", 9, null, n), null, true);

        ConversationEntry message = (ConversationEntry) entry(awaitCard(ChatScope.PEOPLE, "Dave")).getExtension(ConversationEntry.class);
        assertEquals("on my way", message.text);
    }

    @Test
    public void smsGoesOnTheSendersCard() throws Exception {
        // A plain title and text are enough for this messaging package: the title keys the card.
        panel.addNotification(sbn("com.google.android.apps.messaging", 4, null, notification("Carol", "see you")), null, true);

        ConversationEntry message = (ConversationEntry) entry(awaitCard(ChatScope.PEOPLE, "Carol")).getExtension(ConversationEntry.class);
        assertEquals("see you", message.text);
    }

    /** A call log held in SQLite, so the reader's own selection picks the rows. */
    public static class CallLogProvider extends FakeContentProvider {
        /**
         * An in-memory database created in onCreate. Its column names match the CallLog.Calls
         * constants the test inserts with, so any other column would make an insert fail.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE calls(normalized_number TEXT, date INTEGER, type INTEGER, new INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Unlike its parent, this query honours selection, arguments and order and ignores the
            // URI, so every call-log URI reads the one table.
            return db.query("calls", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the URI passed in, not a row URI.
            db.insert("calls", null, values);
            return uri;
        }
    }

    @Test
    public void missedCallBecomesACallerCardFromTheCallLog() throws Exception {
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        ContentValues call = new ContentValues();
        call.put(CallLog.Calls.CACHED_NORMALIZED_NUMBER, "+15550100");
        call.put(CallLog.Calls.DATE, 1000L);
        call.put(CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE);
        call.put(CallLog.Calls.NEW, 1);
        service.getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);

        // The notification shows the number spaced out, yet the card is expected under the
        // normalized number from the planted call-log row.
        panel.addNotification(sbn("com.android.server.telecom", 5, null, notification("Missed call", "+1 555 0100")), null, true);

        CallEntry calls = (CallEntry) entry(awaitCard(ChatScope.PEOPLE, "+15550100")).getExtension(CallEntry.class);
        assertEquals(CallLog.Calls.MISSED_TYPE, calls.callType);
        assertEquals(1, calls.callDates.size());
    }

    static CharSequence text(SnippetController snippet) {
        // Reads the original notification's EXTRA_TEXT back through the StatusBarEntry, so a
        // snippet's text can be checked after an update.
        return ((StatusBarEntry) snippet.getNotification().getEntry()).statusBarNotification.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    @Test
    public void anUpdateOfTheSameIdReplacesTheEarlierSnippet() throws Exception {
        panel.addNotification(sbn("com.example.app", 7, null, notification("Sale", "50% off")), null, true);
        awaitCard(ChatScope.APP, "com.example.app");

        // Same package and id 7 with a new text: the earlier snippet is expected to be replaced,
        // not joined by a second one.
        panel.addNotification(sbn("com.example.app", 7, null, notification("Sale", "70% off")), null, true);
        await("one snippet with the new text", () -> {
            CardController card = card(ChatScope.APP, "com.example.app");
            List<SnippetController> snippets = card == null ? new ArrayList<>() : card.getSnippets();
            // String.valueOf turns a missing text into the string null, which never matches.
            return snippets.size() == 1 && "70% off".equals(String.valueOf(text(snippets.get(0))));
        });
    }

    @Test
    public void removalTakesTheSnippetOffItsCard() throws Exception {
        StatusBarNotification posted = sbn("com.example.app", 6, null, notification("Sale", "50% off"));
        panel.addNotification(posted, null, true);
        CardController card = awaitCard(ChatScope.APP, "com.example.app");
        // The posted notification's key is expected to be recorded in NotificationKeysDb once its
        // card appears.
        assertEquals(1, new NotificationKeysDb(service).getNotificationKeys().size());

        panel.removeNotification(posted);
        // The card object found before the removal is kept and polled until its snippet list
        // empties.
        await("snippet removed", () -> card.getSnippets().isEmpty());
    }
}

/*
 * Checks the Priority verdicts ImportanceFilter gives when PriorityEnricher applies it, using
 * notifications shaped the way earlier pipeline stages would leave them. posted wraps a bare
 * Notification with a chosen category in a StatusBarEntry. message adds a ConversationEntry and
 * its SecondaryEntry on top. verdict runs the enricher and reads back the ValueExtension it
 * attaches. Tests fill the important-app, important-group and muted-people stores before building
 * a filter, and one test changes them through a ChangeFactory whose work is delivered on the main
 * looper.
 */
package in.portkey.filter.importance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import in.portkey.filter.d.ImportantAppsDb;
import in.portkey.filter.d.ImportantGroupsDb;
import in.portkey.filter.d.MutedPeopleDb;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.e.ChatScope;
import in.portkey.filter.e.ConversationEntry;
import in.portkey.filter.e.ConversationType;
import in.portkey.filter.e.Group;
import in.portkey.filter.e.RecipientGroup;
import in.portkey.filter.e.SecondaryEntry;
import in.portkey.filter.e.StatusBarEntry;
import in.portkey.filter.e.ValueExtension;
import in.portkey.filter.enrichers.PriorityEnricher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ImportanceFilterTest {
    static final Priority TRUE = Priority.PRIORITY_TRUE, FALSE = Priority.PRIORITY_FALSE;
    /**
     * One Robolectric application context serves the stores, the filter and the enricher within a
     * test.
     */
    final Context context = RuntimeEnvironment.getApplication();

    /** A posted notification as NotificationDispatcher wraps it. */
    static BaseNotification posted(String packageName, String category) {
        Notification notification = new Notification();
        notification.category = category;
        // The package name fills both the package and op-package slots, with id 1, no tag, uid and
        // pid 0, this process's user and a post time of 1.
        return new StatusBarEntry(new StatusBarNotification(packageName, packageName, 1, null, 0, 0, notification, Process.myUserHandle(), null, 1L));
    }

    /** A message as the app enrichers and ContactEnricher leave it (sender not in contacts). */
    static BaseNotification message(String sender, ConversationType type) {
        // Every message comes from the same package with category msg, so messages differ only in
        // sender and conversation type.
        BaseNotification notification = posted("com.example.chat", "msg");
        // The sender string fills both of the first two fields, and the entry is stamped with the
        // current time.
        ConversationEntry entry = new ConversationEntry(sender, sender, null, new Date(), type);
        notification.addExtension(entry);
        // The secondary entry carries the conversation entry's snippet and keeps a reference to
        // the entry itself.
        notification.addExtension(new SecondaryEntry(entry.toSnippet(), entry));
        return notification;
    }

    Priority verdict(ImportanceFilter filter, BaseNotification notification) {
        // Only the context, the notification and the filter are given; the other enricher
        // arguments are passed as null.
        new PriorityEnricher(filter).enrich(context, null, notification, null, null);
        // The verdict is whatever the enricher left on this same notification as a ValueExtension,
        // so each check builds a fresh notification.
        return ((ValueExtension) notification.getExtension(ValueExtension.class)).value;
    }

    @Test
    public void importantAppIsTrueMutedPersonAndPlainAreFalse() {
        new ImportantAppsDb(context).addImportantApp("com.example.important");
        new MutedPeopleDb(context).mutePerson("muted@example.com");
        ImportanceFilter filter = new ImportanceFilter(context);

        assertEquals(TRUE, verdict(filter, posted("com.example.important", null)));
        assertEquals(FALSE, verdict(filter, message("muted@example.com", ConversationType.DIRECT_PERSONAL)));
        // A package with no stored entry and no category gets FALSE, so a TRUE has to come from a
        // rule such as the app list above.
        assertEquals(FALSE, verdict(filter, posted("com.example.plain", null)));
    }

    @Test
    public void storedMuteChangesTheNextVerdict() {
        ImportanceFilter filter = new ImportanceFilter(context);
        ChangeProvider changes = new ChangeFactory(new Handler(Looper.getMainLooper()), filter);
        // A sender who is neither muted nor listed gets TRUE in a direct personal chat before any
        // change is made.
        assertEquals(TRUE, verdict(filter, message("friend@example.com", ConversationType.DIRECT_PERSONAL)));

        // Removing a person from the PEOPLE scope is what mutes them.
        changes.createChange(ChatScope.PEOPLE, "friend@example.com").remove();
        // The change runs through the main-looper Handler given to ChangeFactory, so the looper is
        // drained before the next verdict is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FALSE, verdict(filter, message("friend@example.com", ConversationType.DIRECT_PERSONAL)));
        // A newly built filter also gives FALSE, which shows the mute reached the stored list and
        // not only the filter that was told about it.
        assertEquals(FALSE, verdict(new ImportanceFilter(context), message("friend@example.com", ConversationType.DIRECT_PERSONAL)));

        changes.createChange(ChatScope.APP, "com.example.plain").add();
        shadowOf(Looper.getMainLooper()).idle();
        // Adding a package to the APP scope turns its bare posts from FALSE to TRUE.
        assertEquals(TRUE, verdict(filter, posted("com.example.plain", null)));
    }

    @Test
    public void exceptAndElseRules() {
        new MutedPeopleDb(context).mutePerson("muted@example.com");
        new MutedPeopleDb(context).unmutePerson("kept@example.com");
        new ImportantGroupsDb(context).addImportantGroup("Team");
        ImportanceFilter filter = new ImportanceFilter(context);

        BaseNotification mutedCall = message("muted@example.com", ConversationType.SERVICE_COMMUNICATION);
        ((StatusBarEntry) mutedCall).infoExtension.channelId = "call";
        // A channel id of call does not lift a muted sender, while the category call alone makes
        // an otherwise plain package TRUE.
        assertEquals(FALSE, verdict(filter, mutedCall));
        assertEquals(TRUE, verdict(filter, posted("com.example.plain", "call")));

        BaseNotification mutedInTeam = message("muted@example.com", ConversationType.GROUP_PERSONAL);
        mutedInTeam.addExtension(new Group(new RecipientGroup("Team", "Team")));
        // Team was stored as an important group, so belonging to it outranks the sender's mute.
        assertEquals(TRUE, verdict(filter, mutedInTeam));
        // An explicitly unmuted sender stays TRUE in a group chat, while a muted one outside Team
        // stays FALSE.
        assertEquals(TRUE, verdict(filter, message("kept@example.com", ConversationType.GROUP_PERSONAL)));
        assertEquals(FALSE, verdict(filter, message("muted@example.com", ConversationType.GROUP_PERSONAL)));
        // This package gets TRUE with no stored entry and no category, so some packages count as
        // important without being added.
        assertEquals(TRUE, verdict(filter, posted("com.facebook.orca", null)));
    }
}

/*
 * Holds the important apps, important groups, muted people and unmuted people, both in their
 * databases and in lists loaded once when the store is built. Each mutator is synchronized, writes
 * to the database first, sends any throwable to Crashlytics, and then updates the in-memory list
 * whether or not the write succeeded. getSettings exposes a GroupedListExtension that is built
 * once from these four lists.
 */
package in.portkey.filter.importance;

import android.content.Context;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;

import in.portkey.filter.d.ImportantAppsDb;
import in.portkey.filter.d.ImportantGroupsDb;
import in.portkey.filter.d.MutedPeopleDb;
import in.portkey.filter.e.GroupedListExtension;

import java.util.List;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportanceStore {
	private static final Logger LOG = LoggerFactory.getLogger(ImportanceStore.class);

	private ImportantAppsDb appStore;
	private List importantApps;
	private ImportantGroupsDb groupStore;
	private List importantGroups;
	private MutedPeopleDb peopleStore;
	private List mutedPeople;
	private List importantPeople;
	private GroupedListExtension settings;

	public GroupedListExtension getSettings() {
		return settings;
	}

	public ImportanceStore(Context context) {
		appStore = new ImportantAppsDb(context);
		importantApps = appStore.getImportantApps();
		groupStore = new ImportantGroupsDb(context);
		importantGroups = groupStore.getImportantGroups();
		peopleStore = new MutedPeopleDb(context);
		mutedPeople = peopleStore.getMutedPeople();
		importantPeople = peopleStore.getUnmutedPeople();
		LOG.debug("Loaded importantApps {} {}", String.valueOf(importantApps));
		LOG.debug("Loaded importantGroups {} {}", String.valueOf(importantGroups.size()), TextUtils.join(", ", importantGroups));
		LOG.debug("Loaded mutedPeople {} {}", String.valueOf(mutedPeople), TextUtils.join(", ", mutedPeople));
		LOG.debug("Loaded importantPeople {} {}", String.valueOf(importantPeople), TextUtils.join(", ", importantPeople));
		// The settings object is made once, from the lists as loaded.
		settings = new GroupedListExtension(importantApps, importantGroups, mutedPeople, importantPeople);
	}

	/**
	 * synchronized on this store, so the database write and the list update run as one step
	 * against the other mutators.
	 */
	public synchronized void addApp(String key) {
		try {
			appStore.addImportantApp(key);
		} catch (Throwable e) {
			e.printStackTrace();
                        Crashlytics.logException(e);
		}
		// The list is updated even when the database call threw.
		importantApps.add(key);
	}

	public synchronized void addGroup(String key) {
		try {
			groupStore.addImportantGroup(key);
		} catch (Throwable e) {
			e.printStackTrace();
			Crashlytics.logException(e);
		}
		importantGroups.add(key);
	}

	/**
	 * Muting moves the key from importantPeople to mutedPeople, and unmutePerson moves it back.
	 */
	public synchronized void mutePerson(String key) {
		try {
			peopleStore.mutePerson(key);
		} catch (Throwable e) {
			e.printStackTrace();
                        Crashlytics.logException(e);
		}
		// List.remove removes only the first matching key; if the key is absent, it is a no-op.
		importantPeople.remove(key);
		mutedPeople.add(key);
	}

	public synchronized void removeApp(String key) {
		try {
			appStore.removeImportantApp(key);
		} catch (Throwable e) {
			e.printStackTrace();
                        Crashlytics.logException(e);
		}
		importantApps.remove(key);
		
	}

	public synchronized void removeGroup(String key) {
		try {
			groupStore.removeImportantGroup(key);
		} catch (Throwable e) {
			e.printStackTrace();
                        Crashlytics.logException(e);
		}
		importantGroups.remove(key);
	}

	public synchronized void unmutePerson(String key) {
		try {
			peopleStore.unmutePerson(key);
		} catch (Throwable e) {
			e.printStackTrace();
                        Crashlytics.logException(e);
		}
		importantPeople.add(key);
		// Unmuting is the reverse of mutePerson: the key is added to importantPeople and removed
		// from mutedPeople.
		mutedPeople.remove(key);
	}

}

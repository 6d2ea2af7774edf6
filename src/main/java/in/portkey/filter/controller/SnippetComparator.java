/*
 * Orders SnippetControllers: guide snippets first, then by package name, then newest first within
 * a package. compare casts both arguments and hands them to compareSnippets. Each comparison reads
 * the entry's time, or NotificationInfo.time when that extension is present.
 */
package in.portkey.filter.controller;

import java.util.Comparator;
import java.util.Date;

import in.portkey.filter.e.NotificationInfo;
import in.portkey.filter.snippet.ImportantGuideSnippet;

public class SnippetComparator implements Comparator {
	final CardController owner;

	public SnippetComparator(CardController owner) {
		this.owner = owner;
	}

	/**
	 * ImportantGuideSnippet sorts first. Otherwise snippets sort by package name ascending, e.g.
	 * "alpha" before "beta", and newest first within one package.
	 */
	public int compareSnippets(SnippetController lhs, SnippetController rhs) {
		// Every path overwrites or returns before this value is used.
		int result = -1;

		if (lhs.getNotification() instanceof ImportantGuideSnippet) {
			// Two guide snippets compare equal, so their relative order is left to the sort.
			return rhs.getNotification() instanceof ImportantGuideSnippet ? 0 : -1;
		} else if (rhs.getNotification() instanceof ImportantGuideSnippet) {
			return +1;
		}
		// Package names are compared with equals and then compareTo, which is case-sensitive:
		// "Zeta" sorts before "alpha".
		if (lhs.getNotification().getEntry().getPackageName().equals(rhs.getNotification().getEntry().getPackageName())) {
			Date lhsTime;
			// NotificationInfo.time, when present, is used in place of the entry's own time.
			if (lhs.getNotification().getEntry().hasExtension(NotificationInfo.class)) {
				lhsTime = new Date(((NotificationInfo) lhs.getNotification().getEntry().getExtension(NotificationInfo.class)).time);
			} else {
				lhsTime = lhs.getNotification().getEntry().getTime();
			}

			Date rhsTime;
			if (rhs.getNotification().getEntry().hasExtension(NotificationInfo.class)) {
				rhsTime = new Date(((NotificationInfo) rhs.getNotification().getEntry().getExtension(NotificationInfo.class)).time);
			} else {
				rhsTime = rhs.getNotification().getEntry().getTime();
			}

			// newest first within the same package
			result = rhsTime.compareTo(lhsTime);
		} else {
			result = lhs.getNotification().getEntry().getPackageName().compareTo(rhs.getNotification().getEntry().getPackageName());
		}
		return result;
	}

	@Override
	public int compare(Object obj0, Object obj1) {
		// Arguments of any other type fail these casts with ClassCastException.
		return compareSnippets((SnippetController) obj0, (SnippetController) obj1);
	}
}

/*
 * Builds a Rule that checks a TextValueMapper value against a fixed list of ten package-name
 * strings, tagged with this class's simple name.
 */
package in.portkey;

import in.portkey.b.a.TextValueMapper;
import in.portkey.c.Rule;
import in.portkey.condition.predicate.ConstantExpression;
import in.portkey.condition.predicate.ListContainsPredicate;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.importance.PriorityCondition;

import java.util.Arrays;

public class AppExclusionFilter {

	/**
	 * Arrays.asList wraps this array without copying, so a later change to an element shows in
	 * rules already built.
	 */
	final String[] packages = {
            "com.google.android.dialer",
            "com.bsb.hike",
            "com.twitter.android",
            "com.facebook.orca",
            "com.microsoft.office.outlook",
            "com.google.android.apps.inbox",
            "com.yahoo.mobile.client.android.mail",
            "com.boxer.email",
            "com.mailboxapp",
            "com.android.server.telecom"
    };

	public Rule createFilter(BaseNotification notification, PriorityCondition condition) {
		// getClass() is read at run time, so a subclass tags its rules with its own name rather
		// than this one.
		return new Rule(new ListContainsPredicate(new TextValueMapper(), new ConstantExpression(Arrays.asList(packages))), condition, notification, this.getClass().getSimpleName());
	}

}

/*
 * Builds a Rule that pairs a TextValueMapper with a DefaultFilterList in a ListContainsPredicate,
 * carrying the caller's notification and condition and this class's simple name as its last
 * argument.
 */
package in.portkey;

import in.portkey.b.DefaultFilterList;
import in.portkey.b.a.TextValueMapper;
import in.portkey.c.Rule;
import in.portkey.condition.predicate.ListContainsPredicate;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.importance.PriorityCondition;

public class DefaultFilter {

	public Rule createFilter(BaseNotification notification, PriorityCondition condition) {
		return new Rule(new ListContainsPredicate(new TextValueMapper(), new DefaultFilterList()),condition, notification, this.getClass().getSimpleName());
	}
}

/*
 * Builds a Rule from a NotNullPredicate over a FlagMapper, passing along the given notification
 * and condition and this class's simple name.
 */
package in.portkey;

import in.portkey.b.b.b.FlagMapper;
import in.portkey.c.Rule;
import in.portkey.condition.predicate.NotNullPredicate;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.importance.PriorityCondition;

public class FlagFilter {
	

	public Rule createFilter(BaseNotification notification, PriorityCondition condition) {
		return new Rule(new NotNullPredicate(new FlagMapper()), condition, notification, this.getClass().getSimpleName());
	}
}

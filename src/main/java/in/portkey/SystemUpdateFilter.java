/*
 * Builds a Rule whose AnyOfPredicate checks a GroupMapper value against two Category constants,
 * SYSTEMUPDATE and DATAUSAGE, together with the given notification, condition and this class's
 * simple name.
 */
package in.portkey;

import in.portkey.b.b.b.GroupMapper;
import in.portkey.c.Rule;
import in.portkey.condition.predicate.AnyOfPredicate;
import in.portkey.condition.predicate.ConstantExpression;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.e.Category;
import in.portkey.filter.importance.PriorityCondition;

public class SystemUpdateFilter {
	
	public Rule createFilter(BaseNotification notification, PriorityCondition condition) {
		return new Rule(new AnyOfPredicate(new GroupMapper(),
				new ConstantExpression(Category.SYSTEMUPDATE), new ConstantExpression(Category.DATAUSAGE)), condition, notification, this.getClass().getSimpleName());
	}
}

/*
 * Builds a Rule whose AnyOfPredicate checks an IntegerMapper value against three integer
 * constants, 5, 10 and 20, along with the given notification, condition and this class's simple
 * name.
 */
package in.portkey;

import in.portkey.b.b.b.IntegerMapper;
import in.portkey.c.Rule;
import in.portkey.condition.predicate.AnyOfPredicate;
import in.portkey.condition.predicate.ConstantExpression;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.importance.PriorityCondition;

public class PriorityFilter {

	public Rule createFilter(BaseNotification notification, PriorityCondition condition) {

		return new Rule(new AnyOfPredicate(new IntegerMapper(),
				new ConstantExpression(5), new ConstantExpression(10), new ConstantExpression(20)), condition, notification, this.getClass().getSimpleName());
	}
}

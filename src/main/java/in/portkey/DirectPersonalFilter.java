/*
 * Builds a Rule whose EqualPredicate compares an ObjectMapper value with the constant
 * ConversationType.DIRECT_PERSONAL, together with the given notification, condition and this
 * class's simple name as the rule's last argument.
 */
package in.portkey;

import in.portkey.b.b.b.ObjectMapper;
import in.portkey.c.Rule;
import in.portkey.condition.predicate.ConstantExpression;
import in.portkey.condition.predicate.EqualPredicate;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.e.ConversationType;
import in.portkey.filter.importance.PriorityCondition;

public class DirectPersonalFilter {
	
	
	public Rule createFilter(BaseNotification notification, PriorityCondition condition) {
		return new Rule(new EqualPredicate(new ObjectMapper(), new ConstantExpression(ConversationType.DIRECT_PERSONAL)), condition, notification, this.getClass().getSimpleName());
	}
}

/*
 * Builds a Rule that matches when a NestedStringMapper value is any of six fixed strings, carrying
 * the given notification and condition. The constructor keeps the given Tag in a public field.
 */
package in.portkey;

import in.portkey.b.b.b.NestedStringMapper;
import in.portkey.c.Rule;
import in.portkey.condition.predicate.AnyOfPredicate;
import in.portkey.condition.predicate.ConstantExpression;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.e.Tag;
import in.portkey.filter.importance.PriorityCondition;

public class CategoryFilter {
	public Tag settings;
	
	public CategoryFilter(Tag settings) {
		this.settings = settings;
	}

	public Rule createFilter(BaseNotification notification, PriorityCondition condition) {
		// Each call makes fresh predicate and constant objects, so rules from separate calls share
		// no predicate instances.
		return new Rule(new AnyOfPredicate(new NestedStringMapper(), new ConstantExpression("alarm"), new ConstantExpression("call"),
				new ConstantExpression("email"), new ConstantExpression("event"),
				new ConstantExpression("reminder"),new ConstantExpression("err")), condition, notification, this.getClass().getSimpleName());
	}
}

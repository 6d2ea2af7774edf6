/*
 * Builds a Rule whose ListContainsPredicate checks a ChainMapper, made from an ItemMapper and a
 * LabelMapper in that argument order, against a ContentFilterList, with the given notification,
 * condition and this class's simple name.
 */
package in.portkey;

import in.portkey.b.ChainMapper;
import in.portkey.b.ContentFilterList;
import in.portkey.b.b.a.LabelMapper;
import in.portkey.b.b.b.ItemMapper;
import in.portkey.c.Rule;
import in.portkey.condition.predicate.ListContainsPredicate;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.importance.PriorityCondition;

public class ContentFilter {

	public Rule createFilter(BaseNotification notification, PriorityCondition condition) {
		return new Rule(new ListContainsPredicate(new ChainMapper(new ItemMapper(), new LabelMapper()), new ContentFilterList()), condition, notification, this.getClass().getSimpleName());
	}
}

/*
 * Builds a Rule whose ListContainsPredicate checks a ChainMapper of a ReferenceMapper and an
 * AttributeMapper against a SenderFilterList.
 */
package in.portkey;

import in.portkey.b.ChainMapper;
import in.portkey.b.SenderFilterList;
import in.portkey.b.b.a.AttributeMapper;
import in.portkey.b.b.b.ReferenceMapper;
import in.portkey.c.Rule;
import in.portkey.condition.predicate.ListContainsPredicate;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.importance.PriorityCondition;

public class SenderFilter {
	
	
	public Rule createFilter(BaseNotification notification, PriorityCondition condition) {
		// SenderListFilter builds the same mapper chain, so the two rules differ only in the list
		// they check and in the name passed last.
		return new Rule(new ListContainsPredicate(new ChainMapper(new ReferenceMapper(), new AttributeMapper()), new SenderFilterList()), condition, notification, this.getClass().getSimpleName());
	}
}

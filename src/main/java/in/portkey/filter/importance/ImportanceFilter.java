/*
 * A RuleEvaluator with a fixed chain of filter rules that each yield a priority outcome, paired
 * with an ImportanceStore of important apps, groups and people that the Change tasks update
 * through the package-private importance field.
 */
package in.portkey.filter.importance;

import android.content.Context;

import in.portkey.CategoryFilter;
import in.portkey.AppExclusionFilter;
import in.portkey.ContentFilter;
import in.portkey.DefaultFilter;
import in.portkey.DirectPersonalFilter;
import in.portkey.FlagFilter;
import in.portkey.PriorityFilter;
import in.portkey.SenderFilter;
import in.portkey.SenderListFilter;
import in.portkey.SystemUpdateFilter;
import in.portkey.c.ElseRuleException;
import in.portkey.c.ExceptRuleException;
import in.portkey.c.Rule;
import in.portkey.c.RuleEvaluator;
import in.portkey.c.RuleNode;
import in.portkey.condition.predicate.ConstantExpression;
import in.portkey.condition.predicate.EqualPredicate;
import in.portkey.filter.e.BaseNotification;

public class ImportanceFilter extends RuleEvaluator {
	ImportanceStore importance;

	public ImportanceFilter(Context context) {
		super(buildChain());
		importance = new ImportanceStore(context);
	}

	/**
	 * Each filter builds its rule against one dummy notification. addElse returns the new node,
	 * and root moves to it, so the next filter attaches to it. addExcept results are discarded,
	 * which attaches a false-priority SenderListFilter exception to each of the first three nodes.
	 * If either rule exception is thrown, the chain built so far is returned.
	 */
	public static RuleNode buildChain() {
		BaseNotification notification = new BaseNotification("dummy");
		// The head node uses the root rule, and everything below hangs off it.
		RuleNode chain = new RuleNode(createRootConfig());
		try {
			RuleNode root = chain.addExcept(new CategoryFilter(null).createFilter(notification, PriorityCondition.truePriority()));
			root.addExcept(new SenderListFilter().createFilter(
					notification, PriorityCondition.falsePriority()));
			root = root.addElse(new DefaultFilter().createFilter(notification,
					PriorityCondition.truePriority()));
			root.addExcept(new SenderListFilter().createFilter(notification,
					PriorityCondition.falsePriority()));
			root = root.addElse(new DirectPersonalFilter().createFilter(notification,
					PriorityCondition.truePriority()));
			root.addExcept(new SenderListFilter().createFilter(
					notification, PriorityCondition.falsePriority()));
			root = root.addElse(new ContentFilter().createFilter(notification,
					PriorityCondition.truePriority()));
			root = root.addElse(new SenderFilter().createFilter(notification,
					PriorityCondition.truePriority()));
			root = root.addElse(new FlagFilter().createFilter(notification,
					PriorityCondition.truePriority()));
			root = root.addElse(new SystemUpdateFilter().createFilter(notification,
					PriorityCondition.truePriority()));
			root = root.addElse(new PriorityFilter().createFilter(notification,
					PriorityCondition.truePriority()));
			root = root.addElse(new AppExclusionFilter().createFilter(
					notification, PriorityCondition.truePriority()));

		} catch (ExceptRuleException e) {
			e.printStackTrace();
		} catch (ElseRuleException e) {
			e.printStackTrace();
		}

		return chain;

	}

	/**
	 * The predicate compares two equal constants, so it holds for any input, and its outcome is
	 * false priority.
	 */
	protected static Rule createRootConfig() {
		ConstantExpression expr1 = new ConstantExpression("1");
		ConstantExpression expr2 = new ConstantExpression("1");
		EqualPredicate predicate = new EqualPredicate(expr1, expr2);
		return new Rule(predicate, PriorityCondition.falsePriority(), null);
	}

	public ImportanceStore getImportance() {
		return importance;
	}

}

/*
 * Empty abstract layer between RuleEngineBase and RuleEvaluator that adds no members.
 */
package in.portkey.c;

public abstract class AbstractRuleEngine extends RuleEngineBase {
}

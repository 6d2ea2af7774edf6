/*
 * Empty abstract root of the rule engine type hierarchy, with no members.
 */
package in.portkey.c;

public abstract class RuleEngineBase {
}

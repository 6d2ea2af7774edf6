/*
 * Thrown by RuleNode.addElse when the node already has an else branch.
 */
package in.portkey.c;

public class ElseRuleException extends Exception {

    public ElseRuleException() {
        super("Else rule already added");
    }
}

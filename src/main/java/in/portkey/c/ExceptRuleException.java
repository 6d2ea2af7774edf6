/*
 * Thrown by RuleNode.addExcept when the node already has an except branch.
 */
package in.portkey.c;

public class ExceptRuleException extends Exception{

    public ExceptRuleException() {
        super("Except rule already added");
    }
}

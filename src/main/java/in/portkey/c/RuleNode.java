/*
 * Node of a rule tree with at most one else branch and one except branch. Adding a branch that
 * already exists throws, so branches are never replaced. The add methods return the new child so
 * callers can keep building from it.
 */
package in.portkey.c;

import java.io.Serializable;

public class RuleNode implements Serializable {
    RuleNode elseNode;
    RuleNode exceptNode;
    Object value;

    public RuleNode(Object val) {
        value = val;
    }

    public RuleNode getElse() {
        return elseNode;
    }

    public RuleNode addElse(Object val) throws ElseRuleException {
        if (elseNode != null) {
            throw new ElseRuleException();
        }
        elseNode = new RuleNode(val);
        return elseNode;
    }

    public RuleNode getExcept() {
        return exceptNode;
    }

    public RuleNode addExcept(Object val) throws ExceptRuleException {
        if (exceptNode != null) {
            throw new ExceptRuleException();
        }
        exceptNode = new RuleNode(val);
        return exceptNode;
    }

    public Object getValue() {
        return this.value;
    }
}

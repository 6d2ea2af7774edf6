/*
 * Pairs a Condition with an outcome and a value. matches delegates to the condition and prints the
 * rule name to standard output whether or not it matched. RuleEvaluator copies a matching rule's
 * value and outcome into a Conclusion.
 */
package in.portkey.c;

import java.io.Serializable;

public class Rule implements Serializable {
    Condition condition;
    Outcome outcome;
    Object value;
    String name;

    public Rule(Condition condition, Outcome outcome, Object value) {
        // condition must not be null, since its class supplies the default rule name.
        this(condition, outcome, value, condition.getClass().getSimpleName());
    }

    /**
     * ruleName is used only in the lines printed by matches.
     */
    public Rule(
        Condition condition,
        Outcome outcome,
        Object value,
        String ruleName
    ) {
        this.condition = condition;
        this.outcome = outcome;
        this.value = value;
        this.name = ruleName;
    }

    public Outcome getOutcome() {
        return outcome;
    }

    public boolean matches(Object filter) {
        if (condition.apply(filter)) {
            System.out.println("priority - matched rule " + name);
            return true;
        } else {
            System.out.println("priority - not matched rule " + name);
            return false;
        }
    }

    public Object getValue() {
        return value;
    }
}

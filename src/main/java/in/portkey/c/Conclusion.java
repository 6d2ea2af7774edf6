/*
 * Holds the result of a rule evaluation: the matched rule's value, its outcome, and the list of
 * rules visited on the way. Only the outcome has a getter.
 */
package in.portkey.c;

import java.io.Serializable;
import java.util.List;

public class Conclusion implements Serializable {
    Object value, outcome;
    List rules;

    public Conclusion(Object actualValue, Object outcome, List rules) {
        this.value = actualValue;
        this.outcome = outcome;
        this.rules = rules;
    }

    public Object getOutcome() {
        return this.outcome;
    }
}

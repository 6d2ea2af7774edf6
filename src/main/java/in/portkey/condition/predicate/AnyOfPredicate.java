/*
 * Condition that evaluates one mapper and compares its result with several other mappers on the
 * same input, stopping at the first equal one.
 */
package in.portkey.condition.predicate;

import in.portkey.b.Mapper;
import in.portkey.c.Condition;

/**
 * Matches when the value is non-null and equals one of the candidates.
 */
public class AnyOfPredicate extends Condition {
    Mapper value;
    Mapper[] candidates;

    public AnyOfPredicate(Mapper value, Mapper... candidates) {
        this.value = value;
        this.candidates = candidates;
    }

    @Override
    public boolean apply(Object n) {
        // The value mapper runs once; candidates then run in array order, and none runs after the
        // first match. An empty candidate list gives false.
        Object actual = value.apply(n);
        if (actual == null) {
            return false;
        }
        for (Mapper candidate : candidates) {
            // equals is called on actual, so a candidate that maps to null never matches.
            if (actual.equals(candidate.apply(n))) {
                return true;
            }
        }
        return false;
    }
}

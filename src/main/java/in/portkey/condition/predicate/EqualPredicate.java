/*
 * Condition that compares two mapper results on the same input with equals.
 */
package in.portkey.condition.predicate;

import in.portkey.b.Mapper;
import in.portkey.c.Condition;

/**
 * Matches when both mappers give equal, non-null values.
 */
public class EqualPredicate extends Condition {
    Mapper fst, snd;

    public EqualPredicate(Mapper fst, Mapper snd) {
        this.fst = fst;
        this.snd = snd;
    }

    @Override
    public boolean apply(Object n) {
        Object value = fst.apply(n);
        // The && skips snd when fst gives null; otherwise fst's equals decides, so swapping the
        // mappers can change the result for types whose equals is not symmetric.
        return value != null && value.equals(snd.apply(n));
    }
}

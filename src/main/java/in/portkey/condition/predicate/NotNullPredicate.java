/*
 * Condition that reduces a mapper to a check that the mapper yields a value for the input.
 */
package in.portkey.condition.predicate;

import in.portkey.b.Mapper;
import in.portkey.c.Condition;

/**
 * Matches when the mapper gives a value.
 */
public class NotNullPredicate extends Condition {
    Mapper mapper;

    public NotNullPredicate(Mapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public boolean apply(Object n) {
        return mapper.apply(n) != null;
    }
}

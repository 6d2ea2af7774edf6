/*
 * Mapper that ignores its input and always returns the value given at construction, so a constant
 * can stand where a field mapper would.
 */
package in.portkey.condition.predicate;

import in.portkey.b.Mapper;

import java.io.Serializable;

/**
 * Maps every notification to the same constant.
 */
public class ConstantExpression implements Mapper, Serializable {
    /**
     * May be null, in which case EqualPredicate never matches on it.
     */
    Object value;

    public ConstantExpression(Object value) {
        this.value = value;
    }

    @Override
    public Object apply(Object filter) {
        return value;
    }
}

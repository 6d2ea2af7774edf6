/*
 * Condition that checks whether one mapper's result is a member of the collection that another
 * mapper yields for the same input.
 */
package in.portkey.condition.predicate;

import in.portkey.b.Mapper;
import in.portkey.c.Condition;

import java.util.Collection;

/**
 * Matches when the value is non-null and in the list; a missing list matches nothing.
 */
public class ListContainsPredicate extends Condition {
    Mapper value, list;

    public ListContainsPredicate(Mapper value, Mapper list) {
        this.value = value;
        this.list = list;
    }

    @Override
    public boolean apply(Object n) {
        Object actual = value.apply(n);
        // Both mappers always run, and this cast fails with ClassCastException if list yields
        // something that is not a Collection.
        Collection values = (Collection) list.apply(n);
        // Membership uses the collection's own contains, so a List compares elements with equals.
        return actual != null && values != null && values.contains(actual);
    }
}

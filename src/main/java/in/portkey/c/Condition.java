/*
 * Serializable predicate that a Rule tests against its input to decide whether it matches.
 */
package in.portkey.c;

import java.io.Serializable;

public abstract class Condition implements Serializable {

    abstract public boolean apply(Object n);
}

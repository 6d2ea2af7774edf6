/*
 * Empty serializable base type for the outcome that a Rule carries into a Conclusion.
 */
package in.portkey.c;

import java.io.Serializable;

public abstract class Outcome implements Serializable {
}

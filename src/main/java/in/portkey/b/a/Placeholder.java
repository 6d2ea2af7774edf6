/*
 * Declares an empty class with no fields or methods.
 */
package in.portkey.b.a;

public class Placeholder {
}

/*
 * Declares an empty class with no fields or methods.
 */
package in.portkey.b.b.a;

public class Placeholder {
}

/*
 * Declares an empty class with no fields or methods.
 */
package in.portkey.b.b.b;

public class Placeholder {
}

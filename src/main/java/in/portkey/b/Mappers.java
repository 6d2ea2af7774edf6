/*
 * Declares an empty class with no fields or methods.
 */
package in.portkey.b;

public class Mappers {
}

/*
 * Checked exception thrown by JsonHelper when a string cannot be turned back into an object.
 */
package in.portkey.filter.e;

public class DeserializationException extends Exception {
    public DeserializationException(String message) {
        super(message);
    }

    public DeserializationException(String message, Throwable cause) {
        super(message, cause);
    }
}

/*
 * Checked exception JsonHelper throws when Jackson cannot write an object.
 */
package in.portkey.filter.e;

public class SerializationException extends Exception {
    public SerializationException(String message, Throwable cause) {
        super(message, cause);
    }
}

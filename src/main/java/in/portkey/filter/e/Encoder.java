package in.portkey.filter.e;

/**
 * Encodes a value into an {@link Encodable}.
 */
public interface Encoder {
  /**
   * Turns an arbitrary value into an Encodable; the value type is not constrained.
   */
  public Encodable encode(Object value);
}

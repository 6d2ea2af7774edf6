package in.portkey.filter.e;

/**
 * Decodes an {@link Encodable} back into a value.
 */
public interface Decoder {
  /**
   * Turns an Encodable back into a value; callers must cast the Object result.
   */
  public Object decode(Encodable value);
}

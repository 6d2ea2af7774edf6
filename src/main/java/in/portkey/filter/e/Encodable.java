package in.portkey.filter.e;

/**
 * Marker-interface for encoded values.
 */
public interface Encodable {
}

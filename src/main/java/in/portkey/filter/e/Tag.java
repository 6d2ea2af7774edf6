package in.portkey.filter.e;

/**
 * Marker interface.
 */
public interface Tag {

}

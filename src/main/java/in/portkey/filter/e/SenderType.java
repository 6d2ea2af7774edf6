package in.portkey.filter.e;

/**
 * CallEntry snippets always use Human.
 */
public enum SenderType {
    Human,
    Service
}

package in.portkey.filter.e;

/**
 * ChatEntry snippets always use Human.
 */
public enum SenderType {
    Human,
    Service
}

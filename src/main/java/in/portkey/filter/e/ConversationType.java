package in.portkey.filter.e;

/**
 * Kind of conversation of an entry; EmailMessage always uses DIRECT_PERSONAL.
 */
public enum ConversationType {
  DIRECT_PERSONAL,
  GROUP_PERSONAL,
  SERVICE_COMMUNICATION,
  UNKNOWN
}

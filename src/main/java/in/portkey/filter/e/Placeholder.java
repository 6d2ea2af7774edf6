package in.portkey.filter.e;

/**
 * Marker extension for notifications that are kept out of card grouping.
 */
public class Placeholder extends NotificationExtension {

}

package in.portkey.filter.e;

/**
 * Marker for a notification instance whose processing has been
 * deferred.
 */
public class Pending extends NotificationExtension {

}

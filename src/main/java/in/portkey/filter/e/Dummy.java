/*
 * Empty NotificationExtension subclass that adds no fields or behavior.
 */
package in.portkey.filter.e;

public class Dummy extends NotificationExtension {

}

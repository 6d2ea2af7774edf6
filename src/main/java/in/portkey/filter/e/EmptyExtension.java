/*
 * Extension type that carries no fields of its own.
 */
package in.portkey.filter.e;

public class EmptyExtension extends NotificationExtension {
}

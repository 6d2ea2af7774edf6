/*
 * Kinds of notification, from email and message to system and other.
 */
package in.portkey.filter.e;

public enum NotificationType {
    EMAIl,
    MESSAGE,
    MISSED_CALL,
    SYSTEM,
    OTHER
}

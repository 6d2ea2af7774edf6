/*
 * Kinds of notification a CategoryExtension can name; its default is OTHERS.
 */
package in.portkey.filter.e;

public enum Category {
    SYSTEMUPDATE,
    APPUPDATE,
    ERROR,
    DATAUSAGE,
    OTHERS
}

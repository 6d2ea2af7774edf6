/*
 * Empty serializable root of all extensions held by BaseNotification.
 */
package in.portkey.filter.e;

import java.io.Serializable;

public abstract class NotificationExtension implements Serializable {
}

/*
 * Extension keeping one package-visible list of items, stored as given.
 */
package in.portkey.filter.e;

import java.util.List;

public class ListExtension extends NotificationExtension {
    List items;

    public ListExtension(List list) {
        this.items = list;
    }
}

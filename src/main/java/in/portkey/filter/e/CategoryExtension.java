/*
 * Extension tagging a notification with a Category, OTHERS until assigned.
 */
package in.portkey.filter.e;

public class CategoryExtension extends NotificationExtension {
    public Category category = Category.OTHERS;
}

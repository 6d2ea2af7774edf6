/*
 * Notification that wraps another one, copying its identifying fields with a fresh time, and
 * registers itself in the wrapped notification's WrapperRegistry.
 */
package in.portkey.filter.e;

public class WrappedNotification extends BaseNotification {
    BaseNotification wrapped;

    public WrappedNotification(BaseNotification baseNotification) {
        super(baseNotification.getPackageName(), baseNotification.getId(), baseNotification.getTag(), baseNotification.getGroupKey(), baseNotification.getSortKey());
        this.wrapped = baseNotification;
        WrapperRegistry wrapperRegistry = null;
        // Reuses an existing registry and creates and attaches one only when it is absent, so
        // every wrapper of the same notification lands in one list.
        if (baseNotification.hasExtension(WrapperRegistry.class)) {
            wrapperRegistry = (WrapperRegistry) baseNotification.getExtension(WrapperRegistry.class);
        }
        if (wrapperRegistry == null) {
            wrapperRegistry = new WrapperRegistry();
            baseNotification.addExtension(wrapperRegistry);
        }
        wrapperRegistry.addWrapper(this);
    }

    public BaseNotification getWrapped() {
        return this.wrapped;
    }
}

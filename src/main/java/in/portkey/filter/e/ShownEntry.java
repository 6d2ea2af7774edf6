/*
 * Five independent boolean flags attached to a notification as an extension; the no-argument
 * constructor leaves them all false, and the other sets each one as given.
 */
package in.portkey.filter.e;

/**
 * Display flags of a native notification; shown is set when the same package, tag and id was
 * seen before.
 */
public class ShownEntry extends NotificationExtension {
    public boolean clicked;
    public boolean shown;
    public boolean expanded;
    public boolean dismissed;
    public boolean swiped;

    public ShownEntry() {
    }

    public ShownEntry(boolean clicked, boolean shown, boolean expanded, boolean dismissed, boolean swiped) {
        this.clicked = clicked;
        this.shown = shown;
        this.expanded = expanded;
        this.dismissed = dismissed;
        this.swiped = swiped;
    }
}

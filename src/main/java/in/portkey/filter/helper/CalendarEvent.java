/*
 * A plain holder that CalendarHelper.getCurrentEvent fills; attendees holds a name, or an e-mail
 * address where the name is missing.
 */
package in.portkey.filter.helper;

/**
 * The calendar event shown in the shade header.
 */
public class CalendarEvent {
    public long id;
    public String title;
    public String[] attendees;
    /** Start time as minutes from midnight. */
    public int startMinutes;
    /** Milliseconds until the header must look again, when this event ends. */
    public long refreshDelay;
}

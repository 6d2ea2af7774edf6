/*
 * Mutable holder pairing a call-log caller with the date of the call; CallLogReader fills both
 * fields.
 */
package in.portkey.filter.helper;

import java.util.Date;

import in.portkey.filter.e.Recipient;

public class CallLogEntry {
    public Recipient contact;
    public Date date;

}

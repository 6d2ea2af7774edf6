/*
 * Reads the system call log for missed calls still flagged as new. Both queries filter on the
 * missed call type and NEW = 1 and sort by date, newest first. getRecentCalls turns each row into
 * a CallLogEntry whose contact holds only the number, while getCallDates lists just the dates for
 * one number. Each method closes its cursor before returning.
 */
package in.portkey.filter.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import in.portkey.filter.e.DirectContact;

public class CallLogReader {

    /**
     * Returns the entries, or null when the query yields no cursor or no usable row, so callers
     * must test for null rather than for an empty list.
     */
    public static List getRecentCalls(Context ctx) {
        List queue = new ArrayList();
        ContentResolver cr = ctx.getContentResolver();
        String[] projection = new String[]{
                android.provider.CallLog.Calls.CACHED_NORMALIZED_NUMBER,
                android.provider.CallLog.Calls.DATE};

        // Only the call type is bound as an argument; the NEW = 1 test is written straight into
        // the selection.
        String[] args = new String[]{Integer.toString(android.provider.CallLog.Calls.MISSED_TYPE)};
        String query = android.provider.CallLog.Calls.TYPE + " = ?";
        query += " and " + android.provider.CallLog.Calls.NEW + " = 1";

        Cursor cur = cr.query(CallLog.Calls.CONTENT_URI, projection, query,
                args, android.provider.CallLog.Calls.DATE + " DESC");

        if (cur == null) {
            return null;
        } else {


            // moveToFirst followed by a do-while visits every row from the first, and skips the
            // loop entirely on an empty cursor.
            if (cur.moveToFirst()) {
                String msisdn = null;

                do {
                    msisdn = cur.getString(cur
                            .getColumnIndex(android.provider.CallLog.Calls.CACHED_NORMALIZED_NUMBER));


                    Date date = new Date(cur.getLong(cur
                            .getColumnIndex(android.provider.CallLog.Calls.DATE)));

                    // Rows with no cached normalized number are dropped, so a matching call can
                    // still be missing from the result.
                    if (msisdn != null) {
                        CallLogEntry entry = new CallLogEntry();
                        // The contact carries only the number; the name and the third argument are
                        // null, so no contacts lookup happens here.
                        entry.contact = new DirectContact(null,msisdn,null);
                        entry.date = date;
                        queue.add(entry);

                    }

                } while (cur.moveToNext());

            }

            if (!cur.isClosed()) {
                cur.close();
            }

            // An empty list is turned into null, the same result a missing cursor gives.
            return queue.isEmpty() == true ? null : queue;
        }
    }

    /**
     * Returns the dates of new missed calls from one number, newest first. The number is compared
     * with = against the cached normalized form, so it must match that stored form exactly. Unlike
     * getRecentCalls, no match gives an empty list and a missing cursor throws an Error.
     */
    public static List getCallDates(android.content.Context ctx, String msisdn) {
        ContentResolver cr = ctx.getContentResolver();
        String[] projection = new String[]{
                android.provider.CallLog.Calls.DATE};
        String[] args = new String[]{Integer.toString(android.provider.CallLog.Calls.MISSED_TYPE),msisdn};
        String query = android.provider.CallLog.Calls.TYPE + " = ?";
        query += " and " + android.provider.CallLog.Calls.CACHED_NORMALIZED_NUMBER + " = ?";
        query += " and " + android.provider.CallLog.Calls.NEW + " = 1";

        Cursor cur = cr.query(CallLog.Calls.CONTENT_URI, projection, query,
        args, android.provider.CallLog.Calls.DATE + " DESC");

        if (cur == null) {
            throw new Error("Can't retrieve contact db");
        }
        List<Date> calls = new ArrayList();

        // The cursor starts before the first row, so moveToNext visits every row, and an empty
        // result leaves the list empty.
        while(cur.moveToNext()) {
            Date date = new Date(cur.getLong(cur
                    .getColumnIndex(android.provider.CallLog.Calls.DATE)));
            calls.add(date);

        }




        if (cur != null && ! cur.isClosed()) cur.close();

        return calls;
    }




}

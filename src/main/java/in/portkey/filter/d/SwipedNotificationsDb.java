/*
 * Remembers notification strings that were swiped away and answers whether a given string was seen
 * before. The UNIQUE column stores each string once, and isSwiped matches the exact stored text.
 * Both methods open a database and close it before returning.
 */
package in.portkey.filter.d;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.crashlytics.android.Crashlytics;

public class SwipedNotificationsDb extends SQLiteOpenHelper {

    public SwipedNotificationsDb(Context context) {
        super(context, "swipedNotifications", null, 5);
    }

    /**
     * Add a notification to swiped notifications db
     *
     * @param swipedNotification notification to store
     */
    public void addSwipedNotification(String swipedNotification) {
        // The database is opened outside the try, so a failure to open is not caught below and
        // reaches the caller.
        SQLiteDatabase writableDatabase = getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("swipedNotifications", swipedNotification);
            writableDatabase.insert("swipedNotifications", null, contentValues);
        } catch (Throwable e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        } finally {
            writableDatabase.close();
        }
    }

    /**
     * Check if a notification is swiped before or not in swiped notifications db
     *
     * @param notification notification to look up
     * @return boolean
     */
    public boolean isSwiped(String notification) {
        SQLiteDatabase database = getReadableDatabase();
        int count;
        try {
            // The match is exact string equality, so any difference in the text counts as a new
            // notification.
            Cursor cursor = database.query("swipedNotifications", new String[]{"id", "swipedNotifications"}, "swipedNotifications = ?", new String[]{notification}, null, null, null, null);
            count = cursor.getCount();
            cursor.close();
        } catch (Throwable e) {
            // Closes the database before rethrowing so a failed query does not leave it open; the
            // exception itself still reaches the caller.
            database.close();
            throw e;
        }
        // A count above zero means a row holds exactly this string. With the UNIQUE column the
        // count can only be 0 or 1.
        if (count > 0) {
            database.close();
            return true;
        }
        database.close();
        return false;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE swipedNotifications(id INTEGER PRIMARY KEY AUTOINCREMENT,swipedNotifications TEXT UNIQUE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS swipedNotifications");
        onCreate(db);
    }
}

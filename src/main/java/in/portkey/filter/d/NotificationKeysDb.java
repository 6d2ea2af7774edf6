/*
 * Stores notification key strings in a SQLite table, each with an autoincrement row id. Keys are
 * added by value but removed by row id, so a caller must know the id of the row it wants gone.
 * Each method opens the database, does its one operation and closes it. A duplicate key breaks the
 * UNIQUE column and is not stored.
 */
package in.portkey.filter.d;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.List;

public class NotificationKeysDb extends SQLiteOpenHelper {

    public NotificationKeysDb(Context context) {
        super(context, "notificationKeys", null, 5);

    }

    /**
     * Returns all the notification keys stored in db
     *
     * @return list of all notification keys
     */
    public List getNotificationKeys() {
        SQLiteDatabase database = getReadableDatabase();
        // Only the key column is collected into the list, so the row ids that
        // removeNotificationKey needs are not returned here.
        Cursor cursor = database.query("notificationKeys", new String[]{"id", "notificationKeys"}, null, null, null, null, null, null);
        List serialisedNotificationKeys = new ArrayList();
        int columnIndex = cursor.getColumnIndex("notificationKeys");
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            serialisedNotificationKeys.add(cursor.getString(columnIndex));
        }
        cursor.close();
        database.close();
        return serialisedNotificationKeys;

    }

    /**
     * Add a notification key to notification keys db
     *
     * @param notificationKey notification key
     */
    public void addNotificationKey(String notificationKey) {
        // Starts as null so the finally block can tell whether getWritableDatabase failed before
        // handing back a database.
        SQLiteDatabase writableDatabase = null;
        try {
            writableDatabase = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("notificationKeys", notificationKey);
            writableDatabase.insert("notificationKeys", null, contentValues);
        } catch (Throwable e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        } finally {
            if(writableDatabase != null && writableDatabase.isOpen()) {
                writableDatabase.close();
            }
        }

    }

    /**
     * Remove an entry from notification keys db by its row id
     *
     * @param id row id of the entry
     */
    public void removeNotificationKey(String id) {
        SQLiteDatabase writableDatabase = null;
        try {
            writableDatabase = getWritableDatabase();
            // Unlike addNotificationKey, there is no catch here, so failures reach the caller. An
            // id that matches no row deletes nothing.
            writableDatabase.delete("notificationKeys", "id = ?", new String[]{id});
        } finally {
            if(writableDatabase != null && writableDatabase.isOpen()) {
                writableDatabase.close();
            }
        }

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE notificationKeys(id INTEGER PRIMARY KEY AUTOINCREMENT,notificationKeys TEXT UNIQUE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS notificationKeys");
        onCreate(db);
    }
}

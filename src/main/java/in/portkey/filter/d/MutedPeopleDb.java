/*
 * Records each person as muted or unmuted in one SQLite table, where the muted column holds 1 or
 * 0. mutePerson and unmutePerson both delete the person's row first and then insert a fresh one,
 * so a name is stored once and sits in exactly one of the lists returned by getMutedPeople and
 * getUnmutedPeople. Every method opens and closes its own database connection. removePerson runs
 * to completion and closes its connection before the insert opens a new one. Raising the version
 * above 6 drops the table and all its entries.
 */
package in.portkey.filter.d;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class MutedPeopleDb extends SQLiteOpenHelper {

    public MutedPeopleDb(Context context) {
        super(context, "mutedPeople", null, 6);
    }

    /**
     * Returns all the muted people in the db
     *
     * @return list of all people names
     */
    public List getMutedPeople() {
        SQLiteDatabase database = getReadableDatabase();
        List serialisedPeople = new ArrayList();
        try {
            // The flag is bound as the text "1". SQLite applies the column's INTEGER affinity when
            // it compares, so this matches rows stored with the integer 1.
            Cursor cursor = database.query("mutedPeople", new String[]{"id", "person"}, "muted= ?", new String[]{"1"}, null, null, null, null);
            int columnIndex = cursor.getColumnIndex("person");
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                serialisedPeople.add(cursor.getString(columnIndex));
            }
            cursor.close();
            return serialisedPeople;
        } finally {
            database.close();
        }
    }

    /**
     * Add a person to muted people db
     *
     * @param person a people name
     */
    public void mutePerson(String person) {
        // The delete is needed because person is UNIQUE. Without it, muting someone already stored
        // as unmuted would fail the insert and leave the old flag of 0 in place.
        removePerson(person);
        SQLiteDatabase writableDatabase = getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("person", person);
            contentValues.put("muted", 1);
            writableDatabase.insert("mutedPeople", null, contentValues);
        } finally {
            writableDatabase.close();
        }
    }

    /**
     * Returns all the unmuted people in the db
     *
     * @return list of all people names
     */
    public List getUnmutedPeople() {
        SQLiteDatabase database = getReadableDatabase();
        List serialisedPeople = new ArrayList();
        try {
            // This is the same lookup as getMutedPeople, with the flag bound as "0".
            Cursor cursor = database.query("mutedPeople", new String[]{"id", "person"}, "muted= ?", new String[]{"0"}, null, null, null, null);
            int columnIndex = cursor.getColumnIndex("person");
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                serialisedPeople.add(cursor.getString(columnIndex));
            }
            cursor.close();
            return serialisedPeople;
        } finally {
            database.close();
        }
    }

    /**
     * Add a person as unmuted to muted people db
     *
     * @param person a people name
     */
    public void unmutePerson(String person) {
        // Same delete-then-insert as mutePerson, so a muted person moves from the muted list to
        // the unmuted one.
        removePerson(person);
        SQLiteDatabase writableDatabase = getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("person", person);
            contentValues.put("muted", 0);
            writableDatabase.insert("mutedPeople", null, contentValues);
        } finally {
            writableDatabase.close();
        }
    }

    /**
     * Remove a person from muted people db
     *
     * @param person people name string
     */
    public void removePerson(String person) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        try {
            // Removes the row whatever its flag, so the person then appears in neither list.
            writableDatabase.delete("mutedPeople", "person = ?", new String[]{String.valueOf(person)});
        } finally {
            writableDatabase.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE mutedPeople(id INTEGER PRIMARY KEY AUTOINCREMENT,person TEXT UNIQUE,muted INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS mutedPeople");
        onCreate(db);
    }
}

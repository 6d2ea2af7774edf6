/*
 * Keeps a set of group uids in the SQLite table importantGroups, one row per uid. Each public
 * method opens the database through the helper, does one query, insert or delete, and closes it
 * again before returning, so calls share no open connection and may come in any order. The UNIQUE
 * constraint on groupUid keeps duplicates out. Raising the version above 5 runs onUpgrade, which
 * drops the table and loses every stored uid.
 */
package in.portkey.filter.d;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ImportantGroupsDb extends SQLiteOpenHelper {
    public ImportantGroupsDb(Context context) {
        super(context, "importantGroups", null, 5);
    }

    /**
     * Returns all important groups from db
     *
     * @return a list of group uids
     */
    public List getImportantGroups() {
        SQLiteDatabase database = getReadableDatabase();
        List serialisedGroups = new ArrayList();
        try {
            // Reads every row in no stated order; an empty table gives an empty list.
            Cursor cursor = database.query("importantGroups", new String[]{"id", "groupUid"}, null, null, null, null, null, null);
            int columnIndex = cursor.getColumnIndex("groupUid");
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                serialisedGroups.add(cursor.getString(columnIndex));
            }
            cursor.close();
            return serialisedGroups;
        } finally {
            database.close();
        }
    }

    /**
     * Add an important group to the db
     *
     * @param groupUid a group uid
     */
    public void addImportantGroup(String groupUid) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("groupUid", groupUid);
            // A uid already stored breaks the UNIQUE constraint; insert then returns -1 rather
            // than throwing, and the table is left unchanged.
            writableDatabase.insert("importantGroups", null, contentValues);
            writableDatabase.close();
        } finally {
            writableDatabase.close();
        }
    }

    public void removeImportantGroup(String groupUid) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        try {
            // String.valueOf turns a null uid into the text "null", which is then matched as an
            // ordinary value.
            writableDatabase.delete("importantGroups", "groupUid = ?", new String[]{String.valueOf(groupUid)});
        } finally {
            writableDatabase.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.v("database", ImportantGroupsDb.class.getSimpleName() + "onCreate");
        db.execSQL("CREATE TABLE importantGroups(id INTEGER PRIMARY KEY AUTOINCREMENT,groupUid TEXT UNIQUE)");
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.v("database", ImportantGroupsDb.class.getSimpleName() + "onUp");
        db.execSQL("DROP TABLE IF EXISTS importantGroups");
        onCreate(db);
    }
}

package in.portkey.filter.d;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the package names of important apps. The column is UNIQUE, so each name is stored at most
 * once.
 */
public class ImportantAppsDb extends SQLiteOpenHelper {
    public ImportantAppsDb(Context context) {
        // Raising this version runs onUpgrade, which drops the table, so every stored app is lost.
        super(context, "importantApps", null, 5);
    }

    /**
     * Return all important apps
     *
     * @return list of all package names
     */
    public List getImportantApps() {
        SQLiteDatabase database = getReadableDatabase();
        List serialisedApps = new ArrayList();
        try {
            // Reads every row. The cursor is closed once the list is filled, the database in
            // finally.
            Cursor cursor = database.query("importantApps", new String[]{"id", "importantApps"}, null, null, null, null, null, null);
            int columnIndex = cursor.getColumnIndex("importantApps");
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                serialisedApps.add(cursor.getString(columnIndex));
            }
            cursor.close();
            return serialisedApps;
        } finally {
            database.close();
        }
    }

    /**
     * Add an app to important list
     *
     * @param packageName package name of an important app
     */
    public void addImportantApp(String packageName) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("importantApps", packageName);
            // A duplicate name breaks the UNIQUE constraint. insert then returns -1 instead of
            // throwing, so adding a name twice leaves one row.
            writableDatabase.insert("importantApps", null, contentValues);
        } finally {
            writableDatabase.close();
        }
    }

    /**
     * Remove an app from important list
     *
     * @param packageName package name of an important app
     */
    public void removeImportantApp(String packageName) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        try {
            // A name that is not stored matches zero rows and is not an error.
            writableDatabase.delete("importantApps", "importantApps = ?", new String[]{String.valueOf(packageName)});
        } finally {
            writableDatabase.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE importantApps(id INTEGER PRIMARY KEY AUTOINCREMENT,importantApps TEXT UNIQUE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration between versions: the table is dropped and recreated empty.
        db.execSQL("DROP TABLE IF EXISTS importantApps");
        onCreate(db);
    }
}

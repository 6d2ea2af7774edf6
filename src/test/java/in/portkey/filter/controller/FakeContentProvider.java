/*
 * Keeps inserted rows in memory per table and hands them all back from query, ignoring selection,
 * arguments and sort order. Any lookup therefore sees every row of its table. A table is named by
 * the URI's first path segment, so two URIs whose paths both start with data share one table.
 */
package in.portkey.filter.controller;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Content provider for tests (calendar, contacts): keeps inserted rows per table, the first path
 * segment, and returns them all on a query.
 */
public class FakeContentProvider extends ContentProvider {
    private final Map<String, List<ContentValues>> tables = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The URI needs at least one path segment. The URI returned is the one passed in, not a
        // row URI.
        tables.computeIfAbsent(uri.getPathSegments().get(0), table -> new ArrayList<>()).add(values);
        return uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // Each stored row is projected onto the requested columns, with null for any column it
        // lacks. projection must be non-null, and an unknown table gives an empty cursor.
        for (ContentValues values : tables.getOrDefault(uri.getPathSegments().get(0), new ArrayList<>())) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = values.get(projection[i]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Delete and update change nothing and report zero rows, so stored rows stay until the
     * provider is gone.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

/*
 * Keeps string values under string keys in a single SQLite table, created on first open and
 * dropped and rebuilt on any version change. getString and putString do the database work; getInt
 * and putInt store numbers as decimal text through them, so a key read with getInt must only ever
 * hold digits.
 */
package com.example.list_view_sample;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One key-value table holding the imported blocks ("Data-<group>-<n>"), the import marks
 * ("total_qus<group>") and the favorites ("Data-Favorites-").
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "shayari.db";
    private static final String TABLE_DATA = "data";

    public DatabaseHandler(Context context) {
        // Version 1: raising this number runs onUpgrade, which discards every stored row.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because key is the primary key, a second write to the same key conflicts, and putString
        // settles that by replacing the row.
        db.execSQL("CREATE TABLE " + TABLE_DATA + " (key TEXT PRIMARY KEY, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DATA);
        onCreate(db);
    }

    /** The stored text, or "" for a key never stored. */
    public String getString(String key) {
        // The key is bound as a selection argument rather than pasted into the SQL, so keys
        // containing quotes need no escaping.
        Cursor cursor = getReadableDatabase().query(TABLE_DATA, new String[]{"value"}, "key = ?",
                new String[]{key}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            // Closing in finally releases the cursor even if reading the column throws.
            cursor.close();
        }
    }

    public void putString(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        // CONFLICT_REPLACE removes any row with the same key before inserting, so every put acts
        // as an insert-or-overwrite.
        getWritableDatabase().insertWithOnConflict(TABLE_DATA, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public int getInt(String key, int defaultValue) {
        String value = getString(key);
        // A missing key or a stored empty string gives defaultValue; any other non-numeric text
        // throws NumberFormatException.
        return value.isEmpty() ? defaultValue : Integer.parseInt(value);
    }

    public void putInt(String key, int value) {
        putString(key, String.valueOf(value));
    }
}

/*
 * Stand-in for DBFlow's DatabaseWrapper (DBFlow is not served by Maven Central): an open
 * android.database.sqlite database.
 */
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseWrapper {

    private final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    public DatabaseStatement compileStatement(String query) {
        return new DatabaseStatement(database.compileStatement(query));
    }

    public Cursor rawQuery(String query, String[] selectionArgs) {
        return database.rawQuery(query, selectionArgs);
    }
}

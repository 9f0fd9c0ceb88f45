/*
 * Stand-in for DBFlow's FlowCursor (DBFlow is not served by Maven Central): reads columns by name,
 * giving 0 or null where a column is missing or null.
 */
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

public class FlowCursor extends CursorWrapper {

    public FlowCursor(Cursor cursor) {
        super(cursor);
    }

    private boolean hasValue(int index) {
        return index != -1 && !isNull(index);
    }

    public long getLongOrDefault(String columnName) {
        int index = getColumnIndex(columnName);
        return hasValue(index) ? getLong(index) : 0;
    }

    public String getStringOrDefault(String columnName) {
        int index = getColumnIndex(columnName);
        return hasValue(index) ? getString(index) : null;
    }

    public int getIntOrDefault(String columnName) {
        int index = getColumnIndex(columnName);
        return hasValue(index) ? getInt(index) : 0;
    }
}

/*
 * Stand-in for DBFlow's Property (DBFlow is not served by Maven Central): a typed column that
 * makes equality conditions.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty {

    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.columnName = columnName;
    }

    public Operator<T> is(T value) {
        return new Operator<>(columnName, value);
    }

    public Operator<T> eq(T value) {
        return is(value);
    }
}

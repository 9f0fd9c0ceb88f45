/*
 * Stand-in for DBFlow's Select (DBFlow is not served by Maven Central): the columns of a SELECT.
 */
package com.raizlabs.android.dbflow.sql.language;

public class Select {

    final String columns;

    public Select() {
        this("*");
    }

    Select(String columns) {
        this.columns = columns;
    }

    public <TModel> From<TModel> from(Class<TModel> table) {
        return new From<>(this, table);
    }
}

/*
 * Stand-in for DBFlow's From (DBFlow is not served by Maven Central): the table of a query.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class From<TModel> {

    final Select select;
    final Class<TModel> table;

    From(Select select, Class<TModel> table) {
        this.select = select;
        this.table = table;
    }

    public Where<TModel> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    public List<TModel> queryList() {
        return where().queryList();
    }
}

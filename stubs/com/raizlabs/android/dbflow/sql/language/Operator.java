/*
 * Stand-in for DBFlow's Operator (DBFlow is not served by Maven Central): column = value.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.List;

public class Operator<T> implements SQLOperator {

    private final String columnName;
    private final T value;

    public Operator(String columnName, T value) {
        this.columnName = columnName;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        query.append(QueryBuilder.quoteIfNeeded(columnName)).append("=?");
        args.add(String.valueOf(value));
    }
}

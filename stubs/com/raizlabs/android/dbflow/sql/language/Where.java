/*
 * Stand-in for DBFlow's Where (DBFlow is not served by Maven Central): runs the query on SQLite and
 * loads each row through the table's model adapter.
 */
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class Where<TModel> {

    private final From<TModel> from;
    private final OperatorGroup operatorGroup = OperatorGroup.clause();

    Where(From<TModel> from, SQLOperator... conditions) {
        this.from = from;
        for (SQLOperator condition : conditions) {
            operatorGroup.and(condition);
        }
    }

    private Cursor query(DatabaseWrapper wrapper, String columns) {
        StringBuilder query = new StringBuilder("SELECT ").append(columns).append(" FROM ")
                .append(FlowManager.getModelAdapter(from.table).getTableName());
        List<String> args = new ArrayList<>();
        if (!operatorGroup.isEmpty()) {
            query.append(" WHERE ");
            operatorGroup.appendConditionToQuery(query, args);
        }
        // Condition values are bound here as ? arguments, whereas DBFlow escapes them and writes
        // them into the SQL text itself.
        return wrapper.rawQuery(query.toString(), args.toArray(new String[0]));
    }

    public List<TModel> queryList() {
        ModelAdapter<TModel> modelAdapter = FlowManager.getModelAdapter(from.table);
        List<TModel> models = new ArrayList<>();
        try (FlowCursor cursor = new FlowCursor(query(FlowManager.getWritableDatabaseForTable(from.table), from.select.columns))) {
            while (cursor.moveToNext()) {
                TModel model = modelAdapter.newInstance();
                modelAdapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        }
        return models;
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        try (Cursor cursor = query(wrapper, "COUNT(*)")) {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        }
    }
}

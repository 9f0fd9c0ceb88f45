/*
 * Stand-in for DBFlow's AutoIncrementModelSaver (DBFlow is not served by Maven Central): hands the
 * row id that SQLite assigned back to the model.
 */
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class AutoIncrementModelSaver<TModel> extends ModelSaver<TModel> {

    @Override
    public synchronized long insert(TModel model, DatabaseWrapper wrapper) {
        long id = super.insert(model, wrapper);
        if (id > -1) {
            getModelAdapter().updateAutoIncrement(model, id);
        }
        return id;
    }
}

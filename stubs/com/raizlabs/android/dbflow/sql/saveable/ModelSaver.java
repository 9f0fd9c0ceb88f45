/*
 * Stand-in for DBFlow's ModelSaver (DBFlow is not served by Maven Central): inserts a model that
 * does not exist yet, updates one that does, and deletes by the adapter's statements.
 */
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class ModelSaver<TModel> {

    private ModelAdapter<TModel> modelAdapter;

    public void setModelAdapter(ModelAdapter<TModel> modelAdapter) {
        this.modelAdapter = modelAdapter;
    }

    protected ModelAdapter<TModel> getModelAdapter() {
        return modelAdapter;
    }

    private DatabaseWrapper getWritableDatabase() {
        return FlowManager.getWritableDatabaseForTable(modelAdapter.getModelClass());
    }

    /**
     * Nothing is notified after a save, update or delete in this stub, whereas DBFlow's ModelSaver
     * reports each change to its NotifyDistributor so that listeners hear of it.
     */
    public synchronized boolean save(TModel model) {
        DatabaseWrapper wrapper = getWritableDatabase();
        if (modelAdapter.exists(model, wrapper)) {
            return update(model, wrapper);
        }
        return insert(model, wrapper) > -1;
    }

    public synchronized long insert(TModel model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getInsertStatementQuery());
        try {
            modelAdapter.bindToInsertStatement(statement, model, 0);
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    public synchronized boolean update(TModel model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(modelAdapter.getUpdateStatementQuery());
        try {
            modelAdapter.bindToUpdateStatement(statement, model);
            return statement.executeUpdateDelete() != 0;
        } finally {
            statement.close();
        }
    }

    public synchronized boolean delete(TModel model) {
        DatabaseStatement statement = getWritableDatabase().compileStatement(modelAdapter.getDeleteStatementQuery());
        try {
            modelAdapter.bindToDeleteStatement(statement, model);
            boolean deleted = statement.executeUpdateDelete() != 0;
            // The row is gone, so a later save inserts the model again.
            modelAdapter.updateAutoIncrement(model, 0);
            return deleted;
        } finally {
            statement.close();
        }
    }
}

/*
 * Stand-in for DBFlow's ModelAdapter (DBFlow is not served by Maven Central): the generated table
 * class fills in the SQL and the bindings; save and delete run them through its ModelSaver.
 */
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public abstract class ModelAdapter<TModel> {

    private ModelSaver<TModel> modelSaver;

    /**
     * The definition registers this adapter itself, through addModelAdapter.
     */
    public ModelAdapter(DatabaseDefinition databaseDefinition) {
    }

    private synchronized ModelSaver<TModel> getModelSaver() {
        if (modelSaver == null) {
            modelSaver = createSingleModelSaver();
            modelSaver.setModelAdapter(this);
        }
        return modelSaver;
    }

    /**
     * Only save and delete are offered here, while DBFlow's ModelAdapter also has insert, update
     * and batch forms such as saveAll.
     */
    public boolean save(TModel model) {
        return getModelSaver().save(model);
    }

    public boolean delete(TModel model) {
        return getModelSaver().delete(model);
    }

    public abstract Class<TModel> getModelClass();

    public abstract TModel newInstance();

    public abstract Property getProperty(String name);

    public abstract String getTableName();

    public abstract void updateAutoIncrement(TModel model, Number id);

    public abstract Number getAutoIncrementingId(TModel model);

    public abstract String getAutoIncrementingColumnName();

    public abstract String getCreationQuery();

    public abstract void bindToInsertStatement(DatabaseStatement statement, TModel model, int start);

    public abstract void bindToInsertValues(ContentValues values, TModel model);

    public abstract void bindToContentValues(ContentValues values, TModel model);

    public abstract void bindToStatement(DatabaseStatement statement, TModel model);

    public abstract void bindToUpdateStatement(DatabaseStatement statement, TModel model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, TModel model);

    public abstract void loadFromCursor(FlowCursor cursor, TModel model);

    public abstract boolean exists(TModel model, DatabaseWrapper wrapper);

    public abstract OperatorGroup getPrimaryConditionClause(TModel model);

    public abstract IProperty[] getAllColumnProperties();

    public abstract String getInsertStatementQuery();

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract ModelSaver<TModel> createSingleModelSaver();
}

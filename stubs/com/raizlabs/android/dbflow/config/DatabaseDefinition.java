/*
 * Stand-in for DBFlow's DatabaseDefinition (DBFlow is not served by Maven Central): holds the model
 * adapters of one database and opens it with SQLiteOpenHelper, creating each adapter's table.
 */
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.HashMap;
import java.util.Map;

public abstract class DatabaseDefinition {

    private final Map<Class<?>, ModelAdapter<?>> modelAdapters = new HashMap<>();
    private SQLiteOpenHelper openHelper;

    public DatabaseDefinition() {
    }

    protected <T> void addModelAdapter(ModelAdapter<T> modelAdapter, DatabaseHolder holder) {
        holder.putDatabaseForTable(modelAdapter.getModelClass(), this);
        modelAdapters.put(modelAdapter.getModelClass(), modelAdapter);
    }

    @SuppressWarnings("unchecked")
    <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        return (ModelAdapter<T>) modelAdapters.get(table);
    }

    synchronized DatabaseWrapper getWritableDatabase() {
        if (openHelper == null) {
            openHelper = new SQLiteOpenHelper(FlowManager.getContext(), getDatabaseName() + ".db", null,
                    getDatabaseVersion()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (ModelAdapter<?> modelAdapter : modelAdapters.values()) {
                        db.execSQL(modelAdapter.getCreationQuery());
                    }
                }

                // In this stub onUpgrade does nothing and isForeignKeysSupported is never read,
                // whereas DBFlow's own helper runs the registered migrations on upgrade and turns
                // foreign keys on when asked.
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return new DatabaseWrapper(openHelper.getWritableDatabase());
    }

    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract boolean areConsistencyChecksEnabled();

    public abstract boolean backupEnabled();

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    public abstract boolean isForeignKeysSupported();
}

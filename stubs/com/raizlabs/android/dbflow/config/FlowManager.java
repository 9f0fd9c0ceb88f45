/*
 * Stand-in for DBFlow's FlowManager (DBFlow is not served by Maven Central): init loads the
 * app's GeneratedDatabaseHolder, which registers every database definition and model adapter.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class FlowManager {

    private static Context context;
    private static DatabaseHolder databaseHolder;

    private FlowManager() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        try {
            databaseHolder = (DatabaseHolder) Class.forName(
                    "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder").getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No GeneratedDatabaseHolder found", e);
        }
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init(Context) was not called");
        }
        return context;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition databaseDefinition = databaseHolder == null ? null : databaseHolder.getDatabaseForTable(table);
        if (databaseDefinition == null) {
            // An unregistered model gives IllegalArgumentException in this stub, whereas DBFlow's
            // FlowManager throws its own InvalidDBConfiguration.
            throw new IllegalArgumentException("Model " + table.getName() + " is not registered with a database");
        }
        return databaseDefinition;
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }
}

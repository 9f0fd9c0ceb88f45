/*
 * Stand-in for DBFlow's DatabaseHolder (DBFlow is not served by Maven Central): maps each model
 * class to the database definition that registered it.
 */
package com.raizlabs.android.dbflow.config;

import java.util.HashMap;
import java.util.Map;

public abstract class DatabaseHolder {

    private final Map<Class<?>, DatabaseDefinition> databaseDefinitionMap = new HashMap<>();

    void putDatabaseForTable(Class<?> table, DatabaseDefinition databaseDefinition) {
        databaseDefinitionMap.put(table, databaseDefinition);
    }

    DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return databaseDefinitionMap.get(table);
    }
}

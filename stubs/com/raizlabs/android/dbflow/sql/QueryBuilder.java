/*
 * Stand-in for DBFlow's QueryBuilder (DBFlow is not served by Maven Central): only the quoting of
 * column names.
 */
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    public static String quoteIfNeeded(String name) {
        if (name != null && !(name.startsWith("`") && name.endsWith("`"))) {
            return "`" + name.replace("`", "") + "`";
        }
        return name;
    }
}

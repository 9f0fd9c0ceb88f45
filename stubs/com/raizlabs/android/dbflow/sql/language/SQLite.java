/*
 * Stand-in for DBFlow's SQLite query entry points (DBFlow is not served by Maven Central).
 */
package com.raizlabs.android.dbflow.sql.language;

public class SQLite {

    public static Select selectCountOf() {
        return new Select("COUNT(*)");
    }
}

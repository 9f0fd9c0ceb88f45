/*
 * Stand-in for DBFlow's IProperty (DBFlow is not served by Maven Central): a column of a table.
 */
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
}

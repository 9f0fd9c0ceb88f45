/*
 * Holds the database name and version number as shared constants.
 */
package com.ixlemex.songnguoffline.common;

public class MyDatabase {
    public static final String NAME = "DatabaseApp";

    public static final int VERSION = 1;
}

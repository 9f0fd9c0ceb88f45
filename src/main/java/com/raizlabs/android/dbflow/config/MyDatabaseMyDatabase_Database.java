/*
 * Describes one database to DBFlow, giving its name, version 1, and turning off backup,
 * consistency checks and foreign keys; the constructor registers the story-item table adapter with
 * the shared holder.
 */
package com.raizlabs.android.dbflow.config;

import com.ixlemex.songnguoffline.common.MyDatabase;
import com.ixlemex.songnguoffline.objects.StoryItemObject_Table;

public final class MyDatabaseMyDatabase_Database extends DatabaseDefinition {

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return MyDatabase.class;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final String getDatabaseName() {
    return "DatabaseApp";
  }

  @Override
  public final int getDatabaseVersion() {
    // Version 1 means no migrations run yet.
    return 1;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  public MyDatabaseMyDatabase_Database(DatabaseHolder holder) {
    super();
    // Registers the adapter both here and in the holder, so lookups find the table.
    addModelAdapter(new StoryItemObject_Table(this), holder);
  }
}

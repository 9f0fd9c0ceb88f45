package com.raizlabs.android.dbflow.config;

/**
 * The holder that FlowManager.init loads by name: registers the app's database.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

  public GeneratedDatabaseHolder() {
    new MyDatabaseMyDatabase_Database(this);
  }
}

/*
 * DBFlow ModelAdapter that maps StoryItemObject onto the `StoryItemObject` table. Static Property
 * constants name the columns for typed queries. Fixed SQL strings cover create, insert, update and
 * delete, and the bind methods copy model fields into those statements' placeholders.
 * loadFromCursor reads a row back into a model. The id column is an AUTOINCREMENT primary key: the
 * plain insert omits it and updateAutoIncrement stores the generated value. Adding or renaming a
 * column means editing the Property, ALL_COLUMN_PROPERTIES, every SQL string, the binders and
 * loadFromCursor together, because placeholder positions are matched by order alone.
 */
package com.ixlemex.songnguoffline.objects;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class StoryItemObject_Table extends ModelAdapter<StoryItemObject> {
  /**
   * Used to build conditions such as id.eq(5); getPrimaryConditionClause relies on this one.
   */
  public static final Property<Long> id = new Property<Long>(StoryItemObject.class, "id");

  public static final Property<String> titleEnglishName = new Property<String>(StoryItemObject.class, "titleEnglishName");

  public static final Property<String> titleVietnameseName = new Property<String>(StoryItemObject.class, "titleVietnameseName");

  public static final Property<String> contentEnglish = new Property<String>(StoryItemObject.class, "contentEnglish");

  public static final Property<String> contentVietnamese = new Property<String>(StoryItemObject.class, "contentVietnamese");

  public static final Property<Integer> typeStory = new Property<Integer>(StoryItemObject.class, "typeStory");

  /**
   * Order matches the column order in getCreationQuery and getCompiledStatementQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,titleEnglishName,titleVietnameseName,contentEnglish,contentVietnamese,typeStory};

  public StoryItemObject_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<StoryItemObject> getModelClass() {
    return StoryItemObject.class;
  }

  @Override
  public final StoryItemObject newInstance() {
    return new StoryItemObject();
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets a caller pass either id or `id` and reach the same case; any other name
    // throws.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`titleEnglishName`": {
        return titleEnglishName;
      }
      case "`titleVietnameseName`": {
        return titleVietnameseName;
      }
      case "`contentEnglish`": {
        return contentEnglish;
      }
      case "`contentVietnamese`": {
        return contentVietnamese;
      }
      case "`typeStory`": {
        return typeStory;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
  }

  @Override
  public final String getTableName() {
    return "`StoryItemObject`";
  }

  @Override
  public final void updateAutoIncrement(StoryItemObject model, Number id) {
    // Receives the generated row id after an insert so later updates and deletes target that row.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(StoryItemObject model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT makes SQLite hand out ids starting at 1, which exists() depends on when it
    // treats 0 as unsaved.
    return "CREATE TABLE IF NOT EXISTS `StoryItemObject`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `titleEnglishName` TEXT, `titleVietnameseName` TEXT, `contentEnglish` TEXT, `contentVietnamese` TEXT, `typeStory` INTEGER)";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, StoryItemObject model,
      int start) {
    statement.bindStringOrNull(start + 1, model.titleEnglishName);
    statement.bindStringOrNull(start + 2, model.titleVietnameseName);
    statement.bindStringOrNull(start + 3, model.contentEnglish);
    statement.bindStringOrNull(start + 4, model.contentVietnamese);
    // The int type is widened to long because the statement only binds integers as long.
    statement.bindLong(start + 5, model.typeStory);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, StoryItemObject model) {
    values.put("`titleEnglishName`", model.titleEnglishName);
    values.put("`titleVietnameseName`", model.titleVietnameseName);
    values.put("`contentEnglish`", model.contentEnglish);
    values.put("`contentVietnamese`", model.contentVietnamese);
    values.put("`typeStory`", model.typeStory);
  }

  @Override
  public final void bindToContentValues(ContentValues values, StoryItemObject model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, StoryItemObject model) {
    // Six placeholders, matching getCompiledStatementQuery: id at 1, then the remaining columns at
    // 2 to 6 through bindToInsertStatement with start 1.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, StoryItemObject model) {
    // Seven placeholders: six SET values beginning with id, then id again at 7 for the WHERE
    // clause. An update therefore rewrites the row's id to the same value it is matched on.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.titleEnglishName);
    statement.bindStringOrNull(3, model.titleVietnameseName);
    statement.bindStringOrNull(4, model.contentEnglish);
    statement.bindStringOrNull(5, model.contentVietnamese);
    statement.bindLong(6, model.typeStory);
    statement.bindLong(7, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, StoryItemObject model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, StoryItemObject model) {
    // The OrDefault getters return a default value instead of failing when a column is absent or
    // NULL, so a missing string stays null and a missing number becomes 0.
    model.id = cursor.getLongOrDefault("id");
    model.titleEnglishName = cursor.getStringOrDefault("titleEnglishName");
    model.titleVietnameseName = cursor.getStringOrDefault("titleVietnameseName");
    model.contentEnglish = cursor.getStringOrDefault("contentEnglish");
    model.contentVietnamese = cursor.getStringOrDefault("contentVietnamese");
    model.typeStory = cursor.getIntOrDefault("typeStory");
  }

  @Override
  public final boolean exists(StoryItemObject model, DatabaseWrapper wrapper) {
    // A model with id 0 or less returns false without querying, since stored rows always have ids
    // from 1. A fresh object at id 0 is therefore treated as new.
    return model.id > 0 && SQLite.selectCountOf()
    .from(StoryItemObject.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(StoryItemObject model) {
    // Builds WHERE `id` = model.id, the single-column primary key match used by exists().
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `StoryItemObject`(`titleEnglishName`,`titleVietnameseName`,`contentEnglish`,`contentVietnamese`,`typeStory`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `StoryItemObject` SET `id`=?,`titleEnglishName`=?,`titleVietnameseName`=?,`contentEnglish`=?,`contentVietnamese`=?,`typeStory`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `StoryItemObject` WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `StoryItemObject`(`id`,`titleEnglishName`,`titleVietnameseName`,`contentEnglish`,`contentVietnamese`,`typeStory`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final ModelSaver<StoryItemObject> createSingleModelSaver() {
    // The auto-increment saver works with getAutoIncrementingId and updateAutoIncrement to insert
    // the row and record the generated id on the model.
    return new AutoIncrementModelSaver<StoryItemObject>();
  }
}

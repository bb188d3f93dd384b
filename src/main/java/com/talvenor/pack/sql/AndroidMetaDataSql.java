package com.talvenor.pack.sql;

/**
 * SQLs used in the Android Metadata stuff.
 */
public final class AndroidMetaDataSql {

  /**
   * Android's SQLite layer reads its locale from this table.
   */
  public static final String TABLE_NAME = "android_metadata";

  /**
   * Columns
   */
  public static final String LOCALE_COLUMN = "locale";
  public static final int LOCALE_COLUMN_INDEX = 0;
  public static final String[] COLUMNS = new String[]{
    LOCALE_COLUMN,
  };

  /**
   * DDL for the android meta data table.
   */
  public static final String DDL_CREATE =
    "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
      " (" +
        LOCALE_COLUMN + " TEXT DEFAULT 'en_US'" +
      ");";

  /**
   * Adds one row with the same value as the column default.
   */
  public static final String SQL_INSERT =
    String.format("INSERT INTO %s VALUES ('en_US')", TABLE_NAME);
}

/*
 * Holds the table name, column names and SQL strings for the table of per-pack progress, with one
 * row per pack id holding its level, top score and percent complete.
 */
package com.talvenor.pack.sql;

/**
 * SQLs used in the Packs table.
 */
public final class PackConfigSql {

  public static final String TABLE_NAME = "packs";

  /**
   * Columns
   */
  public static final String PACK_ID_COLUMN = "pack_id";
  /**
   * Each index constant equals its column's position in COLUMNS and in SQL_INSERT's placeholders,
   * so moving one column means moving it in all three.
   */
  public static final int PACK_ID_COLUMN_INDEX = 0;
  public static final String LEVEL_COLUMN = "level";
  public static final int LEVEL_COLUMN_INDEX = 1;
  public static final String TOP_SCORE_COLUMN = "top_score";
  public static final int TOP_SCORE_COLUMN_INDEX = 2;
  public static final String PERCENT_COMPLETE_COLUMN = "percent_complete";
  public static final int PERCENT_COMPLETE_COLUMN_INDEX = 3;
  public static final String[] COLUMNS = new String[]{
    PACK_ID_COLUMN,
    LEVEL_COLUMN,
    TOP_SCORE_COLUMN,
    PERCENT_COMPLETE_COLUMN,
  };

  /**
   * WHERE CLAUSE
   */
  public static final String WHERE_CLAUSE = PACK_ID_COLUMN + "=?";

  /**
   * DDL for the Packs table.
   */
  public static final String DDL_CREATE =
    "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
      " (" +
        PACK_ID_COLUMN + " INTEGER PRIMARY KEY," +
        LEVEL_COLUMN + " INTEGER NOT NULL," +
        TOP_SCORE_COLUMN + " INTEGER NOT NULL," +
        PERCENT_COMPLETE_COLUMN + " INTEGER NOT NULL" +
      ");";

  /**
   * pack_id is the primary key, so inserting a second row for the same pack id is rejected; values
   * bind as pack id, level, top score, percent.
   */
  public static final String SQL_INSERT =
    String.format("INSERT INTO %s(%s, %s, %s, %s) VALUES(?, ?, ?, ?);",
        TABLE_NAME, PACK_ID_COLUMN, LEVEL_COLUMN, TOP_SCORE_COLUMN, PERCENT_COMPLETE_COLUMN);

}

/*
 * Holds the table name, column names and SQL strings for the table that stores a pack's question
 * entries, with one column per RotoEntry field.
 */
package com.talvenor.pack.sql;

/**
 * SQLs used in the qanda table.
 */
public final class QandASql {

  public static final String TABLE_NAME = "qanda";

  /**
   * Columns
   */
  public static final String QUESTION_COLUMN = "question";
  /**
   * Index constants follow the order of COLUMNS and of SQL_INSERT's seven placeholders, so adding
   * or moving a column means keeping all three in step.
   */
  public static final int QUESTION_COLUMN_INDEX = 0;
  public static final String ANSWER_COLUMN = "answer";
  public static final int ANSWER_COLUMN_INDEX = 1;
  public static final String EXAMPLES_COLUMN = "examples";
  public static final int EXAMPLES_COLUMN_INDEX = 2;
  public static final String CHOICES_COLUMN = "choices";
  public static final int CHOICES_COLUMN_INDEX = 3;
  public static final String PRONUNCIATION_COLUMN = "pronunciation";
  public static final int PRONUNCIATION_COLUMN_INDEX = 4;
  public static final String DIFFICULTY_COLUMN = "difficulty";
  public static final int DIFFICULTY_COLUMN_INDEX = 5;
  public static final String HINT_COLUMN = "hint";
  public static final int HINT_COLUMN_INDEX = 6;
  public static final String[] COLUMNS = new String[]{
    QUESTION_COLUMN,
    ANSWER_COLUMN,
    EXAMPLES_COLUMN,
    CHOICES_COLUMN,
    PRONUNCIATION_COLUMN,
    DIFFICULTY_COLUMN,
    HINT_COLUMN,
  };

  /**
   * DDL for the main table.
   */
  public static final String DDL_CREATE =
    "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
      " (" +
        QUESTION_COLUMN + " VARCHAR(100) PRIMARY KEY," +
        ANSWER_COLUMN + " VARCHAR(1000) NOT NULL," +
        EXAMPLES_COLUMN + " VARCHAR(1000) NOT NULL," +
        CHOICES_COLUMN + " VARCHAR(1000) NOT NULL," +
        PRONUNCIATION_COLUMN + " VARCHAR(50) NOT NULL," +
        DIFFICULTY_COLUMN + " INTEGER NOT NULL," +
        HINT_COLUMN + " VARCHAR(1000) NOT NULL" +
      ");";

  /**
   * question is the primary key, which matches RotoEntry's equality on question alone, so two
   * entries with the same question cannot both be inserted. Every column is NOT NULL, so a null
   * pronunciation or hint, which RotoEntry allows, must be bound as some non-null value.
   */
  public static final String SQL_INSERT =
    String.format("INSERT INTO %s (%s,%s,%s,%s,%s,%s,%s) values (?,?,?,?,?,?,?);",
        TABLE_NAME, QUESTION_COLUMN, ANSWER_COLUMN, EXAMPLES_COLUMN, CHOICES_COLUMN,
        PRONUNCIATION_COLUMN, DIFFICULTY_COLUMN, HINT_COLUMN);
}

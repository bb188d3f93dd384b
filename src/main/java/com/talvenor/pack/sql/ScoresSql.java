package com.talvenor.pack.sql;

/**
 * SQLs used in the Scores table.
 */
public final class ScoresSql {

  public static final String TABLE_NAME = "entries";

  /**
   * Stored in the status column by name through toDbStatus.
   */
  public static enum Status {

    /**
     * Entry is valid/active.
     */
    VALID,
    /**
     * Entry is deleted/hidden/obsolete.
     */
    DELETED,
    /**
     * Entry is under review to be made "VALID"
     */
    IN_REVIEW,
    ;

    /**
     * Converts the given string (that must match one of the status)
     * to its corresponding status instance.
     *
     * @param tag the tag of the status
     * @return the corresponding status instance, or <code>null</code> for a null or blank tag.
     */
    public static Status fromDbStatus (String tag) {
      Status ret = null;
      if(tag != null && !"".equals(tag.trim())) {
        // Matching is case sensitive and the tag is not trimmed here, so any other non-blank value
        // makes Enum.valueOf throw IllegalArgumentException.
        ret = Status.valueOf(tag);
        if(ret == null) {
          ret = Status.VALID;
        }
      }
      return ret;
    }

    public final String toDbStatus() {
      return this.toString();
    }

  }

  /**
   * Columns
   */
  public static final String KEY_COLUMN = "id";
  /**
   * Indexes must follow the order of COLUMNS.
   */
  public static final int KEY_COLUMN_INDEX = 0;
  public static final String PACK_ID_COLUMN = "pack_id";
  public static final int PACK_ID_COLUMN_INDEX = 1;
  public static final String PSCORE_COLUMN = "pscore";
  public static final int PSCORE_COLUMN_INDEX = 2;
  public static final String QSCORE_COLUMN = "qscore";
  public static final int QSCORE_COLUMN_INDEX = 3;
  public static final String LSCORE_COLUMN = "lscore";
  public static final int LSCORE_COLUMN_INDEX = 4;
  public static final String SSCORE_COLUMN = "sscore";
  public static final int SSCORE_COLUMN_INDEX = 5;
  public static final String STATUS_COLUMN = "status";
  public static final int STATUS_COLUMN_INDEX = 6;
  public static final String[] COLUMNS = new String[]{
    KEY_COLUMN,
    PACK_ID_COLUMN,
    PSCORE_COLUMN,
    QSCORE_COLUMN,
    LSCORE_COLUMN,
    SSCORE_COLUMN,
    STATUS_COLUMN,
  };

  /**
   * WHERE CLAUSE
   */
  public static final String WHERE_CLAUSE = KEY_COLUMN + "=? AND " + PACK_ID_COLUMN + "=?";
  /**
   * Selects all entries of one pack.
   */
  public static final String WHERE_CLAUSE_FOR_PACK = PACK_ID_COLUMN + "=?";

  /**
   * DDL for the Scores table.
   */
  public static final String DDL_CREATE =
    "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
      " (" +
        KEY_COLUMN + " VARCHAR(50) NOT NULL," +
        PACK_ID_COLUMN + " INTEGER NOT NULL," +
        PSCORE_COLUMN + " INTEGER NOT NULL," +
        QSCORE_COLUMN + " INTEGER NOT NULL," +
        LSCORE_COLUMN + " INTEGER NOT NULL," +
        SSCORE_COLUMN + " INTEGER NOT NULL," +
        STATUS_COLUMN + " VARCHAR(10)," +
        "PRIMARY KEY (" + KEY_COLUMN + ", " + PACK_ID_COLUMN + ")" +
      ");";

  /**
   * Seven placeholders bound in column order: id, pack id, pscore, qscore, lscore, sscore, status.
   */
  public static final String SQL_INSERT =
    String.format("INSERT INTO %s(%s,%s,%s,%s,%s,%s,%s) values(?,?,?,?,?,?,?);",
        TABLE_NAME, KEY_COLUMN, PACK_ID_COLUMN, PSCORE_COLUMN, QSCORE_COLUMN,
        LSCORE_COLUMN, SSCORE_COLUMN, STATUS_COLUMN);
}

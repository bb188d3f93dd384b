package com.talvenor.pack.model;

import com.talvenor.pack.reader.ScrambleType;

/**
 * Defaults for one pack. 
 */
public final class Defaults {
  
  private Defaults() {
  }
  
  /**
   * The default encoding for the entries.
   */
  public static final ScrambleType CONTENT_ENCODING = ScrambleType.NONE;
  
  /**
   * Pack default identifier.
   */
  public static final int PACK_ID = 0;
  
  /**
   * Default level configured for each pack.
   */
  public static final int LEVEL = 1;
  
  /**
   * Default difficulty level configured for each pack.
   */
  public static final DifficultyLevel DIFFICULTY_LEVEL = DifficultyLevel.EASY;
  
  /**
   * Default progress percent for a pack.
   */
  public static final int PERCENT_COMPLETE = 0;
  
  /**
   * Default top score for a pack.
   */
  public static final int TOP_SCORE = 0;
  
  /**
   * Default practice size for a pack.
   */
  public static final int PRACTICE_SIZE = 10;
  
  /**
   * Maximum number of retries.
   */
  public static final int MAX_NUM_OF_RETRIES = 20;
  
  /**
   * Learned threshold for the lscore.
   */
  public static final byte LEARNED_THRESHOLD_FOR_LSCORE = 12;
  
  /**
   * Learned threshold for the sscore.
   */
  public static final byte LEARNED_THRESHOLD_FOR_SSCORE = 24;
  
  /**
   * The default version for the EULA.
   */
  public static final int EULA_VERSION = -1;

  /**
   * The name given to a user that has none, e.g. "User1" for id 1.
   */
  public static String getUserName(int userId) {
    return "User" + userId;
  }

}

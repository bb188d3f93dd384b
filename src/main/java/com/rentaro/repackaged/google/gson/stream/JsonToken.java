package com.rentaro.repackaged.google.gson.stream;

/**
 * Lexical token produced by JSON parsers/lexers
 */
public enum JsonToken {

  /**
   * Opening array bracket
   */
  BEGIN_ARRAY, 
  
  /**
   * Ending array bracket
   */
  END_ARRAY, 

  /**
   * Opening object bracket
   */
  BEGIN_OBJECT, 
  /**
   * Ending object bracket
   */
  END_OBJECT, 
  /**
   * A key
   */
  NAME, 
  /**
   * A string
   */
  STRING, 
  /**
   * A number
   */
  NUMBER, 
  /**
   * A boolean
   */
  BOOLEAN, 
  /**
   * A NULL object
   */
  NULL, 
  /**
   * An EOF
   */
  END_DOCUMENT
}

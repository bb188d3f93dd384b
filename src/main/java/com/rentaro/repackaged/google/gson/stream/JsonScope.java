package com.rentaro.repackaged.google.gson.stream;

/**
 * A scope where state of a writer/reader
 */
enum JsonScope {

  /**
   * An array with no elements requires no separators or newlines before
   * it is closed.
   */
  EMPTY_ARRAY, 
  /**
   * A nonempty array requires a newline and indent before the next element
   * or before the next nested element is added or after a nested scope is 
   * closed.
   */
  NONEMPTY_ARRAY, 

  /**
   * An object with no name/value pairs requires no separators or newlines
   * before the next nested element is added or it is closed.
   */
  EMPTY_OBJECT, 

  /**
   * An object whose most recent element is a key. The next element must be 
   * a value.
   */
  DANGLING_NAME, 

  /**
   * An object with at least one name/value pair requires a separator, newline
   * and indent before the next element or before the next nested element is 
   * added or after a nested scope is closed.
   */
  NONEMPTY_OBJECT, 

  /**
   * An object that has not been started yet. It is active until the first 
   * value is added.
   */
  EMPTY_DOCUMENT, 

  /**
   * An object that has been succesfully populated with exactly one value 
   * or ended.
   */
  NONEMPTY_DOCUMENT,

  /**
   * Object that can be no longer used.
   */
  CLOSED
}

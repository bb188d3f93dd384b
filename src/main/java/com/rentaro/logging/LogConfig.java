/*
 * Constant on/off flags for four log levels, each set to false.
 */
package com.rentaro.logging;

public final class LogConfig {
  public static final boolean FINEST = false;
  public static final boolean FINER = false;
  public static final boolean FINE = false;
  public static final boolean INFO = false;  
}

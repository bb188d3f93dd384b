package com.rentaro.stats;

import com.rentaro.lobby.GameState;

import java.util.Map;

/**
 * Default statistics sink that does nothing; subclasses override only the calls they report.
 */
public class Statistics {

  /**
   * Process-wide instance that setInstance can replace; it starts as this no-op base.
   */
  private static Statistics INSTANCE = new Statistics();

  public static void setInstance(final Statistics stats) {
    INSTANCE = stats;
  }
  
  public static Statistics getInstance() {
    return INSTANCE;
  }
  
  /**
   * Forwards the enum's toString, so an override of recordEvent(String) also handles enum events;
   * the overload with parameters forwards the same way.
   */
  public <T extends Enum<T>> void recordEvent(final T event) {
    recordEvent(event.toString());
  }

  // empty impl for convenience
  
  public void start() {
    // nothing
  }

  public void stop() {
    // nothing
  }

  public void recordError(final String errId, final String message,
      final String errType) {
    // nothing
  }

  public void recordEvent(final String eventId) {
    // nothing
  }
  
  public <T extends Enum<T>> void recordEvent(final T eventType, final Map<String, String> params) {
    recordEvent(eventType.toString(), params);
  }

  public void recordEvent(final String eventType, final Map<String, String> params) {
    // nothing
  }
  
  public void recordStateChangeEvent(final GameState oldState, final GameState newState,
      final long time) {
    // nothing
  }
}

/*
 * Sends statistics to Flurry through FlurryAgent. start and stop open and end a session for the
 * given Android Context and product key, and events and errors are passed straight through. A
 * state change is logged as an event named "old:new transition", carrying the exact duration and a
 * rounded bucket so durations can be grouped. timeToString formats a millisecond count as
 * zero-padded days, hours, minutes and seconds.
 */
package com.rentaro.stats;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.rentaro.lobby.GameState;

import java.util.HashMap;
import java.util.Map;

public final class StatisticsFlurryBased extends Statistics {

  /**
   * Bucket bounds in milliseconds, in ascending order; ONE_MONTH is taken as 30 days.
   */
  private static final long TEN_SECS = 10000L;
  private static final long THIRTY_SECS = 30000L;
  private static final long ONE_MIN = 60000L;
  private static final long FIVE_MINS = ONE_MIN * 5;
  private static final long THIRTY_MINS = ONE_MIN * 30;
  private static final long ONE_HOUR = ONE_MIN * 60;
  private static final long FOUR_HOURS = ONE_HOUR * 4;
  private static final long ONE_DAY = ONE_HOUR * 24;
  private static final long ONE_WEEK = ONE_DAY * 7;
  private static final long ONE_MONTH = ONE_DAY * 30;

  private final String metricsProductKey;
  private final Context ctxt;

  public StatisticsFlurryBased(final Context ctxt, final String metricsProductKey) {
    super();
    this.ctxt = ctxt;
    this.metricsProductKey = metricsProductKey;
  }

  @Override
  public final void start() {
    FlurryAgent.onStartSession(ctxt, metricsProductKey);
  }

  @Override
  public final void recordEvent(final String eventId) {
    FlurryAgent.logEvent(eventId);
  }

  @Override
  public final void recordStateChangeEvent(
      final GameState oldState, final GameState newState, final long time) {
    // Both values are strings: "Duration" holds the raw time as passed, and "DurationRounded"
    // holds round(time).
    final Map<String, String> params = new HashMap<String, String>();
    params.put("Duration", String.valueOf(time));
    params.put("DurationRounded", String.valueOf(round(time)));
    // The event name joins the two states' toString values, e.g. states A and B give "A:B
    // transition".
    FlurryAgent.logEvent(oldState + ":" + newState + " transition", params);
  }

  @Override
  public final void recordEvent(final String eventType, final Map<String, String> params) {
    FlurryAgent.logEvent(eventType, params);
  }

  /**
   * Maps a duration to the smallest bucket bound strictly above it, for durations under ONE_WEEK.
   * Anything under 10 s, including negatives, gives TEN_SECS, and anything of a week or more gives
   * ONE_MONTH. For example, 45000 fails the < 30000 test and passes the < 60000 test, giving
   * 60000; exactly 30000 gives 60000 as well.
   */
  public final long round(final long time) {
    long result;
    if (time >= TEN_SECS) {
      if (time < THIRTY_SECS) {
        result = THIRTY_SECS;
      } else if (time < ONE_MIN) {
        result = ONE_MIN;
      } else if (time < FIVE_MINS) {
        result = FIVE_MINS;
      } else if (time < THIRTY_MINS) {
        result = THIRTY_MINS;
      } else if (time < ONE_HOUR) {
        result = ONE_HOUR;
      } else if (time < FOUR_HOURS) {
        result = FOUR_HOURS;
      } else if (time < ONE_DAY) {
        result = ONE_DAY;
      } else if (time < ONE_WEEK) {
        result = ONE_WEEK;
      } else {
        result = ONE_MONTH;
      }
    } else {
      result = TEN_SECS;
    }
    return result;
  }
  
  /**
   * Drops leftover milliseconds, then peels off whole days, hours and minutes in turn. For
   * example, 90061000 ms is 90061 s, which splits into 1 d, 1 h, 1 min and 1 s and prints "001d
   * 01h 01m 01s".
   */
  static String timeToString(final long value) {
    long scaleValue = value / 1000L;
    final long day = scaleValue / 24 / 60 / 60;
    scaleValue -= (day * 24 * 60 * 60);
    final long hour = (scaleValue / 60 / 60);
    scaleValue -= (hour * 60 * 60);
    final long minute = (scaleValue / 60);
    scaleValue -= (minute * 60);
    final long second = scaleValue;
  
    return three(day) + "d " + two(hour) + "h " + two(minute) + "m " + two(second) + "s";
  }

  private static String two(final long theValue) {
    // Values from 0 to 9 get one leading zero; 10 and above print unchanged.
    return (theValue < 10) ? ("0" + theValue) : (String.valueOf(theValue));
  }
  
  /**
   * Pads to three digits; 100 and above, such as a 365-day span, print unchanged.
   */
  private static String three(final long theValue) {
    String result;
    
    if (theValue < 10L) {
      result = "00" + theValue;
    } else if (theValue < 100L) {
      result = "0" + theValue;
    } else {
      result = String.valueOf(theValue);
    }
    
    return result;
  }
  
  @Override
  public final void stop() {
    FlurryAgent.onEndSession(ctxt);
  }

  @Override
  public final void recordError(final String errId, final String message,
      final String errType) {
    FlurryAgent.onError(errId, message, errType);
  }
}

/*
 * Records one enum-keyed event with a single parameter through the Statistics interface, then
 * reads Robolectric's captured log to check that the latest FlurryAgent entry names the event and
 * its parameter map.
 */
package com.rentaro.stats;

import static org.junit.Assert.assertEquals;

import com.rentaro.lobby.GameStatus;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * An enum event with parameters, recorded through the shared Statistics type, reaches the
 * analytics sink.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsFlurryBasedTest {

  @Test
  public void enumEventWithParametersIsSent() {
    Statistics stats = new StatisticsFlurryBased(RuntimeEnvironment.getApplication(), "key");
    stats.recordEvent(GameStatus.COMPLETED, Collections.singletonMap("Duration", "5"));
    // Only the last item under the tag is compared, so any earlier items logged under it do not
    // affect the result.
    List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FlurryAgent");
    assertEquals("event COMPLETED {Duration=5}", logs.get(logs.size() - 1).msg);
  }
}

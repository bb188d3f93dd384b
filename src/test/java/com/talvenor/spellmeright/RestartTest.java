package com.talvenor.spellmeright;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.TextView;

import com.rentaro.lobby.UserProfile;
import com.talvenor.rotogui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import playn.core.PlayN;

/**
 * Job 24: a second start of the activity finds the top score of a quiz. The signed-in user it
 * finds is in StartTest, the options in SettingsJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
public class RestartTest {

  @Test
  public void secondStartFindsTheTopScoreOfAQuiz() {
    AppDriver first = SinglePlayerJobsTest.startQuiz();
    first.playQuiz(1);
    first.click(R.id.exit_button);
    String topScore = topScore(first);
    assertNotEquals("Top Score\n0", topScore);
    // The device keeps the top score once the server has it.
    first.waitFor("top score stored", () -> PlayN.storage().getItem(UserProfile.PERSIST_KEY)
        .contains("\"topScore\":" + topScore.substring("Top Score\n".length())));
    first.stop();

    assertEquals(topScore, topScore(AppDriver.start()));
  }

  private static String topScore(AppDriver app) {
    return ((TextView) app.waitForView(R.id.topscore)).getText().toString().trim();
  }
}

package com.talvenor.spellmeright;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.rentaro.lobby.LobbyFixture;
import com.rentaro.lobby.UserProfile;
import com.talvenor.rotogui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import playn.core.PlayN;

/**
 * A second start of the activity finds the top score of a quiz and a played turn. The
 * signed-in user it finds is in StartTest, the options in SettingsJobsTest.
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

  @Test
  public void secondStartFindsAPlayedTurnUnderTheirTurn() {
    AppDriver first = AppDriver.guestInLobby();
    MatchJobsTest.startGameWith(first, MatchJobsTest.registered(LobbyFixture.newLobby(first.activity)));
    first.clickText("Play");
    first.playQuiz(0);
    first.click(R.id.next_button);
    first.click(R.id.next_button);
    first.waitForView(R.id.topscore);
    assertTrue(first.texts().toString(), first.shows("Poke"));
    first.stop(); // as with Home: no Back from the lobby

    AppDriver again = AppDriver.start();
    again.waitForView(R.id.topscore);
    assertTrue(again.texts().toString(), again.shows("Poke"));
  }

  private static String topScore(AppDriver app) {
    return ((TextView) app.waitForView(R.id.topscore)).getText().toString().trim();
  }
}

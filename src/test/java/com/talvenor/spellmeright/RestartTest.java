package com.talvenor.spellmeright;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.rentaro.lobby.UserProfile;
import com.talvenor.rotogui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import playn.core.PlayN;

/**
 * Job 24: a second start of the activity finds the signed-in user, the options and the top score.
 */
@RunWith(RobolectricTestRunner.class)
public class RestartTest {

  @Test
  public void secondStartFindsUserOptionsAndTopScore() {
    AppDriver first = AppDriver.startFresh();
    first.clickText("Login with Facebook");
    first.waitForView(R.id.topscore);
    first.click(R.id.settings_button);
    first.clickText("Options");
    first.click(R.id.sounds_checkbox);
    first.setText(R.id.words_per_practice, "7");
    first.click(R.id.save_button);
    first.pressBack();
    first.click(R.id.create_game_button_top);
    first.clickText("Single Player");
    first.playQuiz(1);
    first.click(R.id.exit_button);
    String topScore = topScore(first);
    assertNotEquals("Top Score\n0", topScore);
    // The device keeps the top score once the server has it.
    first.waitFor("top score stored", () -> PlayN.storage().getItem(UserProfile.PERSIST_KEY)
        .contains("\"topScore\":" + topScore.substring("Top Score\n".length())));
    first.stop();

    AppDriver app = AppDriver.start();
    assertEquals(topScore, topScore(app));
    app.click(R.id.settings_button);
    app.clickText("Options");
    assertFalse(((CheckBox) app.find(R.id.sounds_checkbox)).isChecked());
    assertEquals("7", ((TextView) app.find(R.id.words_per_practice)).getText().toString());
    app.pressBack();
    app.clickText("Account");
    assertTrue(app.texts().toString(), app.shows("Local Player"));
  }

  private static String topScore(AppDriver app) {
    return ((TextView) app.waitForView(R.id.topscore)).getText().toString().trim();
  }
}

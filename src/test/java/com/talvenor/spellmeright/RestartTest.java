package com.talvenor.spellmeright;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.rentaro.lobby.GameLobby;
import com.rentaro.lobby.UserProfile;
import com.talvenor.rotogui.R;
import com.talvenor.rotogui.RotoGuiActivity;
import com.talvenor.rotomem.view.AppGui;

import java.lang.reflect.Field;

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
  public void secondStartFindsUserOptionsAndTopScore() throws Exception {
    AppDriver first = AppDriver.startFresh();
    first.clickText("Login with Facebook");
    first.waitForView(R.id.topscore);
    first.click(R.id.settings_button);
    first.clickText("Options");
    first.click(R.id.sounds_checkbox);
    first.setText(R.id.words_per_practice, "7");
    first.click(R.id.save_button);
    // A finished quiz with a new top score reports it so.
    lobby(first).updateTopScore(40);
    first.waitFor("top score stored",
        () -> PlayN.storage().getItem(UserProfile.PERSIST_KEY).contains("\"topScore\":40"));
    first.stop();

    AppDriver app = AppDriver.start();
    assertEquals("Top Score\n40", ((TextView) app.waitForView(R.id.topscore)).getText().toString().trim());
    app.click(R.id.settings_button);
    app.clickText("Options");
    assertFalse(((CheckBox) app.find(R.id.sounds_checkbox)).isChecked());
    assertEquals("7", ((TextView) app.find(R.id.words_per_practice)).getText().toString());
    app.pressBack();
    app.clickText("Account");
    assertTrue(app.texts().toString(), app.shows("Local Player"));
  }

  private static GameLobby lobby(AppDriver app) throws Exception {
    Field gui = RotoGuiActivity.class.getDeclaredField("appGui");
    gui.setAccessible(true);
    Field lobby = AppGui.class.getDeclaredField("lobby");
    lobby.setAccessible(true);
    return (GameLobby) lobby.get(gui.get(app.activity));
  }
}

package com.talvenor.spellmeright;

import static org.junit.Assert.assertTrue;

import com.talvenor.rotogui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 5: the lobby's sections, top score, settings and shop. Its game boxes, their buttons and the
 * new-message bubble are in MatchJobsTest and ChatJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
public class LobbyJobsTest {

  @Test
  public void lobbyShowsItsSectionsAndTopScoreAndOpensSettingsAndShop() {
    AppDriver app = AppDriver.guestInLobby();
    assertTrue(app.texts().toString(), app.shows("Your Turn") && app.shows("Their Turn")
        && app.shows("Completed Games") && app.shows("Top Score\n0"));

    app.click(R.id.settings_button);
    assertTrue(app.texts().toString(), app.shows("Options"));
    app.pressBack();

    app.click(R.id.shop_button);
    app.click(R.id.buy_avatars);
    app.waitForView(R.id.avatarsLayout);
    app.pressBack();
    app.waitForView(R.id.topscore);
  }
}

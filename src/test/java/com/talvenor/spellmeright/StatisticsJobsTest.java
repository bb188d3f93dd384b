/*
 * Opens Learning Statistics from a new guest's settings and checks the starting figures. It then
 * unlocks the next level through its dialog and reopens the page after a restart to see that the
 * level was kept.
 */
package com.talvenor.spellmeright;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talvenor.rotogui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings, Learning Statistics shows the current pack's figures and unlocks the next
 * level, which a restart keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsJobsTest {

  @Test
  public void figuresOfTheCurrentPackAndTheNextLevelUnlocked() {
    AppDriver app = AppDriver.guestInLobby();
    app.click(R.id.settings_button);
    app.clickText("Learning Statistics");
    String stats = app.webText();
    assertTrue(stats, stats.contains("Top Score: 0 points"));
    assertTrue(stats, stats.contains("Current Level: 1 (0% Completed)"));
    // The page's text runs these two figures together with no space, so the expected string does
    // too.
    assertTrue(stats, stats.contains("Unlocked Questions: 25Total Questions: 32"));
    assertFalse(app.loadedPage().contains("#"));

    app.click(R.id.unlock_level_button);
    assertTrue(app.shows("Level 2 unlocked successfully!"));
    app.clickDialogButton("Ok");
    assertTrue(app.webText().contains("Current Level: 2 (0% Completed)"));
    assertTrue(app.webText().contains("Unlocked Questions: 32"));
    assertFalse(app.find(R.id.unlock_level_button).isEnabled()); // the last level
    app.stop();

    // A fresh driver starts the app again after stop, so only stored state can carry the unlocked
    // level over.
    app = AppDriver.start();
    app.click(R.id.settings_button);
    app.clickText("Learning Statistics");
    assertTrue(app.webText().contains("Current Level: 2"));
  }
}

package com.talvenor.spellmeright;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.talvenor.rotogui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The lobby's sections, top score, settings, shop and search. Its game boxes, their buttons and
 * the new-message bubble are in MatchJobsTest and ChatJobsTest.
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

  @Test
  public void searchMovesTheWordListToTheTypedWordAndShowsAChosenWordsMeaning() {
    AppDriver app = AppDriver.guestInLobby();
    app.click(R.id.search_button);
    app.setText(R.id.search_text, "pe");
    ListView words = (ListView) app.waitForView(R.id.word_list);
    // The pack's first word from "pe" on is "pebble"; findNearestIndex gives the one before it.
    assertEquals("nibble", words.getItemAtPosition(words.getFirstVisiblePosition()));
    app.clickText("pebble");
    assertTrue(app.webText(), app.webText().contains("a small, smooth stone"));
    app.pressBack();
    app.waitForView(R.id.word_list);
    app.pressBack();
    app.waitForView(R.id.topscore);
  }
}

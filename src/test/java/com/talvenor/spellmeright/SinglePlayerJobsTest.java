package com.talvenor.spellmeright;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvenor.rotogui.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A single-player spelling quiz played with the keyboard, its results and mistakes, and the quiz
 * exit. The quiz timer's clock is the device's, which the test moves on
 * (robolectric.properties).
 */
@RunWith(RobolectricTestRunner.class)
public class SinglePlayerJobsTest {

  @Test
  public void wordsSpelledByKeysScoreAndTheWordGivenUpIsAmongTheMistakes() {
    AppDriver app = startQuiz();
    app.shownWord("");
    app.click(R.id.hint_button);
    assertTrue(app.hints(), app.hints().contains("\n2. "));
    app.click(R.id.next_button);
    assertTrue(app.shows("Recall"));
    app.click(R.id.next_button);
    assertTrue(app.shows("Auto Fill"));
    // 6 points for the first word with the hint taken, 10 for each word after it
    List<String> words = firstWords(app);
    String givenUp = app.playQuiz(6);

    app.waitForView(R.id.review_test_button);
    String results = app.webText().replaceAll("\\s+", " ");
    assertTrue(results, results.contains("Quiz Questions: 9 Correct 8 Incorrect 1"));
    assertTrue(results, results.contains("Points: 76 (Earned) + 75 (Bonus)"));
    assertTrue(results, results.contains("New Score: 151 points"));
    assertFalse(app.loadedPage().contains("#"));

    app.click(R.id.review_test_button);
    assertTrue(app.webText().startsWith(givenUp));
    assertFalse(app.loadedPage().contains("#"));
    app.click(R.id.answer_button);
    assertFalse(app.loadedPage().contains("#"));
    app.click(R.id.next_button);
    assertTrue(app.shows("Review Session Finished"));
    // Repeat reviews the mistakes again.
    app.click(R.id.repeat_button);
    app.click(R.id.answer_button);
    app.click(R.id.next_button);
    assertTrue(app.shows("Review Session Finished"));
    app.click(R.id.dismiss_button);

    app.click(R.id.continue_button);
    // The next quiz, not the same words again in the same order.
    assertNotEquals(words, firstWords(app));
  }

  /** A give-up while a spelled word is highlighted moves the quiz on by that word only. */
  @Test
  public void aSpelledWordCountsOnceWhenGivenUpDuringItsHighlight() throws InterruptedException {
    AppDriver app = startQuiz();
    String first = app.shownWord("");
    app.spell(first);
    app.click(R.id.skip_button);
    app.shownWord(first);
    Thread.sleep(1500); // the highlight's second has passed
    app.settle();
    app.playQuiz(0);
    app.waitForView(R.id.review_test_button);
    assertTrue(app.webText(), app.webText().replaceAll("\\s+", " ").contains("Quiz Questions: 2 "));
  }

  /** The quiz's first three words, of which it spells the first two; the third stays shown. */
  private static List<String> firstWords(AppDriver app) {
    List<String> words = new ArrayList<String>();
    words.add(app.shownWord(""));
    while (words.size() < 3) {
      app.spell(words.get(words.size() - 1));
      words.add(app.shownWord(words.get(words.size() - 1)));
    }
    return words;
  }

  /** Leaving the results goes through the ads, which find none, on to the lobby. */
  @Test
  public void quizExitPassesTheAdsOnToTheLobby() {
    SharedPreferences ads = RuntimeEnvironment.getApplication().getSharedPreferences("rentaro-app.prefs", Context.MODE_PRIVATE);
    ads.edit().putInt("ads_current_count", 4).commit(); // four exits skipped already: this one looks for an ad
    AppDriver app = startQuiz();
    app.playQuiz(0);

    app.click(R.id.exit_button);
    app.waitForView(R.id.topscore);
    assertEquals(0, ads.getInt("ads_current_count", -1));
    assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
  }

  static AppDriver startQuiz() {
    AppDriver app = AppDriver.guestInLobby();
    app.click(R.id.create_game_button_top);
    app.clickText("Single Player");
    return app;
  }
}

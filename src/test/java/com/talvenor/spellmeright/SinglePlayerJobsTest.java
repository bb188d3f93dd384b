package com.talvenor.spellmeright;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;

import com.talvenor.rotogui.R;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.rotomem.qadb.QandAEntry;

import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 6: a single-player spelling quiz played with the keyboard, its results and mistakes; job 21:
 * the quiz exit. The quiz timer's package is instrumented so that its clock is the device's, which
 * the test moves on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.talvenor.rotogui.inject")
public class SinglePlayerJobsTest {

  @Test
  public void wordsSpelledByKeysScoreAndTheWordGivenUpIsAmongTheMistakes() {
    AppDriver app = startQuiz();
    String word = shownWord(app, "");
    app.click(R.id.hint_button);
    assertTrue(app.texts().toString(), app.texts().toString().contains(meaning(app) + "\n2. "));
    app.click(R.id.next_button);
    assertTrue(app.shows("Recall"));
    app.click(R.id.next_button);
    assertTrue(app.shows("Auto Fill"));
    spell(app, word); // 6 points with the hint taken, 10 for each word after it
    for (int i = 1; i < 8; i++) {
      word = shownWord(app, word);
      spell(app, word);
    }
    String givenUp = shownWord(app, word);
    timeRunsOut();
    app.click(R.id.skip_button);

    app.waitWhileTimePasses("results", () -> app.find(R.id.review_test_button) != null);
    String results = app.webText().replaceAll("\\s+", " ");
    assertTrue(results, results.contains("Quiz Questions: 9 Correct 8 Incorrect 1"));
    assertTrue(results, results.contains("Points: 76 (Earned) + 75 (Bonus)"));
    assertTrue(results, results.contains("New Score: 151 points"));

    app.click(R.id.review_test_button);
    assertTrue(app.webText().startsWith(givenUp));
    app.click(R.id.answer_button);
    app.click(R.id.next_button);
    assertTrue(app.shows("Review Session Finished"));
    app.click(R.id.dismiss_button);

    app.click(R.id.continue_button);
    assertTrue(shownWord(app, "") != null);
  }

  /** Job 21: leaving the results goes through the ads, which find none, on to the lobby. */
  @Test
  public void quizExitPassesTheAdsOnToTheLobby() {
    SharedPreferences ads = RuntimeEnvironment.getApplication().getSharedPreferences("rentaro-app.prefs", 0);
    ads.edit().putInt("ads_current_count", 4).commit(); // four exits skipped already: this one looks for an ad
    AppDriver app = startQuiz();
    shownWord(app, "");
    timeRunsOut();
    app.click(R.id.skip_button);

    app.waitWhileTimePasses("results", () -> app.find(R.id.exit_button) != null);
    app.click(R.id.exit_button);
    app.waitForView(R.id.topscore);
    assertEquals(0, ads.getInt("ads_current_count", -1));
    assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
  }

  static AppDriver startQuiz() {
    AppDriver app = AppDriver.startFresh();
    app.clickText("Login as Guest");
    app.click(R.id.create_game_button_top);
    app.clickText("Single Player");
    return app;
  }

  /** The quiz's 90 seconds pass; the word on screen is its last. */
  static void timeRunsOut() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
  }

  /** Types the word's letters, each key pressed until the tiles take it. */
  static void spell(AppDriver app, String word) {
    for (char c : word.toUpperCase(Locale.US).toCharArray()) {
      final int code = KeyEvent.KEYCODE_A + (c - 'A');
      app.waitWhileTimePasses("letter " + c,
          () -> app.activity.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code)));
    }
  }

  /** Waits for a word other than the previous one and finds it from its meaning, the first hint. */
  static String shownWord(AppDriver app, String previous) {
    String[] word = new String[1];
    app.waitWhileTimePasses("a new word", () -> {
      word[0] = wordOf(app, meaning(app));
      return word[0] != null && !word[0].equals(previous);
    });
    return word[0];
  }

  private static String meaning(AppDriver app) {
    for (String text : app.texts()) {
      if (text.startsWith("Spell the word") && text.contains("\n1. ")) {
        return text.split("\n")[1].substring(3);
      }
    }
    return null;
  }

  private static String wordOf(AppDriver app, String meaning) {
    for (QandAEntry entry : app.injected(QandADb.class).getAllEntries()) {
      if (Arrays.asList(entry.getAnswer()).contains(meaning)) {
        return entry.getQuestion();
      }
    }
    return null;
  }
}

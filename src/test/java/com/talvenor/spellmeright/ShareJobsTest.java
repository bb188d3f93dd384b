package com.talvenor.spellmeright;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.codegoogle.twitterandroid.TwitterApp;
import com.facebook.android.Facebook;
import com.talvenor.rotogui.R;
import com.talvenor.rotogui.view.QuizScreen;
import com.talvenor.rotomem.view.GameScreenHelper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 20: a quiz that sets a new top score offers to share it; the message is posted on the
 * player's Facebook wall and tweeted.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

  @After
  public void forgetIdentity() {
    System.clearProperty("facebook.standin.user");
  }

  @Test
  public void newTopScoreIsPostedOnTheWallAndTweeted() throws Exception {
    System.setProperty("facebook.standin.user", "710001:Dee Sharer");
    AppDriver app = AppDriver.startFresh();
    app.clickText("Login as Guest");
    app.click(R.id.create_game_button_top);
    app.clickText("Single Player");
    spellEveryWord(app);

    app.click(R.id.facebook_login_button);
    String message = ((TextView) app.waitForView(R.id.facebook_wall_edit_text)).getText().toString();
    assertTrue(message, message.startsWith("Yay! I got a new high score of "));
    app.clickDialogButton("Post");
    List<Bundle> wall = Facebook.getWall("710001");
    assertEquals(1, wall.size());
    assertEquals(message, wall.get(0).getString("message"));

    app.click(R.id.twitter_button);
    app.clickDialogButton("Tweet");
    assertTrue(TwitterApp.getStatuses().contains(message));
    assertEquals("Tweeted: " + message, app.latestToast());
  }

  /** Types each word of the quiz with the keyboard, until the results show. */
  private static void spellEveryWord(AppDriver app) throws InterruptedException {
    while (app.find(R.id.exit_button) == null) {
      String word = currentWord(app);
      for (char c : word.toUpperCase().toCharArray()) {
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + c);
        // The new letters roll in one by one on a background thread: a key takes a letter once
        // it is there.
        for (int tries = 0; !app.activity.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code)); tries++) {
          assertTrue("no letter " + c + " in " + word, tries < 500);
          Thread.sleep(20);
        }
      }
      // The letters move by frames posted on the main looper's clock.
      app.waitFor("next word", () -> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return app.find(R.id.exit_button) != null || !word.equals(currentWord(app));
      });
    }
  }

  /** The word that the spelling quiz on the screen asks for. */
  private static String currentWord(AppDriver app) {
    try {
      View canvas = ((ViewGroup) app.find(com.talvenor.spellmeright.R.id.spelling_quiz_canvas)).getChildAt(0);
      Field home = canvas.getClass().getDeclaredField("home");
      home.setAccessible(true);
      Field helper = QuizScreen.class.getDeclaredField("viewHelper");
      helper.setAccessible(true);
      return ((GameScreenHelper) helper.get(home.get(canvas))).getQuiz().getCurrent().getCorrectAnswer();
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }
}

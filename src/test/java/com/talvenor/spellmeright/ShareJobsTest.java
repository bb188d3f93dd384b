/*
 * Sets the Facebook identity through a system property before the quiz, follows the offered
 * top-score message to that user's wall and to the tweets, and clears the property after each
 * test.
 */
package com.talvenor.spellmeright;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import com.codegoogle.twitterandroid.TwitterApp;
import com.facebook.android.Facebook;
import com.talvenor.rotogui.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A quiz that sets a new top score offers to share it; the message is posted on the
 * player's Facebook wall and tweeted.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

  @After
  public void forgetIdentity() {
    System.clearProperty("facebook.standin.user");
  }

  @Test
  public void newTopScoreIsPostedOnTheWallAndTweeted() {
    System.setProperty("facebook.standin.user", "710001:Dee Sharer");
    AppDriver app = SinglePlayerJobsTest.startQuiz();
    app.playQuiz(1);

    app.click(R.id.facebook_login_button);
    String message = ((TextView) app.waitForView(R.id.facebook_wall_edit_text)).getText().toString();
    assertTrue(message, message.startsWith("Yay! I got a new high score of "));
    app.clickDialogButton("Post");
    // The wall is polled until the post shows up rather than read at once.
    app.waitFor("the wall post", () -> Facebook.getWall("710001").size() == 1);
    List<Bundle> wall = Facebook.getWall("710001");
    assertEquals(message, wall.get(0).getString("message"));

    app.click(R.id.twitter_button);
    app.clickDialogButton("Tweet");
    // Statuses are kept for the whole process, so the test looks for this message among them
    // rather than counting them.
    assertTrue(TwitterApp.getStatuses().contains(message));
    assertEquals("Tweeted: " + message, app.latestToast());
  }
}

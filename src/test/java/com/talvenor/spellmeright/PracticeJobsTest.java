/*
 * Drives the app from the lobby through an empty review, a practice session that marks the first
 * card's word, then a review that shows that card; the review must come after the mark, since the
 * list starts empty.
 */
package com.talvenor.spellmeright;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talvenor.rotogui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Flash cards from the lobby, practice (question, answer, next, finished) with a word
 * marked, then that word in the review. Review from the quiz results is in SinglePlayerJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeJobsTest {

  @Test
  public void practiceCardsMarkAWordThatTheReviewThenShows() {
    AppDriver app = AppDriver.guestInLobby();
    app.click(R.id.review_button);
    assertTrue(app.shows("Nothing to Review"));
    app.clickDialogButton("Dismiss");

    app.click(R.id.practice_button);
    String card = app.webText();
    app.click(R.id.answer_button);
    assertTrue(app.webText().startsWith(card));
    app.click(R.id.mark_button);
    // The toast names the marked word; stripping its fixed tail leaves the word, which the card's
    // text must begin with.
    String word = app.latestToast().replace(" added to the review list", "");
    assertTrue(card.startsWith(word));
    assertTrue(app.shows("Unmark"));
    int cards = 1;
    for (app.click(R.id.next_button); app.find(R.id.answer_button) != null; app.click(R.id.next_button)) {
      cards++;
      app.click(R.id.answer_button);
    }
    // The first card plus one for each Next that reaches another Answer button; ten is the
    // words-per-practice value a new guest starts with.
    assertEquals(10, cards);
    assertTrue(app.shows("Practice Session Finished"));
    app.click(R.id.dismiss_button);

    app.click(R.id.review_button);
    assertEquals(card, app.webText());
    app.click(R.id.answer_button);
    assertTrue(app.shows("Unmark"));
    app.click(R.id.next_button);
    assertTrue(app.shows("Review Session Finished"));
    app.click(R.id.dismiss_button);
    app.waitForView(R.id.topscore);
  }
}

/*
 * Shown at the end of a practice or review session, both kinds selected by the constructor flag.
 * Each createView grades the session, sets the title, wires the repeat and dismiss buttons, and
 * saves a progress record. The flag sets the screen id, the title, and where each button
 * navigates. popFlashCardScreens removes every stacked FlashCardBaseScreen from the top of the
 * deck until it reaches a screen of another kind.
 */
package com.talvenor.rotogui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvenor.rotogui.R;
import com.talvenor.rotomem.engine.GameSessionController;
import com.talvenor.rotomem.model.SessionController;
import com.talvenor.rotomem.persist.DataStore;
import com.talvenor.rotomem.persist.PackConfig;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.rotomem.view.ViewKeys;
import com.talvenor.rotomem.view.ViewScreens;
import com.rentaro.view.control.ViewContext;
import com.rentaro.view.control.ViewDeck;
import com.rentaro.view.control.ViewDeckAndroid;

/**
 * The finished screen that shows after all flashcards in a practice game session have been gone
 * through.
 */
public final class FlashCardFinishedScreen extends FlashCardBaseScreen {
  private final SessionController sc;
  private final GameSessionController engine;
  private final DataStore dataStore;
  final boolean isReviewScreen;

  public FlashCardFinishedScreen(Activity activity, ViewDeck viewDeck, boolean isReviewScreen, QandADb db, SessionController sc, GameSessionController engine, DataStore dataStore) {
    super(activity, viewDeck, isReviewScreen ? ViewScreens.REVIEW_FINISHED_SCREEN :
        ViewScreens.PRACTICE_FINISHED_SCREEN, db);
    this.isReviewScreen = isReviewScreen;
    this.sc = sc;
    this.engine = engine;
    this.dataStore = dataStore;
  }

  @Override
  public View createView() {
    qa = viewContext.get(ViewKeys.QA_KEY);
    view = LayoutInflater.from(activity).inflate(R.layout.flashcard_finished, null);
    // Grading runs on every view creation and happens before the save record is built from the
    // same session's entries.
    engine.gradePracticeSession(qa);

    // Update the title based on the practice/review session type
    final TextView titleView = (TextView) view.findViewById(R.id.screen_title);
    titleView.setText(isReviewScreen ? "Review Session Finished" : "Practice Session Finished");

    // Set up practice again button
    final Button practiceButton = (Button) view.findViewById(R.id.repeat_button);
    practiceButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The shared session object is reset, the old flashcard screens are cleared, and a fresh
        // question screen is pushed with the same object. The question screen therefore works on
        // the reset session rather than a copy.
        qa.reset();
        popFlashCardScreens();
        views.push(isReviewScreen ? ViewScreens.REVIEW_QUESTION_SCREEN :
            ViewScreens.PRACTICE_QUESTION_SCREEN, new ViewContext(ViewKeys.QA_KEY, qa));
      }
    });

    // Set up dismiss button to go back to the previous screen
    final Button dismissButton = (Button) view.findViewById(R.id.dismiss_button);
    dismissButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // A review dismiss returns to whatever sits below the flashcard screens and refreshes it.
        // A practice dismiss unwinds the deck all the way to the game lobby.
        if (isReviewScreen) {
          popFlashCardScreens();
          ((ViewDeckAndroid)views).refreshTop();
        } else {
          views.popUntil(ViewScreens.GAME_LOBBY_SCREEN);
        }
      }
    });
    dismissButton.requestFocus();

    // Save our progress
    PackConfig pack = sc.getSaveRecord(qa.getEntries());
    // Saving happens whenever the view is created, before the user taps either button.
    dataStore.save(pack);

    return view;
  }

  /**
   * Pop all flashcard related screens.
   */
  void popFlashCardScreens() {
    // The loop stops at the first screen that is not a flashcard screen, so screens pushed before
    // the session stay on the deck.
    while (views.peek() instanceof FlashCardBaseScreen) {
      views.pop(false);
    }
  }
}

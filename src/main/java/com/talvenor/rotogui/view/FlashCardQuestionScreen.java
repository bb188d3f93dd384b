/*
 * Shows the current question of a practice or review session as HTML in a WebView. The answer
 * button pushes the matching answer screen with the same session object. The previous button steps
 * the session back, unless it is at the first card, and pops this screen. The listen button speaks
 * the current question when a speech engine is enabled. The qa and view fields are filled here and
 * come from FlashCardBaseScreen.
 */
package com.talvenor.rotogui.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.talvenor.rotogui.R;
import com.talvenor.rotomem.model.SpeechEngine;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.rotomem.qadb.QandAEntry;
import com.talvenor.rotomem.view.ViewKeys;
import com.talvenor.rotomem.view.ViewScreens;
import com.rentaro.view.control.ViewContext;
import com.rentaro.view.control.ViewDeck;
import com.rentaro.view.control.ViewScreen;

/**
 * The screen that shows the question for a practice screen.
 */
public final class FlashCardQuestionScreen extends FlashCardBaseScreen {

  final boolean isReviewScreen;
  final SpeechEngine speechEngine;

  private final FlashCardRenderer flashCardRenderer = new FlashCardRenderer();

  public FlashCardQuestionScreen(Activity activity, ViewDeck viewDeck, boolean isReviewScreen, QandADb db, SpeechEngine speechEngine) {
    super(activity, viewDeck, isReviewScreen ? ViewScreens.REVIEW_QUESTION_SCREEN :
        ViewScreens.PRACTICE_QUESTION_SCREEN, db);
    this.isReviewScreen = isReviewScreen;
    this.speechEngine = speechEngine;
  }

  @Override
  public View createView() {
    qa = viewContext.get(ViewKeys.QA_KEY);
    view = LayoutInflater.from(activity).inflate(R.layout.flashcard_question, null);

    // Show the question html in a web view
    final QandAEntry entry = qa.getCurrent();
    final StringBuilder entryBuilder = new StringBuilder();
    // The database's word-game flag picks the letter-tile layout or the plain HTML question.
    flashCardRenderer.renderQuestion(entry, qadb.isWordGame(), entryBuilder);

    final WebView questionTextView = (WebView) view.findViewById(R.id.webview);
    questionTextView.setBackgroundColor(Color.TRANSPARENT);
    // Caching is turned off so each load shows freshly built content.
    questionTextView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    // loadData treats the string as URL data, where an unescaped '#' would start a fragment and
    // cut off the rest. Colour values such as #e3ab15 are therefore encoded as %23.
    questionTextView.loadData(entryBuilder.toString().replace("#", "%23"), "text/html", "en_US");

    // Show the next screen when tapping the answer button
    final Button answerButton = (Button) view.findViewById(R.id.answer_button);
    answerButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The answer screen type follows the same review or practice flag as this screen.
        ViewScreen answerScreen = isReviewScreen ? ViewScreens.REVIEW_ANSWER_SCREEN : ViewScreens.PRACTICE_ANSWER_SCREEN;
        views.push(answerScreen, new ViewContext(ViewKeys.QA_KEY, qa));
      }
    });

    // Set up the previous button
    final Button previousButton = (Button) view.findViewById(R.id.previous_button);
    previousButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // At the first card the session is not moved, but this screen is popped either way.
        if (!qa.atStart()) {
          qa.backwards();
        }
        views.pop();
      }
    });

    // If we have a good speech engine, then show the listen button
    final Button listenButton = (Button) view.findViewById(R.id.listen_button);
    if (speechEngine != null && speechEngine.isSpeechEnabled()) {
      listenButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The question is read at click time from the session's current entry.
          String question = qa.getCurrent().getQuestion();
          if (speechEngine != null) {
            speechEngine.speak(question);
          }
        }
      });
    } else {
      listenButton.setVisibility(View.GONE);
    }
    // Focus starts on the answer button.
    answerButton.requestFocus();
    return view;
  }
}

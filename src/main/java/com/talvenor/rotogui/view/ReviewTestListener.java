/*
 * Click listener that opens a review of the quiz's mistaken and unanswered entries.
 */
package com.talvenor.rotogui.view;

import android.app.Activity;
import android.view.View;

import com.talvenor.rotomem.model.QandASession;
import com.talvenor.rotomem.model.Quiz;
import com.codegoogle.presento.control.AppEventHandler;

public class ReviewTestListener implements View.OnClickListener {
  private final Activity activity;
  private final AppEventHandler appEventHandler;
  private final Quiz quiz;

  public ReviewTestListener(Activity activity, AppEventHandler appEventHandler, Quiz quiz) {
    this.activity = activity;
    this.appEventHandler = appEventHandler;
    this.quiz = quiz;
  }

  @Override
  public void onClick(View v) {
    // The session is fetched again on each click. When it is empty, a dialog is shown on the
    // activity instead of switching to a review view with nothing in it.
    QandASession qandASession = quiz.getMistakesAndUnansweredEntries();
    if (qandASession.isEmpty()) {
      ReusableViews.showMadeNoMistakesDialog(activity);
    } else {
      appEventHandler.handleEvent(new AppEventShowReviewView(qandASession));
    }
  }
}

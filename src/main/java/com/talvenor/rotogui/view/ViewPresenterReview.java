/*
 * Runs a review session on top of the flash-card screen, with the mark button turned into an
 * "Unmark" action that removes the current entry from the revision list and moves on. A GuiConfig
 * flag decides whether that button is offered.
 */
package com.talvenor.rotogui.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.talvenor.rotogui.R;
import com.talvenor.rotomem.ads.AdsManager;
import com.talvenor.rotomem.engine.GameSessionController;
import com.talvenor.rotomem.model.SessionController;
import com.talvenor.rotomem.model.SpeechEngine;
import com.talvenor.rotomem.qadb.QandADb;
import com.codegoogle.presento.control.AppEventHandler;
import com.codegoogle.presento.control.ViewType;
import com.rentaro.client.metrics.Metrics;

/**
 * The review session handler.
 */
final class ViewPresenterReview extends ViewPresenterFlashCard {
  private final boolean showMarkButton = GuiConfig.INSTANCE.showMarkButton;
  private final DeleteButtonListener deleteButtonListener =
      new DeleteButtonListener();

  public ViewPresenterReview(Activity activity, AppEventHandler appListener,
      QandADb qa, SessionController sc, GameSessionController gsc,
      SpeechEngine se, AdsManager adsManager, Metrics metrics) {
    super(activity, appListener, qa, sc, gsc, se, adsManager, metrics);
  }

  @Override
  protected final void showAnswer() {
    super.showAnswer();
    // When the flag is on, the button is relabelled and given the delete listener; when it is off,
    // the button is set to GONE so it takes up no space.
    Button b = (Button) activity.findViewById(R.id.show_mark_btn);
    if (showMarkButton) {
      b.setText("Unmark");
      b.setOnClickListener(deleteButtonListener);
    } else {
      b.setVisibility(View.GONE);
    }
  }

  @Override
  public final ViewType getViewType() {
    return ViewTypeCommon.REVIEW;
  }

  @Override
  protected final String getFinishScreenTitle() {
    return "Review Session Finished";
  }

  /**
   * Removes the current entry from the revision list and moves on to the next
   * question.
   */
  class DeleteButtonListener implements View.OnClickListener {
    /**
     * The entry is removed by its index in the question-and-answer database, and the session then
     * moves to the next question.
     */
    public void onClick(View v) {
      sessionController.deleteFromRevisionList(
          qa.getCurrent().getIndexInQandADb());
      goToNextQuestion();
    }
  }
}

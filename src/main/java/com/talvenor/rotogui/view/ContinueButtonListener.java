package com.talvenor.rotogui.view;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * A listener for when the continue button is pressed in Quiz Results screen.
 */
class ContinueButtonListener implements OnClickListener {
  // Fields.
  final ViewPresenterQuizFinishedLocal presenter;

  /**
   * Constructs a new {@code ContinueButtonListener}.
   * 
   * @param presenter a reference to the presenter it calls when the button is clicked
   */
  ContinueButtonListener(ViewPresenterQuizFinishedLocal presenter) {
    this.presenter = presenter;
  }

  // From OnCLickListener.
  
  @Override
  public void onClick(View view) {
    // Each click starts another quiz in the play mode stored by the last start call.
    presenter.continueQuiz();
  }
}

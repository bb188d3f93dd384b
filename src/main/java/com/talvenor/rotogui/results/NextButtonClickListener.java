/*
 * Forwards a tap on the results screen's next button to the screen's helper, which is read on each
 * tap and is set by createView.
 */
package com.talvenor.rotogui.results;

import android.view.View;

final class NextButtonClickListener implements View.OnClickListener {

  final RoundResultsScreen screen;
  
  NextButtonClickListener(RoundResultsScreen screen) {
    this.screen = screen;
  }

  @Override
  public final void onClick(final View v) {
    screen.helper.onNextButtonPress();
  }

}

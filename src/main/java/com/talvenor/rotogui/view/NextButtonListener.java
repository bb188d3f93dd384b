/*
 * Forwards a click to the flash-card presenter, which advances to the next question or, after the
 * last one, shows the finished screen.
 */
package com.talvenor.rotogui.view;

import android.view.View;

// Listener for Next button
class NextButtonListener implements View.OnClickListener {
	final ViewPresenterFlashCard presenter;

	NextButtonListener(ViewPresenterFlashCard practiceController) {
		this.presenter = practiceController;
	}
	@Override
	public void onClick(View v) {
		presenter.goToNextQuestion();
	}
}

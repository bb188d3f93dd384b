/*
 * Forwards a button click to the flash-card presenter's showAnswer, which swaps the question
 * layout for the answer layout.
 */
package com.talvenor.rotogui.view;

import android.view.View;

// Listener for Show Answer button
class AnswerButtonListener implements View.OnClickListener {
	final ViewPresenterFlashCard presenter;

	AnswerButtonListener(ViewPresenterFlashCard presenter) {
		this.presenter = presenter;
	}
	@Override
	public void onClick(View v) {
		presenter.showAnswer();
	}
}

/*
 * Sends a click to the presenter's back handling: from a question it shows the previous answer,
 * from an answer it redisplays the question.
 */
package com.talvenor.rotogui.view;

import android.view.View;

// Listener for Previous button
class PreviousButtonListener implements View.OnClickListener {
	final ViewPresenterFlashCard presenter;

	PreviousButtonListener(ViewPresenterFlashCard presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void onClick(View v) {
		presenter.handleBackButton();
	}
}

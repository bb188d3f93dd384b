/*
 * Restarts a finished session by resetting it first, so that showQuestion then renders the entry
 * the reset leaves current.
 */
package com.talvenor.rotogui.view;

import android.view.View;

class RepeatButtonListener implements View.OnClickListener {
	
	final ViewPresenterFlashCard presenter;

	RepeatButtonListener(ViewPresenterFlashCard practiceController) {
		this.presenter = practiceController;
	}
	
	@Override
	public void onClick(View v) {
		presenter.qa.reset();
		presenter.showQuestion();
	}
}

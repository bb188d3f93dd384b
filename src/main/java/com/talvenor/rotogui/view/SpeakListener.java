/*
 * On click, reads the current entry's question text and has the presenter's speech engine speak
 * it; the presenter creates this listener only when a speech engine exists.
 */
package com.talvenor.rotogui.view;

import android.view.View;

import com.talvenor.rotomem.qadb.QandAEntry;

// Listener for Speak button
class SpeakListener implements View.OnClickListener {
	final ViewPresenterFlashCard presenter;

	SpeakListener(ViewPresenterFlashCard practiceController) {
		this.presenter = practiceController;
	}
	@Override
	public void onClick(View v) {
		QandAEntry qentry = presenter.qa.getCurrent();
		String question = qentry.getQuestion();
		presenter.speechEngine.speak(question);
	}
}

/*
 * Relays quiz events to the quiz presenter: for DISPLAY_MESSAGE the String payload becomes the
 * presenter's extra status message and the info bar is redrawn, and every other event is ignored.
 */
package com.talvenor.rotogui.view;

import com.talvenor.rotomem.model.Quiz.QuizEvent;
import com.talvenor.rotomem.model.Quiz.QuizEventListener;

class QuizEventListenerImpl implements QuizEventListener
{
	final ViewPresenterQuiz presenter;

	QuizEventListenerImpl(final ViewPresenterQuiz presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void processEvent(QuizEvent eventType, Object eventData)
	{
		switch (eventType)
		{
			case DISPLAY_MESSAGE: presenter.extraStatusMessage = (String)eventData;          presenter.updateInfoBar();   break;
			default:
				break;
		}
	}

}

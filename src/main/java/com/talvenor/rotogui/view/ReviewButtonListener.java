package com.talvenor.rotogui.view;

import android.view.View;

/**
 * An OnClickListener used for the Mark button on the Practice screen.
 *
 */
class ReviewButtonListener implements View.OnClickListener
{
	final ViewPresenterPractice presenter;

	ReviewButtonListener(final ViewPresenterPractice presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public	 void	onClick(final View _ignored)
	{
		// The current question is read before goToNextQuestion is called. Marking the same
		// question again adds it again.
		presenter.sessionController.addToRevisionList(presenter.qa.getCurrent().getIndexInQandADb());
		presenter.goToNextQuestion();
	}

}

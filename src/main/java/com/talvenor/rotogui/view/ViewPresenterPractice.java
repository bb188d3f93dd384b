/*
 * Practice-screen presenter that reuses the flash-card flow. Once the answer is revealed, it
 * relabels the Mark button and hands clicks to a ReviewButtonListener, which adds the current
 * question to the session's revision list and moves on to the next question. It also supplies the
 * practice view type and the finish-screen title.
 */
package com.talvenor.rotogui.view;

import android.app.Activity;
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
 * Practice Screen: once the answer is shown, the user can mark the question
 * for revision and move on to the next one.
 *
 */
final class ViewPresenterPractice extends ViewPresenterFlashCard
{
	/**
	 * One listener per presenter. Passing this during field setup works because the listener only
	 * stores the reference and reads presenter state later, when a click arrives.
	 */
	private final ReviewButtonListener reviewButtonListener = new ReviewButtonListener(this);

	public ViewPresenterPractice(final Activity activity, final AppEventHandler appEventHandler, 
			final QandADb qadb, final SessionController sc, final GameSessionController engine, 
			final SpeechEngine speechEngine, final AdsManager adsManager, final Metrics metrics)
	{
		super(activity, appEventHandler, qadb, sc, engine, speechEngine, adsManager, metrics);
	}

	@Override protected final   void    		showAnswer()
	{
		// The flash-card answer display runs first, so the label and listener set below are what
		// the Mark button ends up with.
		super.showAnswer();
		// The button is looked up on every reveal, and the cast assumes the practice layout
		// contains R.id.MarkButton.
		final Button markButton = (Button) activity.findViewById(R.id.MarkButton);
		markButton.setText("Mark");
		markButton.setOnClickListener(reviewButtonListener);
	}

	@Override public final		ViewType		getViewType()
	{
		return ViewTypeCommon.PRACTICE;
	}

	@Override protected 	final String 	getFinishScreenTitle()
	{
		return "Practice Session Finished";
	}

}

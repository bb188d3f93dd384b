/*
 * Base class for flash card screens. It holds the database passed to its constructor, plus the
 * session and root view that subclasses assign in createView.
 */
package com.talvenor.rotogui.view;

import android.app.Activity;
import android.view.View;

import com.talvenor.rotomem.model.QandASession;
import com.talvenor.rotomem.qadb.QandADb;
import com.rentaro.view.control.AndroidScreenBase;
import com.rentaro.view.control.ViewDeck;
import com.rentaro.view.control.ViewScreen;

public abstract class FlashCardBaseScreen extends AndroidScreenBase {
	
	/**
	 * Not final: subclasses set it from the view context when building their view.
	 */
	protected QandASession qa;
    protected final QandADb qadb;
    protected View view;

	public FlashCardBaseScreen(
			Activity activity, ViewDeck vd, 
			final ViewScreen sval,
			final QandADb q) {
		super(activity, sval, vd);
		this.qadb = q;
	}
}

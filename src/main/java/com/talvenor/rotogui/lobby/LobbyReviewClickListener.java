/*
 * Starts a review round from the lobby by building a revision session from the current session,
 * then either shows the empty-list dialog or opens the review question screen.
 */
package com.talvenor.rotogui.lobby;

import android.view.View;

import com.talvenor.rotogui.view.ReusableViews;
import com.talvenor.rotomem.model.QandASession;
import com.talvenor.rotomem.view.ViewKeys;
import com.talvenor.rotomem.view.ViewScreens;
import com.rentaro.view.control.ViewContext;

final class LobbyReviewClickListener implements View.OnClickListener {

	final GameLobbyScreen lobbyScreen;

	LobbyReviewClickListener(GameLobbyScreen lobbyScreen) {
		this.lobbyScreen = lobbyScreen;
	}

	@Override
	public final void onClick(View view) {
		QandASession qanda = lobbyScreen.session.get().createRevisionSession();
		// An empty session never reaches the question screen; a non-empty one is passed to it
		// under QA_KEY.
		if (qanda.isEmpty()) {
			ReusableViews.showReviewListEmptyDialog(lobbyScreen.activity);
		} else {
			lobbyScreen.views.push(ViewScreens.REVIEW_QUESTION_SCREEN,
					new ViewContext(ViewKeys.QA_KEY, qanda));
		}
	}
};

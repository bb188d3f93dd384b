/*
 * Starts practice from the lobby by building a practice session from the current session, then
 * either shows the empty-list dialog or opens the practice question screen.
 */
package com.talvenor.rotogui.lobby;

import android.view.View;

import com.talvenor.rotogui.view.ReusableViews;
import com.talvenor.rotomem.model.QandASession;
import com.talvenor.rotomem.view.ViewKeys;
import com.talvenor.rotomem.view.ViewScreens;
import com.rentaro.view.control.ViewContext;

final class LobbyPracticeClickListener implements View.OnClickListener {

	final GameLobbyScreen lobbyScreen;

	LobbyPracticeClickListener(GameLobbyScreen lobbyScreen) {
		this.lobbyScreen = lobbyScreen;
	}

	@Override
	public final void onClick(View view) {
		QandASession qanda = lobbyScreen.session.get().createPracticeSession();
		// An empty session never reaches the question screen; a non-empty one is passed to it
		// under QA_KEY.
		if (qanda.isEmpty()) {
			ReusableViews.showPracticeListEmptyDialog(lobbyScreen.activity);
		} else {
			lobbyScreen.views.push(ViewScreens.PRACTICE_QUESTION_SCREEN,
					new ViewContext(ViewKeys.QA_KEY, qanda));
		}
	}
};

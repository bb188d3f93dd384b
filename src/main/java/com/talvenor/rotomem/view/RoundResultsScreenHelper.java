/*
 * Handles the round-results screen: the next button either moves on to the game summary or goes
 * back, and selecting a row opens the flashcard view for that round's challenge entry.
 */
package com.talvenor.rotomem.view;

import com.talvenor.rotomem.qadb.QandAEntry;
import com.talvenor.rotomem.rentaro.ChallengeEntry;
import com.talvenor.rotomem.rentaro.GameRound;
import com.talvenor.rotomem.rentaro.QandAEntryChallengeEntryBased;
import com.rentaro.lobby.LobbyGame;
import com.rentaro.view.control.ViewContext;
import com.rentaro.view.control.ViewDeck;
import com.rentaro.view.control.ViewScreen;

public final class RoundResultsScreenHelper {
	private final ViewDeck views;
	private final LobbyGame game;
	private final GameRound round;
	private final ViewScreen previousScreen;
	
	public RoundResultsScreenHelper(ViewDeck views, ViewContext context) {
		this.views = views;
		this.game = context.get(ViewKeys.GAME);
		this.round = context.get(ViewKeys.GAME_ROUND);
		this.previousScreen = context.get(ViewKeys.PREVIOUS_SCREEN);
	}
	
	/**
	 * Arriving from the game screen leads on to the summary; from any other previous screen,
	 * including none (null), the deck just pops.
	 */
	public final void onNextButtonPress() {
		if (previousScreen == ViewScreens.GAME_SCREEN) {
			views.push(ViewScreens.GAME_SUMMARY_SCREEN, new ViewContext(ViewKeys.GAME, game));
		} else {
			views.pop();
		}
	}
	
	/**
	 * The index follows the challenge's entry list order, and each entry is wrapped as a
	 * QandAEntry for the flashcard screen.
	 */
	public final void onItemSelection(int index) {
		ChallengeEntry ce = round.getChallenge().getEntries().get(index);
		QandAEntry entry = new QandAEntryChallengeEntryBased(ce);
		
		ViewContext context = new ViewContext(ViewKeys.SELECTED_ENTRY, entry);
		views.push(ViewScreens.FLASHCARD_DETAILS_SCREEN, context);
	}
}

/*
 * Handles the choices on the game-creation screen, each of which starts a different kind of match:
 * a Facebook match after authorization, the random-match screen, a match against a named user, a
 * rematch against a recent opponent, or a local practice game. Most handlers record a statistics
 * event first. They then either push a screen onto the shared view deck or ask the lobby to create
 * a game, and move to the game summary or game screen once a game exists. Lobby results arrive
 * through callbacks, so screen changes for username matches happen only on success, and failures
 * become alerts.
 */
package com.talvenor.rotomem.view;

import com.talvenor.rotomem.rentaro.FinalResults;
import com.talvenor.rotomem.rentaro.GameDataWord;
import com.talvenor.rotomem.rentaro.GameStateMachineWord;
import com.talvenor.rotomem.rentaro.LobbyGameFactoryWord;
import com.rentaro.api.ActionCallback;
import com.rentaro.facebook.YesNoCallback;
import com.rentaro.impl.playn.ServiceLocator;
import com.rentaro.impl.utils.TimeFormatter;
import com.rentaro.lobby.GameLobby;
import com.rentaro.lobby.LobbyGame;
import com.rentaro.match.MatchErrorReasons;
import com.rentaro.stats.Statistics;
import com.rentaro.stats.StatisticsEvents;
import com.rentaro.view.control.ViewContext;
import com.rentaro.view.control.ViewDeck;

public final class CreateGameScreenHelper {
    /**
     * Package-private and final; the anonymous callbacks below read these fields after the handler
     * method that created them has returned.
     */
    final ViewDeck views;
    final GameLobby lobby;
    final Talvenor talvenor;

    public CreateGameScreenHelper(final ViewDeck views,
            final GameLobby lobby, final Talvenor talvenor) {
        this.views = views;
        this.lobby = lobby;
        this.talvenor = talvenor;
    }

    public final void onFacebookGameSelection() {
        Statistics.getInstance().recordEvent(
                StatisticsEvents.CREATE_GAME_FB);
        // The Facebook flow starts only when the user grants authorization; declining leaves the
        // screen as it is.
        talvenor.getFacebook().authorize(new YesNoCallback() {

            @Override
            public void onYes() {
                talvenor.getFacebook().start(lobby, views);
            }

            @Override
            public void onNo() {
                // no action
            }
        });
    }

    public final void onRandomGameSelection() {
        Statistics.getInstance().recordEvent(
                StatisticsEvents.CREATE_GAME_RANDOM);
        // No context is passed, so the random match screen receives nothing from this one.
        views.push(ViewScreens.RANDOM_MATCH_SCREEN, null);
    }

    public final void onUsernameGameSelection(final String username) {
        // The lobby answers asynchronously, so every alert and screen change for this match
        // happens inside the callback rather than after this call returns.
        lobby.createUsernameMatch(username, new ActionCallback<LobbyGame>() {

            @Override
            public void onSuccess(final LobbyGame game) {
                // A success that carries no game is treated like a failure: it gets the generic
                // error alert and no screen change.
                if (game == null) {
                    ServiceLocator.getInstance().showAlert(
                            "Unexpected error while starting game!");
                } else {
                    ServiceLocator.getInstance().showAlert(
                            "Starting game with " + username);
                    // Unwinds the deck to the lobby before pushing the summary, so the new game's
                    // summary sits directly above the lobby rather than above the create-game
                    // screen.
                    views.popUntil(ViewScreens.GAME_LOBBY_SCREEN, false);
                    views
                            .push(ViewScreens.GAME_SUMMARY_SCREEN,
                                    new ViewContext(ViewKeys.GAME, game));
                }
            }

            @Override
            public void onFailure(final String error, final Throwable cause) {
                // Maps the error string to a known reason. Only network failure and unknown user
                // get their own messages; every other reason keeps the generic text.
                MatchErrorReasons errorReason = MatchErrorReasons.from(error);
                String alertMessage = "Unexpected error while starting game!";
                if (errorReason == MatchErrorReasons.NETWORK_FAILURE) {
                    alertMessage = "Network connection failed. Try again after ensuring that the network is available.";
                } else if (errorReason == MatchErrorReasons.USER_NOT_FOUND) {
                    alertMessage = "Invalid username. Try again.";
                }
                ServiceLocator.getInstance().showAlert(alertMessage);
            }
        });

    }

    public final void onPlayAgainButtonPress(final LobbyGame game) {
        Statistics.getInstance().recordEvent(
                StatisticsEvents.CREATE_GAME_RECENT_OPPONENTS);
        CommonActions.playAgain(views, lobby, game);
    }

    public final void onPracticeGameSelection(final boolean repeat) {
        // A repeat practice game skips the statistics event, so replaying is not counted as
        // another creation.
        if (!repeat) {
            Statistics.getInstance().recordEvent(
                    StatisticsEvents.CREATE_GAME_LOCAL);
        }
        // Both casts require the lobby to hold this game's word-specific factory and state
        // machine; any other type raises ClassCastException here.
        LobbyGameFactoryWord factory = (LobbyGameFactoryWord) lobby
                .getGameFactory();
        LobbyGame game = factory.createPracticeGame(lobby);
        GameStateMachineWord stateMachine = ((GameStateMachineWord) game
                .getStateMachine());
        // The state machine is told that local play has started before the game screen is pushed
        // with the new game in its context.
        stateMachine.onStartLocalPlayByUser();
        views.push(ViewScreens.GAME_SCREEN, new ViewContext(ViewKeys.GAME,
                game));
    }

    public final void onBackButtonPress() {
        views.pop();
    }

    public final String getLastPlayedTimeDisplayString(final LobbyGame game) {
        GameDataWord gameData = (GameDataWord) game.getGameData();
        FinalResults finalResults = gameData.getFinalResults();
        // When the game has no final results, 0 is passed to timeAgo; otherwise the resigned time
        // is used as the last time played.
        long lastPlayTime = finalResults != null ? finalResults
                .getResignedTime() : 0;
        return TimeFormatter.timeAgo(lastPlayTime);

    }
}

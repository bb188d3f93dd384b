/*
 * Handles the buttons on a game's summary screen, reading the game from the context the screen was
 * opened with on every call. The main action depends on game status: on the player's turn it
 * starts local play, or completes the declare-winner step if the state machine is still in it; on
 * a completed game it starts a rematch. Leaving through next or back first completes any pending
 * declare-winner step, so the state machine does not stay in that state after the summary closes.
 */
package com.talvenor.rotomem.view;

import com.talvenor.rotomem.rentaro.GameDataWord;
import com.talvenor.rotomem.rentaro.GameRound;
import com.talvenor.rotomem.rentaro.GameStateMachineWord;
import com.talvenor.rotomem.rentaro.GameStatesWord;
import com.rentaro.lobby.GameLobby;
import com.rentaro.lobby.GameStatus;
import com.rentaro.lobby.LobbyGame;
import com.rentaro.stats.Statistics;
import com.rentaro.stats.StatisticsEvents;
import com.rentaro.view.control.ViewContext;
import com.rentaro.view.control.ViewDeck;

public final class GameSummaryScreenHelper {

    private final ViewDeck views;
    private final ViewContext viewContext;
    private final GameLobby lobby;

    public GameSummaryScreenHelper(final ViewDeck views,
            final ViewContext viewContext, final GameLobby lobby) {
        this.views = views;
        this.viewContext = viewContext;
        this.lobby = lobby;
    }

    public final LobbyGame getGame() {
        return viewContext.get(ViewKeys.GAME);
    }

    public final void onNextButtonPress() {
        updateDeclareWinnerIfNeeded();
        // Next returns all the way to the lobby, while back pops only this screen.
        views.popUntil(ViewScreens.GAME_LOBBY_SCREEN);
    }

    public final void onActionButtonPress() {
        LobbyGame game = viewContext.get(ViewKeys.GAME);
        GameStatus status = game.getStatus();
        // Any status other than player turn or completed leaves the button with no effect.
        if (status == GameStatus.PLAYER_TURN) {
            startLocalPlayerGame(game);
        } else if (status == GameStatus.COMPLETED) {
            onPlayAgainButtonPress();
        }
    }

    private void startLocalPlayerGame(final LobbyGame game) {
        GameStateMachineWord stateMachine = (GameStateMachineWord) game
                .getStateMachine();
        // While the winner is still being declared, the action only marks that display as done and
        // returns to the lobby instead of starting play.
        if (stateMachine.getCurrentState() == GameStatesWord.DECLARE_WINNER) {
            stateMachine.onDeclareWinnerDisplayComplete();
            views.popUntil(ViewScreens.GAME_LOBBY_SCREEN);
        } else {
            stateMachine.onStartLocalPlayByUser();
            // replace puts the game screen in place of the summary, so the summary does not stay
            // beneath the game.
            views.replace(ViewScreens.GAME_SCREEN, new ViewContext(
                    ViewKeys.GAME, game));
        }
    }

    public final void onBackButtonPress() {
        updateDeclareWinnerIfNeeded();
        views.pop();
    }

    private void updateDeclareWinnerIfNeeded() {
        LobbyGame game = viewContext.get(ViewKeys.GAME);
        GameStateMachineWord gsm = (GameStateMachineWord) game.getStateMachine();
        if (gsm.getCurrentState() == GameStatesWord.DECLARE_WINNER) {
            gsm.onDeclareWinnerDisplayComplete();
        }
    }

    public final void onResignButtonPress() {
        LobbyGame game = viewContext.get(ViewKeys.GAME);
        GameStateMachineWord stateMachine = (GameStateMachineWord) game
                .getStateMachine();
        // Resigns through the state machine and returns to the lobby at once, without waiting for
        // any result.
        stateMachine.resignGame();
        views.popUntil(ViewScreens.GAME_LOBBY_SCREEN);
    }

    public final void onChatButtonPress() {
        // The chat screen receives this screen's own context, so it works with the same game.
        views.push(ViewScreens.CHAT_SCREEN, viewContext);
    }

    public final void onRoundResultSelection(final int round) {
        LobbyGame game = viewContext.get(ViewKeys.GAME);
        GameDataWord gameData = (GameDataWord) game.getGameData();
        // The round number from the caller is passed straight to getRound, with no range check
        // here.
        GameRound gameRound = gameData.getRound(round);
        // Rounds without player results yet open nothing.
        if (gameRound.hasPlayerResults()) {
            ViewContext context = new ViewContext(ViewKeys.GAME, game);
            context.add(ViewKeys.GAME_ROUND, gameRound);
            views.push(ViewScreens.ROUND_RESULT_SCREEN, context);
        }
    }

    private void onPlayAgainButtonPress() {
        LobbyGame game = viewContext.get(ViewKeys.GAME);
        Statistics.getInstance().recordEvent(
                StatisticsEvents.CREATE_GAME_PLAY_AGAIN);
        CommonActions.playAgain(views, lobby, game);
    }

}

/*
 * Drives one word match through its states. From CREATE_CHALLENGE or DISPLAY_ROUND_RESULTS the
 * player solves a challenge. After the first challenge the game waits for the opponent. After the
 * second it either starts the next round or declares the winner. Local actions update GameDataWord
 * and send its state as JSON over the game channel. process applies incoming JSON to the same data
 * and picks the next state. Each real state change goes through setCurrentState, which may trigger
 * a push notification and a resignation alert.
 */
package com.talvenor.rotomem.rentaro;

import com.talvenor.rotomem.engine.GamePlayMode;
import com.talvenor.rotomem.engine.GameSessionController;
import com.talvenor.rotomem.model.Quiz;
import com.talvenor.rotomem.model.QuizGrade;
import com.talvenor.rotomem.model.SessionController;
import com.talvenor.rotomem.qadb.Grade;
import com.talvenor.rotomem.view.ViewScreens;
import com.rentaro.impl.playn.ServiceLocator;
import com.rentaro.impl.utils.Preconditions;
import com.rentaro.lobby.GameLobby;
import com.rentaro.lobby.GameMode;
import com.rentaro.lobby.GameState;
import com.rentaro.lobby.GameStateMachine;
import com.rentaro.lobby.LobbyGame;
import com.rentaro.msg.Msg;
import com.rentaro.push.PushService;
import com.rentaro.view.control.ViewScreen;

import playn.core.PlayN;

public final class GameStateMachineWord extends GameStateMachine
{
    final GameLobby lobby;
    final LobbyGame game;
    private final GameDataWord gameData;
    private final GameSessionController gameSessionController;
    private final WordList wordList;
    private final SessionController sessionController;
    final PushService pushService;


    public GameStateMachineWord(GameLobby lobby, LobbyGame game, GameDataWord gameData, GameState initialState,
                                SessionController sessionController,
                                GameSessionController gameSessionController,
                                PushService pushService, WordList wordList)
    {
        super(initialState);

        this.lobby = lobby;
        this.game = game;
        this.gameData = gameData;
        this.sessionController = sessionController;
        this.gameSessionController = gameSessionController;
        this.pushService = pushService;
        this.wordList = wordList;
    }

    public final ViewScreen getViewScreen()
    {
        return ViewScreens.GAME_SUMMARY_SCREEN;
    }

    /**
     * A push is attempted before the screen is chosen. Any game status other than the player's or
     * the opponent's turn throws AssertionError.
     */
    public final ViewScreen onGameStart()
    {
        sendPushNotification();

        final ViewScreen viewScreen;
        switch (game.getStatus())
        {
            case PLAYER_TURN:
                viewScreen = ViewScreens.GAME_SUMMARY_SCREEN;
                break;
            case OPPONENT_TURN:
                viewScreen = ViewScreens.GAME_LOBBY_SCREEN;
                break;
            default:
                throw new AssertionError();
        }

        return viewScreen;
    }

    /**
     * Needs beginRound to have run for this round, since the tracker is null before that.
     */
    public final void onLocalGameNextEntry(String currentEntryWord, Grade outcome, int numHintsTaken)
    {
        gameData.getResultsTracker().addResults(currentEntryWord, outcome, numHintsTaken);
    }



    /**
     * Applies the same 0→1 and 4→3 mapping as GameDataWord.getCurrentRound, so the label always
     * reads 1, 2 or 3 for turns 0 to 4.
     */
    public final String getRoundDisplayId()
    {
        int turnId = gameData.getTurnId();
        if (turnId == 0)
        {
            turnId = 1;
        }

        // turn 4 marks the end of the game, display it as the last round
        if (turnId == 4)
        {
            turnId = 3;
        }
        return String.valueOf(turnId);
    }

    /**
     * From CREATE_CHALLENGE, the local user creates a new word challenge and then solves it. From
     * DISPLAY_ROUND_RESULTS, the user solves the opponent's challenge already stored in the
     * current round. Starting from any other state fails the check below.
     */
    public final void onStartLocalPlayByUser()
    {
        GameState state = getCurrentState();

        if (state == GameStatesWord.CREATE_CHALLENGE)
        {
            final WordChallenge challenge = wordList.createWordChallenge();
            gameData.setNewChallengeByUser(challenge, lobby.getUser().getId());

            setCurrentState(GameStatesWord.SOLVE_FIRST_CHALLENGE);
        }
        else if (state == GameStatesWord.DISPLAY_ROUND_RESULTS)
        {
            setCurrentState(GameStatesWord.SOLVE_SECOND_CHALLENGE);
        }

        state = getCurrentState();
        Preconditions.checkArgument(state == GameStatesWord.SOLVE_FIRST_CHALLENGE ||
            state == GameStatesWord.SOLVE_SECOND_CHALLENGE, state.toString());

        // The tracker is reset before the session starts, so entries from the new session land in
        // a fresh tracker.
        gameData.beginRound();
        gameSessionController.startNewGame(GamePlayMode.LOCAL_GAME);
    }

    public final void onLocalGameTurnCompleted(QuizGrade quizGrade, int score)
    {
        // Report new top score
        if (quizGrade.isNewTopScore())
        {
            lobby.updateTopScore(score);
        }

        // Practice games end after one session and skip round bookkeeping and messaging.
        if (gameData.getGameMode() == GameMode.PRACTICE_MODE)
        {
            setCurrentState(GameStatesWord.GAME_COMPLETE);
            return;
        }

        final GameState state = getCurrentState();

        Preconditions.checkArgument(state == GameStatesWord.SOLVE_FIRST_CHALLENGE
            || state == GameStatesWord.SOLVE_SECOND_CHALLENGE, state.toString());

        // Stores this round's results in the current round and raises the lobby top score if the
        // running total beats it. The coins reported come from this round only.
        final int lastRoundCoins = gameData.finalizeCurrentRound(lobby).getCoinsEarnedByPlayer();
        stateChangeListener.onCoinsEarned(lastRoundCoins);

        game.setLastUpdateTimeMillis(System.currentTimeMillis());

        // The first challenge of a round is the player's own, so it is sent to the opponent and
        // the game waits. The second is the opponent's, so the game either ends or moves to the
        // next turn for a new challenge.
        if (state == GameStatesWord.SOLVE_FIRST_CHALLENGE)
        {
            sendGameStateMsg();
            ServiceLocator.getInstance().showAlert("Challenge sent to " + game.getRemoteUserDisplayNameWithArticle() + "!");
            setCurrentState(GameStatesWord.WAIT_FOR_OPP_RESULTS);
        }
        else if (state == GameStatesWord.SOLVE_SECOND_CHALLENGE)
        {
            if (gameData.isLastRound())
            {
                final String playerId = lobby.getUser().getId();
                final String opponentId = game.getRemoteUser().getId();
                gameData.onLastRound(playerId, opponentId); // set final turn-id before sending state msg

                sendGameStateMsg();

                setCurrentState(GameStatesWord.DECLARE_WINNER);
            }
            else // New round
            {
                // No message is sent here. The opponent learns these results as previousResults in
                // the next challenge message.
                gameData.nextTurnId(null);
                setCurrentState(GameStatesWord.CREATE_CHALLENGE);
            }
        }
    }

    /**
     * Needs finalResults to be set, either by onLastRound or by a resignation.
     */
    public final void onDeclareWinnerDisplayComplete()
    {
        setCurrentState(GameStatesWord.GAME_COMPLETE);

        final String playerId = lobby.getUser().getId();
        final String opponentName = game.getRemoteUserDisplayNameWithArticle();
        final String msg = gameData.getFinalResults().getOutcomeMessage(playerId, opponentName);

        final String outcomeMsg = msg + ". Game complete!";

        ServiceLocator.getInstance().showAlert(outcomeMsg);
    }



    /**
     * Sends the JSON string from getGameStateMsg.
     */
    private void sendGameStateMsg()
    {
        game.getChannel().send(getGameStateMsg());
    }

    @Override
    public final String getGameStateMsg()
    {
        final GameStateMsg msg = gameData.getGameStateMsg();
        return GameStateMsg.JSON_ADAPTER.toJson(msg);
    }

    /**
     * Chat in every message is applied first. A resignation from the sender ends the game whatever
     * the current state. Other messages are applied only while waiting for the opponent and are
     * ignored otherwise. Any exception, including parse errors and failed preconditions in
     * GameDataWord.process, is logged and swallowed, leaving the state unchanged.
     */
    @Override
    public final void process(Msg msg)
    {
        final String jsonStr = msg.getPayload();

        try
        {
            final GameStateMsg gsm = GameStateMsg.JSON_ADAPTER.fromJson(jsonStr);
            if (gsm != null)
            {
                gameData.handleReceivedChatMsgs(gsm.getChatMsgs());

                if (gsm.getMsgType() == MsgType.RESIGN)
                {
                    gameData.onResignGame(msg.getSenderId());
                    setCurrentState(GameStatesWord.DECLARE_WINNER);
                }
                else if (getCurrentState() == GameStatesWord.WAIT_FOR_OPP_RESULTS)
                {
                    final boolean updated = gameData.process(gsm, game);
                    if (updated)
                    {
                        game.setLastUpdateTimeMillis(gsm.getCreationTime());

                        if (gameData.isGameComplete())
                        {
                            // The local user is passed as user1 because onLastRound scores user1
                            // with the local player's total.
                            final String user1 = lobby.getUser().getId();
                            final String user2 = game.getRemoteUser().getId();
                            gameData.onLastRound(user1, user2);

                            setCurrentState(GameStatesWord.DECLARE_WINNER);
                        }
                        else
                        {
                            setCurrentState(GameStatesWord.DISPLAY_ROUND_RESULTS);
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            PlayN.log().warn("Exception while processing message", e);
        }
    }


    /**
     * A local resignation skips DECLARE_WINNER and goes straight to GAME_COMPLETE. The message is
     * sent after finalResults is set, so it goes out as RESIGN.
     */
    public final void resignGame()
    {
        gameData.onResignGame(lobby.getUser().getId());
        sendGameStateMsg();

        setCurrentState(GameStatesWord.GAME_COMPLETE);
    }

    /**
     * The push and the resignation alert happen only when the base class reports an actual change.
     * The alert appears only in network play, and only when the remote user resigned.
     */
    @Override
    public final boolean setCurrentState(GameState state)
    {
        final boolean changed = super.setCurrentState(state);
        if (changed)
        {
            sendPushNotification();

            if (state == GameStatesWord.GAME_COMPLETE && gameData.getGameMode().isNetworkPlay())
            {
                final FinalResults fs = gameData.getFinalResults();

                if (fs != null && fs.isResignationBy(game.getRemoteUser().getId()))
                {
                    ServiceLocator.getInstance().showAlert(
                        game.getRemoteUserDisplayName() + " resigned in round " + getRoundDisplayId() +
                        ". Game complete.");
                }
            }
        }
        return changed;
    }

    @Override
    public final void reevaluateState() {}

    /**
     * The quiz is built from whatever challenge the current round holds.
     */
    public final Quiz getQuiz()
    {
        final WordChallenge challenge = gameData.getCurrentRound().getChallenge();
        return sessionController.createQuizFromChallenge(challenge);
    }

    @Override
    public final GameDataWord getGameData()
    {
        return gameData;
    }

    @Override
    public final void onGameStateMsgSend()
    {
    }

    /**
     * A push is sent only in network play, only on entering WAIT_FOR_OPP_RESULTS or GAME_COMPLETE,
     * and only when a push service exists and has push enabled.
     */
    private void sendPushNotification()
    {
        if (gameData.getGameMode().isNetworkPlay())
        {
            final GameState state = getCurrentState();
            if (state == GameStatesWord.WAIT_FOR_OPP_RESULTS || state == GameStatesWord.GAME_COMPLETE)
            {
                if (pushService != null && pushService.isPushEnabled())
                {
                    final PushNotificationTask task = new PushNotificationTask(this);
                    task.execute((Void) null, (Void) null, (Void) null);
                }
            }
        }
    }
}

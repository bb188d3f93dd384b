/*
 * Wraps a single GameSession for this quiz's data types, resets it for a user, and picks the game
 * data that the session's players will share. getChosenGameData relies on
 * GameDataPowerVocab.compareTo to select the lowest-ordered data.
 */
package com.talvenor.powervocab.webservice.model;

import com.google.greaze.definition.rest.Id;
import com.rentaro.definition.Game;
import com.rentaro.definition.GameSession;
import com.rentaro.definition.Player;

public final class GameSessionNetwork {
    private final GameSession<GameDataPowerVocab, PlayerGameDataPowerVocab> session =
            new GameSession<GameDataPowerVocab, PlayerGameDataPowerVocab>();

    /**
     * Reuses an existing player by swapping in the new data, so userName only applies when no
     * player exists yet.
     */
    public final void reset(String userName, PlayerGameDataPowerVocab playerData) {
        session.reset();
        if (session.hasPlayer()) {
            session.getPlayer().setGameData(playerData);
        } else {
            session.setPlayer(new Player<PlayerGameDataPowerVocab>(userName, playerData));
        }
    }

    public final GameSession<GameDataPowerVocab, PlayerGameDataPowerVocab> getGameSession() {
        return session;
    }

    /**
     * Starts from the current player's data and keeps whichever joined player's data compares
     * lower, leaving the minimum; on ties the earlier pick stays.
     */
    public final GameDataPowerVocab getChosenGameData() {
        final Game<GameDataPowerVocab, PlayerGameDataPowerVocab> game = session.getCurrent();
        GameDataPowerVocab myGameData = session.getGameDataForCurrentPlayer();
        for (Id<Player<PlayerGameDataPowerVocab>> playerId : game.getJoined()) {
            GameDataPowerVocab gameData = game.getGameData(playerId);
            if (myGameData.compareTo(gameData) > 0) {
                myGameData = gameData;
            }
        }
        return myGameData;
    }

    public final Player<PlayerGameDataPowerVocab> getPlayer() {
        return session.getPlayer();
    }

    /**
     * Only the first opponent is returned; null when there are none.
     */
    public final Player<PlayerGameDataPowerVocab> getOpponent() {
        return session.hasOpponents() ? session.getOpponents().get(0) : null;
    }
}

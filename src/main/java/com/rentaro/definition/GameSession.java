/*
 * Tracks one player's side of a series of games against a list of opponents: the round number,
 * which starts at 1, and the current Game. advanceRound counts rounds up. reset returns to round
 * 1, drops the current game and clears the opponents, but keeps the player. The opponent list is
 * one object for the whole life of the session, so a caller holding it from getOpponents sees
 * every later change.
 */
package com.rentaro.definition;

import com.google.greaze.definition.rest.Id;
import com.google.greaze.definition.rest.util.IdUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Represents a full game session between a player and its opponents.
 */
public final class GameSession<GD extends GameData, PGD extends PlayerGameData> {
	
	private int round;
	private Game<GD, PGD> current;
	private Player<PGD> player;
	private final List<Player<PGD>> opponents;

	public GameSession() {
		this(null);
	}
	
	public GameSession(Player<PGD> player) {
		this(1/*round*/, null/*current*/, player, null/*opponents*/);
	}
	
	public GameSession(int round, Game<GD, PGD> current, Player<PGD> player, List<Player<PGD>> opponents) {
		this.round = round;
		this.current = current;
		this.player = player;
		// A list passed in is kept, not copied; null gives a new empty list.
		this.opponents = opponents == null ? new ArrayList<Player<PGD>>() : opponents;
	}
	
	public final void reset() {
		this.round = 1;
		this.current = null;
		this.opponents.clear();
	}

	public final void advanceRound() {
		round++;
	}
	
	public final int getRound() {
		return round;
	}
	
	public final boolean hasPlayer() {
		return player != null;
	}
	
	public final Game<GD, PGD> getCurrent() {
		return current;
	}
	
	/**
	 * Null unless there is both a player with an id and a current game; otherwise it is that
	 * player's entry in the game's data map.
	 */
	public final GD getGameDataForCurrentPlayer() {
		return player != null && player.hasId() ? current == null ? null : current.getGameData(player.getId()) : null;
	}
	
	public final void setCurrent(Game<GD, PGD> current) {
		this.current = current;
	}

	public final List<Player<PGD>> getOpponents() {
		return opponents;
	}

	public final Set<Id<Player<PGD>>> getOpponentIds() {
		return IdUtils.toIdSet(opponents);
	}
	
	public final boolean hasOpponents() {
		return !opponents.isEmpty();
	}
	
	public final void addOpponent(Player<PGD> opponent) {
		opponents.add(opponent);
	}
	
	/**
	 * Copies into the existing list, so references obtained from getOpponents stay live. A null
	 * argument throws after the list has already been cleared.
	 */
	public final void setOpponents(List<Player<PGD>> opponents) {
		this.opponents.clear();
		this.opponents.addAll(opponents);
	}
	
	public final Player<PGD> getPlayer() {
		return player;
	}
	
	public final void setPlayer(Player<PGD> player) {
		this.player = player;
	}
	
	@Override
	public final String toString() {
		return String.format("{round: %d, current: %s, player:%s, opponents:%s}", round, current, player, opponents);
	}
}

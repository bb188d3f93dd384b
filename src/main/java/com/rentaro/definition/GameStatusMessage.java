/*
 * Carries one player's joined, completed and exited flags, plus that player's game data, for a
 * single game. Game.getGameStatusMessage builds it and Game.update applies it.
 */
package com.rentaro.definition;

public final class GameStatusMessage<GD extends GameData> {
	
	private final boolean joined, completed, exited;
	private GD gameData;
	
	@SuppressWarnings("unused") private GameStatusMessage() {
		this(false, false, false, null);
	}
	
	public GameStatusMessage(boolean joined, boolean completed, boolean exited, GD gameData)
	{
		this.joined = joined;
		this.completed = completed;
		this.exited = exited;
		this.gameData = gameData;
	}


	public final GD getGameData() {
		return gameData;
	}
	
	public final void setGameData(GD gameData) {
		this.gameData = gameData;
	}
	
	public final boolean isJoined() {
		return joined;
	}
	
	public final boolean isCompleted() {
		return completed;
	}
	
	public final boolean isExited() {
		return exited;
	}

	/**
	 * True for a player who has not joined and has no game data; Game.update would apply such a
	 * message by removing the joined status and nulling that player's data.
	 */
	public final boolean isProbablyInvalid() {
		return !joined && gameData == null;
	}
	
	@Override
	public final String toString() {
		return "GSM:" + joined + "," + completed + "," + exited + "," + gameData;
	}
}

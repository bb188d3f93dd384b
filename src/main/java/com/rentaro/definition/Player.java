/*
 * A player resource with a screen name, optional per-player game data, a robot flag and a version
 * number; the robot flag and version cannot change once the player is built. hashCode uses the id
 * alone, while equals also compares the robot flag, screen name and game data. copyWithAssignedId
 * gives a new player carrying the given id and this player's other values.
 */
package com.rentaro.definition;

import com.google.greaze.definition.internal.utils.GreazeObjects;
import com.google.greaze.definition.internal.utils.GreazeStrings;
import com.google.greaze.definition.rest.Id;
import com.google.greaze.definition.rest.RestResourceImpl;

import java.io.Serializable;

/**
 * The Rentaro Player domain object.
 */
public final class Player<PGD extends PlayerGameData> extends RestResourceImpl<Player<PGD>> implements Serializable {
	public static final int CURRENT_VERSION = 1;
	private static final long serialVersionUID = -2426758250438639059L;

	private String screenName;
	private PGD gameData;
	private final boolean isRobot;
	private final int version;
	
	public Player() {
		// Gives version 0, while the other constructors default to CURRENT_VERSION.
		this(null, null, false, 0);
	}
	
	public Player(String friendlyName, PGD gameData) {
		this(friendlyName, gameData, CURRENT_VERSION);
	}
	
	public Player(String friendlyName, PGD gameData, int version) {
		this(friendlyName, gameData, false, version);
	}
	
	public Player(String friendlyName, PGD gameData, boolean isRobot, int version) {
		this(null, friendlyName, gameData, isRobot, version);
	}
	
	public Player(Id<Player<PGD>> id, String friendlyName, PGD gameData, boolean isRobot) {
		this(id, friendlyName, gameData, isRobot, CURRENT_VERSION);
	}

	public Player(Id<Player<PGD>> id, String friendlyName, PGD gameData, boolean isRobot, int version) {
		this.id = id;
		this.screenName = friendlyName;
		this.gameData = gameData;
		this.isRobot = isRobot;
		this.version = version;
	}
	
	public final String getScreenName() {
		return screenName;
	}
	
	public final boolean hasScreenName() {
		return screenName != null;
	}
	
	public final void setScreenName(String screenName) {
		this.screenName = screenName;
	}
	
	public final boolean isRobot() {
		return isRobot;
	}
	
	public final int getVersion() {
		return version;
	}
	
	public final PGD getGameData() {
		return gameData;
	}
	
	public final void setGameData(PGD gameData) {
		this.gameData = gameData;
	}
	
	/**
	 * Returns a copy of this object with an assigned id 
	 * @param id The id to assign
	 * @return the copy
	 */
	public final Player<PGD> copyWithAssignedId(Id<Player<PGD>> id) {
		// Goes through the constructor that sets CURRENT_VERSION, so the copy has that version
		// even when this player's version differs. The game data object is shared with the copy,
		// not duplicated.
		return new Player<PGD>(id, screenName, gameData, isRobot);
	}
	
	@Override
	public final int hashCode() {
		// Hashes the id alone, or returns 31 when there is no id; equal players have equal ids, so
		// their hashes agree.
		return hasId() ? id.hashCode() : 31;
	}

	@Override
	public final boolean equals(Object obj) {
		boolean equals;
		if (this == obj)
			equals = true;
		else if (obj == null)
			equals = false;
		else if (getClass() != obj.getClass())
			equals = false;
		else {
			Player<?> other = (Player<?>) obj;
		
			// Version is not compared, so two players that differ only in version are equal.
			equals = Id.equals(id, other.id) &&
				isRobot == other.isRobot &&
				GreazeStrings.equals(screenName, other.screenName) &&
				GreazeObjects.equals(gameData, other.gameData);
		}
		return equals;
	}
	
	@Override
	public final String toString() {
		return String.format("{id:%s,screenName:'%s',isRobot:%b,gameData:%s}", Id.getShortValue(id), screenName, isRobot, gameData);
	}

}

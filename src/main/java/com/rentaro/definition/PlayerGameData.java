package com.rentaro.definition;

/**
 * The game-specific data attached to each player as part of a Match session.
 */
public interface PlayerGameData {
	
	/**
	 * Returns the HTML version of the game data that can be displayed by Rentaro clients.
	 * @return The HTML version of this object.
	 */
	String getDisplayableHtml();

}

package com.rentaro.definition;

/**
 * Per-game data stored for each player of a Game and shown to clients as HTML.
 */
public interface GameData {
	
	/**
	 * Returns the HTML version of the game data that can be displayed by Rentaro clients.
	 * @return The HTML version of this object.
	 */
	String getDisplayableHtml();

}

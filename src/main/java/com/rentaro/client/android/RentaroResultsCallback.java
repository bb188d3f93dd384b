package com.rentaro.client.android;

import com.rentaro.definition.GameData;
import com.rentaro.definition.GameSession;
import com.rentaro.definition.PlayerGameData;

/**
 * Given to RentaroView.postResults. Both methods append into a builder passed in by the caller
 * rather than returning HTML.
 */
public interface RentaroResultsCallback <GD extends GameData, PGD extends PlayerGameData> {

  /**
   * Appends HTML to render the results of the player local game.
   * 
   * @param html where to append the HTML code to show the local results.
   */
	void appendHtmlForLocalResults(StringBuilder html);
	
	/**
	 * Appends HTML code to render the combined results.
	 * 
	 * @param html where to append the HTML code to show the combined results.
	 * @param gameSession the current game session, which includes the opponents results.
	 */
	void appendHtmlForCombinedResults(StringBuilder html, GameSession<GD, PGD> gameSession);
	
}

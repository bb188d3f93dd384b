package com.rentaro.client;

import com.google.greaze.rest.client.ResourceDepotClient;
import com.google.greaze.rest.query.client.ResourceQueryClient;
import com.rentaro.definition.Game;
import com.rentaro.definition.GameData;
import com.rentaro.definition.Player;
import com.rentaro.definition.PlayerGameData;
import com.rentaro.definition.RentaroTypes;
import com.rentaro.definition.query.FindOpponentsQuery;

/**
 * Gives access to the resource clients of the Rentaro service: the depots for
 * games and players and the query client for finding opponents.
 * 
 */
public interface Resources<GD extends GameData, PGD extends PlayerGameData, PMF> {

	/**
	 * Types that key the depots and parameterize the message types.
	 */
	RentaroTypes getRentaroTypes();

	ResourceDepotClient<Game<GD, PGD>> getGames();

	ResourceDepotClient<Player<PGD>> getPlayers();

	/**
	 * Client for running FindOpponentsQuery against players.
	 */
	ResourceQueryClient<Player<PGD>, FindOpponentsQuery<PGD, PMF>> findOpponentQuery();

}

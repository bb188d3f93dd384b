/*
 * Builds the client-side access points to the Rentaro service once, at construction. It creates
 * one depot client for players and one for games, sharing a single client-side Gson, and stores
 * them in a map keyed by their Type. A query client for finding opponents is also created. The
 * static create overloads chain into each other, each one filling in a default, down to the
 * constructor.
 */
package com.rentaro.client;

import com.google.greaze.rest.client.ResourceDepotClient;
import com.google.greaze.rest.client.RestClientStub;
import com.google.greaze.rest.query.client.ResourceQueryClient;
import com.google.greaze.webservice.client.WebServiceClient;
import com.rentaro.config.RentaroServerConfig;
import com.rentaro.definition.Game;
import com.rentaro.definition.GameData;
import com.rentaro.definition.Player;
import com.rentaro.definition.PlayerGameData;
import com.rentaro.definition.RentaroTypes;
import com.rentaro.definition.gson.GsonFactory;
import com.rentaro.definition.query.FindOpponentsQuery;
import com.rentaro.definition.service.RentaroService;
import com.rentaro.definition.utils.MapBuilder;
import com.rentaro.repackaged.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Uses the {@link RestClientStub} and {@link WebServiceClient} interfaces
 * together with a {@link RentaroService}:
 * Creates {@link ResourceDepotClient}s for the player and game types, keeps them
 * in a map keyed by type and provides the member accessors {@link #getPlayers()}
 * and {@link #getGames()}.
 * 
 * The depot clients are kept for the lifetime of this instance.
 * 
 */
public class ResourcesCachingClient<GD extends GameData, PGD extends PlayerGameData, PMF> 
	implements Resources<GD, PGD, PMF> {

	/**
	 * Uses a built-in default server address.
	 */
	public static <GAMEDATA extends GameData, 
		PLAYERGAMEDATA extends PlayerGameData, PLAYER_MATCH_FIELDS> 
			ResourcesCachingClient<GAMEDATA, PLAYERGAMEDATA, PLAYER_MATCH_FIELDS> create(RentaroService rentaroService) {
		return create(rentaroService, "http://game-backend.example");
	}

	public static <GAMEDATA extends GameData, 
		PLAYERGAMEDATA extends PlayerGameData, PLAYER_MATCH_FIELDS> 
			ResourcesCachingClient<GAMEDATA, PLAYERGAMEDATA, PLAYER_MATCH_FIELDS> create(RentaroService rentaroService, String restTryphServerUrl) {
		// The server address is wrapped into a config, and one RestClientStub serves as both the
		// REST stub and the web service client.
		RentaroServerConfig rentaroServerConfig = new RentaroServerConfig(restTryphServerUrl);
		RestClientStub restClientStub = new RestClientStub(rentaroServerConfig);
		return create(restClientStub, restClientStub, rentaroService);
	}

	public static <GAMEDATA extends GameData, 
		PLAYERGAMEDATA extends PlayerGameData, PLAYER_MATCH_FIELDS> 
			ResourcesCachingClient<GAMEDATA, PLAYERGAMEDATA, PLAYER_MATCH_FIELDS> create(RestClientStub restClientStub, WebServiceClient webServiceClient, RentaroService rentaroService) {
		return new ResourcesCachingClient<GAMEDATA, PLAYERGAMEDATA, PLAYER_MATCH_FIELDS>(restClientStub, webServiceClient, rentaroService);
	}
	

	private final RentaroTypes rentaroTypes;
	/**
	 * The values use a wildcard type, so each getter casts back to its concrete depot type.
	 */
	private final Map<Type, ResourceDepotClient<?>> depots;
	private final ResourceQueryClient<Player<PGD>, FindOpponentsQuery<PGD, PMF>> findOpponentQuery;

	/**
	 * Protected, so outside the package and subclasses instances come from the create factories.
	 */
	protected ResourcesCachingClient(RestClientStub restClientStub, WebServiceClient webSericeClient, RentaroService rentaroService) {
		rentaroTypes = rentaroService.getRentaroTypes();
		// Both depot clients share this Gson, while the opponent query client gets its own builder
		// from the same factory.
		Gson gson = createGsonForResourceDepot(rentaroTypes);

		//ResourceDepotClient
		Type playerType = rentaroTypes.getPlayerType();
		Type gameType = rentaroTypes.getGameType();
		// Keyed by the Type objects from rentaroTypes. The getters look up with the same calls, so
		// the keys must stay equal to what those calls return.
		depots = new MapBuilder<Type, ResourceDepotClient<?>>()
				.put(playerType, new ResourceDepotClient<Player<PGD>>(restClientStub, playerType, rentaroService.getRestCallSpecPlayer(), gson))
				.put(gameType, new ResourceDepotClient<Game<GD, PGD>>(restClientStub, gameType, rentaroService.getRestCallSpecGame(), gson))
				.build();

		//ResourceQueryClient
		findOpponentQuery = new FindOpponentsQueryClient<PGD, PMF>(webSericeClient, rentaroService, GsonFactory.createClientSideGsonBuilder(rentaroTypes));
	}
	
	/**
	 * Public and static, so other code can build a Gson set up exactly like the depots' one.
	 */
	public static Gson createGsonForResourceDepot(RentaroTypes rentaroTypes) {
		return GsonFactory.createClientSideGsonBuilder(rentaroTypes).create();
	}

	@SuppressWarnings("unchecked")
	public ResourceDepotClient<Game<GD, PGD>> getGames() {
		// The unchecked cast holds because the constructor stored the game depot under this key.
		// It returns null if the lookup finds no entry.
		return (ResourceDepotClient<Game<GD, PGD>>) depots.get(rentaroTypes.getGameType());
	}

	@SuppressWarnings("unchecked")
	public ResourceDepotClient<Player<PGD>> getPlayers() {
		// Same lookup scheme as getGames, resolving to the player depot stored under the player
		// type.
		return (ResourceDepotClient<Player<PGD>>) depots.get(rentaroTypes.getPlayerType());
	}

	public ResourceQueryClient<Player<PGD>, FindOpponentsQuery<PGD, PMF>> findOpponentQuery() {
		return findOpponentQuery;
	}

	@Override
	public RentaroTypes getRentaroTypes() {
		return rentaroTypes;
	}
	
}

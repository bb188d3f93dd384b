package com.rentaro.client;

import com.google.greaze.definition.WebServiceSystemException;
import com.google.greaze.definition.internal.utils.GreazePreconditions;
import com.google.greaze.definition.rest.Id;
import com.google.greaze.definition.rest.WebContext;
import com.google.greaze.rest.client.ResourceDepotClient;
import com.rentaro.client.concurrent.Poll;
import com.rentaro.client.concurrent.Poller;
import com.rentaro.definition.Game;
import com.rentaro.definition.GameData;
import com.rentaro.definition.Player;
import com.rentaro.definition.PlayerGameData;
import com.rentaro.definition.RentaroErrorReason;
import com.rentaro.definition.RentaroTypes;
import com.rentaro.definition.TypedKeysRentaro;
import com.rentaro.definition.query.FindOpponentsQuery;
import com.rentaro.mq.client.WebMessageClient;

import java.util.List;
import java.util.Set;

/**
 * An Entity Coordinator: Responsible for the networking activities required to set up game, send moves and get results. 
 * 
 * @param <GD>	 the Game Data type. An object containing the state information of a game.
 * @param <PGD> the Player Game Data type. An object containing the state information of a player in a game.
 * @param <PMF> the Player Metrics Filter type. Defines additional constraints for the choice of opponent. 
 */
public final class RentaroInteractionsCoordinator<GD extends GameData, PGD extends PlayerGameData, PMF> {

	/**
	 * the {@link Resources} object containing all the resources
	 */
	final Resources<GD, PGD, PMF> rentaroClient;
	/**
	 * Sent as GAME_KEY in every WebContext this class builds, and passed to each NetworkGamePlay.
	 */
	private final String gameKey;
	private final WebMessageClient<GD, PGD> webMessageClient;
	/**
	 * Null until the first startGame. Each later startGame replaces it, and quitting does not
	 * clear it.
	 */
	private NetworkGamePlay<GD, PGD, PMF> gamePlay;
	
	/**
	 * Create an instance of the manager using the provided resources.
	 * @param gameKey the game key
	 * @param rentaroClient the resources
	 * @param webMessageClient the web message client
	 */
	private RentaroInteractionsCoordinator(String gameKey, Resources<GD, PGD, PMF> rentaroClient, WebMessageClient<GD, PGD> webMessageClient) {
		this.gameKey = gameKey;
		this.rentaroClient = rentaroClient;
		this.webMessageClient = webMessageClient;
	}
	
	public final RentaroTypes getRentaroTypes() {
		return rentaroClient.getRentaroTypes();
	}
	
	/**
	 * Poll to get opponents. Assert for non-null Id in player.
	 * @param player the player who is finding opponents.
	 * @param numOpponents the number of opponents being sought
	 * @param metricsFilter the filter for metrics
	 * @param millisInterval the interval between poll attempts.
	 * @param maxAttempts the maximum number of attempts.
	 * @return the list of opponents
	 */
	public final List<Player<PGD>> findOpponents(final Player<PGD> player, 
			final int numOpponents, PMF metricsFilter, long millisInterval, int maxAttempts) {
		// The id is required because it names the searcher in the query and becomes the ACTOR of
		// the context.
		GreazePreconditions.checkArgument(player.hasId());
		final FindOpponentsQuery<PGD, PMF> query = new FindOpponentsQuery<PGD, PMF>(player.getId(), numOpponents, metricsFilter, false);

		final WebContext context = newWebContext(player.getId());
		Poller<List<Player<PGD>>> poller = new Poller<List<Player<PGD>>>(maxAttempts, millisInterval, null, new Poll<List<Player<PGD>>>() {

			@Override
			public boolean isCriterionMet(List<Player<PGD>> players) {
				// A null or too short list keeps polling. A list longer than asked for also
				// passes.
				return players != null && players.size() >= numOpponents;
			}

			@Override
			public List<Player<PGD>> poll(int attemptCount) {
				List<Player<PGD>> opponents;
				try {
					opponents = rentaroClient.findOpponentQuery().query(query, context);
					// The query object is shared across attempts, so the flag set here only
					// affects the next poll. Attempts 1 and 2 go out without robots, and attempt 3
					// is the first that may include them.
					if (attemptCount > 1) {
						// Second attempt, robots are allowed
						if (!isCriterionMet(opponents)) {
							query.setRobotsAllowed(true);
						}
					}
				} catch (WebServiceSystemException webServiceException) {
					RentaroErrorReason errorReason = RentaroErrorReason.getRentaroErrorReason(webServiceException);
					// Only a missing player is recovered. The player is re-sent (it has an id, so
					// by put) and the query is retried once, and a failure of that retry escapes
					// the poll. Any other reason is rethrown.
					if (RentaroErrorReason.PLAYER_NOT_FOUND == errorReason) {
						updatePlayer(player); // Try updating player info
						opponents = rentaroClient.findOpponentQuery().query(query, context);
					} else {
						throw webServiceException; // Cannot recover from this one
					}
				}				
				return opponents;
			}
		});
		return poller.call();
	}
	
	/**
	 * Start a network game play and make it the current game play.
	 * @param gameId the game id.
	 * @param gameData the game data.
	 * @param playerId the id of the self player.
	 * @param opponentIds the ids of the opponents.
	 * @param millisInterval the interval between multiple attempts.
	 * @param maxAttempts the maximum number of attempts.
	 * @return the started game play.
	 */
	public final NetworkGamePlay<GD, PGD, PMF> startGame(Id<Game<GD, PGD>> gameId, GD gameData, 
			Id<Player<PGD>> playerId, Set<Id<Player<PGD>>> opponentIds, long millisInterval, int maxAttempts) {
		// Assigned before start, so a start that throws still leaves this play as the current one.
		gamePlay = new NetworkGamePlay<GD, PGD, PMF>(gameKey, rentaroClient, webMessageClient, gameId, gameData, playerId, opponentIds);
		
		gamePlay.start(millisInterval, maxAttempts);
		return gamePlay;
	}
	
	/**
	 * Returns the WebContext associated with this session.
	 * @param actor the actor id.
	 * @return WebContext the context associated with game key
	 */
	public final WebContext newWebContext(Id<Player<PGD>> actor) {
		WebContext.Builder contextBuilder = new WebContext.Builder().put(TypedKeysRentaro.GAME_KEY, gameKey);
		// ACTOR is added only when Id.isValid accepts the id. GAME_KEY is always present.
		if (Id.isValid(actor)) {
			contextBuilder.put(TypedKeysRentaro.ACTOR, actor.getValue());
		}
		return contextBuilder.build();
	}
	
	/**
	 * Create or update the current player to the server
	 * @return the player returned by the server
	 */
	public final Player<PGD> updatePlayer(Player<PGD> player) {
		GreazePreconditions.checkNotNull(player);
		ResourceDepotClient<Player<PGD>> playerClients = rentaroClient.getPlayers();
		WebContext context = newWebContext(player.getId());
		Player<PGD> returnedPlayer; 
		// With an id the player is updated via put, and without one it is created via post.
		if (player.hasId()) {
			returnedPlayer = playerClients.put(player, context);
		} else {
			returnedPlayer = playerClients.post(player, context);
		}
		// The server's copy must carry an id, or this throws after the write has already returned.
		GreazePreconditions.checkArgument(returnedPlayer.hasId());
		return returnedPlayer;
	}
	
	/**
	 * Create a type safe instance of the InteractionsCoordinator 
	 * @param resources the resources created by the factory
	 * @return the type cast instance
	 */
	public static <GD1 extends GameData, PGD1 extends PlayerGameData, PMF1> 
			RentaroInteractionsCoordinator<GD1, PGD1, PMF1> 
			create(String gameKey, Resources<GD1, PGD1, PMF1> resources, 
					WebMessageClient<GD1, PGD1> webMessageClient) {
		return new RentaroInteractionsCoordinator<GD1, PGD1, PMF1>(gameKey, resources, webMessageClient);
	}

	public final NetworkGamePlay<GD, PGD, PMF> getCurrentGamePlay() {
		return gamePlay;
	}

	public final void quitCurrentGame() {
		// Does nothing before the first startGame. Afterwards gamePlay still points at the play
		// that was quit.
		if (gamePlay != null)
			gamePlay.quitGame();
	}

}

package com.rentaro.client;

import com.google.greaze.definition.WebServiceSystemException;
import com.google.greaze.definition.internal.utils.GreazePreconditions;
import com.google.greaze.definition.rest.Id;
import com.google.greaze.definition.rest.WebContext;
import com.google.greaze.definition.rest.util.IdUtils;
import com.google.greaze.rest.client.ResourceDepotClient;
import com.rentaro.client.concurrent.Poll;
import com.rentaro.client.concurrent.Poller;
import com.rentaro.definition.Game;
import com.rentaro.definition.GameData;
import com.rentaro.definition.GameStatusMessage;
import com.rentaro.definition.Player;
import com.rentaro.definition.PlayerGameData;
import com.rentaro.definition.RentaroErrorReason;
import com.rentaro.definition.RentaroTypes;
import com.rentaro.definition.TypedKeysRentaro;
import com.rentaro.definition.TypesUtil;
import com.rentaro.definition.query.FindOpponentsQuery;
import com.rentaro.definition.utils.SetUtils;
import com.rentaro.mq.client.WebMessageClient;
import com.rentaro.mq.definition.DownloadMessagesQuery;
import com.rentaro.mq.definition.WebMessage;
import com.rentaro.mq.definition.WebMessageService;
import com.rentaro.mq.definition.WebMessageType;
import com.rentaro.mq.definition.WebMessageTypes;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * An Entity Coordinator: Responsible for the networking activities required to set up game, send moves and get results. 
 * 
 * @param <GD>	 the Game Data type. An object containing the state information of a game.
 * @param <PGD> the Player Game Data type. An object containing the state information of a player in a game.
 * @param <PMF> the Player Metrics Filter type. Defines additional constraints for the choice of opponent. 
 */
public final class RentaroInteractionsCoordinatorVersion0<GD extends GameData, PGD extends PlayerGameData, PMF> {

	/**
	 * the {@link Resources} object containing all the resources
	 */
	final Resources<GD, PGD, PMF> rentaroClient;
	/**
	 * gameId, receiverId and lastSequenceNumber are set by startGame and read by retrieve. Before
	 * startGame they hold null, null and 0.
	 */
	private Id<Game<GD, PGD>> gameId;
	private Id<Player<PGD>> receiverId;
	private long lastSequenceNumber;
	private final String gameKey;
	final WebMessageClient<GD, PGD> webMessageClient;
	private final WebMessageService<GameStatusMessage<GD>> statusMessageService;
	
	static final Logger log = Logger.getLogger(RentaroInteractionsCoordinatorVersion0.class.getSimpleName());
	
	/**
	 * Create an instance of the manager using the provided resources.
	 * @param gameKey the game key
	 * @param rentaroClient the resources
	 * @param webMessageClient the web message client
	 */
	private RentaroInteractionsCoordinatorVersion0(String gameKey, Resources<GD, PGD, PMF> rentaroClient, WebMessageClient<GD, PGD> webMessageClient) {
		this.gameKey = gameKey;
		this.rentaroClient = rentaroClient;
		this.webMessageClient = webMessageClient;
		// Generic types are erased at runtime, so the GameStatusMessage<GD> type is built
		// explicitly from the game data type. This lets status payloads be read with their real
		// type.
		Type webMessageType = 
				TypesUtil.newParameterizedTypeWithOwner(null, GameStatusMessage.class, 
						rentaroClient.getRentaroTypes().getGameDataType());
		WebMessageTypes webMessageTypes = new WebMessageTypes(rentaroClient.getRentaroTypes(), webMessageType);
		statusMessageService = new WebMessageService<GameStatusMessage<GD>>(webMessageTypes);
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
		GreazePreconditions.checkArgument(player.hasId());
		final FindOpponentsQuery<PGD, PMF> query = new FindOpponentsQuery<PGD, PMF>(player.getId(), numOpponents, metricsFilter, false);

		final WebContext context = newWebContext(player.getId());
		Poller<List<Player<PGD>>> poller = new Poller<List<Player<PGD>>>(maxAttempts, millisInterval, null, new Poll<List<Player<PGD>>>() {

			@Override
			public boolean isCriterionMet(List<Player<PGD>> players) {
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
					// Only a missing player is recovered. The player is re-sent by put and the
					// query is retried once, and a failure of that retry escapes the poll. Any
					// other reason is rethrown.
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
	 * Retrieve the latest message in the message queue.
	 * @param <M> the payload of WebMessage M
	 * @param messageService the {@link WebMessageService} object.
	 * @param millisInterval the interval between multiple attempts.
	 * @param maxAttempts the maximum number of attempts.
	 * @return the message, or null if none was retrieved.
	 */
	public final <M> WebMessage<GD, PGD, M> retrieve(WebMessageService<M> messageService, long millisInterval, int maxAttempts) {
		// Built from the receiver, game and cursor left by startGame and by earlier calls.
		final DownloadMessagesQuery<GD, PGD> query = new DownloadMessagesQuery<GD, PGD>(receiverId, gameId, lastSequenceNumber);		
		WebMessage<GD, PGD, M> messageOut = null;
		try {
			List<WebMessage<GD, PGD, M>> moves = webMessageClient.downloadMessagesQuery(messageService).query(query, newWebContext(receiverId));
			int num = moves.size();
			if (num > 0) {
				for(WebMessage<GD, PGD, M> moveMessage : moves) {
					// The cursor moves to the highest sequence number in the batch, not to the
					// last element's. For a batch numbered 7, 9, 8 it becomes 9, while the message
					// returned is the one numbered 8.
					if (moveMessage.getSequenceNumber() > lastSequenceNumber) {
						lastSequenceNumber = moveMessage.getSequenceNumber();
					}
				}
				// Only the last message of a batch is returned. The others are passed over by the
				// cursor move and never handed out.
				messageOut = moves.get(num - 1);
			}
		} catch (Exception e) {
			// Any failure is logged and yields null. A failure during the download leaves the
			// cursor unchanged.
			log.log(Level.WARNING, "Rentaro: Couldnt retrieve message", e);
		}
		return messageOut;
	}
	
	/**
	 * Retrieve the latest {@link GameStatusMessage} in the message queue.
	 * @param millisInterval the interval between multiple attempts.
	 * @param maxAttempts the maximum number of attempts.
	 * @return the message.
	 */
	public final <M> WebMessage<GD, PGD, GameStatusMessage<GD>> retrieveStatus(long millisInterval, int maxAttempts) {
		return retrieve(statusMessageService, millisInterval, maxAttempts);
	}
	
	/**
	 * Send a message to the server on a separate thread.
	 * @param <M>
	 * @param messageService the message service
	 * @param message
	 */
	public final <M> void postAsync(final WebMessageService<M> messageService, final WebMessage<GD, PGD, M> message) {
		// One new thread per call. The caller gets no result or error, and two calls may reach the
		// server in either order.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					webMessageClient.getWebMessages(messageService).post(message, newWebContext(message.getSenderId()));
				} catch (Exception e) {
					log.log(Level.WARNING, "Rentaro: Couldnt send message: " + message, e);
				}
			}
		}).start();
	}

	/**
	 * Send a message to the server.
	 * @param <M>
	 * @param messageService the message service
	 * @param message
	 */
	public final <M> void post(WebMessageService<M> messageService, WebMessage<GD, PGD, M> message) {
		try {
			// Failures are only logged, so the caller cannot tell a lost message from a sent one.
			webMessageClient.getWebMessages(messageService).post(message, newWebContext(message.getSenderId()));
		} catch (Exception e) {
			log.log(Level.WARNING, "Rentaro: Couldnt send message: " + message, e);
		}
	}
	
	/**
	 * Create the necessary messages for all the identified recipients in the Game.
	 * @param messageService the {@link WebMessageService} service instance
	 * @param senderId the id of the player attempting to create this
	 * @param game the game object
	 * @param messagePayload the message payload.
	 */
	public final <M> void post(WebMessageService<M> messageService, Id<Player<PGD>> senderId, Game<GD, PGD> game, M messagePayload) {
		// One DATA message per opponent of the sender, posted in turn. A failure for one recipient
		// does not stop the rest.
		for(Id<Player<PGD>> recipientId : game.getOpponents(senderId)) {
			post(messageService, WebMessage.create(recipientId, senderId, game.getId(), WebMessageType.DATA, messagePayload));
		}
	}
	
	/**
	 * Start a game by posting a new {@link Game} and polling until the opponents have joined or someone has exited.
	 * If no id is requested, one is generated. <br/>
	 * @param requestedId the requested game id, if any. 
	 * @param gameData the game data.
	 * @param player the self player who initiates the game.
	 * @param opponents the list of all opponents.
	 * @param millisInterval the interval between multiple attempts.
	 * @param maxAttempts the maximum number of attempts.
	 * @return the Game which was created.
	 */
	public final Game<GD, PGD> startGame(Id<Game<GD, PGD>> requestedId, GD gameData, final Player<PGD> player, 
			final List<Player<PGD>> opponents, long millisInterval, int maxAttempts) {
		GreazePreconditions.checkNotNull(gameData);
		GreazePreconditions.checkArgument(player.hasId());
		// Counted from the list, so a repeated opponent counts twice here but only once in
		// playerIds.
		final int numOpponents = opponents.size();
		Set<Id<Player<PGD>>> playerIds = new HashSet<Id<Player<PGD>>>();
		// The initiator is included because the Game holds every participant.
		playerIds.add(player.getId());
		for(Player<PGD> opponent : opponents) {
			GreazePreconditions.checkArgument(opponent.hasId());
			playerIds.add(opponent.getId());
		}
		
		// Without a requested id, the id is derived from the initiator, the opponents and the game
		// type.
		final Id<Game<GD, PGD>> id = (requestedId != null) ? requestedId : 
			(Game.createGameId(player.getId(), IdUtils.toIdSet(opponents), rentaroClient.getRentaroTypes().getGameType()));
		
		final Game<GD, PGD> game = new Game<GD, PGD>(id, playerIds, gameData, player.getId());
		
		// The message cursor is reset for the new game, so a sequence number from an earlier game
		// cannot hide this game's messages.
		this.receiverId = player.getId();
		this.gameId = id;
		this.lastSequenceNumber = -1;
		
		
		final WebContext context = newWebContext(player.getId());
		final ResourceDepotClient<Game<GD,PGD>> games = rentaroClient.getGames();
		// The server's copy of the posted game seeds the poller, not the local object.
		Game<GD, PGD> gameBegun = games.post(game, context);	
		Poller<Game<GD, PGD>> poller = new Poller<Game<GD, PGD>>(maxAttempts, millisInterval, gameBegun, new Poll<Game<GD, PGD>>() {

			@Override
			public boolean isCriterionMet(Game<GD, PGD> game) {
				// Joined must exceed the opponent count because the initiator counts too. With 2
				// opponents, 3 joins are needed. Any single exit also ends the wait.
				return game.getExitedCount() > 0 || game.getJoinedCount() > numOpponents;
			}

			@Override
			public Game<GD, PGD> poll(int attemptCount) {
				return games.get(id, context);
			}
		});
		gameBegun = poller.call();
		// Not everyone joined, either through an exit or because the attempts ran out. The
		// initiator then marks itself exited and tells the server.
		if (gameBegun.getJoinedCount() <= numOpponents) {
			// Issue an exit command
			gameBegun.setExited(player.getId());
			games.put(gameBegun, context);
		}
		return gameBegun;
	}

	/**
	 * Publish the results to the server, then poll until the game is completed or exited by all.
	 * 
	 * @param millisInterval the interval between multiple attempts.
	 * @param maxAttempts the maximum number of attempts.
	 */
	public final Game<GD, PGD> publishResults(Game<GD, PGD> gameComplete, Player<PGD> player, long millisInterval, int maxAttempts) {
		final Id<Player<PGD>> playerId = player.getId();
		// Marked completed locally before the put, so the server receives this player's completion
		// together with the results.
		gameComplete.setCompleted(playerId);
		final WebContext context = newWebContext(playerId);
		final ResourceDepotClient<Game<GD, PGD>> games = rentaroClient.getGames();
		Game<GD, PGD> game = games.put(gameComplete, context);
		
		final Id<Game<GD, PGD>> idComplete = game.getId();
		Poller<Game<GD, PGD>> poller = new Poller<Game<GD, PGD>>(maxAttempts, millisInterval, game, new Poll<Game<GD, PGD>>() {

			@Override
			public boolean isCriterionMet(Game<GD, PGD> result) {
				// Stops when the whole game is completed or when isExitedByAll holds for this
				// player.
				return result.isCompleted() || result.isExitedByAll(playerId);
			}

			@Override
			public Game<GD, PGD> poll(int attemptCount) {
				return games.get(idComplete, context);
			}
		});
		return poller.call();
		
	}
	
	/**
	 * Attempt to quit gracefully from the game. May entail object updates with the server.
	 * Server errors are ignored.
	 */
	public final void quitGame(Game<GD, PGD> game, Id<Player<PGD>> idPlayerSelf) {
		WebContext context = newWebContext(idPlayerSelf);
		// Step 1. Terminate current game normally.
		try {
			// Only WebServiceSystemException is caught in each step, and other exceptions escape.
			// A failed step 1 still lets step 2 run.
			game.setCompleted(idPlayerSelf);
			game.setExited(idPlayerSelf);
			rentaroClient.getGames().put(game, context);
		} catch (WebServiceSystemException e) {
			// Ignore exception
		} 
		// Step 2. Open a rematch game
		try {
			// The rematch reuses the old players and this player's game data, and is posted
			// already marked exited by this player.
			Game<GD, PGD> gameRematch = new Game<GD, PGD>(game.getRematchGameId(), SetUtils.copy(game.getPlayers()), game.getGameData(idPlayerSelf), idPlayerSelf);
			gameRematch.setExited(idPlayerSelf);
			rentaroClient.getGames().post(gameRematch, context);
		} catch (WebServiceSystemException e) {
			// Ignore exception
		}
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
		// With an id the player is updated via put, and without one it is created via post. The
		// returned copy must carry an id, or the check below throws.
		if (player.hasId()) {
			returnedPlayer = playerClients.put(player, context);
		} else {
			returnedPlayer = playerClients.post(player, context);
		}
		GreazePreconditions.checkArgument(returnedPlayer.hasId());
		return returnedPlayer;
	}
	
	/**
	 * Create a type safe instance of the InteractionsCoordinator 
	 * @param resources the resources created by the factory
	 * @return the type cast instance
	 */
	public static <GD1 extends GameData, PGD1 extends PlayerGameData, PMF1> 
			RentaroInteractionsCoordinatorVersion0<GD1, PGD1, PMF1> 
			create(String gameKey, Resources<GD1, PGD1, PMF1> resources, 
					WebMessageClient<GD1, PGD1> webMessageClient) {
		return new RentaroInteractionsCoordinatorVersion0<GD1, PGD1, PMF1>(gameKey, resources, webMessageClient);
	}


}

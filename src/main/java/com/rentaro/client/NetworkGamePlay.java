/*
 * Runs one networked game session for the local player against a fixed set of opponents. It holds
 * the local Game state and a WebMessageQueue, sends this player's game status to every opponent,
 * and polls the queue for status and data messages. Incoming status messages change the local Game
 * only through convertAndUpdateStatus, which every retrieval path ends in. The usual order is
 * start to wait until everyone has joined, then data exchange, then publishResults or quitGame.
 * Sends go through post, which logs failures instead of throwing them.
 */
package com.rentaro.client;

import com.google.greaze.definition.internal.utils.GreazePreconditions;
import com.google.greaze.definition.rest.Id;
import com.google.greaze.definition.rest.WebContext;
import com.rentaro.client.concurrent.Poll;
import com.rentaro.client.concurrent.Poller;
import com.rentaro.definition.Game;
import com.rentaro.definition.GameData;
import com.rentaro.definition.GameStatusMessage;
import com.rentaro.definition.Player;
import com.rentaro.definition.PlayerGameData;
import com.rentaro.definition.RentaroTypes;
import com.rentaro.definition.TypedKeysRentaro;
import com.rentaro.definition.TypesUtil;
import com.rentaro.definition.utils.SetUtils;
import com.rentaro.mq.client.WebMessageClient;
import com.rentaro.mq.definition.WebMessage;
import com.rentaro.mq.definition.WebMessageService;
import com.rentaro.mq.definition.WebMessageType;
import com.rentaro.mq.definition.WebMessageTypes;
import com.rentaro.repackaged.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class NetworkGamePlay<GD extends GameData, PGD extends PlayerGameData, PMF> {

	private static final Logger log = Logger.getLogger(NetworkGamePlay.class.getSimpleName());

	private final String gameKey;
	private final Resources<GD, PGD, PMF> rentaroClient;
	private final WebMessageClient<GD, PGD> webMessageClient;
	/**
	 * GameStatusMessage parameterized with the configured game data type, so status payloads
	 * deserialize with the concrete GD.
	 */
	private final Type gameStatusMessageType;
	private final WebMessageService<GameStatusMessage<GD>> statusMessageService;
	final Id<Player<PGD>> playerId;
	private final Set<Id<Player<PGD>>> opponentIds;
	final WebMessageQueue<GD, PGD> msgQueue;
	final Game<GD, PGD> game;

	public NetworkGamePlay(
			final String gameKey,
			final Resources<GD, PGD, PMF> rentaroClient , 
			final WebMessageClient<GD, PGD> webMessageClient,
			final Id<Game<GD, PGD>> initGameId,
			final GD initGameData,
			final Id<Player<PGD>> playerId,
			final Set<Id<Player<PGD>>> opponentIds) {

		this.gameKey = gameKey;
		this.rentaroClient = rentaroClient;
		this.webMessageClient = webMessageClient;
		// Built before the precondition checks below, so a null or invalid argument still fails
		// only after this type lookup has run.
		this.gameStatusMessageType = TypesUtil.newParameterizedTypeWithOwner(null, GameStatusMessage.class, rentaroClient.getRentaroTypes().getGameDataType());

		this.statusMessageService = new WebMessageService<GameStatusMessage<GD>>(
				new WebMessageTypes(rentaroClient.getRentaroTypes(), gameStatusMessageType));
		this.playerId = playerId;
		this.opponentIds = opponentIds;

		GreazePreconditions.checkNotNull(initGameData);
		GreazePreconditions.checkArgument(Id.isValid(playerId));

		// The player set holds the local player plus every opponent. Being a HashSet, it collapses
		// an opponent id equal to playerId into one entry.
		Set<Id<Player<PGD>>> players = new HashSet<Id<Player<PGD>>>();
		
		players.add(playerId);
		for (Id<Player<PGD>> opponendId : opponentIds) {
			GreazePreconditions.checkArgument(Id.isValid(opponendId));
			players.add(opponendId);
		}

		// With no given id, the game id is derived from the local player, the opponents and the
		// game type.
		Id<Game<GD, PGD>> gameId = (initGameId != null) ? initGameId : Game.createGameId(playerId, opponentIds, rentaroClient.getRentaroTypes().getGameType());

		this.msgQueue = new WebMessageQueue<GD, PGD>(gameKey, playerId, gameId, webMessageClient, rentaroClient.getRentaroTypes());
		this.game = new Game<GD, PGD>(gameId, players, initGameData, playerId);
	}

	/**
	 * Posts this player's status, then polls status messages until some player has exited or the
	 * joined count exceeds the number of opponents. With 2 opponents that means 3 joined. If the
	 * wait ends without enough joins, the local player is marked exited and that status is posted
	 * so opponents stop waiting.
	 */
	final void start(long waitBetweenMsgs, int numRetries) {
		postStatus();
		final int opponents = opponentIds.size();
		new Poller<WebMessage<GD,PGD,GameStatusMessage<GD>>>(
				numRetries, waitBetweenMsgs, null,
				new Poll<WebMessage<GD,PGD,GameStatusMessage<GD>>>() {
					@Override
					public WebMessage<GD,PGD,GameStatusMessage<GD>> poll(int counter) {
						// Zero interval and retries keep each inner status fetch short, so the
						// outer Poller sets the pacing.
						return retrieveGsm(0, 0);
					}
					@Override
					public boolean isCriterionMet(WebMessage<GD, PGD, GameStatusMessage<GD>> result) {
						// The status messages themselves are ignored here. The stop test reads the
						// game state that retrieveGsm updated as a side effect.
						return game.getExitedCount()>0 || game.getJoinedCount()>opponents;
					}
				}).call();

		if(game.getJoinedCount()<=opponents) {
			game.setExited(playerId);
			postStatus();
		} 
	}

	public final RentaroTypes getRentaroTypes() {
		return rentaroClient.getRentaroTypes();
	}
	
	public final List<WebMessage<GD, PGD, JsonElement>> retrieveMessages(
			final WebMessageType messageType, final long pollingIntervalMillis, final int maxNumRetries) {
		return new Poller<List<WebMessage<GD, PGD, JsonElement>>>(
				maxNumRetries, pollingIntervalMillis, null,
				new Poll<List<WebMessage<GD, PGD, JsonElement>>>() {
					@Override
					public List<WebMessage<GD, PGD, JsonElement>> poll(int counter) {
						return msgQueue.nextMessages(messageType);
					}
					@Override
					public boolean isCriterionMet(List<WebMessage<GD, PGD, JsonElement>> result) {
						return !result.isEmpty();
					}
				}).call();
	}

	public final WebMessage<GD, PGD, JsonElement> retrieve(final WebMessageType messageType, final long pollingIntervalMillis, final int maxNumRetries) {
		return new Poller<WebMessage<GD, PGD, JsonElement>>(
				maxNumRetries, pollingIntervalMillis, null,
				new Poll<WebMessage<GD, PGD, JsonElement>>() {
					@Override
					public WebMessage<GD, PGD, JsonElement> poll(int counter) {
						return msgQueue.next(messageType);
					}
					@Override
					public boolean isCriterionMet(WebMessage<GD, PGD, JsonElement> result) {
						return result!=null;
					}
				}).call();
	}

	/**
	 * Each outer round runs a full inner retrieve with the same interval and retry count. A
	 * message that is not a status message yields null, so polling goes on.
	 */
	public final <M> WebMessage<GD, PGD, GameStatusMessage<GD>> retrieveGsm(final long pollingIntervalMillis, final int maxNumRetries) {
		final WebMessageTypes webMessageTypes = statusMessageService.getWebMessageTypes();

		return new Poller<WebMessage<GD, PGD, GameStatusMessage<GD>>>(
				maxNumRetries, pollingIntervalMillis, null,
				new Poll<WebMessage<GD, PGD, GameStatusMessage<GD>>>() {
					@Override
					public WebMessage<GD, PGD, GameStatusMessage<GD>> poll(int counter) {
						WebMessage<GD, PGD, JsonElement> gameStatusMessage = retrieve(WebMessageType.GSM, pollingIntervalMillis, maxNumRetries);
						if (gameStatusMessage != null && gameStatusMessage.isGameStatusMessage()) {
							// Applies the status to the game before returning it, so callers see
							// updated join, exit and completion counts.
							return convertAndUpdateStatus(gameStatusMessage, webMessageTypes);
						} else {
							return null;
						}
					}
					@Override
					public boolean isCriterionMet(WebMessage<GD, PGD, GameStatusMessage<GD>> result) {
						return result!=null;
					}
				}).call();
	}

	/**
	 * Each DATA message is converted with msgTypes. One flagged as a status message is instead
	 * applied to the game and comes back in the list typed as M.
	 */
	public final <M> List<WebMessage<GD, PGD, M>> retrieveDataMessages(final WebMessageTypes msgTypes, final long pollingIntervalMillis, final int maxNumRetries) {
		return new Poller<List<WebMessage<GD, PGD, M>>>(
				maxNumRetries, pollingIntervalMillis, null,
				new Poll<List<WebMessage<GD, PGD, M>>>() {
					@Override
					public List<WebMessage<GD, PGD, M>> poll(int counter) {
						List<WebMessage<GD, PGD, JsonElement>> ds = retrieveMessages(WebMessageType.DATA, pollingIntervalMillis, maxNumRetries);
						List<WebMessage<GD, PGD, M>> rs = new ArrayList<WebMessage<GD, PGD, M>>();
						for (WebMessage<GD, PGD, JsonElement> d : ds) {
							rs.add(NetworkGamePlay.this.<M>convertAndUpdateStatus(d, msgTypes));
						}
						return rs;
					}
					@Override
					public boolean isCriterionMet(List<WebMessage<GD, PGD, M>> result) {
						return !result.isEmpty();
					}
				}).call();
	}	

	public final <M> WebMessage<GD, PGD, M> retrieveDataMessage (final WebMessageTypes msgTypes, final long pollingIntervalMillis, final int maxNumRetries) {
		return new Poller<WebMessage<GD, PGD, M>>(
				maxNumRetries, pollingIntervalMillis, null,
				new Poll<WebMessage<GD, PGD, M>>() {
					@Override
					public WebMessage<GD, PGD, M> poll(int counter)  {
						WebMessage<GD, PGD, JsonElement> d = retrieve(WebMessageType.DATA, pollingIntervalMillis, maxNumRetries);
						if (d == null) {
							return null;
						} else {
							// Conversion runs before the status check on purpose: a status message
							// still updates the game, then null makes the Poller keep waiting for
							// real data.
							WebMessage<GD, PGD, M> converted = NetworkGamePlay.this.<M>convertAndUpdateStatus(d, msgTypes);
							return d.isGameStatusMessage() ? null : converted;
						}
					}
					@Override
					public boolean isCriterionMet(WebMessage<GD, PGD, M> result) {
						return result!=null;
					}
				}).call();
	}

	/**
	 * A null message gives null. A status message is always decoded with the status types,
	 * whatever msgTypes says, and is applied to the game under its sender id.
	 */
	@SuppressWarnings("unchecked")
	public final <M> WebMessage<GD, PGD, M> convertAndUpdateStatus(WebMessage<GD, PGD, JsonElement> webMessage, WebMessageTypes msgTypes) {
		final WebMessage<GD, PGD, M> result;
		if (webMessage == null) {
			result = null;
		} else if (webMessage.isGameStatusMessage()) {
			Id<Player<PGD>> senderId = webMessage.getSenderId();
			WebMessage<GD, PGD, GameStatusMessage<GD>> msg = WebMessage.convert(webMessage, statusMessageService.getWebMessageTypes());
			GameStatusMessage<GD> gsm = msg.getMessage();
			game.update(senderId, gsm);
			// The cast through a wildcard only compiles the generic mismatch away. The payload is
			// really a GameStatusMessage, not an M.
			result = (WebMessage<GD, PGD, M>) (WebMessage<?, ?, ?>) msg;
		} else {
			result = WebMessage.convert(webMessage, msgTypes);
		}
		return result;
	}

	/**
	 * Each call starts its own thread, so several async posts have no guaranteed order, and
	 * failures are only logged.
	 */
	public final <M> void postAsync(final WebMessageService<M> service, final WebMessage<GD, PGD, M> msg) {
		new Thread(new Runnable() {
			public void run() {
				post(service, msg);
			}
		}).start();
	}

	public final <M> void post(WebMessageService<M> service, WebMessage<GD, PGD, M> m) {
		try {
			// Any failure is caught and logged, so callers cannot tell whether the message was
			// delivered.
			webMessageClient.getWebMessages(service).post(m, newWebContext(m.getSenderId()));
		} catch (Exception e) {
			log.log(Level.WARNING, "Rentaro: Couldnt send message: "+m, e);
		}
	}

	public final <M> void post(WebMessageService<M> service, WebMessageType type, M msg) {
		// Sends one separately addressed message to each opponent. The local player is never a
		// recipient.
		for (Id<Player<PGD>> opponent : game.getOpponents(playerId)) {
			post(service, WebMessage.create(opponent, playerId, game.getId(), type, msg));
		}
	}

	public final <M> void postStatus() {
		post(statusMessageService, WebMessageType.GSM, game.getGameStatusMessage(playerId));
	}

	final <M> void postStatus(Game<GD, PGD> game, Id<Player<PGD>> myPlId) {
		post(statusMessageService, WebMessageType.GSM, game.getGameStatusMessage(myPlId));
	}

	/**
	 * Marks this player completed and announces it, then polls status messages until the game
	 * counts as completed or every other player has exited.
	 */
	public final void publishResults(long waitBetweenMsgs, int numRetries) {
		game.setCompleted(playerId);
		postStatus();
		new Poller<WebMessage<GD,PGD,GameStatusMessage<GD>>>(
				numRetries, waitBetweenMsgs, null,
				new Poll<WebMessage<GD,PGD,GameStatusMessage<GD>>>() {
					@Override
					public WebMessage<GD,PGD,GameStatusMessage<GD>> poll(int counter) {
						return retrieveGsm(0, 0);
					}
					@Override
					public boolean isCriterionMet(WebMessage<GD, PGD, GameStatusMessage<GD>> result) {
						return game.isCompleted() || game.isExitedByAll(playerId);
					}
				}).call();
	}

	/**
	 * Runs on a background thread and returns at once. It marks the player completed and exited
	 * and posts that status.
	 */
	public final void quitGame() {
		try {
			new Thread(new Runnable() {
				public void run() {
					game.setCompleted(playerId);
					game.setExited(playerId);
					postStatus();
					if(game.hasRematchGameId()) {
						// When a rematch was arranged, a local Game for the rematch id is built
						// with a copy of the players and this player's game data. Its status is
						// sent with this player exited, so opponents waiting on the rematch learn
						// of the quit too.
						Game<GD, PGD> rematchGame = new Game<GD, PGD>(game.getRematchGameId(), SetUtils.copy(game.getPlayers()), game.getGameData(playerId), playerId);
						rematchGame.setExited(playerId);
						postStatus(rematchGame, playerId);
					}
				}
			}).start();
		} catch (Exception e) {		
		}
	}

	/**
	 * The game key is always sent. The actor entry is added only for a valid id.
	 */
	private WebContext newWebContext(Id<Player<PGD>> actor) {
		WebContext.Builder b = new WebContext.Builder().put(TypedKeysRentaro.GAME_KEY, gameKey);
		if (Id.isValid(actor)) {
			b.put(TypedKeysRentaro.ACTOR, actor.getValue());
		}
		return b.build();
	}

	public final Game<GD, PGD> getGame() {
		return game;
	}

}

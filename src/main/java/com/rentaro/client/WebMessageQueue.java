package com.rentaro.client;

import com.google.greaze.definition.rest.Id;
import com.google.greaze.definition.rest.WebContext;
import com.google.greaze.rest.query.client.ResourceQueryClient;
import com.rentaro.definition.Game;
import com.rentaro.definition.GameData;
import com.rentaro.definition.Player;
import com.rentaro.definition.PlayerGameData;
import com.rentaro.definition.RentaroTypes;
import com.rentaro.definition.TypedKeysRentaro;
import com.rentaro.mq.client.WebMessageClient;
import com.rentaro.mq.definition.DownloadMessagesQuery;
import com.rentaro.mq.definition.WebMessage;
import com.rentaro.mq.definition.WebMessageService;
import com.rentaro.mq.definition.WebMessageType;
import com.rentaro.mq.definition.WebMessageTypes;
import com.rentaro.repackaged.google.gson.Gson;
import com.rentaro.repackaged.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Allows to retrieve WebMessages by their types.
 * Behind the scenes it caches messages available from server, and requests
 * new ones when the queue of the requested type is empty.
 */
public final class WebMessageQueue<GD extends GameData, PGD extends PlayerGameData> {

	private static final Logger log = Logger.getLogger(WebMessageQueue.class.getSimpleName());
	/**
	 * One queue per WebMessageType, all created in the constructor, so queues.get never returns
	 * null for a defined type.
	 */
	private final Map<WebMessageType, Queue<WebMessage<GD, PGD, JsonElement>>> queues =
			new ConcurrentHashMap<WebMessageType, Queue<WebMessage<GD, PGD, JsonElement>>>();
	
	private final String gameKey;
	private final Id<Player<PGD>> receiverId;
	private final Id<Game<GD, PGD>> gameId;
	private final ResourceQueryClient<WebMessage<GD, PGD, JsonElement>, DownloadMessagesQuery<GD, PGD>> queryClient;
	/**
	 * Highest sequence number received so far. It starts at -1 and is sent with every download
	 * query, so each fetch asks only for newer messages.
	 */
	private long lastSequenceNumber;
	
	public WebMessageQueue(String gameKey, Id<Player<PGD>> receiverId, Id<Game<GD, PGD>> gameId,
			WebMessageClient<GD, PGD> webMessageClient, RentaroTypes types) {
		this.gameKey = gameKey;
		this.receiverId = receiverId;
		this.gameId = gameId;
		this.lastSequenceNumber = -1;
		
		WebMessageTypes webMessageTypes = new WebMessageTypes(types, JsonElement.class);
		this.queryClient = webMessageClient.downloadMessagesQuery(new WebMessageService<JsonElement>(webMessageTypes));
		// Every type gets its queue up front, so fillQueue can add messages of any type while a
		// caller waits on another.
		for (WebMessageType type : WebMessageType.values()) {
			queues.put(type, new ConcurrentLinkedQueue<WebMessage<GD, PGD, JsonElement>>());
		}
	}

	/**
	 * Returns the next message of the given type with its content converted
	 * to the given message type, or null if none is available.
	 */
	public final <M> WebMessage<GD, PGD, M> next(WebMessageType type, Type messageType, Gson gson) {
		// Messages are buffered as JSON. Conversion to M happens per call, with the caller's Gson
		// and Type.
		WebMessage<GD, PGD, JsonElement> next = next(type);
		if (next == null) {
			return null;
		}
		return next.copyWithDifferentMessage(gson.<M>fromJson(next.getMessage(), messageType));
	}
	

	/**
	 * Returns the currently buffered messages of the given type.
	 */
	public final List<WebMessage<GD, PGD, JsonElement>> nextMessages(WebMessageType type) {
		Queue<WebMessage<GD, PGD, JsonElement>> queue = queues.get(type);
		if (queue.isEmpty()) {
			fillQueue();
		}
		List<WebMessage<GD, PGD, JsonElement>> list = new ArrayList<WebMessage<GD,PGD,JsonElement>>();
		while (!queue.isEmpty()) {
			list.add(queue.poll());
		}
		return list;
	}
	
	/**
	 * Returns the next message of given type, or null if none is available.
	 */
	public final WebMessage<GD, PGD, JsonElement> next(WebMessageType type) {
		Queue<WebMessage<GD, PGD, JsonElement>> queue = queues.get(type);
		// The server is contacted only when this type's queue is empty. Messages of other types
		// fetched along the way stay buffered. The result is null if the download fails or brings
		// nothing of this type.
		if (queue.isEmpty()) {
			fillQueue();
		}
		return queue.poll();
	}
	
	/**
	 * Downloads the messages newer than the last received one and
	 * distributes them to the queues of their types.
	 */
	private void fillQueue() {
		DownloadMessagesQuery<GD, PGD> query =
				new DownloadMessagesQuery<GD, PGD>(receiverId, gameId, lastSequenceNumber);
		List<WebMessage<GD, PGD, JsonElement>> messages = null;
		try {
			// Any exception is logged and swallowed. Messages queued before the failure stay
			// queued, and the cursor keeps its advance.
			messages = queryClient.query(query, newWebContext(receiverId));
			if (messages != null && !messages.isEmpty()) {
				log.log(Level.INFO, "Rentaro: MsgQ:" + getQueueId() +
						" received messages: " + messages);
				for (WebMessage<GD, PGD, JsonElement> msg : messages) {
					queues.get(msg.getType()).add(msg);
					// The maximum is kept rather than the last value, so out-of-order delivery
					// cannot move the cursor back: 5, 9, 7 leaves 9.
					if (msg.getSequenceNumber() > lastSequenceNumber) {
						lastSequenceNumber = msg.getSequenceNumber();
					}
				}
			}  
		} catch (Exception e) {
			log.log(Level.WARNING, "Rentaro: MsgQ: " + getQueueId() +
					" couldnt retrieve messages.\nresults: " + messages, e);
		}
	}
	
	private String getQueueId() {
		// Used only to tag log lines.
		return gameId.getShortValue() + "_" + receiverId.getShortValue();
	}
	
	public final WebContext newWebContext(Id<Player<PGD>> actorId) {
		WebContext.Builder builder = new WebContext.Builder().
				put(TypedKeysRentaro.GAME_KEY, gameKey);
		// The game key is always sent; the actor entry only for a valid id.
		if (Id.isValid(actorId)) {
			builder.put(TypedKeysRentaro.ACTOR, actorId.getValue());
		}
		return builder.build();
	}
	
}

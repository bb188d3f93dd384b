/*
 * Models one multiplayer game as a REST resource: a fixed set of player ids, three per-player
 * status sets (joined, completed, exited), per-player game data keyed by each player's id value,
 * and an optional rematch game id. Setters change these collections in place. A client applies one
 * player's view through update with a GameStatusMessage, which getGameStatusMessage builds per
 * player. merge folds another copy of the same game into this one by union, so a merge can add
 * statuses but never remove them. createGameId derives a game id from the sorted player ids.
 */
package com.rentaro.definition;

import com.google.greaze.definition.internal.utils.GreazePreconditions;
import com.google.greaze.definition.rest.Id;
import com.google.greaze.definition.rest.RestResourceImpl;
import com.rentaro.definition.utils.MapUtils;
import com.rentaro.definition.utils.Objects;
import com.rentaro.definition.utils.SetUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

// Represents a single Rentaro game session.
public final class Game<GD extends GameData, PGD extends PlayerGameData> extends RestResourceImpl<Game<GD, PGD>> implements Serializable {
	private static final long serialVersionUID = 7401898129616449592L;
	/**
	 * Placeholder id, used only by the no-argument constructor below.
	 */
	private static final Id DUMMY_ID = Id.get("dummy", Game.class);

	// The immutable fields.
	private final Map<String, GD> gameData;  
	/**
	 * joined, completed and exited are changed by the setters, update and merge, while players is
	 * not changed after construction. The game data map above is keyed by Id.getValue of each
	 * player id, not by the Id itself.
	 */
	private final Set<Id<Player<PGD>>> players, joined, completed, exited;
	/**
	 * Not final: it is set directly, derived by updateRematchGameId, or adopted from another copy
	 * in merge.
	 */
	private Id<Game<GD, PGD>> rematchGameId;
	
	/**
	 * Nothing shown calls it. It passes DUMMY_ID and no players, and the main constructor turns
	 * the missing collections into empty ones.
	 */
	@SuppressWarnings("unused") private Game() {
		this(DUMMY_ID, null);
	}
	
	public Game(Id<Game<GD, PGD>> id, Set<Id<Player<PGD>>> players) {
		this(id, players, null, null);
	}
	
	public Game(Id<Game<GD, PGD>> id, Set<Id<Player<PGD>>> players, GD gameData,  Id<Player<PGD>> playerForGameData) {
		this(id, players, MapUtils.mapOf(Id.getValue(playerForGameData), gameData), SetUtils.setOf(playerForGameData), null, null, null);
	}
	
	/**
	 * Rejects an invalid id through checkArgument. It keeps the given map and sets as they are
	 * rather than copying them, and replaces each null one with a new empty collection. The
	 * rematch id may stay null.
	 */
	Game(Id<Game<GD, PGD>> id, Set<Id<Player<PGD>>> players, Map<String, GD> gameData, Set<Id<Player<PGD>>> joined, Set<Id<Player<PGD>>> completed,
		Set<Id<Player<PGD>>>  exited, Id<Game<GD, PGD>> rematchGameId) {
		GreazePreconditions.checkArgument(Id.isValid(id));
		this.id = id;
		this.gameData = gameData == null ? new HashMap<String, GD>() : gameData;
		this.players = players == null ? new HashSet<Id<Player<PGD>>>() : players;
		this.joined = joined == null ? new HashSet<Id<Player<PGD>>>() : joined;
		this.completed = completed == null ? new HashSet<Id<Player<PGD>>>() : completed;
		this.exited = exited == null ? new HashSet<Id<Player<PGD>>>() : exited;
		this.rematchGameId = rematchGameId;
	}
	
	/**
	 * Create a new game id from the ids of the players in the session.
	 * @return A new Id instance
	 */
	 public static <GD extends GameData, PGD extends PlayerGameData> Id<Game<GD, PGD>> createGameId(Id<Player<PGD>> player, Set<Id<Player<PGD>>> opponents,
		Type type) {
		 // Build the new id.
		 StringBuilder builder = new StringBuilder();
		 boolean first = true;
		 // The list holds the opponents plus the player, so two opponents give three entries to
		 // sort and join.
		 List<Id<Player<PGD>>> idList = SetUtils.toList(opponents);
		 idList.add(player);
		 /* Sort the array: we always use the same convention for the order of the players in the game id.
		  * Otherwise two games between the same players could have different ids, the one for player A and the one of player O, which is not good: who knows which
		  * instance gets saved into the datastore.  */
 		 Collections.sort(idList);
	     // Joins the sorted values with '_': three players whose ids sort as x, y, z give the
	     // value "x_y_z". An invalid id anywhere throws from checkArgument before any id is
	     // returned.
	     for (Id<Player<PGD>> playerInSession : idList) {
	    	 GreazePreconditions.checkArgument(Id.isValid(playerInSession));
	    	 if (first)
	    		 first = false;
	    	 else
	    		 builder.append('_');
	    	 builder.append(playerInSession.getValue());
		 }
	    return Id.get(builder.toString(), type);
	}
	 
	 public final GD getGameData(Id<Player<PGD>> id) {
		 return gameData.get(id.getValue());
	 }
	 
	 public final int getJoinedCount() {
		 return joined.size();
	 }
	 
	 public final boolean setJoined(Id<Player<PGD>> id) {
		 return joined.add(id);
	 }
	 
	 public final boolean isJoined(Id<Player<PGD>> id) {
		 return joined.contains(id);
	 }
	 
	 public final int getPlayersCount() {
		 return players.size();
	 }
	 
	 public final boolean isPlaying(Id<Player<PGD>> id) {
		 return players.contains(id);
	 }
	 
	 /**
	  * Copies players into a fresh list and drops id, so callers can change the result without
	  * touching this game. An id that is not in the game leaves every player in the list.
	  */
	 public final Iterable<Id<Player<PGD>>> getOpponents(Id<Player<PGD>> id) {
		List<Id<Player<PGD>>> opponents = new ArrayList<Id<Player<PGD>>>();
		opponents.addAll(players);
		opponents.remove(id);
		return opponents;
	 }
	 
	 /**
	  * Returns the live set, not a copy; getJoined, getCompleted and getExited below do the same.
	  */
	 public final Iterable<Id<Player<PGD>>> getPlayers() {
		 return players;
	 }
	 
	 public final Iterable<Id<Player<PGD>>> getJoined() {
		 return joined;
	 }
	 
	 public final Iterable<Id<Player<PGD>>> getCompleted() {
		 return completed;
	 }
	 public final Iterable<Id<Player<PGD>>> getExited() {
		 return exited;
	 }
	 
	 public final void setCompleted(Id<Player<PGD>> id) {
		 completed.add(id);
	 }
	 
	 public final int getExitedCount() {
		 return exited.size();
	 }
	 
	 public final boolean isExited(Id<Player<PGD>> id) {
		 return exited.contains(id);
	 }
	 
	 public final void setGameData(Id<Player<PGD>> id, GD gameData) {
		 this.gameData.put(id.getValue(), gameData);
	 }
	 
	 /**
	  * True when every player other than ignorePlayer is in exited, and also true for a game with
	  * no players.
	  */
	 public final boolean isExitedByAll(Id<Player<PGD>> ignorePlayer) {
		 for (Id<Player<PGD>> id : players) {
			  if (!Id.equals(id, ignorePlayer) && !exited.contains(id))
				  return false;
		 }
		 return true;
	 }
	 
	 public final void setExited(Id<Player<PGD>> id) {
		 exited.add(id);
	 }
	 
	 public final boolean isCompleted(Id<Player<PGD>> id) {
		 return completed.contains(id);
	 }
	 
	 /**
	  * The size check fails fast: joined {A, B} with completed {A} returns false at once.
	  * Otherwise each joined player must be completed. Players who never joined do not count, and
	  * no joined players gives true.
	  */
	 public final boolean isCompleted() {
		  if (joined.size() > completed.size())
			  return false;
		  for (Id<Player<PGD>> id : joined)
			  if (!isCompleted(id))
				  return false;
		  return true;
	 }
	 
	 public final void setRematchGameId(Id<Game<GD, PGD>> rematchGameId) {
		 this.rematchGameId = rematchGameId;
	 }
	 
	 public final boolean hasRematchGameId() {
		 return Id.isValid(rematchGameId);
	 }
	 
	 public final Id<Game<GD, PGD>> getRematchGameId() {
		 return rematchGameId;
	 }
	 
	 public final GameStatusMessage<GD> getGameStatusMessage(Id<Player<PGD>> id) {
			return new GameStatusMessage<GD>(isJoined(id), isCompleted(id), isExited(id), getGameData(id));
	}
	 
	 /**
	  * Adds or removes the id in each status set to match the message's flags. It then replaces
	  * that player's game data, even with null, and sets a rematch id if none exists. An invalid
	  * id or a null message does nothing.
	  */
	 public final void update(Id<Player<PGD>> id, GameStatusMessage<GD> gsm) {
		 if (Id.isValid(id) && gsm != null) {
			 setStatus(id, gsm.isJoined(), joined);
			 setStatus(id, gsm.isCompleted(), completed);
			 setStatus(id, gsm.isExited(), exited);
			 setGameData(id, gsm.getGameData());
			 updateRematchGameId();			 
		 }
	 }
	 
	 /**
	  * For a game whose id value is "a_b", the rematch id value becomes "a_b_1", with the same id
	  * type. A valid rematch id that is already set is kept.
	  */
	 public final void updateRematchGameId() {
		// If a rematch has not already been set:
		 if (Id.isValid(id) && !Id.isValid(rematchGameId)) {
			 // ..derive the rematch game id from this game's id.
			 rematchGameId = Id.get(id.getValue() + "_1", id.getTypeOfId());
		 }
	 }
	 
	 private void setStatus(Id<Player<PGD>> id, boolean status, Set<Id<Player<PGD>>> statusSet) {
		if (status)
			statusSet.add(id);
		else
			statusSet.remove(id);
	 }
	 
	 /**
	  * Pass ignoreExited true to compare two copies that may differ only in which players have
	  * exited.
	  */
	 public final boolean isEquivalent(Game<GD, PGD> other, boolean ignoreExited) {
		return other != null &&
			 Id.equals(id, other.id) &&
		     Objects.equal(gameData, other.gameData) &&
			 players.equals(other.players) &&
			 joined.equals(other.joined) &&
			 completed.equals(other.completed) &&
			 Id.equals(rematchGameId, other.rematchGameId) &&
			 (ignoreExited || exited.equals(other.exited));
	 }
	 
	 /**
	  * Throws if the ids or the player sets differ. Each status set becomes the union of both
	  * copies. The other copy's game data overwrites this one per player, except the entry whose
	  * key equals ignoreGameDataForPlayer, compared as an id value string.
	  */
	 public final void merge(Game<GD, PGD> other, String ignoreGameDataForPlayer) {
		 if (other == null)
			 return;
		 GreazePreconditions.checkArgument(Id.equals(id, other.id));
		 // Make sure we are talking about this kind of game session.
		 GreazePreconditions.checkArgument(players.equals(other.players), RentaroErrorReason.INVALID_GAME.toString());
		 joined.addAll(other.joined);
		 completed.addAll(other.completed);
		 exited.addAll(other.exited);
		
		 for (Map.Entry<String, GD> gameDataEntry : other.gameData.entrySet()) {
				String entryPlayerId = gameDataEntry.getKey();
				if (!entryPlayerId.equals(ignoreGameDataForPlayer))
					gameData.put(entryPlayerId, gameDataEntry.getValue());
		} 
		// Take the other game's rematch game id if none is set here.
		if (!hasRematchGameId() && other.hasRematchGameId())
				rematchGameId = other.rematchGameId;
	 }
	 
	 @Override
	 public final String toString() {
		 // Leaves out the exited players, the game data and the rematch id.
		 return String.format("{id:%s, players: %s, joined: %s, completed: %s}", Id.getShortValue(id), players, joined, completed);
	 }

}

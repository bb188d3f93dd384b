/*
 * Query parameters for downloading WebMessages: which receiver, which game, and the last sequence
 * number already seen; each instance passes the name of WebMessageQueries.DOWNLOAD_MESSAGES to its
 * base class.
 */
package com.rentaro.mq.definition;

import com.google.greaze.definition.rest.Id;
import com.google.greaze.definition.rest.query.ResourceQueryParams;
import com.rentaro.definition.Game;
import com.rentaro.definition.GameData;
import com.rentaro.definition.Player;
import com.rentaro.definition.PlayerGameData;

public final class DownloadMessagesQuery<GD extends GameData, PGD extends PlayerGameData> extends
    ResourceQueryParams {

  private final Id<Player<PGD>> receiverId;
  private final Id<Game<GD, PGD>> gameId;
  private final long lastSequenceNumber;

  /**
   * Private, so reachable only by reflection; it leaves both ids null and the sequence at -1.
   */
  private DownloadMessagesQuery() {
    this(null, null, -1L);
  }

  public DownloadMessagesQuery(final Id<Player<PGD>> receiverId, final Id<Game<GD, PGD>> gameId,
      final long lastSequence) {
    super(WebMessageQueries.DOWNLOAD_MESSAGES.getQueryName());
    this.receiverId = receiverId;
    this.gameId = gameId;
    this.lastSequenceNumber = lastSequence;
  }

  public final Id<Player<PGD>> getReceiverId() {
    return receiverId;
  }

  public final Id<Game<GD, PGD>> getGameId() {
    return gameId;
  }

  public final long getLastSequenceNumber() {
    return lastSequenceNumber;
  }
}

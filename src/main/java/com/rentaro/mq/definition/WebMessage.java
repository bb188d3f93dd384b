/*
 * A REST resource carrying one message of type M from a sender to a receiver within a game, tagged
 * as a game status message or as data and with a sequence number. Its own fields are final;
 * copyWithDifferentMessage and convert make new instances that keep every field but the payload.
 * convert turns a JSON payload into a typed M using the client-side Gson for the given message
 * types.
 */
package com.rentaro.mq.definition;

import com.google.greaze.definition.rest.Id;
import com.google.greaze.definition.rest.RestResourceImpl;
import com.rentaro.definition.Game;
import com.rentaro.definition.GameData;
import com.rentaro.definition.Player;
import com.rentaro.definition.PlayerGameData;
import com.rentaro.definition.gson.GsonFactory;
import com.rentaro.repackaged.google.gson.JsonElement;

import java.io.Serializable;

public final class WebMessage<GD extends GameData, PGD extends PlayerGameData, M> extends
    RestResourceImpl<WebMessage<GD, PGD, M>> implements Serializable {

  /**
   * Generated serial version UID
   */
  private static final long serialVersionUID = 2242262835255596974L;
  /**
   * Shared by every instance in the JVM; only create reads and advances it.
   */
  private static int sequenceNumberCounter = 0;

  private final Id<Player<PGD>> receiverId;
  private final Id<Player<PGD>> senderId;
  private final Id<Game<GD, PGD>> gameId;
  private final WebMessageType type;
  private final M message;
  private final int sequenceNumber;

  /**
   * Private, so reachable only by reflection; it fills DATA type, sequence -1 and nulls elsewhere.
   */
  private WebMessage() {
    this(null /* senderId */, null /* receiverId */, null /* gameId */, WebMessageType.DATA,
        -1 /* sequenceNumber */, null /* message */);
  }

  /**
   * The argument order is sender then receiver, unlike create, which takes receiver first.
   */
  public WebMessage(final Id<Player<PGD>> senderId, final Id<Player<PGD>> receiverId,
      final Id<Game<GD, PGD>> gameId, final WebMessageType type, final int sequenceNumber,
      final M message) {
    super();
    this.receiverId = receiverId;
    this.senderId = senderId;
    this.gameId = gameId;
    this.type = type;
    this.message = message;
    this.sequenceNumber = sequenceNumber;
  }

  public final Id<Player<PGD>> getReceiverId() {
    return receiverId;
  }

  public final Id<Player<PGD>> getSenderId() {
    return senderId;
  }

  public final Id<Game<GD, PGD>> getGameId() {
    return gameId;
  }

  public final boolean isGameStatusMessage() {
    return type == WebMessageType.GSM;
  }

  public final WebMessageType getType() {
    return type;
  }

  public final int getSequenceNumber() {
    return sequenceNumber;
  }

  public final M getMessage() {
    return message;
  }

  /**
   * Parses the JSON payload against messageTypes.getMessageType(), then copies the message with
   * the parsed value; a fresh Gson is built on every call.
   */
  public static <GD1 extends GameData, PGD1 extends PlayerGameData, M1> WebMessage<GD1, PGD1, M1> convert(
      final WebMessage<GD1, PGD1, JsonElement> messageToConvert, final WebMessageTypes messageTypes) {
    return messageToConvert.copyWithDifferentMessage(GsonFactory
        .createClientSideGsonBuilder(messageTypes).create()
        .<M1>fromJson(messageToConvert.getMessage(), messageTypes.getMessageType()));
  }



  @Override
  public final String toString() {
    // Format is type, '#', sequence number, then the shortened receiver, sender and game ids and
    // the payload's own text, labelled R:, S:, G: and M:.
    return type + "#" + sequenceNumber + ",R:" + Id.getShortValue(receiverId) + ",S:"
        + Id.getShortValue(senderId) + ",G:" + Id.getShortValue(gameId) + ",M:" + message;

  }

  public static <GD1 extends GameData, PGD1 extends PlayerGameData, M1> WebMessage<GD1, PGD1, M1> create(
      final Id<Player<PGD1>> receiverId, final Id<Player<PGD1>> senderId, final Id<Game<GD1, PGD1>> gameId,
      final WebMessageType type, final M1 message) {
    // Numbers come from the shared counter: the first create call gets 0, the next 1, and so on
    // across all games and receivers.
    return new WebMessage<GD1, PGD1, M1>(senderId, receiverId, gameId, type, sequenceNumberCounter++,
        message);
  }

  public final <MM> WebMessage<GD, PGD, MM> copyWithDifferentMessage(final MM otherMessage) {
    return new WebMessage<GD,PGD,MM>(senderId,receiverId,gameId,type,sequenceNumber,otherMessage);
  }
}

/*
 * Builds, once per construction, the parameterized Types that Gson and the REST clients need for
 * one set of game data types and one payload type, and exposes them through getters.
 */
package com.rentaro.mq.definition;

import com.rentaro.definition.GameStatusMessage;
import com.rentaro.definition.OpaqueData;
import com.rentaro.definition.RentaroTypes;
import com.rentaro.definition.TypesUtil;

import java.lang.reflect.Type;

/**
 * Builds generic Types from one RentaroTypes and a message type. For SERVER, webMessageType is
 * WebMessage<GD, PGD, OpaqueData> with the server's game data types.
 */
public final class WebMessageTypes {

  public static final WebMessageTypes SERVER = new WebMessageTypes(RentaroTypes.SERVER,
      OpaqueData.class);

  private final RentaroTypes rentaroTypes;
  private final Type messageType;


  private final Type downloadMessagesQueryType;

  private final Type webMessageType;

  private final Type gsmType;

  /**
   * With GD and PGD taken from rentaroTypes, it makes DownloadMessagesQuery<GD, PGD>,
   * WebMessage<GD, PGD, messageType> and GameStatusMessage<GD>, none with an owner type.
   */
  public WebMessageTypes(final RentaroTypes rentaroTypes, final Type messageType) {
    this.rentaroTypes = rentaroTypes;
    this.messageType = messageType;
    final Class<DownloadMessagesQuery> rawType = DownloadMessagesQuery.class;
    // Order matters: typeArgs[0] must be the game data type and typeArgs[1] the player game data
    // type, matching the type parameters of the generic classes built below.
    final Type[] typeArgs =
        new Type[] { rentaroTypes.getGameDataType(), rentaroTypes.getPlayerGameDataType() };
    downloadMessagesQueryType = TypesUtil.newParameterizedTypeWithOwner(null, rawType, typeArgs);
    webMessageType = TypesUtil.newParameterizedTypeWithOwner(null, WebMessage.class, typeArgs[0],
        typeArgs[1], messageType);
    gsmType =
        TypesUtil.newParameterizedTypeWithOwner(null, GameStatusMessage.class, typeArgs[0]);
  }


  public final Type getDownloadMessagesQueryType() {
    return downloadMessagesQueryType;
  }

  public final Type getWebMessageType() {
    return webMessageType;
  }

  public final Type getMessageType() {
    return messageType;
  }

  public final RentaroTypes getRentaroTypes() {
    return rentaroTypes;
  }

  public final Type getGameStatusMessageType() {
    return gsmType;
  }

}

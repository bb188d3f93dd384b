/*
 * Converts GameStateMsg to and from PlayN JSON objects, and null maps to null in both directions.
 * The nested challenge, both results, and the chat list go through their own types' adapters, so
 * their JSON shape is set there. creationTime is stored as text and parsed back; if it cannot be
 * parsed, the current clock is used instead.
 */
package com.talvenor.rotomem.rentaro;

import com.rentaro.impl.json.JsonAdapter;
import com.rentaro.lobby.chat.ChatMsg;

import java.util.List;

import playn.core.Json;
import playn.core.PlayN;

final class GameStateMsgAdapter extends JsonAdapter {

  @Override
  public final Object fromJson(Json.Object jsonObj) {
    return parseGameStateMsg(jsonObj);
  }

  @Override
  public final Json.Object toJsonObject(Object obj) {
    
    GameStateMsg msg = (GameStateMsg)obj;
    Json.Object jsonMsg;
    if (msg == null) {
      jsonMsg = null;
    }
    else {
      jsonMsg = PlayN.json().createObject();
      // parseGameStateMsg reads this back with MsgType.valueOf, so the written text must be the
      // exact constant name.
      jsonMsg.put("type", msg.msgType.toString());
      jsonMsg.put("turnId", msg.turnId);
      jsonMsg.put("challenge", WordChallenge.JSON_ADAPTER.toJsonObject(msg.challenge));
      jsonMsg.put("results", ChallengeResults.JSON_ADAPTER.toJsonObject(msg.results));
      // Written with the same adapter and the same nullable handling as the current results.
      jsonMsg.put("previousResults", ChallengeResults.JSON_ADAPTER.toJsonObject(msg.previousResults));
      jsonMsg.put("chatMsgs", ChatMsg.JSON_ADAPTER.toJsonArray(msg.chatMsgs));
      // Kept as a decimal string and read back with Long.parseLong in parseGameStateMsg.
      jsonMsg.put("creationTime", String.valueOf(msg.creationTime));
    }
    return jsonMsg;
  }

  /**
   * Reads exactly the keys that toJsonObject writes, so renaming a key on one side breaks the
   * round trip.
   */
  private static GameStateMsg parseGameStateMsg(Json.Object jsonObj)  {
    GameStateMsg msg;
    if (jsonObj == null) {
      msg = null;
    }
    else {
      MsgType msgType = MsgType.valueOf(jsonObj.getString("type"));
      int turnId = jsonObj.getInt("turnId");
      WordChallenge challenge = WordChallenge.JSON_ADAPTER.fromJson(jsonObj.getObject("challenge"));
      
      ChallengeResults results = ChallengeResults.JSON_ADAPTER.fromJson(
          jsonObj.getObject("results"));
      ChallengeResults previousResults = ChallengeResults.JSON_ADAPTER.fromJson(
          jsonObj.getObject("previousResults"));
      List<ChatMsg> chatMsgs = ChatMsg.JSON_ADAPTER.fromJsonArray(jsonObj.getArray("chatMsgs"));

      
      long creationTime;
      String creationTimeStr = jsonObj.getString("creationTime");
      // Long.parseLong throws NumberFormatException on null or on non-numeric text. In either case
      // the message is kept and stamped with the local time instead of being rejected.
      try {
        creationTime = Long.parseLong(creationTimeStr);
      }
      catch (NumberFormatException ex) {
        creationTime = System.currentTimeMillis();
      }
      
      msg = new GameStateMsg(msgType, turnId, challenge, results, previousResults, chatMsgs, creationTime);
      
    }
    return msg;
  }
}

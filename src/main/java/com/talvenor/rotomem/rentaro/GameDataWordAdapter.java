/*
 * Converts GameDataWord to and from JSON, handing chat messages, final results, rounds and the
 * results tracker to their own adapters. Null maps to null both ways, and final results are the
 * one part that may be absent.
 */
package com.talvenor.rotomem.rentaro;

import com.rentaro.impl.json.JsonAdapter;
import com.rentaro.lobby.GameMode;
import com.rentaro.lobby.chat.ChatMsg;

import java.util.List;

import playn.core.Json;
import playn.core.PlayN;

/**
 * JSON conversion class for GameDataWord.
 */
/* package */ final class GameDataWordAdapter extends JsonAdapter {
  @Override
  public final Object fromJson(Json.Object json) {
    GameDataWord gameData = null;
    if (json != null) {
      // Required fields.
      GameMode gameMode = GameMode.valueOf(json.getString("gameMode"));
      int currTurnId = json.getInt("turnId");
      List<ChatMsg> chatMsgs = ChatMsg.JSON_ADAPTER.fromJsonArray(json.getArray("chatMsgs"));
      int unreadMsgCount = json.getInt("unreadChatMsgCount");

      // Optional fields.
      FinalResults finalResults = FinalResults.JSON_ADAPTER.fromJson(
          json.getObject("finalResults"));

      // Required fields.
      List<GameRound> rounds =
          GameRound.JSON_ADAPTER.fromJsonArray(json.getArray("rounds"));
      ChallengeResultsTracker resultsTracker =
        ChallengeResultsTracker.JSON_ADAPTER.fromJson(json.getObject("resultsTracker"));
      // The constructor takes no final results, so they are assigned afterwards. This happens only
      // when they are present, so any default the constructor sets survives.
      gameData = new GameDataWord(
          gameMode, currTurnId, chatMsgs, unreadMsgCount, rounds, resultsTracker);
      if (finalResults != null) {
        gameData.finalResults = finalResults;
      }
    }
    return gameData;
  }

  @Override
  public final Json.Object toJsonObject(Object obj) {
    GameDataWord gameData = (GameDataWord) obj;

    Json.Object json = null;
    if (gameData != null) {
      json = PlayN.json().createObject();
      json.put("gameMode", gameData.gameMode.toString());
      json.put("turnId", gameData.turnId);
      json.put("chatMsgs", ChatMsg.JSON_ADAPTER.toJsonArray(gameData.chatMsgs));
      json.put("unreadChatMsgCount", gameData.unreadChatMsgCount);
      // When finalResults is null, FinalResultsAdapter returns null, and that null is what gets
      // put under this key.
      json.put("finalResults", FinalResults.JSON_ADAPTER.toJsonObject(gameData.finalResults));
      json.put("rounds", GameRound.JSON_ADAPTER.toJsonArray(gameData.rounds));
      json.put("resultsTracker",
          ChallengeResultsTracker.JSON_ADAPTER.toJsonObject(gameData.resultsTracker));
    }
    return json;
  }
}

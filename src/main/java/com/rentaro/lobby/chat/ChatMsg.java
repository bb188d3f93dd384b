/*
 * Immutable chat message made of text, sender id and creation time, with a JSON adapter for
 * sending it and value equality over all three fields. The constructor rejects an empty sender or
 * text and a negative time. fromJson builds through that constructor, so malformed input meets the
 * same checks.
 */
package com.rentaro.lobby.chat;

import static com.rentaro.common.debug.MyPreconditions.checkArgument;

import com.rentaro.impl.json.JsonAdapter;
import com.rentaro.impl.utils.GreazeStrings;

import playn.core.Json;
import playn.core.PlayN;

public final class ChatMsg {
  private static final String SENDER_ID = "senderId";
  private static final String CREATION_TIME = "creationTime";
  private static final String MSG_TEXT = "msgText";
  public static final JsonAdapter<ChatMsg> JSON_ADAPTER = new JsonAdapter<ChatMsg>() {
    @Override public Json.Object toJsonObject(ChatMsg chatMsg) {
      Json.Object returnVal = PlayN.json().createObject();
      returnVal.put(MSG_TEXT, chatMsg.getMessageText());
      returnVal.put(SENDER_ID, chatMsg.getSenderId());
      returnVal.put(CREATION_TIME, String.valueOf(chatMsg.getCreationTime())); /* to ensure precision is preserved. */
      return returnVal;
    }

    @Override public ChatMsg fromJson(Json.Object jsonObject) {
      ChatMsg returnVal;
      if (jsonObject == null) {
        returnVal = null;
      } else {
        String msgText = jsonObject.getString(MSG_TEXT);
        String senderId = jsonObject.getString(SENDER_ID);
        // A time string that does not parse leaves 0 here, which still passes the constructor's
        // non-negative check.
        long creationTime = 0;
        try {
          creationTime = Long.parseLong(jsonObject.getString(CREATION_TIME));
        } catch (NumberFormatException e) {
          /* Falls back to 0 when the creation time can't be parsed. */
        }
        returnVal = new ChatMsg(msgText, senderId, creationTime);
      }
      return returnVal;
    }
  };
  private final String msgText;
  private final String senderId;
  private final long creationTime;

  /**
   * Each argument is checked before assignment: sender and text must be non-empty, and the time
   * must be at least 0.
   */
  public ChatMsg(String msgText, String senderId, long creationTime) {
    checkArgument(GreazeStrings.isNotEmpty(senderId));
    checkArgument(GreazeStrings.isNotEmpty(msgText));
    checkArgument(creationTime >= 0);
    this.msgText = msgText;
    this.senderId = senderId;
    this.creationTime = creationTime;
  }

  /**
   * Uses only the sender and the low 32 bits of the time, so messages that are equal by equals
   * always share a hash; for example, a time of 4294967297 casts to 1.
   */
  @Override public final int hashCode() {
    return ((int)creationTime) + senderId.hashCode();
  }

  @Override public final boolean equals(Object obj) {
    boolean returnVal = true;
    if (this == obj) {
      returnVal = true;
    } else if (!(obj instanceof ChatMsg)) {
      returnVal = false;
    } else {
      ChatMsg other = (ChatMsg) obj;
      // A difference in any one of the three fields makes the messages unequal.
      if ((creationTime != other.creationTime) || !(senderId.equals(other.senderId)) || !(msgText.equals(other.msgText))) {
        returnVal = false;
      }
    }
    return returnVal;
  }

  public final String getMessageText() {
    return msgText;
  }

  public final String getSenderId() {
    return senderId;
  }
  
  public final long getCreationTime() {
    return creationTime;
  }
}

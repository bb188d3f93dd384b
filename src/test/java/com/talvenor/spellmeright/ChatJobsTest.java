package com.talvenor.spellmeright;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rentaro.lobby.GameLobby;
import com.rentaro.lobby.LobbyFixture;
import com.rentaro.lobby.LobbyGame;
import com.rentaro.lobby.chat.ChatMsg;
import com.talvenor.rotogui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Chat in a game reaches the other player, whose reply shows the lobby's
 * new-message bubble and then the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

  @Test
  public void chatReachesTheOpponentAndTheReplyShowsWithTheBubble() {
    AppDriver app = AppDriver.guestInLobby();
    GameLobby other = LobbyFixture.newLobby(app.activity);
    MatchJobsTest.startGameWith(app, MatchJobsTest.registered(other));

    app.click(R.id.chat_button);
    assertTrue(app.shows("No chat messages"));
    app.setText(R.id.edit_message, "Good luck!");
    app.click(R.id.sendButton);
    assertTrue(app.shows("Good luck!"));
    app.click(R.id.back_button);

    LobbyFixture.checkMessagesUntil(other, () -> !other.getGames().getOpponentTurnGames().isEmpty()
        && theirGame(other).getGameData().hasUnreadChatMsgs());
    LobbyGame theirs = theirGame(other);
    ChatMsg received = theirs.getChatMsgs().iterator().next();
    assertEquals("Good luck!", received.getMessageText());
    theirs.sendChatMsg("Thanks!");

    // The lobby checks its messages when it shows, then on a timer that waits longer each time.
    app.click(R.id.next_button);
    app.waitFor("bubble", () -> app.find(R.id.chatBubble) != null);
    app.click(R.id.action);
    app.click(R.id.chat_button);
    assertTrue(app.texts().toString(), app.shows("Thanks!"));
  }

  private static LobbyGame theirGame(GameLobby other) {
    return other.getGames().getOpponentTurnGames().games().iterator().next();
  }
}

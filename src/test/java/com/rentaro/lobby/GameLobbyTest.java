package com.rentaro.lobby;

import static com.rentaro.lobby.LobbyFixture.activity;
import static com.rentaro.lobby.LobbyFixture.checkMessagesUntil;
import static com.rentaro.lobby.LobbyFixture.loadLobby;
import static com.rentaro.lobby.LobbyFixture.newLobby;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.rentaro.lobby.LobbyFixture.Result;
import com.rentaro.lobby.chat.ChatMsg;
import com.rentaro.user.RentaroAccount;
import com.rentaro.user.UserServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The lobby's online jobs against the stand-in server: accounts, matches and messages.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLobbyTest {

  private final Activity activity = activity();

  @Test
  public void guestLogsInAndIsStillSignedInAfterARestart() {
    GameLobby lobby = newLobby(activity);
    RentaroAccount guest = guest(lobby);

    assertTrue(guest.hasId());
    assertTrue(lobby.getUser().isAnonymizedAccount());
    GameLobby restarted = loadLobby(activity,
        new UserServiceFactory(activity, LobbyFixture.APP_KEY, LobbyFixture.AUTH_STORE).get());
    assertEquals(guest.getId(), restarted.getUser().getId());
  }

  @Test
  public void registeredUserLogsInOnAnotherDeviceButNotWithAWrongPassword() {
    String username = uniqueName("ann");
    RentaroAccount ann = register(newLobby(activity), username);

    GameLobby otherDevice = newLobby(activity);
    Result<RentaroAccount> wrong = new Result<RentaroAccount>();
    otherDevice.loginUser(username, "wrong12", wrong);
    assertEquals("UNAUTHORIZED", wrong.awaitFailure());
    assertFalse(otherDevice.getUser().hasId());

    Result<RentaroAccount> login = new Result<RentaroAccount>();
    otherDevice.loginUser(username, "secret1", login);
    assertEquals(ann.getId(), login.await().getId());
    assertEquals(ann.getId(), otherDevice.getUser().getId());
    assertEquals(username + "@example.com", otherDevice.getUser().getEmail());
  }

  @Test
  public void randomMatchPairsTwoPlayersWhoBothSeeTheGame() {
    GameLobby a = newLobby(activity);
    GameLobby b = newLobby(activity);
    guest(a);
    guest(b);

    Result<LobbyGame> matchA = new Result<LobbyGame>();
    Result<LobbyGame> matchB = new Result<LobbyGame>();
    // The game screens ask for no particular game mode.
    a.createRandomMatch(null, matchA);
    b.createRandomMatch(null, matchB);
    LobbyGame gameA = matchA.await();
    LobbyGame gameB = matchB.await();

    assertEquals(gameA.getGameId(), gameB.getGameId());
    assertEquals(b.getUser().getId(), gameA.getRemoteUser().getId());
    assertEquals(a.getUser().getId(), gameB.getRemoteUser().getId());
    // Exactly one of them plays first.
    assertNotEquals(gameA.getStatus(), gameB.getStatus());
    assertTrue(a.getGames().getActiveGames().contains(gameA));
    assertTrue(b.getGames().getActiveGames().contains(gameB));
  }

  @Test
  public void gameByUsernameReachesTheOpponentAndSoDoesChat() {
    GameLobby a = newLobby(activity);
    GameLobby b = newLobby(activity);
    guest(a);
    String username = uniqueName("bob");
    register(b, username);

    Result<LobbyGame> match = new Result<LobbyGame>();
    a.createUsernameMatch(username, match);
    LobbyGame gameA = match.await();
    assertEquals(b.getUser().getId(), gameA.getRemoteUser().getId());
    // The invite arrives in b's lobby.
    checkMessagesUntil(b, () -> b.getGame(gameA.getGameId()) != null);
    LobbyGame gameB = b.getGame(gameA.getGameId());
    assertEquals(a.getUser().getId(), gameB.getRemoteUser().getId());

    gameA.sendChatMsg("Good luck!");
    checkMessagesUntil(b, () -> gameB.getGameData().getUnreadChatMsgCount() > 0);
    ChatMsg chat = gameB.getChatMsgs().iterator().next();
    assertEquals("Good luck!", chat.getMessageText());
    assertEquals(a.getUser().getId(), chat.getSenderId());
  }

  static RentaroAccount guest(GameLobby lobby) {
    Result<RentaroAccount> result = new Result<RentaroAccount>();
    lobby.createAnonymousUser(result);
    return result.await();
  }

  static RentaroAccount register(GameLobby lobby, String username) {
    Result<RentaroAccount> result = new Result<RentaroAccount>();
    lobby.registerNewUser(username, username + "@example.com", "Player " + username, "secret1",
        result);
    return result.await();
  }

  static String uniqueName(String prefix) {
    return prefix + Long.toString(System.nanoTime() % 1000000000L, 36);
  }
}

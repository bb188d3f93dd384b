package com.talvenor.spellmeright;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.rentaro.api.AsyncAction;
import com.rentaro.lobby.GameLobby;
import com.rentaro.lobby.GameStatus;
import com.rentaro.lobby.LobbyFixture;
import com.rentaro.lobby.LobbyFixture.Result;
import com.rentaro.lobby.LobbyGame;
import com.rentaro.match.MatchResults;
import com.rentaro.standin.StandInServer;
import com.rentaro.user.RentaroAccount;
import com.talvenor.rotogui.R;
import com.talvenor.rotogui.view.CommonViews;
import com.talvenor.rotomem.rentaro.GameDataWord;
import com.talvenor.rotomem.rentaro.GameStateMachineWord;
import com.talvenor.rotomem.rentaro.GameStatesWord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Games against a second player, a LobbyFixture lobby on the same device: random match, play by
 * username, recent opponents and the game summary.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchJobsTest {

  @Test
  public void randomMatchTurnReachesTheOpponentAndItsWordsShowTheirDetails() {
    AppDriver app = AppDriver.guestInLobby();
    GameLobby other = otherPlayer(app);
    app.click(R.id.create_game_button_top);
    // The opponent waits first, so the app's later request plays first. The app's request joins
    // while the opponent still checks for its match (2.5 s).
    Result<LobbyGame> otherMatch = new Result<LobbyGame>();
    other.createRandomMatch(null, otherMatch);
    LobbyFixture.runUntil(StandInServer.ensureStarted()::hasWaitingRandomMatch);
    app.clickText("Random Match");
    app.waitForView(R.id.resign_button);
    app.clickText("Play");
    app.playQuiz(0);

    String word = ((TextView) app.waitForView(R.id.word_played)).getText().toString();
    app.clickText(word);
    WebView details = (WebView) app.waitForView(R.id.webview);
    assertTrue(shadowOf(details).getLastLoadData().data.contains(word));
    app.click(R.id.back_button);
    app.click(R.id.next_button);
    // The summary opens the played round's results again.
    app.clickText("Round 1:  You 0  Opponent -");
    app.click(R.id.next_button);
    app.waitForView(R.id.resign_button);
    app.click(R.id.next_button);
    app.waitForView(R.id.topscore);
    assertTrue(app.texts().toString(), app.shows("Poke"));

    LobbyGame theirs = otherMatch.await();
    LobbyFixture.checkMessagesUntil(other, () -> theirs.getStatus() == GameStatus.PLAYER_TURN);
    assertTrue(((GameDataWord) theirs.getGameData()).getRound(1).hasOpponentResults());

    // The opponent resigns. The lobby checks its messages each time it shows; the game, over,
    // comes to the app's turn, and its summary offers no Resign.
    ((GameStateMachineWord) theirs.getStateMachine()).resignGame();
    app.waitFor("the resignation", () -> {
      app.click(R.id.create_game_button_top);
      app.pressBack();
      return app.shows("Play\nYour Move");
    });
    app.click(R.id.action);
    app.waitForView(R.id.chat_button);
    assertNull(app.find(R.id.resign_button));
  }

  @Test
  public void randomMatchFoundAfterTheOpponentStoppedLookingWaitsForTheAppsTurn() {
    AppDriver app = AppDriver.guestInLobby();
    GameLobby other = otherPlayer(app);
    // The opponent stops looking, its request still waiting; the app's later request joins it and
    // plays first, and the opponent learns of the game from the invite. Several games, as a turn
    // order not taken from the server would agree with it only by chance.
    for (int i = 1; i <= 8; i++) {
      AsyncAction<MatchResults> search = other.createRandomMatch(null, null);
      LobbyFixture.runUntil(StandInServer.ensureStarted()::hasWaitingRandomMatch);
      search.requestTermination();
      LobbyFixture.runUntil(() -> !other.isRandomMatchOutstanding());
      app.click(R.id.create_game_button_top);
      app.clickText("Random Match");
      app.waitForView(R.id.resign_button);
      assertTrue(app.shows("Play"));
      app.click(R.id.next_button);
      int games = i;
      LobbyFixture.checkMessagesUntil(other,
          () -> other.getGames().getActiveGames().size() == games);
      assertEquals("games waiting for the app", games,
          other.getGames().getOpponentTurnGames().size());
    }
  }

  @Test
  public void gameByUsernameReachesTheOpponentAndOpensFromTheLobby() {
    AppDriver app = AppDriver.guestInLobby();
    GameLobby other = LobbyFixture.newLobby(app.activity);
    String username = registered(other);

    startGameWith(app, username);
    assertTrue(app.texts().toString(), app.shows(CommonViews.truncateName("Player " + username)));
    assertTrue(app.shows("Play"));
    LobbyFixture.checkMessagesUntil(other, () -> !other.getGames().getOpponentTurnGames().isEmpty());

    // The game waits under "Your Turn"; its box's button opens it again.
    app.click(R.id.next_button);
    assertTrue(app.texts().toString(), app.shows("Play\nYour Move"));
    app.click(R.id.action);
    app.waitForView(R.id.resign_button);
  }

  @Test
  public void playByUsernameRefusesAnEmptyOrUnknownName() {
    AppDriver app = AppDriver.guestInLobby();
    app.click(R.id.create_game_button_top);

    app.clickText("Play by Username");
    app.clickDialogButton("Start Game");
    assertEquals("The username must be between 3 to 25 characters and must contain only "
        + "alpha-numeric characters.", app.latestToast());

    app.clickText("Play by Username");
    app.setText(R.id.usernameBox, "nobody_here");
    app.clickDialogButton("Start Game");
    app.waitFor("refusal", () -> "Invalid username. Try again.".equals(app.latestToast()));
    assertTrue(app.shows("Play by Username"));
  }

  @Test
  public void resignedGameIsCompletedAndItsOpponentIsPlayedAgain() {
    AppDriver app = AppDriver.guestInLobby();
    GameLobby other = LobbyFixture.newLobby(app.activity);
    startGameWith(app, registered(other));
    LobbyFixture.checkMessagesUntil(other, () -> !other.getGames().getOpponentTurnGames().isEmpty());
    LobbyGame theirs = other.getGames().getOpponentTurnGames().games().iterator().next();

    app.click(R.id.resign_button);
    app.waitForView(R.id.topscore);
    assertTrue(app.texts().toString(), app.shows("Play Again"));
    LobbyFixture.checkMessagesUntil(other,
        () -> theirs.getStateMachine().getCurrentState() == GameStatesWord.DECLARE_WINNER);

    app.click(R.id.create_game_button_top);
    app.clickText("Recent Opponents");
    ViewGroup opponents = (ViewGroup) app.waitForView(R.id.opponent_players);
    app.waitFor("a recent opponent", () -> opponents.getChildCount() > 0);
    opponents.getChildAt(0).performClick();
    app.waitForView(R.id.skip_button);
    // The new game waits for the app's turn on the other side.
    LobbyFixture.checkMessagesUntil(other, () -> !other.getGames().getOpponentTurnGames().isEmpty());
  }

  /** A guest on a second lobby of this device. */
  static GameLobby otherPlayer(AppDriver app) {
    GameLobby other = LobbyFixture.newLobby(app.activity);
    Result<RentaroAccount> result = new Result<RentaroAccount>();
    other.createAnonymousUser(result);
    result.await();
    return other;
  }

  /** Registers the other player with a new username, which it returns. */
  static String registered(GameLobby other) {
    String username = "bob" + Long.toString(System.nanoTime() % 1000000000L, 36);
    Result<RentaroAccount> result = new Result<RentaroAccount>();
    other.registerNewUser(username, username + "@example.com", "Player " + username, "secret1",
        result);
    result.await();
    return username;
  }

  /** Create Game, Play by Username: the new game's summary shows. */
  static void startGameWith(AppDriver app, String username) {
    app.click(R.id.create_game_button_top);
    app.clickText("Play by Username");
    app.setText(R.id.usernameBox, username);
    app.clickDialogButton("Start Game");
    app.waitForView(R.id.resign_button);
  }
}

package com.rentaro.lobby;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.rentaro.api.ActionCallback;
import com.rentaro.appdata.AppDataService;
import com.rentaro.avatar.Avatars;
import com.rentaro.avatar.AvatarsAndroid;
import com.rentaro.impl.net.ServerEnv;
import com.rentaro.match.MatchServiceAsync;
import com.rentaro.match.MatchServiceFactory;
import com.rentaro.msg.MsgServiceAsync;
import com.rentaro.msg.MsgServiceFactory;
import com.rentaro.push.PushServiceAndroid;
import com.rentaro.shop.ShopPrefsBased;
import com.rentaro.standin.StandInServer;
import com.rentaro.user.AuthStore;
import com.rentaro.user.UserServiceAsync;
import com.rentaro.user.UserServiceFactory;
import com.talvenor.rotomem.rentaro.AvatarsWord;
import com.talvenor.rotomem.rentaro.GameDataWord;
import com.talvenor.rotomem.rentaro.GameStatesWord;
import com.talvenor.rotomem.rentaro.LobbyGameFactoryWord;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import playn.core.PlayN;

/**
 * Game lobbies built as RotoGuiActivity.setView builds them, each on a device of its own, against
 * the stand-in server.
 */
public final class LobbyFixture {

  public static final String APP_KEY = "spellmeright";
  public static final AuthStore AUTH_STORE = AuthStore.DEFAULT;

  private LobbyFixture() {
  }

  /**
   * Each test starts with an empty server, so no player left waiting by another test is matched.
   */
  public static Activity activity() {
    StandInServer.ensureStarted().reset();
    return Robolectric.buildActivity(Activity.class).setup().get();
  }

  public static GameLobby newLobby(Activity activity) {
    return newLobby(activity, new UserServiceFactory(activity, APP_KEY, AUTH_STORE).get());
  }

  /**
   * A lobby on a new device: nothing of an earlier lobby is loaded.
   */
  public static GameLobby newLobby(Activity activity, UserServiceAsync userService) {
    PlayN.storage().removeItem(GameLobby.LOBBY_STATE_KEY);
    return loadLobby(activity, userService);
  }

  /**
   * A lobby that loads what the device stored, as after a restart.
   */
  public static GameLobby loadLobby(Activity activity, UserServiceAsync userService) {
    final Avatars avatars = new AvatarsAndroid();
    // AppGui fills the avatars at start.
    AvatarsWord.populate(avatars);
    final MsgServiceAsync msgService = new MsgServiceFactory(activity, APP_KEY, AUTH_STORE).get();
    final MatchServiceAsync matchService =
        new MatchServiceFactory(APP_KEY, AUTH_STORE, userService, msgService).get();
    final AppDataService appDataService = new AppDataService(APP_KEY, AUTH_STORE);
    final PushServiceAndroid pushService = new PushServiceAndroid(
        ServerEnv.fromSetting().pushServerBaseUrl, activity, APP_KEY, AUTH_STORE);
    // The word list and the session controllers serve only the quiz of a turn, which these tests
    // do not play.
    final LobbyGameFactoryWord lobbyGameFactory = new LobbyGameFactoryWord(null, null, null, pushService);
    final GameLobby lobby = new GameLobby(userService, msgService, matchService, appDataService,
        avatars, new ShopPrefsBased(true), GameDataWord.JSON_ADAPTER, lobbyGameFactory,
        GameStatesWord.all());
    lobby.load(null);
    return lobby;
  }

  /**
   * Runs the main looper, where responses are delivered, until the condition holds.
   */
  public static void runUntil(BooleanSupplier condition) {
    final long deadline = System.currentTimeMillis() + 60000;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out", System.currentTimeMillis() < deadline);
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  /**
   * Checks the lobby's messages, as the lobby screen's timer does, until the condition holds.
   */
  public static void checkMessagesUntil(GameLobby lobby, BooleanSupplier condition) {
    final long[] next = {0};
    runUntil(() -> {
      if (System.currentTimeMillis() >= next[0]) {
        lobby.checkForMessages(new Result<LobbyGame>());
        next[0] = System.currentTimeMillis() + 300;
      }
      return condition.getAsBoolean();
    });
  }

  /**
   * Keeps the outcome of one call.
   */
  public static final class Result<T> extends ActionCallback<T> {
    private volatile boolean done;
    private T value;
    private String failure;

    @Override
    public void onSuccess(T result) {
      value = result;
      done = true;
    }

    @Override
    public void onFailure(String reason, Throwable e) {
      failure = String.valueOf(reason);
      done = true;
    }

    public T await() {
      runUntil(() -> done);
      assertNull("failed: " + failure, failure);
      return value;
    }

    public String awaitFailure() {
      runUntil(() -> done);
      assertNotNull("succeeded with " + value, failure);
      return failure;
    }
  }
}

/*
 * Keeps the local player's lobby: the account, the profile and the network games sorted by status,
 * and connects them to the user, match, message, app-data and shop services. load must run first,
 * because it restores the lobby JSON from PlayN storage, builds the GamesMap, takes the saved
 * account and starts fetching the profile, and most other methods dereference user, games or
 * userProfile. Account and match requests run asynchronously, and their wrapped callbacks update
 * user or games and then call persist. persist writes the lobby back to storage along with channel
 * state and the profile. checkForMessages polls the lobby channel and the player-turn and
 * opponent-turn game channels, and routes each message either to invite handling or to that game's
 * state machine.
 */
package com.rentaro.lobby;

import static com.rentaro.common.debug.MyPreconditions.checkArgument;

import com.rentaro.api.ActionCallback;
import com.rentaro.api.AsyncAction;
import com.rentaro.appdata.AppDataService;
import com.rentaro.avatar.Avatars;
import com.rentaro.avatar.RentaroAvatar;
import com.rentaro.impl.json.JsonAdapter;
import com.rentaro.impl.net.client.RentaroJsonAdapters;
import com.rentaro.impl.playn.ServiceLocator;
import com.rentaro.impl.playn.ServiceLocator.SystemExitHook;
import com.rentaro.impl.utils.GreazeStrings;
import com.rentaro.match.MatchResults;
import com.rentaro.match.MatchServiceAsync;
import com.rentaro.msg.Msg;
import com.rentaro.msg.MsgServiceAsync;
import com.rentaro.msg.RentaroChannel;
import com.rentaro.shop.Shop;
import com.rentaro.stats.Statistics;
import com.rentaro.stats.StatisticsEvents;
import com.rentaro.user.FacebookAccount;
import com.rentaro.user.FacebookProfile;
import com.rentaro.user.RentaroAccount;
import com.rentaro.user.RentaroUser;
import com.rentaro.user.UserErrorReasons;
import com.rentaro.user.UserServiceAsync;

import java.util.ArrayList;
import java.util.List;

import playn.core.Platform;
import playn.core.PlayN;

public class GameLobby {

  /**
   * Storage key under which load reads, and persist writes, the whole lobby as one JSON string.
   */
  static final String LOBBY_STATE_KEY = "lobbyState";

  // Customizable via constructor.
  private final MsgServiceAsync msgs;
  private final UserServiceAsync users;
  private final MatchServiceAsync matches;
  private final AppDataService appDatas;
  final Avatars avatars;
  private final Shop shop;
  /**
   * Turns each network game's data into the JSON string kept in its PersistedGame.
   */
  private final JsonAdapter<GameData> gdJsonAdapter;
  // Mutable fields.
  RentaroAccount user;
  UserProfile userProfile;
  /**
   * Only stored and returned here; callers set and read it, and nothing in this class compares
   * against it.
   */
  private int previousTopScore;
  GamesMap games;
  /**
   * Set by createRandomMatch and cleared when that request succeeds; volatile, so a write made in
   * the match callback is seen by readers on other threads.
   */
  volatile AsyncAction<MatchResults> randomMatchOutstanding;
  /**
   * Held from load until the user has a server id; runPostUserLoadActionIfNeeded runs it once and
   * then clears it.
   */
  private Runnable postUserLoadAction;
  /**
   * Created lazily by getLobbyChannel on the first poll and reused afterwards.
   */
  private RentaroChannel lobbyChannel;
  
  /**
   * On HTML every status transition is persisted at once; other platforms rely on explicit persist
   * calls and on the system-exit hook registered in load.
   */
  private final boolean persistOnEachChange = (PlayN.platformType() == Platform.Type.HTML);

  final LobbyGameFactory gameFactory;

  @SuppressWarnings("unchecked")
  public GameLobby(UserServiceAsync users, MsgServiceAsync msgs,
      MatchServiceAsync matches, AppDataService appDatas, Avatars avatars,
      Shop shop, JsonAdapter<? extends GameData> gdJsonAdapter,
      LobbyGameFactory gameFactory, GameState[] gameStates) {
    this.users = users;
    this.msgs = msgs;
    this.matches = matches;
    this.appDatas = appDatas;
    this.avatars = avatars;
    this.shop = shop;
    // A game's adapter is typed for its own game data, which is all the games it creates hold.
    this.gdJsonAdapter = (JsonAdapter<GameData>) gdJsonAdapter;
    this.gameFactory = gameFactory;
    // Registers the game-specific states with GameState in the constructor, so this happens before
    // load reads any persisted games.
    GameState.registerValues(gameStates);
  }

  public LobbyGameFactory getGameFactory() {
    return gameFactory;
  }

  public void load(Runnable postUserLoadAction) {
    this.postUserLoadAction = postUserLoadAction;
    String lobbyStateJson = PlayN.storage().getItem(LOBBY_STATE_KEY);
    PersistedLobby lobbyState =
        PersistedLobby.JSON_ADAPTER.fromJson(lobbyStateJson);
    // If the adapter yields null, an empty PersistedLobby is used so the GamesMap can still be
    // built.
    if (lobbyState == null) {
      lobbyState = new PersistedLobby();
    }
    games = new GamesMap(this, msgs, lobbyState);
    // Each restored active game recomputes its state right after the map is rebuilt.
    reevaluateGameStates();

    // The stored account may lack a server id; in that case the post-load action waits until a
    // registration or login callback supplies one.
    user = lobbyState.getUser();
    runPostUserLoadActionIfNeeded();
    initUserProfile();

    // Persists the lobby when the platform reports a system exit, so changes made since the last
    // persist are written out.
    ServiceLocator.getInstance()
        .registerSystemExitHook(new SystemExitHook() {
          @Override
          public void onSystemExit() {
            persist();
          }
        });
  }

  /**
   * Runs the pending post-load action asynchronously at most once, and only after the user has a
   * server id; called from load and after each successful account callback.
   */
  final void runPostUserLoadActionIfNeeded() {
    if (user != null && user.hasId() && postUserLoadAction != null) {
      ServiceLocator.getInstance().runAsync(postUserLoadAction);
      postUserLoadAction = null;
    }
  }

  /**
   * Loads the local profile first, then asks the app-data service for the stored one;
   * userProfileCallback merges the reply into the local profile.
   */
  private void initUserProfile() {
    userProfile = UserProfile.load(avatars);
    appDatas.getAppData("userProfile", user.toRentaroUser(),
        userProfileCallback);
  }

  public boolean isUserValid() {
    return user.hasId();
  }

  public AppDataService getAppDataService() {
    return appDatas;
  }

  /**
   * Builds a copy that holds only the changed fields, and the password is sent only when the
   * username changes. If nothing differs, an alert is shown and neither the service nor the
   * callback is called. On failure the callback restores user, which this method never modified.
   */
  public void updateAccount(String username, String password, String name,
      String email, ActionCallback<RentaroAccount> callback) {
    boolean needsUpdate = false;
    RentaroAccount updatedUserAccount = user.deepCopy();
    if (!GreazeStrings.equals(user.getUsername(), username)) {
      updatedUserAccount.setUsername(username);
      updatedUserAccount.setPassword(password);
      needsUpdate = true;
    }
    if (!GreazeStrings.equals(user.getName(), name)) {
      updatedUserAccount.setName(name);
      needsUpdate = true;
    }
    if (!GreazeStrings.equals(user.getEmail(), email)) {
      updatedUserAccount.setEmail(email);
      needsUpdate = true;
    }
    if (needsUpdate) {
      users.updateAccount(updatedUserAccount, createPostUserRegistrationCallback(
          callback, user,
          "Account upgrade failed. Try again. If the problem persists, please "
              + "uninstall and reinstall the game.",
          StatisticsEvents.UPGRADE_ACCOUNT_ANON_TO_USERNAME));
    } else {
      ServiceLocator.getInstance().showAlert(
          "No changes detected. Account doesn't need updating.");
    }
  }

  public void loginUser(String username, String password,
      ActionCallback<RentaroAccount> callback) {
    // Allowed only for a user without a server id; the wrapped callback replaces user with the
    // account the service returns.
    checkArgument(!user.hasId());
    users.login(username, password, createPostUserRegistrationCallback(
        callback, user,
        "Login failed. Try again. If the problem persists, please "
            + "uninstall and reinstall the game.",
        StatisticsEvents.LOGIN_SUCCESS));
  }

  public void registerNewUser(String username, String email, String name,
      String password, ActionCallback<RentaroAccount> callback) {
    checkArgument(!user.hasId());
    // user is changed in place before the request, so this snapshot is what the callback restores
    // on failure.
    RentaroAccount oldAccount = user.deepCopy();
    user.setUsername(username);
    user.setPassword(password);
    user.setName(name);
    user.setEmail(email);
    users.updateAccount(user, createPostUserRegistrationCallback(
        callback, oldAccount,
        "Unexpected error while trying to create your account. "
            + "Consider choosing a different user name or login instead of "
            + "register. If the problem persists, please uninstall and "
            + "reinstall the game.",
        StatisticsEvents.LOGIN_SUCCESS));
  }

  public void createAnonymousUser(ActionCallback<RentaroAccount> callback) {
    checkArgument(!user.hasId());
    // Sends the current account, which has no id yet, unchanged; a reply that carries an id
    // becomes the user.
    users.updateAccount(user, createPostUserRegistrationCallback(
        callback, user,
        "Unexpected error while trying to register your account. "
            + "If the problem persists, please uninstall and "
            + "reinstall the game.",
        StatisticsEvents.LOGIN_SUCCESS));
  }

  public void createFacebookUser(FacebookAccount fbAccount,
      ActionCallback<RentaroAccount> callback) {
    // A user that already has an fb account attached is handed back unchanged, and no request is
    // made.
    if (user.hasFb()) {
      // No-op. Returning the current user.
      if (callback != null) callback.onSuccess(user);
    } else {
      // Need to update.
      Statistics.getInstance().recordEvent(
          StatisticsEvents.UPGRADE_ACCOUNT_ANON_TO_FB);
      RentaroAccount oldAccount = user.deepCopy();
      user.setFb(fbAccount);
      users.updateAccount(user, createPostUserRegistrationCallback(
          callback, oldAccount,
          "Unexpected error while trying to login to your account. "
              + "If the problem persists, please uninstall and "
              + "reinstall the game.",
          StatisticsEvents.LOGIN_SUCCESS));
    }
  }

  /**
   * Wraps a caller's callback with shared account handling. A result with an id records the event,
   * adopts the result, assigns an avatar derived from the id, persists, notifies the caller and
   * then runs the pending post-load action, in that order. A null or id-less result, or a failure,
   * restores oldAccount and shows an alert.
   */
  private ActionCallback<RentaroAccount> createPostUserRegistrationCallback(
      final ActionCallback<RentaroAccount> callback,
      final RentaroAccount oldAccount, final String errorMsg,
      final StatisticsEvents event) {
    ActionCallback<RentaroAccount> newCallback =
        new ActionCallback<RentaroAccount>() {
          @Override
          public void onSuccess(RentaroAccount result) {
            if (result != null && result.hasId()) {
              Statistics.getInstance().recordEvent(event);
              user = result;
              RentaroAvatar avatar = avatars.getAvatarBasedOnValue(
                  result.getId());
              if (avatar != null) {
                userProfile.setAvatarId(avatar.getId());
              }
              // Persisting before the caller's callback means the new account is already stored
              // when the caller reacts.
              persist();
              if (callback != null) {
                callback.onSuccess(result);
              }
              runPostUserLoadActionIfNeeded();
            } else {
              user = oldAccount;
              ServiceLocator.getInstance().showAlert(errorMsg);
              // The caller still gets onSuccess here, possibly with null, so it must check the
              // result's id itself.
              if (callback != null) callback.onSuccess(result);
            }
          }

          @Override
          public void onFailure(String errorCode, Throwable e) {
            user = oldAccount;
            // Known error codes get specific messages; any other code falls back to the message
            // given for this operation.
            UserErrorReasons reason = UserErrorReasons.from(errorCode);
            String theErrorMsg = null;
            if (reason == UserErrorReasons.NETWORK_FAILURE) {
              theErrorMsg = "Network connection failed. Try again after "
                  + "ensuring that the network is available.";
            } else if (reason
                == UserErrorReasons.USER_WITH_SAME_USERNAME_ALREADY_EXISTS) {
              theErrorMsg = "The username already exists. Try again with a "
                  + "different user name.";
            } else if (reason
                    == UserErrorReasons.USER_WITH_SAME_EMAIL_ALREADY_EXISTS) {
              theErrorMsg = "The email address is already registered. Try "
                    + "again with a different email address or login with "
                    + "your existing account.";
            } else if (reason == UserErrorReasons.USER_WITH_SAME_FACEBOOK_ID_ALREADY_EXISTS) {
              theErrorMsg = "This Facebook account is already registered with another user account."
                  + " Either use another Facebook account, or logout and login again to the app with Facebook.";
            } else {
              theErrorMsg = errorMsg;
            }
            if (theErrorMsg != null) {
              ServiceLocator.getInstance().showAlert(theErrorMsg);
            }
            if (callback != null) {
              callback.onFailure(errorCode, e);
            }
          }
        };
    return newCallback;
  }

  /**
   * Snapshots user and the four game lists into one JSON entry. It then persists channel state for
   * player-turn and opponent-turn games only, and finally saves the profile if it is dirty.
   */
  public void persist() {
    List<PersistedGame> playerTurnList =
        toPersistedGameList(games.getPlayerTurnGames());
    List<PersistedGame> opponentTurnList =
        toPersistedGameList(games.getOpponentTurnGames());
    List<PersistedGame> completedList =
        toPersistedGameList(games.getCompletedGames());
    List<PersistedGame> recentList =
        toPersistedGameList(games.getRecentGames());
    PersistedLobby lobby = new PersistedLobby(user, playerTurnList,
        opponentTurnList, completedList, recentList);
    String lobbyStateJson = PersistedLobby.JSON_ADAPTER.toJson(lobby);
    PlayN.storage().setItem(LOBBY_STATE_KEY, lobbyStateJson);
    for (LobbyGame game : games.getPlayerTurnGames().games()) {
      game.getChannel().persist();
    }
    for (LobbyGame game : games.getOpponentTurnGames().games()) {
      game.getChannel().persist();
    }
    saveUserProfile();
  }

  private List<PersistedGame> toPersistedGameList(GameList gameList) {
    List<PersistedGame> persistedList = new ArrayList<PersistedGame>();
    for (LobbyGame game : gameList.games()) {
      persistedList.add(getPersistableGame(game));
    }
    return persistedList;
  }

  private PersistedGame getPersistableGame(LobbyGame game) {
    GameData gd = game.getGameData();
    // Only network-play games are accepted; a game in any other mode fails this check.
    checkArgument(gd.getGameMode().isNetworkPlay());
    GameState gs = game.getGameState();
    String jsonizedGameData = gdJsonAdapter.toJson(gd);
    return new PersistedGame(game.getGameId(), game.getRemoteUser(),
        game.getRemoteUserProfile(avatars), game.getTurnId(),
        jsonizedGameData, gs, game.getLastUpdateTimeMillis());
  }

  /**
   * True only while a request exists and has not terminated.
   */
  public boolean isRandomMatchOutstanding() {
    return (randomMatchOutstanding != null)
        && !randomMatchOutstanding.isTerminated();
  }

  public void createFriendMatch(FacebookProfile fbProfile,
      ActionCallback<LobbyGame> callback) {
    matches.createFriendMatch(user.toRentaroUser(), fbProfile,
        createMatchCallback(callback));
  }

  public void createUsernameMatch(String username,
      ActionCallback<LobbyGame> callback) {
    Statistics.getInstance().recordEvent(StatisticsEvents.CREATE_GAME_USERNAME);
    matches.createUsernameMatch(user.toRentaroUser(), username,
        createMatchCallback(callback));
  }

  public void createChosenMatch(String opponentChoice,
      ActionCallback<LobbyGame> callback) {
    matches.createChosenMatch(user.toRentaroUser(), opponentChoice,
        createMatchCallback(callback));
  }

  /**
   * Shared by all match kinds: a non-null result becomes a new game, filed under its status, and
   * then the lobby is persisted. This path passes true to createMatchGame, whereas invites pass
   * false. A null result still reaches the caller as onSuccess with a null game.
   */
  private ActionCallback<MatchResults> createMatchCallback(
      final ActionCallback<LobbyGame> callback) {
    return new ActionCallback<MatchResults>() {
      @Override
      public void onSuccess(MatchResults result) {
        LobbyGame game = null;
        if (result != null) {
          game = gameFactory.createMatchGame(GameLobby.this, user.getId(),
              result, true);
          games.getGames(game.getStatus()).add(game);
          persist();
        }
        if (callback != null) callback.onSuccess(game);
      }

      @Override
      public void onFailure(String errorCode, Throwable e) {
        if (callback != null) callback.onFailure(errorCode, e);
      }
    };
  }

  /**
   * Checks each status list for a game on this channel id.
   */
  private boolean isGamePresent(String channelId) {
    boolean present = false;
    for (GameStatus gameStatus : GameStatus.values()) {
      if (games.getGames(gameStatus).contains(channelId)) {
        present = true;
        break;
      }
    }
    return present;
  }

  // Returns the already outstanding random match request, if there is one.
  public AsyncAction<MatchResults> createRandomMatch(String gameMode,
      final ActionCallback<LobbyGame> callback) {
    // A second call while a request is pending returns the same action and ignores the new
    // callback.
    if (isRandomMatchOutstanding()) {
      return randomMatchOutstanding;
    }
    final ActionCallback<MatchResults> matchCallback =
        createMatchCallback(callback);
    randomMatchOutstanding = matches.createRandomMatch(user.toRentaroUser(),
        gameMode, new ActionCallback<MatchResults>() {
          @Override
          public void onSuccess(MatchResults result) {
            // Cleared before the result is delivered, so isRandomMatchOutstanding is already false
            // when the caller's callback runs.
            randomMatchOutstanding = null;
            matchCallback.onSuccess(result);
          }

          @Override
          public void onFailure(String errorCode, Throwable e) {
            if (callback != null) callback.onFailure(errorCode, e);
          }
        });
    return randomMatchOutstanding;
  }

  /**
   * Builds nine placeholder opponents with ids "1" to "9", each named "Player " plus a random
   * five-digit number. For example, Math.random() of 0.5 gives (int)(0.5 * 90000) + 10000 = 55000.
   * Names may repeat.
   */
  public static List<RentaroUser> getPotentialRandomOpponentList() {
    List<RentaroUser> opponentList = new ArrayList<RentaroUser>();
    for (int i = 1; i < 10; i++) {
      int upper = 99999;
      int lower = 10000;
      int randNum = (int) (Math.random() * (upper - lower + 1)) + lower;
      String randomUserName = "Player " + Integer.toString(randNum);
      RentaroUser user = new RentaroUser(Integer.toString(i), randomUserName,
          randomUserName, null, null);
      opponentList.add(user);
    }
    return opponentList;
  }

  public RentaroAccount getUser() {
    return user;
  }

  /**
   * Prefers the name of the attached fb account over the account's own name.
   */
  public String getLocalUserDisplayName() {
    String displayName = user.getName();
    if (user.hasFb()) {
      displayName = user.getFb().getName();
    }
    return displayName;
  }
  
  public GamesMap getGames() {
    return games;
  }

  /**
   * Polls the lobby channel and the channel of each player-turn and opponent-turn game in one bulk
   * request; each received message is routed by its channel id.
   */
  public void checkForMessages(final ActionCallback<LobbyGame> callback) {
    List<RentaroChannel> gameChannels = new ArrayList<RentaroChannel>();
    gameChannels.add(getLobbyChannel());
    for (LobbyGame game : games.getPlayerTurnGames().games()) {
      gameChannels.add(game.getChannel());
    }
    for (LobbyGame game : games.getOpponentTurnGames().games()) {
      gameChannels.add(game.getChannel());
    }
    msgs.receiveBulk(user.toRentaroUser(), gameChannels, new ActionCallback<Msg>() {
      @Override
      public void onSuccess(Msg msg) {
        if (msg != null) {
          String channelId = msg.getChannelId();
          // Matches the id that getLobbyChannel uses when it creates the lobby channel.
          if (channelId.equals("RentaroGameLobby")) {
            processLobbyMsg(msg, callback);
          } else {
            LobbyGame game = getGame(channelId);
            // The game's state machine applies the message before the caller is told which game
            // changed.
            game.getStateMachine().process(msg);
            if (callback != null) {
              callback.onSuccess(game);
            }
          }
        }
      }

      @Override
      public void onFailure(String errorCode, Throwable e) {
        if (callback != null) {
          callback.onFailure(errorCode, e);
        }
      }
    });
  }

  /**
   * The lobby channel is keyed to the user's id with no peer, and it is created on first use, so
   * user must already be loaded.
   */
  private RentaroChannel getLobbyChannel() {
    if (lobbyChannel == null) {
      lobbyChannel = msgs.createChannel("RentaroGameLobby", user.getId(), null);
    }
    return lobbyChannel;
  }

  /**
   * Only GAME_INVITE is acted on. Parse or handling errors are logged with the payload and
   * dropped, so the exception does not propagate out of the message callback.
   */
  final void processLobbyMsg(Msg msg, ActionCallback<LobbyGame> callback) {
    String msgPayload = msg.getPayload();
    LobbyMsg lobbyMsg;
    try {
      lobbyMsg = RentaroJsonAdapters.LOBBY_MSG.fromJson(msgPayload);
      LobbyMsgType msgType = lobbyMsg.getMsgType();
      switch (msgType) {
        case GAME_INVITE:
          startInvitedGame((GameInviteMsg) lobbyMsg, callback);
          break;
        default:
          // Nothing to do.
          break;
      }
    } catch (Exception e) {
      PlayN.log().warn("Couldn't handle lobby msg: " + msgPayload);
    }
  }

  /**
   * Linear search over all status lists by channel id; returns null when no game matches.
   */
  final LobbyGame getGame(String channelId) {
    for (GameStatus status : GameStatus.values()) {
      GameList gameList = games.getGames(status);
      for (LobbyGame game : gameList.games()) {
        if (channelId.equals(game.getChannel().getChannelId())) {
          return game;
        }
      }
    }
    return null;
  }

  private void startInvitedGame(GameInviteMsg invitedMsg,
      ActionCallback<LobbyGame> callback) {
    String channelId = invitedMsg.getChannelId();
    // Invites for a game already in any list are ignored, so delivering the same invite again
    // creates only one game.
    if (!isGamePresent(channelId)) {
      // Newly created game, this needs to be initialized.
      RentaroUser opponent = invitedMsg.getSender();
      RentaroChannel channel = msgs.createChannel(channelId, user.getId(),
          opponent.getId());
      // Builds MatchResults from the invite's match type, a fresh channel to the sender, and the
      // sender; this path passes false to createMatchGame where locally requested matches pass
      // true.
      MatchResults matchResult = new MatchResults(invitedMsg.getMatchType(),
          channel, opponent, null, null);
      LobbyGame game = gameFactory.createMatchGame(this, user.getId(),
          matchResult, false);
      games.addGame(game);
      if (callback != null) callback.onSuccess(game);
      ServiceLocator.getInstance().showAlert(game.getRemoteUserDisplayName()
          + " started a new game with you.");
    }
  }

  private void reevaluateGameStates() {
    for (LobbyGame game : games.getActiveGames()) {
      game.reevaluateState();
    }
  }

  /**
   * Synchronized so that moves between status lists, and the persist that may follow, do not
   * interleave.
   */
  public synchronized void transition(LobbyGame game,
      GameStatus previousStatus, GameStatus newStatus) {
    games.transition(game, previousStatus, newStatus);
    if (persistOnEachChange) persist();
  }

  /**
   * Sends the profile only when it has unsaved changes; the server's reply goes through the same
   * callback as the initial fetch.
   */
  public void saveUserProfile() {
    if (userProfile.isDirty()) {
      String userProfileJson = UserProfile.JSON_ADAPTER.toJson(userProfile);
      appDatas.updateAppData("userProfile", userProfileJson, user.toRentaroUser(),
          userProfileCallback);
    }
  }

  public UserProfile getUserProfile() {
    return userProfile;
  }

  public int getTopScore() {
    return userProfile.getTopScore();
  }

  public void setPreviousTopScore(int previousTopScore) {
    this.previousTopScore = previousTopScore;
  }

  public int getPreviousTopScore() {
    return previousTopScore;
  }

  /**
   * Only a higher score replaces the stored one and triggers a save; equal or lower scores are
   * ignored.
   */
  public void updateTopScore(int topScore) {
    if (topScore > userProfile.getTopScore()) {
      userProfile.setTopScore(topScore);
      saveUserProfile();
    }
  }

  /**
   * Handles both the initial fetch and each update: it merges the remote profile into the local
   * one, and the finally block saves the local profile even if parsing or merging throws.
   */
  private final ActionCallback<String> userProfileCallback =
      new ActionCallback<String>() {
        @Override
        public void onSuccess(String userProfileJson) {
          try {
            UserProfile remoteUserProfile =
                UserProfile.JSON_ADAPTER.fromJson(userProfileJson);
            userProfile.onSave(avatars, remoteUserProfile);
          } catch (Exception e) {
            PlayN.log().warn("User Profile Update failed: ", e);
          } finally {
            userProfile.save();
          }
        }
      };

  /**
   * Without a shop, earned coins are dropped and getCoinBalance reads zero.
   */
  public void onCoinsEarned(int amount) {
    if (isShoppingEnabled()) {
      shop.addCoins(user.getId(), amount);
    }
  }

  public long getCoinBalance() {
    return isShoppingEnabled() ? shop.getCoinBalance(user.getId()) : 0;
  }

  public void recoverPasswordByEmail(String email) {
    Statistics.getInstance().recordEvent(
        StatisticsEvents.RECOVER_PASSWORD_BY_EMAIL);
    users.recoverPasswordByEmail(email);
  }

  public void recoverUsernameByEmail(String email) {
    Statistics.getInstance().recordEvent(
        StatisticsEvents.RECOVER_USERNAME_BY_EMAIL);
    users.recoverUsernameByEmail(email);
  }

  /**
   * Returns the same ten fixed values, from 1000 down to 100, on every call.
   */
  public String[] getTopScores() {
   return new String[] {"1000", "900", "800", "700", "600", "500", "400",
       "300", "200", "100"};
  } 

  /**
   * Passing a null shop to the constructor turns off coin tracking.
   */
  public boolean isShoppingEnabled() {
    return shop != null;
  }
}

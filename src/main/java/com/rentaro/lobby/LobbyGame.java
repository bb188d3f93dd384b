package com.rentaro.lobby;

import com.rentaro.api.ActionCallback;
import com.rentaro.avatar.Avatars;
import com.rentaro.common.debug.MyPreconditions;
import com.rentaro.lobby.GameStateMachine.StateChangeListener;
import com.rentaro.lobby.chat.ChatMsg;
import com.rentaro.msg.RentaroChannel;
import com.rentaro.user.RentaroUser;

import playn.core.PlayN;
import playn.core.json.JsonParserException;

/**
 * A game that manages the state of the {@link GameState} and handles how the lobby should react to
 * the game.
 */
public class LobbyGame {

  /** The state machine driving this game. */
  private GameStateMachine gsm;

  /** The lobby to which the game belongs. */
  private final GameLobby lobby;

  /** The channel for communication between the players in the lobby game. */
  private final RentaroChannel channel;

  /**
   * The user that is playing with the current user (the opponent). Will be null for games that
   * don't involve more than one user.
   */
  private final RentaroUser remoteUser;

  /** The profile for the remote user. See {@link LobbyGame#getRemoteUserProfile(Avatars)} */
  UserProfile remoteUserProfile;

  /** The unique game id. */
  private final String gameId;

  /**
   * The data for a game that handles the movements that transfer state between game screens.
   */
  private final GameData gameData;

  /** Listen to changes in the state of the game. */
  private final StateChangeListener gameStateListener;

  /**
   * The last time the game was updated.
   */
  long lastUpdateTime;

  /**
   * Constructor for creating a new game.
   */
  public LobbyGame(final GameLobby lobby, final RentaroChannel channel,
      final RentaroUser remoteUser, final UserProfile remoteUserProfile,
      final GameData gameData, final long lastUpdateTime, final StateChangeListener stateListener) {
    MyPreconditions.checkNotNull(lobby);
    MyPreconditions.checkNotNull(gameData);
    // Channel and remote user are required only for the four network modes. Other modes may pass
    // null.
    if (gameData.getGameMode().isNetworkPlay()) {
      MyPreconditions.checkNotNull(channel);
      MyPreconditions.checkNotNull(remoteUser);
    }
    this.lobby = lobby;
    this.channel = channel;
    this.remoteUser = remoteUser;
    this.remoteUserProfile = remoteUserProfile;
    // Games without a channel have a null id.
    gameId = channel == null ? null : channel.getChannelId();
    this.gameData = gameData;
    this.gameStateListener = stateListener;
    // stateListener must not be null. init runs before lastUpdateTime is assigned, so that field
    // is still 0 during init.
    stateListener.init(this);
    this.lastUpdateTime = lastUpdateTime;
  }
  
  /** Sets the game state machine for this game.*/
  public void setGameStateMachine(GameStateMachine gsm) {
    this.gsm = gsm;
    // The machine reports to the same listener that was initialized above. getStatus, getGameState
    // and the send methods need this to have been called first.
    gsm.setStateChangeListener(gameStateListener);
  }

  /**
   * @return the unique identifier of this game.
   */
  public String getGameId() {
    return gameId;
  }

  /**
   * @return the {@link GameStatus} of this game instance.
   */
  public GameStatus getStatus() {
    return gsm.getCurrentState().getGameStatus();
  }

  /**
   * @return the backing game state machine of this game.
   */
  public GameStateMachine getStateMachine() {
    return gsm;
  }

  /**
   * @return This game's {@link GameState}.
   */
  public GameState getGameState() {
    return gsm.getCurrentState();
  }

  /**
   * The {@link UserProfile} for the remote user for this game. If the remote user profile is not
   * loaded it will return a default.
   * 
   * @return the remote user profile for this game.
   */
  public UserProfile getRemoteUserProfile(Avatars avatars) {
    // load the remote user profile if it is not already loaded
    if (remoteUserProfile == null) {
      // The default is returned while the remoteUserProfile is loaded asynchronously
      lobby.getAppDataService().getAppData("userProfile", remoteUser,
          new ActionCallback<String>() {

            @Override
            public void onSuccess(String serializedProfile) {
              // A null result leaves the field null, so the next call requests the profile again.
              if (serializedProfile != null) {
                try {
                  remoteUserProfile = UserProfile.JSON_ADAPTER.fromJson(serializedProfile);
                } catch (JsonParserException e) {
                  // On a parse failure the field stays null, and later calls keep returning the
                  // default.
                  PlayN.log().warn("Error retrieving opponent profile", e);
                }
              }
            }
          });

      // Returns the default at once. Each call made while the profile is still null starts another
      // request.
      return UserProfile.getDefaultForOpponent(avatars, remoteUser.getId());
    }

    return remoteUserProfile;
  }

  /**
   * @return The remote user for this game. Will be null for games that don't involve more than one
   *         user.
   */
  public RentaroUser getRemoteUser() {
    return remoteUser;
  }

  /**
   * @return Display name with article to be used in the context of a sentence
   */
  public String getRemoteUserDisplayNameWithArticle() {
    String name = getRemoteUserDisplayName();
    // Any name equal to "Opponent", ignoring case, becomes "the opponent".
    return (name.equalsIgnoreCase("Opponent")) ? "the opponent" : name;
  }

  /**
   * @return Display name of the remote user
   */
  public String getRemoteUserDisplayName() {
    String name = "Opponent";
    // Precedence is Facebook name, then name, then username, and "Opponent" if none exists.
    // remoteUser must be non-null.
    if (remoteUser.hasFb()) {
      name = remoteUser.getFb().getName();
    } else if (remoteUser.hasName()) {
      name = remoteUser.getName();
    } else if (remoteUser.hasUsername()) {
      name = remoteUser.getUsername();
    }
    return name;
  }

  /**
   * @return the game data for this lobby game.
   */
  public GameData getGameData() {
    return gameData;
  }

  public RentaroChannel getChannel() {
    return channel;
  }

  /**
   * @return the last time the game was updated.
   */
  public long getLastUpdateTimeMillis() {
    return lastUpdateTime;
  }

  /**
   * Sets the last time the game was updated, if it is later than the current one.
   * 
   * @param updateTime the timestamp in milliseconds from UNIX epoch time (1/1/70).
   */
  public void setLastUpdateTimeMillis(long updateTime) {
    // The time only moves forward. Older or equal timestamps are ignored.
    if (updateTime > lastUpdateTime) {
      lastUpdateTime = updateTime;
    }
  }

  /**
   * @return the current turn id.
   */
  public int getTurnId() {
    return gameData.getTurnId();
  }

  /** Sends the game data through the channel. */
  public void sendGameStateMsg() {
    // The callback runs only after the message has been handed to the channel.
    channel.send(gsm.getGameStateMsg());
    gsm.onGameStateMsgSend();
  }

  /** Adds a chat message to the game data and sends it using the game's channel. */
  public void sendChatMsg(String chatText) {
    // PlayN.currentTime is a double in milliseconds. The cast drops the fraction.
    long time = (long) PlayN.currentTime();
    ChatMsg msg = new ChatMsg(chatText, lobby.getUser().getId(), time);
    // Added before building the message, so the sent state includes this chat. onGameStateMsgSend
    // is not called on this path.
    gameData.addChatMsg(msg);
    channel.send(gsm.getGameStateMsg());
  }

  /** @return all chat messages that were exchanged during this game. */
  public Iterable<ChatMsg> getChatMsgs() {
    return gameData.getChatMsgs();
  }

  /**
   * Ensures the persisted game state still makes sense.
   */
  public void reevaluateState() {
    gsm.reevaluateState();
  }

  /**
   * @return true if coins are earned.
   */
  public boolean isCoinsEarned() {
    // Every mode except practice earns coins.
    return gameData.getGameMode() != GameMode.PRACTICE_MODE;
  }
  
  public static final class TestAccess {
    public static void setLastUpdateTime(final LobbyGame game, final long lastUpdateTime) {
      // Sets the value directly, skipping the forward-only check in setLastUpdateTimeMillis.
      game.lastUpdateTime = lastUpdateTime;
    }
  }

}

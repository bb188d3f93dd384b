/*
 * Wraps the backend user, message and match services, all built from one app id and one AuthStore.
 * It keeps the player, the current opponent and the channel id in SharedPreferences, storing
 * player and opponent as Gson JSON strings. The channel itself is not stored, only its id, and it
 * is rebuilt on first request. Every setter and clearGame saves all three values, so the
 * preferences match the fields after each change.
 */
package com.talvenor.rotomem.rentaro;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.rentaro.match.MatchServiceAsync;
import com.rentaro.match.MatchServiceFactory;
import com.rentaro.msg.MsgServiceAsync;
import com.rentaro.msg.MsgServiceFactory;
import com.rentaro.msg.RentaroChannel;
import com.rentaro.repackaged.google.gson.Gson;
import com.rentaro.user.AuthStore;
import com.rentaro.user.RentaroAccount;
import com.rentaro.user.RentaroUser;
import com.rentaro.user.UserServiceAsync;
import com.rentaro.user.UserServiceFactory;

/**
 * Rotomem wrapper Rentaro backend API.
 */
public class Rentaro {

  private static final String USER_PREFS_PLAYER_KEY = "player-key";
  private static final String USER_PREFS_OPPONENT_KEY = "opponent-key";
  private static final String USER_PREFS_CHANNEL_KEY = "channel-key";

  private RentaroAccount player;
  private RentaroUser opponent;
  private String channelId;
  private RentaroChannel channel;

  private final AuthStore authStore = AuthStore.DEFAULT;
  private final UserServiceAsync userService;
  private final MsgServiceAsync msgService;
  private final MatchServiceAsync matchService;
  private final SharedPreferences prefs;

  public Rentaro(Activity activity, String appId) {
    userService = new UserServiceFactory(activity, appId, authStore).get();
    msgService  = new MsgServiceFactory(activity, appId, authStore).get();
    // The match service is built from the user and message services, so it must come after them.
    matchService = new MatchServiceFactory(appId, authStore, userService, msgService).get();
    // The preferences file takes its name from the player key string.
    prefs = activity.getSharedPreferences(USER_PREFS_PLAYER_KEY, Context.MODE_PRIVATE);
    // Load any existing player from shared preferences.
    reloadState();
  }

  public void reloadState() {
    Gson gson = new Gson();
    // A missing key gives null, which Gson turns into a null object, so with nothing saved there
    // is no player or opponent.
    player = gson.fromJson(prefs.getString(USER_PREFS_PLAYER_KEY, null), RentaroAccount.class);
    opponent = gson.fromJson(prefs.getString(USER_PREFS_OPPONENT_KEY, null), RentaroUser.class);
    channelId = prefs.getString(USER_PREFS_CHANNEL_KEY, null);
  }

  public void saveGameState() {
    Gson gson = new Gson();
    savePreference(
        USER_PREFS_PLAYER_KEY, player == null ? null : gson.toJson(player));
    savePreference(
        USER_PREFS_OPPONENT_KEY, opponent == null ? null : gson.toJson(opponent));
    savePreference(
        USER_PREFS_CHANNEL_KEY, channelId);
  }

  public UserServiceAsync users() {
    return userService;
  }

  public MatchServiceAsync matches() {
    return matchService;
  }

  public RentaroUser getPlayer() {
    return (player == null) ? null : player.toRentaroUser();
  }

  public void setPlayer(RentaroAccount account) {
    player = account;
    saveGameState();
  }

  public RentaroUser getOpponent() {
    return opponent;
  }

  public void setOpponent(RentaroUser opp) {
    opponent = opp;
    saveGameState();
  }

  public RentaroChannel getChannel() {
    // Recreate the channel lazily from the saved channel id.
    if ((channel == null) && (channelId != null)) {
      // Rebuilding needs the player and opponent ids, so both must be set whenever a channel id
      // has been saved.
      channel = msgService.createChannel(channelId, player.getId(), opponent.getId());
    }
    return channel;
  }

  public void setChannel(RentaroChannel chan) {
    channel = chan;
    channelId = (channel == null) ? null : channel.getChannelId();
    saveGameState();
  }

  /**
   * The player is kept; only the channel and opponent are dropped, and they are saved as removed.
   */
  public void clearGame() {
    channel = null;
    channelId = null;
    opponent = null;
    saveGameState();
  }

  private void savePreference(String key, String value) {
    SharedPreferences.Editor preferences = prefs.edit();
    // Null removes the key, so reloadState later reads it as absent; commit writes synchronously.
    if (value == null) {
      preferences.remove(key);
    } else {
      preferences.putString(key, value);
    }
    preferences.commit();
  }
}

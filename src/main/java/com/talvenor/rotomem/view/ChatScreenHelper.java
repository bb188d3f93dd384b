/*
 * Polls the chat messages of every lobby game on a self-rescheduling async task, handing each
 * message to a ViewUpdater so the view can refresh its shown time. It also sends non-empty chat
 * text. destroyTimers stops the polling through a shared flag.
 */
package com.talvenor.rotomem.view;

import com.rentaro.impl.playn.ServiceLocator;
import com.rentaro.impl.utils.GreazeStrings;
import com.rentaro.lobby.GameLobby;
import com.rentaro.lobby.GameStatus;
import com.rentaro.lobby.LobbyGame;
import com.rentaro.lobby.chat.ChatMsg;
import com.rentaro.stats.Statistics;
import com.rentaro.stats.StatisticsEvents;

public class ChatScreenHelper {
    
  /**
   * Delay between polling runs: 60 * 1000 = 60000 ms.
   */
  private final int UPDATE_CHAT_TIME = 60 * 1000;
  GameLobby lobby;
  /**
   * Set by destroyTimers. Each run checks it first; once it is set, the run does nothing and does
   * not reschedule, which ends the chain.
   */
  boolean cancelPolling;

  public ChatScreenHelper(GameLobby lobby) {
    this.lobby = lobby;
  }
  
  public interface ViewUpdater {

    void updateChatTime(ChatMsg g);
    
  }
  
  public void startTimers(final ViewUpdater updater) {
    // The first run is requested without a delay. Each run then reschedules the same Runnable
    // after UPDATE_CHAT_TIME.
    ServiceLocator.getInstance().runAsync(
        new Runnable() {
          @Override
          public void run() {
            if (!cancelPolling) {
              // Walks every GameStatus group, so games in any state get their messages refreshed.
              for (GameStatus status : GameStatus.values()) {
                for (LobbyGame g : lobby.getGames().getGames(status).games()) {
                  for (ChatMsg msg : g.getChatMsgs()) {
                    updater.updateChatTime(msg);
                  }
                }
              }
              ServiceLocator.getInstance().runAsync(this, UPDATE_CHAT_TIME);
            }
          }
        }
      );    
  }
  
  public void sendChatMsg(LobbyGame g, String text) {
    // Empty text neither records a statistics event nor sends.
    if (GreazeStrings.isNotEmpty(text)) {
      Statistics.getInstance().recordEvent(StatisticsEvents.CHAT_SEND);
      g.sendChatMsg(text);
    }
  }
  
  
  public void destroyTimers() {
    cancelPolling = true;
  }
}

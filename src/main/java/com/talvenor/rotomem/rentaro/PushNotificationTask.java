/*
 * Sends one push message from the local user to the remote user on a background thread, reading
 * everything from the fields of the state machine it is given. Any exception is logged as a
 * warning and swallowed, and nothing runs afterwards on the UI thread.
 */
package com.talvenor.rotomem.rentaro;

import android.os.AsyncTask;
import android.util.Log;

import com.rentaro.lobby.GameStatus;

/**
 * Sends a push notification about the latest move to the remote user.
 */
/* package */ final class PushNotificationTask extends AsyncTask<Void, Void, Void> {
  final GameStateMachineWord gameStateMachine;

  /* package */ PushNotificationTask(GameStateMachineWord gameStateMachine) {
    this.gameStateMachine = gameStateMachine;
  }

  @Override
  protected Void doInBackground(Void... unused) {
    try {
      String srcUserId = gameStateMachine.lobby.getUser().getId();
      String srcUserNickname = gameStateMachine.lobby.getLocalUserDisplayName();
      String destUserId = gameStateMachine.game.getRemoteUser().getId();
      String message = "New move by " + srcUserNickname;
      // When the game now waits on the opponent the wording changes, so the nickname N gives "New
      // challenge from N" instead of "New move by N".
      if (gameStateMachine.game.getStatus() == GameStatus.OPPONENT_TURN) {
        message = "New challenge from " + srcUserNickname;
      }
      gameStateMachine.pushService.push(srcUserId, destUserId, message);
    } catch (Exception e) {
      Log.w("push failed", "Exception: " + e);
    }
    return null;
  }

  @Override
  protected void onPostExecute(Void unused) {
  }
}

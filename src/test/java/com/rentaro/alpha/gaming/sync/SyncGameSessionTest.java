/*
 * Swaps the session's channel for an in-memory queue of wire-format strings and preloads a data
 * message followed by a control message. It then runs publishResults. The checks are that the
 * opponent is marked completed, that exactly two reads were made, and that the data message can
 * still be received afterwards.
 */
package com.rentaro.alpha.gaming.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.rentaro.api.ActionCallback;
import com.rentaro.impl.net.RentaroChannelBase;
import com.rentaro.impl.utils.polling.PollingParams;
import com.rentaro.internal.ServiceLocatorAndroid;
import com.rentaro.msg.Msg;
import com.rentaro.user.AuthStore;

import java.util.LinkedList;
import java.util.Queue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The opponent's round data, sent before its completion notice, still reaches the player who
 * waits in publishResults, and the wait ends with that notice.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncGameSessionTest {

  @Test
  public void publishResultsEndsWithTheCompletionAndKeepsTheRoundData() {
    ServiceLocatorAndroid.register(Robolectric.buildActivity(Activity.class).setup().get());
    final Queue<String> inbox = new LinkedList<String>();
    // A one-element array, so the anonymous channel can count reads; a local int could not be
    // changed from inside it.
    final int[] reads = {0};
    SyncGameSession session = new SyncGameSession();
    session.setGame(new RentaroChannelBase("game", "player", AuthStore.DEFAULT) {
      @Override
      public void receive(ActionCallback<Msg> callback) {}

      @Override
      public String receiveSync(PollingParams pollingParams) {
        reads[0]++;
        // poll returns null once the inbox is empty, so a third read would get null instead of
        // blocking.
        return inbox.poll();
      }

      @Override
      public void send(String message) {}

      @Override
      public boolean available() {
        // Follows the inbox, so it turns false once both messages have been read.
        return !inbox.isEmpty();
      }

      @Override
      public void persist() {}
    });
    inbox.add(new GameDataMessage("round 1: 7 points").toWireFormat());
    // Queued after the data message, so the data is read first and has to be kept through the
    // wait.
    inbox.add(new GameControlMessage(null, true, true, false).toWireFormat());

    session.publishResults(new PollingParams(0, 50));
    assertTrue(session.isOpponentCompleted());
    // A count of 2 shows the wait stopped at the control message instead of polling further.
    assertEquals("the wait ends with the completion notice", 2, reads[0]);
    // The channel inbox is empty by now, so this true result comes from data the session itself
    // kept.
    assertTrue(session.available());
    assertEquals("round 1: 7 points", session.receive());
  }
}

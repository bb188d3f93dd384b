/*
 * Consumes the messages of one channel for one receiver. Messages are buffered in a concurrent
 * queue, and more are fetched from the message depot when it runs dry. It tracks the highest
 * sequence number handed out, which bounds the next query. That number is saved in PlayN storage
 * along with the buffered messages, under a key built from channel and receiver. The constructor
 * restores this state; in this class, only persist writes it back.
 */
package com.rentaro.impl.net.client;

import com.rentaro.api.ActionCallback;
import com.rentaro.impl.net.WebContext;
import com.rentaro.impl.playn.ServiceLocator;
import com.rentaro.impl.utils.GreazeStrings;
import com.rentaro.msg.Msg;
import com.rentaro.msg.MsgQuery;
import com.rentaro.user.AuthStore;

import java.util.List;
import java.util.Queue;

import playn.core.PlayN;

public final class MsgQueue {

  final Queue<Msg> queue;
  private final String appKey;
  private final String receiverId;
  private final AuthStore authStore;
  private final String channelId;
  /**
   * Starts at -1 so the first query asks for messages from before any sequence number; next only
   * ever raises it.
   */
  long lastSequenceNumberConsumed;
  private final MsgDepot msgs;

  public MsgQueue(String appKey, String receiverId, AuthStore authStore,
      String channelId, MsgDepot msgs) {
    this.queue = ServiceLocator.getInstance().newConcurrentQueue();
    this.appKey = appKey;
    this.receiverId = receiverId;
    this.authStore = authStore;
    this.channelId = channelId;
    lastSequenceNumberConsumed = -1L;
    this.msgs = msgs;
    loadState();
  }

  private String getPersistenceKey() {
    // E.g. channel c1 and receiver r2 give the key c1#r2.
    return channelId + "#" + receiverId;
  }

  private void loadState() {
    final String persistedString = PlayN.storage().
      getItem(getPersistenceKey());
    if (GreazeStrings.isNotEmpty(persistedString)) {
      PersistedMsgQueue pmq = PersistedMsgQueue.
        JSON_ADAPTER.fromJson(persistedString);
      // Restored messages sit in the buffer before any fetch, so next serves them first.
      queue.addAll(pmq.getMsgs());
      lastSequenceNumberConsumed = pmq.getLastSequenceNumberConsumed();
    }
  }

  public final void persist() {
    PersistedMsgQueue pmq = new PersistedMsgQueue(queue,
      lastSequenceNumberConsumed);
    String serializedPmq = PersistedMsgQueue.JSON_ADAPTER.toJson(pmq);
    PlayN.storage().setItem(getPersistenceKey(), serializedPmq);
  }

  /**
   * Serves a buffered message at once, or fetches first and then polls; the callback gets null
   * when the fetch adds nothing.
   */
  public final synchronized void next(final ActionCallback<Msg> callback) {

    ActionCallback<Object> fillQueueCallback = new ActionCallback<Object>() {
      public void onSuccess(Object result) {
        Msg m = queue.poll();
        if (m != null) {
          long seqNumber = m.getSequenceNumber();
          // The guard keeps the counter from moving back when messages are consumed out of order;
          // e.g. consuming 7 then 5 leaves it at 7.
          if (seqNumber > lastSequenceNumberConsumed) {
            lastSequenceNumberConsumed = seqNumber;
          }
        }
        callback.onSuccess(m);
      }

      public void onFailure(String errorCode, Throwable error) {
        if (callback != null) {
          callback.onFailure(errorCode, error);
        }
      }
    };

    if (queue.isEmpty()) {
      fillQueue(fillQueueCallback);
    } else {
      // Passing null reuses the same poll-and-track path that runs after a fetch.
      fillQueueCallback.onSuccess(null);
    }
  }

  /**
   * Starts a fetch when the buffer is empty, then polls at once. Messages from that fetch are
   * returned here only if the depot delivers them before query returns; otherwise a later call
   * returns them.
   */
  public final synchronized Msg next() {
    if (queue.isEmpty()) {
      fillQueue(null);
    }
    Msg m = queue.poll();
    if (m != null) {
      long seqNumber = m.getSequenceNumber();
      if (seqNumber > lastSequenceNumberConsumed) {
        lastSequenceNumberConsumed = seqNumber;
      }
    }
    return m;
  }

  public final synchronized boolean available() {
    return !queue.isEmpty();
  }

  /**
   * Asks for messages after the last consumed sequence number. If building the context or starting
   * the query throws, the error is logged and passed to the callback's onFailure.
   */
  private void fillQueue(final ActionCallback<Object> callback) {
    // The query carries the last consumed number, asking the depot for messages after it.
    MsgQuery query = new MsgQuery(receiverId, channelId,
        lastSequenceNumberConsumed);
    try {
      WebContext context = TypedKeysRentaro.newWebContext(appKey, receiverId,
        authStore.getAuthToken(receiverId));
      msgs.query(query, context, new ActionCallback<List<Msg>>(){

        public void onSuccess(List<Msg> ms) {
          if (ms != null && !ms.isEmpty()) {
            for (Msg m : ms) {
              // A message whose sequence number is already buffered is skipped, so overlapping
              // fetches do not buffer it twice.
              addToQueue(m);
            }
          }
          if (callback != null) {
            callback.onSuccess(null);
          }
        }

      });
    } catch (Exception e) {
      PlayN.log().warn(
          "Rentaro: MsgQ: " + getPersistenceKey() + " couldnt retrieve messages.", e);
      if (callback != null) {
        callback.onFailure(e.getMessage(), e);
      }
    }
  }

  /**
   * Linear scan: a message counts as present when a buffered message has the same sequence number.
   */
  private boolean presentInQueue(Msg m) {
    long mSeq = m.getSequenceNumber();
    for (Msg qMsg : queue) {
      if (qMsg.getSequenceNumber() == mSeq) {
        return true;
      }
    }
    return false;
  }

  public final synchronized long getLastSequenceNumberConsumed() {
    return lastSequenceNumberConsumed;
  }

  /**
   * Lets callers push a message from outside a fetch, with the same duplicate check.
   */
  public final void addToQueue(Msg m) {
    if (!presentInQueue(m)) {
      queue.add(m);
    }
  }
}

/*
 * Delivers outgoing messages with retries and keeps undelivered ones in PlayN storage so they
 * survive a restart. A send goes into a time-ordered EntryQueue, moves to an in-flight list while
 * it is posted, and leaves that list on success. After its retries run out, it goes back to the
 * queue. Every such change rewrites the stored JSON, which holds both queued and in-flight
 * entries. The constructor reloads stored entries and flushes them at once.
 */
package com.rentaro.impl.net.client;

import com.rentaro.api.ActionCallback;
import com.rentaro.impl.json.JavaToJson;
import com.rentaro.impl.net.HttpMethod;
import com.rentaro.impl.net.WebContext;
import com.rentaro.impl.playn.ServiceLocator;
import com.rentaro.impl.utils.GreazeStrings;
import com.rentaro.msg.Msg;
import com.rentaro.msg.MsgErrorReasons;
import com.rentaro.user.AuthStore;

import java.util.ArrayList;
import java.util.List;

import playn.core.Json;
import playn.core.PlayN;
import playn.http.HttpErrorType;
import playn.http.HttpException;

final class MsgSendQueue extends DirectAccessBase<Msg>{

  /**
   * Base retry delay; it doubles before each retry, so the waits are 2, 4 and 8 seconds.
   */
  private static final long DELAY_MILLIS = 1000L;
  /**
   * After this many retries, which is four attempts in all, the entry goes back to the queue.
   */
  private static final int MAX_RETRIES_COUNT = 3;
  private static final String SEND_QUEUE_KEY = "rentaro.sendQueueKey";

  //object-level lock
  private final EntryQueue queue;
  /**
   * Entries handed to a sender and not yet finished; persist still stores them while their post is
   * pending.
   */
  private final List<EntryQueue.QueueEntry> inFlight = new ArrayList<EntryQueue.QueueEntry>();
  final String serverBaseUrl;

  public MsgSendQueue(String serverBaseUrl, AuthStore authStore) {
    super(authStore, RentaroJsonAdapters.MSG);
    this.serverBaseUrl = serverBaseUrl;
    this.queue = new EntryQueue();
    load();
  }

  private final synchronized void load() {
    String serializedQueue = PlayN.storage().getItem(SEND_QUEUE_KEY);
    if (GreazeStrings.isNotEmpty(serializedQueue)) {
      Json.Object jsonQueue = PlayN.json().parse(serializedQueue);
      // Only the stored "entries" array is read; addJsonEntries sorts it back into time order.
      queue.addJsonEntries(jsonQueue.getArray("entries"));
    }
    if (!queue.isEmpty()) {
      flush();
    }
  }

  final synchronized void persist() {
    Json.Object queueObj = PlayN.json().createObject();
    Json.Array entries = queue.toJsonArray();
    // In-flight entries go through a temporary EntryQueue so they are sorted by time and
    // serialized with the same adapter. They are then appended after the queued ones.
    EntryQueue pending = new EntryQueue();
    for (EntryQueue.QueueEntry e : inFlight) {
      pending.add(e);
    }
    Json.Array pendingArr = pending.toJsonArray();
    for (int i = 0; i < pendingArr.length(); i++) {
      entries.add(pendingArr.getObject(i));
    }
    queueObj.put("entries", entries);
    PlayN.storage().setItem(SEND_QUEUE_KEY, JavaToJson.toJsonString(queueObj));
  }

  public void send(Msg m, WebContext context) {
    // The service locator's current time sets the entry's place in queue order.
    add(new EntryQueue.QueueEntry(m, context, ServiceLocator.getInstance().currentTimeMillis()));
    flush();
  }

  final synchronized void add(EntryQueue.QueueEntry entry) {
    queue.add(entry);
    // Persisting on every add means a send is stored before any network attempt.
    persist();
  }

  /**
   * Moves every entry to the in-flight list, which is still persisted, before its send completes.
   * An entry returns to the queue only after its retries run out.
   */
  private synchronized void flush() {
    while (!queue.isEmpty()) {
      EntryQueue.QueueEntry entry = queue.poll();
      inFlight.add(entry);
      // run is called directly, so each first attempt starts inside this loop; only retries go
      // through runAsync.
      new MsgSender(entry).run();
    }
  }

  /**
   * On success the entry is dropped and storage is rewritten without it. On requeue, the entry
   * goes back into the queue and is persisted through add. It then waits for the next flush, which
   * happens on the next send or reload.
   */
  private synchronized void finish(EntryQueue.QueueEntry entry, boolean requeue) {
    inFlight.remove(entry);
    if (requeue) {
      add(entry);
    } else {
      persist();
    }
  }

  @Override
  protected final MsgErrorReasons getErrorReason(Throwable error) {
    if ( (error instanceof HttpException) &&
        (((HttpException)error).getErrorType() == HttpErrorType.NETWORK_FAILURE) ) {
      return MsgErrorReasons.NETWORK_FAILURE;
    }

    if (error instanceof RestCallException) {
      RestCallException rce = (RestCallException) error;
      return MsgErrorReasons.
        from(rce.getHttpStatusCode(), rce.getErrorBody());
    } else {
      return null;
    }
  }

  class MsgSender implements Runnable {

    int numRetries;
    long delayMillis;
    final EntryQueue.QueueEntry entry;

    MsgSender(EntryQueue.QueueEntry entry) {
      numRetries = 0;
      delayMillis = DELAY_MILLIS;
      this.entry = entry;
    }

    public void run() {
      String postMsgUrl =
        MsgSendQueue.this.serverBaseUrl + "/msg/resource/1.0/msg";
      MsgSendQueue.this.doPost(HttpMethod.POST, entry.context, postMsgUrl, entry.msg,
        new ActionCallback<Msg>(){
          public void onSuccess(Msg m) {
            MsgSendQueue.this.finish(entry, false);
          }

          public void onFailure(String errorCode, Throwable error) {
            //we got an error; we verify if its worthy of a retry or if we back down
            if (numRetries >= MAX_RETRIES_COUNT) {
              //we back down and keep this msg on queue
              MsgSendQueue.this.finish(entry, true);
            } else {
              //we try again later
              numRetries++;
              // Doubling before scheduling makes the first retry wait 2000 ms.
              delayMillis *= 2;
              // The same MsgSender is rescheduled, so its retry count and delay carry over between
              // attempts.
              ServiceLocator.getInstance().runAsync(MsgSender.this, delayMillis);
            }
          }
        });
    }
  }
}

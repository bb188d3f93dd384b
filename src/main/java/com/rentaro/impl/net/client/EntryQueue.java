/*
 * Keeps outgoing message entries ordered by enqueue time and converts them to and from JSON so
 * they can be stored. Each insert re-sorts the whole list on enqueueTime, so poll removes the
 * entry with the smallest time. Collections.sort is stable, so entries with equal times keep their
 * insertion order. Every public method locks on the queue instance.
 */
package com.rentaro.impl.net.client;

import com.rentaro.impl.json.JsonAdapter;
import com.rentaro.impl.net.WebContext;
import com.rentaro.msg.Msg;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import playn.core.Json;
import playn.core.PlayN;

final class EntryQueue {

  private final List<QueueEntry> entries;

  EntryQueue() {
    entries = new LinkedList<QueueEntry>();
  }

  public synchronized boolean isEmpty() {
    return entries.isEmpty();
  }

  public synchronized void add(QueueEntry entry) {
    entries.add(entry);
    // Sorting after every insert keeps index 0 at the oldest entry, at the cost of a full sort per
    // add.
    sort();
  }

  private void sort() {
    Collections.sort(entries, new Comparator<QueueEntry>() {
      public int compare(QueueEntry left, QueueEntry right) {
        // Compares rather than subtracting, so a gap between two longs wider than the int range
        // cannot wrap; e.g. times 5 and 9 give -1, so 5 comes first.
        return left.enqueueTime < right.enqueueTime ? -1
          : (left.enqueueTime == right.enqueueTime ? 0 : 1);
      }
    });
  }

  public synchronized QueueEntry poll() {
    if (entries.isEmpty()) {
      return null;
    }

    // Index 0 is the oldest entry because every insert re-sorts the list.
    return entries.remove(0);
  }

  public synchronized void addJsonEntries(Json.Array jsonEntries) {
    List<QueueEntry> entries =
      QueueEntry.QUEUE_ENTRY_JSON_ADAPTER.fromJsonArray(jsonEntries);
    addAll(entries);
  }

  public synchronized void addAll(List<QueueEntry> entries) {
    // A null or empty list is ignored, so no sort runs for it.
    if (entries==null || entries.isEmpty()) {
      return;
    }

    this.entries.addAll(entries);
    sort();
  }

  public synchronized Json.Array toJsonArray() {
    return QueueEntry.QUEUE_ENTRY_JSON_ADAPTER.toJsonArray(entries);
  }

  public synchronized int size() {
    return entries.size();
  }

  static final class QueueEntry {

    static final JsonAdapter<QueueEntry> QUEUE_ENTRY_JSON_ADAPTER =
      new JsonAdapter<QueueEntry>() {
        public Json.Object toJsonObject(QueueEntry entry) {
          if (entry == null) {
            return null;
          }

          Json.Object o = PlayN.json().createObject();
          o.put("msg", RentaroJsonAdapters.MSG.toJsonObject(entry.msg));
          o.put("context", RentaroJsonAdapters.RENTARO_WEB_CONTEXT.
            toJsonObject(entry.context));
          // The time is stored as a decimal string, and fromJson parses it back with
          // Long.parseLong.
          o.put("enqueueTime", String.valueOf(entry.enqueueTime));
          return o;
        }

        public QueueEntry fromJson(Json.Object jsonObject) {
          if (jsonObject == null) {
            return null;
          }

          Msg msg = RentaroJsonAdapters.MSG.fromJson(jsonObject.getObject("msg"));
          WebContext context = RentaroJsonAdapters.RENTARO_WEB_CONTEXT.
            fromJson(jsonObject.getObject("context"));
          // A missing or non-numeric enqueueTime makes parseLong throw, so the value stays 0 and
          // that entry sorts ahead of every real timestamp.
          long enqueueTime = 0;
          try {
            enqueueTime = Long.parseLong(jsonObject.getString("enqueueTime"));
          } catch (NumberFormatException e) {
            //too bad, we'll put 0 in the enqueueTime obj
          }
          // Writes the parsed time back into the input object, so a value that failed to parse is
          // replaced by 0 there too.
          jsonObject.put("enqueueTime", String.valueOf(enqueueTime));

          return new QueueEntry(msg, context, enqueueTime);
        }
      };

    final Msg msg;
    final WebContext context;
    final long enqueueTime;

    QueueEntry(Msg msg, WebContext context, long enqueueTime) {
      this.msg = msg;
      this.context = context;
      this.enqueueTime = enqueueTime;
    }
  }
}

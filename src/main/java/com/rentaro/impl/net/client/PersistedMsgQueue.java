/*
 * Keeps a snapshot of pending msgs, sorted by ascending sequence number, together with the last
 * sequence number consumed, and converts it to and from a PlayN JSON object so it can be stored.
 * The constructor copies and sorts the given msgs. JSON_ADAPTER writes the msgs through the Msg
 * array adapter and the sequence number as a string, then reads both back into a new instance.
 */
package com.rentaro.impl.net.client;

import com.rentaro.impl.json.JsonAdapter;
import com.rentaro.msg.Msg;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import playn.core.Json;
import playn.core.PlayN;

/**
 * This holds a set of msgs, sorted by sequence number, that need to be
 * persisted.
 * 
 */
final class PersistedMsgQueue {

    private static final String LAST_SEQUENCE_NUMBER_CONSUMED = "lastSequenceNumberConsumed";

    private static final String MSGS = "msgs";

    public static final JsonAdapter<PersistedMsgQueue> JSON_ADAPTER = new JsonAdapter<PersistedMsgQueue>() {

        @Override
        public Json.Object toJsonObject(PersistedMsgQueue obj) {
            if (obj == null)
                return null;
            Json.Object jobj = PlayN.json().createObject();
            jobj.put(MSGS,
                    RentaroJsonAdapters.MSG.toJsonArray(obj.getMsgs()));
            // Written as a decimal string; fromJson parses it with Long.parseLong, so any long
            // value comes back unchanged.
            jobj.put(LAST_SEQUENCE_NUMBER_CONSUMED,
                    String.valueOf(obj.getLastSequenceNumberConsumed()));
            return jobj;
        }

        @Override
        public PersistedMsgQueue fromJson(Json.Object jobj) {
            if (jobj == null)
                return null;
            List<Msg> msgs = RentaroJsonAdapters.MSG.fromJsonArray(jobj
                    .getArray(MSGS));
            // Read first as an int so that a value stored as a JSON number still gives a result;
            // the string parse below replaces it when it succeeds. Long.parseLong also throws
            // NumberFormatException on a null string, so a missing string value falls back to this
            // int too.
            long lastSequenceNumberConsumed = jobj
                    .getInt(LAST_SEQUENCE_NUMBER_CONSUMED);
            try {
                lastSequenceNumberConsumed = Long.parseLong(jobj.getString(LAST_SEQUENCE_NUMBER_CONSUMED));
            } catch(NumberFormatException e) {
                // ignore, already set to default
            }
            return new PersistedMsgQueue(msgs,
                    lastSequenceNumberConsumed);
        }

    };

    final List<Msg> msgs = new ArrayList<Msg>();

    final long lastSequenceNumberConsumed;

    public PersistedMsgQueue(Collection<Msg> msgs,
            long lastSequenceNumberConsumed) {
        this.msgs.addAll(msgs);
        // Sorts the copy in ascending sequence number order, e.g. 7, 2, 5 become 2, 5, 7;
        // Collections.sort is stable, so msgs with equal numbers keep the order in which the given
        // collection iterates them.
        Collections.sort(this.msgs, new Comparator<Msg>() {
            @Override
            public int compare(Msg left, Msg right) {
                // Compares with < and > rather than subtracting, since the difference of two longs
                // cast to an int could overflow or lose its sign.
                return left.getSequenceNumber() < right.getSequenceNumber() ? -1
                        : (left.getSequenceNumber() > right.getSequenceNumber() ? 1 : 0);
            }
        });
        this.lastSequenceNumberConsumed = lastSequenceNumberConsumed;
    }

    /**
     * Returns the internal sorted list itself, so changes made by a caller alter this queue.
     */
    public List<Msg> getMsgs() {
        return msgs;
    }

    public long getLastSequenceNumberConsumed() {
        return lastSequenceNumberConsumed;
    }

}

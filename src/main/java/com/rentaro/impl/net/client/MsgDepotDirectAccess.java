/*
 * Implements the message depot over HTTP. A post is not sent directly but handed to a send queue
 * that stores and retries it. Queries go straight to the base class's doQuery with a URL built
 * from the query's fields. Errors map to message error reasons the same way the match client maps
 * them.
 */
package com.rentaro.impl.net.client;

import com.rentaro.api.ActionCallback;
import com.rentaro.impl.net.UrlUtils;
import com.rentaro.impl.net.WebContext;
import com.rentaro.msg.BulkMsgQuery;
import com.rentaro.msg.Msg;
import com.rentaro.msg.MsgErrorReasons;
import com.rentaro.msg.MsgQuery;
import com.rentaro.user.AuthStore;

import java.util.List;
import java.util.Map;

import playn.http.HttpErrorType;
import playn.http.HttpException;

public final class MsgDepotDirectAccess
  extends DirectAccessBase<Msg>
  implements MsgDepot {

  private final String serverBaseUrl;
  private final MsgSendQueue queue;

  public MsgDepotDirectAccess(String serverBaseUrl,
      AuthStore authStore) {
    super(authStore, RentaroJsonAdapters.MSG);
    this.serverBaseUrl = serverBaseUrl;
    // The send queue gets the same base URL and auth store, and its constructor reloads and
    // flushes any sends stored earlier.
    this.queue = new MsgSendQueue(serverBaseUrl, authStore);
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

  @Override
  public final void post(Msg m, WebContext context) {
    queue.send(m, context);
  }

  @Override
  public final void query(MsgQuery query, WebContext context,
      ActionCallback<List<Msg>> callback) {
    doQuery(context, createQueryUrl(query), callback);
  }

  final String createQueryUrl(MsgQuery query) {
    // Builds the single-channel query as four query parameters in a fixed order.
    return new StringBuilder(serverBaseUrl).
      append("/msg/resource/1.0/msg?queryName=").
      append(query.getQueryName()).
      append("&channelId=").
      append(query.getChannelId()).
      append("&receiverId=").
      append(query.getReceiverId()).
      append("&lastSequenceNumber=").
      append(query.getLastSequenceNumber()).
      toString();
  }

  @Override
  public final void query(BulkMsgQuery query, WebContext context,
      ActionCallback<List<Msg>> callback) {
    doQuery(context, createBulkQueryUrl(query, serverBaseUrl), callback);
  }

  public static String createBulkQueryUrl(BulkMsgQuery query,
      String serverBaseUrl) {
    // Builds an object-style string that maps each channel id to its last sequence number; e.g.
    // channels a at 4 and b at 7 give {"a":4,"b":7}, in the map's iteration order. The isFirst
    // flag puts commas only between pairs.
    StringBuilder channelsString = new StringBuilder("{");
    boolean isFirst = true;
    for (Map.Entry<String, Long> entry : query.getChannels().entrySet()) {
      if (isFirst) {
        isFirst = false;
      } else {
        channelsString.append(',');
      }
      String channelId = entry.getKey();
      // Unboxing throws a NullPointerException if a channel maps to null.
      long lsn = entry.getValue();
      channelsString.
        append('"').append(channelId).append('"').
        append(':').append(lsn);
    }
    // An empty channel map gives {}, and the whole string is URL-encoded as one parameter.
    channelsString.append("}");

    return new StringBuilder(serverBaseUrl).
      append("/msg/resource/1.0/msg?queryName=").
      append(query.getQueryName()).
      append("&channels=").
      append(UrlUtils.urlEncode(channelsString.toString())).
      append("&receiverId=").
      append(query.getReceiverId()).
      toString();
  }
}

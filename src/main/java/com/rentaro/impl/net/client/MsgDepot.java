/*
 * Declares sending a message and fetching messages for one channel or for several channels at
 * once; sending takes no callback, while queries deliver the list of messages through one.
 */
package com.rentaro.impl.net.client;

import com.rentaro.api.ActionCallback;
import com.rentaro.impl.net.WebContext;
import com.rentaro.msg.BulkMsgQuery;
import com.rentaro.msg.Msg;
import com.rentaro.msg.MsgQuery;

import java.util.List;

public interface MsgDepot {

  public abstract void post(Msg m, WebContext context);

  public abstract void query(MsgQuery query, WebContext context,
    ActionCallback<List<Msg>> callback);

  public abstract void query(BulkMsgQuery query, WebContext context,
    ActionCallback<List<Msg>> callback);

}

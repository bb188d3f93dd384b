/*
 * Declares a message channel whose subclasses must supply both a callback receive and a blocking
 * receive that returns the message as a String.
 */
package com.rentaro.impl.net;

import com.rentaro.api.ActionCallback;
import com.rentaro.impl.utils.polling.PollingParams;
import com.rentaro.msg.Msg;
import com.rentaro.msg.RentaroChannel;
import com.rentaro.user.AuthStore;

/**
 * Adds a synchronous receive beside the callback-based one inherited from RentaroChannel.
 */
public abstract class RentaroChannelBase extends RentaroChannel{

  /**
   * Arguments pass unchanged to RentaroChannel.
   */
  protected RentaroChannelBase(String channelId, String userId, AuthStore authStore){
    super(channelId, userId, authStore); 
  }

  @Override
  public abstract void receive(ActionCallback<Msg> callback);

  public abstract String receiveSync(PollingParams pollingParams);
  
}

/*
 * Asynchronous store for application data strings addressed by a location key, with results
 * delivered through callbacks.
 */
package com.rentaro.impl.net.client;

import com.rentaro.api.ActionCallback;
import com.rentaro.impl.net.WebContext;

public interface AppDataDepot {

  void put(String locationKey, String appData, WebContext context, ActionCallback<String> callback);

  void get(String locationKey, WebContext context, ActionCallback<String> callback);

}

/*
 * A ResourceQueryClient for downloading WebMessages, configured from one WebMessageService.
 */
package com.rentaro.mq.client;

import com.google.greaze.rest.query.client.ResourceQueryClient;
import com.google.greaze.webservice.client.WebServiceClient;
import com.rentaro.definition.GameData;
import com.rentaro.definition.PlayerGameData;
import com.rentaro.mq.definition.DownloadMessagesQuery;
import com.rentaro.mq.definition.WebMessage;
import com.rentaro.mq.definition.WebMessageService;
import com.rentaro.repackaged.google.gson.GsonBuilder;

public final class DownloadMessagesQueryClient<GD extends GameData, PGD extends PlayerGameData, M> extends
    ResourceQueryClient<WebMessage<GD, PGD, M>, DownloadMessagesQuery<GD, PGD>> {

  public DownloadMessagesQueryClient(final WebServiceClient client,
      final WebMessageService<M> webMessageService,
      final GsonBuilder gsonBuilder) {
    // Everything the base client needs comes from the service: the URL path and web context spec
    // from its RestCallSpec, and the query and result types from its WebMessageTypes; the caller
    // supplies only the transport and the Gson setup.
    super(client, webMessageService.getWebMessageSpec().getPath(),
        webMessageService.getWebMessageTypes().getDownloadMessagesQueryType(), gsonBuilder,
        webMessageService.getWebMessageTypes().getWebMessageType(),
        webMessageService.getWebMessageSpec().getWebContextSpec());
  }
}

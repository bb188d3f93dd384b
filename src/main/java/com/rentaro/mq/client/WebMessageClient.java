/*
 * Hands out REST clients for WebMessages per WebMessageService: a depot client for storing and
 * fetching messages and a query client for downloading them. Each kind is built on first request
 * with a Gson set up for that service's types and then cached, so later requests for the same
 * service return the same object. The caches are keyed by the service object itself; since
 * WebMessageService does not override equals, two services built from equal types still get
 * separate clients.
 */
package com.rentaro.mq.client;

import com.google.greaze.rest.client.ResourceDepotClient;
import com.google.greaze.rest.client.RestClientStub;
import com.google.greaze.rest.query.client.ResourceQueryClient;
import com.google.greaze.webservice.client.WebServiceClient;
import com.rentaro.config.RentaroServerConfig;
import com.rentaro.definition.GameData;
import com.rentaro.definition.PlayerGameData;
import com.rentaro.definition.gson.GsonFactory;
import com.rentaro.mq.definition.DownloadMessagesQuery;
import com.rentaro.mq.definition.WebMessage;
import com.rentaro.mq.definition.WebMessageService;
import com.rentaro.mq.definition.WebMessageTypes;
import com.rentaro.repackaged.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

public class WebMessageClient<GD extends GameData, PGD extends PlayerGameData> {

  /**
   * Both caches erase the message type to Object so one map can hold clients for services of any
   * M; the getters cast back.
   */
  protected final Map<WebMessageService<Object>, ResourceDepotClient<WebMessage<GD, PGD, Object>>> depots;
  protected final Map<WebMessageService<Object>, ResourceQueryClient<WebMessage<GD, PGD, Object>, DownloadMessagesQuery<GD, PGD>>> queries;

  private final RestClientStub resourceStub;
  private final WebServiceClient queryStub;

  /**
   * Resource calls go through resourceStub and query calls through queryStub, which may be the
   * same object.
   */
  public WebMessageClient(final RestClientStub resourceStub, final WebServiceClient queryStub) {
    depots = new HashMap<WebMessageService<Object>, ResourceDepotClient<WebMessage<GD, PGD, Object>>>();
    queries =
        new HashMap<WebMessageService<Object>, ResourceQueryClient<WebMessage<GD, PGD, Object>, DownloadMessagesQuery<GD, PGD>>>();
    this.resourceStub = resourceStub;
    this.queryStub = queryStub;
  }

  /**
   * Connects both kinds of call to one server through a RestClientStub built from its base
   * address.
   */
  public WebMessageClient(final String serverBaseAddress) {
    this(new RestClientStub(new RentaroServerConfig(serverBaseAddress)));
  }

  public WebMessageClient(final RestClientStub resourceClientStub) {
    this(resourceClientStub, resourceClientStub);
  }

  /**
   * Client-side Gson settings depend on the service's message types, so each new client gets its
   * own builder.
   */
  private final GsonBuilder createGsonBuilder(final WebMessageTypes webMessageTypes) {

    return GsonFactory.createClientSideGsonBuilder(webMessageTypes);
  }


  @SuppressWarnings({"unchecked", "rawtypes"})
  public <M>
      ResourceDepotClient<WebMessage<GD, PGD, M>> getWebMessages(
          final WebMessageService<M> webMessageService) {
    // The raw cast holds as long as entries are only written below, where the client stored for a
    // service was built for that same service's M.
    final ResourceDepotClient<WebMessage<GD, PGD, M>> existingClient =
        (ResourceDepotClient) depots.get(webMessageService);
    if (existingClient == null) {

      final WebMessageTypes webMessageTypes = webMessageService.getWebMessageTypes();
      final GsonBuilder gsonBuilder = createGsonBuilder(webMessageTypes);
      final ResourceDepotClient<WebMessage<GD, PGD, M>> newClient =
          new ResourceDepotClient<WebMessage<GD, PGD, M>>(resourceStub, webMessageTypes
              .getWebMessageType(), webMessageService.getWebMessageSpec(), gsonBuilder.create());
      depots.put((WebMessageService) webMessageService, (ResourceDepotClient) newClient);
      return newClient;
    }
    return existingClient;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public <M>
      ResourceQueryClient<WebMessage<GD, PGD, M>, DownloadMessagesQuery<GD, PGD>>
      downloadMessagesQuery(final WebMessageService<M> messageService) {
    // Same caching as getWebMessages, but the new client is a DownloadMessagesQueryClient over
    // queryStub.
    final ResourceQueryClient<WebMessage<GD, PGD, M>, DownloadMessagesQuery<GD, PGD>> existingQuery =
        (ResourceQueryClient) queries.get(messageService);
    if (existingQuery == null) {
      final GsonBuilder gsonBuilder = createGsonBuilder(messageService.getWebMessageTypes());
      final ResourceQueryClient<WebMessage<GD, PGD, M>, DownloadMessagesQuery<GD, PGD>> newQuery =
          new DownloadMessagesQueryClient<GD, PGD, M>(queryStub, messageService, gsonBuilder);
      queries.put((WebMessageService) messageService, (ResourceQueryClient) newQuery);
      return newQuery;
    }
    return existingQuery;
  }
}

// Stand-in for greaze's RestClientStub (greaze is served by no registry), written from its callers.
package com.google.greaze.rest.client;

import com.google.greaze.webservice.client.ServerConfig;
import com.google.greaze.webservice.client.WebServiceClient;

/**
 * The transport of the depot clients; callers also hand it to the query clients.
 */
public class RestClientStub extends WebServiceClient {

  public RestClientStub(ServerConfig serverConfig) {
    super(serverConfig);
  }
}

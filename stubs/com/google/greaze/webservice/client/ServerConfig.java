// Stand-in for greaze's ServerConfig (greaze is served by no registry), written from its callers.
package com.google.greaze.webservice.client;

/**
 * The base URL below which each call adds "/" + version + service path.
 */
public class ServerConfig {
  private final String serviceBaseUrl;

  public ServerConfig(String serviceBaseUrl) {
    this.serviceBaseUrl = serviceBaseUrl;
  }

  public String getServiceBaseUrl() {
    return serviceBaseUrl;
  }
}

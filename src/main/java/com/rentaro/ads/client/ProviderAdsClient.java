/*
 * Lazily creates one AdsClient per provider. The client is built on the first get() call for the
 * stored server address, and later calls return that instance.
 */
package com.rentaro.ads.client;

import com.rentaro.ads.definition.AdsService;

public final class ProviderAdsClient {
  private final String serverBaseAddress;
  private AdsClient client;

  public ProviderAdsClient() {
    this("http://ads-server.example");
  }
  
  public ProviderAdsClient(String serverBaseAddress) {
    this.serverBaseAddress = serverBaseAddress;
  }

  public final AdsClient get() {
    // The address is only used here, so a provider that is never asked for a client creates
    // nothing.
    if (client == null) {
      client = new AdsClient(serverBaseAddress, new AdsService());
    }
    return client;
  }
}

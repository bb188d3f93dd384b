/*
 * Bundles the two client views of the ad resource: a REST depot for fetching AndroidApp records
 * and a query client for ad searches. Each constructor chains into the three-argument one, which
 * builds both clients. Both use the path from the service's ad call spec, so they address the same
 * resource. The public accessors hand out these same two instances for the lifetime of the
 * AdsClient.
 */
package com.rentaro.ads.client;

import com.google.greaze.rest.client.ResourceDepotClient;
import com.google.greaze.rest.client.RestClientStub;
import com.google.greaze.rest.query.client.ResourceQueryClient;
import com.google.greaze.webservice.client.WebServiceClient;
import com.rentaro.ads.definition.AdsService;
import com.rentaro.ads.definition.AndroidApp;
import com.rentaro.ads.definition.FindAdsQuery;
import com.rentaro.config.RentaroServerConfig;
import com.rentaro.definition.gson.GsonFactory;
import com.rentaro.repackaged.google.gson.GsonBuilder;

/**
 * Provides a method for searching apps
 */
public class AdsClient {
  
  protected final ResourceDepotClient<AndroidApp> depot;
  protected final ResourceQueryClient<AndroidApp, FindAdsQuery> findAdsQuery;
  
  public AdsClient(String serverBaseAddress, AdsService service) {
    this(new RestClientStub(new RentaroServerConfig(serverBaseAddress)), service);
  }

  public AdsClient(RestClientStub clientStub, AdsService service) {
    // The stub is passed twice, serving as both the REST stub and the web service client, so the
    // depot and the query go through one connection object.
    this(clientStub, clientStub, service);
  }

  public AdsClient(RestClientStub stub, WebServiceClient webServiceClient, AdsService service) {
    // One builder is shared: the depot gets a Gson built from it now, while the query client
    // receives the builder itself.
    GsonBuilder builder = createGsonBuilder();
		this.depot = new ResourceDepotClient<AndroidApp>(stub, service.getAdSpec().getPath(),
        AndroidApp.class, builder.create());
		this.findAdsQuery = new FindAdsQueryClient(webServiceClient, service, builder);
  }

  private GsonBuilder createGsonBuilder() {
    return GsonFactory.createBaseGsonBuilder();
  }

  public ResourceDepotClient<AndroidApp> getApps() {
    return this.depot;
  }
  
  public ResourceQueryClient<AndroidApp, FindAdsQuery> findAdsQuery() {
    return this.findAdsQuery;
  }
}

/*
 * Binds the generic resource query client to ad searches: FindAdsQuery parameters go to the ad
 * call path and AndroidApp results come back, decoded with the caller's Gson builder.
 */
package com.rentaro.ads.client;

import com.google.greaze.rest.query.client.ResourceQueryClient;
import com.google.greaze.webservice.client.WebServiceClient;
import com.rentaro.ads.definition.AdsService;
import com.rentaro.ads.definition.AndroidApp;
import com.rentaro.ads.definition.FindAdsQuery;
import com.rentaro.repackaged.google.gson.GsonBuilder;

public final class FindAdsQueryClient
    extends ResourceQueryClient<AndroidApp, FindAdsQuery> {
  public FindAdsQueryClient(WebServiceClient webServiceClient, AdsService service,
      GsonBuilder gsonBuilder) {
    super(webServiceClient, service.getAdSpec().getPath(), FindAdsQuery.class,
        gsonBuilder, AndroidApp.class);
  }
}

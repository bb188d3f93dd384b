/*
 * Describes the ad service for both client and server. The constructor builds one REST call spec
 * from the shared ADS call path, bound to AndroidApp, and getAdSpec exposes it. The client classes
 * take their request path from that spec.
 */
package com.rentaro.ads.definition;

import com.google.greaze.definition.CallPath;
import com.google.greaze.definition.rest.RestCallSpec;
import com.rentaro.definition.ServicePaths;
import com.rentaro.definition.TypedKeysRentaro;
import com.rentaro.definition.utils.ListBuilder;

import java.util.Collection;

/**
 * Ad service
 */
public final class AdsService {
  public static final String RESOURCE_PREFIX = "/resource";

  private final RestCallSpec adSpec;

  public AdsService() {
    CallPath adsCallPath = ServicePaths.ADS.getCallPath();
    // Every ad call carries version 1.0 and the shared Rentaro web context spec.
    this.adSpec = new RestCallSpec.Builder(adsCallPath, AndroidApp.class)
        .setVersion(1.0)
        .setWebContextSpec(TypedKeysRentaro.WEB_CONTEXT_SPEC)
        .build();
  }
  
  /**
   * Lists the same ADS call path that the constructor builds adSpec from, so registering these
   * paths covers every ad call.
   */
  public static final Collection<CallPath> SERVICE_PATHS =
      new ListBuilder<CallPath>()
      .add(ServicePaths.ADS.getCallPath())
      .build();

  public final RestCallSpec getAdSpec() {
    return adSpec;
  }
}

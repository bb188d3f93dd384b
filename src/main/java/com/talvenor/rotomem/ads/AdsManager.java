/*
 * Holds one ad-display entry point that receives a metrics object and a category name.
 */
package com.talvenor.rotomem.ads;

import com.rentaro.client.metrics.Metrics;

public class AdsManager {
  
  public void showAds(Metrics metrics, String category) { }
  
}

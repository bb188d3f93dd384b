/*
 * Immutable order naming which user buys which asset for how many coins; ShopPrefsBased.purchase
 * reads the user id and amount to check and debit that user's balance.
 */
package com.rentaro.shop;

public final class PurchaseOrder {

  private final String userId;
  private final String assetId;
  private final long amount;

  public PurchaseOrder(final String userId, final String assetId,
      final long amount) {
    super();
    this.userId = userId;
    this.assetId = assetId;
    this.amount = amount;
  }

  public final String getUserId() {
    return userId;
  }
  
  public final String getAssetId() {
    return assetId;
  }
  
  public final long getAmount() {
    return amount;
  }
}

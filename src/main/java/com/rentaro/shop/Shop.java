/*
 * Abstract coin store with per-user balance lookup, crediting, and turning an order into a
 * receipt.
 */
package com.rentaro.shop;

public abstract class Shop {

  public abstract long getCoinBalance(String userId);
  public abstract void addCoins(String userId, long amount);
  public abstract PurchaseReceipt purchase(PurchaseOrder purchaseOrder);
}

/*
 * Immutable record of one purchase: its receipt id, the order it settles and its creation time.
 * ShopPrefsBased builds the id as "order-" plus that time, or uses "111" with time 0 when shopping
 * is disabled.
 */
package com.rentaro.shop;

public final class PurchaseReceipt {

  private final String receiptId;
  private final PurchaseOrder order;
  private final long creationTime;

  public PurchaseReceipt(final String receiptId, final PurchaseOrder order,
      final long creationTime) {
    super();
    this.receiptId = receiptId;
    this.order = order;
    this.creationTime = creationTime;
  }

  public final String getReceiptId() {
    return receiptId;
  }
  
  public final PurchaseOrder getOrder() {
    return order;
  }
  
  public final long getCreationTime() {
    return creationTime;
  }
}

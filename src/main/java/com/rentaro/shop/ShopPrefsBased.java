/*
 * Keeps each user's coin balance as a decimal string in PlayN storage under the key userId +
 * "_coin_balance". Purchases and credits both read the balance through getCoinBalance and write
 * the new total through setCoinBalance. When shoppingEnabled is false, balances read as 0, credits
 * are ignored, and every purchase gets receipt "111" with time 0 without touching storage.
 */
package com.rentaro.shop;

import com.rentaro.impl.utils.GreazeStrings;

import playn.core.PlayN;

public final class ShopPrefsBased extends Shop {

  private final boolean shoppingEnabled;

  public ShopPrefsBased(final boolean shoppingEnabled) {
    this.shoppingEnabled = shoppingEnabled;
  }
  
  private static String getCoinBalanceKey(final String userId) {
    return userId + "_coin_balance";
  }
  
  @Override
  public final long getCoinBalance(final String userId) {
    long result = 0;
    if (shoppingEnabled) {
      try {
        final String balance = PlayN.storage().getItem(getCoinBalanceKey(userId));
        // A value that fails this check stays 0; one that cannot be parsed throws into the catch
        // below, which also leaves 0.
        if (GreazeStrings.isNotEmpty(balance)) {
          result = Long.parseLong(balance);
        }
      } catch (final Exception ignored) {
        // assume initial state = 0
      }
    }
    return result;
  }

  @Override
  public final PurchaseReceipt purchase(final PurchaseOrder order) {
    PurchaseReceipt result;
    if (!shoppingEnabled) {
      result = new PurchaseReceipt("111", order, 0);
    } else {
      final String userId = order.getUserId();
      final long balance = getCoinBalance(userId);
      final long amount = order.getAmount();
      // An order costing more than the balance returns null and leaves storage unchanged, e.g.
      // balance 50 and amount 80; an equal amount is allowed and leaves 0.
      if (amount > balance) {
        result = null;
      } else {
        setCoinBalance(userId, balance - amount);
        // The same truncated time serves as the receipt id suffix and as the creation time.
        final long orderTime = (long) PlayN.currentTime();
        result = new PurchaseReceipt("order-" + orderTime, order, orderTime);
      }
    }
    return result;
  }

  private void setCoinBalance(final String userId, final long balance) {
    PlayN.storage().setItem(getCoinBalanceKey(userId), String.valueOf(balance));
  }

  @Override
  public final void addCoins(final String userId, final long amount) {
    if (shoppingEnabled) {
      final long balance = getCoinBalance(userId);
      setCoinBalance(userId, balance + amount);
    }
  }
}

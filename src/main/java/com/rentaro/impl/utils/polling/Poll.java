/*
 * Callback for Poller that fetches a value for each attempt and says when a value is good enough.
 */
package com.rentaro.impl.utils.polling;

public interface Poll<P> {
    P poll(int pollIndex);
    boolean isCriterionMet(P poll);
}

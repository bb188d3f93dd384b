/*
 * Lists two statistics events: a resignation outcome and a win, loss or tie outcome.
 */
package com.talvenor.rotomem.rentaro;

public enum StatisticsEventsWord {
  OUTCOME_RESIGN,
  OUTCOME_WIN_LOSS_TIE
}

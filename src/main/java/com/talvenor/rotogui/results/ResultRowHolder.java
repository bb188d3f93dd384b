/*
 * Caches one results row's child views, so the adapter can refill a recycled row without finding
 * those views again.
 */
package com.talvenor.rotogui.results;

import android.widget.ImageView;
import android.widget.TextView;

final class ResultRowHolder {
  
  /* package */ ImageView userAnswerIcon;
  /* package */ TextView userHintsTaken;
  /* package */ TextView wordPlayed;
  /* package */ ImageView opponentAnswerIcon;
  /* package */ TextView opponentHintsTaken;
  
}

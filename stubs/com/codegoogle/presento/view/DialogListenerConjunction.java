// Stand-in for presento's DialogListenerConjunction (presento is served by no registry), written from its callers.
package com.codegoogle.presento.view;

import android.content.DialogInterface;

/**
 * Calls the first listener, then the second.
 */
public final class DialogListenerConjunction implements DialogInterface.OnClickListener {
  private final DialogInterface.OnClickListener first;
  private final DialogInterface.OnClickListener second;

  public DialogListenerConjunction(DialogInterface.OnClickListener first,
      DialogInterface.OnClickListener second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    first.onClick(dialog, which);
    second.onClick(dialog, which);
  }
}

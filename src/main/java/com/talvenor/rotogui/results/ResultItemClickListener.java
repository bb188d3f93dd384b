/*
 * Passes the list position of a tapped result row to the results screen's helper. The helper is
 * read on each tap, so the screen's createView must have set it first.
 */
package com.talvenor.rotogui.results;

import android.view.View;
import android.widget.AdapterView;

final class ResultItemClickListener implements AdapterView.OnItemClickListener {

  final RoundResultsScreen screen;
  
  ResultItemClickListener(RoundResultsScreen screen) {
    this.screen = screen;
  }
  
  @Override
  public final void onItemClick(final AdapterView<?> adapter, final View view, final int position, final long id) {
    screen.helper.onItemSelection(position);
  }

}

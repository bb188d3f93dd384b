package com.talvenor.rotogui.dictionary;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the details of the chosen word, by its position in the sorted list.
 */
final class WordClickListener implements AdapterView.OnItemClickListener {

  final DictionaryMasterScreen screen;

  WordClickListener(DictionaryMasterScreen screen) {
    this.screen = screen;
  }

  @Override
  public final void onItemClick(final AdapterView<?> adapter, final View view, final int position, final long id) {
    screen.helper.onWordSelection(position);
  }

}

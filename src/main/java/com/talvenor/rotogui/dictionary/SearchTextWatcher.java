/*
 * Listens to the dictionary search field and, after every edit, moves the word list to the index
 * the helper finds for the whole text.
 */
package com.talvenor.rotogui.dictionary;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Moves the word list to the word nearest the typed text.
 */
final class SearchTextWatcher implements TextWatcher {

  final DictionaryMasterScreen screen;

  SearchTextWatcher(DictionaryMasterScreen screen) {
    this.screen = screen;
  }

  @Override
  public final void afterTextChanged(Editable text) {
    // Runs on every change, deletions included; clearing the field passes an empty string to
    // findNearestIndex.
    screen.wordList.setSelection(screen.helper.findNearestIndex(text.toString()));
  }

  /**
   * Only the final text is needed, so the other two callbacks do nothing.
   */
  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after) {}

  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count) {}

}

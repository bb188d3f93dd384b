/*
 * Each time the view is built, the dictionary details layout is inflated and FlashCardRenderer
 * fills it from the entry stored under SELECTED_ENTRY in the shared view context.
 */
package com.talvenor.rotogui.dictionary;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.talvenor.rotogui.R;
import com.talvenor.rotogui.view.FlashCardRenderer;
import com.talvenor.rotomem.view.ViewKeys;
import com.talvenor.rotomem.view.ViewScreens;
import com.rentaro.view.control.AndroidScreenBase;
import com.rentaro.view.control.ViewDeck;

/**
 * Shows the word chosen in the dictionary as the flash cards show a word's details.
 */
public final class DictionaryDetailsScreen extends AndroidScreenBase {

  /**
   * Fixed for this screen instance and passed unchanged to renderFullEntry.
   */
  private final boolean isWordEntry;

  public DictionaryDetailsScreen(final Activity activity, final ViewDeck views, final boolean isWordEntry) {
    super(activity, ViewScreens.DICTIONARY_DETAILS_SCREEN, views);
    this.isWordEntry = isWordEntry;
  }

  @Override
  public View createView() {
    final View view = LayoutInflater.from(activity).inflate(R.layout.dictionary_details, null);
    // The entry is read only when the view is created, so the selection must be stored in
    // viewContext before this screen's view is built.
    new FlashCardRenderer().renderFullEntry(view, viewContext.get(ViewKeys.SELECTED_ENTRY), isWordEntry);
    return view;
  }
}

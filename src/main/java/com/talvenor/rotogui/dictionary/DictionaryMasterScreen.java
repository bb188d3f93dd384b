/*
 * Builds the dictionary list screen. The helper supplies the words and handles a selection. The
 * list and the search field are wired to two listeners in the same package, which reach back into
 * this screen's fields.
 */
package com.talvenor.rotogui.dictionary;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.talvenor.rotogui.R;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.rotomem.view.DictionaryScreenHelper;
import com.talvenor.rotomem.view.ViewScreens;
import com.rentaro.view.control.AndroidScreenBase;
import com.rentaro.view.control.ViewDeck;

/**
 * Lists every word of the current pack under a search field; typing moves the list to the nearest
 * word, and choosing a word shows its details.
 */
public final class DictionaryMasterScreen extends AndroidScreenBase {

  /**
   * Package-private so that SearchTextWatcher and WordClickListener can call the helper directly.
   */
  final DictionaryScreenHelper helper;
  /**
   * Null until createView first runs; SearchTextWatcher reads it to move the selection.
   */
  ListView wordList;

  public DictionaryMasterScreen(final Activity activity, final ViewDeck views, final QandADb qAndADb) {
    super(activity, ViewScreens.DICTIONARY_MASTER_SCREEN, views);
    helper = new DictionaryScreenHelper(views, qAndADb);
  }

  @Override
  public View createView() {
    final View view = LayoutInflater.from(activity).inflate(R.layout.dictionary_master, null);
    wordList = (ListView) view.findViewById(R.id.word_list);
    // List positions follow the order of getWords, which keeps the position given to
    // onWordSelection and the index from findNearestIndex in line with the helper's words.
    wordList.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, helper.getWords()));
    wordList.setOnItemClickListener(new WordClickListener(this));
    final EditText searchText = (EditText) view.findViewById(R.id.search_text);
    // The watcher is attached only after wordList is assigned above, because its callback uses
    // that field.
    searchText.addTextChangedListener(new SearchTextWatcher(this));
    return view;
  }
}

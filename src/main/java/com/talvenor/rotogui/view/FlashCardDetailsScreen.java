/*
 * Shows the full flashcard for the entry taken from the view context: question, answer, hints and
 * examples. It also wires a back button that pops this screen and an optional listen button that
 * speaks the question. createView stores the entry in a field that speakButtonListener reads
 * later, so the listener depends on createView having run first.
 */
package com.talvenor.rotogui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.talvenor.rotogui.R;
import com.talvenor.rotomem.model.SpeechEngine;
import com.talvenor.rotomem.qadb.QandAEntry;
import com.talvenor.rotomem.view.ViewKeys;
import com.talvenor.rotomem.view.ViewScreens;
import com.rentaro.view.control.AndroidScreenBase;
import com.rentaro.view.control.ViewDeck;

/**
 * This screen displays the details of a flashcard. This includes hints and examples if available.
 */
public final class FlashCardDetailsScreen extends AndroidScreenBase {
  private final FlashCardRenderer flashCardRenderer;

  private View view;

  QandAEntry entry;
  final SpeechEngine speechEngine;
  private final boolean isWordEntry;

  public FlashCardDetailsScreen(Activity activity, ViewDeck viewDeck, SpeechEngine speechEngine,
                                boolean isWordEntry) {
    super(activity, ViewScreens.FLASHCARD_DETAILS_SCREEN, viewDeck);
    this.speechEngine = speechEngine;
    this.isWordEntry = isWordEntry;
    flashCardRenderer = new FlashCardRenderer();
  }

  @Override
  public View createView() {
    entry = viewContext.get(ViewKeys.SELECTED_ENTRY);
    view = LayoutInflater.from(activity).inflate(R.layout.flashcard_details, null);
    // Renders all of the HTML into the WebView of the freshly inflated layout, so this must follow
    // the inflate call.
    flashCardRenderer.renderFullEntry(view, entry, isWordEntry);

    // Set up the listen button
    final Button listenButton = (Button) view.findViewById(R.id.listen_button);
    // The listener is attached only in this branch, which requires a non-null speech engine with
    // speech enabled, so speakButtonListener never runs with a null engine.
    if (isWordEntry && speechEngine != null && speechEngine.isSpeechEnabled()) {
      listenButton.setVisibility(View.VISIBLE);
      listenButton.setOnClickListener(speakButtonListener);
    } else {
      listenButton.setVisibility(View.GONE);
    }

    // Set up the back button
    final Button backButton = (Button) view.findViewById(R.id.back_button);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        views.pop();
      }
    });
    // Focus starts on the back button.
    backButton.requestFocus();
    return view;
  }

  /**
   * Created along with the screen, but it reads the entry field at click time, so it speaks the
   * entry loaded by the latest createView call.
   */
  private final View.OnClickListener speakButtonListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      String question = entry.getQuestion();
      speechEngine.speak(question);
    }
  };
}

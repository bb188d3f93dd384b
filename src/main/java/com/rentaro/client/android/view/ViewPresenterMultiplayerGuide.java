/*
 * Shows a multiplayer guide page from the app's bundled assets and collects the player's name
 * before a multiplayer game is started. start inflates the layout, loads the guide into a WebView,
 * fills the name field from the stored preferences and pre-checks the "don't show again" box.
 * Start writes the checkbox state and the trimmed name back into the same preferences object,
 * saves it through the callback and then dispatches a find-opponent event for the current game
 * session. Cancel just exits through the callback. start has to run before either button is
 * usable, because it attaches both listeners and loads preferencesModel, which the Start listener
 * writes to.
 */
package com.rentaro.client.android.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.codegoogle.presento.control.AppEventHandler;
import com.rentaro.view.control.ViewContext;
import com.codegoogle.presento.control.ViewType;
import com.rentaro.client.RentaroInteractionsCoordinator;
import com.rentaro.client.android.PreferencesModel;
import com.rentaro.client.android.RentaroCallback;
import com.rentaro.client.android.control.AppEventFindOpponent;
import com.rentaro.definition.GameData;
import com.rentaro.definition.PlayerGameData;
import com.talvenor.spellmeright.R;

public final class ViewPresenterMultiplayerGuide<GD extends GameData, PGD extends PlayerGameData, PMF>
   extends ViewPresenterBase<GD, PGD, PMF> {

  /**
   * Saves the preferences before it hands control to the opponent search.
   */
  private final class StartButtonListener implements View.OnClickListener {
    @Override public void onClick(View v) {
      CheckBox dontShowCheckBox = (CheckBox) activity.findViewById(R.id.dont_show_again_checkbox);
      // The flag is the inverse of the checkbox. Because start pre-checks the box, pressing Start
      // without touching it stores false and hides the guide next time.
      preferencesModel.setShowMultiplayerGuide(!dontShowCheckBox.isChecked());
      final EditText nameEditText = (EditText) activity.findViewById(R.id.name_edit_text);
      // Surrounding whitespace is removed, so "  Ann " is stored as "Ann". A blank field is stored
      // as an empty string.
      preferencesModel.setUserName(nameEditText.getText().toString().trim());
      callback.savePreferences(preferencesModel);
      // The false flag and the shared gameSession are passed along unchanged to the find-opponent
      // event.
      appEventHandler.handleEvent(
          new AppEventFindOpponent<>(gameSession, false));
    }
  }

  /**
   * Loads the page from the APK's assets folder rather than over the network.
   */
  private static final String GUIDE_URL = "file:///android_asset/multiplayer_guide.html";

  private final StartButtonListener startButtonListener = new StartButtonListener();

  private final View.OnClickListener cancelButtonListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      callback.exit();
    }
  };
  /**
   * Set in start from callback.getPreferences(). The Start listener mutates this same object and
   * then passes it to savePreferences.
   */
  PreferencesModel preferencesModel;

  public ViewPresenterMultiplayerGuide(Activity activity,
      RentaroCallback<GD, PGD, PMF> callback,
      RentaroInteractionsCoordinator<GD, PGD, PMF> interactionsCoordinator,
      AppEventHandler appEventHandler) {
    super(activity, callback, interactionsCoordinator, appEventHandler);
  }

  @Override public final void start(ViewContext nextViewContext) {
    super.start(nextViewContext);
    activity.setContentView(R.layout.multiplayer_guide);
    activity.setTitle(R.string.welcome_screen_title);
    WebView guideView = (WebView) activity.findViewById(R.id.webview);
    // A transparent WebView lets the layout's own background show behind the guide text.
    guideView.setBackgroundColor(Color.TRANSPARENT);
    // Skips the WebView cache so the bundled page is read fresh on every start.
    guideView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    guideView.loadUrl(GUIDE_URL);
    final EditText nameEditText = (EditText) activity.findViewById(R.id.name_edit_text);
    preferencesModel = callback.getPreferences();
    nameEditText.setText(preferencesModel.getUserName());
    CheckBox dontShowCheckBox = (CheckBox) activity.findViewById(R.id.dont_show_again_checkbox);
    // Always starts checked, whatever was stored, so the default choice is to stop showing the
    // guide.
    dontShowCheckBox.setChecked(true);
    Button startButton = (Button) activity.findViewById(R.id.start_button);
    startButton.setOnClickListener(startButtonListener);
    Button cancelButton = (Button) activity.findViewById(R.id.cancel_start_button);
    cancelButton.setOnClickListener(cancelButtonListener);
    // Give the initial focus to the start button rather than the name field.
    startButton.requestFocus();
  }

  @Override public final void stop() {}

  @Override public final ViewType getViewType() {
    return ViewTypesRentaro.MULTIPLAYER_GUIDE.getViewType();
  }

  /**
   * Any menu item reaching this view throws instead of being handled.
   */
  @Override public final boolean handleMenu(MenuItem item) {
    throw new UnsupportedOperationException();
  }

  /**
   * Back presses do nothing here. The screen is left through the Cancel or Start buttons.
   */
  @Override public final void handleBackButton() {
  }
}

/*
 * Builds the account-settings view from the lobby's current user. It chooses which fields are
 * shown and which can be edited for anonymized, Facebook-linked and other accounts. Save is left
 * enabled only for accounts that are neither anonymized nor Facebook-linked. It checks the name
 * and email, sends the new name through the lobby, and pops the screen when the result is
 * non-null. Dismiss pops the screen without saving, and an anonymized user gets a button that
 * pushes the registration screen instead.
 */
package com.talvenor.rotogui.setting.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talvenor.rotogui.R;
import com.talvenor.rotogui.utils.FormValidator;
import com.talvenor.rotomem.view.ViewScreens;
import com.rentaro.api.ActionCallback;
import com.rentaro.lobby.GameLobby;
import com.rentaro.user.RentaroAccount;
import com.rentaro.user.validators.NameValidator;
import com.rentaro.view.control.AndroidScreenBase;
import com.rentaro.view.control.ViewDeck;

public final class AccountViewAndroid extends AndroidScreenBase {

  /**
   * One validator is shared by every instance and is used only for the name field.
   */
  static final NameValidator nameValidator = new NameValidator();
  final GameLobby lobby;

  public AccountViewAndroid(final Activity androidActivity, final ViewDeck views,
      final GameLobby lobby) {
    super(androidActivity, ViewScreens.ACCOUNT_SCREEN, views);
    this.lobby = lobby;
  }

  @Override
  public final View createView() {
    final View view = LayoutInflater.from(activity).inflate(R.layout.account, null);

    final Button save_button = (Button) view.findViewById(R.id.save_button);
    final Button dismiss_button = (Button) view.findViewById(R.id.dismiss_button);
    final EditText userName = (EditText) view.findViewById(R.id.username);

    final RentaroAccount user = lobby.getUser();
    userName.setText(user.getUsername());
    final EditText user_email = (EditText) view.findViewById(R.id.user_email);
    user_email.setText(user.getEmail());
    // Email is shown but never editable on this screen.
    user_email.setEnabled(false);
    final EditText nameField = (EditText) view.findViewById(R.id.name);
    nameField.setText(user.getName());
    final View upgradePanel = view.findViewById(R.id.upgradeAccountPanel);
    // An anonymized account hides the username and email, disables the name field and save, and
    // shows a button that pushes the registration screen with no data.
    if (user.isAnonymizedAccount()) {
      upgradePanel.setVisibility(View.VISIBLE);
      save_button.setEnabled(false);
      userName.setVisibility(View.GONE);
      view.findViewById(R.id.usernameTextView).setVisibility(View.GONE);
      user_email.setVisibility(View.GONE);
      view.findViewById(R.id.emailTextView).setVisibility(View.GONE);
      nameField.setEnabled(false);
      final Button crtAccount = (Button) view.findViewById(R.id.createAcountButton);
      crtAccount.setVisibility(View.VISIBLE);
      crtAccount.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(final View v) {
          views.push(ViewScreens.USER_REGISTRATION_SCREEN, null);
        }
      });
    } else {
      // Every non-anonymized account sees its username but cannot edit or focus it.
      userName.setEnabled(false);
      userName.setFocusable(false);
      if (user.hasFb()) {
        upgradePanel.setVisibility(View.VISIBLE);
        userName.setVisibility(View.GONE);
        view.findViewById(R.id.usernameTextView).setVisibility(View.GONE);
        user_email.setVisibility(View.GONE);
        view.findViewById(R.id.emailTextView).setVisibility(View.GONE);
        // A Facebook-linked account shows its Facebook name in place of the account name and
        // cannot save.
        nameField.setText(user.getFb().getName());
        nameField.setEnabled(false);
        upgradePanel.setVisibility(View.VISIBLE);
        final TextView txtView = (TextView) view.findViewById(R.id.upgradeAccountTextView);
        txtView
            .setText("You are currently logged in with Facebook. Use the same Facebook account from other devices to access your account");
        save_button.setEnabled(false);
      } else {
        // Only accounts that are neither anonymized nor Facebook-linked hide the upgrade panel.
        upgradePanel.setVisibility(View.GONE);
      }
    }
    save_button.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(final View v) {
        // The non-short-circuit & below makes the email check run even when the name is invalid.
        boolean ok = FormValidator.isValidInput(nameField, "Name", nameValidator);
        // This check comes before the validation result, so an anonymized account gets this
        // message even when the input is valid.
        if (user.isAnonymizedAccount()) {
          Toast.makeText(activity, "Create an account before editing information",
              Toast.LENGTH_SHORT).show();
        } else if(ok & FormValidator.isValidEmail(user_email)) {
          final String name = nameField.getText().toString();
          // Only the name changes: the username and email are sent as they are, and the second
          // argument is null.
          lobby.updateAccount(user.getUsername(), null, name, user.getEmail(),
              new ActionCallback<RentaroAccount>() {
                @Override
                public void onSuccess(final RentaroAccount updatedAccount) {
                  String msg;
                  // A successful call that returns null is reported as an error and leaves the
                  // screen open; only a non-null account pops the screen.
                  if (updatedAccount == null) {
                    msg = "Unexpected error. Try again.";
                  } else {
                    msg = "Account updated successfully";
                    views.pop();
                  }
                  Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(final String message, final Throwable ex) {
                }
              });
        } else {
          // This message appears whenever the name or email check fails, whatever the cause.
          Toast.makeText(activity, "All fields are mandatory ", Toast.LENGTH_SHORT).show();
        }
      }
    });

    dismiss_button.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(final View v) {
        views.pop();
      }
    });
    return view;
  }
}

package com.talvenor.spellmeright;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rentaro.lobby.GameLobby;
import com.rentaro.lobby.LobbyFixture;
import com.rentaro.user.RentaroAccount;
import com.talvenor.rotogui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Register, log in and recover by e-mail; log in with Facebook; edit the account and create one
 * as a guest. With the messages of the registration, log-in and account forms.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

  @Test
  public void registersThenLogsInOnAnotherDeviceAndRecoversByEmail() {
    AppDriver first = AppDriver.startFresh();
    first.clickText("Login with Username");
    // startFresh empties the server, so this username is free.
    register(first, "alice_1", "alice@example.com", "Alice", "secret1");
    first.waitForView(R.id.topscore);
    first.stop();

    // Another device: nothing stored.
    first.activity.getSharedPreferences("playn", Context.MODE_PRIVATE).edit().clear().commit();
    AppDriver app = AppDriver.start();
    app.clickText("Login with Username");
    // The same username with another e-mail address must be refused by the server.
    register(app, "alice_1", "other@example.com", "Alice", "secret1");
    app.waitFor("taken username", () -> ("The username already exists. Try again with a different "
        + "user name.").equals(app.latestToast()));

    app.click(R.id.login);
    app.click(R.id.forgot_password);
    assertTrue(app.shows("Email (to recover lost password)"));
    app.setText(R.id.email, "alice@example.com");
    app.click(R.id.submit);
    assertEquals("Check your email in a few minutes for instructions to reset your password.",
        app.latestToast());

    // The recovery dialog is closed; the log-in dialog is opened anew.
    app.click(R.id.login);
    app.setText(R.id.username, "alice_1");
    // This differs from the registered password, so the log-in fails.
    app.setText(R.id.password, "wrong12");
    app.click(R.id.login);
    app.waitFor("wrong password", () -> ("Login failed. Try again. If the problem persists, please "
        + "uninstall and reinstall the game.").equals(app.latestToast()));
    app.setText(R.id.password, "secret1");
    app.click(R.id.login);
    app.waitForView(R.id.topscore);
    openAccount(app);
    // On failure, the message lists every shown text.
    assertTrue(app.texts().toString(), app.shows("alice_1") && app.shows("alice@example.com"));
  }

  @Test
  public void registrationShowsTheFieldsToMend() {
    AppDriver app = AppDriver.startFresh();
    app.clickText("Login with Username");
    // The username is left empty and the e-mail lacks a domain. Register then gives the general
    // toast and marks both fields with their own errors.
    type(app, R.id.password, "secret1");
    type(app, R.id.repassword, "secret1");
    type(app, R.id.user_email, "alice@");
    type(app, R.id.name, "Alice");
    app.click(R.id.register);
    assertEquals("All fields are required ", app.latestToast());
    assertEquals("Username length must not be less than 3 or greater than 25",
        error(app, R.id.username));
    assertEquals("Enter valid email address", error(app, R.id.user_email));
  }

  @Test
  public void logsInWithFacebook() {
    AppDriver app = AppDriver.startFresh();
    app.clickText("Login with Facebook");
    app.waitForView(R.id.topscore);
    openAccount(app);
    assertTrue(app.texts().toString(), app.shows("Local Player"));
  }

  @Test
  public void guestCreatesAnAccountThenEditsTheName() {
    AppDriver app = AppDriver.guestInLobby();
    openAccount(app);
    app.click(R.id.createAcountButton);
    register(app, "gus_2", "gus@example.com", "Gus", "secret2");
    app.waitForView(R.id.save_button);
    assertEquals("Account updated successfully", app.latestToast());
    assertTrue(app.texts().toString(), app.shows("gus_2") && app.shows("gus@example.com"));

    // An empty name fails the length rule of 3 to 25 characters.
    app.setText(R.id.name, "");
    app.click(R.id.save_button);
    assertEquals("All fields are mandatory ", app.latestToast());
    assertEquals("Name length must not be less than 3 or greater than 25", error(app, R.id.name));

    app.setText(R.id.name, "Annabel Okonkwo-Whitfield"); // 25 characters, the most allowed
    app.click(R.id.save_button);
    app.waitFor("saved", () -> "Account updated successfully".equals(app.latestToast()));

    // Another client signs in to the account on the stand-in server.
    GameLobby other = LobbyFixture.newLobby(app.activity);
    LobbyFixture.Result<RentaroAccount> login = new LobbyFixture.Result<RentaroAccount>();
    other.loginUser("gus_2", "secret2", login);
    // The name comes from the server, which shows the save reached it.
    assertEquals("Annabel Okonkwo-Whitfield", login.await().getName());
  }

  private static void openAccount(AppDriver app) {
    app.click(R.id.settings_button);
    app.clickText("Account");
  }

  /** Fills the registration form as a user does, field after field, and presses Register. */
  private static void register(AppDriver app, String username, String email, String name,
      String password) {
    type(app, R.id.username, username);
    type(app, R.id.password, password);
    type(app, R.id.repassword, password);
    type(app, R.id.user_email, email);
    type(app, R.id.name, name);
    app.click(R.id.register);
  }

  /** Enters the field, types and leaves it, so its check runs. */
  private static void type(AppDriver app, int id, String text) {
    View field = app.waitForView(id);
    // Focus is taken before the text is set and dropped after, so a check that runs on losing
    // focus sees the new text.
    field.requestFocus();
    ((TextView) field).setText(text);
    field.clearFocus();
  }

  private static String error(AppDriver app, int id) {
    // String.valueOf turns a missing error into "null" rather than throwing.
    return String.valueOf(((TextView) app.find(id)).getError());
  }
}

/*
 * Checks the username, password and e-mail validators on edge inputs. It then sends an
 * anonymous-account request to a loopback port where no server answers. The lobby must report
 * NETWORK_FAILURE, leave the user without an id and show the network toast. UserServiceAsync gets
 * a direct depot client for that address, and newLobby wires it into the GameLobby under test.
 */
package com.rentaro.user;

import static com.rentaro.lobby.LobbyFixture.APP_KEY;
import static com.rentaro.lobby.LobbyFixture.AUTH_STORE;
import static com.rentaro.lobby.LobbyFixture.activity;
import static com.rentaro.lobby.LobbyFixture.newLobby;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.rentaro.impl.net.client.UserDepotDirectAccess;
import com.rentaro.lobby.GameLobby;
import com.rentaro.lobby.LobbyFixture;
import com.rentaro.lobby.LobbyFixture.Result;
import com.rentaro.user.validators.EmailValidator;
import com.rentaro.user.validators.PasswordValidator;
import com.rentaro.user.validators.UsernameValidator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Account requests the lobby cannot complete leave the player signed out and say why.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountErrorsTest {

  private final Activity activity = activity();

  @Test
  public void validatorsRefuseBadInput() {
    // By these cases, a hyphen is refused in usernames and an underscore accepted. A password of
    // five characters, or one with a space, is refused, while six letters and digits pass. An
    // address without a dotted domain is refused, and null gives false rather than an exception.
    assertFalse(new UsernameValidator().isValid("a-b"));
    assertTrue(new UsernameValidator().isValid("a_b"));
    assertFalse(new PasswordValidator().isValid("abc12"));
    assertFalse(new PasswordValidator().isValid("abc 123"));
    assertTrue(new PasswordValidator().isValid("abc123"));
    assertFalse(new EmailValidator().isValid("ann@example"));
    assertFalse(new EmailValidator().isValid(null));
    assertTrue(new EmailValidator().isValid("ann@example.com"));
  }

  @Test
  public void unreachableServerIsReportedAsNetworkFailure() {
    // Registers the platform and the service locator, as the app does at start.
    new UserServiceFactory(activity, APP_KEY, AUTH_STORE);
    UserServiceAsync users = new UserServiceAsync(APP_KEY, AUTH_STORE,
        new UserDepotDirectAccess("http://127.0.0.1:9/gaming-server", AUTH_STORE), null, null);
    GameLobby lobby = newLobby(activity, users);

    Result<RentaroAccount> guest = new Result<RentaroAccount>();
    lobby.createAnonymousUser(guest);
    assertEquals("NETWORK_FAILURE", guest.awaitFailure());
    // The failed request must leave no account behind: the lobby's user still has no id.
    assertFalse(lobby.getUser().hasId());
    // The toast can appear after the failure result, so the fixture's loop runs until one exists
    // before its text is read.
    LobbyFixture.runUntil(() -> ShadowToast.getLatestToast() != null);
    assertEquals("Network connection failed. Try again after ensuring that the network is "
        + "available.", ShadowToast.getTextOfLatestToast());
  }
}

package com.talvenor.spellmeright;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.facebook.android.Facebook;
import com.rentaro.lobby.GameLobby;
import com.rentaro.lobby.LobbyFixture;
import com.rentaro.lobby.LobbyFixture.Result;
import com.rentaro.lobby.LobbyGame;
import com.rentaro.user.FacebookAccount;
import com.rentaro.user.RentaroAccount;
import com.talvenor.rotogui.R;
import com.talvenor.rotogui.view.GuiConfig;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Create game, Facebook Friends: share on a friend's wall, invite a friend who does not
 * use the app, and play with one who does.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookFriendsJobsTest {

  @After
  public void forgetIdentity() {
    System.clearProperty("facebook.standin.user");
    System.clearProperty("facebook.standin.friends");
    System.clearProperty("facebook.standin.appusers");
  }

  @Test
  public void sharesInvitesAndPlaysWithFriends() {
    System.setProperty("facebook.standin.user", "700001:Ann Speller");
    System.setProperty("facebook.standin.friends", "700002:Bob Friend,700003:Cy Newcomer");
    System.setProperty("facebook.standin.appusers", "700002");
    AppDriver app = AppDriver.guestInLobby();
    // Bob plays on a device of his own, signed in with his Facebook account.
    GameLobby bob = MatchJobsTest.otherPlayer(app);
    Result<RentaroAccount> bobLinked = new Result<RentaroAccount>();
    bob.createFacebookUser(new FacebookAccount("token", "700002", "Bob Friend"), bobLinked);
    bobLinked.await();
    app.click(R.id.create_game_button_top);

    // Share lists every friend and posts to the chosen one's wall, once one is chosen.
    app.clickText("Facebook Friends");
    app.clickDialogButton("Share");
    app.clickDialogButton("Share");
    assertEquals("Select a friend to post the message", app.latestToast());
    app.clickText("Facebook Friends");
    app.clickDialogButton("Share");
    app.clickText("Bob Friend");
    app.clickDialogButton("Share");
    List<Bundle> wall = Facebook.getWall("700002");
    assertEquals(1, wall.size());
    assertEquals(GuiConfig.INSTANCE.appName, wall.get(0).getString("name"));
    assertEquals("Message posted on the wall.", app.latestToast());

    // Invite lists the friends who do not use the app yet.
    app.clickText("Facebook Friends");
    app.clickDialogButton("Invite");
    app.clickText("Cy Newcomer");
    assertFalse(app.shows("Bob Friend"));
    app.clickDialogButton("Invite");
    app.waitFor("invited", () -> ShadowToast.showedToast(
        "Invited Cy Newcomer to " + GuiConfig.INSTANCE.appName + " and play"));
    // The game with Cy starts, and Cy finds it when he signs in with Facebook later.
    app.waitForView(R.id.resign_button);
    assertTrue(app.shows("Cy Newcomer"));
    GameLobby cy = LobbyFixture.newLobby(app.activity);
    Result<RentaroAccount> cyLinked = new Result<RentaroAccount>();
    cy.createFacebookUser(new FacebookAccount("token", "700003", "Cy Newcomer"), cyLinked);
    cyLinked.await();
    LobbyFixture.checkMessagesUntil(cy, () -> !cy.getGames().getActiveGames().isEmpty());
    app.click(R.id.next_button);
    app.click(R.id.create_game_button_top);

    // Play lists the friends who use the app; the game reaches Bob.
    app.clickText("Facebook Friends");
    app.clickText("Bob Friend");
    app.clickDialogButton("Play");
    app.waitForView(R.id.resign_button);
    assertTrue(app.shows("Bob Friend"));
    LobbyFixture.checkMessagesUntil(bob, () -> !bob.getGames().getActiveGames().isEmpty());
    LobbyGame game = bob.getGames().getActiveGames().get(0);
    assertEquals("700001", game.getRemoteUser().getFb().getId());
  }
}

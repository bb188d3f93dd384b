package com.talvenor.spellmeright;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import com.rentaro.lobby.LobbyFixture;
import com.rentaro.user.UserServiceFactory;
import com.talvenor.rotogui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The shop sells avatars for the coins the player earned; too few coins are told.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

  @Test
  public void buysAnAvatarWithCoinsButNotOneThatCostsMore() {
    AppDriver app = AppDriver.guestInLobby();
    // The player earns coins in games; the lobby keeps them per user on the device.
    LobbyFixture.loadLobby(app.activity,
        new UserServiceFactory(app.activity, LobbyFixture.APP_KEY, LobbyFixture.AUTH_STORE).get())
        .onCoinsEarned(1200);
    openShop(app);
    assertEquals("1200", coins(app));
    // The guest's avatar follows from its account id, and counts as owned: take others.
    String own = avatarName(app);
    String bought = "Ana".equals(own) ? "Harry" : "Ana";

    chooseAvatar(app, bought);
    app.click(R.id.buy_button);
    assertEquals("You successfully purchased this avatar", app.latestToast());
    assertEquals("200", coins(app));
    assertFalse(app.find(R.id.buy_button).isEnabled());

    chooseAvatar(app, "Max".equals(own) ? "Tom" : "Max");
    app.click(R.id.buy_button);
    assertEquals("Sorry, You only have 200 coins. You need 5000 coins to purchase this avatar",
        app.latestToast());
    app.click(R.id.exit_shopping);
    app.stop();

    // The avatar and the coins left are the player's after a restart.
    AppDriver again = AppDriver.start();
    openShop(again);
    assertEquals(bought, avatarName(again));
    assertEquals("Selected", ((Button) again.find(R.id.buy_button)).getText().toString());
    assertEquals("200", coins(again));
  }

  private static void openShop(AppDriver app) {
    app.click(R.id.shop_button);
    app.click(R.id.buy_avatars);
  }

  private static String coins(AppDriver app) {
    return ((TextView) app.waitForView(R.id.coins_earned_number)).getText().toString();
  }

  private static String avatarName(AppDriver app) {
    return ((TextView) app.find(R.id.avatar_name)).getText().toString();
  }

  /** Touches the avatars in the row until the one with this name shows. */
  private static void chooseAvatar(AppDriver app, String name) {
    ViewGroup row = (ViewGroup) ((TableLayout) app.waitForView(R.id.avatarsLayout)).getChildAt(1);
    for (int i = 0; i < row.getChildCount(); i++) {
      row.getChildAt(i).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
      if (name.equals(avatarName(app))) {
        app.settle();
        return;
      }
    }
    throw new AssertionError("no avatar " + name);
  }
}

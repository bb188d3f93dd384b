package com.talvenor.spellmeright;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.rentaro.ads.AndroidApps;
import com.rentaro.ads.definition.AndroidApp;
import com.talvenor.rotogui.R;
import com.talvenor.rotogui.view.GuiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Help shows the pages the app ships and opens the store for feedback; More Games lists
 * the other games, each opening its store page.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpJobsTest {

  @Test
  public void helpPagesFeedbackAndMoreGames() {
    AppDriver app = AppDriver.guestInLobby();
    app.click(R.id.settings_button);
    scrollToEnd(app);
    app.clickText("Help");

    app.clickText("Learn To Play");
    assertPage(app, "multiplayer_guide");
    app.click(R.id.backWeb);
    app.clickText("Customer Support");
    assertPage(app, "customer_support");
    app.click(R.id.backWeb);

    app.clickText("Feedback");
    assertEquals(GuiConfig.INSTANCE.appStore.getMarketUri(app.activity.getPackageName()), storeOpened(app));

    app.click(R.id.back);
    scrollToEnd(app);
    app.clickText("More Games");
    ListView games = (ListView) app.waitForView(R.id.list_view);
    assertEquals(AndroidApps.getAll().size() - 1, games.getCount());
    AndroidApp first = AndroidApps.getAll().get(0);
    assertNotEquals(app.activity.getPackageName(), first.getPackageName());
    app.clickText(first.getAppName());
    assertEquals(GuiConfig.INSTANCE.appStore.getMarketUri(first.getPackageName()), storeOpened(app));
  }

  /** Scrolls the shown list to its last row, as a user does to see the rows below. */
  private static void scrollToEnd(AppDriver app) {
    ListView list = (ListView) app.waitForView(R.id.list_view);
    list.setSelection(list.getCount() - 1);
    app.settle();
  }

  /** The web view shows the page of that name that the app ships in res/raw. */
  private static void assertPage(AppDriver app, String page) {
    WebView web = (WebView) app.waitForView(R.id.webview);
    assertEquals("file:///android_res/raw/" + page + ".html", shadowOf(web).getLastLoadedUrl());
    assertNotEquals(0, app.activity.getResources().getIdentifier(page, "raw", app.activity.getPackageName()));
  }

  private static String storeOpened(AppDriver app) {
    Intent intent = shadowOf(app.activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    return intent.getDataString();
  }
}

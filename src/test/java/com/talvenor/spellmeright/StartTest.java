package com.talvenor.spellmeright;

import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import com.talvenor.rotogui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The first start shows the login screen; a guest reaches the lobby, and a second start returns
 * there, where Back ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @Test
  public void guestLogsInFromTheFirstScreenAndReturnsToTheLobby() {
    AppDriver app = AppDriver.startFresh();
    assertTrue(app.texts().toString(), app.shows("Login as Guest"));
    // Full screen, without the status bar.
    int flags = app.activity.getWindow().getAttributes().flags;
    assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

    app.clickText("Login as Guest");
    app.waitForView(R.id.topscore);
    assertTrue(app.shows("Your Turn"));
    app.stop();

    AppDriver again = AppDriver.start();
    again.waitForView(R.id.topscore);
    again.pressBack();
    assertTrue(again.activity.isFinishing());
  }
}

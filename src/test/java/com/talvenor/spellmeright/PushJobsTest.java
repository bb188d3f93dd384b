package com.talvenor.spellmeright;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.rentaro.standin.StandInServer;
import com.talvenor.rotogui.GCMIntentService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import playn.core.Json;

/**
 * Once signed in, the device registers with the push server; a push message shows a
 * notification.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

  @Test
  public void deviceRegistersWithThePushServerAndAMessageShowsANotification() {
    AppDriver app = AppDriver.guestInLobby();

    // The GCM stand-in hands the new registration to the app's service, as Android would start it.
    app.waitFor("registration intent", () -> startedService(app) != null);
    deliver(startedService(app));
    app.waitFor("device registered", () -> !StandInServer.ensureStarted().pushMsgs().isEmpty());
    Json.Object register = StandInServer.ensureStarted().pushMsgs().get(0);
    assertEquals("REGISTER", register.getString("msgType"));
    assertTrue(register.getString("regId").startsWith("local-"));

    deliver(new Intent().putExtra("message", "Your move against Bob"));
    NotificationManager manager =
        (NotificationManager) app.activity.getSystemService(Context.NOTIFICATION_SERVICE);
    app.waitFor("notification", () -> !shadowOf(manager).getAllNotifications().isEmpty());
    List<Notification> shown = shadowOf(manager).getAllNotifications();
    assertEquals(1, shown.size());
    assertEquals("Your move against Bob", shown.get(0).tickerText.toString());
  }

  /**
   * Holds the first started service found, because getNextStartedService hands each intent out
   * once: the waitFor poll and the later deliver call must see the same intent.
   */
  private Intent startedService;

  private Intent startedService(AppDriver app) {
    if (startedService == null) {
      startedService = shadowOf(app.activity.getApplication()).getNextStartedService();
    }
    return startedService;
  }

  /**
   * Builds a fresh service for each intent and runs its start command with flags 0 and start id 1,
   * as Android would when that intent starts it.
   */
  private static void deliver(Intent intent) {
    Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
  }
}

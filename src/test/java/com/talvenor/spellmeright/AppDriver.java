package com.talvenor.spellmeright;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentaro.standin.StandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives ActivitySpellMeRight as a user does: presses the screens' own controls and reads what they
 * show. Server replies arrive on the main looper, so every step lets it run.
 */
public final class AppDriver {

  public final ActivityController<ActivitySpellMeRight> controller;
  public final ActivitySpellMeRight activity;

  private AppDriver(ActivityController<ActivitySpellMeRight> controller) {
    this.controller = controller;
    this.activity = controller.get();
  }

  /**
   * Starts the app against the stand-in server, which starts empty.
   */
  public static AppDriver startFresh() {
    StandInServer.ensureStarted().reset();
    return start();
  }

  /**
   * Starts the app again on this device, with what it stored.
   */
  public static AppDriver start() {
    StandInServer.ensureStarted();
    AppDriver app = new AppDriver(Robolectric.buildActivity(ActivitySpellMeRight.class).setup().visible());
    app.settle();
    return app;
  }

  /** Stops the app as leaving it does, so it saves its state. */
  public void stop() {
    controller.pause().stop().destroy();
  }

  /** Lets posted work and server replies run for a short while. */
  public void settle() {
    for (int i = 0; i < 10; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      sleep(20);
    }
  }

  /** Lets the main looper run until the condition holds (20 s at most). */
  public void waitFor(String what, BooleanSupplier condition) {
    final long deadline = System.currentTimeMillis() + 20000;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
      shadowOf(Looper.getMainLooper()).idle();
      sleep(20);
    }
    settle();
  }

  /** Waits until the screen shows the view with this id. */
  public View waitForView(int id) {
    waitFor("view " + activity.getResources().getResourceEntryName(id), () -> find(id) != null);
    return find(id);
  }

  /** The shown view with this id in the activity or the topmost dialog, or null. */
  public View find(int id) {
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
      View v = dialog.getWindow().getDecorView().findViewById(id);
      if (v != null && v.isShown()) {
        return v;
      }
    }
    View v = activity.getWindow().getDecorView().findViewById(id);
    return v != null && v.isShown() ? v : null;
  }

  public void click(int id) {
    View v = waitForView(id);
    assertTrue(v.isEnabled());
    v.performClick();
    settle();
  }

  /** Clicks the shown view that has this text (a button, a row's title). */
  public void clickText(String text) {
    waitFor("text " + text, () -> findText(text) != null);
    View v = findText(text);
    // A list row reacts through its list.
    for (View child = v; child.getParent() instanceof View; child = (View) child.getParent()) {
      if (child.getParent() instanceof AdapterView) {
        AdapterView<?> list = (AdapterView<?>) child.getParent();
        int position = list.getPositionForView(child);
        list.performItemClick(child, position, list.getItemIdAtPosition(position));
        settle();
        return;
      }
    }
    v.performClick();
    settle();
  }

  public void setText(int id, String text) {
    ((TextView) waitForView(id)).setText(text);
  }

  /** Presses a button of the latest alert dialog, by its text. */
  public void clickDialogButton(String text) {
    waitFor("dialog button " + text, () -> dialogButton(text) != null);
    dialogButton(text).performClick();
    settle();
  }

  private View dialogButton(String text) {
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
      return null;
    }
    for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
      View b = ((AlertDialog) dialog).getButton(which);
      if (b instanceof TextView && text.contentEquals(((TextView) b).getText())) {
        return b;
      }
    }
    return null;
  }

  public void pressBack() {
    activity.onKeyUp(android.view.KeyEvent.KEYCODE_BACK,
        new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
    settle();
  }

  /** The texts the user sees: the activity's, then the topmost dialog's. */
  public List<String> texts() {
    List<String> texts = new ArrayList<String>();
    collect(activity.getWindow().getDecorView(), texts);
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
      collect(dialog.getWindow().getDecorView(), texts);
    }
    return texts;
  }

  public boolean shows(String text) {
    return findText(text) != null;
  }

  public String latestToast() {
    return ShadowToast.getTextOfLatestToast();
  }

  private View findText(String text) {
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
      View v = findText(dialog.getWindow().getDecorView(), text);
      if (v != null) {
        return v;
      }
    }
    return findText(activity.getWindow().getDecorView(), text);
  }

  private static View findText(View view, String text) {
    if (!view.isShown()) {
      return null;
    }
    if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = findText(((ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private static void collect(View view, List<String> texts) {
    if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
      texts.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), texts);
      }
    }
  }

  private static void sleep(long ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
  }

  static void assertShown(AppDriver app, int id) {
    assertNotNull(app.find(id));
  }

  /** Lets the main looper run until the condition holds, for at most this many seconds. */
  public void waitFor(String what, int seconds, BooleanSupplier condition) {
    final long deadline = System.currentTimeMillis() + seconds * 1000L;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
      shadowOf(Looper.getMainLooper()).idle();
      sleep(20);
    }
    settle();
  }

  /** What the app's injector holds for this type (the same objects the screens use). */
  public <T> T injected(Class<T> type) {
    try {
      java.lang.reflect.Field field = com.talvenor.rotogui.RotoGuiActivity.class.getDeclaredField("injector");
      field.setAccessible(true);
      return ((com.talvenor.rotomem.inject.Injector) field.get(activity)).getInstance(type);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  /**
   * Like waitFor, but the main looper's clock moves on with the time waited, so work posted with a
   * delay (animation frames, delayed steps) runs too.
   */
  public void waitWhileTimePasses(String what, BooleanSupplier condition) {
    final long deadline = System.currentTimeMillis() + 20000;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
      sleep(20);
    }
    settle();
  }

  /** The text of the shown web view, as the user reads it. */
  public String webText() {
    android.webkit.WebView web = (android.webkit.WebView) waitForView(com.talvenor.rotogui.R.id.webview);
    // The web view reads its data percent-encoded, as %25 for a percent sign.
    String html = Uri.decode(shadowOf(web).getLastLoadData().data.replaceAll("<[^>]*>", ""));
    return android.text.Html.fromHtml(html, 0).toString().replace('\u00a0', ' ');
  }

  /** Starts the app on this device with the intent another app sent it. */
  public static AppDriver start(android.content.Intent intent) {
    StandInServer.ensureStarted();
    AppDriver app = new AppDriver(Robolectric.buildActivity(ActivitySpellMeRight.class, intent).setup().visible());
    app.settle();
    return app;
  }
}

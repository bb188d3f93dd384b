package com.talvenor.spellmeright;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentaro.standin.StandInServer;
import com.talvenor.rotogui.RotoGuiActivity;
import com.talvenor.rotomem.inject.Injector;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.rotomem.qadb.QandAEntry;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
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

  /** Starts the app against an empty server and logs in as a guest, who reaches the lobby. */
  public static AppDriver guestInLobby() {
    AppDriver app = startFresh();
    app.clickText("Login as Guest");
    app.waitForView(R.id.topscore);
    return app;
  }

  /**
   * Starts the app again on this device, with what it stored.
   */
  public static AppDriver start() {
    return start(null);
  }

  /** Stops the app as leaving it does, so it saves its state. */
  public void stop() {
    controller.pause().stop().destroy();
  }

  /**
   * Runs the work posted to the main looper until none has come for a while. What other threads
   * still do (server requests) is waited for by waitFor.
   */
  public void settle() {
    shadowOf(Looper.getMainLooper()).idle();
    for (int quiet = 0; quiet < 3; shadowOf(Looper.getMainLooper()).idle()) {
      sleep(20);
      quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
    }
  }

  /** Lets the main looper run until the condition holds (60 s at most). */
  public void waitFor(String what, BooleanSupplier condition) {
    waitFor(what, false, condition);
  }

  /**
   * Like waitFor; with timePasses, the main looper's clock also moves on with the time waited, so
   * work posted with a delay (animation frames, delayed steps) runs too.
   */
  private void waitFor(String what, boolean timePasses, BooleanSupplier condition) {
    until(what, timePasses, condition);
    settle();
  }

  private void until(String what, boolean timePasses, BooleanSupplier condition) {
    final long deadline = System.currentTimeMillis() + 60000;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
      if (timePasses) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      } else {
        shadowOf(Looper.getMainLooper()).idle();
      }
      sleep(20);
    }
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
    activity.onKeyUp(KeyEvent.KEYCODE_BACK,
        new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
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

  /** What the app's injector holds for this type (the same objects the screens use). */
  private <T> T injected(Class<T> type) {
    try {
      Field field = RotoGuiActivity.class.getDeclaredField("injector");
      field.setAccessible(true);
      return ((Injector) field.get(activity)).getInstance(type);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  /** The text of the shown web view, as the user reads it. */
  public String webText() {
    WebView web = (WebView) waitForView(R.id.webview);
    // The web view reads its data percent-encoded, as %25 for a percent sign.
    String html = Uri.decode(shadowOf(web).getLastLoadData().data.replaceAll("<[^>]*>", ""));
    return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().replace('\u00a0', ' ');
  }

  /** The web view's page as loaded: a '#' left in it would cut the page short on a device. */
  public String loadedPage() {
    return shadowOf((WebView) waitForView(R.id.webview)).getLastLoadData().data;
  }

  /** Starts the app on this device with the intent another app sent it (or none). */
  public static AppDriver start(Intent intent) {
    StandInServer.ensureStarted();
    AppDriver app = new AppDriver(Robolectric.buildActivity(ActivitySpellMeRight.class, intent).setup().visible());
    app.settle();
    return app;
  }

  /** The hints the spelling quiz shows, the word's meaning first ("Spell the word...\n1. ..."). */
  public String hints() {
    for (String text : texts()) {
      if (text.startsWith("Spell the word") && text.contains("\n1. ")) {
        return text;
      }
    }
    return null;
  }

  /**
   * Waits for the quiz to show a word other than the previous one, and finds it as a player who
   * knows the words would: the word the app's word database gives the meaning shown.
   */
  public String shownWord(String previous) {
    String[] word = new String[1];
    waitFor("a new word", true, () -> {
      String hints = hints();
      word[0] = hints == null ? null : wordOf(hints.split("\n")[1].substring(3));
      return word[0] != null && !word[0].equals(previous);
    });
    return word[0];
  }

  private String wordOf(String meaning) {
    for (QandAEntry entry : injected(QandADb.class).getAllEntries()) {
      if (Arrays.asList(entry.getAnswer()).contains(meaning)) {
        return entry.getQuestion();
      }
    }
    return null;
  }

  /**
   * Types the word's letters, each key pressed until the tiles take it (they roll in frame by
   * frame on the main looper's clock, which moves on meanwhile).
   */
  public void spell(String word) {
    for (char c : word.toUpperCase(Locale.US).toCharArray()) {
      final int code = KeyEvent.KEYCODE_A + (c - 'A');
      until("letter " + c, true,
          () -> activity.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code)));
    }
  }

  /**
   * Plays the spelling quiz on the screen to its end: spells this many words, lets the quiz's 90
   * seconds run out and gives up the word then shown, which it returns. The results then show.
   */
  public String playQuiz(int wordsToSpell) {
    String word = "";
    for (int i = 0; i < wordsToSpell; i++) {
      word = shownWord(word);
      spell(word);
    }
    word = shownWord(word);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
    // The buttons come back once the word's letters have rolled in.
    waitFor("give up", true, () -> find(R.id.skip_button).isEnabled());
    click(R.id.skip_button);
    waitFor("the quiz's end", true, () -> find(R.id.skip_button) == null);
    return word;
  }
}

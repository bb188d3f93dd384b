package com.talvenor.spellmeright;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TableLayout;

import com.talvenor.pack.model.RotoEntry;
import com.talvenor.packbase.storage.PackReaderAsset;
import com.talvenor.rotogui.R;
import com.talvenor.rotomem.model.PackInfo;
import com.talvenor.wordpack1.Pack1Activity;
import com.talvenor.wordpack1.Pack1Provider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Settings, Word packs; a pack app sends its pack to the game. Pack 1 is the
 * example pack app (com.talvenor.wordpack1), a separate app that the tests install.
 */
@RunWith(RobolectricTestRunner.class)
public class PackJobsTest {

  @Test
  public void anInstalledPackIsSwitchedToAndOneNotInstalledOpensTheMarket() {
    AppDriver app = AppDriver.guestInLobby();
    threeWordsPerPractice(app);
    app.clickText("Select Word Packs");
    assertTrue(app.shows("Fun Words Pack"));

    touchPack(app, 1); // only the game's own pack 0 is installed; ids 1 to 4 follow
    assertTrue(app.shows("Challenge Words Pack"));
    app.clickText("Buy");
    Intent market = shadowOf(app.activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, market.getAction());
    assertEquals(Uri.parse(PackInfo.getPack(1).getMarketUri()), market.getData());

    installPack1();
    app.pressBack();
    app.clickText("Select Word Packs");
    touchPack(app, 1);
    assertTrue(app.shows("Challenge Words Pack"));
    app.clickText("Select");
    assertTrue(app.shows("You are currently using \"Fun Words Pack\". Switch pack to \"Challenge Words Pack\" ?"));
    app.clickDialogButton("Select Pack");
    assertTrue(app.shows("Selected"));
    app.clickText("Selected");
    assertEquals("This is currently selected pack", app.latestToast());
    touchPack(app, 0);
    app.clickText("Select");
    assertTrue(app.shows("You are currently using \"Challenge Words Pack\". Switch pack to \"Fun Words Pack\" ?"));
    app.clickDialogButton("Cancel");
    app.pressBack();
    app.pressBack();
    assertPackWords(1, wordsOfPractice(app)); // the lobby's practice, before a restart
    app.stop();

    AppDriver again = AppDriver.start();
    assertPackWords(1, wordsOfPractice(again)); // read through pack 1's provider
    // The game's own pack is installed too, so the player can switch back to it.
    again.click(R.id.dismiss_button);
    again.click(R.id.settings_button);
    again.clickText("Select Word Packs");
    touchPack(again, 0);
    again.clickText("Select");
    again.clickDialogButton("Select Pack");
    again.stop();
    assertPackWords(0, wordsOfPractice(AppDriver.start()));
  }

  @Test
  public void aPackAppSendsItsPackAndTheGamePlaysIt() {
    threeWordsPerPractice(AppDriver.guestInLobby());
    installPack1();
    Activity packApp = Robolectric.buildActivity(Pack1Activity.class).create().get();
    Intent sent = shadowOf(packApp).getNextStartedActivity();
    assertEquals("com.talvenor.spellmeright.wordpack.PACK_SEND", sent.getAction());
    assertEquals(1, sent.getIntExtra("packId", -1));
    assertTrue(packApp.isFinishing());

    AppDriver app = AppDriver.start(sent);
    assertPackWords(1, wordsOfPractice(app));
    app.stop();
    assertPackWords(1, wordsOfPractice(AppDriver.start())); // read through pack 1's provider
  }

  /** The player bought and installed the example pack app. */
  private static void installPack1() {
    Robolectric.setupContentProvider(Pack1Provider.class, "com.talvenor.wordpack1");
  }

  /** Settings, Options: three words per practice, so that each practice is short. */
  private static void threeWordsPerPractice(AppDriver app) {
    app.click(R.id.settings_button);
    app.clickText("Options");
    app.setText(R.id.words_per_practice, "3");
    app.click(R.id.save_button);
  }

  /** The practice cards, from the lobby's practice button to the finished screen. */
  private static List<String> wordsOfPractice(AppDriver app) {
    List<String> cards = new ArrayList<String>();
    app.click(R.id.practice_button);
    while (app.find(R.id.answer_button) != null) {
      cards.add(app.webText());
      app.click(R.id.answer_button);
      app.click(R.id.next_button);
    }
    return cards;
  }

  /** Each card shows a word of the pack (its letters, then the pronunciation). */
  private static void assertPackWords(int packId, List<String> cards) {
    assertEquals(3, cards.size());
    for (String card : cards) {
      boolean found = false;
      for (String word : words(packId)) {
        found |= card.startsWith(word);
      }
      assertTrue(card, found);
    }
  }

  /** The words of a pack file. */
  private static Set<String> words(int packId) {
    Set<String> words = new HashSet<String>();
    for (RotoEntry entry : new PackReaderAsset(RuntimeEnvironment.getApplication().getAssets(),
        "pack" + packId + ".data").load()) {
      words.add(entry.getQuestion());
    }
    return words;
  }

  private static void touchPack(AppDriver app, int index) {
    ViewGroup row = (ViewGroup) ((TableLayout) app.find(R.id.pack_table)).getChildAt(0);
    long now = SystemClock.uptimeMillis();
    row.getChildAt(index).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    row.getChildAt(index).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    app.settle();
  }
}

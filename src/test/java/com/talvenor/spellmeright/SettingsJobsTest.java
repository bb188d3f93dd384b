/*
 * Drives Settings, Options: saves a volume, a practice size and the sounds box, checks that
 * practice uses the size and that a restart keeps all three, and feeds the words-per-practice
 * field text that it must refuse or clamp. The helper type replaces the field's text with the
 * first character and appends the rest one key at a time, so the field checks each keystroke as
 * with a keyboard.
 */
package com.talvenor.spellmeright;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;

import com.talvenor.rotogui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings, Options (sounds, volume, words per practice) with its form check.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

  @Test
  public void optionsAreSavedUsedByPracticeAndKeptAfterARestart() {
    AppDriver app = openOptions(AppDriver.guestInLobby());
    ((SeekBar) app.find(R.id.seekBar1)).setProgress(9);
    type(app, "3");
    app.click(R.id.save_button);
    app.pressBack();

    app.click(R.id.practice_button);
    // Three Answer and Next rounds must end the session, showing the saved size of 3 is used.
    for (int i = 0; i < 3; i++) {
      app.click(R.id.answer_button);
      app.click(R.id.next_button);
    }
    assertTrue(app.shows("Practice Session Finished"));
    app.click(R.id.dismiss_button);

    openOptions(app);
    assertEquals(9, ((SeekBar) app.find(R.id.seekBar1)).getProgress());
    ((CheckBox) app.find(R.id.sounds_checkbox)).setChecked(false);
    // Unchecking sounds disables the volume bar at once, before any save.
    assertFalse(app.find(R.id.seekBar1).isEnabled());
    app.click(R.id.save_button);
    app.stop();

    app = openOptions(AppDriver.start());
    assertFalse(((CheckBox) app.find(R.id.sounds_checkbox)).isChecked());
    assertEquals("3", ((EditText) app.find(R.id.words_per_practice)).getText().toString());
    assertEquals(9, ((SeekBar) app.find(R.id.seekBar1)).getProgress());
  }

  @Test
  public void wordsPerPracticeOutOfRangeOrNotANumberIsRefusedAndTheSizeKept() {
    AppDriver app = openOptions(AppDriver.guestInLobby());
    EditText field = (EditText) app.find(R.id.words_per_practice);
    // Deleting the leading 1 would leave 0, below the range 1 to 100, so the edit is refused with
    // the toast.
    field.getText().delete(0, 1); // the "1" of "10"
    assertEquals("Value can be between 1 to 100", app.latestToast());
    assertEquals("10", field.getText().toString());
    // Typing 0 replaces the whole text with 0, which is refused, so 10 stays.
    type(app, "0");
    assertEquals("10", field.getText().toString());
    type(app, "x");
    assertEquals("10", field.getText().toString());
    // Key by key this goes 1, 10, 100, then 1000 is refused, leaving 100.
    type(app, "1000");
    assertEquals("100", field.getText().toString());

    field.getText().clear();
    assertEquals("", field.getText().toString());
    app.click(R.id.save_button); // an empty field is no number: the size stays
    app.clickText("Options");
    assertEquals("10", ((EditText) app.find(R.id.words_per_practice)).getText().toString());
  }

  private static AppDriver openOptions(AppDriver app) {
    app.click(R.id.settings_button);
    app.clickText("Options");
    return app;
  }

  /** Selects the words-per-practice field's text and types the text over it, a key at a time. */
  private static void type(AppDriver app, String text) {
    EditText field = (EditText) app.find(R.id.words_per_practice);
    field.getText().replace(0, field.length(), text.substring(0, 1));
    for (char c : text.substring(1).toCharArray()) {
      field.append(String.valueOf(c));
    }
  }
}

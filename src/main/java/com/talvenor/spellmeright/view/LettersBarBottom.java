package com.talvenor.spellmeright.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.talvenor.rotogui.view.AggregatedCanvas;
import com.talvenor.rotomem.sounds.Sounds;
import com.rentaro.common.threads.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

final class LettersBarBottom extends LettersBar {
    /**
     * The characters set by the user.
     * Can be different than {@link #correctWord}.
     * Stays the same once the user presses Enter even if the letters/locations change.
     */
    private String userInput;

    /** Set only once the user presses ENTER. Cleared when a new puzzle is loaded. */
    private boolean frozenUserInput;


    /**
     * Registers this bar with the canvas for drawing.
     *
     * @param canvas
     * @param overlay overlay image
     */
    public LettersBarBottom(AggregatedCanvas canvas, Bitmap overlay) {
        super(canvas, overlay);
    }

    final boolean areLettersInCorrectOrder() {
        // getUserInput is built from upper-case Letter.toString values, so correctWord must be
        // upper-case to ever match.
        return correctWord.equals(getUserInput());
    }

    @Override
    protected final void init(String correctWord, String displayWord, float top, Sounds sounds) {
        super.init(correctWord, displayWord, top, sounds);
        // A new puzzle unfreezes the input so it is read live from the entries again.
        frozenUserInput = false;
    }

    public final void drawHighlights(Canvas canvas) {
        if (!updating) {
            for (BarEntry entry : entries) {
                // The overlay bitmap doubles as the highlight drawn over each present, ready
                // letter.
                entry.highlight(canvas, overlay);
            }
        }
    }


    /**
     * Blocking.
     */
    public final void rollLettersOut() {
        // save the user input; any further user input after the user pressed ENTER
        // won't be considered so the animation will look smoother.
        frozenUserInput = true;
        // Captured before rolling out, because rollLetterOut clears each entry and getWord would
        // then return an empty string.
        userInput = getWord();

        final List<MoveAnimator> animators = new ArrayList<MoveAnimator>();
        for (int i = 0; i < entries.length; i++) {
            MoveAnimator animator = entries[i].rollLetterOut(canvas);
            if (animator != null) {
                animators.add(animator);
            }
        }
        MoveAnimator.sleepUntilComplete(animators);
    }

    /**
     * Moves the letters so that this bottom bar shows the correct word.
     *
     * Blocking.
     */
    public final void showCorrectWord() {
        for (int i = 0; i < entries.length; i++) {
            // correctWord must be at least as long as displayWord, or charAt throws.
            char correctChar = correctWord.charAt(i);
            BarEntry entry = entries[i];
            if (entry.isPresent() && entry.getLetter().isChar(correctChar)) {
                continue;
            }

            // check in this letter bar first, from i position now, to the end
            int index = findIndexOfChar(correctChar, i);
            if (index >= 0) {
                moveEntry(index, i);
            }
            // otherwise send any instance from the top bar
            else {
                index = otherLettersBar.findIndexOfChar(correctChar, 0);
                if (index >= 0) {
                    // Sending makes room at slot i in this bar by shifting its letters before the
                    // move.
                    otherLettersBar.sendLetterToOtherLettersBar(index, i);
                }
            }

            ThreadUtils.sleep(7);
        }
    }

    protected final String getUserInput() {
        return frozenUserInput ? userInput : getWord();
    }
}

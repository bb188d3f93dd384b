package com.talvenor.spellmeright.view;

import android.graphics.Bitmap;

import com.talvenor.rotogui.view.AggregatedCanvas;

import java.util.ArrayList;
import java.util.List;

public final class LettersBarTop extends LettersBar {
    /**
     * Registers this bar with the canvas for drawing.
     *
     * @param canvas
     * @param overlayImage overlay image for drawing
     */
    public LettersBarTop(AggregatedCanvas canvas, Bitmap overlayImage) {
        super(canvas, overlayImage);
    }

    public final void populateLetters() {
        for (int i = 0; i < entries.length; i++) {
            // Looking up by char also loads the letter's image, which getImage requires before
            // drawing.
            final Letter letter = Letter.valueOf(displayWord.charAt(i), canvas.getResources());
            entries[i].setLetter(letter, true);
        }
    }


    /**
     * Roll letters in, one by one, when a puzzle is freshly ready to be solved.
     */
    public final void rollLettersIn() {
        // Bar drawing stays blocked for the whole roll-in and resumes only after all animators
        // have completed.
        updating = true;
        List<MoveAnimator> animators = new ArrayList<MoveAnimator>();
        for (int i = 0; i < entries.length; i++) {
            Letter letter = Letter.valueOf(displayWord.charAt(i), canvas.getResources());
            MoveAnimator animator = entries[i].rollLetterIn(canvas, letter);
            if (animator != null) {
                animators.add(animator);
            }
        }
        MoveAnimator.sleepUntilComplete(animators);
        updating = false;
    }

    /**
     * Same result as findIndexOfChar(ch, 0): the leftmost present letter matching ch in either
     * case, or -1.
     */
    public final int getFirstIndexOfChar(char ch) {
        int index = -1;
        for (int i = 0; i < entries.length; i++) {
            if (entries[i].isPresent() && entries[i].getLetter().isChar(ch)) {
                index = i;
                break;
            }
        }
        return index;
    }
}

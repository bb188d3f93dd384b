package com.talvenor.spellmeright.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;

import com.talvenor.rotogui.view.AggregatedCanvas;
import com.talvenor.rotogui.view.AggregatedCanvas.Drawable;
import com.talvenor.rotomem.sounds.Sounds;
import com.rentaro.common.debug.MyPreconditions;
import com.rentaro.common.threads.ThreadUtils;

/**
 * Represents one line (top or bottom) bar with several letter entries.
 * Allows moving letters around within and between bars.
 */
public class LettersBar implements Drawable {
    /**
     * Must be set with setOtherLetterBar before any letter is sent or dropped across bars.
     */
    protected LettersBar otherLettersBar;
    protected final AggregatedCanvas canvas;
    protected String correctWord;
    protected String displayWord;
    protected BarEntry[] entries;
    /**
     * Starts true so draw() skips entries until init has built them; volatile because the draw
     * thread reads it.
     */
    protected volatile boolean updating = true;
    protected final Bitmap overlay;
    private Sounds sounds;


    /**
     * Registers this bar with the canvas for drawing.
     * @param canvas
     * @param overlay overlay image for drawing
     */
    public LettersBar(AggregatedCanvas canvas, Bitmap overlay) {
        this.canvas = canvas;
        this.overlay = overlay;
        canvas.register(this);
    }

    /**
     * Sets the letter bar at the other side.
     * @param other
     */
    public void setOtherLetterBar(LettersBar other) {
        otherLettersBar = other;
    }

    protected void init(String correctWord, String displayWord, float top, Sounds sounds) {
        // block drawing while updating
        updating = true;

        this.correctWord = correctWord;
        this.displayWord = displayWord;
        // Each puzzle gets a fresh array, one empty entry per char of displayWord.
        this.entries = new BarEntry[displayWord.length()];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = new BarEntry(i, overlay, sounds);
        }

        // set initial gui config so that the entries are evenly dispersed
        setGuiConfig(top);

        // allow drawing again
        updating = false;

        // set sounds
        this.sounds = sounds;
    }

    @Override
    public void draw(Canvas canvas) {
        // Skipped while init or a roll-in rebuilds entries, so the draw thread never walks a
        // half-filled array.
        if (!updating) {
            for (BarEntry entry : entries) {
                entry.draw(canvas);
            }
        }
    }

    public int getTopBarLettersCount() {
        int c = 0;
        for (int i = 0; i < displayWord.length(); i++) {
            if (entries[i].isPresent()) {
                c++;
            }
        }
        return c;
    }

    /**
     * @return returns the index of the next available slot or -1 if not available.
     */
    public int indexOfNextAvailableSlot() {
        for (int i = 0; i < entries.length; i++) {
            if (!entries[i].isPresent()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @param indexToStart
     * @return the index of the first character or -1 if not available.
     */
    protected int findIndexOfChar(char ch, int indexToStart) {
        int indexToReturn = -1;
        for (int i = indexToStart; i < entries.length; i++) {
            BarEntry entry = entries[i];
            if (entry.isPresent() && entry.getLetter().isChar(ch)) {
                indexToReturn = i;
                break;
            }
        }
        return indexToReturn;
    }

    /**
     * Blocking.
     * @param index
     */
    public void sendLetterToOtherLettersBar(int index) {
        if (!entries[index].isPresent()) {
            return;
        }
        // If the other bar is full, the slot index is -1 and the precondition in the two-argument
        // overload rejects it.
        sendLetterToOtherLettersBar(index, otherLettersBar.indexOfNextAvailableSlot());
    }

    /**
     * Blocking
     * @param fromIndex
     * @param toIndex
     */
    public void sendLetterToOtherLettersBar(int fromIndex, int toIndex) {
        MyPreconditions.checkArgument(isLetterPresent(fromIndex));
        MyPreconditions.checkArgument(toIndex >= 0);

        BarEntry from = entries[fromIndex];
        // The target slot is vacated before the animator reads it, so the moving letter always
        // lands in an empty slot.
        otherLettersBar.vacateLocation(toIndex);
        BarEntry to = otherLettersBar.entries[toIndex];
        MoveAnimator animator = new MoveAnimator(canvas, from, to, sounds);
        animator.run();

        // Short pause, in milliseconds, between consecutive moves.
        ThreadUtils.sleep(7);
    }

    /**
     * Vacates the given index if needed, by filling up an empty space first from the right
     * as possible, or from the left if not possible.
     * Does nothing if the given location is not present.
     * @param index
     */
    private void vacateLocation(int index) {
        if (!entries[index].isPresent()) {
            // do nothing when no item exists there
            return;
        }

        // Prefers shifting right; this bar needs at least one empty entry somewhere for the target
        // to be vacated.
        int rightEmptyIndex = getIndexOfEmptyLocationOnRight(index);
        if (rightEmptyIndex >= 0) {
            shiftRight(index, rightEmptyIndex);
        } else {
            int leftEmptyIndex = getIndexOfEmptyLocationOnLeft(index);
            shiftLeft(leftEmptyIndex, index);
        }
    }

    protected void moveEntry(int fromIndex, int toIndex) {
        BarEntry from = entries[fromIndex];
        MyPreconditions.checkArgument(from.isPresent());
        Letter letterToMove = from.getLetter();
        // The source is cleared first so its slot counts as empty when letters shift to make room.
        from.clear();
        placeEntry(letterToMove, fromIndex, toIndex, true);
    }

    /**
     * @param letter
     * @param from
     * @param targetIndex
     * @param dropped
     */
    public void placeEntry(Letter letter, int from, int targetIndex, boolean dropped) {
        // A null letter is ignored. An occupied target is cleared by shifting left first, the
        // reverse of vacateLocation's preference.
        if (letter != null) {
            // if occupied, place it somewhere
            if (entries[targetIndex].isPresent()) {
                int emptyIndexOnLeft = getIndexOfEmptyLocationOnLeft(targetIndex);
                if (emptyIndexOnLeft >= 0) {
                    shiftLeft(emptyIndexOnLeft, targetIndex);
                } else {
                    shiftRight(targetIndex, getIndexOfEmptyLocationOnRight(targetIndex));
                }
            }
            // Any real move, or any drop from the other bar, plays the sound; dropping a letter
            // back on its own slot stays silent.
            if (from != targetIndex || dropped) {
                sounds.playSoundMoveCard();
            }
            entries[targetIndex].setLetter(letter, true);
        }
    }

    /**
     * Return emptyIndexOnLeft or -1 if not found.
     * @param index
     * @return
     */
    private int getIndexOfEmptyLocationOnLeft(int index) {
        int emptyIndexOnLeft = -1;
        for (int i = index - 1; i >= 0; i--) {
            if (!entries[i].isPresent()) {
                emptyIndexOnLeft = i;
                break;
            }
        }
        return emptyIndexOnLeft;
    }

    /**
     * Return emptyIndexOnRight or -1 if not found.
     * @param index
     * @return
     */
    private int getIndexOfEmptyLocationOnRight(int index) {
        int emptyIndexOnRight = -1;
        // Starts at index itself, unlike the left search, which starts at index - 1.
        for (int i = index; i < entries.length; i++) {
            if (!entries[i].isPresent()) {
                emptyIndexOnRight = i;
                break;
            }
        }
        return emptyIndexOnRight;
    }

    /**
     * @param fromIndex
     * @param toIndex
     */
    private void shiftLeft(int fromIndex, int toIndex) {
        MyPreconditions.checkArgument(fromIndex <= toIndex);
        // The gap walks from fromIndex to toIndex: [X, _, A, B] with (1, 3) becomes [X, A, B, _].
        // Each step requires an empty slot followed by a letter.
        for (int i = fromIndex; i < toIndex; i++) {
            MyPreconditions.checkArgument((!entries[i].isPresent() && entries[i + 1].isPresent()));
            entries[i].setLetter(entries[i + 1].getLetter(), true);
            entries[i + 1].clear();
        }
    }

    /**
     * @param fromIndex
     * @param toIndex
     */
    private void shiftRight(int fromIndex, int toIndex) {
        MyPreconditions.checkArgument(fromIndex <= toIndex);
        // Mirror of shiftLeft: the gap walks from toIndex down to fromIndex, each letter moving
        // one slot right.
        for (int i = toIndex; i > fromIndex; i--) {
            MyPreconditions.checkArgument((!entries[i].isPresent() && entries[i - 1].isPresent()));
            entries[i].setLetter(entries[i - 1].getLetter(), true);
            entries[i - 1].clear();
        }
    }

    /**
     * Retuns the index of the entry which is at the given location.
     * Returns -1 if non is found.
     */
    public int getIndexOfLetterAt(float x, float y) {
        for (int i = 0; i < entries.length; i++) {
            if (entries[i].contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    public boolean hasLetter(int index) {
        return entries[index].isPresent();
    }

    /**
     * Sets location configuration for the entries of this bar.
     * @param top The y location of the entries in the bar
     */
    public void setGuiConfig(float top) {
        float boxWidth = overlay.getWidth();
        float boxHeight = overlay.getHeight();

        // For a 720x1184 display at 320 dpi, increase the width.
        DisplayMetrics metrics = new DisplayMetrics();
        canvas.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if (metrics.widthPixels == 720 && metrics.heightPixels == 1184 && metrics.densityDpi == 320) {
            boxWidth += 200;
        }

        // make space between columns
        float parentWidth = canvas.getWidth() - 5; // avoid drawing too near the right and it shrinks

        // re-calculate the size of each cell (so it fits in!)
        // the width this cell occupies in order to get the top line as wide as needed,
        // having SpellConstants.LPR entries without spaces
        float slotWidth = boxWidth + (parentWidth - (SpellConstants.LPR * boxWidth)) / (SpellConstants.LPR + 1);

        // center the bar
        float barLeft = (parentWidth - Math.min(SpellConstants.LPR, entries.length) * slotWidth) / 2;

        // Example: parentWidth 475, boxWidth 50, LPR 8 gives slotWidth = 50 + 75 / 9 ≈ 58.3; with
        // at least 8 entries barLeft = (475 - 466.7) / 2 ≈ 4.2. The spacing is folded into
        // slotWidth, so hit areas include the gaps.
        for (BarEntry entry : entries) {
            entry.setGuiConfig(slotWidth, boxHeight, parentWidth, barLeft, top);
        }
    }

    public boolean hasLetters() {
        boolean hasLetters = false;
        for (BarEntry entry : entries) {
            if (entry.isPresent()) {
                hasLetters = true;
                break;
            }
        }
        return hasLetters;
    }

    public Letter[] getLetters() {
        final Letter[] res = new Letter[entries.length];
        for (int i = 0; i < res.length; i++) {
            // Empty entries yield null at their position.
            res[i] = entries[i].getLetter();
        }
        return res;
    }

    /**
     * @return the number of entries this bar has.
     */
    public int size() {
        return entries.length;
    }

    /**
     * @param i
     * @return true if a letter is in this location
     */
    public boolean isLetterPresent(int i) {
        return entries[i].isPresent();
    }

    public void clearLetterAt(int i) {
        entries[i].clear();
    }

    public Letter getLetterAt(int i) {
        return entries[i].getLetter();
    }

    public void setLetterAt(int i, Letter letter, boolean readyForDrawing) {
        // Out-of-range indexes are ignored here, unlike the other index accessors.
        if (i >= 0 && i < entries.length) {
            entries[i].setLetter(letter, readyForDrawing);
        }
    }

    /**
     * @return -1 if there's no character in any of the entries
     */
    public int getIndexOfLastCharacter() {
        int indexOfLastCharacter = -1;
        for (int i = entries.length - 1; i >= 0; i--) {
            if (entries[i].isPresent()) {
                indexOfLastCharacter = i;
                break;
            }
        }
        return indexOfLastCharacter;
    }

    /**
     * Blocking.
     * @param x
     * @param y
     * @param letterMoved
     * @param indexMoved
     * @return
     */
    public boolean onDragComplete(float x, float y, Letter letterMoved, int indexMoved) {
        // A null letter means nothing was being dragged; the result is always true.
        if (letterMoved != null) {
            // if ended at the current bar, then place it there
            int otherIndex = getIndexOfLetterAt(x, y);
            if (otherIndex >= 0) {
                // dropped is false here, so moving within the same bar onto the same slot plays no
                // sound.
                placeEntry(letterMoved, indexMoved, otherIndex, false);
            }
            // if ended at the other bar, then place it there
            else {
                otherIndex = otherLettersBar.getIndexOfLetterAt(x, y);
                if (otherIndex >= 0) {
                    otherLettersBar.placeEntry(letterMoved, indexMoved, otherIndex, true);
                } else {
                    // it was not dragged to either of the bars, so just bring it back
                    setLetterAt(indexMoved, letterMoved, true);
                }
            }
        }
        return true;
    }

    /**
     * Blocking
     * @param x
     * @param y
     * @return
     */
    public boolean onActionUp(float x, float y) {
        boolean handled = false;
        int index = getIndexOfLetterAt(x, y);
        if (index != -1) {
            sendLetterToOtherLettersBar(index);
            handled = true;
        }
        return handled;
    }

    protected String getWord() {
        final StringBuilder res = new StringBuilder();
        for (BarEntry entry : entries) {
            if (entry.isPresent()) {
                // Empty entries are skipped, so gaps close up: A, empty, B reads as "AB".
                res.append(entry.getLetter());
            }
        }
        return res.toString();
    }
}

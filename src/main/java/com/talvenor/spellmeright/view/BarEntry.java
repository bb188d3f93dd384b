package com.talvenor.spellmeright.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.talvenor.rotogui.view.AggregatedCanvas;
import com.talvenor.rotomem.sounds.Sounds;
import com.rentaro.common.debug.MyPreconditions;
import com.rentaro.common.threads.ThreadUtils;

/**
 * An entry in a bar with letters (top or bottom).
 * Represents details of the bar position and size,
 * whether the entry is presently empty (no letter) and what letter is in it.
 */
public class BarEntry {
    /**
     * Pause in milliseconds after each roll-in or roll-out, so consecutive letters leave the bar
     * one after another.
     */
    private static final int WAIT_BETWEEN_ROLLING = 50;

    /** This entry index. */
    private final int index;

    /** Overlay image for drawing. */
    private Bitmap overlay;

    /** True if this entry has a letter (otherwise it's empty). */
    private boolean present;

    /** The letter in this entry. Is null if not {@link #present}. */
    private Letter letter;

    /** If this letter is ready for drawing (won't be once starting rolling). */
    private boolean readyForDrawing;

    /** x position of this entry (left) */
    private float startx;

    /** y position of this entry (top) */
    private float starty;

    /** x position of end of this entry (right) */
    private float endx;

    /** y position of end of this entry (bottom) */
    private float endy;

    private final Sounds sounds;


    /**
     * Creates a new empty entry with the given index and overlay.
     * @param index the entry's position index
     * @param overlay overlay image for drawing
     * @param sounds sounds played
     */
    public BarEntry(int index, Bitmap overlay, Sounds sounds) {
        this.index = index;
        this.overlay = overlay;
        this.sounds = sounds;
        // Starting through clear() makes every new entry empty and not ready for drawing, so
        // draw() shows the overlay until a letter is set.
        clear();
    }

    /**
     * Returns true if this entry has a letter (otherwise it's empty).
     */
    public boolean isPresent() {
        return present;
    }

    public Letter getLetter() {
        return letter;
    }

    /**
     * Clears this entry, making it empty.
     */
    public void clear() {
        this.letter = null;
        this.present = false;
        this.readyForDrawing = false;
    }

    /**
     * Populates this entry with the given letter.
     * @param letter the letter to populate in this entry. Cannot be null.
     * @param readyForDrawing if this letter is ready for drawing (won't be once starting animation)
     */
    public void setLetter(Letter letter, boolean readyForDrawing) {
        // Failing on null keeps the rule that present is true only when letter is non-null.
        MyPreconditions.checkNotNull(letter);
        this.letter = letter;
        this.present = true;
        this.readyForDrawing = readyForDrawing;
    }

    public void setReadyForDrawing(boolean readyForDrawing) {
        this.readyForDrawing = readyForDrawing;
    }

    public float getX() {
        return startx;
    }

    public float getY() {
        return starty;
    }

    private boolean isFirstInRow() {
        // Entries are laid out in rows of SpellConstants.LPR; index modulo LPR is the column.
        return (index % SpellConstants.LPR) == 0;
    }

    private boolean isLastInRow() {
        return (index % SpellConstants.LPR) == (SpellConstants.LPR - 1);
    }

    /**
     * Returns true if the given location is in this entry.
     * The first entry of a row reaches to the left border (x = 0),
     * and the last entry of a row reaches 20px further right than its end.
     * @param x x location
     * @param y y location
     * @return true if this entry contains (x, y)
     */
    public boolean contains(float x, float y) {
        // The widened edges let a touch near the left border, or just right of the last box, still
        // hit the outermost entry of a row.
        float leftx = isFirstInRow()? 0 : startx;
        float rightx = isLastInRow()? (endx + 20) : endx;
        return x >= leftx && y >= starty && x <= rightx && y <= endy;
    }


    /**
     * Sets location configuration for this entry.
     * @param boxWidth the width of this box
     * @param boxHeight the height of this box
     * @param parentWidth width of the parent (bar)
     * @param barLeft Represents the left-most location of the bar (excluding spaces).
     * Allows spacing columns evenly.
     * @param top The y position from top of this entry
     */
    public void setGuiConfig(float boxWidth, float boxHeight, float parentWidth, float barLeft, float top) {
        int column = index % SpellConstants.LPR;
        // Only two rows exist: every index at or past LPR lands in row 1. parentWidth is not used
        // here.
        int row = (index < SpellConstants.LPR) ? 0 : 1;
        // Example: if LPR were 8, boxWidth 80 and barLeft 10, index 10 gives column 2, row 1,
        // startx 170 and starty top + boxHeight.
        this.startx = barLeft + (column * boxWidth);
        this.starty = top + (row * boxHeight);
        this.endx = this.startx + boxWidth;
        this.endy = this.starty + boxHeight;
    }

    /**
     * Blocking
     * @param canvas
     * @param letter
     */
    public MoveAnimator rollLetterIn(AggregatedCanvas canvas, Letter letter) {
        // the move animation starts from the bottom center of the canvas
        MoveAnimator animator = new MoveAnimator(
            canvas, letter, canvas.getWidth() / 2, canvas.getHeight(), startx, starty, sounds);
        animator.run();
        // The letter is stored only after run() returns, ready for drawing, so the entry does not
        // show it at the target while the animator is being run.
        setLetter(letter, true);
        ThreadUtils.sleep(WAIT_BETWEEN_ROLLING);
        return animator;
    }

    /**
     * Blocking
     * @param canvas
     */
    public MoveAnimator rollLetterOut(AggregatedCanvas canvas) {
        MoveAnimator animator = null;
        // An empty entry starts no animation and returns null; callers must skip null results.
        if (present) {
            // once we start rolling we do not want to draw anymore in here with its letter
            setReadyForDrawing(false);

            animator = new MoveAnimator(
                canvas, letter, startx, starty, canvas.getWidth() / 2, canvas.getHeight(), sounds);
            animator.run();
            // Cleared only after run(), so the letter stays in this entry until its move has been
            // handed to the animator.
            clear();
            ThreadUtils.sleep(WAIT_BETWEEN_ROLLING);
        }
        return animator;
    }

    /**
     * Called from the GUI thread in order to do actual drawing.
     * @param canvas
     */
    public void draw(Canvas canvas) {
        // The letter image shows only when present and ready; a rolling letter falls back to the
        // overlay so it is not drawn in its slot as well.
        Bitmap image = (isPresent() && readyForDrawing) ? letter.getImage() : overlay;
        canvas.drawBitmap(image, startx, starty, null);
    }

    /**
     * Called from the GUI thread in order to do actual drawing.
     * @param canvas
     * @param highlightImage
     */
    public void highlight(Canvas canvas, Bitmap highlightImage) {
        // Empty or rolling entries get no highlight.
        if (present && readyForDrawing) {
            canvas.drawBitmap(highlightImage, startx, starty, null);
        }
    }
}

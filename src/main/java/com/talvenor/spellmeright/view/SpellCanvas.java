/*
 * Draws the spelling puzzle on a SurfaceView and turns touches and keys into letter moves between
 * two linked bars: letters start in the top bar, and the answer is built in the bottom bar. Every
 * move path ends in evaluateBottomRowCompleted, which latches highlight and, after a one-second
 * background pause, asks the quiz screen to grade and advance. newLetters loads the next word and
 * clears the latch. The lifecycle runs onStart, then surfaceCreated (thread started, bars laid
 * out), then surfaceChanged, then surfaceDestroyed (thread stopped and dropped).
 */
package com.talvenor.spellmeright.view;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.talvenor.rotogui.view.AggregatedCanvas;
import com.talvenor.rotomem.sounds.Sounds;
import com.rentaro.common.threads.ThreadUtils;
import com.rentaro.impl.playn.ServiceLocator;

/**
 * SurfaceView to display and handle the presentation of the spelling quiz gui.
 */
final class SpellCanvas extends SurfaceView implements SurfaceHolder.Callback {

    // Constants
    private final int TRANSLATE_X = 0;
    private final int TRANSLATE_Y = 25;
    private final int HINT_TEXT_SIZE = 22;
    /**
     * Holds registered drawables, such as running MoveAnimators, and onDraw paints it between the
     * background and the highlights.
     */
    private final AggregatedCanvas drawCanvas;
    private final Sounds sounds;
    /**
     * Bar where the current drag began; onDragComplete is called on it to place the dropped
     * letter.
     */
    private LettersBar dragSource;
    private LettersBarTop lettersBarTop;
    LettersBarBottom lettersBarBottom;

    SpellingQuizScreen home;

    private int width, height;
    private TextPaint textPaint;

    // For threading.
    private CanvasDrawThread drawThread;

    /**
     * Latched true once the bottom bar is complete, which shows highlights and blocks a second
     * completion for the same word; only newLetters clears it.
     */
    volatile boolean highlight = false;
    private Rect bgRect;
    private int dragX;
    private int dragY;

    /**
     * Letter lifted out of its bar during a drag; it belongs to neither bar until ACTION_UP hands
     * it back through onDragComplete.
     */
    private Letter mLetter;
    private int col = 0;
    private boolean drag = false;
    /**
     * Touch-down point used to tell a tap from a drag; set to -1 once a drag starts.
     */
    private int xHold = -1;
    private int yHold = -1;

    /**
     * Static, so both bitmaps are decoded once per process and shared by every canvas instance.
     */
    private static Bitmap background;
    private static Bitmap overlay;

    /**
     * Constructs a new canvas.
     * 
     * @param home The quiz screen.
     * @param activity The activity.
     * @param startStr The word to spell.
     * @param endStr The question text.
     * @param sounds The sound player.
     */
    public SpellCanvas(SpellingQuizScreen home, Activity activity, String startStr,
            String endStr, Sounds sounds) {
        super(activity);
        this.home = home;
        this.drawCanvas = new AggregatedCanvas(activity, this);
        this.sounds = sounds;
        createResourcesIfNeeded(getResources());
        lettersBarTop = new LettersBarTop(drawCanvas, overlay);
        lettersBarBottom = new LettersBarBottom(drawCanvas, overlay);
        // sendLetterToOtherLettersBar needs each bar to know the other, so both links are set
        // before any letter moves.
        lettersBarTop.setOtherLetterBar(lettersBarBottom);
        lettersBarBottom.setOtherLetterBar(lettersBarTop);
        lettersBarTop.init(startStr, endStr, 0, sounds);
        // Only the third argument differs: the top bar gets 0, and the bottom bar gets 150 here
        // and a third of the surface height in newLetters and surfaceCreated.
        lettersBarBottom.init(startStr, endStr, 150.0f, sounds);
        // Only the top bar is filled, so each word starts with an empty bottom bar.
        lettersBarTop.populateLetters();
        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(HINT_TEXT_SIZE);
        textPaint.setAntiAlias(true);

        setFocusable(true);
    }
    
    private void createResourcesIfNeeded(Resources resources) {
        if (background == null) {
            background = BitmapFactory.decodeResource(resources, 
                    com.talvenor.spellmeright.R.drawable.background_today);
        }
        if (overlay == null) {
            overlay = BitmapFactory.decodeResource(resources, 
                    com.talvenor.spellmeright.R.drawable.tile);
        }        
    }

    /**
     * Auto fill moves each present top letter into the bottom bar, drops any half-finished drag
     * and then checks whether the bottom row now spells the word.
     */
    public final void dropLettersToBottomRow() {
        for (int i = 0; i < lettersBarTop.size(); i++) {
            if (lettersBarTop.isLetterPresent(i)) {
                lettersBarTop.sendLetterToOtherLettersBar(i);
            }
        }
        drag = false;
        mLetter = null;
        evaluateBottomRowCompleted();
    }

    /**
     * Recall is the reverse of dropLettersToBottomRow, with no completion check afterwards.
     */
    public final void moveLettersToTopRow() {
        for (int i = 0; i < lettersBarBottom.size(); i++) {
            if (lettersBarBottom.isLetterPresent(i)) {
                lettersBarBottom.sendLetterToOtherLettersBar(i);
            }
        }
        drag = false;
        mLetter = null;
    }

    private void evaluateBottomRowCompleted() {
        // The highlight test makes this fire once per word even though every move path calls it.
        if (!highlight && lettersBarBottom.areLettersInCorrectOrder()) {
            drag = false;
            mLetter = null;
            SpellCanvas.this.highlight = true;
            // Runs off the calling thread so the one-second pause keeps the highlighted word on
            // screen without blocking touches; the screen then grades and loads the next word,
            // which calls newLetters.
            ServiceLocator.getInstance().runAsync(new Runnable() {
                @Override
                public void run() {
                    ThreadUtils.sleep(1000);
                    home.disableButtons();
                    lettersBarBottom.rollLettersOut();
                    home.advanceToNextEntry();
                }
            });
        }
    }

    final void newLetters(String startStr, String endStr) {
        drag = false;
        mLetter = null;
        lettersBarTop.init(startStr, endStr, 0, sounds);
        lettersBarBottom.init(startStr, endStr, height / 3, sounds);
        // Cleared only once the bottom bar holds the new word, so the old word cannot complete
        // again.
        highlight = false;
        lettersBarTop.rollLettersIn();
    }

    /**
     * To be called from the containing activity's onStart() method.
     */
    public final void onStart() {
        // register to resize/configuration changes
        getHolder().addCallback(this);
        getDrawThread(); // create early
    }

    /**
     * Recreated when null because surfaceDestroyed drops the old thread and a Java Thread can be
     * started only once; surfaceCreated relies on this when a surface is rebuilt.
     */
    private CanvasDrawThread getDrawThread() {
        if (drawThread == null) {
            drawThread = new CanvasDrawThread(getHolder(), this);
        }
        return drawThread;
    }

    /**
     * Paints in layers, so each later call covers the earlier ones.
     */
    @Override
    public final synchronized void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(background, null, bgRect, null);
        drawCanvas.draw(canvas);
        if (highlight) {
            lettersBarBottom.drawHighlights(canvas);
        }
        // The dragged letter is centred on the finger: a 60 by 60 bitmap at touch (200, 300) gets
        // its corner at (170, 270).
        if (drag && mLetter != null) {
            Bitmap letterImage = mLetter.getImage();
            canvas.drawBitmap(letterImage, dragX - (letterImage.getWidth() / 2), dragY
                    - (letterImage.getHeight() / 2), null);
        }

        // Hints start below the bars. With height 800 the first translate goes to y 440 when the
        // top bar has at most LPR letters, or 520 when it has more; with width 480 the x offset is
        // 475 / 18 = 26 and each layout is 456 wide.
        int paddingWidth = width - 5;
        int paddingTop = height;
        String[] hintText = home.getHintText();

        for (int i = 0, len = hintText.length; i < len; i++) {
            if (i == 0) {
                int y; 
                if (lettersBarTop.size() <= SpellConstants.LPR) {
                    y = 11 * paddingTop / 20;
                } else {
                    y = 13 * paddingTop / 20;
                }
                canvas.translate(paddingWidth / 18, y);
            }
            StaticLayout hintTextStaticLayout = new StaticLayout(hintText[i],
                    textPaint, paddingWidth - (paddingWidth / 24),
                    Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
            hintTextStaticLayout.draw(canvas);
            // Translations add up, so each hint sits 25 pixels per wrapped line below the one
            // before; with no hints nothing is translated or drawn.
            canvas.translate(0, hintTextStaticLayout.getLineCount() * 25);
        }
    }

    public final void showCorrectWord() {
        lettersBarBottom.showCorrectWord();
        evaluateBottomRowCompleted();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        boolean result = false;
        int eventXLocation = (int) e.getX();
        int eventYLocation = (int) e.getY();

        // Touches are handled only between onStart and surfaceDestroyed, while drawThread is set.
        if (drawThread == null) {
            return false;
        }
        synchronized (drawThread.getSurfaceHolder()) {
            switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xHold = eventXLocation;
                yHold = eventYLocation;
                // The bottom bar is searched first, so it wins where the bars overlap; col keeps
                // the index for the rest of the gesture.
                int index = lettersBarBottom.getIndexOfLetterAt(eventXLocation, eventYLocation);
                if (index >= 0) {
                    dragSource = lettersBarBottom;  
                } else {
                    index = lettersBarTop.getIndexOfLetterAt(eventXLocation, eventYLocation);
                    if (index >= 0) {
                        dragSource = lettersBarTop;
                    } else {
                        // No letter under the finger leaves result false, and Android then sends
                        // no more events of this gesture to the view, so a drag can only begin on
                        // a letter.
                        break;
                    }
                }
                col = index;
                result = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!drag) {
                    // A drag starts only after the finger moves more than 10 pixels on either
                    // axis: down at (100, 200) and a move to (105, 212) gives 12 on y, so the
                    // letter is lifted out of its bar.
                    drag = (Math.abs(yHold - eventYLocation) > 10 || Math
                            .abs(xHold - eventXLocation) > 10)
                            && (dragSource != null);
                    if (drag) {
                        mLetter = dragSource.getLetterAt(col);
                        dragSource.clearLetterAt(col);
                        yHold = xHold = -1;
                    }
                }
                if (drag) {
                    dragX = eventXLocation;
                    dragY = eventYLocation;
                }
                result = true;
                break;
            case MotionEvent.ACTION_UP:
                if (drag) {
                    drag = false;
                    // The source bar places the letter using the drop point and its original slot
                    // col; the completion check follows because the bottom bar may now be
                    // complete.
                    dragSource.onDragComplete(eventXLocation, eventYLocation, mLetter, col);
                    evaluateBottomRowCompleted();
                    result = true;
                } else {
                    // Without a drag this is a tap: the top bar may handle it first, then the
                    // bottom bar, and the next button label is refreshed because a tap may move a
                    // letter.
                    result = lettersBarTop.onActionUp(eventXLocation, eventYLocation);
                    if (!result) {
                        result = lettersBarBottom.onActionUp(eventXLocation, eventYLocation);
                    }
                    home.setNextButtonStatus();
                    evaluateBottomRowCompleted();
                }
                break;
            // Other actions are consumed without changing any state.
            default:
                result = true;
            }
        }

        return result;
    }

    /**
     * True when the top bar is empty; this picks the Recall or Auto Fill label.
     */
    public final boolean isAllLettersInButtom() {
        return lettersBarTop.getTopBarLettersCount() == 0;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.width = width;
        this.height = height;

        bgRect = new Rect(0, 0, width, height);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // Starts the draw thread and lays out the bars now that the surface size is known.
        getDrawThread().start();
        lettersBarTop.setGuiConfig(0);
        width = getWidth();
        height = getHeight();
        lettersBarBottom.setGuiConfig(height / 3);
        bgRect = new Rect(0, 0, width, height);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        if (drawThread != null) {
            // Waits for the draw thread to end before the surface goes. The null then makes
            // onTouchEvent ignore touches and lets getDrawThread build a fresh thread.
            drawThread.requestExitAndWait();
            drawThread = null;
        }
    }

    public final boolean handleKey(int keyCode) {
        boolean result = false;
        // These keys act as backspace and move the last bottom letter back up; the key counts as
        // handled even when the bottom bar is empty.
        if (keyCode == KeyEvent.KEYCODE_1
                || keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_DEL) {
            int index = lettersBarBottom.getIndexOfLastCharacter();
            if (index >= 0) { 
                lettersBarBottom.sendLetterToOtherLettersBar(index);
            }
            result = true;
        } else {
            // The quiz screen uppercases words with Locale.US, so keys are mapped to uppercase. 0
            // means the key has no letter, and otherwise the first matching top letter moves down.
            char key = KeyToChar.getAsUpperCaseChar(keyCode);
            int index;
            if (key != 0 && (index = lettersBarTop.getFirstIndexOfChar(key)) != -1) {
                lettersBarTop.sendLetterToOtherLettersBar(index);
                evaluateBottomRowCompleted();
                result = true;
                mLetter = null;
            }
        }
        return result;
    }

    public final String getUserInput() {
        return lettersBarBottom.getUserInput();
    }

}

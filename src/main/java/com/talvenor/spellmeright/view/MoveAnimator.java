/*
 * Slides one letter bitmap from a source point to a destination point in twelve steps, as a
 * drawable registered on an AggregatedCanvas. run() registers the animator, plays the move sound
 * and does the first step at once. FrameAdvancer then reposts itself on the canvas handler every
 * SpellConstants.SPEED milliseconds until the last step unregisters the animator and sets the
 * volatile completion flag. The BarEntry constructor updates the model before any frame runs, so
 * the motion is only visual, and sleepUntilComplete lets another thread wait on a batch.
 */
package com.talvenor.spellmeright.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.talvenor.rotogui.view.AggregatedCanvas;
import com.talvenor.rotomem.sounds.Sounds;
import com.rentaro.common.debug.MyPreconditions;
import com.rentaro.common.threads.ThreadUtils;

import java.util.Collection;

public class MoveAnimator implements AggregatedCanvas.Drawable, Runnable {    
    /**
     * Number of position updates: the first runs inside run() and the other eleven are posted with
     * a delay.
     */
    private static final int NUM_FRAMES = 12;
    
    final AggregatedCanvas canvas;
    
    private final Bitmap letterImage;
    private final float srcx;
    private final float srcy;
    private final float dstx;
    private final float dsty;  

    float dragX;
    float dragY;
    
    int currentFrame;
    
    /**
     * Written by the last frame on the handler thread and polled from another thread by
     * sleepUntilComplete, hence volatile.
     */
    volatile boolean animationComplete = false;
    
    BarEntry dst;
    
    private final Sounds sounds;
    
    public MoveAnimator(AggregatedCanvas canvas, Letter letter, float srcx,
            float srcy, float dstx, float dsty, Sounds sounds) {
        this.canvas = canvas;
        this.letterImage = letter.getImage();
        this.srcx = srcx;
        this.srcy = srcy;
        this.dstx = dstx;
        this.dsty = dsty;
        this.sounds = sounds;
    }
    
    public MoveAnimator(AggregatedCanvas canvas, BarEntry src, BarEntry dst, Sounds sounds) {
        this(canvas, src.getLetter(), src.getX(), src.getY(), dst.getX(), dst.getY(), sounds);
        MyPreconditions.checkNotNull(src);
        this.dst = dst;
        Letter letter = src.getLetter();
        // The source is emptied and the destination filled right away, so the bars already hold
        // the end state while the bitmap is still moving; dst is kept so the last frame can mark
        // it ready for drawing.
        src.clear();
        dst.setLetter(letter, false);     
    }
    
    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(letterImage, dragX, dragY, null);
    }
    
    @Override
    public void run() {
        canvas.register(this);        
        sounds.playSoundMoveCard();
        final float dy = (dsty - srcy);
        final float dx = (dstx - srcx);
        final float fdeltax = (dx / NUM_FRAMES);
        final float fdeltay = (dy / NUM_FRAMES);
        // Works out to about srcx in whole pixels: srcx 10 and dstx 70 give dx 60, a step of 5 and
        // a start of 10, which reaches 70 after twelve steps.
        dragX = (int) (dx + srcx - (fdeltax * NUM_FRAMES));
        dragY = (int) (dy + srcy - (fdeltay * NUM_FRAMES));
        currentFrame = 0;
        new FrameAdvancer(this, fdeltax, fdeltay).run();
    }

    public boolean isAnimationComplete() {
        return animationComplete;
    }
    
    /**
     * Polls every 50 ms until all animators report completion, and returns at once for an empty
     * collection. Calling it on the thread that runs the canvas handler's posted frames would stop
     * those frames from running.
     */
    public static void sleepUntilComplete(Collection<MoveAnimator> animators) {
        boolean complete = false;
        while (!complete) {
            complete = true;
            for (MoveAnimator animator: animators) {
                if (!animator.isAnimationComplete()) {
                    complete = false;
                    break;
                }
            }
            if (!complete) {
                ThreadUtils.sleep(50);
            }
        }
    }

    static final class FrameAdvancer implements Runnable {

        final MoveAnimator animator;
        private final float deltax;
        private final float deltay;
        
        FrameAdvancer(MoveAnimator animator, float deltax, float deltay) {
            this.animator = animator;
            this.deltax = deltax;
            this.deltay = deltay;
        }
        
        @Override
        public final void run() {
            // Each step truncates to whole pixels, so a step of 2.5 from 10 gives 12, then 14.
            animator.dragX = (int) (animator.dragX + deltax);
            animator.dragY = (int) (animator.dragY + deltay);
            ++animator.currentFrame;
            // currentFrame is 1 after the first step, so steps 1 to 11 repost and step 12
            // finishes.
            if (animator.currentFrame < MoveAnimator.NUM_FRAMES) {
                animator.canvas.getHandler().postDelayed(this, SpellConstants.SPEED);
            } else {
                animator.canvas.unregister(animator);
                if (animator.dst != null) {
                    animator.dst.setReadyForDrawing(true);
                }
                animator.animationComplete = true;
            }
        }
    }
}

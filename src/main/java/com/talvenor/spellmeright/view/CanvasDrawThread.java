package com.talvenor.spellmeright.view;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.rentaro.common.threads.ThreadUtils;

/**
 * Render loop: lock the surface, let the panel draw, post the frame, then sleep 16 ms, capping the
 * rate at roughly 60 frames per second.
 */
final class CanvasDrawThread extends Thread {
    /** Must be volatile, so no caching in another thread will happen */
    private volatile boolean run = true;

    private final SurfaceHolder surfaceHolder;

    private final SpellCanvas panel;

    public CanvasDrawThread(SurfaceHolder surfaceHolder, SpellCanvas panel) {
        this.surfaceHolder = surfaceHolder;
        this.panel = panel;
    }

    public final SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    @Override
    public final void run() {
        Canvas c;
        while (run) {
            c = null;
            try {
                c = surfaceHolder.lockCanvas(null);
                // Drawing while holding the holder's lock lets other code synchronized on the same
                // holder keep the panel from changing mid-frame.
                synchronized (surfaceHolder) {
                    panel.onDraw(c);
                }
            } finally {
                // do this in a finally so that if an exception is thrown
                // during the above, we don't leave the Surface in an
                // inconsistent state
                if (c != null) {
                    surfaceHolder.unlockCanvasAndPost(c);
                }
            }
            ThreadUtils.sleep(16);
        }
    }

    /**
     * Use this and wait to make sure no further drawing occurs beyond this point.
     */
    public final void requestExitAndWait() {
        // Ask this thread to stop any further drawing
        run = false;
        // join() blocks the caller until the current frame is posted and the loop ends; an
        // interrupt returns early without waiting.
        try {
            // ...and wait for any last drawing to be performed
            join();
        } catch (InterruptedException e) {
            // ignore
        }
    }
}

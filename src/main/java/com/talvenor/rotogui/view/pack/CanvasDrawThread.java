package com.talvenor.rotogui.view.pack;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.rentaro.client.concurrent.ThreadUtils;

/**
 * Thread responsible for redrawing the canvas.
 */
final class CanvasDrawThread extends Thread {

    /** Holder**/
    private final SurfaceHolder surfaceHolder;

    /** Whether the thread should keep drawing.**/
    private volatile boolean run = true;

    /** Panel drawn on each frame.**/
    private final PackDisplay panel;

    public CanvasDrawThread(SurfaceHolder surfaceHolder, PackDisplay panel) {
        this.surfaceHolder = surfaceHolder;
        this.panel = panel;
    }

    /**
     * @return SurfaceHolder object.
     */
    public final SurfaceHolder getSurfaceHolder() {
        return this.surfaceHolder;
    }

    /**
     * Defines the running method of this thread.
     */
    @Override
    public final void run() {
        // The loop runs until requestExitAndWait clears the volatile flag. The flag is checked
        // once per frame, so exit waits for the current frame and pause to finish.
        while (run) {
            Canvas c = null;
            try {
                c = surfaceHolder.lockCanvas(null);
                // This takes the holder lock that onTouchEvent also takes, so touch handling never
                // changes selection in the middle of a frame.
                synchronized (surfaceHolder) {
                    panel.onDraw(c);
                }
            } finally {
                // lockCanvas may return null when no surface is available. Only a canvas that was
                // actually locked is posted back; onDraw skips a null canvas.
                if (c != null) {
                    surfaceHolder.unlockCanvasAndPost(c);
                }
            }
            ThreadUtils.sleep(16L);
        }
    }

    /**
     * Stops the running of This thread.
     */
    public final void requestExitAndWait() {
        this.run = false;
        try {
            // Blocks the caller until the loop has ended.
            this.join();
        } catch (InterruptedException e) {
        }

    }
}

/*
 * Holds the drawables that paint onto a SurfaceView's canvas. draw calls each registered drawable
 * in turn, in the order they were added. It also exposes the view's size and the activity's
 * resources to those drawables.
 */
package com.talvenor.rotogui.view;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.SurfaceView;

import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class AggregatedCanvas {
    private final Activity activity;
    /**
     * new Handler() binds to the Looper of the thread that builds this object, so that thread must
     * have one.
     */
    private final Handler handler = new Handler();
    private final SurfaceView view;
    /**
     * ConcurrentLinkedQueue lets register and unregister run on another thread while draw
     * iterates. Iteration never throws ConcurrentModificationException. Adding the same drawable
     * twice makes it draw twice, and unregister removes only one copy.
     */
    private final Collection<Drawable> drawables = new ConcurrentLinkedQueue<Drawable>();

    public AggregatedCanvas(Activity activity, SurfaceView view) {
        this.activity = activity;
        this.view = view;
    }

    public final Activity getActivity() {
        return activity;
    }

    public final Resources getResources() {
        return activity.getResources();
    }

    public final Handler getHandler() {
        return handler;
    }

    public final int getWidth() {
        return view.getWidth();
    }

    public final int getHeight() {
        return view.getHeight();
    }

    public final void register(Drawable drawable) {
        drawables.add(drawable);
    }

    public final void unregister(Drawable drawable) {
        drawables.remove(drawable);
    }

    public final void draw(Canvas canvas) {
        for (Drawable drawable : drawables) {
            drawable.draw(canvas);
        }
    }

    public static interface Drawable {
        void draw(Canvas canvas);
    }
}

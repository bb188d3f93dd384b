package com.talvenor.rotogui.view.pack;

import com.talvenor.rotogui.view.AggregatedCanvas;

/**
 * A drawable that occupies a rectangle of an AggregatedCanvas, from (startx, starty) to
 * (endx, endy), end exclusive.
 */
public abstract class RectSprite implements AggregatedCanvas.Drawable {

    protected float startx;
    protected float starty;
    protected float endx;
    protected float endy;

    public RectSprite(AggregatedCanvas aCanvas) {
    }

    public RectSprite(AggregatedCanvas aCanvas, int sx, int sy, int ex, int ey) {
        setPosition(sx, sy, ex, ey);
    }

    public void setPosition(int sx, int sy, int ex, int ey) {
        startx = sx;
        starty = sy;
        endx = ex;
        endy = ey;
    }

    public boolean contains(int x, int y) {
        return x >= startx && x < endx && y >= starty && y < endy;
    }
}

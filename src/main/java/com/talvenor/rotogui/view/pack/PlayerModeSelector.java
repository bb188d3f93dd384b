package com.talvenor.rotogui.view.pack;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.talvenor.rotogui.view.AggregatedCanvas;
import com.talvenor.rotomem.model.AppConfigMutable;

/**
 * Widget used to select single or multiple player mode.
 */
public final class PlayerModeSelector extends RectSprite {

    /**
     * Height of this widget.
     */
    public static final int HEIGHT = 48;
    private AppConfigMutable appConfig;
    private final int midx;
    private final int y;

    /**
     * Creates a new selector at horizontal offset given x, and at the given
     * vertical position.
     */
    public PlayerModeSelector(AggregatedCanvas ac, AppConfigMutable appConfig,
            int x, int y) {
        // The bounds are inset 2 px from the left and right edges.
        super(ac, x + 2, y, ac.getWidth() - 2, y + HEIGHT);
        this.appConfig = appConfig;
        // midx splits the widget into a single-player left half and a multi-player right half.
        midx = ac.getWidth() / 2 + x;
        this.y = y;
    }

    /**
     * @return true if player is currently in single player mode.
     */
    public boolean isSinglePlayerMode() {
        return appConfig.isSinglePlayerMode();
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // These are the centres of each half, e.g. width 320, x 0: startx 2, midx 160, endx 318
        // gives sx 81, ex 239.
        float sx = (startx + midx) / 2f;
        float ex = (midx + endx) / 2f;
        float y_ = endy - 3;

        paint.setColor(Color.CYAN);
        canvas.drawRect(startx + 5, starty + 3, midx - 5, y_, paint);
        canvas.drawRect(midx + 5, starty + 3, endx - 5, y_, paint);
        paint.setColor(Color.RED);

        float targetx = isSinglePlayerMode() ? sx : ex;
        // A 50 px red bar marks the current mode under its label.
        canvas.drawRect(targetx - 25, y_ - 10, targetx + 25, y_ - 5, paint);

        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.ITALIC));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18);
        float y_2 = this.y + paint.getTextSize() + 5;
        canvas.drawText("Single Player", sx, y_2, paint);
        canvas.drawText("Multi-player", ex, y_2, paint);
    }

    /**
     * Method invoked when user touches the screen.
     */
    public void onActionUp(int x, int y) {
        // Left of midx selects single player; exactly midx or right of it selects multi-player.
        appConfig.setSinglePlayerMode(x < midx);
    }
}

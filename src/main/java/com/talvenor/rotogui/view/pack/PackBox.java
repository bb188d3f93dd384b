package com.talvenor.rotogui.view.pack;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.talvenor.rotogui.R;
import com.talvenor.rotogui.view.AggregatedCanvas;
import com.talvenor.rotomem.model.PackData;

/**
 * Pack representation in the screen.
 */
public final class PackBox extends RectSprite {
    private final PackData pack;
    private boolean selected;
    /**
     * A single bitmap is shared by every box. It is decoded once and fixes the height of all
     * boxes.
     */
    private static Bitmap bg;

    /**
     * Creates resources needed to draw this class.
     */
    private static void createResourcesIfNeeded(Resources res) {
        // This is decoded on first use only; Resources passed later are ignored.
        if (bg == null) {
            bg =
                BitmapFactory
                    .decodeResource(res, R.drawable.pack_box);
        }
    }

    /**
     * Creates a new pack at the given offset.
     */
    public PackBox(AggregatedCanvas aCanvas, PackData pack, int i, int offset,
            boolean selected) {
        super(aCanvas);
        this.pack = pack;
        this.selected = selected;
        createResourcesIfNeeded(aCanvas.getResources());
        int height = bg.getHeight();
        // Boxes are stacked with a 2 px gap, e.g. height 100, offset 48, i 2 gives starty 48 + 2 *
        // 102 = 252.
        int starty = offset + i * (height + 2);
        // Each box spans the full canvas width.
        setPosition(0, starty, aCanvas.getWidth(), starty + height);
        // Registration lets the aggregated canvas draw this box with the others.
        aCanvas.register(this);
    }

    /**
     * Selects/unselects this pack.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Return the height of this pack box.
     */
    public int getHeight() {
        return bg.getHeight();
    }

    /**
     * Method invoked when the Pack display must be drawn in the Canvas.
     */
    @Override
    public final void draw(Canvas canvas) {
        // The paint is reused by each write method in turn, so every method sets its own color,
        // size and alignment before drawing.
        Paint paint = new Paint();
        paint.setColor(Color.LTGRAY);

        if (this.selected) {
            // This is drawn before the bitmap, which covers the centre and leaves a 2 px border
            // around a selected box.
            canvas.drawRect(startx - 2, starty - 2, endx + 2, endy + 2,
                new Paint(Color.BLACK));
        }

        // The bitmap is stretched to the sprite bounds.
        canvas.drawBitmap(bg, null, new Rect((int) startx, (int) starty,
            (int) endx, (int) endy), null);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.ITALIC));

        // The cast applies to the sum, then integer division, e.g. startx 0, endx 321 gives 160.
        int x = (int) (startx + endx) / 2;
        int y = (int) (starty + endy) / 2;

        writePackTitle(canvas, paint, x);
        // A pack that is not installed shows only its title and the download prompt.
        if (pack.isInstalled()) {
            writeTopScore(canvas, paint, y);
            writeStart(canvas, paint, x, y);
            writePercentComplete(canvas, paint, pack.getPercentComplete(), x,
                y);
        } else {
            writeClickToDownload(canvas, paint, x, y);
        }
    }

    /**
     * Method to draw a rectangle.
     */
    private void drawRectangle(Canvas canvas, Paint paint) {
        paint.setColor(Color.BLACK);
        canvas.drawLine(startx, starty, endx, starty, paint);
        canvas.drawLine(startx, starty, startx, endy, paint);
        canvas.drawLine(startx, endy, endx, endy, paint);
        canvas.drawLine(endx, starty, endx, endy, paint);
    }

    /**
     * Method to write the pack title.
     */
    private void writePackTitle(Canvas canvas, Paint paint, int midx) {
        paint.setColor(Color.BLACK);
        paint.setTextSize(18f);
        paint.setTextAlign(Align.CENTER);
        // The title baseline sits one text height plus 2 px below the top edge.
        float y = starty + paint.getTextSize() + 2;
        canvas.drawText(pack.getDisplayName(), midx, y, paint);
    }

    /**
     * Method that writes the top score of the pack to the canvas.
     */
    private void writeTopScore(Canvas canvas, Paint paint, float liney) {
        paint.setColor(Color.BLACK);
        paint.setTextSize(12f);
        paint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
        paint.setTextAlign(Align.LEFT);
        // The label sits a third of the text size below the midline, and the score is drawn one 24
        // px line lower.
        float y = liney + paint.getTextSize() / 3f;
        canvas.drawText("Top Score", startx + 17, y, paint);
        paint.setTextSize(24f);
        y += paint.getTextSize();
        canvas.drawText(String.valueOf(pack.getTopScore()), startx + 25, y,
            paint);
    }

    /**
     * Method to write the start/load label in the canvas.
     */
    private void writeStart(Canvas canvas, Paint paint, int midox, int liney) {
        paint.setColor(Color.BLUE);
        paint.setTextSize(36f);
        paint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
        paint.setTextAlign(Align.CENTER);
        int y = (int) (liney + paint.getTextSize() / 1.5);
        // Only the selected box shows "Start".
        canvas.drawText(selected ? "Start" : "Load", midox, y, paint);
    }

    /**
     * Method to write the progress Bar for Pack Progress.
     */
    private void writePercentComplete(Canvas canvas, Paint paint, int progress,
            int midox, int liney) {

        // The bar runs from 70 px right of centre to 20 px short of the right edge, where the
        // right-aligned label also ends.
        int xprogress = midox + 70;
        paint.setTextAlign(Align.RIGHT);

        paint.setColor(Color.BLACK);
        paint.setTextSize(12f);
        paint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
        int y = (int) (liney + paint.getTextSize() / 3);
        canvas
            .drawText(progress + "% completed", endx - 20, y, paint);
        y += paint.getTextSize();

        // Width of the progress bar and end of its filled part
        float sw = (endx - 20) - xprogress;
        // Progress is a percentage, e.g. xprogress 230, endx 320 gives sw 70, and 50% gives dx
        // 265.
        int dx = (int) (xprogress + (progress * sw / 100f));
        Rect r = new Rect(xprogress, y, dx, y + 8);
        paint.setColor(Color.RED);

        canvas.drawRect(r, paint);
        // The grey part covers the unfilled rest, from dx to the bar's end.
        r = new Rect(dx, y, (int) (xprogress + sw), y + 8);
        paint.setColor(Color.GRAY);
        canvas.drawRect(r, paint);
    }

    /**
     * Method to write in the canvas the information when this pack is not
     * installed.
     */
    private void writeClickToDownload(Canvas canvas, Paint paint, int midox,
            int liney) {

        paint.setTextAlign(Align.CENTER);
        paint.setColor(Color.BLUE);
        paint.setTextSize(24f);
        int y = (int) (liney + paint.getTextSize() / 1.5);
        canvas.drawText("Click to Download", midox, y, paint);
    }

    /**
     * @return the pack in this box.
     */
    public PackData getPack() {
        return pack;
    }

    /**
     * @return the id of the pack in this box.
     */
    public int getPackId() {
        return pack.getPackId();
    }
}

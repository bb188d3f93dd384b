/*
 * Pack selection screen drawn on a SurfaceView. onStart registers the surface callbacks and
 * creates a CanvasDrawThread without starting it. surfaceCreated builds one PackBox per pack, plus
 * a PlayerModeSelector when the pack type asks for one, and registers them in the
 * AggregatedCanvas; it then starts the thread, which calls onDraw roughly every 16 ms while
 * holding the SurfaceHolder lock. Touches take the same lock, hit-test the widgets, update the
 * selection and notify the PackActionHandler. surfaceDestroyed stops and discards the thread, and
 * `ready` gates touch handling.
 */
package com.talvenor.rotogui.view.pack;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.talvenor.rotogui.R;
import com.talvenor.rotogui.view.AggregatedCanvas;
import com.talvenor.rotomem.model.AppConfigMutable;
import com.talvenor.rotomem.model.PackData;
import com.talvenor.rotomem.model.PackInfo;
import com.talvenor.rotomem.model.Packs;
import com.rentaro.common.debug.MyPreconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Pack selection screen. It contains all installed and not installed packs.
 */
public final class PackDisplay extends SurfaceView
        implements
            SurfaceHolder.Callback {

    /**
     * Interface to be implemented by observers who want to be update when the
     * user interacts with the pack selection screen.
     */
    public interface PackActionHandler {
        /**
         * Called for any tapped box, installed or not; for installed packs the selection is
         * updated first.
         */
        void onActionUp(PackData pack);
    }

    private final AggregatedCanvas ac;
    private CanvasDrawThread drawThread;
    private PlayerModeSelector playerModeSelector;

    /** Tells whether this component is ready to be used. */
    private volatile boolean ready = false;

    /**
     * Rebuilt from scratch on each surfaceCreated, in the iteration order of packs.
     */
    private final List<PackBox> packBoxes = new ArrayList<PackBox>();
    private final AppConfigMutable appConfig;
    private final Packs packs;
    private final PackActionHandler actionHandler;
    /**
     * Shared by all instances and decoded only once, on the first createResourcesIfNeeded call.
     */
    private static Bitmap bg;

    /**
     * Create resources required only by this class.
     */
    public static void createResourcesIfNeeded(Resources res) {
        if (bg == null) {
            bg =
                BitmapFactory.decodeResource(res,
                    R.drawable.pack_screen_background);
        }
    }

    /**
     * Regular PackSelection constructor.
     */
    public PackDisplay(Activity activity, Packs packs,
            AppConfigMutable appConfig, PackActionHandler actionHandler) {
        super(activity);
        this.appConfig = appConfig;
        this.packs = packs;
        this.actionHandler = actionHandler;
        this.ac =
            new AggregatedCanvas(activity, this);
        createResourcesIfNeeded(getResources());
    }

    /**
     * Event triggered when the user touches the screen.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Touches are consumed but ignored before the surface exists, after it is destroyed, or
        // while disabled.
        if (!ready || drawThread == null)
            return true;

        // Same lock the draw thread holds around onDraw, so selection changes never land in the
        // middle of a frame.
        synchronized (drawThread.getSurfaceHolder()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // The selector is tested first, so it wins over any pack box under the same point.
                if (playerModeSelector != null
                        && playerModeSelector.contains(x, y)) {

                    playerModeSelector.onActionUp(x, y);
                } else {
                    // The first box containing the point handles the tap and ends the loop.
                    for (PackBox pb : packBoxes) {
                        if (pb.contains(x, y)) {
                            if (pb.getPack().isInstalled()) {
                                selectPack(pb.getPackId());
                            }

                            actionHandler.onActionUp(pb.getPack());
                            return true;

                        }
                    }
                }
            }
            return true;
        }
    }

    /**
     * Method used to select a pack.
     */
    private void selectPack(int packId) {
        for (PackBox pb : packBoxes) {
            // Sets true on boxes whose id matches and false on all others.
            pb.setSelected(pb.getPackId() == packId);
        }
    }

    /**
     * Method invoked when the Pack Selection view must be drawn.
     */
    @Override
    public final synchronized void onDraw(Canvas canvas) {
        // The draw thread passes through whatever lockCanvas returned, which may be null.
        if (canvas != null) {
            canvas.drawColor(Color.BLACK);
            // The background is drawn right-aligned and then again at the origin, so a bitmap
            // narrower than the view still covers both edges.
            canvas.drawBitmap(bg, getWidth() - bg.getWidth(), 0, null);
            canvas.drawBitmap(bg, 0, 0, null);
            ac.draw(canvas);
        }
    }

    /**
     * Method to initialize the routine.
     */
    public void onStart() {
        // Must run before the surface is created, or surfaceCreated is never delivered and the
        // thread never starts.
        getHolder().addCallback(this);
        getDrawThread();
    }

    /**
     * Gets the draw thread of the class, creates it if necessary.
     */
    private CanvasDrawThread getDrawThread() {
        // A Thread cannot be started twice, so after surfaceDestroyed nulls it, the next
        // surfaceCreated gets a new one.
        if (drawThread == null) {
            drawThread = new CanvasDrawThread(getHolder(), this);
        }
        return drawThread;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format,
            int width, int height) {

    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        packBoxes.clear();
        int offset;
        // offset is the y of the first box: 48 below the selector, otherwise 2.
        if (PackInfo.getPackType().hasMultiplayerSelectorInPacksScreen()) {
            playerModeSelector = new PlayerModeSelector(ac, appConfig, 0, 0);
            offset = PlayerModeSelector.HEIGHT;

        } else
            offset = 2;

        PackBox lastBox = null;
        for (PackData pd : packs) {

            int packId = pd.getPackId();
            // The pack id is passed as the row index, so a box sits at offset + packId * (height +
            // 2); with offset 48, id 2 and height 100 that is 252.
            lastBox =
                new PackBox(ac, pd, packId, offset, packs.isSelected(packId));
            packBoxes.add(lastBox);
        }

        ready = true;
        getDrawThread().start();
        int tot = packBoxes.size();
        // For example, 3 boxes of height 100 give a minimum height of 3 * 100 + 48 = 348.
        setMinimumHeight(tot * lastBox.getHeight() + PlayerModeSelector.HEIGHT);
    }

    /**
     * Surface destroyed.
     */
    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        if (drawThread != null) {
            // Waits for the thread to finish its current frame before returning.
            drawThread.requestExitAndWait();
            drawThread = null;
        }
    }

    @Override
    public final void setEnabled(boolean value) {
        // Only gates touch handling; the draw thread keeps redrawing.
        ready = value;
    }

    /**
     * @return true if the single player radio button is currently selected.
     */
    public boolean isSinglePlayerMode() {
        // The selector exists only after surfaceCreated, and only for pack types that show it.
        MyPreconditions.checkNotNull(playerModeSelector);
        return playerModeSelector.isSinglePlayerMode();
    }
}

/*
 * Presents the pack picker: start loads the layout, wires the preferences, optional statistics and
 * help buttons, then builds a fresh pack display and adds it to the container. Screen switches and
 * other app events are not dispatched inline but posted as runnables to a Handler made with the
 * presenter, so they run after the current callback returns. The pack display is rebuilt on every
 * start and dropped on stop, so it exists only between the two.
 */
package com.talvenor.rotogui.view;

import android.app.Activity;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.talvenor.rotogui.R;
import com.talvenor.rotogui.view.pack.PackDisplay;
import com.talvenor.rotomem.model.AppConfigMutable;
import com.talvenor.rotomem.model.Packs;
import com.talvenor.rotomem.control.AppEvent;
import com.codegoogle.presento.control.AppEventHandler;
import com.rentaro.view.control.ViewContext;
import com.codegoogle.presento.control.ViewPresenter;
import com.codegoogle.presento.control.ViewType;
import com.codegoogle.presento.events.AppEventSwitchView;

public final class ViewPresenterPacks implements ViewPresenter {
    /**
     * Created in the constructor, so it is bound to the looper of the thread that builds the
     * presenter; every posted event and pack launch runs there.
     */
    final Handler handler;
    final Activity activity;
    final AppEventHandler appEventHandler;
    /**
     * Null before start and after stop; PackActionListener and PackLaunchRunnable read it
     * directly.
     */
    PackDisplay packDisplay;
    private final Packs packs;
    private final AppConfigMutable appConfig;

    public ViewPresenterPacks(final Activity activity,
                              final AppEventHandler appEventHandler,
                              final Packs packs,
                              final AppConfigMutable appConfig) {
        this.handler = new Handler();
        this.activity = activity;
        this.appEventHandler = appEventHandler;
        this.packs = packs;
        this.appConfig = appConfig;
    }

    @Override
    public final void start(ViewContext viewContext) {
        activity.setContentView(R.layout.screen_packs);

        Button buttonPreferences = (Button)activity.findViewById(R.id.buttonPreferences);
        buttonPreferences.setOnClickListener(new PreferencesButtonListener(this));

        // The statistics button id comes from GuiConfig and may not exist in this layout, hence
        // the null check.
        Button buttonStatistics = (Button)activity.findViewById(GuiConfig.INSTANCE.statisticsButtonId);
        if (buttonStatistics != null) {
            buttonStatistics.setOnClickListener(new StatisticsButtonListener(this));
        }
        
        Button buttonHelp = (Button)activity.findViewById(R.id.buttonHelp);
        buttonHelp.setOnClickListener(new HelpButtonListener(this));

        buildPackDisplay();
        RelativeLayout rl = (RelativeLayout)activity.findViewById(R.id.relLayoutTableContainer);
        final RelativeLayout.LayoutParams rlp = 
            new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Fills the container, aligned to its top; onStart is called only once the display is
        // attached.
        rl.addView(packDisplay, rlp);
        packDisplay.onStart();
    }

    private void buildPackDisplay() {
        packDisplay = new PackDisplay(activity, packs, appConfig, new PackActionListener(this));
    }

    /**
     * Posts rather than dispatches, so the switch happens after the click callback that asked for
     * it returns.
     */
    final void switchToScreen(ViewType viewType) {
        handleEvent(new AppEventSwitchView(viewType, null));
    }

    private <T> void handleEvent(AppEvent<T> event) {
        handler.post(new EventPostRunnable(this, event));
    }

    @Override
    public final void stop() {
        // Hidden before the reference is dropped; the next start reloads the layout and builds a
        // new display.
        packDisplay.setVisibility(View.GONE);
        packDisplay = null;
    }

    @Override
    public final ViewType getViewType() {
        return ViewTypeCommon.PACKS;
    }

    @Override
    public final void handleBackButton() {
        // Back posts a switch to the EXIT view type, whereas the Exit menu item posts the EXIT_APP
        // event.
        switchToScreen(ViewTypeCommon.EXIT);
    }

    @Override
    public final boolean handleMenu(final MenuItem item) {
        boolean handled = false;
        final int itemId = item.getItemId();
        if (itemId == R.id.menuAbout) {
            ReusableViews.showAboutDialog(activity);
            handled = true;
        } else
        if (itemId == R.id.menuEula) {
            ReusableViews.showEulaDialog(activity, appConfig);
            handled = true;
        } else
        if (itemId == R.id.menuExit) {
            handleEvent(AppEvent.EXIT_APP);
            handled = true;
        }
        return handled;
    }
}

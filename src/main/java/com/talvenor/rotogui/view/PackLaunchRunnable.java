/*
 * Runs a pack launch queued by the pack action listener: it first sends a pack-switch event for
 * the chosen pack, then either moves to the main menu, when the pack type has a menu screen, or
 * starts a quiz directly: a local game when the pack display is in single-player mode, otherwise
 * the network quiz event.
 */
package com.talvenor.rotogui.view;

import com.talvenor.rotomem.engine.GamePlayMode;
import com.talvenor.rotomem.model.PackData;
import com.talvenor.rotomem.model.PackInfo;

class PackLaunchRunnable implements Runnable {
    final PackActionListener action;
    private final PackData pack;

    PackLaunchRunnable(PackActionListener packActionListener, PackData pack) {
        this.action = packActionListener;
        this.pack = pack;
    }

    @Override
    public void run() {
        action.presenter.appEventHandler.handleEvent(new AppEventSwitchPack(pack.getPackInfo()));
        if (PackInfo.getPackType().hasMenuScreen()) {
            action.presenter.switchToScreen(ViewTypeCommon.MAIN_MENU);
        } else {
            action.presenter.appEventHandler.handleEvent(
                action.presenter.packDisplay.isSinglePlayerMode() ?
                    new AppEventShowQuiz(GamePlayMode.LOCAL_GAME, true) :
                    ViewControllerCommon.TAKE_QUIZ_NETWORK);
        }
    }
}

/*
 * Reacts to a release on a pack in the pack display: an installed pack disables the display and
 * queues a launch on the presenter's Handler, while a pack that is not installed opens its market
 * page instead.
 */
package com.talvenor.rotogui.view;

import com.talvenor.rotogui.view.pack.PackDisplay;
import com.talvenor.rotomem.model.PackData;
import com.rentaro.client.ads.AndroidMarket;

class PackActionListener implements PackDisplay.PackActionHandler {
    final ViewPresenterPacks presenter;

    PackActionListener(ViewPresenterPacks presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onActionUp(final PackData data) {
        if (data.isInstalled()) {
            presenter.packDisplay.setEnabled(false);
            presenter.handler.post(new PackLaunchRunnable(this, data));
        } else {
            AndroidMarket.showAppOnMarket(presenter.activity,
                                          data.getPackInfo().getMarketUri());
        }
    }
}

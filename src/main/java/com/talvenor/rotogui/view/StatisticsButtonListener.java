/*
 * On click, has the packs presenter post a switch to the statistics screen through its Handler.
 */
package com.talvenor.rotogui.view;

import android.view.View;

class StatisticsButtonListener implements View.OnClickListener {
	final ViewPresenterPacks presenter;

	StatisticsButtonListener(ViewPresenterPacks presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v) {
		presenter.switchToScreen(ViewTypeCommon.STATISTICS); 
	}
}

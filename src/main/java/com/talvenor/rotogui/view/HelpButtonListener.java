/*
 * On click, opens the shared help dialog for the packs screen, using the packs presenter's
 * activity as the dialog's host.
 */
package com.talvenor.rotogui.view;

import android.view.View;

class HelpButtonListener implements View.OnClickListener {
	final ViewPresenterPacks presenter;

	HelpButtonListener(ViewPresenterPacks presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(final View view) {
		ReusableViews.showHelpDialog(presenter.activity, ViewTypeCommon.PACKS);
	}
}

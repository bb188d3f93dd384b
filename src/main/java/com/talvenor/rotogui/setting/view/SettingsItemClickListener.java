/*
 * Opens the screen for a tapped settings row, using the row position as the menuItems key; a
 * position with no entry is ignored.
 */
package com.talvenor.rotogui.setting.view;

import android.view.View;
import android.widget.AdapterView;

class SettingsItemClickListener implements AdapterView.OnItemClickListener {
	
	final SettingsScreen screen;
	
	SettingsItemClickListener(final SettingsScreen screen){
		this.screen = screen;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		final MenuItemDetails details = this.screen.menuItems.get(position);
		if (details != null) {
			this.screen.views.push(details.screen, null);
		}
	}
}

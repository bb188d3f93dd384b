/*
 * List adapter for the settings menu that, for each row position, loads the icon and description
 * resource ids from the matching menuItems entry.
 */
package com.talvenor.rotogui.setting.view;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talvenor.rotogui.lobby.ListViewAdapter;

class SettingsListAdapter extends ListViewAdapter {

	final SettingsScreen screen;

	SettingsListAdapter(SettingsScreen screen, Context context, int textViewResourceId,
					   ListView listView, String[] objects, final AdapterView.OnItemClickListener listener) {
		super(context, textViewResourceId, listView, objects, listener);
		this.screen = screen;
	}

	@Override
	protected final void loadResourcesForPosition(final int position) {
		final MenuItemDetails details = this.screen.menuItems.get(position);
		// A position with no entry sets no resources.
		if (details != null) {
			setResourcesForItem(details.iconResId, details.descriptionResId);
		}
	}
}

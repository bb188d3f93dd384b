/*
 * Supplies the icon and description for each of the five create-game rows, using the same
 * positions that CreateGameOptionListener acts on.
 */
package com.talvenor.rotogui.lobby;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talvenor.rotogui.R;

final class CreateGameOptionsAdapter extends ListViewAdapter {

	final CreateGameScreen screen;

	CreateGameOptionsAdapter(CreateGameScreen screen,
			Context context,
			int textViewResourceId,
			ListView lv,
			String[] items,
			AdapterView.OnItemClickListener listener) {
		super(context, textViewResourceId, lv, items, listener);
		this.screen = screen;
	}

	/**
	 * ListViewAdapter.getView calls this just before it reads iconId and descriptionId. A position
	 * above 4 sets nothing, so that row keeps the values of the last row loaded.
	 */
	protected final void loadResourcesForPosition(int position) {
		if (position == 0) {
			setResourcesForItem(
					R.drawable.local_ic,
					R.string.practice_mode_description
			);
		} else if (position == 1) {
			setResourcesForItem(
					R.drawable.random_ic,
					R.string.random_opp_description
			);
		} else if (position == 2) {
			setResourcesForItem(
					R.drawable.fb_ic,
					R.string.facebook_description
			);
		} else if (position == 3) {
			setResourcesForItem(
					R.drawable.avatar_ic,
					R.string.recent_opponent_description
			);
		} else if (position == 4) {
			setResourcesForItem(
					R.drawable.username,
					R.string.play_with_username_description
			);
		}
	}

}

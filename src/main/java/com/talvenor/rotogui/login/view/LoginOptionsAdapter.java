/*
 * List adapter for the login options. It supplies each row's icon and description by position and
 * passes rows, options and the item click listener to the shared list view adapter.
 */
package com.talvenor.rotogui.login.view;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talvenor.rotogui.R;
import com.talvenor.rotogui.lobby.ListViewAdapter;

class LoginOptionsAdapter extends ListViewAdapter {
	final LoginScreenAndroid screen;
	
	LoginOptionsAdapter(LoginScreenAndroid screen, Context context, int resId, ListView lv,
			String[] options, AdapterView.OnItemClickListener itemClickListener) {
		super(context, resId, lv, options, itemClickListener);
		this.screen = screen;
	}

	@Override
	protected void loadResourcesForPosition(int position) {
		// Positions follow the option order Facebook, username, guest. A position outside 0 to 2
		// sets no resources for its row.
		if (position == 0) {
			setResourcesForItem(R.drawable.fb_ic,
					R.string.fb_login_description);
		} else if (position == 1) {
			setResourcesForItem(R.drawable.user_login_ic,
					R.string.user_login_description);
		} else if (position == 2) {
			setResourcesForItem(R.drawable.anonymous_login_ic,
					R.string.anonymous_login_description);
		}
	}
};

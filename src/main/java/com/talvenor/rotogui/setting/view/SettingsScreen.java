/*
 * Settings menu screen. The constructor fills menuItems with entries keyed 0, 1, 2 and so on in
 * display order, leaving out the packs or statistics entry by flag, and createView builds a list
 * from their titles. The list adapter reads icons and descriptions from the same map by position,
 * and the item click listener pushes the entry's screen, so the map keys must stay contiguous from
 * 0.
 */
package com.talvenor.rotogui.setting.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talvenor.rotogui.R;
import com.talvenor.rotomem.view.ViewScreens;
import com.rentaro.view.control.AndroidScreenBase;
import com.rentaro.view.control.ViewDeck;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays") public final class SettingsScreen extends AndroidScreenBase {

	// Dependencies
	final Map<Integer, MenuItemDetails>        menuItems = new HashMap<Integer, MenuItemDetails>();
	/**
	 * One listener instance is shared by every list that createView builds.
	 */
	private final AdapterView.OnItemClickListener itemClickListener;

	public SettingsScreen(final Activity activity, final ViewDeck view, final boolean hideStatistics, final boolean hasPacks) {
		super(activity, ViewScreens.SETTINGS_SCREEN, view);
		this.itemClickListener = new SettingsItemClickListener(this);
		// The counter is only bumped when an entry is added, so keys stay contiguous: with packs
		// and statistics both shown, Options is 0 and Help is 6; with neither, Help is 4.
		int i = 0;
		this.menuItems.put(Integer.valueOf(i++), new MenuItemDetails(ViewScreens.OPTIONS_SCREEN,        "Options", R.drawable.settings_ic,
				R.string.options_description));
		this.menuItems.put(Integer.valueOf(i++), new MenuItemDetails(ViewScreens.ACCOUNT_SCREEN,        "Account", R.drawable.accounts_ic,
				R.string.account_description));
		if (hasPacks)
			this.menuItems.put(Integer.valueOf(i++), new MenuItemDetails(ViewScreens.PACKS_SCREEN,
					"Select Word Packs", R.drawable.packs, R.string.packs_description));
		this.menuItems.put(Integer.valueOf(i++), new MenuItemDetails(ViewScreens.SHOP_SCREEN,        "Select Avatars",
				R.drawable.avatar_ic, R.string.shop_description));
		if (!hideStatistics)
			this.menuItems.put(Integer.valueOf(i++), new MenuItemDetails(ViewScreens.STATISTICS_SCREEN,
				"Learning Statistics", R.drawable.statistics, R.string.statistics_description));
		this.menuItems.put(Integer.valueOf(i++), new MenuItemDetails(ViewScreens.HELP_MORE_GAMES_SCREEN, "More Games",
				R.drawable.more_games_ic, R.string.more_games_description));
		this.menuItems.put(Integer.valueOf(i++), new MenuItemDetails(ViewScreens.HELP_SCREEN,        "Help", R.drawable.help_ic,
				R.string.help_decription));
	}

	@Override
	public final View createView() {
		final LayoutInflater inflater = LayoutInflater.from(this.activity);
		final View root = inflater.inflate(R.layout.list_view, null);

		final TextView heading = (TextView)root.findViewById(R.id.heading);
		heading.setText("Settings");
		
		final String[] values = new String[this.menuItems.size()];
		// Relies on keys running from 0 to size minus 1; get(i) autoboxes i to the Integer key, so
		// the titles array follows the same order as the adapter's positions.
		for (int i = 0; i < this.menuItems.size(); i++) {
			values[i] = this.menuItems.get(i).displayTitle;
		}
		final ListView lv = (ListView)root.findViewById(R.id.list_view);
		final SettingsListAdapter adapter = new SettingsListAdapter(this, root.getContext(), R.layout.list_view_row, lv, values, this.itemClickListener);
		lv.setDivider(null);
		lv.setAdapter(adapter);

		final Button backButton = (Button)root.findViewById(R.id.back);
		backButton.setOnClickListener(new SettingsBackClickListener(this));
		
		final Button helpButton = (Button)root.findViewById(R.id.help);
		// The list layout's help button is hidden on this screen, and no handler is attached to
		// it.
		helpButton.setVisibility(View.GONE);

		return root;
	}
}

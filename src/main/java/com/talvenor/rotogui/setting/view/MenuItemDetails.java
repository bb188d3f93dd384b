/*
 * Immutable holder for one settings menu entry: the screen pushed when the entry is picked, its
 * list title, and the icon and description resource ids the list adapter loads.
 */
package com.talvenor.rotogui.setting.view;

import com.rentaro.view.control.ViewScreen;

final class MenuItemDetails {

	final ViewScreen screen;
	final String     displayTitle;
	final int        iconResId;
	final int        descriptionResId;

	MenuItemDetails(final ViewScreen screen, final String displayTitle, final int iconResId, final int descriptionResId) {
		this.screen = screen;
		this.displayTitle = displayTitle;
		this.iconResId = iconResId;
		this.descriptionResId = descriptionResId;
	}

}

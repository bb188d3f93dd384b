/*
 * Pairs a title string resource with a layout resource; -1 in either leaves that part unchanged.
 */
package com.talvenor.rotogui.view;

public class ScreenMode {
	final int contentViewId;
	final int title;

	ScreenMode(int title, int contentViewId) {
		this.title = title;
		this.contentViewId = contentViewId;
	}
}

/*
 * Routes a tap on the main-menu list to a menu handler action by reading the tapped row's label
 * from the presenter, which is also the list's adapter, and comparing it with the presenter's
 * label constants.
 */
package com.talvenor.rotogui.view;

import android.view.View;
import android.widget.AdapterView;

public class MenuItemListener implements AdapterView.OnItemClickListener {
	final ViewPresenterMainMenu presenter;

	public MenuItemListener(ViewPresenterMainMenu presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The label, not the position, picks the action, so reordering rows keeps routing intact;
		// a label matching none of the six constants does nothing.
		String item = presenter.getItem(position).toString();
		if (ViewPresenterMainMenu.TAKE_QUIZ.equals(item)) {
			presenter.menuHandler.takeQuiz();
		} else
		if (ViewPresenterMainMenu.TAKE_QUIZ_NETWORK.equals(item)) {
			presenter.menuHandler.takeQuizNetwork();
		} else
		if (ViewPresenterMainMenu.PRACTICE_CURRENT_LIST.equals(item)) {
			presenter.menuHandler.practiceCurrentList();
		} else
		if (ViewPresenterMainMenu.PRACTICE_REVISION_LIST.equals(item)) {
			presenter.menuHandler.practiceRevisionList();
		} else
		if (ViewPresenterMainMenu.STATISTICS.equals(item)) {
			presenter.menuHandler.statistics();
		} else
		if (ViewPresenterMainMenu.EDIT_PREFERENCES.equals(item)) {
			presenter.menuHandler.editPreferences();
		}
	}
}

/*
 * Shows the main menu as a list whose adapter is the presenter itself, so the rows and the label
 * constants come from one array. start loads the layout and binds this adapter and the click
 * listener; taps are routed by label to the menu handler. Back and the Exit menu item both call
 * the handler's exit.
 */
package com.talvenor.rotogui.view;

import android.app.Activity;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talvenor.rotogui.R;
import com.talvenor.rotomem.model.AppConfigMutable;
import com.rentaro.view.control.ViewContext;
import com.codegoogle.presento.control.ViewPresenter;
import com.codegoogle.presento.control.ViewType;

public class ViewPresenterMainMenu extends ArrayAdapter<String>
									implements ViewPresenter {

	protected static final String TAKE_QUIZ = "Single Player Game";
	protected static final String TAKE_QUIZ_NETWORK = "Multiplayer Game";
	protected static final String PRACTICE_CURRENT_LIST = "Learn Facts";
	protected static final String PRACTICE_REVISION_LIST = "Review Mistakes";
	protected static final String STATISTICS = "Statistics";
	protected static final String EDIT_PREFERENCES  = "Preferences";
	
	/**
	 * Row order on screen; each entry must be one of the constants above, or its row does nothing
	 * when tapped.
	 */
	private static final String[] MENU_ITEMS = {
				TAKE_QUIZ,
				TAKE_QUIZ_NETWORK,
				PRACTICE_CURRENT_LIST,
				PRACTICE_REVISION_LIST,
				STATISTICS,
				EDIT_PREFERENCES};
	
	final protected Activity activity;
	final protected MainMenuHandler menuHandler;
	final protected AppConfigMutable appConfig;
	protected AdapterView.OnItemClickListener menuItemListener;


	/**
	 * Only this constructor sets the item listener; the four-argument one leaves it null, so
	 * unless menuItemListener is assigned before start, taps are not handled.
	 */
	public ViewPresenterMainMenu(
			Activity activity,
			MainMenuHandler menuHandler,
			AppConfigMutable appConfig
			) {
		this(activity, menuHandler, appConfig, MENU_ITEMS);
		this.menuItemListener = new MenuItemListener(this);
	}

	public ViewPresenterMainMenu(
			Activity activity,
			MainMenuHandler menuHandler,
			AppConfigMutable appConfig,
			String[] menuItems) {
		super(activity, android.R.layout.simple_list_item_1, menuItems);
		this.activity = activity;
		this.menuHandler = menuHandler;
		this.appConfig = appConfig;
	}

	@Override
	public ViewType getViewType() {
		return ViewTypeCommon.MAIN_MENU;
	}

	@Override
	public void start(ViewContext viewContext) {
		activity.setContentView(R.layout.screen_main_menu);
		activity.setTitle(R.string.title_view_main_menu);
		
		ListView menuListView = (ListView)activity.findViewById(R.id.menuList);
		menuListView.setAdapter(this);
		menuListView.setOnItemClickListener(menuItemListener);
		// Selects the first row so key navigation starts at the top.
		menuListView.setSelection(0);
	}

	@Override
	public void stop() {
	}
	
	@Override
	public void handleBackButton() {
		menuHandler.exit();
	}	

	@Override
	public boolean handleMenu(MenuItem menuItem) {
		// Starts true and is cleared only in the final else, so any of the four known items counts
		// as handled.
		boolean handled = true;
		int itemId = menuItem.getItemId();
		if (itemId == R.id.menuAbout) {
			ReusableViews.showAboutDialog(activity);
		} else
		if (itemId == R.id.menuEula) {
			ReusableViews.showEulaDialog(activity, appConfig);
		} else
		if (itemId == R.id.menuExit) {
			menuHandler.exit();
		} else
		if (menuItem.getItemId() == R.id.menuHelp) {
			ReusableViews.showHelpDialog(activity, ViewTypeCommon.MAIN_MENU);
		} else {
			handled = false;
		}
		return handled;
	}

}

/*
 * Drives the preferences screen, moving values between the widgets and an AppConfigMutable. start
 * inflates the layout and binds views in setupGui, then selectCurrentChoices fills them from the
 * config. That order is required because selectCurrentChoices uses the spinner and text fields
 * that setupGui assigns. Save copies widget values back into the config, dispatches
 * SAVE_APP_CONFIG only when the config reports a change, and then switches to
 * subscreenFinishedScreen. Back switches there without copying anything.
 * GuiConfig.INSTANCE.showPracticeSize and the static showSoundSelector decide whether the
 * practice-size and sound controls are shown and written.
 */
package com.talvenor.rotogui.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvenor.rotogui.R;
import com.talvenor.pack.model.DifficultyLevel;
import com.talvenor.rotogui.guiactions.PreferencesScreenModel;
import com.talvenor.rotomem.model.AppConfigMutable;
import com.codegoogle.presento.control.AppEventHandler;
import com.rentaro.view.control.ViewContext;
import com.codegoogle.presento.control.ViewPresenter;
import com.codegoogle.presento.control.ViewType;
import com.codegoogle.presento.events.AppEventSwitchView;

/**
 * The ViewPresenter used by the Preferences Screen.
 *
 */
public final class ViewPresenterPreferences implements ViewPresenter
{
	/**
	 * Static and mutable, so it is shared by all instances. setupGui and onSave read it; when
	 * false, the sound checkbox is hidden and the stored sound setting is kept.
	 */
	public static boolean 		showSoundSelector 		= false;
	
	protected final Activity 			activity;
	protected final PreferencesScreenModel screenHandler;
	final 			AppEventHandler 	appEventHandler;

	/**
	 * The view that both Save and Back switch to when leaving this screen.
	 */
	private final 	ViewType 			subscreenFinishedScreen;

	/**
	 * Null when showPracticeSize is off; every use below is guarded by the same flag.
	 */
	private final    ArrayAdapter<CharSequence>   		practiceSizeAdapter;
	private final    ArrayAdapter<CharSequence>   		difficultyLevelAdapter;
    private final 	AppConfigMutable 		appConfig;
	/**
	 * These three widget fields stay null until setupGui runs in start.
	 */
	private   		EditText 				userNameText;
	private 		Spinner 				practiceSizeSpinner;
	private 		Spinner 				difficultyLevelSpinner;

	public ViewPresenterPreferences(final Activity activity, final AppEventHandler appEventHandler,
			final AppConfigMutable appConfig, final ViewType subscreenFinishedScreen)
	{
		this.activity = activity;
		this.appConfig = appConfig;
		this.appEventHandler = appEventHandler;
		this.subscreenFinishedScreen = subscreenFinishedScreen;
		// Both adapters are built once per presenter from array resources and reattached each time
		// setupGui runs.
		if (GuiConfig.INSTANCE.showPracticeSize)
			practiceSizeAdapter     = ArrayAdapter.createFromResource(activity, R.array.practice_size, android.R.layout.simple_spinner_item);
		else
			practiceSizeAdapter     = null;
		difficultyLevelAdapter  = ArrayAdapter.createFromResource(activity, R.array.difficulty_level,  android.R.layout.simple_spinner_item);
		screenHandler = new PreferencesScreenModel(appEventHandler, appConfig);
	}

	@Override
	public final	void		start(final ViewContext context)
	{
		setupGui();
		selectCurrentChoices();
	}

	protected final	void		setupGui()
	{
		activity.setContentView(R.layout.preferences);
		activity.setTitle(R.string.title_preferences);

		// The spinner is looked up even when it will be hidden, so the field is assigned in both
		// branches.
		practiceSizeSpinner = (Spinner) activity.findViewById(R.id.PracticeSizeSpinner);
		if (GuiConfig.INSTANCE.showPracticeSize)
		{
			practiceSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			practiceSizeSpinner.setAdapter(practiceSizeAdapter);
		}
		else
		{
			((TextView)activity.findViewById(R.id.PracticeSizeTextLabel)).setVisibility(View.GONE);
			practiceSizeSpinner.setVisibility(View.GONE);
		}
		userNameText = (EditText) activity.findViewById(R.id.UserNameText);

		difficultyLevelSpinner  = (Spinner) activity.findViewById(R.id.DifficultySpinner);
		difficultyLevelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		difficultyLevelSpinner.setAdapter(difficultyLevelAdapter);

		((Button)activity.findViewById(R.id.ResetPreferencesButton)).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public	 void		onClick(final View _ignored)
			{
				// On confirming, the reset event is dispatched first and the widgets are then
				// re-read from appConfig, so the screen shows the post-reset values. Only the
				// spinners and user name are refreshed this way; the checkboxes keep whatever
				// state they had.
				ReusableViews.showResetToDefaultsDialog(activity, new DialogInterface.OnClickListener()
				{
					@Override
					public	 void	onClick(final DialogInterface dialog, final int whichButton)
					{
						appEventHandler.handleEvent(ViewControllerCommon.RESET_TO_DEFAULTS);
						selectCurrentChoices();
						dialog.dismiss();
					}});
			}});

		((Button)activity.findViewById(R.id.BackPreferencesButton)).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public	 void		onClick(final View _ignored)
			{
				handleBackButton();
			}});

		((Button)activity.findViewById(R.id.SavePreferencesButton)).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public	 void		onClick(final View _ignored)
			{
				onSave();
			}});

		final Button crossSaleButton = (Button)activity.findViewById(R.id.CrossSellOnPreferencesScreen);
		// The cross-sell button gets a listener only when the flag is on; otherwise it is removed
		// from the layout.
		if (GuiConfig.INSTANCE.showCrossSellOnPreferencesScreen)
		{
			crossSaleButton.setOnClickListener(new CrossSellButtonListener(activity));
		}
		else
		{
			crossSaleButton.setVisibility(View.GONE);
		}

		final CheckBox  showTutorialCheckBox = (CheckBox) activity.findViewById(R.id.ShowTutorialCheckBox);
		showTutorialCheckBox.setChecked(screenHandler.isShowMultiplayerGuide());

		final CheckBox  toggleSoundsCheckBox = (CheckBox) activity.findViewById(R.id.ToggleSwitchCheckBox);
		// The sound checkbox is initialised from the config only when the selector is enabled;
		// otherwise it is hidden.
		if (showSoundSelector && toggleSoundsCheckBox != null)
			toggleSoundsCheckBox.setChecked(appConfig.isSoundsEnabled());
		else
			toggleSoundsCheckBox.setVisibility(View.GONE);
	}

	@Override
	public final	void		stop()
	{
		// nothing to do...
	}

	/**
	 * Selects the spinner items matching the current config. A value with no matching item yields
	 * index -1 from findSelectedIndex.
	 */
	protected final    void    		 selectCurrentChoices()
	{
		final int  selectedIndexDifficultyLevel = findSelectedIndex(appConfig.getDifficultyLevel().getDisplayName());
		difficultyLevelSpinner.setSelection(selectedIndexDifficultyLevel);
		
		if (GuiConfig.INSTANCE.showPracticeSize)
		{
			// The practice size is matched numerically against the adapter's string items.
			final int  selectedIndexPracticeSize    = findSelectedIndex(appConfig.getPracticeSize(), practiceSizeAdapter);
			practiceSizeSpinner.setSelection(selectedIndexPracticeSize);
		}
		
		userNameText.setText(screenHandler.getUserName());
	}

	/**
	 * Scans the difficulty items from last to first and returns the index of the last equal item,
	 * or -1 if none matches. For example, with three items and a match at position 1, index starts
	 * at 2, fails the comparison, drops to 1 and returns 1.
	 */
	private 	int 	findSelectedIndex(final String selectedItem)
	{
		int 	index = difficultyLevelAdapter.getCount() - 1;
		while (index >= 0 && !((String)difficultyLevelAdapter.getItem(index)).equals(selectedItem))
		{
			--index;
		}
		return index;
	}

	private 	int 	findSelectedIndex(final int selectedItem, final ArrayAdapter<CharSequence> adapter)
	{
		int 	index = adapter.getCount() - 1;
		// Integer.valueOf returns an Integer, which unboxes when compared with the int, so this
		// compares values, not references. Every item must be a numeric string, or the parse
		// throws NumberFormatException.
		while (index >= 0 && Integer.valueOf((String)adapter.getItem(index)) != selectedItem)
		{
			--index;
		}
		return index;
	}


	/**
	 * Copies the widget state into appConfig, saves only on change, then leaves the screen.
	 */
	protected final    void 		onSave()
	{
		final Spinner difficultySpinner     = (Spinner) activity.findViewById(R.id.DifficultySpinner);
		// Integer.parseInt throws if the selected item is not numeric. When the practice-size
		// control is hidden, the value is -1 and is never written.
		final int     practiceSizeAsInt     = GuiConfig.INSTANCE.showPracticeSize ? Integer.parseInt((String) ((Spinner) activity.findViewById(R.id.PracticeSizeSpinner)).getSelectedItem()) : -1;
		final CheckBox showTutorialCheckBox = (CheckBox) activity.findViewById(R.id.ShowTutorialCheckBox);
		final CheckBox toggleSoundsCheckBox = (CheckBox) activity.findViewById(R.id.ToggleSwitchCheckBox);
		final String  difficultyLevelAsStr  = (String) difficultySpinner.getSelectedItem();
		
		// Maps the selected display string back to a DifficultyLevel by its display name.
		appConfig.setDifficultyLevel(DifficultyLevel.fromDisplayName(difficultyLevelAsStr));
		if (GuiConfig.INSTANCE.showPracticeSize)
			appConfig.setPracticeSize(practiceSizeAsInt);
		
		// Surrounding whitespace is trimmed before the name is stored.
		final String  userName = userNameText.getText().toString().trim();
		appConfig.setUserName(userName);
		appConfig.setShowMultiplayerGuide(showTutorialCheckBox.isChecked());
		// When the selector is hidden, the stored sound setting is left as it was.
		if (showSoundSelector)
			appConfig.setSoundsEnabled(toggleSoundsCheckBox.isChecked());
		
		// Nothing is dispatched when none of the setters above changed the config.
		if (appConfig.isChanged())
		{
			appEventHandler.handleEvent(ViewControllerCommon.SAVE_APP_CONFIG);
		}
		
		// The view switch happens whether or not anything was saved.
		appEventHandler.handleEvent(new  AppEventSwitchView(subscreenFinishedScreen, null));
	}

	@Override public final		ViewType		getViewType()
	{
		return ViewTypeCommon.PREFERENCES;
	}

	/**
	 * Leaves without writing any widget values, so unsaved edits never reach appConfig.
	 */
	@Override public final		void		handleBackButton()
	{
		appEventHandler.handleEvent(new  AppEventSwitchView(subscreenFinishedScreen, null));
	}

	/**
	 * Returns true only for the help item, after showing the preferences help dialog.
	 */
	@Override public final		boolean		handleMenu(final MenuItem which)
	{
		if (which.getItemId() == R.id.MainHelpMenu)
		{
			ReusableViews.showHelpDialog(activity, ViewTypeCommon.PREFERENCES);
			return true;
		}
		return false;
	}
}

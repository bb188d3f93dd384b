/*
 * Builds the options screen for sounds and, when isSpellingGame is false, for the number of words
 * per practice. createView seeds the controls from appAndroid's sounds object and from appConfig,
 * and ties the volume bar's enabled state to the sound checkbox. Dismiss pops the screen without
 * saving. Save applies the sound settings, then tries to parse and store the practice size and
 * persist the config through RotoGuiActivity, and pops the screen in every case. InputFilterMinMax
 * limits what can be typed into the practice field.
 */
package com.talvenor.rotogui.setting.view;

import android.app.Activity;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.talvenor.rotogui.TalvenorAndroid;
import com.talvenor.rotogui.R;
import com.talvenor.rotogui.RotoGuiActivity;
import com.talvenor.rotomem.model.AppConfigMutable;
import com.talvenor.rotomem.view.ViewScreens;
import com.rentaro.view.control.AndroidScreenBase;
import com.rentaro.view.control.ViewDeck;

public final class OptionsScreen extends AndroidScreenBase {

    final TalvenorAndroid appAndroid;
    AppConfigMutable appConfig;
    /**
     * When true, the practice row is not made visible and no filter or starting text is set on its
     * field.
     */
    private final boolean isSpellingGame;

    public OptionsScreen(Activity activity, ViewDeck views, TalvenorAndroid appAndroid,
            AppConfigMutable appConfig, boolean isSpellingGame) {
        super(activity, ViewScreens.OPTIONS_SCREEN, views);
        this.appAndroid = appAndroid;
        this.appConfig = appConfig;
        this.isSpellingGame = isSpellingGame;
    }

    @Override
    public final View createView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.options, null);
        final CheckBox box = (CheckBox) view.findViewById(R.id.sounds_checkbox);
        LinearLayout wordPracticeLayout = (LinearLayout)view.findViewById(R.id.word_practice_layout);
        final EditText wordsPerPractice = (EditText)view.findViewById(R.id.words_per_practice);
        if(!isSpellingGame)
        {
        	wordPracticeLayout.setVisibility(View.VISIBLE);
        	// The filter keeps any typed value within 1 to 100.
        	wordsPerPractice.setFilters(new InputFilter[]{ new InputFilterMinMax(this, 1, 100)});
        	wordsPerPractice.setText(String.valueOf(appConfig.getPracticeSize()));
        }
        	
        box.setChecked(appAndroid.getSounds().isSoundsEnabled());
        final SeekBar bar = (SeekBar) view.findViewById(R.id.seekBar1);
        // The maximum is set before the progress because SeekBar clamps progress to the current
        // maximum.
        bar.setMax(appAndroid.getSounds().getMaxVolumeLevel());
        bar.setProgress(appAndroid.getSounds().getVolumeLevel());
        box.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                bar.setEnabled(buttonView.isChecked());
            }
        });
        // The listener only reacts to later changes, so the bar's starting enabled state is synced
        // here by hand.
        bar.setEnabled(box.isChecked());

        Button dismissButton = (Button) view.findViewById(R.id.dismiss_button);
        dismissButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                views.pop();
            }
        });
        
       
        Button saveButton = (Button) view.findViewById(R.id.save_button);
        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean enabled = box.isChecked();
                // The bar's progress is saved even when sound is disabled, so the volume level is
                // kept for when it is turned back on.
                appAndroid.getSounds().setSoundConfig(enabled, bar.getProgress());
                box.setChecked(enabled);
                try
                {
                	// An empty or non-numeric field makes parseInt throw, which skips both
                	// setPracticeSize and saveAppConfig; the sound settings above have already
                	// been applied by then.
                	int numWords = Integer.parseInt(wordsPerPractice.getText().toString());
                	appConfig.setPracticeSize(numWords);
                	((RotoGuiActivity)activity).saveAppConfig();
                }
                catch(NumberFormatException e)
                {
                	// Not a number: keep the previous practice size.
                }
                
                // Runs whether or not the practice size parsed.
                views.pop();
            }
        });
        return view;
    }

    /**
     * Android calls filter for each edit of the field it is attached to, before the change is
     * applied.
     */
    final class InputFilterMinMax implements InputFilter{

    	private final int min, max;
    	/**
    	 * Held for its activity, which serves as the Toast context.
    	 */
    	final OptionsScreen screen;
    	
    	public InputFilterMinMax(OptionsScreen screen, int min, int max)
    	{
    		this.screen = screen;
    		this.min = min;
    		this.max = max;
    	}
    	

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			
			try
			{
				// The candidate is the text as the edit leaves it, dest with [dstart, dend) replaced
				// by the new input. For example, "10" plus "0" gives "100", which is accepted, while
				// "100" plus "0" gives "1000", which is rejected.
				String input = new StringBuilder(dest.toString()).replace(dstart, dend, source.subSequence(start, end).toString()).toString().trim();
				// When the result would be blank, the new input is replaced by nothing; deleting
				// the last digit has an empty source anyway, so the field clears.
				if(input.equals(""))
				{
					return "";
				}
				// Input such as "1a" throws here and ends in the catch below, which shows the same
				// message.
				int value = Integer.parseInt(input);
				// Returning null keeps the edit as typed, and returning the part of dest that the edit
				// replaces keeps the text as it was.
				if(isInRange(min, max, value))
					return null;
				else
					Toast.makeText(screen.activity, "Value can be between 1 to 100", Toast.LENGTH_SHORT).show();
			}
			catch(NumberFormatException nfe){
				Toast.makeText(screen.activity, "Value can be between 1 to 100", Toast.LENGTH_SHORT).show();
			}
			// For a rejected insertion dstart equals dend, so this returns an empty string; for
			// example, typing "0" after "100" gives an empty subsequence at 3 to 3, and nothing is
			// inserted.
			return dest.subSequence(dstart, dend);
		}

		// Accepts the bounds in either order.
		private boolean isInRange(int a, int b, int c) {
            // With bounds 1 and 100, the value 50 passes either as (1, 100, 50) or as (100, 1,
            // 50), and 0 fails both ways.
            return b > a ? c >= a && c <= b : c >= b
                    && c <= a;
       }

	}
}

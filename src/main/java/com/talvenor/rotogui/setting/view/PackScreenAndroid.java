/*
 * Builds the pack picker screen. createView inflates the layout, puts one image button per pack
 * into a single table row inside a horizontal scroll view, and wires the touch, scroll, back and
 * buy listeners. Those listeners read and write this screen's package-visible fields: chosen and
 * chosenPack track the highlighted button and its pack, selectedPack is the pack in use, and
 * buyButton's label follows the chosen button. Because the listeners reach the screen only through
 * these fields, createView must run before any of them fires.
 */
package com.talvenor.rotogui.setting.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.talvenor.rotogui.R;
import com.talvenor.rotogui.shop.ShopScreenHorizontalScrollView;
import com.talvenor.rotomem.model.AppConfigMutable;
import com.talvenor.rotomem.model.PackData;
import com.talvenor.rotomem.model.Packs;
import com.talvenor.rotomem.model.SpeechEngine;
import com.talvenor.rotomem.module.ProviderPackConfig;
import com.talvenor.rotomem.view.ShopScreenHelper;
import com.talvenor.rotomem.view.ViewScreens;
import com.rentaro.lobby.GameLobby;
import com.rentaro.view.control.AndroidScreenBase;
import com.rentaro.view.control.ViewDeck;

public final class PackScreenAndroid extends AndroidScreenBase {
	
	// Dependencies
	final Activity activity;
	/**
	 * Built here from the deck, lobby, pack config, app config and speech engine; the back and
	 * switch-pack listeners call into it.
	 */
	final ShopScreenHelper viewHelper;
	final Packs packs;

	// Per createView() state; selectedPack also follows a switch
	PackData selectedPack;
	/**
	 * Cleared at the start of each createView and set by PackScreenLayoutListener, so the selected
	 * pack is scrolled into view once per built view rather than on every later layout pass.
	 */
	boolean makeObserverExecuteOnce = false;
	/**
	 * Picks the drawable shown on every pack button; it is the same image for all packs, not
	 * chosen per pack.
	 */
	private boolean isSpellGame;
	PackData chosenPack;
	ImageButton chosen;
	Button buyButton;
	View view;

	public PackScreenAndroid(final Activity activity,
							 final ViewDeck              viewDeck,
							 final Packs         packs,
							 final GameLobby             gameLobby,
							 final ProviderPackConfig    packConfig,
							 final AppConfigMutable      appConfig, final SpeechEngine speechEng, boolean isSpellGame) {
		super(activity, ViewScreens.PACKS_SCREEN, viewDeck);
		this.viewHelper = new ShopScreenHelper(viewDeck, gameLobby, packConfig, appConfig, speechEng);
		this.activity = activity;
		this.packs = packs;
		this.isSpellGame = isSpellGame;
	}

	@Override
	public final View createView() {
		makeObserverExecuteOnce = false;
		LayoutInflater inflater = LayoutInflater.from(activity);
		view = inflater.inflate(R.layout.buy_packs, null);
		
		final TextView details = (TextView)view.findViewById(R.id.pack_details);
		final TextView packName = (TextView)view.findViewById(R.id.pack_name);
		packName.setVisibility(View.INVISIBLE);
		
		buyButton = (Button)view.findViewById(R.id.buy_button);
		
		TableLayout table = (TableLayout) view.findViewById(R.id.pack_table);
		/* Set up Image List */
		TableRow row = new TableRow(activity);
		row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// One params object, 120 by 140 pixels with a 10 pixel left margin, is shared by all
		// buttons in the row.
		final TableRow.LayoutParams imageViewLayout = new TableRow.LayoutParams(120, 140);
		imageViewLayout.setMargins(10, 0, 0, 0);
		int i = 0;

		for (PackData pack : packs) {
			final ImageButton avatarImage = new ImageButton(activity);
			
			avatarImage.setImageResource(isSpellGame ? R.drawable.spell_me_right
					: R.drawable.power_vocab);
			avatarImage.setLayoutParams(imageViewLayout);
			row.addView(avatarImage);
			// The unkeyed tag is the button's index in the row, read back by the buy and layout
			// listeners; the tag keyed by R.id.buy_button holds the purchase-state string that
			// onClickPackButton compares.
			avatarImage.setTag(i);
			i++;

			if (pack.isInstalled()) {
				avatarImage.setTag(R.id.buy_button, "purchased");
				// Installed packs get a transparent background; the others get a grey background
				// and image alpha 100 of 255.
				avatarImage.setBackgroundColor(0x00);
			} else {
				avatarImage.setTag(R.id.buy_button, "not purchased");
				avatarImage.setBackgroundColor(0xFFCCCCCC);
				avatarImage.setAlpha(100);
			}
			if (packs.isSelected(pack.getPackId())) {
				selectedPack = pack;
				chosen = avatarImage;
				
				final ImageButton image = avatarImage;
				final PackData data = pack;
				
				// Scrolling needs the button's measured width, which is known only after layout,
				// so centring the selected pack is deferred to a global layout listener.
				view.getViewTreeObserver().addOnGlobalLayoutListener(new PackScreenLayoutListener(this, image, packName, details, data));
				
				packName.setVisibility(View.VISIBLE);
				details.setText(data.getBio());
				packName.setText(data.getDisplayName());
				chosenPack = pack;
				chosen.setBackgroundColor(0xFF0000FF);
			}
			avatarImage.setOnTouchListener(new PackScreenItemTouchListener(this, pack, avatarImage, packName, details));
		}

		table.addView(row);
		
		setButtons(view, packName, details);

		// Applies the highlight and buy label for the selected pack; this needs at least one pack
		// for which packs.isSelected was true in the loop, since chosen and chosenPack are only
		// set there.
		onClickPackButton(chosen, chosenPack.getPackId());

		return view;
	}
	
	private void setButtons(View view, TextView packName, TextView packDetails){
		
		Button backButton = (Button) view.findViewById(R.id.exit_shopping);
		final ImageButton leftArrow = (ImageButton) view.findViewById(R.id.leftArrow);
		final ImageButton rightArrow = (ImageButton) view.findViewById(R.id.rightArrow);
		
		final ShopScreenHorizontalScrollView packScroll = (ShopScreenHorizontalScrollView)view.findViewById(R.id.packScroll);
		
		backButton.setOnClickListener(new PackScreenBackClickListener(this));

		leftArrow.setOnTouchListener(new PackScreenLeftArrowTouchListener(this, packScroll));

		rightArrow.setOnTouchListener(new PackScreenRightArrowTouchListener(this, packScroll));

		packScroll.setOnTouchListener(new PackScrollTouchListener(this, packScroll));

		packScroll.setOnScrollStoppedListener(new PackScrollStoppedListener(this, packScroll, packName, packDetails));
		
		buyButton.setOnClickListener(new PackScreenBuyClickListener(this));
		
	}

	final void onClickPackButton(ImageButton button, int pos) {
		// First restore the previously chosen button: grey and faded if it is not purchased,
		// otherwise transparent at full alpha.
		if (chosen != null
				&& !chosen.getTag(R.id.buy_button).equals("purchased")) {
			chosen.setBackgroundColor(0xFFCCCCCC);
			chosen.setAlpha(100);
		} else {
			chosen.setBackgroundColor(0x00);
			chosen.setAlpha(255);
		}
		// Then mark the new button blue and opaque.
		chosen = button;
		chosen.setBackgroundColor(0xFF0000FF);
		chosen.setAlpha(255);
		// A purchased and selected pack gives Selected, purchased but not selected gives Select,
		// and not purchased gives Buy; pos goes to packs.isSelected, and both callers pass a pack
		// id.
		buyButton
				.setText(button.getTag(R.id.buy_button).equals("purchased") ? (packs
						.isSelected(pos)) ? "Selected" : "Select"
						: "Buy");
		buyButton.setEnabled(true);
	}
}

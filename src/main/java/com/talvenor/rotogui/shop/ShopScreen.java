package com.talvenor.rotogui.shop;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.talvenor.rotogui.R;
import com.talvenor.rotomem.model.AppConfigMutable;
import com.talvenor.rotomem.model.SpeechEngine;
import com.talvenor.rotomem.module.ProviderPackConfig;
import com.talvenor.rotomem.view.ShopScreenHelper;
import com.talvenor.rotomem.view.ViewScreens;
import com.rentaro.avatar.Avatars;
import com.rentaro.avatar.AvatarsAndroid;
import com.rentaro.avatar.RentaroAvatar;
import com.rentaro.lobby.GameLobby;
import com.rentaro.lobby.UserProfile;
import com.rentaro.view.control.AndroidScreenBase;
import com.rentaro.view.control.ViewDeck;

/**
 * Shop screen listing every avatar in one scrollable row. The listener classes in this package
 * read and write its package-private fields directly, so those fields are shared state.
 */
public final class ShopScreen extends AndroidScreenBase {

	private final GameLobby lobby;
	UserProfile userProfile;
	final Activity activity;
	boolean scrollPositioned = false;
	ImageButton selectedButton;
	RentaroAvatar selectedAvatar;
	private TextView coinsEarnedView;
	final Avatars avatars;
	Button buyButton;
	View rootView;
	final ShopScreenHelper helper;

	public ShopScreen(Activity activity, ViewDeck deck, GameLobby lobby, Avatars avatars, ProviderPackConfig packConfig,
			AppConfigMutable appConfig, SpeechEngine speechEngine) {
		super(activity, ViewScreens.SHOP_SCREEN, deck);
		this.avatars = avatars;
		this.helper = new ShopScreenHelper(deck, lobby, packConfig, appConfig, speechEngine);
		this.lobby = lobby;
		this.activity = activity;
	}

	@Override
	public View createView() {
		// ============================================================================
		// View
		// Initialize the local state
		this.scrollPositioned = false;

		// Inflate the Shop screen
		this.rootView = LayoutInflater.from(activity).inflate(R.layout.shop, null);

		// Get a reference to my avatar row layout
		TableLayout table = (TableLayout) rootView.findViewById(R.id.avatarsLayout);
		// The avatar buttons live in the table's second child row. The button at position i in
		// that row is paired with the i-th avatar from getAll().
		TableRow avatarRow = (TableRow) table.getChildAt(1);

		TextView avatarDetails = (TextView) rootView.findViewById(R.id.avatar_details);
		TextView avatarName = (TextView) rootView.findViewById(R.id.avatar_name);
		avatarName.setVisibility(View.INVISIBLE);
		this.buyButton = (Button) rootView.findViewById(R.id.buy_button);

		// Get the User's profile
		this.userProfile = lobby.getUserProfile();

		// Set the coins view
		this.coinsEarnedView = (TextView) rootView.findViewById(R.id.coins_earned_number);
		this.coinsEarnedView.setText(String.valueOf(helper.getCoinBalance()));

		// Loop through each avatar and set the image view, price, and state
		int index = 0;
		// Avatar order here must match avatars.get(index), because BuyButtonListener resolves the
		// purchase from the button's index tag.
		for (RentaroAvatar avatar : avatars.getAll())
		{
			// ============================================================================
			// Model
			AvatarsAndroid.AndroidDetails details = ((AvatarsAndroid) avatars).getAndroidDetails(avatar.getId());
			
			// ============================================================================
			// View
			// Set the price
			TextView priceText = (TextView) rootView.findViewById(details.getPriceResId());
			priceText.setText(String.valueOf(avatar.getPriceInCoins()));

			// Set the avatar image
			ImageButton avatarButton = (ImageButton) avatarRow.getChildAt(index);
			avatarButton.setImageBitmap(details.getImage(rootView.getResources()));
			// The plain tag holds the index. AvatarLayoutListener uses it for the scroll offset
			// and BuyButtonListener uses it for the avatar lookup.
			avatarButton.setTag(index);

			// Set the item to purchased if it has been purchased or selected
			if (this.userProfile.isAvatarPurchased(avatar.getId())
					|| this.userProfile.getAvatarId().equals(avatar.getId())) {
				// The keyed tag is compared as a string in selectButton. The avatar the user
				// currently has also counts as purchased.
				avatarButton.setTag(R.id.buy_button, "purchased");
				avatarButton.setBackgroundColor(Color.WHITE);
			} else {
				avatarButton.setTag(R.id.buy_button, "not purchased");
				avatarButton.setBackgroundColor(Color.TRANSPARENT);
			}
			
			// If the user has selected this avatar, scroll over there and select it
			if (this.userProfile.getAvatarId().equals(avatar.getId())) {
				// One avatar is expected to match the profile's avatar id. selectButton at the end
				// of createView dereferences selectedButton and selectedAvatar.
				this.selectedButton = avatarButton;
				// Scrolling waits for a global layout because button widths are not known until
				// the row has been laid out.
				rootView.getViewTreeObserver().addOnGlobalLayoutListener(
						new AvatarLayoutListener(this, avatarButton, avatarName, avatarDetails, avatar));
				avatarName.setVisibility(View.VISIBLE);
				avatarDetails.setText(avatar.getBio());
				avatarName.setText(avatar.getName());
				this.selectedAvatar = avatar;
				selectedButton.setBackgroundColor(Color.BLUE);
			}
			// Add a touch listener that allows the user to select this avatar
			avatarButton.setOnTouchListener(new AvatarTouchListener(this, avatar, avatarButton, avatarName, avatarDetails));
			index++;
		}

		// Add a click listener to the back button
		Button backButton = (Button) rootView.findViewById(R.id.exit_shopping);
		backButton.setOnClickListener(new BackButtonListener(this));

		// Add touch listeners to the controls and scroll
		ImageButton leftArrow = (ImageButton) rootView.findViewById(R.id.leftArrow);
		ImageButton rightArrow = (ImageButton) rootView.findViewById(R.id.rightArrow);
		ShopScreenHorizontalScrollView avatarScroll = (ShopScreenHorizontalScrollView) rootView.findViewById(R.id.avatarScroll);

		// Add touch listeners to the left and right arrows
		leftArrow.setOnTouchListener(new LeftArrowTouchListener(this, avatarScroll));
		rightArrow.setOnTouchListener(new RightArrowTouchListener(this, avatarScroll));

		// add touch listeners to the shop scroller
		avatarScroll.setOnTouchListener(new ScrollTouchListener(this, avatarScroll));

		// Add a scroll stop listener to the shop scroller
		avatarScroll.setOnScrollStoppedListener(new ScrollStoppedHandler(this, avatarScroll, avatarName, avatarDetails));

		// Add a buy button listener
		this.buyButton.setOnClickListener(new BuyButtonListener(this));

		// Highlight the user's current avatar and update the buy button
		selectButton(selectedButton);
		// ============================================================================
		return rootView;
	}

	/**
	 * Clears the old highlight before moving it, so only one button is blue. Callers must set
	 * selectedAvatar first, because the buy state is read from it.
	 */
	void selectButton(ImageButton selectedButton) {
		this.selectedButton.setBackgroundColor(Color.TRANSPARENT);
		this.selectedButton = selectedButton;
		this.selectedButton.setBackgroundColor(Color.BLUE);

		// Enabled the buy button if this avatar was not purchased or selected
		boolean purchased = selectedButton.getTag(R.id.buy_button).equals("purchased");
		boolean selected = this.selectedAvatar.getId().equals(
				this.userProfile.getAvatarId());
		// Enabled for avatars not yet owned, and also for the current one so that a click can show
		// its toast.
		buyButton.setEnabled(!purchased || selected);

		String buttonText = "Buy";
		if (purchased) {
			buttonText = selected ? "Selected" : "Purchased";
		}
		buyButton.setText(buttonText);
	}

	/**
	 * Marks the currently selected button as owned after a successful purchase. The buy button is
	 * disabled because the avatar now belongs to the user.
	 */
	public void purchaseAvatar(ImageButton avatarsButton) {
		this.selectedButton.setBackgroundColor(Color.WHITE);
		this.selectedButton.setTag(R.id.buy_button, "purchased");
		buyButton.setText("Purchased");
		buyButton.setEnabled(false);
		// Reread after the helper's purchase so the shown balance includes the deduction.
		coinsEarnedView.setText(String.valueOf(helper.getCoinBalance()));
	}

	@Override
	public void destroy() {
		// ============================================================================
		// View
		// Release the root view
		this.rootView = null;
		// ============================================================================

		super.destroy();
	}
}

/*
 * Static helpers that screens share. One fills a game summary box (remote avatar, truncated
 * display name, round label) by looking up views by id; another truncates names to 15 characters.
 * The enableButton pair toggles a button's enabled state and fades a disabled button to half
 * opacity.
 */
package com.talvenor.rotogui.view;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvenor.rotogui.R;
import com.talvenor.rotomem.rentaro.GameStateMachineWord;
import com.rentaro.avatar.Avatars;
import com.rentaro.avatar.AvatarsAndroid;
import com.rentaro.common.utils.MyStrings;
import com.rentaro.lobby.LobbyGame;

public final class CommonViews {

	public static void buildGameSummaryBox(
			final View view,
			final LobbyGame game,
			final Avatars avatars) {
		ImageView picture = (ImageView) view.findViewById(R.id.picture);
		// The Avatars instance must be an AvatarsAndroid, and the game's state machine must be a
		// GameStateMachineWord, or the casts throw.
		String avId = game.getRemoteUserProfile(avatars).getAvatarId();
		Bitmap avatarBitmap = ((AvatarsAndroid)avatars).getAndroidDetails(avId)
				.getImage(view.getResources());
		picture.setImageBitmap(avatarBitmap);

		TextView nameTextView = (TextView) view.findViewById(R.id.name);
		String displayName = game.getRemoteUserDisplayName();
		displayName = truncateName(displayName);
		nameTextView.setText(displayName);
		TextView turnText = (TextView) view.findViewById(R.id.turn_no);
		GameStateMachineWord sm = (GameStateMachineWord)game.getStateMachine();
		turnText.setText(sm.getRoundDisplayId());
	}
	
	public static String truncateName(String name) {
		return MyStrings.truncateName(name, 15);
	}
	
	/**
	 * Enables or disables button and sets
	 * alpha accordingly
	 */
	public static void enableButton(final View view,
			final int buttonId,
			final boolean enable) {
		// If findViewById finds no button, the overload below receives null and does nothing.
		enableButton((Button) view.findViewById(buttonId), enable);
	}

	/**
	 * Enables or disables button and sets
	 * alpha accordingly
	 */
	public static void enableButton(final Button button,
			final boolean enable) {
		if (button != null) {
			button.setEnabled(enable);
			if (enable) {
				button.clearAnimation();
			} else {
				// setFillAfter keeps a disabled button at 0.5 alpha after the animation ends;
				// enabling it clears the animation, which restores full opacity.
				AlphaAnimation alpha = 
					new AlphaAnimation(1F, 0.5F);
				alpha.setFillAfter(true);
				button.startAnimation(alpha);
			}
		}
	}

}

/*
 * Runnable, created with a RandomMatchTimerTask, that shows the helper's next potential opponent.
 * It sets the opponent's name, picks an avatar from the opponent's id, and loads that avatar's
 * bitmap from the app resources into the opponent icon.
 */
package com.talvenor.rotogui.lobby;

import android.graphics.Bitmap;

import com.rentaro.avatar.AvatarsAndroid;
import com.rentaro.avatar.AvatarsAndroid.AndroidDetails;
import com.rentaro.avatar.RentaroAvatar;
import com.rentaro.user.RentaroUser;

final class OpponentPreviewUpdater implements Runnable {
	final RandomMatchTimerTask task;
	OpponentPreviewUpdater(RandomMatchTimerTask task) {
		this.task = task;
	}

	public void run() {
        // This needs createView to have set opponentName and opponentIcon. The timer is scheduled
        // only after both are found.
        final RentaroUser opponent = task.screen.helper.getNextPotentialOpponent();
        task.screen.opponentName.setText(opponent.getName());

        final RentaroAvatar opponentAvatarInfo =
                task.screen.avatars.getAvatarBasedOnValue(opponent.getId());

        final AndroidDetails opponentAvatar =
                ((AvatarsAndroid) task.screen.avatars)
                    .getAndroidDetails(opponentAvatarInfo.getId());

        final Bitmap image = opponentAvatar.getImage(task.screen.activity.getResources());
        task.screen.opponentIcon.setImageBitmap(image);
	}
}

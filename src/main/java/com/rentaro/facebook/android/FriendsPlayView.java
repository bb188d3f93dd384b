/*
 * Shows the friend-selection dialog for playing, listing only friends who have authorized the app.
 * Play starts a game with the selected friend. Invite and Share dismiss this dialog and post a new
 * FriendsInviteView or FriendsShareView to the UI thread, so those views run as Runnables.
 */
package com.rentaro.facebook.android;

import android.app.Activity;
import android.content.DialogInterface;

import com.talvenor.rotomem.facebook.FacebookBase;
import com.talvenor.rotomem.facebook.FriendMatchScreenHelper;
import com.rentaro.impl.playn.ServiceLocator;

public final class FriendsPlayView extends FriendsView {

    public FriendsPlayView(final Activity activity, final FacebookAndroid fb, final FriendMatchScreenHelper viewHelper) {
        super(activity, fb, viewHelper);
    }

    @Override
    public final void setUpListeners() {
        friendsDialog
        .setPositiveButton("Play", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                // Without a selected friend, only an alert is shown.
                if (selectedFriend == null) {
                    ServiceLocator.getInstance().showAlert("Select a friend to play " + FacebookBase.FACEBOOK_APP_NAME + "!");
                }
                else {
                    startGame(selectedFriend);
                }
            }
        })
        .setNeutralButton("Invite", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.dismiss();
                // The new view is built from the same activity, FacebookAndroid and helper as this
                // one.
                activity.runOnUiThread(new FriendsInviteView(activity, fb, viewHelper));
            }
        })
        .setNegativeButton("Share", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.dismiss();
                activity.runOnUiThread(new FriendsShareView(activity, fb, viewHelper));
            }
        });
    }

    @Override
    protected final FriendsList getFriendList(FacebookSocialGraph socialGraph) {
        return new FriendsList(socialGraph) {
            @Override
            protected boolean isIncluded(Friends friend) {
                // This is the inverse of the invite filter, so for a given flag value each friend
                // appears in exactly one of the play and invite lists.
                return friend.isUsingApp();
            }
            
        };
    }

}

/*
 * Shows the friend-selection dialog for posting to a friend's wall. Every friend is listed,
 * because the plain FriendsList filter includes all of them. Share posts to the selected friend's
 * wall through FacebookAndroid, and Cancel dismisses the dialog.
 */
package com.rentaro.facebook.android;

import android.app.Activity;
import android.content.DialogInterface;

import com.talvenor.rotomem.facebook.FriendMatchScreenHelper;
import com.rentaro.impl.playn.ServiceLocator;

public final class FriendsShareView extends FriendsView {

    public FriendsShareView(final Activity activity, final FacebookAndroid fb, final FriendMatchScreenHelper viewHelper) {
        super(activity, fb, viewHelper);
    }

    @Override
    public final void setUpListeners() {
        friendsDialog
        .setNeutralButton("Share", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                // With no selection, only an alert is shown.
                if (selectedFriend == null) {
                    ServiceLocator.getInstance().showAlert("Select a friend to post the message");
                }
                else {
                    fb.postToFriendsWall(selectedFriend.getFacebookId());
                }
            }
        })
        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
    }
    
    @Override
    protected final FriendsList getFriendList(FacebookSocialGraph socialGraph) {
        // The unfiltered base list, so friends appear whether or not they use the app.
        return new FriendsList(socialGraph);
    }

}

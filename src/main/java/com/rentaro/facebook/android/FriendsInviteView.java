/*
 * Shows the friend-selection dialog for inviting friends who have not authorized the app. The list
 * filter keeps only friends whose isUsingApp is false. The Invite button passes the selected
 * friend to invitationCheck, which records a statistics event. It then either alerts that the
 * friend already uses the app or sends an app request through FacebookAndroid. A completed request
 * records another event and starts a game with that friend, while a cancelled one records a cancel
 * event.
 */
package com.rentaro.facebook.android;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.talvenor.rotomem.facebook.FacebookBase;
import com.talvenor.rotomem.facebook.FriendMatchScreenHelper;
import com.facebook.android.FacebookError;
import com.rentaro.client.social.facebook.FacebookConnector.BaseDialogListener;
import com.rentaro.impl.playn.ServiceLocator;
import com.rentaro.stats.Statistics;
import com.rentaro.stats.StatisticsEvents;

public final class FriendsInviteView extends FriendsView {

    public FriendsInviteView(final Activity activity, final FacebookAndroid fb, final FriendMatchScreenHelper viewHelper) {
        super(activity, fb, viewHelper);
    }

    @Override
    public final void setUpListeners() {
        friendsDialog
        .setNeutralButton("Invite", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                // selectedFriend comes from FriendsView. Null means no row has been picked, so
                // nothing is sent.
                if (selectedFriend == null) {
                    ServiceLocator.getInstance().showAlert("Select a friend to invite!");
                }
                else {
                    invitationCheck(selectedFriend); 
                }
            }
        })
        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.dismiss();
            }
        });
    }
    
    @Override
    protected final FriendsList getFriendList(FacebookSocialGraph socialGraph) {
        return new FriendsList(socialGraph) {
            @Override
            protected boolean isIncluded(Friends friend) {
                // isUsingApp stays false until refreshAppAuthorization sets it, so before that
                // every friend is listed here.
                return !friend.isUsingApp();
            }
            
        };
    }
    
    final void invitationCheck(final Friends friend) {
        // The selection event is recorded before the check, so it also counts friends who already
        // use the app.
        Statistics.getInstance().recordEvent(StatisticsEvents.FACEBOOK_INVITE_SELECTED);
        
        // Friends who use the app get only an alert, and no request is sent.
        if (friend.isUsingApp()) {
            ServiceLocator.getInstance().showAlert(friend.getName() + " is already using " + FacebookBase.FACEBOOK_APP_NAME);
        }
        else {
            ServiceLocator.getInstance().showAlert("Inviting " + friend.getName() + " to " + FacebookBase.FACEBOOK_APP_NAME);
            
            invite(friend);
        }
    }
    
    private void invite(final Friends friend) {
        final String title = "Let's play " + FacebookBase.FACEBOOK_APP_NAME + "!";

        fb.inviteFriend(friend.getFacebookId(), title, new BaseDialogListener() {

            @Override
            public final void onComplete(final Bundle values) {
                // Only a completed request starts the game. A Facebook error shows its message and
                // records no statistic.
                ServiceLocator.getInstance().showAlert("Invited " + friend.getName() + " to " + FacebookBase.FACEBOOK_APP_NAME + " and play");
                Statistics.getInstance().recordEvent(StatisticsEvents.FACEBOOK_INVITE_COMPLETED);
                startGame(friend);
            }

            @Override
            public final void onFacebookError(final FacebookError e) {
                ServiceLocator.getInstance().showAlert("Facebook Error: " + e.getMessage());
            }

            @Override
            public final void onCancel() {
                ServiceLocator.getInstance().showAlert("Canceled request");
                Statistics.getInstance().recordEvent(StatisticsEvents.FACEBOOK_INVITE_CANCELED);
            }

        });
    }

}

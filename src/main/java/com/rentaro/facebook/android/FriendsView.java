/*
 * Shows a cancelable "Play with Friends" dialog that lists friends and lets subclasses decide
 * which friends appear and what the dialog buttons do. run() inflates the list layout, gets the
 * friends from the subclass's getFriendList, builds a FriendsAdapter with the shared row click
 * listener, and passes adapter, dialog builder, social graph and picture loader to a
 * FriendsRequestListener. If the social graph needs refreshing, a progress dialog covers a chain
 * of loads (Facebook user, then Rentaro account, then friends) that ends in that listener.
 * Otherwise the listener completes at once. Row clicks fill selectedFriend, which subclasses can
 * hand to startGame.
 */
package com.rentaro.facebook.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talvenor.rotomem.facebook.FacebookBase;
import com.talvenor.rotomem.facebook.FriendMatchScreenHelper;
import com.rentaro.api.ActionCallback;
import com.rentaro.user.FacebookAccount;
import com.rentaro.user.FacebookProfile;
import com.rentaro.user.RentaroAccount;

import java.util.List;

public abstract class FriendsView implements Runnable {
	protected final FacebookGuiResources resources = FacebookGuiResources.getInstance();
	protected final Activity activity;
	protected final FacebookAndroid fb;
	protected final FriendMatchScreenHelper viewHelper;
	protected AlertDialog.Builder friendsDialog;
	/**
	 * Friend from the most recently clicked row; stays null until a row is clicked.
	 */
	protected Friends selectedFriend;
	private final Pictures pictures;
	/**
	 * Set in run() from getFriendList and also given to the adapter, so the click listener's
	 * position index matches the row shown.
	 */
	List<Friends> friends;
	// row of the friends list that is currently highlighted
	View lastSelectedView;
	/**
	 * Highlights the clicked row in white and resets the previously highlighted row to
	 * transparent.
	 */
	private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			selectedFriend = friends.get(position);
			v.setBackgroundColor(Color.WHITE);		
			// change previous selection view's background
			if (lastSelectedView != null) {
				// Without this check, clicking the same row twice would turn it transparent right
				// after it was set white.
				if (lastSelectedView != v)
					lastSelectedView.setBackgroundColor(Color.TRANSPARENT);
			}
			lastSelectedView = v;
		}
	};
	
	public FriendsView(Activity activity, FacebookAndroid fb, FriendMatchScreenHelper viewHelper) {
		this.activity = activity;
		this.fb = fb;
		this.viewHelper = viewHelper;
		this.pictures = new Pictures();
	}

	@Override
	public void run() {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View v = inflater.inflate(resources.getFriendListLayoutResId(), null);
		final ListView friendsList = (ListView) v.findViewById(resources.getFriendsListResId());
		final FacebookSocialGraph socialGraph = fb.getSocialGraph();
		// Must be assigned before the adapter is built, because the click listener reads this
		// field by row position.
		friends = getFriendList(socialGraph);
		FriendsAdapter friendsAdapter = new FriendsAdapter(v.getContext(), friends,
			friendsList, resources.getListRowLayoutResId(), itemClickListener);
		friendsList.setAdapter(friendsAdapter);
		friendsDialog = new AlertDialog.Builder(activity)
			.setTitle("Play with Friends")
			.setCancelable(true)
			.setOnCancelListener(new DialogInterface.OnCancelListener() {					
				@Override
				public void onCancel(DialogInterface dialog) {
				}
			});
		// Runs after the builder exists and before the view is attached, so subclasses can add
		// buttons or listeners to friendsDialog here.
		setUpListeners();
		friendsDialog.setView(v);
		final FriendsRequestListener friendsListener = new FriendsRequestListener(activity, friendsAdapter,
				fb.getFacebook(), friendsDialog, socialGraph, pictures);
		// On a refresh, a progress dialog is shown and loads run in a chain: Facebook user, then
		// Rentaro user, then friends. Otherwise the dialog completes at once from the cached graph.
		if(socialGraph.needsGraphRefresh()) {
			friendsListener.setProgressDialog(
				ProgressDialog.show(activity, FacebookBase.FACEBOOK_APP_NAME, "Loading list of friends. Please wait...", true)
			);
			// force refreshing user data
			fb.loadUser(new ActionCallback<FacebookAccount>() {
				@Override
				public void onSuccess(FacebookAccount fbAccount) {
					// A null Facebook account ends the chain here, and neither loadFriends nor
					// onComplete is called.
					if(fbAccount != null) {
						// force refreshing Rentaro user
						viewHelper.onFacebookUserLoad(fbAccount, new ActionCallback<RentaroAccount>() {
							@Override
							public void onSuccess(RentaroAccount rentaroAccount) {
								// As with the Facebook account, a null Rentaro account stops the
								// chain before the friends load.
								if(rentaroAccount != null) {
									// force refreshing friends list for user
									fb.loadFriends(friendsListener);
								}
							}
							@Override
							public void onFailure(String reason, Throwable t) {
								// mark the facebook profile as not usable and finish with the cached list
								socialGraph.setProfileUsableByRentaro(false);
								socialGraph.save(activity);
								// Nulls make the listener finish from the graph as it stands, the
								// same call the else branch makes when no refresh is needed.
								friendsListener.onComplete(null, null);
							}
						});
					}
				}
			});
		} else {
			friendsListener.onComplete(null, null);			
		}
	}
	
	/**
	 * Turns the list entry into a profile from its id and name and leaves starting the match to
	 * the helper.
	 */
	protected void startGame(Friends facebookFriend) {
		FacebookProfile fbProfile = new FacebookProfile(facebookFriend.getFacebookId(), facebookFriend.getName());
		viewHelper.onPlayWithFriendButtonPress(fbProfile);
	}
	
	protected abstract void setUpListeners();

	/**
	 * The returned list becomes both the adapter's data and the list the click listener indexes.
	 */
	protected abstract FriendsList getFriendList(FacebookSocialGraph fbSocialGraph);
}

/*
 * Android side of the Facebook integration: wraps a Facebook session and an AsyncFacebookRunner,
 * restores the access token and expiry from the activity's private preferences, and loads the
 * cached FacebookSocialGraph from the same place. authorize logs in through the activity and
 * stores the new token. Its listener only fires once the login activity's result is handed to
 * authorizeFacebookCallback. loadUser and loadFriends post graph requests from the UI thread and
 * merge the replies into the shared socialGraph, which ChainedFriendsRequestListener writes back
 * to preferences. The dialog helpers send app requests and feed posts, and the wall post also
 * records statistics events.
 */
package com.rentaro.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.talvenor.rotogui.view.GuiConfig;
import com.talvenor.rotomem.facebook.FacebookBase;
import com.talvenor.rotomem.facebook.FacebookErrorReasons;
import com.talvenor.rotomem.facebook.FriendMatchScreenHelper;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.AsyncFacebookRunner.RequestListener;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;
import com.rentaro.api.ActionCallback;
import com.rentaro.client.social.facebook.FacebookConnector.BaseDialogListener;
import com.rentaro.facebook.YesNoCallback;
import com.rentaro.facebook.model.FacebookRef;
import com.rentaro.impl.playn.ServiceLocator;
import com.rentaro.lobby.GameLobby;
import com.rentaro.repackaged.google.gson.Gson;
import com.rentaro.repackaged.google.gson.JsonParseException;
import com.rentaro.stats.Statistics;
import com.rentaro.stats.StatisticsEvents;
import com.rentaro.user.FacebookAccount;
import com.rentaro.view.control.ViewDeck;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public final class FacebookAndroid extends FacebookBase {

	final Activity activity;
	final Facebook fb;
	final AsyncFacebookRunner asyncRunner;
	final FacebookSocialGraph socialGraph;

	/**
	 * Reads the keys that authorize's onComplete writes. A missing token (null) or expiry (0)
	 * leaves the Facebook object's own defaults in place.
	 */
	public FacebookAndroid(Activity activity, String facebookAppId) {
		this.activity = activity;
		fb = new Facebook(facebookAppId);
		asyncRunner = new AsyncFacebookRunner(fb);
		// Per-activity private preferences, so the token and the cached graph are tied to this
		// activity's preference file.
		SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
		socialGraph = FacebookSocialGraph.load(prefs);
		String access_token = prefs.getString("access_token", null);
		long expires = prefs.getLong("access_expires", 0);
		if (access_token != null)
			fb.setAccessToken(access_token);
		if (expires != 0)
			fb.setAccessExpires(expires);
	}

	@Override
	public void start(GameLobby lobby, ViewDeck viewDeck) {
		FriendMatchScreenHelper helper = new FriendMatchScreenHelper(viewDeck, lobby);
		FriendsPlayView view = new FriendsPlayView(activity, this, helper);
		// FriendsPlayView is run as a Runnable on the UI thread, so start may be called from any
		// thread.
		activity.runOnUiThread(view);
	}

	public Facebook getFacebook() {
		return fb;
	}

	public FacebookSocialGraph getSocialGraph() {
		return socialGraph;
	}

	public boolean hasUserId() {
		return socialGraph.hasUserId();
	}

	public String getUserId() {
		return socialGraph.getUserId();
	}

	@Override
	public void loadUser(final ActionCallback<FacebookAccount> callback) {
		if (!socialGraph.hasUserId()) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Bundle parameters = new Bundle();
					parameters.putString("fields", FacebookProfileListener.JSON_FIELDS);
					ActionCallback<FacebookRef> myCallback = new ActionCallback<FacebookRef>() {
						@Override
						public void onSuccess(FacebookRef jsonResult) {
							// FacebookProfileListener passes null or incomplete replies through as
							// successes, so this check turns them into failures before socialGraph
							// can take a half-filled profile.
							if (jsonResult == null || jsonResult.getId() == null
									|| jsonResult.getName() == null) {
								onFailure(FacebookErrorReasons.UNKNOWN.toString(), null);
							} else {
								// The merge must come before getProfile, or the account would
								// carry the old, possibly null, id and name.
								socialGraph.merge(jsonResult);
								if (callback != null) {
									callback.onSuccess(getProfile());
								}
							}
						}

						@Override
						public void onFailure(String reason, Throwable exception) {
							if (callback != null)
								callback.onFailure(reason, exception);
						}
					};
					// The state is null, so FacebookProfileListener reports its failures with a
					// null reason.
					asyncRunner.request("me", parameters, "GET", new FacebookProfileListener(
							myCallback), null);
				}
			});
		} else {
			if (callback != null) {
				callback.onSuccess(getProfile());
			}
		}
	}

	public void inviteFriend(String targetId, String message, DialogListener listener) {
		Bundle parameters = new Bundle();
		parameters.putString("to", targetId);
		parameters.putString("message", message);
		fb.dialog(activity, "apprequests", parameters, listener);
	}

	@Override
	public void authorize(final YesNoCallback callback) {
		if (fb.isSessionValid()) {
			callback.onYes();
		} else {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// FACEBOOK_ACTIVITY_RESPONSE_CODE is the request code for the login activity. Its
					// result has to come back through authorizeFacebookCallback before this listener
					// can fire.
					fb.authorize(activity, FACEBOOK_PERMISSIONS, FACEBOOK_ACTIVITY_RESPONSE_CODE,
							new DialogListener() {
								@Override
								public void onComplete(Bundle values) {
									SharedPreferences.Editor editor = activity
											.getPreferences(Context.MODE_PRIVATE).edit();
									editor.putString("access_token", fb.getAccessToken());
									editor.putLong("access_expires", fb.getAccessExpires());
									// commit writes synchronously, so the token and expiry are
									// stored before onYes lets the caller continue.
									editor.commit();
									callback.onYes();
								}

								@Override
								public void onFacebookError(FacebookError error) {
									Log.w("Facebook", error);
									callback.onNo();
								}

								@Override
								public void onError(DialogError e) {
									Log.w("Facebook", e);
									callback.onNo();
								}

								@Override
								public void onCancel() {
									callback.onNo();
								}
							});
				}
			});
		}
	}

	public void authorizeFacebookCallback(int requestCode, int resultCode, Intent data) {
		fb.authorizeCallback(requestCode, resultCode, data);
	}

	/**
	 * Fetches me/friends only when the graph is older than its refresh interval. Otherwise
	 * onComplete(null, null) is called synchronously, so listeners must accept a null response.
	 */
	public void loadFriends(final RequestListener callback) {
		if (socialGraph.needsGraphRefresh()) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Bundle parameters = new Bundle();
					// If you have more than 250 friends this should be increased
					parameters.putString("limit", "250");
					asyncRunner.request("me/friends", parameters, "GET", new ChainedFriendsRequestListener(
							callback), null);
				}
			});
		} else {
			callback.onComplete(null, null);
		}
	}

	public FacebookAccount getProfile() {
		// The id and name are null until loadUser or a merge has filled them.
		return new FacebookAccount(fb.getAccessToken(), socialGraph.getUserId(), socialGraph.getName());
	}

	public void postToFriendsWall(String friendId) {
		Statistics.getInstance().recordEvent(StatisticsEvents.FACEBOOK_WALL_POST_SELECTED);
		// For example, an app name of "My Game" yields the link path appcenter/MyGame.
		String FACEBOOK_APP_NAME_NO_SPACES = FACEBOOK_APP_NAME.replace(" ", "");
		Bundle params = new Bundle();
		params.putString("to", friendId);
		params.putString("link", "https://www.facebook.com/appcenter/" + FACEBOOK_APP_NAME_NO_SPACES);
		params.putString("name", FACEBOOK_APP_NAME);
		params.putString("caption", "{*actor*} likes to share this!");
		params.putString("picture", GuiConfig.INSTANCE.iconUrl);
		fb.dialog(activity, "feed", params, new WallPostRequestListener());
	}

	/**
	 * Parses the friends reply into a temporary graph and merges it into the shared one before
	 * forwarding the raw response. Transport and Facebook errors pass straight through to the
	 * wrapped listener.
	 */
	final class ChainedFriendsRequestListener implements RequestListener {

		private final RequestListener listener;

		ChainedFriendsRequestListener(RequestListener listener) {
			this.listener = listener;
		}

		@Override
		public void onComplete(String response, Object state) {
			try {
				FacebookSocialGraph friends = new Gson().fromJson(response,
						FacebookSocialGraph.class);
				// Adds only friends not already present and stamps the graph refresh time, which
				// is what stops loadFriends from refetching for the next interval.
				socialGraph.merge(friends);
				socialGraph.refreshAppAuthorization(fb);
				// The listener runs before save, so if the listener throws, the merged graph is
				// not persisted.
				listener.onComplete(response, state);
				socialGraph.save(activity);
			} catch (JsonParseException e) {
				Log.w("Facebook", e);
				// String.valueOf turns a null exception message into "null" rather than passing
				// null to FacebookError.
				listener.onFacebookError(new FacebookError(String.valueOf(e.getMessage())), state);
			}
		}

		@Override
		public void onIOException(IOException e, Object state) {
			listener.onIOException(e, state);
		}

		@Override
		public void onFileNotFoundException(FileNotFoundException e, Object state) {
			listener.onFileNotFoundException(e, state);
		}

		@Override
		public void onMalformedURLException(MalformedURLException e, Object state) {
			listener.onMalformedURLException(e, state);
		}

		@Override
		public void onFacebookError(FacebookError e, Object state) {
			listener.onFacebookError(e, state);
		}
	}

	/**
	 * A post_id in the dialog result counts as posted. A result without one is recorded and shown
	 * as not posted.
	 */
	final class WallPostRequestListener extends BaseDialogListener {
		@Override
		public void onComplete(Bundle values) {
			final String postId = values.getString("post_id");
			if (postId != null) {
				Statistics.getInstance().recordEvent(StatisticsEvents.FACEBOOK_WALL_POST_COMPLETED);
				ServiceLocator.getInstance().showAlert("Message posted on the wall.");
			} else {
				Statistics.getInstance().recordEvent(StatisticsEvents.FACEBOOK_WALL_POST_CANCELED);
				ServiceLocator.getInstance().showAlert("No message posted on the wall.");
			}
		}
	}
}

/*
 * Caches the Facebook user id, name and friend list, serialized by Gson as JSON into the
 * activity's private preferences and read back by load. The JSON "data" array maps onto the
 * friends list, so a me/friends reply parses into this type and the graph merge folds it in
 * without duplicates. The time of the last graph merge drives needsGraphRefresh. The time of the
 * last status or authorization refresh drives needsStatusRefresh. Friends does the per-friend
 * status, authorization and picture work.
 */
package com.rentaro.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.android.Facebook;
import com.rentaro.facebook.model.FacebookRef;
import com.rentaro.repackaged.google.gson.Gson;
import com.rentaro.repackaged.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FacebookSocialGraph implements Serializable {

	private static final long serialVersionUID = -5938695781411226980L;
	private static final String FB_SOCIAL_GRAPH_KEY = "fbSocialGraph";
	/**
	 * 2 * 60 * 1000 = 120,000 ms, that is two minutes.
	 */
	private static final long STATUS_REFRESH_INTERVAL_MILLIS = 2 * 60 * 1000;
	/**
	 * 30 * 60 * 1000 = 1,800,000 ms, that is thirty minutes.
	 */
	private static final long GRAPH_REFRESH_INTERVAL_MILLIS = 30 * 60 * 1000;

	public interface Callback {
		void updated(Friends friend, int index);

		void updated();
	}

	private String userId;

	private String name;

	@SerializedName("data")
	private final List<Friends> friends = new ArrayList<Friends>();

	private boolean profileUsableByRentaro = true;

	/**
	 * Both start at 0, so a fresh graph needs a refresh at once: the current time minus 0 exceeds
	 * either interval. As non-transient fields they are saved with the JSON, so a restored graph
	 * keeps them.
	 */
	private long lastGraphRefreshTimeMillis;
	private long lastStatusRefreshTimeMillis;

	private FacebookSocialGraph() {
	}

	public List<Friends> getFriendsModel() {
		return friends;
	}

	public boolean isProfileUsableForRentaro() {
		return profileUsableByRentaro;
	}

	public void setProfileUsableByRentaro(boolean profileUsableByRentaro) {
		this.profileUsableByRentaro = profileUsableByRentaro;
	}

	public boolean needsGraphRefresh() {
		return System.currentTimeMillis() - lastGraphRefreshTimeMillis > GRAPH_REFRESH_INTERVAL_MILLIS;
	}

	public boolean needsStatusRefresh() {
		return System.currentTimeMillis() - lastStatusRefreshTimeMillis > STATUS_REFRESH_INTERVAL_MILLIS;
	}

	public boolean hasUserId() {
		return userId != null;
	}

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public Friends get(int i) {
		return friends.get(i);
	}

	/**
	 * Overwrites id and name even with null values from the profile. Friends and timestamps are
	 * left untouched.
	 */
	public void merge(FacebookRef profile) {
		if (profile != null) {
			this.userId = profile.getId();
			this.name = profile.getName();
		}
	}

	/**
	 * Takes the user id only when the other graph has one and never copies its name. Friends are
	 * deduplicated through Friends.equals. The refresh time is stamped even when nothing new was
	 * added.
	 */
	public synchronized void merge(FacebookSocialGraph socialGraph) {
		if (socialGraph != null) {
			if (socialGraph.hasUserId()) {
				this.userId = socialGraph.getUserId();
			}
			for (Friends friend : socialGraph.friends) {
				if (!friends.contains(friend)) {
					friends.add(friend);
				}
			}
			lastGraphRefreshTimeMillis = System.currentTimeMillis();
		}
	}

	/**
	 * Iterates a snapshot because friends is re-sorted as each friend updates. Sorting the live
	 * list while iterating it would throw ConcurrentModificationException.
	 */
	public void refreshStatus(Facebook facebook) {
		Gson gson = new Gson();
		List<Friends> friendsCopy = new ArrayList<Friends>(friends.size());
		friendsCopy.addAll(friends);
		for (Friends friend : friendsCopy) {
			friend.refreshStatus(facebook, gson);
			Collections.sort(friends, Friends.getStatusComparator());
		}
		lastStatusRefreshTimeMillis = System.currentTimeMillis();
	}

	public void refreshAppAuthorization(Facebook facebook) {
		for (Friends friend : friends) {
			friend.refreshAppAuthorization(facebook);
		}
		lastStatusRefreshTimeMillis = System.currentTimeMillis();
	}

	/**
	 * Each callback receives the friend's index in the list's current order.
	 */
	public void refreshProfilePictures(Callback callback, Pictures pictures) {
		for (int i = 0; i < friends.size(); ++i) {
			Friends friend = friends.get(i);
			friend.refreshProfilePicture(pictures);
			if (callback != null) callback.updated(friend, i);
		}
	}

	/**
	 * Synchronized like the graph merge, so the list cannot change while it is being serialized.
	 */
	public synchronized void save(Activity activity) {
		SharedPreferences.Editor editor = activity.getPreferences(Context.MODE_PRIVATE).edit();
		String socialGraphJson = new Gson().toJson(this);
		editor.putString(FB_SOCIAL_GRAPH_KEY, socialGraphJson);
		editor.commit();
	}

	/**
	 * With no stored entry, "{}" yields an empty graph. Any parse failure falls back to a fresh
	 * graph instead of failing start-up.
	 */
	public static FacebookSocialGraph load(SharedPreferences preferences) {
		FacebookSocialGraph graph;
		try {
			graph = new Gson().fromJson(
					preferences.getString(FB_SOCIAL_GRAPH_KEY, "{}"), FacebookSocialGraph.class);
		} catch (Exception e) {
			graph = new FacebookSocialGraph();
		}
		return graph;
	}
}

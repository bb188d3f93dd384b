/*
 * Holds the avatar bitmap, cache directory and Android resource ids that the Facebook friends
 * screens use, shared through a static instance that stays null until setInstance is called.
 * Builder starts from an Activity, takes the cache directory from it, and marks every id as unset
 * with -1. The setter groups fill in those ids. build hands everything to the constructor, which
 * runs MyPreconditions checks on the avatar and cache directory against null and on every id
 * against -1. Each setter group therefore has to be called before build.
 */
package com.rentaro.facebook.android;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.rentaro.common.debug.MyPreconditions;

import java.io.File;

/**
 * The class {@link FacebookGuiResources} is used to access resources used
 * for the integration of Facebook.
 * 
 */
public final class FacebookGuiResources {

	private static FacebookGuiResources instance = null;

	/**
	 * Replaces the shared instance. Passing null clears it again.
	 */
	public static void setInstance(FacebookGuiResources inst) {
		instance = inst;
	}

	public static FacebookGuiResources getInstance() {
		return instance;
	}

	public static class Builder {

		private final Resources resources;
		private Bitmap genericAvatar = null;
		/**
		 * -1 means "not set", the value the constructor checks every id against.
		 */
		private int closeImageResId = -1;
		private File cacheDir = null;
		private int activeImageResId = -1;
		private int idleImageResId = -1;
		private int offlineImageResId = -1;
		private int listRowResId = -1;
		private int emptyListTextViewResId = -1;
		private int profilePictureResId = -1;
		private int titleResId = -1;
		private int statusPictureResId = -1;
		private int friendListLayoutResId = -1;
		private int friendsListResId = -1;

		/**
		 * The cache directory comes from the activity here, so it needs no setter.
		 */
		public Builder(Activity activity) {
			this.resources = activity.getResources();
			cacheDir = activity.getCacheDir();
		}

		/**
		 * Decodes only on the first call. Later calls keep the first bitmap and ignore their id.
		 */
		public Builder setGenericAvatarImageResource(int imageId) {
			if (genericAvatar == null)
				genericAvatar = BitmapFactory.decodeResource(resources, imageId);
			return this;
		}

		public Builder setCloseImage(int imageId) {
			this.closeImageResId = imageId;
			return this;
		}

		public Builder setFriendStatusImages(int activeImageId, int idleImageId, int offlineImageId) {
			this.activeImageResId = activeImageId;
			this.idleImageResId = idleImageId;
			this.offlineImageResId = offlineImageId;
			return this;
		}

		/**
		 * These arguments are stored by name, so their order here need not match the constructor's
		 * parameter order.
		 */
		public Builder setFriendsViewResources(int listRowResId, int emptyListTextViewResId,
				int profilePictureResId, int titleResId, int statusPictureResId) {
			this.listRowResId = listRowResId;
			this.emptyListTextViewResId = emptyListTextViewResId;
			this.profilePictureResId = profilePictureResId;
			this.titleResId = titleResId;
			this.statusPictureResId = statusPictureResId;
			return this;
		}

		public Builder setFriendsListViewResources(int friendListLayoutResId, int friendsListResId) {
			this.friendListLayoutResId = friendListLayoutResId;
			this.friendsListResId = friendsListResId;
			return this;
		}

		public FacebookGuiResources build() {
			// These arguments are positional and must follow the constructor's order, where the
			// two list-view ids come before listRowResId, unlike the field order.
			return new FacebookGuiResources(genericAvatar, closeImageResId, cacheDir,
					activeImageResId, idleImageResId, offlineImageResId, friendListLayoutResId,
					friendsListResId, listRowResId, emptyListTextViewResId, profilePictureResId,
					titleResId, statusPictureResId);
		}
	}

	private final Bitmap genericAvatar;
	private final int closeImageResId;
	private final File cacheDir;
	private final int activeImageResId;
	private final int idleImageResId;
	private final int offlineImageResId;
	private final int listRowResId;
	private final int emptyListTextViewResId;
	private final int profilePictureResId;
	private final int titleResId;
	private final int statusPictureResId;
	private final int friendListLayoutResId;
	private final int friendsListResId;

	/**
	 * Package-private, so outside code obtains instances through Builder.
	 */
	FacebookGuiResources(Bitmap genericAvatar, int closeImageResId, File cacheDir,
			int activeImageResId, int idleImageResId, int offlineImageResId,
			int friendListLayoutResId, int friendsListResId, int listRowResId,
			int emptyListTextViewResId, int profilePictureResId, int titleResId, int statusPictureResId) {
		MyPreconditions.checkNotNull(genericAvatar);
		MyPreconditions.checkNotNull(cacheDir);
		MyPreconditions.checkArgument(closeImageResId != -1);
		MyPreconditions.checkArgument(activeImageResId != -1);
		MyPreconditions.checkArgument(idleImageResId != -1);
		MyPreconditions.checkArgument(offlineImageResId != -1);
		MyPreconditions.checkArgument(friendListLayoutResId != -1);
		MyPreconditions.checkArgument(friendsListResId != -1);
		MyPreconditions.checkArgument(listRowResId != -1);
		MyPreconditions.checkArgument(emptyListTextViewResId != -1);
		MyPreconditions.checkArgument(profilePictureResId != -1);
		MyPreconditions.checkArgument(titleResId != -1);
		MyPreconditions.checkArgument(statusPictureResId != -1);
		this.genericAvatar = genericAvatar;
		this.closeImageResId = closeImageResId;
		this.cacheDir = cacheDir;
		this.activeImageResId = activeImageResId;
		this.idleImageResId = idleImageResId;
		this.offlineImageResId = offlineImageResId;
		this.friendListLayoutResId = friendListLayoutResId;
		this.friendsListResId = friendsListResId;
		this.listRowResId = listRowResId;
		this.emptyListTextViewResId = emptyListTextViewResId;
		this.profilePictureResId = profilePictureResId;
		this.titleResId = titleResId;
		this.statusPictureResId = statusPictureResId;
	}

	public int getCloseImageResId() {
		return closeImageResId;
	}

	public int getActiveImageResId() {
		return activeImageResId;
	}

	public int getIdleImageResId() {
		return idleImageResId;
	}

	public int getOfflineImageResId() {
		return offlineImageResId;
	}

	/**
	 * Returns the row layout id passed as listRowResId to setFriendsViewResources.
	 */
	public int getListRowLayoutResId() {
		return listRowResId;
	}

	public int getEmptyListTextViewResId() {
		return emptyListTextViewResId;
	}

	public int getProfilePictureResId() {
		return profilePictureResId;
	}

	public int getTitleResId() {
		return titleResId;
	}

	public int getStatusPictureResId() {
		return statusPictureResId;
	}

	/**
	 * Returns the stored bitmap itself, shared by every caller.
	 */
	public Bitmap getGenericAvatarBitmap() {
		return genericAvatar;
	}

	public int getFriendListLayoutResId() {
		return friendListLayoutResId;
	}

	public int getFriendsListResId() {
		return friendsListResId;
	}

	public File getCacheDir() {
		return cacheDir;
	}
}

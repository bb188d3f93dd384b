/*
 * Registers the Android headless PlayN platform and the Android service locator for the given
 * activity, then builds one MsgServiceAsync, which get returns on every call.
 */
package com.rentaro.msg;

import android.app.Activity;

import com.rentaro.internal.ServiceLocatorAndroid;
import com.rentaro.user.AuthStore;

import playn.android.AndroidHeadlessPlatform;

public class MsgServiceFactory {

	private final MsgServiceAsync instance;

	public MsgServiceFactory(final Activity activity, final String appKey,
			final AuthStore authStore) {
		// Both registrations run before the service is built, so they are in place before any of
		// its methods are used.
		AndroidHeadlessPlatform.register(activity);
		ServiceLocatorAndroid.register(activity);
		this.instance = new MsgServiceAsync(appKey, authStore);
	}

	public MsgServiceAsync get() {
		return instance;
	}

}

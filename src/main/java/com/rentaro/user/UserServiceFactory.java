/*
 * Registers the headless platform and the Android service locator with the given activity, then
 * builds one UserServiceAsync that get() returns on every call.
 */
package com.rentaro.user;

import android.app.Activity;

import com.rentaro.internal.ServiceLocatorAndroid;

import playn.android.AndroidHeadlessPlatform;

public class UserServiceFactory {
	private final UserServiceAsync instance;

	public UserServiceFactory(Activity activity, String appKey, AuthStore authStore) {
		AndroidHeadlessPlatform.register(activity);
		ServiceLocatorAndroid.register(activity);
		instance = new UserServiceAsync(appKey, authStore);
	}

	public UserServiceAsync get() {
		return instance;
	}
}

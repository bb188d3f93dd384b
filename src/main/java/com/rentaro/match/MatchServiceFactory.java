/*
 * Builds one MatchServiceAsync with the default depot when constructed, and get returns that same
 * instance on every call.
 */
package com.rentaro.match;

import com.rentaro.msg.MsgServiceAsync;
import com.rentaro.user.AuthStore;
import com.rentaro.user.UserServiceAsync;

public class MatchServiceFactory {

	private final MatchServiceAsync instance;

	public MatchServiceFactory(final String appKey, final AuthStore authStore, final UserServiceAsync users,
			MsgServiceAsync msgs) {
		instance = new MatchServiceAsync(appKey, authStore, users, msgs);
	}

	public MatchServiceAsync get() {
		return instance;
	}
}

/*
 * Base for platform Facebook integration. Subclasses must supply user loading, while authorize and
 * start do nothing unless overridden. configure must run before the app id, app name or wall
 * message are read, since those static fields are null until it does.
 */
package com.talvenor.rotomem.facebook;

import com.rentaro.api.ActionCallback;
import com.rentaro.facebook.YesNoCallback;
import com.rentaro.lobby.GameLobby;
import com.rentaro.user.FacebookAccount;
import com.rentaro.view.control.ViewDeck;

public abstract class FacebookBase {


	public static final String FACEBOOK_ACCESS_TOKEN = "access_token";
	public static final String FACEBOOK_ACCESS_EXPIRES = "access_expires";
	public static final int FACEBOOK_ACTIVITY_RESPONSE_CODE = 2121;
	public static String FACEBOOK_APP_ID;
	public static String FACEBOOK_APP_NAME;
	public static String POST_TO_WALL_MSG;
	/**
	 * Unlike the static values above, each instance has its own permission array, and the array
	 * can be changed.
	 */
	public String[] FACEBOOK_PERMISSIONS = { "publish_stream", "publish_actions", "friends_online_presence" };

	public abstract void loadUser(ActionCallback<FacebookAccount> callback);

	public static void configure(String facebookAppName, String facebookAppId) {
		FacebookBase.FACEBOOK_APP_NAME = facebookAppName;
		FacebookBase.FACEBOOK_APP_ID = facebookAppId;
		// Built from the name just assigned, so calling configure again rebuilds the message.
		FacebookBase.POST_TO_WALL_MSG = "Let's Play " + FACEBOOK_APP_NAME + " !";
	}

	public void authorize(YesNoCallback callback) {
	}

	public void start(GameLobby lobby, ViewDeck deck) {
	}

}

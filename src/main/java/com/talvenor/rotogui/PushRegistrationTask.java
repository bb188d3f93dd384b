/*
 * Runnable that, when run, creates the activity's push client from the given push service and
 * registers the device with the game lobby. It writes the activity's package-private pushClient
 * field, which stays null until this runs, so the activity checks it before each use.
 */
package com.talvenor.rotogui;

import com.talvenor.rotogui.push.PushConfig;
import com.rentaro.lobby.GameLobby;
import com.rentaro.push.PushClientAndroid;
import com.rentaro.push.PushService;

final class PushRegistrationTask implements Runnable
{
	final RotoGuiActivity rotoGuiActivity;
	private final PushService pushService;
	private final GameLobby gameLobby;
	
	PushRegistrationTask(
			final RotoGuiActivity rotoGuiActivity,
			final PushService pushService,
			final GameLobby gameLobby)
	{
		this.rotoGuiActivity = rotoGuiActivity;
		this.pushService = pushService;
		this.gameLobby = gameLobby;
	}
	
	@Override
	public final void run() 
	{
		this.rotoGuiActivity.pushClient = new PushClientAndroid(rotoGuiActivity, PushConfig.getPushDisplayMessageAction(), pushService);
		this.rotoGuiActivity.pushClient.registerDevice(gameLobby);
	}
}

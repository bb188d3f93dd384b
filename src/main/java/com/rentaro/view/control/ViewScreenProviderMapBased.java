/*
 * Serves one shared screen instance per ViewScreen, so each push of an identifier reuses that
 * object.
 */
package com.rentaro.view.control;

import java.util.HashMap;
import java.util.Map;

public class ViewScreenProviderMapBased implements ViewScreenProvider {
	protected final Map<ViewScreen, ScreenBase> screens;
	protected final DeviceConfig deviceConfig;
	
	public ViewScreenProviderMapBased(DeviceConfig deviceConfig) {
		screens = new HashMap<ViewScreen, ScreenBase>();
		this.deviceConfig = deviceConfig;
	}
	
	/**
	 * Stores the screen under its own identifier, replacing any screen registered under the same
	 * instance, and calls init with the shared DeviceConfig at registration time.
	 */
	public ViewScreenProviderMapBased register(ScreenBase screen) {
		screens.put(screen.getViewScreenType(), screen);
		screen.init(deviceConfig);
		return this;
	}
	
	@Override
	public ScreenBase get(ViewScreen which) {
		// Returns null for an identifier that was never registered.
		return screens.get(which);
	}
}

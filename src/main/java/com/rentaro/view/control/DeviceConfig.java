/*
 * Holds the screen size that screens are initialised with.
 */
package com.rentaro.view.control;

import playn.core.Graphics;

public final class DeviceConfig {
	
	private static final int DEFAULT_WIDTH = 480;
	private static final int DEFAULT_HEIGHT = 800;
	
	public final int screenWidth;
	public final int screenHeight;
	
	public DeviceConfig(Graphics graphics) {
		// The Graphics constructor caps the size at 480x800, so a 1080x1920 display gives 480x800
		// while 320x480 is kept as is.
		screenWidth = Math.min(DEFAULT_WIDTH, graphics.screenWidth());
		screenHeight = Math.min(DEFAULT_HEIGHT, graphics.screenHeight());
	}
	
	/**
	 * This constructor uses the values exactly as given, with no cap.
	 */
	public DeviceConfig(int width, int height) {
		this.screenWidth = width;
		this.screenHeight = height;
	}
}

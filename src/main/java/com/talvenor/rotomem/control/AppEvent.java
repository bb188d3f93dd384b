package com.talvenor.rotomem.control;

/**
 * Defines events for interactions between different classes.
 */
public class AppEvent<T> {
	/**
	 * Asks the controller to finish the application.
	 */
	public static final AppEvent<Object> EXIT_APP = new AppEvent<Object>("Exit App");

	private final String name;

	/**
	 * The name is the only state an event carries at this level.
	 */
	public AppEvent(String name) {
		this.name = name;
	}
	
	public String getName() { return name; }
}

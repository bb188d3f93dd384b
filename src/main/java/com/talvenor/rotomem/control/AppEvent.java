package com.talvenor.rotomem.control;

/**
 * Defines events for interactions between different classes.
 */
public class AppEvent<T> {
	private final String name;

	/**
	 * The name is the only state an event carries at this level.
	 */
	public AppEvent(String name) {
		this.name = name;
	}
	
	public String getName() { return name; }
}

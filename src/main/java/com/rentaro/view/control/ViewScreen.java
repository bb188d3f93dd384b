/*
 * Named screen identifier whose equality is by instance, since equals is not overridden.
 */
package com.rentaro.view.control;

public final class ViewScreen {
	private final String name;
	
	public ViewScreen(String name) {
		this.name = name;
	}
	
	@Override
	public final String toString() {
		return name;
	}
}

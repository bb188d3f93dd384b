/*
 * Looks up the screen object the deck should push for an identifier.
 */
package com.rentaro.view.control;

public interface ViewScreenProvider {
	ScreenBase get(ViewScreen which);
}

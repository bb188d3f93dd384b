/*
 * Callback with two outcomes, used by authorize to report login success or failure.
 */
package com.rentaro.facebook;

public interface YesNoCallback {

	void onYes();

	void onNo();

}

/*
 * Callback passed with the guest login request from the login option list; its success handler
 * does nothing with the returned account.
 */
package com.talvenor.rotogui.login.view;

import com.rentaro.api.ActionCallback;
import com.rentaro.user.RentaroAccount;

class LoginAsGuestCallback extends ActionCallback<RentaroAccount> {
	final LoginOptionClickListener listener;
	
	LoginAsGuestCallback(LoginOptionClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(RentaroAccount e) {
		// Nothing to do in the callback
	}
};

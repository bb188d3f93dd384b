/*
 * Exposes user-account operations to callers and runs each of them asynchronously. Login goes
 * through the auth service, and a successful token is turned into a second step that loads the
 * account. Account create, update and load calls each wrap the shared depot, app key and auth
 * store in an action object. That action is handed to ServiceLocator.getInstance().runAsync and
 * returned to the caller. Recovery by email uses the email service instead of the depot and
 * reports no result.
 */
package com.rentaro.user;

import com.rentaro.api.ActionCallback;
import com.rentaro.api.AsyncAction;
import com.rentaro.auth.AuthServiceAsync;
import com.rentaro.auth.AuthServiceFactory;
import com.rentaro.auth.AuthToken;
import com.rentaro.impl.net.client.EmailService;
import com.rentaro.impl.net.client.EmailServiceDirectAccess;
import com.rentaro.impl.net.client.RentaroDirectAccess;
import com.rentaro.impl.net.client.UserDepot;
import com.rentaro.impl.net.client.UserDepotDirectAccess;
import com.rentaro.impl.playn.ServiceLocator;

public class UserServiceAsync {
	
	private final String appKey;
	private final UserDepot users;
	private final AuthServiceAsync authService;
	private final EmailService emailService;
	private final AuthStore authStore;
	
	/**
	 * Builds the depot and email clients from the environment's user-server base URL and gets the
	 * auth service from AuthServiceFactory, all sharing the same authStore.
	 */
	public UserServiceAsync(String appKey, AuthStore authStore) {
		this(appKey, authStore,
				new UserDepotDirectAccess(RentaroDirectAccess.env.userServerBaseUrl, authStore),
				new AuthServiceFactory(appKey, authStore).get(),
				new EmailServiceDirectAccess(RentaroDirectAccess.env.userServerBaseUrl));
	}
	
	/**
	 * Takes every collaborator from the caller, so code in this package can supply its own depot,
	 * auth and email implementations.
	 */
	UserServiceAsync(String appKey, AuthStore authStore,
			UserDepot users, AuthServiceAsync authService,
			EmailService emailService) {
		this.appKey = appKey;
		this.users = users;
		this.authService = authService;
		this.emailService = emailService;
		this.authStore = authStore;
	}
	
	/**
	 * The result is delivered only through the callback; the AsyncAction from the follow-up
	 * account load is not returned.
	 */
	public void login(final String username, final String password,
			final ActionCallback<RentaroAccount> callback) {
		authService.authenticate(username, password, new ActionCallback<AuthToken>() {
			
			@Override
			public void onSuccess(AuthToken result) {
				// With a null callback the token is ignored and no account load is started.
				if (callback != null) {
					// A null token is passed on as a successful null account rather than a
					// failure.
					if (result == null) {
						callback.onSuccess(null);
					} else {
						loadAccountById(result.getRentaroId(), callback);
					}
				}
			}
			
			@Override
			public void onFailure(String error, Throwable e) {
				if (callback != null) {
					callback.onFailure(error, e);
				}
			}
			
		});
	}
	
	/**
	 * Both this method and updateAccount queue an AsyncActionUser built from the same arguments,
	 * so the action itself decides between create and update.
	 */
	public AsyncAction<RentaroAccount> createAccount(final RentaroAccount user,
			final ActionCallback<RentaroAccount> callback) {
		AsyncActionUser action = new AsyncActionUser(appKey, authStore,
				users, user, callback);
		ServiceLocator.getInstance().runAsync(action);
		return action;
	}
	
	public AsyncAction<RentaroAccount> updateAccount(final RentaroAccount user,
			final ActionCallback<RentaroAccount> callback) {
		AsyncActionUser action = new AsyncActionUser(appKey, authStore,
				users, user, callback);
		ServiceLocator.getInstance().runAsync(action);
		return action;
	}
	
	/**
	 * Returns the queued action so the caller can keep a handle on the pending work.
	 */
	public AsyncAction<RentaroAccount> loadAccountById(final String userId, final ActionCallback<RentaroAccount> callback) {
		AsyncActionLoadAccountById action = new AsyncActionLoadAccountById(appKey, authStore,
				users, userId, callback);
		ServiceLocator.getInstance().runAsync(action);
		return action;
	}
	
	public AsyncAction<RentaroUser> loadUserByUsername(final String userId, final String username,
			final ActionCallback<RentaroUser> callback) {
		AsyncActionLoadUserByUsername action = new AsyncActionLoadUserByUsername(appKey, authStore,
				users, userId, username, callback);
		ServiceLocator.getInstance().runAsync(action);
		return action;
	}
	
	/**
	 * Fire-and-forget: no callback is taken, so success or failure never reaches the caller.
	 */
	public void recoverPasswordByEmail(String email) {
		AsyncActionRecoverPasswordByEmail action = new AsyncActionRecoverPasswordByEmail(appKey, emailService, email);
		ServiceLocator.getInstance().runAsync(action);
	}
	
	public void recoverUsernameByEmail(String email) {
		AsyncActionRecoverUsernameByEmail action = new AsyncActionRecoverUsernameByEmail(appKey, emailService, email);
		ServiceLocator.getInstance().runAsync(action);
	}
}

/*
 * Carries out each way of signing in from the login screen (Facebook, an existing username, a new
 * registration or an anonymous account), plus account updates and recovery by email. Each path
 * asks the lobby to create or log in a user and reports back through callbacks. On the username,
 * registration and anonymous paths, the caller's callback, when given, hears the result first. A
 * non-null account then goes to the shared postUserCreationCallback, which hands off to
 * GameStartScreenHelper to pick the lobby or login screen.
 */
package com.talvenor.rotomem.view;

import android.util.Log;

import com.rentaro.api.ActionCallback;
import com.rentaro.facebook.YesNoCallback;
import com.rentaro.impl.playn.ServiceLocator;
import com.rentaro.lobby.GameLobby;
import com.rentaro.stats.Statistics;
import com.rentaro.stats.StatisticsEvents;
import com.rentaro.user.FacebookAccount;
import com.rentaro.user.RentaroAccount;
import com.rentaro.view.control.ViewDeck;

/**
 * Screen Helper to help handle user interaction on the login screen.
 */
public final class LoginScreenHelper {

    /**
     * Shared final step of each successful sign-in; a null account is ignored and no screen
     * changes. It reads views and lobby when called, not when created, which is why it can be
     * initialized before the constructor assigns them.
     */
    final ActionCallback<RentaroAccount> postUserCreationCallback = new ActionCallback<RentaroAccount>() {

        @Override
        public void onSuccess(final RentaroAccount user) {
            if (user != null) {
                new GameStartScreenHelper(views, lobby).startGui();
            }
        }
    };

    final ViewDeck views;
    final GameLobby lobby;
    final Talvenor talvenor;

    public LoginScreenHelper(final ViewDeck views, final GameLobby lobby,
            final Talvenor talvenor) {
        this.views = views;
        this.lobby = lobby;
        this.talvenor = talvenor;
    }

    public final void loginWithFacebook() {
        Statistics.getInstance().recordEvent(
                StatisticsEvents.LOGIN_FB);
        // User loading starts only after Facebook authorization; a refusal shows an alert asking
        // for another login option.
        talvenor.getFacebook().authorize(new YesNoCallback() {

            @Override
            public void onYes() {
                talvenor.getFacebook().loadUser(
                        new ActionCallback<FacebookAccount>() {
                            @Override
                            public void onSuccess(final FacebookAccount user) {
                                Statistics.getInstance().recordEvent(
                                        StatisticsEvents.LOGIN_FB_SUCCESS);
                                // The lobby creates the user from the Facebook account and reports
                                // the result to postUserCreationCallback.
                                lobby.createFacebookUser(user,
                                        postUserCreationCallback);
                            }

                            @Override
                            public void onFailure(final String error,
                                    final Throwable cause) {
                                ServiceLocator
                                        .getInstance()
                                        .showAlert(
                                                "Error connecting with Facebook. Try again.");

                            }
                        });
            }

            @Override
            public void onNo() {
                ServiceLocator.getInstance().showAlert(
                        "Authorize Facebook or choose another login option");
            }
        });
    }

    public final void loginWithUsername() {
        views.push(ViewScreens.USER_REGISTRATION_SCREEN, null);
    }

    public final void loginUser(final String username,
            final String password, final ActionCallback<RentaroAccount> callback) {
        // The caller's callback hears every outcome, a null account included; the screen change
        // happens only when an account comes back.
        lobby.loginUser(username, password, new ActionCallback<RentaroAccount>() {

            @Override
            public void onSuccess(final RentaroAccount account) {
                if (callback != null) {
                    callback.onSuccess(account);
                }
                if (account != null) {
                    // Unwinds the deck to the login screen before GameStartScreenHelper replaces
                    // the top, so screens pushed above login, such as registration, are removed
                    // first.
                    views.popUntil(ViewScreens.LOGIN_SCREEN, false);
                    postUserCreationCallback.onSuccess(account);
                }
            }

            @Override
            public void onFailure(final String error, final Throwable cause) {
                if (callback != null) {
                    callback.onFailure(error, cause);
                }
            }
        });
    }

    public final void registerNewUser(final String userName,
            final String password, final String email, final String displayName,
            final ActionCallback<RentaroAccount> callback) {
        // Only exceptions thrown while making the request are caught here; failures reported later
        // go to the callback instead.
        try {
            lobby.registerNewUser(userName, password, email, displayName,
                    new ActionCallback<RentaroAccount>() {

                        @Override
                        public void onSuccess(final RentaroAccount account) {
                            if (callback != null) {
                                callback.onSuccess(account);
                            }
                            if (account != null) {
                                views.popUntil(ViewScreens.LOGIN_SCREEN, false);
                                postUserCreationCallback.onSuccess(account);
                            }
                        }

                        @Override
                        public void onFailure(final String error,
                                final Throwable cause) {
                            if (callback != null) {
                                callback.onFailure(error, cause);
                            }

                        }
                    });
        } catch (Exception e) {
            // Logged under the tag "talvenor" with the same number shown in the alert.
            Log.w("talvenor", "Unexpected error 133", e);
            ServiceLocator
                    .getInstance()
                    .showAlert(
                            "Unexpected error 133: If this problem persists, please restart or reinstall the game");
        }
    }

    public final void updateUser(final String userName, final String emailId,
            final String password, final String displayName) {
        // The lobby takes its arguments in a different order from this method: name, display name,
        // password, then email.
        lobby.updateAccount(userName, displayName, password, emailId,
                new ActionCallback<RentaroAccount>() {
                    @Override
                    public void onSuccess(final RentaroAccount account) {
                        String message;
                        // A null account counts as failure and leaves the screen open. Success
                        // pops the edit screen, and both cases show an alert.
                        if (account == null) {
                            message = "Unexpected error. Try again.";
                        } else {
                            message = "Account updated successfully";
                            views.pop();
                        }
                        ServiceLocator.getInstance().showAlert(message);

                    }
                });
    }

    public final void recoverPasswordByEmail(final String email) {
        // No callback is passed, so nothing here reports the result of the request.
        lobby.recoverPasswordByEmail(email);
    }

    public final void recoverUsernameByEmail(final String email) {
        lobby.recoverUsernameByEmail(email);
    }

    public final void loginAnonymously(final ActionCallback<RentaroAccount> callback) {
        Statistics.getInstance().recordEvent(
                StatisticsEvents.LOGIN_ANON);
        // Unlike the username paths, the deck is not unwound to the login screen before the start
        // screen is chosen.
        lobby.createAnonymousUser(new ActionCallback<RentaroAccount>() {

            @Override
            public void onSuccess(final RentaroAccount account) {
                if (callback != null) {
                    callback.onSuccess(account);
                }
                if (account != null) {
                    postUserCreationCallback.onSuccess(account);
                }
            }
        });
    }
    
    public final String getNameShownToOpponent() {
        // Returns an empty string instead of null when the user has no name; getUser is called
        // twice.
        return lobby.getUser().getName() != null ? lobby.getUser().getName() : "";
    }
    
    public final void onBackButtonPress() {
        // Records the back event before popping the login screen.
        Statistics.getInstance().recordEvent(
                StatisticsEvents.LOGIN_BACK);
        views.pop();
    }
}

/*
 * Implements UserDepot over HTTP against serverBaseUrl. It builds URLs under /rest/users and hands
 * requests to the doPost and doQuery helpers of DirectAccessBase, which receives the account JSON
 * adapter. get, put and post address /rest/users/account, adding the account id when it is known.
 * getByUsername queries /rest/users/profiles and returns the first match as a RentaroUser.
 * getErrorReason turns network failures and RestCallException into UserErrorReasons.
 */
package com.rentaro.impl.net.client;

import com.rentaro.api.ActionCallback;
import com.rentaro.impl.net.HttpMethod;
import com.rentaro.impl.net.UrlUtils;
import com.rentaro.impl.net.WebContext;
import com.rentaro.user.AuthStore;
import com.rentaro.user.RentaroAccount;
import com.rentaro.user.RentaroUser;
import com.rentaro.user.UserErrorReasons;

import java.util.List;

import playn.http.HttpErrorType;
import playn.http.HttpException;

/**
 * Direct access for remote {@link UserDepot}.
 * 
 */
public final class UserDepotDirectAccess extends
        DirectAccessBase<RentaroAccount> implements UserDepot {

    private final String serverBaseUrl;

    public UserDepotDirectAccess(String serverBaseUrl, AuthStore authStore) {
        super(authStore, RentaroJsonAdapters.RENTARO_ACCOUNT);
        this.serverBaseUrl = serverBaseUrl;
    }

    @Override
    public final void put(RentaroAccount account, WebContext context,
            ActionCallback<RentaroAccount> callback) {
        updateResource(account, context, callback, HttpMethod.PUT);
    }

    @Override
    public final void post(RentaroAccount account, WebContext context,
            ActionCallback<RentaroAccount> callback) {
        updateResource(account, context, callback, HttpMethod.POST);
    }

    @Override
    protected final UserErrorReasons getErrorReason(Throwable failure) {
        UserErrorReasons reason = null;
        // Only network-failure HttpExceptions map to NETWORK_FAILURE, and a RestCallException maps
        // through its status code and error body; any other failure, including other HttpException
        // types, yields null.
        if (failure instanceof HttpException  
                && ((HttpException) failure).getErrorType() == HttpErrorType.NETWORK_FAILURE) {
            reason = UserErrorReasons.NETWORK_FAILURE;
        } else if (failure instanceof RestCallException) {
            RestCallException e = (RestCallException) failure;
            reason = UserErrorReasons.from(e.getHttpStatusCode(), e.getErrorBody());
        }
        return reason;
    }

    @Override
    public final void get(String accountId, WebContext context, ActionCallback<RentaroAccount> callback) {
        StringBuilder sb = new StringBuilder(serverBaseUrl).append(
                "/rest/users/account");

        // For example, accountId "42" gives serverBaseUrl + "/rest/users/account/42".
        sb.append("/").append(accountId);

        // A GET sent through doPost with a null body.
        doPost(HttpMethod.GET, context, sb.toString(), null, callback);
    }

    @Override
    public final void getByUsername(String username, WebContext context, final ActionCallback<RentaroUser> callback) {
        StringBuilder sb = new StringBuilder(serverBaseUrl).append(
                "/rest/users/profiles");
        // The username is URL-encoded because it becomes a query parameter value.
        sb.append("?username=").append(UrlUtils.urlEncode(username));
        doQuery(context, sb.toString(), new ActionCallback<List<RentaroAccount>>(){

            @Override
            public void onSuccess(List<RentaroAccount> result) {
                if(callback != null) {
                    // A null or empty result list yields a null user rather than a failure; if
                    // several accounts match, only the first is converted.
                    RentaroUser user = (result == null || result.isEmpty()) ? null : result.get(0).toRentaroUser();
                    callback.onSuccess(user);
                }
            }

            @Override
            public void onFailure(String reason, Throwable failure) {
                if(callback != null)
                    callback.onFailure(reason, failure);
            }});
    }
    
    private void updateResource(RentaroAccount account, WebContext context,
            final ActionCallback<RentaroAccount> callback, HttpMethod method) {
        StringBuilder sb = new StringBuilder(serverBaseUrl).append(
                "/rest/users/account");

        ActionCallback<RentaroAccount> c = null;
        // With an id, the request targets that account's URL and the caller's callback is used as
        // is. Without one, it targets the collection URL and the wrapper below runs.
        if (account.hasId()) {
            sb.append("/").append(account.getId());
            c = callback;
        } else {
            // a newly created account gets the current auth token stored under its id
            c = new ActionCallback<RentaroAccount>() {

                @Override
                public void onSuccess(RentaroAccount result) {
                    // The token is stored only when the server returns an account; failures pass
                    // through untouched.
                    if(result != null)
                        authStore.updateAuthToken(result.getId(), authToken);
                    if(callback != null)
                        callback.onSuccess(result);
                }

                @Override
                public void onFailure(String reason, Throwable failure) {
                    if(callback != null)
                        callback.onFailure(reason, failure);
                }};
        }
        
        doPost(method, context, sb.toString(), account, c);
    }

}

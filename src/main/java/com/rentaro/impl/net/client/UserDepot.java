/*
 * Asynchronous user-account operations; each method takes a WebContext for the request and reports
 * its result or failure through the given ActionCallback.
 */
package com.rentaro.impl.net.client;

import com.rentaro.api.ActionCallback;
import com.rentaro.impl.net.WebContext;
import com.rentaro.user.RentaroAccount;
import com.rentaro.user.RentaroUser;

public interface UserDepot {
    
    void get(String accountId, WebContext context, ActionCallback<RentaroAccount> callback);
    
    /**
     * Looks up by username and yields a RentaroUser rather than a full account.
     */
    void getByUsername(String username, WebContext context, ActionCallback<RentaroUser> callback);
    
    void put(RentaroAccount account, WebContext context, ActionCallback<RentaroAccount> callback);
    
    void post(RentaroAccount account, WebContext context, ActionCallback<RentaroAccount> callback);

}

/*
 * Bundles the auth store with the clients for auth tokens, users, matches, msgs, app data and
 * email, and hands the same instances out through its accessors. The one-argument constructor
 * builds the direct-access HTTP clients from the static env. The seven-argument constructor takes
 * any implementations the caller supplies.
 */
package com.rentaro.impl.net.client;

import com.rentaro.impl.net.ServerEnv;
import com.rentaro.user.AuthStore;

public class RentaroDirectAccess {
    
    /**
     * Server environment used by the one-argument constructor, from the rentaro.server.env setting.
     */
    public static final ServerEnv env = ServerEnv.fromSetting();

    private final AuthStore authStore;
    
    private final UserDepot users;
    private final MatchDepot matches;
    private final MsgDepot msgs;
    private final AppDataDepot appdatas;
    private final EmailService emailService;
    private final AuthTokenDepot auths;

    public RentaroDirectAccess(AuthStore authStore) {
        // Only the msg client points at msgServerBaseUrl; the other clients use userServerBaseUrl,
        // and the email service is the only one built without the auth store.
        this(authStore, 
                new AuthTokenDepotDirectAccess(env.userServerBaseUrl, authStore),
                new UserDepotDirectAccess(env.userServerBaseUrl, authStore), 
                new MatchDepotDirectAccess(env.userServerBaseUrl,
                        authStore), 
                new MsgDepotDirectAccess(env.msgServerBaseUrl, authStore),
                new AppDataDepotDirectAccess(env.userServerBaseUrl, authStore),
                new EmailServiceDirectAccess(env.userServerBaseUrl));
    }

    public RentaroDirectAccess(AuthStore authStore, AuthTokenDepot auths, 
            UserDepot users, MatchDepot matches, MsgDepot msgs, 
            AppDataDepot appdatas, EmailService emailService) {
        // Stores the arguments as given; none is checked for null.
        this.authStore = authStore;
        this.auths = auths;
        this.users = users;
        this.matches = matches;
        this.msgs = msgs;
        this.appdatas = appdatas;
        this.emailService = emailService;
    }

    public AuthStore authStore() {
        return authStore;
    }

    public UserDepot users() {
        return users;
    }

    public MatchDepot matches() {
        return matches;
    }

    public MsgDepot msgs() {
        return msgs;
    }

    public AppDataDepot appDatas() {
        return appdatas;
    }

    public EmailService emailService() {
        return emailService;
    }

    public AuthTokenDepot authTokens() {
        return auths;
    }
    
}

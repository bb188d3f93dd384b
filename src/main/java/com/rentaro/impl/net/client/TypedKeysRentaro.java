package com.rentaro.impl.net.client;

import com.rentaro.impl.net.TypedKey;
import com.rentaro.impl.net.WebContext;
import com.rentaro.impl.utils.GreazeStrings;

/**
 * Keys named after the X-Rentaro headers, put into a WebContext, and factories that build such
 * contexts.
 */
public final class TypedKeysRentaro {

    public static final TypedKey<String> ACTOR = new TypedKey<String>("X-Rentaro-Actor");

    public static final TypedKey<String> APP_KEY = new TypedKey<String>("X-Rentaro-App-Key");

    public static final TypedKey<String> AUTHN_TOKEN = new TypedKey<String>("X-Rentaro-AuthN");
    
    private TypedKeysRentaro(){
    }

    /**
     * Context with only the app key, for calls made without a user.
     */
    public static WebContext newWebContext(String appKey) {
        WebContext.Builder b = new WebContext.Builder();
        b.put(APP_KEY, appKey);
        return b.build();
    }

    /**
     * If actor is not empty, then authToken must be set as well. If actor is
     * empty, then authToken is not used.
     * 
     * @param appKey
     *            App key that identifies the Rentaro application
     * @param userId
     *            user identity (optional)
     * @param authToken
     *            authentication token of the given user (must be set if userId
     *            is present)
     */
    public static WebContext newWebContext(String appKey, String userId,
            String authToken) {
        WebContext.Builder b = new WebContext.Builder();
        b.put(APP_KEY, appKey);
        // An empty userId adds neither actor nor token, so the context carries only the app key.
        if (GreazeStrings.isNotEmpty(userId)) {
            b.put(ACTOR, userId);
            // Put even if authToken is empty; callers must supply it whenever userId is set.
            b.put(AUTHN_TOKEN, authToken);

        }
        return b.build();
    }
}

/*
 * Describes each app store the apps can be listed in and builds links to a package's listing
 * there. Each constant holds a display name and three prefixes, and the getters append a package
 * name to the matching prefix. NOOK_STORE has no prefixes and instead looks the package up in a
 * fixed map filled by the static block.
 */
package com.talvenor.pack.model;

import java.util.HashMap;
import java.util.Map;

public enum AppStore {

    ANDROID_MARKET(
            "Google Play Store",                            // display name
            "market://details?id=",                         // market uri
            "market://search?q=",                           // market search
            "https://play.google.com/store/apps/details?id="   // web uri
    ),
    AMAZON_APP_STORE(
            "Amazon App Store",                             // display name
            "http://www.amazon.com/gp/mas/dl/android?p=", // market uri
            "http://www.amazon.com/gp/mas/dl/android?showAll=1&p=",// market search
            "http://www.amazon.com/gp/mas/dl/android?p="    // web uri
    ),
    /**
     * NOOK_STORE passes null for all three prefixes, so its market links come only from
     * nookStoreUris through getMarketUri.
     */
    NOOK_STORE(
            "Nook Store",
            null,
            null,
            null
    ),
    /**
     * OTHER uses the same prefixes as ANDROID_MARKET and differs only in its display name.
     */
    OTHER(
            "App Store",                                    // display name
            "market://details?id=",                         // market uri
            "market://search?q=",                           // market search
            "https://play.google.com/store/apps/details?id="   // web uri
    );

    private final String appStoreName;
    private final String marketUriPrefix;
    private final String marketSearchPrefix;
    private final String webMarketPrefix;

    AppStore(String appStoreName, String marketUriPrefix, String marketSearchPrefix, String webMarketPrefix) {
        this.appStoreName = appStoreName;
        this.marketUriPrefix = marketUriPrefix;
        this.marketSearchPrefix = marketSearchPrefix;
        this.webMarketPrefix = webMarketPrefix;
    }

    public final String getAppStoreName() {
        return appStoreName;
    }

    /**
     * For NOOK_STORE the package name is a map key rather than a suffix, so a package missing from
     * the map yields null; for any other store the result is the market prefix followed by the
     * package name.
     */
    public final String getMarketUri(String pkgName) {
        if(this == NOOK_STORE) {
            return nookStoreUris.get(pkgName);
        } else {
            return marketUriPrefix + pkgName; 
        }
    }

    public final String getWebMarketUri(String pkgName) {
        return webMarketPrefix + pkgName;
    }

    public final String getMarketSearchUri(String pkgName) {
        return marketSearchPrefix + pkgName;
    }

    /**
     * Keyed by package name, with the full store page link as value; it is filled once in the
     * static block below and only read afterwards.
     */
    private static final Map<String, String> nookStoreUris;

    static {
        Map<String, String> uris = new HashMap<String, String>();

        // PowerVocab
        uris.put("com.talvenor.powervocab", "http://www.barnesandnoble.com/w/powervocab-example-publisher/1108000403?ean=2940043873132");

        // Spell Me Right
        uris.put("com.talvenor.spellmeright", "http://www.barnesandnoble.com/w/spell-me-right-example-publisher/1108000402?ean=2940043873125");

        // Pool
        uris.put("com.talvenor.pool", "http://www.barnesandnoble.com/w/pool-hd-example-publisher/1108000404?ean=2940043873149");

        nookStoreUris = uris;
    }

}

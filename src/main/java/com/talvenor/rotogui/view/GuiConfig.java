package com.talvenor.rotogui.view;

import com.talvenor.pack.model.AppStore;

/**
 * Fixed GUI settings of this app: its names, store links, social keys and screen options.
 */
public final class GuiConfig {

    public static final GuiConfig INSTANCE = new GuiConfig();

    private static final String PACKAGE_NAME = "com.talvenor.spellmeright";

    public final AppStore appStore = AppStore.ANDROID_MARKET;
    public final String appName = "Spell Me Right";
    public final String gameName = "Spell Me Right";
    public final String appMarketUrl = appStore.getWebMarketUri(PACKAGE_NAME);
    public final String gameMarketUrl = appMarketUrl;
    /** No picture goes with a Facebook post. */
    public final String iconUrl = null;

    /** Keys of this app on the social services; the stand-ins accept any value. */
    public final String facebookAppId = "spellmeright";
    public final String twitterConsumerKey = "spellmeright";
    public final String twitterConsumerSecret = "spellmeright";

    /** What a question is called in texts such as "Mark this word to be added to the review list". */
    public final String questionTitle = "word";
    public final int questionFontSize = 2;
    public final boolean isLargeScreen = false;
    public final boolean showMarkButton = true;
    public final int specialButtonStyle = android.R.style.TextAppearance_Medium;

    /** No other app is offered after a quiz. */
    public final boolean showCrossSell = false;
    public final String crossSellUri = null;
    public final String crossSellMessage = null;
    public final String crossSellTitle = null;
    public final String crossSellButtonText = null;

    private GuiConfig() {
    }
}

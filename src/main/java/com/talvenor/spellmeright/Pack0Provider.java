package com.talvenor.spellmeright;

import com.talvenor.packbase.storage.PackProvider;

/**
 * Serves the game's own pack, pack 0 from its asset pack0.data, so that the pack finder lists it
 * among the installed packs beside those of pack apps.
 */
public final class Pack0Provider extends PackProvider {

    @Override
    public String getAuthority() {
        return "com.talvenor.wordpack0";
    }

    @Override
    public int getPackId() {
        return 0;
    }

    @Override
    public String getPackDisplayName() {
        return "Fun Words Pack";
    }
}

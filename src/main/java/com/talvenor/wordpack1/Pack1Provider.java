package com.talvenor.wordpack1;

import com.talvenor.packbase.storage.PackProvider;

/**
 * Example pack app's provider: serves pack 1 from its asset pack1.data to the game.
 */
public final class Pack1Provider extends PackProvider {

    @Override
    public String getAuthority() {
        return "com.talvenor.wordpack1";
    }

    @Override
    public int getPackId() {
        return 1;
    }

    @Override
    public String getPackDisplayName() {
        return "Challenge Words Pack";
    }
}

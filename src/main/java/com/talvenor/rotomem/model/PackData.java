/*
 * Bundles one pack's PackInfo with its top score, completion percentage and installed state.
 * Display name, bio and id are read from the PackInfo on each call, so a later setDisplayName on
 * that PackInfo shows up here.
 */
package com.talvenor.rotomem.model;

public final class PackData {

    private final PackInfo packInfo;
    private final int topScore;
    private final int percentComplete;
    private final boolean installed;

    public PackData(PackInfo packInfo, int topScore, int percentComplete, boolean installed) {
        this.packInfo = packInfo;
        this.topScore = topScore;
        this.percentComplete = percentComplete;
        this.installed = installed;
    }

    public final String getDisplayName() {
        return packInfo.getDisplayName();
    }

    public final String getBio() {
        return packInfo.getBio();
    }

    public final int getTopScore() {
        return topScore;
    }

    public final int getPackId() {
        return packInfo.getPackId();
    }

    public final int getPercentComplete() {
        return percentComplete;
    }

    public final boolean isInstalled() {
        return installed;
    }

    public final PackInfo getPackInfo() {
        return packInfo;
    }

}

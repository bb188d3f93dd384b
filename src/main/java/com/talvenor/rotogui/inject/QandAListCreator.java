/*
 * Loads the current pack's entries into an in-memory Q&A list, for use as the ProviderQandAList's
 * source. A pack carried in the launching intent is preferred, but only when its packId extra
 * matches the current pack. Otherwise the pack is read from the app's assets for a basic pack, or
 * through PackReaderExternal for any other pack.
 */
package com.talvenor.rotogui.inject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvenor.pack.model.QandAList;
import com.talvenor.pack.model.RotoEntry;
import com.talvenor.pack.reader.PackReader;
import com.talvenor.packbase.storage.PackReaderAsset;
import com.talvenor.rotogui.pack.PackReaderExternal;
import com.talvenor.rotogui.pack.PackReaderIntent;
import com.talvenor.rotomem.model.AppConfig;
import com.talvenor.rotomem.model.PackInfo;
import com.talvenor.rotomem.qadb.QandAListInMemory;

import java.util.List;
import java.util.concurrent.Callable;

public final class QandAListCreator implements Callable<QandAList> {

    private final Activity activity;
    private final AppConfig appConfig;

    public QandAListCreator(Activity activity, AppConfig appConfig){
        this.activity = activity;
        this.appConfig = appConfig;
    }

    @Override
    public final QandAList call() {
        PackReader packReader = null;
        final PackInfo packInfo = appConfig.getCurrentPack();
        final Intent intent = activity.getIntent();
        final Bundle bundle = intent.getExtras();
        // An intent may have no extras, which means there is no intent pack.
        if (bundle != null) {
            // All three checks are needed: a pack extra for a different pack id is ignored, and a
            // matching id without a pack extra falls through to the other readers.
            if (bundle.containsKey("packId") &&
                    bundle.getInt("packId") == appConfig.getCurrentPackId() &&
                            bundle.containsKey("pack")) {
                packReader = new PackReaderIntent(intent);
            }
        }

        if (packReader == null) {
            if (packInfo.isBasicPack()) {
                packReader = new PackReaderAsset(activity.getAssets(), packInfo.getPackFileName());
            } else {
                packReader = new PackReaderExternal(activity, packInfo);
            }
        }

        // Reads the whole pack at once and wraps the entries in memory.
        final List<RotoEntry> rotoEntries = packReader.load();
        return new QandAListInMemory(rotoEntries);
    }
}

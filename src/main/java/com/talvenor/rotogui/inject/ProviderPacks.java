/*
 * Builds a new Packs model on every get. Packs found by PackFinder come first, each with its
 * stored top score and percent complete. The current pack instead takes live values from the game
 * session and the Q&A database. Then a placeholder marked unavailable, with zero score and
 * progress, is added for each expected pack id that was not found.
 */
package com.talvenor.rotogui.inject;

import android.app.Activity;

import com.talvenor.rotogui.pack.PackFinder;
import com.talvenor.rotomem.engine.GameSessionController;
import com.talvenor.rotomem.inject.Provider;
import com.talvenor.rotomem.model.AppConfig;
import com.talvenor.rotomem.model.PackData;
import com.talvenor.rotomem.model.PackInfo;
import com.talvenor.rotomem.model.Packs;
import com.talvenor.rotomem.persist.PackConfig;
import com.talvenor.rotomem.persist.PackStore;
import com.talvenor.rotomem.qadb.QandADb;

import java.util.ArrayList;
import java.util.List;

public final class ProviderPacks implements Provider<Packs> {

    private final Activity activity;
    private final Provider<QandADb> qandADbProvider;
    private final Provider<GameSessionController> sessionProvider;
    private final PackStore packStore;
    private final AppConfig appConfig;

    public ProviderPacks(Activity activity, PackStore packStore, AppConfig appConfig,
            Provider<QandADb> qandADbProvider, Provider<GameSessionController> sessionProvider) {
        this.activity = activity;
        this.packStore = packStore;
        this.appConfig = appConfig;
        this.qandADbProvider = qandADbProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public final Packs get() {
        // Both providers are called even when no current pack is found, so getting Packs can
        // create the game session.
        final QandADb qandADb = qandADbProvider.get();
        final GameSessionController sessionCtrl = sessionProvider.get();

        final PackFinder packFinder = new PackFinder(activity);
        final List<PackInfo> availablePacks = packFinder.getAvailablePacks();

        final List<PackData> packs = new ArrayList<PackData>();
        for (PackInfo info : availablePacks) {
            PackData items;

            final int packId = info.getPackId();
            // Stored stats for this pack id.
            PackConfig packConfig = packStore.load(packId, false);
            // The live score and progress for the current pack override the stored values only on
            // this loaded object; nothing here writes them back to the store.
            if (appConfig.isCurrentPack(packId)) {
                packConfig.setTopScore(sessionCtrl.getGame().getTopScore());
                packConfig.setPercentComplete(qandADb.percentComplete());
            }

            items = new PackData(info, packConfig.getTopScore(), packConfig.getPercentComplete(),
                    true);

            packs.add(items);
        }

        // Example: with three packs expected and packs 0 and 2 found, a placeholder for pack 1 is
        // appended after the found packs, so the list order is not by id.
        for (int i = 0; i < PackInfo.getNumPacksExpected(); i++) {
            if (!containsPack(packs, i)) {
                final PackInfo pack = PackInfo.getPack(i);
                packs.add(new PackData(pack, 0, 0, false));
            }
        }
        return new Packs(packs, appConfig);
    }

    /**
     * Linear scan by pack id, run once for each expected pack.
     */
    private static boolean containsPack(List<PackData> packs, int packId) {
        for (PackData pack : packs) {
            if (pack.getPackId() == packId) {
                return true;
            }
        }
        return false;
    }
}

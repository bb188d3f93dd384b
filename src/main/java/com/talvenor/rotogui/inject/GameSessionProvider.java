/*
 * Hands out one GameSessionController, created lazily and reused until reload. Each new controller
 * gets a fresh local game whose starting top score comes from the current pack config. Both
 * methods synchronize on this provider, so a reload and a creation can't overlap.
 */
package com.talvenor.rotogui.inject;

import com.talvenor.rotomem.engine.GamePlayMode;
import com.talvenor.rotomem.engine.GameSessionController;
import com.talvenor.rotomem.inject.Provider;
import com.talvenor.rotomem.model.AppConfig;
import com.talvenor.rotomem.model.GameSessionLocal;
import com.talvenor.rotomem.module.ProviderPackConfig;
import com.talvenor.rotomem.persist.PackConfig;
import com.talvenor.rotomem.qadb.QandADb;

final class GameSessionProvider implements Provider<GameSessionController> {

    private final Provider<QandADb> dbProvider;
    private final Provider<PackConfig> packConfigProvider;
    private final AppConfig appConfig;

    private GameSessionController gameSession;

    GameSessionProvider(Provider<QandADb> dbProvider, Provider<PackConfig> packConfigProvider,
            AppConfig appConfig) {
        this.dbProvider = dbProvider;
        this.packConfigProvider = packConfigProvider;
        this.appConfig = appConfig;
    }

    @Override
    public final GameSessionController get() {
        return getGameSession();
    }

    /**
     * Clears the cached session and reloads the pack config, so the next getGameSession builds a
     * controller with the reloaded top score. The cast requires the pack config provider to be a
     * ProviderPackConfig.
     */
    public final synchronized void reload(){
        gameSession = null;
        ((ProviderPackConfig) packConfigProvider).reLoad();
    }

    public final synchronized GameSessionController getGameSession() {
        // Builds the controller on the first call after construction or reload; later calls return
        // the same object.
        if (gameSession == null) {
            final QandADb db = dbProvider.get();
            final PackConfig packConfig = packConfigProvider.get();
            final int topScore = packConfig.getTopScore();

            gameSession = new GameSessionController(db, appConfig,
                    new GameSessionLocal(topScore, GamePlayMode.LOCAL_GAME));
        }
        return gameSession;
    }
}

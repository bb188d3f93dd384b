/*
 * Caches a single SessionControllerImpl built from the Q&A database, the shared game session and a
 * quiz creator. reload drops the database, the game session and this cache together, so the next
 * get rebuilds all three as one consistent set. Both methods synchronize on this provider.
 */
package com.talvenor.rotogui.inject;

import com.talvenor.rotomem.engine.QuizCreator;
import com.talvenor.rotomem.inject.Provider;
import com.talvenor.rotomem.model.AppConfig;
import com.talvenor.rotomem.model.SessionController;
import com.talvenor.rotomem.model.SessionControllerImpl;
import com.talvenor.rotomem.module.ProviderQandADb;

public final class ProviderSessionController implements Provider<SessionController> {

    private final AppConfig appConfig;
    private final ProviderQandADb qandADbProvider;
    private final Provider<QuizCreator> quizCreatorProvider;
    private final GameSessionProvider gameSessionProvider;

    private volatile SessionController session;

    public ProviderSessionController(GameSessionProvider gameSessionProvider,
            ProviderQandADb qandADbProvider, AppConfig appConfig,
            Provider<QuizCreator> quizCreatorProvider){
        this.gameSessionProvider = gameSessionProvider;
        this.qandADbProvider = qandADbProvider;
        this.appConfig = appConfig;
        this.quizCreatorProvider = quizCreatorProvider;
    }

    @Override
    public final synchronized SessionController get() {
        if (session == null) {
            // Uses getGameSession, so the controller shares the same game session that
            // GameSessionProvider hands to other code.
            session =  new SessionControllerImpl(qandADbProvider.get(), appConfig,
                    gameSessionProvider.getGameSession(), quizCreatorProvider.get());
        }
        return session;
    }

    /**
     * The database and game session are reset before the cache is cleared, so the next get can
     * only combine freshly loaded parts.
     */
    public final synchronized void reload(){
        qandADbProvider.reload();
        gameSessionProvider.reload();
        session = null;
    }
}

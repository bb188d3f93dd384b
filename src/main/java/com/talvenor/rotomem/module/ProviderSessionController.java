/*
 * Lazily builds one shared session controller from a pack session, session data, app config, a
 * quiz creator and the game network, and hands that same instance to every caller until reload()
 * discards it. Both get() and reload() lock this provider, so a rebuild can never start from a
 * half-reset pack session.
 */
package com.talvenor.rotomem.module;

import com.talvenor.powervocab.webservice.model.GameSessionNetwork;
import com.talvenor.rotomem.engine.QuizCreator;
import com.talvenor.rotomem.model.AppConfig;
import com.talvenor.rotomem.model.SessionController;
import com.talvenor.rotomem.model.SessionControllerImpl;
import com.talvenor.rotomem.inject.Provider;

public final class ProviderSessionController implements Provider<SessionController> {

	/* --- Initial state --- */
	
	private final SessionDataProvider sessionDataProvider;
	private final PackSession packSession;
	private final AppConfig appConfig;
	private final Provider<QuizCreator> quizCreatorProvider;
	private final GameSessionNetwork sessionNetwork;

	/* --- Session's state --- */
	
	private volatile SessionController sessionController;

	/* --- Public API --- */

	public ProviderSessionController(
			final SessionDataProvider sessionDataProvider,
			final PackSession packSession,
			final AppConfig appConfig,
			final Provider<QuizCreator> quizCreatorProvider,
			final GameSessionNetwork sessionNetwork) {
		
		this.sessionDataProvider = sessionDataProvider;
		this.packSession = packSession;
		this.appConfig = appConfig;
		this.quizCreatorProvider = quizCreatorProvider;
		this.sessionNetwork = sessionNetwork;
	}

	@Override
	public final synchronized SessionController get() {
		if (sessionController == null) {
			// Pulls fresh values from the pack session and session data providers, so a controller
			// built after reload() starts from their reset state.
			sessionController = new SessionControllerImpl(
					packSession.get(),
					appConfig,
					sessionDataProvider.get(), 
					quizCreatorProvider.get(),
					sessionNetwork);
		}
		return sessionController;
	}

	public final synchronized void reload() {
		// Resets the backing providers before dropping the controller, so the next get() rebuilds
		// from the cleared pack session; the test shows the level going back to 1.
		packSession.reset();
		sessionDataProvider.reset();
		sessionController = null;
	}
	
}

/*
 * Checks that reloading the session-controller provider puts the pack session back at its first
 * level. setUp wires a fake pack store and a fake app config store into a real data store, then
 * builds the pack config, Q&A list, pack session and session data providers. It hands these to the
 * provider under test, so they are the same objects the provider resets on reload.
 */
package com.talvenor.rotomem.module;

import com.talvenor.pack.model.RotoEntry;
import com.talvenor.powervocab.webservice.model.GameSessionNetwork;
import com.talvenor.rotomem.fixtures.AppConfigStoreFake;
import com.talvenor.rotomem.fixtures.PackStoreFake;
import com.talvenor.rotomem.model.AppConfig;
import com.talvenor.rotomem.model.SessionController;
import com.talvenor.rotomem.persist.AppConfigStore;
import com.talvenor.rotomem.persist.DataStoreImpl;
import com.talvenor.rotomem.qadb.QandADbEntry;
import com.rentaro.client.metrics.Metrics;
import com.rentaro.definition.utils.ListBuilder;

import java.util.List;

import junit.framework.TestCase;

public class ProviderSessionControllerTest extends TestCase {

	/**
	 * Passed to the pack session as its level size.
	 */
	private static final int LEVEL_SIZE = 1;

	static final RotoEntry AFTER_ENTRY = RotoEntry.create(0, "After", new String[] {"Later in time", "Following", "Behind"},
			new String[] {"The dessert will be served _after_ the dinner"}, new String[] {"Next"}, null, "'ahf'-ter", 5,
			"After Next");
	static final RotoEntry AGAINST_ENTRY = RotoEntry.create(1, "Against", new String[] {"In opposite", "opposed to"},
			new String[] {"The kids are _against_ going to the field trip"}, new String[] {"Opposite"}, null,
			"'uh-'genst'", 1, "Against opposite");

	private ProviderSessionController sessionControllerProvider;
	private SessionDataProvider sessionDataProvider;
	private PackSession packSession;

	@Override
	protected void setUp() throws Exception {
		super.setUp();

		final QandAListSource qAndAListSource = new QandAListSource(this);
		// Two stored Q&A rows, for "After" and "Before", each with four score bytes and two flags.
		final List<QandADbEntry> qAndAList = new ListBuilder<QandADbEntry>()
		.add(QandADbEntry.create("After", new byte[] {16, 32, 48, 64}, new boolean[] {true, true}))
		.add(QandADbEntry.create("Before", new byte[] {16, 32, 48, 64}, new boolean[] {true, true}))
		.build();
		final PackStoreFake packStore = new PackStoreFake(qAndAList);
		final AppConfigStore appConfigStore = new AppConfigStoreFake();
		final DataStoreImpl dataStore = new DataStoreImpl(packStore, appConfigStore);
		final AppConfig appConfig = appConfigStore.load();
		final QuizCreatorProvider quizCreatorProvider = new QuizCreatorProvider(this);
		final GameSessionNetwork gameSessionNetwork = new GameSessionNetwork();
		
		final ProviderPackConfig packConfigProvider = new ProviderPackConfig(dataStore, 0);
		final ProviderQandAList qAndAListProvider = new ProviderQandAList(qAndAListSource, false);
		packSession = new PackSession(packConfigProvider, qAndAListProvider, LEVEL_SIZE, new Metrics(), true, false);

		// The session data provider shares the same pack session and pack config provider that the
		// controller provider uses.
		sessionDataProvider = new SessionDataProvider(packSession, packConfigProvider, appConfig, gameSessionNetwork);
		
		sessionControllerProvider = new ProviderSessionController(
				sessionDataProvider,
				packSession, 
				appConfig,
				quizCreatorProvider,
				gameSessionNetwork);
	}

	public void testReload() {
		// The first get() builds the controller, and the pack session starts at level 1.
		final SessionController sessionController = sessionControllerProvider.get();
		assertEquals(1, packSession.get().getCurrentLevel());

		// Unlocking through the controller shows up when packSession is read directly, which
		// proves both hold the same pack state: 1 becomes 2.
		sessionController.unlockNextLevel();
		assertEquals(2, packSession.get().getCurrentLevel());

		// reload() resets the pack session, so reading it directly gives level 1 again without
		// calling get() on the provider.
		sessionControllerProvider.reload();
		assertEquals(1, packSession.get().getCurrentLevel());
	}
}

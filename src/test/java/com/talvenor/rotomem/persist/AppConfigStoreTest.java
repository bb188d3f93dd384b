/*
 * Exercises the fake app config store: a fresh load matches a default AppConfig, a saved config
 * loads back, reset restores defaults, and ensureValidConfig must simply not throw. Equality goes
 * through PersistAsserts, which compares only the accepted EULA version and practice size.
 */
package com.talvenor.rotomem.persist;

import com.talvenor.pack.model.DifficultyLevel;
import com.talvenor.rotomem.fixtures.AppConfigStoreFake;
import com.talvenor.rotomem.model.AppConfig;
import com.talvenor.rotomem.model.PackInfo;

import junit.framework.TestCase;

public class AppConfigStoreTest extends TestCase {

	private AppConfigStore store;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		
		store = new AppConfigStoreFake();
	}

	public void testLoad() {
		final AppConfig config = store.load();
		PersistAsserts.assertEquals(new AppConfig(), config);
	}

	public void testSave() {
		final AppConfig config = new AppConfig(PackInfo.create(0), true, true, true, 2, true, "User1", 20, DifficultyLevel.ADVANCED);
		store.save(config);

		PersistAsserts.assertEquals(config, store.load());
	}

	public void testReset() {
		final AppConfig config = new AppConfig(PackInfo.create(0), false, false, false, 2, true, "User1", 20, DifficultyLevel.ADVANCED);
		store.save(config);

		// Reset must undo the earlier save, so the load is compared against defaults rather than
		// against config.
		store.reset();

		PersistAsserts.assertEquals(new AppConfig(), store.load());
	}

	public void testEnsureValidConfig() {
		store.ensureValidConfig();
	}
	
}

/*
 * Checks that a data store built over fake pack and app config stores loads an AppConfig equal to
 * the default, as judged by the two fields PersistAsserts compares.
 */
package com.talvenor.rotomem.persist;

import com.talvenor.rotomem.fixtures.AppConfigStoreFake;
import com.talvenor.rotomem.fixtures.PackStoreFake;
import com.talvenor.rotomem.model.AppConfig;

import junit.framework.TestCase;

public class DataStoreTest extends TestCase {

	private DataStore dataStore;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		
		final PackStoreFake packStore = new PackStoreFake();
		final AppConfigStoreFake appConfigStore = new AppConfigStoreFake();
		// DataStoreImpl gets both fake stores, so every load here comes from the fakes.
		dataStore = new DataStoreImpl(packStore, appConfigStore);
	}

	public void testLoadAppConfig() {
		final AppConfig config = dataStore.loadAppConfig();
		PersistAsserts.assertEquals(new AppConfig(), config);
	}

	public void testLoadPackConfig() {
		final AppConfig config = dataStore.loadAppConfig();
		PersistAsserts.assertEquals(new AppConfig(), config);
	}

	public void testEnsureValidConfig() {
	}

	public void testSaveAppConfig() {
	}

	public void testSavePackConfig() {
	}

	public void testReset() {
	}

}

/*
 * Checks that the fake pack store returns a default PackConfig for load(0, true), both fresh and
 * after reset, and that ensureValidConfig runs without throwing.
 */
package com.talvenor.rotomem.persist;

import com.talvenor.rotomem.fixtures.PackStoreFake;

import junit.framework.TestCase;

public class PackStoreTest extends TestCase {

	private PackStore packStore;

	@Override
	protected void setUp() {
		packStore = new PackStoreFake();
	}

	public void testLoad() {
		final PackConfig config = packStore.load(0, true);
		PersistAsserts.assertEquals(new PackConfig(), config);
	}

	public void testReset() {
		packStore.reset();

		// After reset, the same load must still equal the defaults.
		final PackConfig config = packStore.load(0, true);
		PersistAsserts.assertEquals(new PackConfig(), config);
	}

	public void disabled_testSave() {
		final PackConfig config = packStore.load(0, true);
		PersistAsserts.assertEquals(null, config);
	}

	public void testEnsureValidConfig() {
		packStore.ensureValidConfig();
	}
}

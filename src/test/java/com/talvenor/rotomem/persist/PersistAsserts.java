/*
 * Field-by-field equality helpers for persisted configs, failing through JUnit's Assert on the
 * first mismatch.
 */
package com.talvenor.rotomem.persist;

import com.talvenor.rotomem.model.AppConfig;

import junit.framework.Assert;

public class PersistAsserts {
	
    /**
     * Only the EULA version and practice size are compared, so two AppConfigs that differ
     * elsewhere still pass.
     */
    public static void assertEquals(final AppConfig expected, final AppConfig object) {
    	Assert.assertEquals(expected.getAcceptedEulaVersion(), object.getAcceptedEulaVersion());
    	Assert.assertEquals(expected.getPracticeSize(), object.getPracticeSize());
    }
    
    /**
     * Compares level, top score and pack info, in that order.
     */
    public static void assertEquals(final PackConfig expected, final PackConfig object) {
    	Assert.assertEquals(expected.getLevel(), object.getLevel());
    	Assert.assertEquals(expected.getTopScore(), object.getTopScore());
    	Assert.assertEquals(expected.getPackInfo(), object.getPackInfo());
    }
	
}

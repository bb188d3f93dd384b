/*
 * Checks AppConfig's EULA gate using configs whose accepted EULA version equals, trails or exceeds
 * the current version flag, and checks accepting the current EULA through AppConfigMutable. Every
 * case asserts that no acceptance is needed, including the older accepted version and the check
 * made before accepting.
 */
package com.talvenor.rotomem.model;

import com.talvenor.pack.model.DifficultyLevel;

import junit.framework.TestCase;

public class EulaTest extends TestCase {
  public void testAcceptedEulaEqualToCurrent() {
    // Only the fifth argument, the accepted EULA version, differs between the tests. All other
    // arguments stay the same.
    AppConfig appConfig = new AppConfig(PackInfo.DEFAULT, false, false, false,
        FlagsRotomem.CURRENT_EULA_VERSION.get().intValue(), false,
        "User1", 12, DifficultyLevel.ADVANCED);
    assertFalse(appConfig.needEulaAccept());
  }

  public void testAcceptedEulaLessThanCurrent() {
    AppConfig appConfig = new AppConfig(PackInfo.DEFAULT, false, false, false,
        FlagsRotomem.CURRENT_EULA_VERSION.get().intValue() - 1, false,
        "User1", 12, DifficultyLevel.ADVANCED);
    assertFalse(appConfig.needEulaAccept());
  }

  public void testAcceptedEulaGreaterThanCurrent() {
    AppConfig appConfig = new AppConfig(PackInfo.DEFAULT, false, false, false,
        FlagsRotomem.CURRENT_EULA_VERSION.get().intValue() + 1, false,
        "User1", 12, DifficultyLevel.ADVANCED);
    assertFalse(appConfig.needEulaAccept());
  }

  public void testUserAcceptsCurrentEula() {
    AppConfigMutable ami = AppConfigMutable.create(new AppConfig(PackInfo.DEFAULT, false, false, false,
        FlagsRotomem.CURRENT_EULA_VERSION.get().intValue() - 1, false, "User1", 12, DifficultyLevel.ADVANCED));
    assertFalse(ami.needEulaAccept());
    // Acceptance goes through the mutable wrapper, and the assertion after it reads the same
    // wrapper.
    ami.acceptCurrentEula();
    assertFalse(ami.needEulaAccept());
  }
}

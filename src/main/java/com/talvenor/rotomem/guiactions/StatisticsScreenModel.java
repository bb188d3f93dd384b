/*
 * Supplies the statistics screen with its data and its unlock action. Each method fetches its
 * collaborator from a provider when called instead of keeping it. getStatistics passes the current
 * database and game session controller into the static createStatistics builder, which yields null
 * when there is no session controller. The unlock button is enabled unless the database reports it
 * is on its last level, and unlocking is delegated to the session controller. Whether the button
 * is shown at all is fixed at construction.
 */
package com.talvenor.rotomem.guiactions;

import com.talvenor.rotomem.engine.GameSessionController;
import com.talvenor.rotomem.model.SessionController;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.rotomem.inject.Provider;

public class StatisticsScreenModel {
  
  private final Provider<SessionController> sessionControllerProvider;
  private final Provider<GameSessionController> gameSessionControllerProvider;
  private final Provider<QandADb> qandADbProvider;
  private final boolean showUnlockButton;

  public StatisticsScreenModel(Provider<SessionController> sessionControllerProvider,
                               Provider<GameSessionController> gameSessionControllerProvider,
                               Provider<QandADb> qandADbProvider,
                               boolean showUnlockButton) {
    this.sessionControllerProvider = sessionControllerProvider;
    this.gameSessionControllerProvider = gameSessionControllerProvider;
    this.qandADbProvider = qandADbProvider;
    this.showUnlockButton = showUnlockButton;
  }
  
  public StatisticsDataObject getStatistics() {
    return createStatistics(qandADbProvider.get(), gameSessionControllerProvider.get());
  }
  
  public boolean unlockNextLevel() {
    // The session controller's boolean result is returned unchanged to the caller.
    return sessionControllerProvider.get().unlockNextLevel();
  }
  
  public boolean isUnlockLevelButtonEnabled() {
    // Reads the database's current state on every call, so enablement follows level changes
    // without rebuilding this model.
    return !qandADbProvider.get().isLastLevel();
  }
  
  public boolean showUnlockLevelButton() {
    return showUnlockButton;
  }

  /**
   * qandADb is read only when gameSessionController is non-null; without one this returns null and
   * callers must handle that.
   */
  public static StatisticsDataObject createStatistics(QandADb qandADb,
                                                      GameSessionController gameSessionController) {
    StatisticsDataObject statistics = null;
    if (gameSessionController != null) {
      // A count of -1 marks an inactive meaning mode, keeping it apart from a real learned count
      // of zero; the spelling count below follows the same rule.
      final int learnedCountMeaning =
          qandADb.isQAActive() ? qandADb.getLearnedCountMeaning() : -1;
      final int learnedCountSpelling =
          qandADb.isSpellingsActive() ? qandADb.getLearnedCountSpelling() : -1;
      // Only the top score comes from the game; every other value comes from the database, passed
      // in the order the StatisticsDataObject constructor takes them.
      statistics = new StatisticsDataObject(gameSessionController.getGame().getTopScore(),
          qandADb.getCurrentLevel(),
          qandADb.percentCompleteLevel(),
          learnedCountMeaning,
          learnedCountSpelling,
          qandADb.size(),
          qandADb.getTotalSize());
    }
    return statistics;
  }

}

/*
 * Presents a ChallengeEntry through the QandAEntry interface by delegating each read to the entry.
 * Lists become fresh arrays on every call, difficulty is exposed as its score, and only the first
 * pronunciation is visible. Scoring and list queries return fixed values: every score reads as
 * Byte.MAX_VALUE and no list ever contains the entry.
 */
package com.talvenor.rotomem.rentaro;

import com.talvenor.rotomem.qadb.ListType;
import com.talvenor.rotomem.qadb.QandAEntry;
import com.talvenor.rotomem.qadb.ScoreType;

import java.util.List;

/**
 * QandAEntry implementation that reads from an underlying ChallengeEntry.  Note that the underlying
 * QandADb.QandAEntry contract is not completely fulfilled: scores and list membership are not
 * stored, and the setters do nothing.
 */
public final class QandAEntryChallengeEntryBased extends QandAEntry {
  private final ChallengeEntry challengeEntry;

  public QandAEntryChallengeEntryBased(ChallengeEntry challengeEntry) {
    this.challengeEntry = challengeEntry;
  }

  @Override
  public final String getQuestion() {
    return challengeEntry.getQuestion();
  }

  @Override
  public final boolean hasPronunciation() {
    return challengeEntry.hasPronunciations();
  }

  @Override
  public final String getPronunciation() {
    // Returns the first of the pronunciations, or null when there are none.
    return challengeEntry.hasPronunciations() ? challengeEntry.getPronunciations().get(0) : null;
  }

  @Override
  public final boolean hasHints() {
    return challengeEntry.hasHints();
  }

  @Override
  public final String[] getHints() {
    List<String> hints = challengeEntry.getHints();
    return hints.toArray(new String[hints.size()]);
  }

  @Override
  public final String[] getAnswer() {
    List<String> answers = challengeEntry.getAnswers();
    return answers.toArray(new String[answers.size()]);
  }

  @Override
  public final int getDifficultyLevel() {
    // Turns the difficulty object back into the int score that ChallengeEntryAdapter also writes.
    return challengeEntry.getDifficulty().getDifficultyScore();
  }

  @Override
  public final String[] getChoices() {
    List<String> choices = challengeEntry.getChoices();
    // Without choices an empty array is returned, not null; getExamplesWithMarkers follows the
    // same rule.
    return challengeEntry.hasChoices()
        ? choices.toArray(new String[choices.size()]) : new String[0];
  }

  @Override
  public final boolean hasExamples() {
    return challengeEntry.hasExamples();
  }

  @Override
  protected final String[] getExamplesWithMarkers() {
    List<String> examples = challengeEntry.getExamples();
    return challengeEntry.hasExamples()
        ? examples.toArray(new String[examples.size()]) : new String[0];
  }

  @Override
  public final byte getScore(ScoreType type) {
    return Byte.MAX_VALUE;
  }

  @Override
  protected final void setScore(ScoreType type, int value) {
  }

  @Override
  public final boolean isPresentIn(ListType list) {
    return false;
  }

  @Override
  protected final void setPresentIn(ListType list, boolean value) {
  }
}

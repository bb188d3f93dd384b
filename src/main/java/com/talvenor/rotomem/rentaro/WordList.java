/*
 * Builds a word challenge by walking a local quiz from the current session and copying up to 25 of
 * its entries into ChallengeEntry objects made only of strings and the difficulty number. Optional
 * parts that an entry lacks become null. size reports the whole question database, not the size of
 * a challenge.
 */
package com.talvenor.rotomem.rentaro;

import com.talvenor.rotomem.inject.Provider;
import com.talvenor.rotomem.model.Quiz;
import com.talvenor.rotomem.model.QuizEntry;
import com.talvenor.rotomem.model.SessionController;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.rotomem.qadb.QandAEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Class for challenge generation.
 */
public class WordList {
  private static final int MAX_SIZE = 25;

  private final Provider<QandADb> quizDb;
  private final Provider<SessionController> sessionProvider;

  public WordList(Provider<QandADb> quizDb, Provider<SessionController> sessionProvider) {
    this.quizDb = quizDb;
    this.sessionProvider = sessionProvider;
  }

  public WordChallenge createWordChallenge() {
    List<ChallengeEntry> entries = new ArrayList<ChallengeEntry>();
    Quiz quiz = sessionProvider.get().createLocalQuiz();
    int listSize = 0;
    // Stops at 25 entries or at the end of the quiz, so a 40-entry quiz yields 25 and a 10-entry
    // quiz yields 10.
    while (listSize < MAX_SIZE && quiz.hasMoreElements()) {
      QuizEntry quizEntry = quiz.getCurrent();
      quiz.forward();
      ++listSize;

      // Copy as strings from QandAEntry.
      QandAEntry entry = quizEntry.getEntry();
      List<String> answers = Arrays.asList(entry.getAnswer());
      // Absent optional parts are null rather than empty lists.
      List<String> hints = entry.hasHints() ? Arrays.asList(entry.getHints()) : null;
      int difficulty = entry.getDifficultyLevel();
      // The single pronunciation is wrapped as a one-element list.
      List<String> pronunciations =
          entry.hasPronunciation() ? Arrays.asList(entry.getPronunciation()) : null;
      List<String> examples = entry.hasExamples() ? Arrays.asList(entry.getExamples()) : null;
      List<String> choices = entry.hasChoices() ? Arrays.asList(entry.getChoices()) : null;
      entries.add(new ChallengeEntry(
          entry.getQuestion(), answers, hints, difficulty, pronunciations, examples, choices));
    }
    return new WordChallenge(entries);
  }

  public int size() {
    return quizDb.get().getTotalSize();
  }
}

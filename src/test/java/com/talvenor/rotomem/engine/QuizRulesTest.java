/*
 * Builds a 20-word in-memory QandADb and drives GameSessionController through practice sessions
 * and timed quizzes. It checks scores, the bonus, the top score, revision marks and level
 * unlocking. createDb sets which words start learned through their learning score. playQuiz plays
 * a QuizTimed over the unlocked entries and hands each answer's grade to the controller before
 * moving on. It ends the quiz before returning, so gradeQuiz always sees a finished quiz. Tests
 * share db and gsc, or build their own database when they need learned words.
 */
package com.talvenor.rotomem.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talvenor.pack.model.RotoEntry;
import com.talvenor.rotomem.fixtures.ProviderTimerFake;
import com.talvenor.rotomem.model.AppConfig;
import com.talvenor.rotomem.model.EntrySupplierQuizLocal;
import com.talvenor.rotomem.model.GameSessionLocal;
import com.talvenor.rotomem.model.QandASession;
import com.talvenor.rotomem.model.Quiz;
import com.talvenor.rotomem.model.QuizEntry;
import com.talvenor.rotomem.model.QuizGrade;
import com.talvenor.rotomem.model.QuizTimed;
import com.talvenor.rotomem.model.QuizType;
import com.talvenor.rotomem.qadb.Grade;
import com.talvenor.rotomem.qadb.ListType;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.rotomem.qadb.QandADbEntry;
import com.talvenor.rotomem.qadb.QandAEntry;
import com.talvenor.rotomem.qadb.QandAEntryDbBacked;
import com.talvenor.rotomem.qadb.ScoreType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Practice, the timed quiz and its grade, the revision list and level unlocking, on a pack of 20
 * words in levels of 10, at the Beginner difficulty.
 */
public class QuizRulesTest {

  /**
   * JUnit makes a new instance for each test method, so every test starts from this database, with
   * no word learned.
   */
  private final QandADb db = createDb(0);
  private final GameSessionController gsc = new GameSessionController(db, new AppConfig(),
      new GameSessionLocal(0, GamePlayMode.LOCAL_GAME));

  /** The first learnedCount words start learned (learning score below 12). */
  private static QandADb createDb(int learnedCount) {
    List<QandAEntry> entries = new ArrayList<QandAEntry>();
    for (int i = 0; i < 20; i++) {
      // With i from 0 to 19 the words run from WORDA to WORDT.
      String word = "WORD" + (char) ('A' + i);
      RotoEntry rotoEntry = new RotoEntry(word, new String[] {"meaning " + i},
          new String[] {"a _" + word + "_ here"}, new String[] {"choice " + i}, "", 1, "");
      QandADbEntry dbEntry = QandADbEntry.getDefaultEntry(word);
      // Learned words get learning score 0 and the rest 64, on either side of the threshold of 12
      // named above.
      dbEntry.setScore(ScoreType.LEARNING, i < learnedCount ? 0 : 64);
      entries.add(new QandAEntryDbBacked(rotoEntry, dbEntry));
    }
    return new QandADb(10, 1, entries, true, false, true);
  }

  /** Plays a timed quiz as QuestionsBasedQuizScreen does: right answers first, then wrong ones. */
  private static Quiz playQuiz(QandADb db, GameSessionController gsc, int right, int wrong) {
    Quiz quiz = new QuizTimed(new ProviderTimerFake().get(), new EntrySupplierQuizLocal(
        db.getAllUnlockedEntries(), new QuizEntryCreatorCycleAllOptions(db), QuizType.A_AND_Q,
        ScoreType.QUIZ), true);
    for (int i = 0; i < right + wrong; i++) {
      QuizEntry entry = quiz.getCurrent();
      int correct = entry.getIndexOfCorrect();
      // A wrong answer takes the choice after the correct one, wrapping modulo NUM_CHOICES. For
      // example, correct 3 with 4 choices gives 0, so it never equals the correct index when there
      // are at least two choices.
      Grade grade = quiz.grade(i < right ? correct : (correct + 1) % Quiz.NUM_CHOICES);
      // The controller grades the entry still current, so this must come before forward().
      gsc.gradeAnswer(entry.getEntry(), grade, entry.getNumHintsGiven(), false);
      quiz.forward();
    }
    quiz.end();
    return quiz;
  }

  @Test
  public void practiceSessionTakesUnlockedWordsAndScoresTheVisitedOnes() {
    // Four entries are drawn, each from the unlocked words.
    QandASession session = new EntryPool(db, 4, true).createQandASession();
    assertEquals(4, session.size());
    for (QandAEntry entry : session.getEntries()) {
      assertTrue(db.getAllUnlockedEntries().contains(entry));
    }
    QandAEntry first = session.getCurrent();
    session.forward();
    session.forward();
    // After two forward() calls, entries 0 and 1 have been passed, and the grading lowers the
    // first from 64 to 48. Entry 2, current but not passed, keeps 64.
    gsc.gradePracticeSession(session);
    assertEquals(48, first.getScore(ScoreType.PRACTICE));
    assertEquals(64, session.getEntries().get(2).getScore(ScoreType.PRACTICE));
  }

  @Test
  public void timedQuizGradedWithPointsBonusTopScoreAndContinue() {
    Quiz quiz = playQuiz(db, gsc, 9, 1);
    QuizGrade grade = gsc.gradeQuiz(quiz, 0);
    // Right answers score 15 each: 9 right give 135. With the bonus of 75 the top score becomes
    // 210.
    assertEquals(9 * 15, grade.getScore());
    assertEquals(75, grade.getBonusScore());
    assertTrue(grade.isNewTopScore());
    assertFalse(grade.isNextLevelUnlocked());
    // One mistake still lets the quiz continue; the second run below, with three, does not.
    assertTrue(grade.isContinueQuiz());
    assertEquals(9 * 15 + 75, gsc.getGame().getTopScore());

    // Three wrong answers end the quiz, without a bonus or a new top score.
    GameSessionController next = new GameSessionController(db, new AppConfig(),
        new GameSessionLocal(gsc.getGame().getTopScore(), GamePlayMode.LOCAL_GAME));
    // The second game starts from the top score of 210, and its 7 right answers give only 105, so
    // no new top score is set.
    grade = next.gradeQuiz(playQuiz(db, next, 7, 3), gsc.getGame().getTopScore());
    assertEquals(0, grade.getBonusScore());
    assertFalse(grade.isNewTopScore());
    assertFalse(grade.isContinueQuiz());
  }

  @Test
  public void wrongAnswersGoToTheRevisionListAndItsSaveRecord() {
    Quiz quiz = playQuiz(db, gsc, 2, 1);
    // Two right answers and then one wrong, so the third entry is the only one missed. Only it is
    // marked for revision when the entries are turned into save records.
    QandAEntry wrong = quiz.getEntries().get(2);
    assertEquals(Arrays.asList(wrong), quiz.getMistakesAndUnansweredEntries().getEntries());
    List<QandADbEntry> saved = db.toDbEntries(quiz.getEntries());
    assertFalse(saved.get(0).isPresentIn(ListType.REVISION));
    assertTrue(saved.get(2).isPresentIn(ListType.REVISION));
  }

  @Test
  public void nextLevelUnlocksWhenHalfTheLevelIsLearned() {
    // Five of the first level's ten words start learned, half the level.
    QandADb halfLearned = createDb(5);
    GameSessionController controller = new GameSessionController(halfLearned, new AppConfig(),
        new GameSessionLocal(0, GamePlayMode.LOCAL_GAME));
    QuizGrade grade = controller.gradeQuiz(playQuiz(halfLearned, controller, 4, 0), 0);
    assertTrue(grade.isNextLevelUnlocked());
    assertFalse(grade.isContinueQuiz());
    // incrementLevel brings in the other 10 words. With 20 words in levels of 10, that level is
    // the last.
    assertEquals(10, halfLearned.incrementLevel().size());
    assertTrue(halfLearned.isLastLevel());

    // In the shared database no word is learned, so four right answers alone do not unlock the
    // next level.
    assertFalse(gsc.gradeQuiz(playQuiz(db, gsc, 4, 0), 0).isNextLevelUnlocked());
  }
}

/*
 * Wires a SessionControllerImpl over a 100-entry stub database, a mutable default config and a
 * local game session with top score 16. The tests exercise practice, quiz and revision sessions
 * and the grading of practice sessions and quizzes. Grading tests snapshot practice and quiz
 * scores for the session's entries, act on part of the session, grade it through
 * GameSessionController, and compare the scores before and after. setUp builds fresh objects for
 * every test, so level and score changes do not carry over.
 */
package com.talvenor.rotomem.model;

import com.talvenor.powervocab.webservice.model.GameSessionNetwork;
import com.talvenor.rotomem.engine.GamePlayMode;
import com.talvenor.rotomem.engine.GameSessionController;
import com.talvenor.rotomem.engine.QuizEntryCreatorGivenChoices;
import com.talvenor.rotomem.fixtures.ProviderTimerFake;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.rotomem.qadb.ScoreType;
import com.rentaro.common.collect.EntryList;

import junit.framework.TestCase;

public class SessionControllerImplTest extends TestCase {

  private static final int PRACTICE_SIZE = 7;

  private QandADb qadb;
  private int topScore;
  private EntryList entries;
  private SessionController sessionController;
  private AppConfigMutable ami;
  private GameSessionController gameSessionController;

  @Override
  protected void setUp() throws Exception {
    super.setUp();
    qadb = QandADbStub.createQandADb();
    topScore = 16;
    entries = new EntryList(0,5);
    ami = AppConfigMutable.create(new AppConfig());
    final GameSessionNetwork gameSessionNetwork = new GameSessionNetwork();
    gameSessionController = new GameSessionController(qadb, ami, 
        new GameSessionLocal(topScore, GamePlayMode.LOCAL_GAME, gameSessionNetwork));
    
    final QuizEntryCreatorGivenChoices quizEntryCreator = new QuizEntryCreatorGivenChoices(qadb);
    final ProviderTimerFake providerTimer = new ProviderTimerFake();
    final QuizCreatorGivenChoices quizCreator = new QuizCreatorGivenChoices(qadb, quizEntryCreator, providerTimer);
    sessionController  = new SessionControllerImpl(qadb, ami, gameSessionController, quizCreator, gameSessionNetwork);
  }

  public void testWorkspaceImpl() {
  // constructor called in setUp() should not throw.
		assertEquals(1, qadb.getCurrentLevel());
	}

  public void testCreatePracticeSession() {
    ami.setPracticeSize(PRACTICE_SIZE);
    // Passes no quiz creator, so building a practice session must work without one.
    sessionController  = new SessionControllerImpl(qadb, ami, gameSessionController, null, new GameSessionNetwork());
    	
		final QandASession session = sessionController.createPracticeSession();
    assertEquals(PRACTICE_SIZE, session.size());
    for (int i = 0; i < session.size(); i++) {
			int elementAt = session.getCurrent().getIndexInQandADb();
      assertTrue(elementAt >= 0 && elementAt < qadb.size());
		}
	}

  public void testCreateQuizSession() {
    final Quiz quiz = sessionController.createQuizSession(GamePlayMode.LOCAL_GAME);
    for (int i = 0; i < quiz.size(); i++) {
			int elementAt = quiz.getCurrent().getEntry();
			assertTrue(elementAt >= 0 && elementAt < qadb.size());
		}
	}


  public void testCreateRevisionSession() {
    final QandASession session = sessionController.createRevisionSession();
    // An empty revision session passes, and the upper bound is the size of the fixture list.
    assertTrue(session.size() >= 0 && session.size() <= entries.size());
    for (int i = 0; i < session.size(); i++) {
			int elementAt = session.getCurrent().getIndexInQandADb();
			assertTrue(elementAt >= 0 && elementAt < qadb.size());
		}
	}

  public void testGetCurrentLevel() {
		// Relies on the stub database starting at level 1.
		qadb.incrementLevel();
		assertEquals(2, qadb.getCurrentLevel());
	}
	
  public void testGetScore() {
		// Reads back the top score of 16 that setUp gave GameSessionLocal.
		assertEquals(topScore, gameSessionController.getGame().getTopScore());
	}

  public void testGetLearnedCount() {
		assertTrue(qadb.getLearnedCount() >= 0);
		assertTrue(qadb.getLearnedCount() <= qadb.size());
	}

  public void testPercentCompleteLevel() {
		assertTrue(qadb.percentCompleteLevel() >= 0);
		assertTrue(qadb.percentCompleteLevel() <= 100);
	}

	public void testAddToRevisionList() {
		for (int i = 0; i < entries.size(); i++) {
      sessionController.addToRevisionList(entries.elementAt(i));
		}
		
		// check that all these elements are in Revision List
		for (int i = 0; i < 5 ; i++) {
			assertTrue(sessionController.createRevisionSession().contains(i));
		}
		
		// now check that elements not in the above range are NOT in Revision List
		assertFalse(sessionController.createRevisionSession().contains(6));
    // Adding a single index afterwards makes the next revision session built include it.
    sessionController.addToRevisionList(6);
		assertTrue(sessionController.createRevisionSession().contains(6));
	}
	
  public void testGradePracticeSession() {
    final QandASession session = sessionController.createPracticeSession();
		final int size = session.size();
    final EntryList sessionEntries = session.getEntries();
    final byte[] practiceScoresBefore = scoresOf(qadb, sessionEntries, ScoreType.PRACTICE);
    final byte[] quizScoresBefore = scoresOf(qadb, sessionEntries, ScoreType.QUIZ);
		
    // Moves forward through only the first half. For example, a session of 7 moves forward 3
    // times, since 7 / 2 is 3, so positions 0 to 2 form the graded half.
    for (int i = 0, size2 = size / 2; i < size2; i++) {
			session.forward();
		}
    gameSessionController.gradePracticeSession(session);
    final byte[] practiceScoresAfter = scoresOf(qadb, sessionEntries, ScoreType.PRACTICE);
    final byte[] quizScoresAfter = scoresOf(qadb, sessionEntries, ScoreType.QUIZ);
		
		// first half experience changes
		for (int i = 0, size2 = size / 2; i < size2; i++) {
			// For each entry in the first half, the practice score may drop or stay the same, and
			// the quiz score may rise or stay the same.
			assertTrue(practiceScoresBefore[i] >= practiceScoresAfter[i]);
			assertTrue(quizScoresBefore[i] <= quizScoresAfter[i]);
		}
		// second half experience same
    for (int i = size / 2; i < size; i++) {
			// The entries the cursor never reached must keep both scores exactly.
			assertEquals(practiceScoresBefore[i], practiceScoresAfter[i]);
			assertEquals(quizScoresBefore[i], quizScoresAfter[i]);
		}
	}
	

  /**
   * Snapshots one score type per entry in the list's order, so the before and after arrays line up
   * by position.
   */
  private static byte[] scoresOf(QandADb qandADb, EntryList entries, ScoreType scoreType) {
    final byte[] experiences = new byte[entries.size()];
		for (int i = 0; i < entries.size(); i++) {
			experiences[i] = qandADb.getScore(entries.elementAt(i), scoreType);
		}
		return experiences;
	}
	
  public void testGradeQuiz() {
    final Quiz quiz = sessionController.createQuizSession(GamePlayMode.LOCAL_GAME);
		int size = quiz.size();

    final EntryList quizEntries = quiz.getEntries();
    final byte[] practiceScoresBefore = scoresOf(qadb, quizEntries, ScoreType.PRACTICE);
    final byte[] quizScoresBefore = scoresOf(qadb, quizEntries, ScoreType.QUIZ);
		int currentIndex;

		// First 1/3rd are answered correctly
		for (currentIndex = 0; currentIndex < size / 3; currentIndex++) {
			quiz.grade(quiz.getCurrent().getIndexOfCorrect());		
			assertTrue(quiz.forward());
		}
		
		// second 1/3rd are answered incorrectly
		for (; currentIndex < (size * 2) / 3; currentIndex++) {
			// Takes the next of four choice positions, wrapping 3 back to 0, so the choice never
			// equals the correct one.
			quiz.grade((quiz.getCurrent().getIndexOfCorrect() + 1) % 4);
			assertTrue(quiz.forward());
		}
		// last unanswered

    gameSessionController.gradeQuiz(quiz, 0);
    final byte[] practiceScoresAfter = scoresOf(qadb, quizEntries, ScoreType.PRACTICE);
    final byte[] quizScoresAfter = scoresOf(qadb, quizEntries, ScoreType.QUIZ);
		
		// check scores of the first 1/3rd have not grown
		for (currentIndex = 0; currentIndex < size / 3; currentIndex++) {
			// Entries answered correctly must not have gained on either score.
			assertTrue(practiceScoresBefore[currentIndex] >= practiceScoresAfter[currentIndex]);
			assertTrue(quizScoresBefore[currentIndex] >= quizScoresAfter[currentIndex]);
		}

		// check experience of second 1/3rd has not changed
		for (; currentIndex < (size * 2 / 3); currentIndex++) {
			// Entries answered wrongly are expected to keep both scores exactly.
			assertEquals(practiceScoresBefore[currentIndex], practiceScoresAfter[currentIndex]);
			assertEquals(quizScoresBefore[currentIndex], quizScoresAfter[currentIndex]);
		}

		// check experience of third 1/3rd has not changed
		for (; currentIndex < size; currentIndex++) {
			// Ungraded entries are also expected to keep both scores exactly.
			assertEquals(practiceScoresBefore[currentIndex], practiceScoresAfter[currentIndex]);
			assertEquals(quizScoresBefore[currentIndex], quizScoresAfter[currentIndex]);
		}
	}
}

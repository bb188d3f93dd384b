/*
 * Builds two entry pools from the database at construction: a current pool over the database, and
 * a revision pool holding the entries marked REVISION. Quizzes are made by the QuizCreator from
 * the current pool, except challenge quizzes, which use the challenge's own entries. Practice and
 * revision sessions come straight from the pools. Grading forwards to the game session controller
 * and adds wrong or unanswered entries to the revision pool. Unlocking a level appends that
 * level's entries to the current pool.
 */
package com.talvenor.rotomem.model;

import com.talvenor.rotomem.engine.EntryPool;
import com.talvenor.rotomem.engine.GamePlayMode;
import com.talvenor.rotomem.engine.GameSessionController;
import com.talvenor.rotomem.engine.QuizCreator;
import com.talvenor.rotomem.persist.PackConfig;
import com.talvenor.rotomem.qadb.Grade;
import com.talvenor.rotomem.qadb.ListType;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.rotomem.qadb.QandAEntry;
import com.talvenor.rotomem.rentaro.WordChallenge;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SessionControllerImpl implements SessionController {

    protected final QandADb qadb;
    protected final AppConfig appConfig;
    protected final GameSessionController ctlrGameSession;
    protected final QuizCreator quizCreator;
    /**
     * Feeds practice sessions and every quiz except challenge quizzes; it grows when a level is
     * unlocked.
     */
    protected final EntryPool currentList;
    /**
     * Entries marked for revision; wrong or unanswered answers are added here.
     */
    protected final EntryPool revisionList;

    public SessionControllerImpl(final QandADb qadb,
                                 final AppConfig appConfig,
                                 final GameSessionController ctlrGameSession,
                                 final QuizCreator quizCreator) {
        this.qadb = qadb;
        this.appConfig = appConfig;
        this.ctlrGameSession = ctlrGameSession;
        this.quizCreator = quizCreator;
        // Both pools start with the configured practice size; setPracticeSize later updates both.
        final int practiceSize = appConfig.getPracticeSize();
        currentList = new EntryPool(qadb, practiceSize, true);
        revisionList = new EntryPool(
                practiceSize,
                filterRevisionEntries(qadb.getAllEntries()));
    }

    private static List<QandAEntry> filterRevisionEntries(
            final List<QandAEntry> allEntries) {
        final List<QandAEntry> revisions = new ArrayList<>();
        for (final QandAEntry entry : allEntries) {
            // Keeps database order.
            if (entry.isPresentIn(ListType.REVISION)) {
                revisions.add(entry);
            }
        }
        return revisions;
    }

    @Override
    public PackConfig getSaveRecord(final List<QandAEntry> entries) {
        final List dbEntries;
        // A null list saves no entries instead of being converted.
        if (entries == null) {
            dbEntries = new LinkedList<>();
        } else {
            dbEntries = qadb.toDbEntries(entries);
        }
        final int score = ctlrGameSession.getGame().getTopScore();
        return new PackConfig(appConfig.getCurrentPackId(),
                qadb.getCurrentLevel(),
                score,
                qadb.percentComplete(),
                dbEntries);
    }

    @Override
    public QandASession createPracticeSession() {
        return currentList.createQandASession();
    }

    @Override
    public QuizFixedLength createProposedQuizSession() {
        return quizCreator.createQuizFixedLength(currentList, 50);
    }

    @Override
    public Quiz createQuizSession(GamePlayMode playMode) {
        // The new game starts before the quiz is built; continueQuizSession instead advances the
        // round of the current game.
        ctlrGameSession.startNewGame(playMode);
        return this.createLocalQuiz();
    }

    @Override
    public Quiz continueQuizSession() {
        ctlrGameSession.getGame().advanceRound();
        return createLocalQuiz();
    }

    @Override
    public Quiz createLocalQuiz() {
        return quizCreator.createQuiz(currentList);
    }

    @Override
    public Quiz createQuizFromChallenge(WordChallenge wordChallenge) {
        // Uses only the challenge's entries, not the current pool.
        return quizCreator.createQuizWithChosenEntries(wordChallenge.getEntries());
    }

    @Override
    public QandASession createRevisionSession() {
        return revisionList.createQandASession();
    }

    @Override
    public String toString() {
        return String.format("currentList:%s,revisionList:%s",
                currentList, revisionList);
    }

    @Override
    public boolean isInRevisionList(final String question) {
        final QandAEntry entry = qadb.getEntry(question);
        // Questions not found in the database are reported as absent.
        return entry != null && revisionList.contains(entry);
    }

    @Override
    public void addToRevisionList(final String question) {
        final QandAEntry entry = qadb.getEntry(question);
        // Questions not in the database are ignored, leaving the pool and the scores unchanged.
        if (entry == null) {
            return;
        }
        revisionList.add(entry);
        entry.updateScoresForAddToReviewList();
    }

    @Override
    public void deleteFromRevisionList(final String question) {
        final QandAEntry entry = qadb.getEntry(question);
        if (entry == null) {
            return;
        }
        revisionList.delete(entry);
        entry.updateScoresForDeleteFromReviewList();
    }

    @Override
    public void gradeAnswer(final QandAEntry entry, final Grade grade,
                            final int numHintsGiven, final boolean isSpellingQuiz) {
        ctlrGameSession.gradeAnswer(entry, grade, numHintsGiven, isSpellingQuiz);
        // The game session records the grade first, then a wrong or skipped answer is queued for
        // revision; e.g. UNANSWERED puts the entry in revisionList and updates its scores through
        // addToRevisionList.
        if (grade == Grade.INCORRECT || grade == Grade.UNANSWERED) {
            this.addToRevisionList(entry.getQuestion());
        }
    }

    @Override
    public boolean unlockNextLevel() {
        boolean levelUnlocked = false;
        // At the last level nothing changes and false is returned; otherwise the new level's
        // entries are appended to the current pool.
        if (!qadb.isLastLevel()) {
            levelUnlocked = true;
            final List<QandAEntry> newEntries = qadb.incrementLevel();
            currentList.addAll(newEntries);
        }
        return levelUnlocked;
    }

    @Override
    public void setPracticeSize(final int size) {
        currentList.setPracticeSize(size);
        revisionList.setPracticeSize(size);
    }
}

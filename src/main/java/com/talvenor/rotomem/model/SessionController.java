/*
 * Operations the app uses to start, continue and build quizzes, create practice and revision
 * sessions, grade answers, manage the revision list by question text, build a save record and
 * unlock the next level. Quizzes come back as Quiz or QuizFixedLength, and sessions as
 * QandASession.
 */
package com.talvenor.rotomem.model;

import com.talvenor.rotomem.engine.GamePlayMode;
import com.talvenor.rotomem.persist.PackConfig;
import com.talvenor.rotomem.qadb.Grade;
import com.talvenor.rotomem.qadb.QandAEntry;
import com.talvenor.rotomem.rentaro.WordChallenge;

import java.util.List;

public interface SessionController {

    public boolean isInRevisionList(final String question);

    public void addToRevisionList(final String question);

    public void deleteFromRevisionList(final String question);

    public void gradeAnswer(final QandAEntry entry, final Grade grade,
                            final int numHintsGiven, final boolean isSpellingQuiz);

    public Quiz continueQuizSession();

    public Quiz createQuizSession(final GamePlayMode playMode);

    public Quiz createLocalQuiz();

    public Quiz createQuizFromChallenge(WordChallenge wordChallenge);

    public QandASession createPracticeSession();

    public QuizFixedLength createProposedQuizSession();

    public QandASession createRevisionSession();

    /**
     * The entries may be null; the shown implementation then saves an empty entry list.
     */
    public PackConfig getSaveRecord(final List<QandAEntry> entries);

    public boolean unlockNextLevel();

    public void setPracticeSize(final int size);
}

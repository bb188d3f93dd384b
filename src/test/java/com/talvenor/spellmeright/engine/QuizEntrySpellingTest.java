/*
 * Builds a one-word question database, a game session and a timed spelling quiz over its entries.
 * It then grades one spelled word in both the quiz and the session, as the spelling screen does,
 * and checks the quiz's correct count, the session score and the learned count.
 */
package com.talvenor.spellmeright.engine;

import static org.junit.Assert.assertEquals;

import com.talvenor.pack.model.RotoEntry;
import com.talvenor.rotomem.engine.GamePlayMode;
import com.talvenor.rotomem.engine.GameSessionController;
import com.talvenor.rotomem.fixtures.ProviderTimerFake;
import com.talvenor.rotomem.model.AppConfig;
import com.talvenor.rotomem.model.EntrySupplierQuizLocal;
import com.talvenor.rotomem.model.GameSessionLocal;
import com.talvenor.rotomem.model.Quiz;
import com.talvenor.rotomem.model.QuizTimed;
import com.talvenor.rotomem.qadb.Grade;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.rotomem.qadb.QandADbEntry;
import com.talvenor.rotomem.qadb.QandAEntry;
import com.talvenor.rotomem.qadb.QandAEntryDbBacked;
import com.talvenor.rotomem.qadb.ScoreType;

import java.util.Collections;

import org.junit.Test;

/**
 * The entries the spelling screen shows, made by the spelling entry creator in a timed quiz.
 */
public class QuizEntrySpellingTest {

  /**
   * Wraps a word in an entry with a single definition and an example sentence that marks the word
   * between underscores, paired with the default database record for that word.
   */
  private static QandAEntry entry(String word) {
    return new QandAEntryDbBacked(new RotoEntry(word, new String[] {"Regard with disgust"},
        new String[] {"She _" + word + "_ cats."}, new String[] {"hates"}, "", 1, ""),
        QandADbEntry.getDefaultEntry(word));
  }

  @Test
  public void spellingQuizGradesTheSpellingScore() {
    QandADb db = new QandADb(25, 1, Collections.singletonList(entry("LIE")), false, true, true);
    GameSessionController gsc = new GameSessionController(db, new AppConfig(),
        new GameSessionLocal(0, GamePlayMode.LOCAL_GAME));
    Quiz quiz = new QuizTimed(new ProviderTimerFake().get(), new EntrySupplierQuizLocal(
        db.getAllEntries(), new QuizEntryCreatorSpelling(), null, ScoreType.SPELLING_QUIZ), true);
    // As SpellingQuizScreen grades a word spelled after the first hint.
    QuizEntrySpelling spelling = (QuizEntrySpelling) quiz.getCurrent();
    spelling.nextHint();
    quiz.gradeSpelling(Grade.CORRECT);
    // Both the quiz and the session are graded, as the screen does. The assertions then read the
    // quiz's correct count, the session's score and the database's spelling learned count.
    gsc.gradeAnswer(spelling.getEntry(), Grade.CORRECT, spelling.getNumHintsGiven(), true);
    assertEquals(1, quiz.getNumCorrect());
    assertEquals(10, gsc.getGame().getScore());
    assertEquals(1, db.getLearnedCountSpelling());
  }
}

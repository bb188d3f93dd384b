package com.talvenor.spellmeright.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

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

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * The entries the spelling screen shows, made by the spelling entry creator in a timed quiz.
 */
public class QuizEntrySpellingTest {

  private static QandAEntry entry(String word) {
    return new QandAEntryDbBacked(new RotoEntry(word, new String[] {"Regard with disgust"},
        new String[] {"She _" + word + "_ cats."}, new String[] {"hates"}, "", 1, ""),
        QandADbEntry.getDefaultEntry(word));
  }

  private static char[] sorted(String s) {
    char[] chars = s.toCharArray();
    Arrays.sort(chars);
    return chars;
  }

  @Test
  public void questionIsTheWordShuffledAndOnlyTheWordIsCorrect() {
    QuizEntrySpelling spelling =
        (QuizEntrySpelling) new QuizEntryCreatorSpelling().createQuizEntry(entry("abhors"), null);
    assertEquals("abhors", spelling.getCorrectAnswer());
    assertNotEquals("abhors", spelling.getCorrectQuestion());
    assertEquals(new String(sorted("abhors")), new String(sorted(spelling.getCorrectQuestion())));
    assertTrue(spelling.isCorrectAnswer("ABHORS"));
    assertFalse(spelling.isCorrectAnswer(spelling.getCorrectQuestion().toUpperCase()));
  }

  @Test
  public void hintsAreMeaningExampleAndFirstLetters() {
    QuizEntrySpelling spelling = new QuizEntrySpelling(entry("abhors"));
    assertEquals("Regard with disgust", spelling.nextHint());
    assertEquals("She ______ cats.", spelling.nextHint());
    assertEquals("Starts with ab", spelling.nextHint());
    assertFalse(spelling.hasMoreHints());
    assertEquals(3, spelling.getNumHintsGiven());
    assertEquals("1. Regard with disgust\n2. She ______ cats.\n3. Starts with ab\n",
        spelling.getAllHints());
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
    gsc.gradeAnswer(spelling.getEntry(), Grade.CORRECT, spelling.getNumHintsGiven(), true);
    assertEquals(1, quiz.getNumCorrect());
    assertEquals(10, gsc.getGame().getScore());
    assertEquals(1, db.getLearnedCountSpelling());
  }
}

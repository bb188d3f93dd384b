/*
 * Builds a four-choice A_AND_Q quiz entry from stub entries, with the correct one at position 0,
 * and compares it against a separate 100-entry stub database. The comparisons hold because both
 * stubs derive question and choice text only from the index, so entry 0 reads the same in each.
 */
package com.talvenor.rotomem.model;

import com.talvenor.powervocab.webservice.model.QuizType;
import com.talvenor.rotomem.qadb.QandADb;
import com.talvenor.rotomem.qadb.QandAEntry;

import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

public class QuizEntryAandQTest extends TestCase {

  private static final int INDEX_OF_CORRECT = 0;
  private QandADb qandADb;
  private QuizEntryMultipleQuizTypes quizEntry;

  @Override
  protected void setUp() throws Exception {
    super.setUp();
    qandADb = QandADbStub.createQandADb();
    List<QandAEntry> choices = QandADbStub.createEntries(4);
    quizEntry = new QuizEntryMultipleQuizTypes(QuizType.A_AND_Q, choices, INDEX_OF_CORRECT);
  }

  public void testGetCorrectAnswer() {
    // Expects the correct answer to be entry 0's question string, question0.
    String correctAnswer = qandADb.getEntry(INDEX_OF_CORRECT).getQuestion();
    assertEquals(correctAnswer, quizEntry.getCorrectAnswer());
  }

  public void testGetCorrectQuestion() {
    // Checks only that the question appears among entry 0's choice strings, not its position.
    String[] allQuestions = qandADb.getEntry(INDEX_OF_CORRECT).getChoices();
    String correctQuestion = quizEntry.getCorrectQuestion();

    // Check that the correct question is amongst the possible question choices.
    for (String question : allQuestions) {
      if (question.equals(correctQuestion)) {
        return;
      }
    }
    fail("Failed to find " + correctQuestion + " in " + Arrays.toString(allQuestions));
  }

  public void testGetAnswerChoiceAt() {
    String anwserChoiceAt = qandADb.getEntry(0).getQuestion();
    // The index of the correct answer is 0, so this reads the same text as testGetCorrectAnswer.
    assertEquals(anwserChoiceAt, quizEntry.getAnswerChoiceAt(quizEntry.getIndexOfCorrect()));
  }
}

/*
 * Feeds the spelling screen from the quiz instead of the built-in table: each overridden method
 * reads or forwards the quiz's current entry, so the inherited counters and arrays go unused.
 */
package com.talvenor.spellmeright.view;

import com.talvenor.rotomem.model.Quiz;
import com.talvenor.rotomem.model.QuizEntry;
import com.rentaro.common.collect.Pair;

public final class WordListDbBacked extends WordList {

   private final Quiz quiz;
   
   public WordListDbBacked(Quiz quiz) {
      this.quiz = quiz;
   }
   
   @Override
   public final Pair<String, String> getCurrentWord() {
      QuizEntry entry = quiz.getCurrent();
      return Pair.create(
            entry.getCorrectAnswer().toUpperCase(),
            entry.getCorrectQuestion().toUpperCase());
   }

   @Override
   public final void nextWord() {
      quiz.forward();
   }

   @Override
   public final String getNextHint() {
      return quiz.getCurrent().nextHint();
   }

}

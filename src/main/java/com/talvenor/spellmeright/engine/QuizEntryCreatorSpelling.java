package com.talvenor.spellmeright.engine;

import com.talvenor.rotomem.engine.QuizEntryCreator;
import com.talvenor.rotomem.model.QuizEntry;
import com.talvenor.rotomem.model.QuizType;
import com.talvenor.rotomem.qadb.QandAEntry;

/**
 * Makes a spelling entry of every entry, whatever the quiz type. A spelling app hands it to its
 * QuizCreator through AppModuleRotomem.createProviderQuizCreator.
 */
public final class QuizEntryCreatorSpelling implements QuizEntryCreator {

   @Override
   public QuizEntry createQuizEntry(QandAEntry qandAEntry, QuizType quizType) {
      return new QuizEntrySpelling(qandAEntry);
   }
}
